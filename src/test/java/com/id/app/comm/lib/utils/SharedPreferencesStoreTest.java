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
}
