/*
 * Opens each settings screen with Robolectric and drives it by list taps, radio checks, the
 * title-bar action (layout_right) or back. Each test then reads the outcome from
 * AppSharedPreferencesUtils, MapHelper, the activity result or the next started Intent. The
 * preferences persist across activities within a test. The goal-type test relies on this by saving
 * in one instance and leaving a second one. setUp initialises IdoApp before any screen is built.
 */
package com.vallelia.veryfitpro.module.muilsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.FrequencySetting;
import com.vallelia.veryfitpro.common.map.MapHelper;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** The run settings screens (goal, tip frequency, map source) and the multi-sport record screen. */
@RunWith(RobolectricTestRunner.class)
public class SportSettingsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        IdoApp.init(app, "");
    }

    /**
     * Passes a null view with the position as the id, then idles the main looper so any work the
     * item listener posted has run before the next step.
     */
    private static void tapRow(ListView list, int position) {
        list.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    /** A preset picked on the distance tab is saved as that goal even after switching tabs. */
    @Test
    public void goalPickedThenTabSwitchedSavesThePickedGoal() {
        TargetSettingActivity activity = Robolectric.buildActivity(TargetSettingActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.target_setting_lv);
        // Rows 4 and 5 hold the half and full marathon distances in km as strings; these strings
        // are the values stored as the goal.
        assertEquals("21.0975", list.getItemAtPosition(4));
        assertEquals("42.195", list.getItemAtPosition(5));
        tapRow(list, 4);
        ((RadioGroup) activity.findViewById(R.id.target_setting_rg)).check(R.id.time_rb);
        // Saves after the time tab was checked; the asserts show that the distance pick survives
        // the switch.
        activity.findViewById(R.id.layout_right).performClick();

        AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();
        // Type 0 is the distance tab's type, because that is where the pick was made.
        assertEquals(0, share.getTargetSettingType());
        assertEquals("21.0975", share.getTargetSettingValue());
        assertEquals(1, share.getReturnTitle());
        // The returned text is built from the half_marathon string, so it starts with it.
        assertTrue(share.getReturnValue(), share.getReturnValue().startsWith(activity.getString(R.string.half_marathon)));
        assertTrue(activity.isFinishing());
    }

    /** A saved distance goal stays a distance goal when the time tab is only looked at. */
    @Test
    public void goalTypeKeptWhenAnotherTabIsViewedWithoutSaving() {
        TargetSettingActivity activity = Robolectric.buildActivity(TargetSettingActivity.class).setup().get();
        tapRow(activity.findViewById(R.id.target_setting_lv), 4);
        activity.findViewById(R.id.layout_right).performClick();

        // A fresh instance reads the goal the first one saved; checking the time tab and pressing
        // back must leave that goal untouched.
        TargetSettingActivity again = Robolectric.buildActivity(TargetSettingActivity.class).setup().get();
        ((RadioGroup) again.findViewById(R.id.target_setting_rg)).check(R.id.time_rb);
        again.onBackPressed();

        AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();
        assertEquals(0, share.getTargetSettingType());
        assertEquals("21.0975", share.getTargetSettingValue());
    }

    /** The chosen interval comes back as the screen's result and is what a run reads. */
    @Test
    public void tipFrequencyIsReturnedAndReadByTheRun() {
        FrequencySettingActivity activity = Robolectric.buildActivity(FrequencySettingActivity.class).setup().get();
        // Distance row 1 is tapped first and time row 2 second; the result, type 1 and index 2,
        // shows the second tap replaced the first.
        tapRow((ListView) activity.findViewById(R.id.distance_lv), 1);
        tapRow((ListView) activity.findViewById(R.id.time_lv), 2);
        // Back alone is enough both to return the choice and to store it.
        activity.onBackPressed();

        // Result code 2 and the serialised "bean" extra are what the caller of this screen
        // receives.
        assertEquals(2, shadowOf(activity).getResultCode());
        FrequencySetting returned = (FrequencySetting) shadowOf(activity).getResultIntent().getSerializableExtra("bean");
        assertEquals(1, returned.type);
        assertEquals(2, returned.index);
        // The stored copy is the same FrequencySetting as JSON, read back with Gson.
        FrequencySetting stored = new Gson().fromJson(AppSharedPreferencesUtils.getInstance().getFrequencySetting(), FrequencySetting.class);
        assertEquals(1, stored.type);
        assertEquals(2, stored.index);
    }

    /** Gaode is saved on the title-bar action; Google is refused without Play services. */
    @Test
    public void mapSourceSavedAndGoogleRefused() {
        MapSourceSettingActivity activity = Robolectric.buildActivity(MapSourceSettingActivity.class).setup().get();
        // The source is 0 before any tap.
        assertEquals(0, MapHelper.getMapSource());
        ListView list = activity.findViewById(R.id.listView);
        tapRow(list, 1);
        // Tapped after row 1; the saved source staying 1 shows this tap changed nothing.
        tapRow(list, 2);
        activity.findViewById(R.id.layout_right).performClick();
        assertEquals(1, MapHelper.getMapSource());
    }

    /** A multi-sport record opens with its end time, calories, duration, heart rate and name. */
    @Test
    public void multiSportRecordShowsItsFigures() {
        Calendar start = Calendar.getInstance();
        start.set(2026, Calendar.MARCH, 5, 10, 0, 0);
        ProHealthActivity record = new ProHealthActivity();
        record.setDate(start.getTime());
        // 1800 s is the duration that both the end time and the "00:30:00" text come from.
        record.setDurations(1800);
        record.setType(5);
        record.setCalories(230);
        record.setAvg_hr_value(121);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SportTypeHistoryDetailActivity.startActivity(from, record);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A 10:00 start plus 1800 s gives the 10:30 end time at the head of the date extra.
        assertTrue(intent.getStringExtra("date"), intent.getStringExtra("date").startsWith("03-05 10:30"));

        // The detail screen is built from the very Intent that startActivity produced, so its
        // extras are the ones checked above.
        SportTypeHistoryDetailActivity detail = Robolectric.buildActivity(SportTypeHistoryDetailActivity.class, intent).setup().get();
        assertEquals("230" + detail.getString(R.string.unit_calory), ((TextView) detail.findViewById(R.id.cal)).getText().toString());
        assertEquals("00:30:00", ((TextView) detail.findViewById(R.id.time)).getText().toString());
        assertEquals("121", ((TextView) detail.findViewById(R.id.heart)).getText().toString());
        // Type 5 titles the screen with the sport_type0_swim string.
        assertEquals(detail.getString(R.string.sport_type0_swim), detail.getTitle().toString());
    }
}
