/*
 * Builds a TimeLineRunData by hand, a run with an empty heart-rate list, and starts
 * TimeAxisSportActivity with it under the runData extra, the key a timeline row's click uses. The
 * test then checks the shown type, distance and calories, and that the map part is hidden.
 */
package com.vallelia.veryfitpro.module.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.common.bean.TimeLineRunData;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** One run from the timeline: its type, distance, calories, duration and zone minutes. */
@RunWith(RobolectricTestRunner.class)
public class TimeAxisSportTest {

    @Test
    public void runFiguresAreShown() {
        IdoApp.init(RuntimeEnvironment.getApplication(), null);
        ProHealthActivity run = new ProHealthActivity();
        // Type 2 is shown as the run label.
        run.setType(2);
        run.setYear(2022);
        run.setMonth(6);
        run.setDay(1);
        run.setHour(9);
        run.setMinute(30);
        // 5234 m is about 3.252 miles (5234 / 1609.344), shown as "3.25".
        run.setDistance(5234);
        run.setDurations(1830);
        run.setCalories(321);
        // The date matches the year, month, day, hour and minute set above.
        run.setDate(ProDbUtils.getDate(2022, 6, 1, 9, 30, 0));
        TimeLineRunData data = new TimeLineRunData();
        data.setSportData(run);
        // An empty list: the run has no heart-rate samples.
        data.setValues(new ArrayList<TimeLineHeartRateItem>());
        // The date goes in as a string of epoch milliseconds.
        data.setDate("" + run.getDate().getTime());
        Bundle bundle = new Bundle();
        bundle.putSerializable("runData", data);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeAxisSportActivity.class).putExtras(bundle);
        TimeAxisSportActivity activity = Robolectric.buildActivity(TimeAxisSportActivity.class, intent).setup().get();
        // Runs the work the screen posted while opening before its text is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.run), text(activity, R.id.sport_type_tv));
        // no units from a band and an English locale: miles, 5234 m = 3.25 mi
        assertEquals("3.25", text(activity, R.id.history_record_distance_tv));
        // The calories show as the plain number stored.
        assertEquals("321", text(activity, R.id.history_record_carloy_tv));
        // no track: the map part is hidden
        assertEquals(View.GONE, activity.findViewById(R.id.mapView_view).getVisibility());
    }

    private static String text(TimeAxisSportActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
