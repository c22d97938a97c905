/*
 * Seeds the database through a band sync. setUp clears health data, gives a StandInBand one sport
 * record for today with 8123 steps, connects it, and runs BLEManager.syncAllData with
 * SyncListenerDataHelper as listener. The test hosts DetailFragment in a bare FragmentActivity and
 * waits for the chart pager's pages. It then draws the card and the chart page on screen onto a
 * Canvas that records the strings passed to drawText. It looks among them for the step count and
 * for the week's date range.
 */
package com.vallelia.veryfitpro.module.detail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.business.sync.SyncPara;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BoundBand;
import com.vallelia.veryfitpro.customview.DetailViewPager;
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
import java.util.List;

/** The detail tab charts and sums the week's steps that a band sync put in the database. */
@RunWith(RobolectricTestRunner.class)
public class DetailTabTest {

    private static final String MAC = "C1:00:00:00:00:21";

    @Before
    public void setUp() {
        // The library is initialised before the database is cleared or the band is used.
        IdoApp.init(RuntimeEnvironment.getApplication(), null);
        ProHealthDataManager.deleteAllHealthData();
        StandInBand band = new StandInBand("band", MAC, 1);
        Calendar c = Calendar.getInstance();
        HealthSport sport = new HealthSport();
        sport.setYear(c.get(Calendar.YEAR));
        // Calendar months start at 0, so 1 is added to store the calendar month.
        sport.setMonth(c.get(Calendar.MONTH) + 1);
        sport.setDay(c.get(Calendar.DAY_OF_MONTH));
        sport.setTotalStepCount(8123);
        // The record's date is built from the same year, month and day, so both fields agree.
        sport.setDate(ProDbUtils.getDate(sport.getYear(), sport.getMonth(), sport.getDay()));
        // The item list is empty, so the record carries only the day's total.
        band.sport.add(new StandInBand.Record<>(sport, new ArrayList<HealthSportItem>()));
        BoundBand.connect(band);
        SyncPara para = new SyncPara();
        para.iSyncDataListener = new SyncListenerDataHelper();
        BLEManager.syncAllData(para);
        // Delivers what the sync posted to the main thread, so the record is stored before the
        // fragment loads.
        idle();
    }

    @After
    public void tearDown() {
        StandInBand.switchOffAll();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void weekStepsReachChartAndCard() throws Exception {
        // visible() attaches the activity's views to a window, so the fragment's views can be
        // drawn.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        DetailFragment fragment = new DetailFragment();
        // commitNow adds the fragment at once, so getView() is ready on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        DetailViewPager chart = fragment.getView().findViewById(R.id.chart_container);
        // The pages are built on a pool thread and handed back to the main looper.
        for (int i = 0; i < 200 && (chart.getAdapter() == null || chart.getAdapter().getCount() == 0); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(chart.getAdapter().getCount() > 0);
        // One more idle for work posted after the adapter filled.
        idle();

        View card = fragment.getView().findViewById(R.id.dataModels1);
        // An exact 720 by 200 measure and layout give the card a size. A view that has never been
        // laid out has zero width and height to draw into.
        card.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 720, 200);
        final List<String> texts = new ArrayList<>();
        // Only drawText(String, float, float, Paint) is captured. Text drawn through other
        // overloads goes to the base Canvas and is not recorded.
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        };
        card.draw(canvas);
        assertTrue(texts.toString(), texts.toString().contains("8123"));

        // the chart's page on screen is the week holding today, from the chosen first day (Sunday by default)
        for (int i = 0; i < chart.getChildCount(); i++) {
            // The child whose left edge equals the pager's scroll offset is the page on screen.
            // Only that page is drawn.
            if (chart.getChildAt(i).getLeft() == chart.getScrollX()) {
                chart.getChildAt(i).draw(canvas);
            }
        }
        Calendar start = Calendar.getInstance();
        // Steps back to Sunday of this week. On a Wednesday, DAY_OF_WEEK is 4, SUNDAY is 1, and 1
        // - 4 = -3 days. The end is six days later, the Saturday.
        start.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - start.get(Calendar.DAY_OF_WEEK));
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 6);
        SimpleDateFormat day = new SimpleDateFormat("MM/dd");
        // The list holds the card's and the chart's strings together. The range has to appear as
        // start and end in MM/dd form, joined by a hyphen.
        assertTrue(texts.toString(), texts.contains(day.format(start.getTime()) + "-" + day.format(end.getTime())));
    }
}
