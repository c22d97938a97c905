/*
 * Puts one day of blood-oxygen readings on a StandInBand and syncs them into the app's health
 * database through BLEManager.syncAllData. It then opens DetailBloodOxygenActivity and checks its
 * day and week figures and its date label. setUp clears stored health data first, so today's three
 * readings are the only ones either test sees.
 */
package com.vallelia.veryfitpro.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.business.sync.SyncPara;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BoundBand;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.sync.SyncListenerDataHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The blood-oxygen detail shows the band's synced readings by day and by week. */
@RunWith(RobolectricTestRunner.class)
public class BloodOxygenDetailTest {

    private static final String MAC = "C1:00:00:00:00:41";

    @Before
    public void setUp() {
        IdoApp.init(RuntimeEnvironment.getApplication(), null);
        ProHealthDataManager.deleteAllHealthData();
        StandInBand band = new StandInBand("band", MAC, 1);
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so one is added to get the month stored with the
        // record.
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DAY_OF_MONTH);
        HealthSpO2 head = new HealthSpO2();
        head.setYear(y);
        head.setMonth(m);
        head.setDay(d);
        head.setStartTime(480);
        head.setDate(ProDbUtils.getDate(y, m, d));
        List<HealthSpO2Item> items = new ArrayList<>();
        // Readings 97, 0 and 95 share one offset. The tests expect average 96, maximum 97 and
        // minimum 95, so the 0 reading must be left out: (97 + 95) / 2 = 96, while counting it
        // would give (97 + 0 + 95) / 3 = 64 and a minimum of 0.
        for (int value : new int[]{97, 0, 95}) {
            HealthSpO2Item item = new HealthSpO2Item();
            item.setYear(y);
            item.setMonth(m);
            item.setDay(d);
            item.setOffset(10);
            item.setValue(value);
            items.add(item);
        }
        band.spO2.add(new StandInBand.Record<>(head, items));
        BoundBand.connect(band);
        // The sync uses SyncListenerDataHelper as its listener. The looper pass afterwards lets
        // the synced records be stored before a test opens the screen.
        SyncPara para = new SyncPara();
        para.iSyncDataListener = new SyncListenerDataHelper();
        BLEManager.syncAllData(para);
        idle();
    }

    @After
    public void tearDown() {
        StandInBand.switchOffAll();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects one view's text from every page the pager currently holds. The pager may keep
     * neighbouring pages too, so tests check that some page contains a value rather than reading a
     * fixed page.
     */
    private static List<String> texts(ViewGroup pager, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView tv = pager.getChildAt(i).findViewById(id);
            out.add(tv.getText().toString());
        }
        return out;
    }

    @Test
    public void dayAndWeekAverageTheReadings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailBloodOxygenActivity.class);
        // DATE is the current time in milliseconds, so the screen opens on today.
        intent.putExtra("DATE", System.currentTimeMillis());
        DetailBloodOxygenActivity activity = Robolectric.buildActivity(DetailBloodOxygenActivity.class, intent).setup().visible().get();
        ViewGroup pager = activity.findViewById(R.id.viewPager);
        assertTrue(texts(pager, R.id.tvAvgBloodOxgen).contains("96%"));
        assertTrue(texts(pager, R.id.tvMaxBloodOxygen).contains("97%"));
        assertTrue(texts(pager, R.id.tvMinBloodOxygen).contains("95%"));
        // today is the newest day: no page after it
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ivNext).getVisibility());

        // Switching to the week view must turn the date label into a range containing a dash. The
        // week average stays 96 because today holds the week's only readings.
        activity.findViewById(R.id.week).performClick();
        idle();
        assertTrue(((TextView) activity.findViewById(R.id.tvDate)).getText().toString().contains("-"));
        assertTrue(texts(pager, R.id.tvAvgBloodOxgen).contains("96%"));
    }

    @Test
    public void theFirstDayOfTheWeekOpensFromItsTimelineRow() {
        // a timeline row passes its day at midnight, here the first day of this week (Sunday by default)
        Date first = ProDbUtils.getWeekStartDate(0, 0);
        // The expected label is the week's first day formatted as yyyy/MM/dd.
        String weekStart = new SimpleDateFormat("yyyy/MM/dd").format(first);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The date is passed as a string of its milliseconds. The intent started on the host is
        // then used to build the detail screen.
        DetailBloodOxygenActivity.startActivity(host, "" + first.getTime());
        DetailBloodOxygenActivity activity = Robolectric.buildActivity(DetailBloodOxygenActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView date = activity.findViewById(R.id.tvDate);
        assertEquals(weekStart, date.getText().toString());

        activity.findViewById(R.id.week).performClick();
        idle();
        // After switching to the week view, the label must begin with that same day followed by a
        // dash.
        assertTrue(date.getText().toString().startsWith(weekStart + "-"));
    }
}
