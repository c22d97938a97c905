package com.vallelia.veryfitpro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.module.home.MainDataHelper;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The unit rules every figure rests on: the mode follows the units the band was given; distance,
 * pace, weight and height conversions; the ruler readings of the profile screens.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitConversionTest {

    @Before
    public void setUp() {
        IdoApp.init(RuntimeEnvironment.getApplication(), "");
    }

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
        assertEquals(26.2188f, UnitUtil.getKm2mile(42.195f), 0.0001f);
        assertEquals(21.0975f, UnitUtil.getmile2Km(13.1094f), 0.001f);

        // Under 10 m, or no time, there is no pace.
        assertEquals("0'00\"", UnitUtil.getPaceStr(session(600, 9)));
        assertEquals(0, UnitUtil.getPaceInt(0, 5000));
    }

    @Test
    public void profileWeightAndHeightInEachUnit() {
        UserBean user = new UserBean();
        user.weight = 60;
        user.height = 170;
        MineInfoHelper.resolverWeight(user);
        MineInfoHelper.resolverHeight(user);
        assertEquals(132, user.weightLb);
        assertEquals(9, user.weightSt);
        assertEquals(67, user.heightLb);

        bandUnits(2, 2);
        assertEquals("5'7\"", MineInfoHelper.compluteHeight(170));
        assertEquals("132 lbs", MineInfoHelper.compluteWeight(60));
        bandUnits(1, 1);
        assertEquals("60 kg", MineInfoHelper.compluteWeight(60));

        assertEquals(60.0f, UnitUtil.getPound2Kg(UnitUtil.getKg2Pound(60)), 0.001f);
        assertEquals(9.4484f, UnitUtil.getKg2St(60), 0.001f);
        assertEquals(140.0f, UnitUtil.getSt2Lb(10), 0.001f);
        assertEquals(10, UnitFormat.lb2st(140));
        assertEquals(64, UnitFormat.st2kg(10));
    }

    @Test
    public void feetAndInchReadingsOfTheHeightRuler() {
        // The ft/in ruler gives {feet, inches}.
        assertEquals(67, UnitFormat.inch2inch(new int[]{5, 7}));
        assertEquals(170, UnitFormat.inch2cmNew(new int[]{5, 7}));
        assertArrayEquals(new int[]{5, 7}, UnitFormat.inch2inch(67));
        assertArrayEquals(new int[]{6, 0}, UnitFormat.cm2inch(183));
        assertEquals(183, UnitFormat.inchs2cm(72));
        assertEquals("5'7\"", UnitUtil.getUnitStr(67, 2));
        assertEquals("170 cm", UnitUtil.getUnitStr(67, 1));
    }
}
