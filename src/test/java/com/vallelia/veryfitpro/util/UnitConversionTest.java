/*
 * Checks that distance and pace follow the distance unit handed to the band. Each case sets units
 * through bandUnits, then reads from those pending units: the mode and unit label from UnitUtil,
 * the converted distance from MainDataHelper and the pace from UnitUtil.
 */
package com.vallelia.veryfitpro.util;

import static org.junit.Assert.assertEquals;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.module.home.MainDataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The unit rule every figure rests on: distance and pace follow the units the band was given. */
@RunWith(RobolectricTestRunner.class)
public class UnitConversionTest {

    @Before
    public void setUp() {
        IdoApp.init(RuntimeEnvironment.getApplication(), "");
    }

    /**
     * Sets the dist and weight codes as the band's pending units, with a fixed stride of 75. The
     * asserts after each call show UnitUtil reading its mode from them.
     */
    private static void bandUnits(int dist, int weight) {
        Units units = new Units();
        units.dist = dist;
        units.weight = weight;
        units.stride = 75;
        BLEManager.setUnitPending(units);
    }

    private static ProHealthActivity session(int seconds, int meters) {
        ProHealthActivity activity = new ProHealthActivity();
        activity.setDurations(seconds);
        activity.setDistance(meters);
        return activity;
    }

    @Test
    public void distanceAndPaceFollowTheBandsDistanceUnit() {
        // Code 1 gives kilometres: 5000 m is 5.0 km, and 1800 s over 5 km is 360 s a kilometre,
        // shown as 6'00".
        bandUnits(1, 1);
        assertEquals(1, UnitUtil.getMode());
        assertEquals("km", UnitUtil.getUnitByType());
        assertEquals(5.0f, MainDataHelper.getDistance(5000), 0.0001f);
        assertEquals("6'00\"", UnitUtil.getPaceStr(session(1800, 5000)));
        assertEquals(360, UnitUtil.getPaceInt(1800, 5000));

        bandUnits(2, 2);
        assertEquals(2, UnitUtil.getMode());
        assertEquals("mi", UnitUtil.getUnitByType());
        assertEquals(3.1069f, MainDataHelper.getDistance(5000), 0.0001f);
        // 1800 s over 3.107 mi: 579 s a mile.
        assertEquals("9'39\"", UnitUtil.getPaceStr(session(1800, 5000)));

        // Under 10 m, or no time, there is no pace.
        assertEquals("0'00\"", UnitUtil.getPaceStr(session(600, 9)));
        assertEquals(0, UnitUtil.getPaceInt(0, 5000));
    }
}
