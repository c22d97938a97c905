/*
 * Checks the blood pressure screens against a StandInBand that BoundBand connects before each
 * test. Health data is cleared first, so record counts start at zero. Each test sets reply fields
 * on the band to steer what a measurement or calibration returns. The band's command log and
 * adjust fields then show what the app sent. One test polls a measurement through to its saved
 * record and result screen. Another opens the trend screen's week with no records. A third checks
 * the gap the calibration screen demands between its two values.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.protocol.model.BloodPressureAdjustDeviceReplyInfo;
import com.vallelia.ble.protocol.model.BloodPressureMeasureDeviceReplyData;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BoundBand;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** Blood pressure on the band: a measurement is saved and shown, a calibration is checked and sent. */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureScreensTest {

    private static final String MAC = "C1:00:00:00:00:31";
    /**
     * Created fresh in setUp for each test. tearDown switches it off again.
     */
    private StandInBand band;

    @Before
    public void setUp() {
        // Initialised before any data or band call in the test.
        IdoApp.init(RuntimeEnvironment.getApplication(), null);
        ProHealthDataManager.deleteAllHealthData();
        band = new StandInBand("band", MAC, 1);
        BoundBand.connect(band);
    }

    @After
    public void tearDown() {
        StandInBand.switchOffAll();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a measurement reply with a status and two readings. The tests use status 1 with zeros
     * before the screen starts, and status 2 with 126 and 82 afterwards.
     */
    private static BloodPressureMeasureDeviceReplyData reply(int status, int sys, int dia) {
        BloodPressureMeasureDeviceReplyData r = new BloodPressureMeasureDeviceReplyData();
        r.status = status;
        r.systolic_bp = sys;
        r.diastolic_bp = dia;
        return r;
    }

    @Test
    public void measurementIsSavedAndShownOnTheResultScreen() throws Exception {
        // The first reply is set before the screen is built, so its first poll gets this one.
        band.bloodPressureReply = reply(1, 0, 0);
        ActivityController<BloodpressureStartTestActivity> test = Robolectric.buildActivity(BloodpressureStartTestActivity.class).setup();
        idle();
        // Swapped after start, so the polls that follow read the finished readings.
        band.bloodPressureReply = reply(2, 126, 82);
        // The screen polls the band once a second.
        for (int i = 0; i < 150 && !test.get().isFinishing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(test.get().isFinishing());

        Calendar c = Calendar.getInstance();
        // Calendar months start at 0, so 1 is added to match the stored month.
        List<ProHealthBloodPressedItem> saved = ProHealthDataManager.getProHealthBloodPressedItemByDay(
                c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        // Exactly one record, since setUp cleared all health data.
        assertEquals(1, saved.size());
        assertEquals(126, saved.get(0).getSys_blood());
        assertEquals(82, saved.get(0).getDias_blood());

        Intent next = shadowOf(test.get()).getNextStartedActivity();
        assertEquals(BloodpressureResultActivity.class.getName(), next.getComponent().getClassName());
        BloodpressureResultActivity result = Robolectric.buildActivity(BloodpressureResultActivity.class, next).setup().get();
        // The result screen shows the systolic and diastolic readings joined by a slash.
        assertEquals("126/82", ((TextView) result.findViewById(R.id.boold_tv)).getText().toString());
    }

    @Test
    public void weekTabWithoutRecordsShowsEmptyValues() {
        BloodpressureTrendAnalysisActivity trend = Robolectric.buildActivity(BloodpressureTrendAnalysisActivity.class).setup().get();
        trend.findViewById(R.id.week).performClick();
        idle();
        // With no records, the latest value shows dashes for both readings, and the list is empty.
        assertEquals("--/--", trend.mLastest.getText().toString());
        assertEquals(0, trend.blood_data_lv.getAdapter().getCount());
    }

    @Test
    public void calibrationNeedsThirtyBetweenTheValues() {
        // The band answers a calibration with success, so an accepted send lets the screen finish.
        band.bloodPressureAdjustResult = BloodPressureAdjustDeviceReplyInfo.BloodAdjustResult.SUCCESS;
        BloodpressureModifyActivity modify = Robolectric.buildActivity(BloodpressureModifyActivity.class).setup().get();
        // 120 and 95 are only 25 apart. The save is turned away with a toast, and no adjust
        // command reaches the band.
        modify.bloodpressureRulerView_shrink.setData(120);
        modify.bloodpressureRulerView_diastolic.setData(95);
        modify.findViewById(R.id.layout_right).performClick();
        idle();
        assertEquals(modify.getString(R.string.systolic_pressure_not_little_diastolic_pressure), ShadowToast.getTextOfLatestToast());
        assertFalse(band.commands.toString(), band.commands.contains("BLOOD_PRESSURE_ADJUST"));

        // 120 and 90 are exactly 30 apart, which is accepted.
        modify.bloodpressureRulerView_diastolic.setData(90);
        modify.findViewById(R.id.layout_right).performClick();
        // Two seconds of looper time for the band's reply and the screen's finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(120, band.adjustSystolic);
        assertEquals(90, band.adjustDiastolic);
        // The accepted systolic value is also kept in preferences under the screen's key.
        assertEquals(120, SPUtils.get(BloodpressureModifyActivity.SHRINK_BLOODPRESSURE, 0));
        assertTrue(modify.isFinishing());
    }
}
