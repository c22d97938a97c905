/*
 * Robolectric test that stores three March 2026 runs directly in the database, opens the run
 * history screen and checks the first row's month header. setUp empties stored health data and
 * sets a Chinese default locale, which tearDown restores. saveRun builds each run and its six GPS
 * points.
 */
package com.vallelia.veryfitpro.module.muilsport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTrace;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Locale;

/** The run history list: the month header totals the distances of that month's runs. */
@RunWith(RobolectricTestRunner.class)
public class SportRunHistoryTest {
    private Locale locale;

    @Before
    public void setUp() {
        // The database outlives a test in this JVM: start from an empty one.
        ProHealthDataManager.deleteAllHealthData();
        IdoApp.init(RuntimeEnvironment.getApplication(), "");
        // Without a unit from the band, a Chinese locale means kilometres.
        locale = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
    }

    @After
    public void tearDown() {
        // Put the saved locale back so later tests in the same JVM don't run under China.
        Locale.setDefault(locale);
    }

    /** Stores a phone-tracked run with its 6 GPS points, as a stopped run is saved. */
    private static void saveRun(int day, int distance, int calories) {
        Calendar start = Calendar.getInstance();
        // Calendar months count from zero, so MARCH here matches setMonth(3) below.
        start.set(2026, Calendar.MARCH, day, 7, 30, 0);
        // Zeroing milliseconds makes the stored date exactly 07:30:00, the same as the hour,
        // minute and second fields.
        start.set(Calendar.MILLISECOND, 0);
        ProHealthActivity run = new ProHealthActivity();
        run.setType(2);
        run.setDate(start.getTime());
        run.setYear(2026);
        run.setMonth(3);
        run.setDay(day);
        run.setHour(7);
        run.setMinute(30);
        run.setSecond(0);
        run.setMacAddress(BleSdkWrapper.getBindMac());
        run.setDurations(1800);
        run.setDistance(distance);
        run.setCalories(calories);
        for (int i = 0; i < 6; i++) {
            ProAppGpsTrace trace = new ProAppGpsTrace();
            // Every point carries the run's start time in milliseconds, the same instant as the
            // run's date.
            trace.setStartDate(start.getTimeInMillis());
            trace.setLatitude(22.68 + i * 0.001);
            trace.setLongitude(113.98);
            // Points are stamped one second apart, from the start to start + 5000 ms.
            trace.setCreateTimeString(String.valueOf(start.getTimeInMillis() + i * 1000L));
            ProHealthDataManager.addProAppGpsTraceData(trace);
        }
        ProHealthDataManager.addDataFromApp(run);
    }

    @Test
    public void monthHeaderShowsTheSumOfTheRunsDistances() {
        saveRun(3, 3000, 250);
        saveRun(10, 5200, 400);
        saveRun(17, 1800, 150);

        SportRunHistoryActivity activity = Robolectric.buildActivity(SportRunHistoryActivity.class).setup().get();
        // Run whatever the activity posted to the main looper before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.listView);
        // One row per saved run.
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.year_month_layout).getVisibility());
        assertEquals("2026/03", ((TextView) first.findViewById(R.id.month_tv)).getText().toString());
        // 3000 + 5200 + 1800 = 10000 m, which the header shows as 10.00 km.
        assertEquals("10.00" + activity.getString(R.string.unit_km),
                ((TextView) first.findViewById(R.id.distance_tv)).getText().toString());
    }
}
