package com.id.app.comm.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.id.app.comm.lib.IdoApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The three preference classes share one store: screens write a key through one, read through another. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesStoreTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        IdoApp.init(app, "");
    }

    @Test
    public void keyWrittenThroughOneClassReadsBackThroughTheOthers() {
        // The run settings dialog and the frequency screen write through SharePreferenceUtils;
        // the run presenter reads through AppSharedPreferencesUtils.
        SharePreferenceUtils.putBool(app, "SAVE_OPEN_TIPS_MUSIC", false);
        SharePreferenceUtils.putString("SAVE_FREQUENCY_SETTING", "{\"type\":1}");
        AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();
        assertFalse(share.getOpenTipsMusic());
        assertEquals("{\"type\":1}", share.getFrequencySetting());

        // FIRST_SYNC is set through SharePreferenceUtils, read and removed through SPUtils.
        SharePreferenceUtils.putBool("FIRST_SYNC", true);
        assertEquals(true, SPUtils.get("FIRST_SYNC", false));
        SPUtils.remove("FIRST_SYNC");
        assertEquals(false, SPUtils.get("FIRST_SYNC", false));

        // The week start chosen in the settings is what the week ranges use.
        SharePreferenceUtils.putInt(app, "WEEK_START_INDEX", 2);
        assertEquals(2, SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1));
        share.setTimemode(1);
        assertEquals(1, SharePreferenceUtils.getInt(app, "TIME_MODE", 0));

        // It is one file of the app, so another instance of it sees the values.
        assertTrue(app.getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE).contains("SAVE_OPEN_TIPS_MUSIC"));
    }

    @Test
    public void getReturnsTheTypeOfTheDefault() {
        assertEquals(7L, SPUtils.get("TIME_TO_BACK", 7L));
        SPUtils.put("TIME_TO_BACK", 1234567890123L);
        assertEquals(1234567890123L, SPUtils.get("TIME_TO_BACK", 0L));

        // A number stored as an int reads back as the default's type.
        SPUtils.put("agps_update_time", 5);
        assertEquals(5L, SPUtils.get("agps_update_time", 0L));

        // A Double is kept as text and read with Double.valueOf, default included.
        assertEquals("0.0", SPUtils.get("ALTITUDE_KEY", Double.valueOf(0.0)));
        SPUtils.put("ALTITUDE_KEY", Double.valueOf(35.125));
        assertEquals(35.125, Double.valueOf((String) SPUtils.get("ALTITUDE_KEY", Double.valueOf(0.0))), 0);

        // Profile values have defaults until set; gender 1 has its own weight default.
        AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();
        assertEquals(50, share.getUserWeight(1));
        share.setUserWeight(72);
        assertEquals(72, share.getUserWeight(1));
        assertEquals(72, share.getUserWeight());
    }
}
