/*
 * Opens MainActivity with a StandInBand bound and gives the band a sport record with one item,
 * plus a sleep record, only after the opening sync. It then calls the pull layout's refresh
 * callback and checks that the stored sport row, the step pie, the bar chart and the timeline's
 * sleep row all show them. Private view fields are read by reflection. tearDown switches the band
 * off and flushes the main looper, so no band work outlives the test.
 */
package com.vallelia.veryfitpro.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BoundBand;
import com.vallelia.veryfitpro.customview.SportBarChart;
import com.vallelia.veryfitpro.customview.SportPieView;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The main tab's pull syncs the bound stand-in band: today's records land in the database, the step pie, the bar chart and the timeline. */
@RunWith(RobolectricTestRunner.class)
public class MainTabSyncTest {
    /**
     * Only the band is given this address; the check below finds the stored row by day, not by
     * address.
     */
    private static final String MAC = "C2:00:00:00:00:16";

    @After
    public void tearDown() {
        StandInBand.switchOffAll();
        // Runs the callbacks that switching the band off posted.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullSyncsTodaysStepsIntoTheDatabaseAndThePanel() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication(), "");
        // Clears earlier rows, so the first assertNull below can only pass because the opening
        // sync had nothing to store.
        ProHealthDataManager.deleteAllHealthData();
        StandInBand band = new StandInBand("ID115", MAC, 115);
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1.
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DAY_OF_MONTH);
        HealthSport sport = new HealthSport();
        sport.setYear(y);
        sport.setMonth(m);
        sport.setDay(d);
        // The day total, 1234, equals the single item below, so the pie and the bar agree.
        sport.setTotalStepCount(1234);
        sport.setDate(ProDbUtils.getDate(y, m, d));
        List<HealthSportItem> items = new ArrayList<>();
        HealthSportItem item = new HealthSportItem();
        item.setYear(y);
        item.setMonth(m);
        item.setDay(d);
        item.setStepCount(1234);
        // One item at 08:00 today, which becomes the chart's only bar.
        item.setDate(ProDbUtils.getDate(y, m, d, 8, 0, 0));
        items.add(item);
        // today's figure comes from the band's live values, the bar chart from the synced items
        band.live.totalStep = 1234;
        // Turns on the band's timeline function, which the timeline check at the end relies on.
        band.functions.timeLine = true;
        BoundBand.bind(band);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        MainFragment fragment = activity.mainFragment;
        assertNotNull(fragment);
        // opening the tab already syncs once: the record reaches the band only now, for the pull
        assertNull(ProHealthDataManager.getProHealthSportByDay(y, m, d));
        // Added only after the null check, so it is the pull that delivers the record.
        band.sport.add(new StandInBand.Record<>(sport, items));
        // and last night's sleep, 7 h 5 min ending at 07:00 today
        HealthSleep sleep = new HealthSleep();
        sleep.setYear(y);
        sleep.setMonth(m);
        sleep.setDay(d);
        sleep.setSleepEndedTimeH(7);
        sleep.setSleepEndedTimeM(0);
        // 425 minutes is 7 × 60 + 5, shown as "7 h 5 min" in the timeline row.
        sleep.setTotalSleepMinutes(425);
        sleep.setDate(ProDbUtils.getDate(y, m, d));
        band.sleep.add(new StandInBand.Record<>(sleep, new ArrayList<HealthSleepItem>()));
        // the pull: a fully shown header calls the layout's refresh callback
        fragment.refreshRelativeLayout.getCallback().refresh();
        // Runs the sync work the refresh posted before anything is read.
        idle();

        ProHealthSport stored = ProHealthDataManager.getProHealthSportByDay(y, m, d);
        assertNotNull(stored);
        // The stored row keeps the band's day total of 1234.
        assertEquals(1234, stored.getTotalStepCount());
        Field steps = SportPieView.class.getDeclaredField("sportSteps");
        steps.setAccessible(true);
        SportPieView pie = (SportPieView) activity.findViewById(R.id.sport_centerDataPie);
        // The private sportSteps field of the step pie holds the same 1234.
        assertEquals(1234, steps.getInt(pie));
        Field barItems = SportBarChart.class.getDeclaredField("healthSportItems");
        barItems.setAccessible(true);
        List<?> bars = (List<?>) barItems.get(activity.findViewById(R.id.sport_sportBarChart));
        // The bar chart's private item list holds exactly the one synced item.
        assertEquals(1, bars.size());
        assertEquals(1234, ((ProHealthSportItem) bars.get(0)).getStepCount());
        // the timeline's sleep row
        assertEquals(1, fragment.timeLineAdapter.getCount());
        // A null convertView makes the adapter build a new row view.
        View row = fragment.timeLineAdapter.getView(0, null, fragment.mTimeLineLV);
        assertEquals(View.VISIBLE, row.findViewById(R.id.sleep_root).getVisibility());
        // endsWith ignores whatever text comes before the duration.
        assertTrue(((TextView) row.findViewById(R.id.sleep_desc)).getText().toString().endsWith("7 h 5 min"));
    }
}
