package com.vallelia.veryfitpro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.server.StandInServer;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.module.me.SysSettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen's version check prompts for a newer app with its release notes. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeAppVersionUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void releaseNotesWithAPercentSignAreShown() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication(), "");
        StandInServer server = new StandInServer(tmp.newFolder("server")).start(0);
        System.setProperty(HttpClient.BASE_URL_KEY, server.getBaseUrl());
        GlobalParas.isCustomization = false;
        try {
            server.setAppVersion("2.0", new byte[]{1}, false, "Sync uses 20% less battery");
            SysSettingsActivity settings = Robolectric.buildActivity(SysSettingsActivity.class).setup().get();
            settings.findViewById(R.id.device_update_setting).performClick();
            long end = System.currentTimeMillis() + 10000;
            while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            assertEquals(settings.getString(R.string.new_version_detial, "Sync uses 20% less battery"),
                    ((TextView) prompt.findViewById(R.id.tv_app_update_detail)).getText().toString());
        } finally {
            GlobalParas.isCustomization = true;
            GlobalParas.sAppVersionInfoBean = null;
            server.stop();
            System.clearProperty(HttpClient.BASE_URL_KEY);
        }
    }
}
