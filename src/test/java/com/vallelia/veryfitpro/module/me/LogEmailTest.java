package com.vallelia.veryfitpro.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.server.StandInServer;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.module.home.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The log screen mails the zipped log folder. Native graphics put this test in the sandbox of
 * PressureDetailShareTest, apart from the others: LogPath's folders are fixed by the first
 * application of a sandbox, and the FileProvider hands out only the folders of the first test that
 * shared a file there, so in one sandbox each test that shares a file under LogPath must do both.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogEmailTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theLogSentByEmailHoldsTheDeviceLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app, "");
        StandInServer server = new StandInServer(tmp.newFolder("server")).start(0);
        System.setProperty(HttpClient.BASE_URL_KEY, server.getBaseUrl());
        try {
            AppSharedPreferencesUtils.getInstance().setLogSwitchState(true);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            Robolectric.buildActivity(MainActivity.class).setup();   // the app in use writes to its log folder
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(app).clearNextStartedActivities();
            LogActivity log = Robolectric.buildActivity(LogActivity.class).setup().get();
            // no band is connected, so the send first connects, which the device log records
            log.findViewById(R.id.layout_right).performClick();
            // the send gives the band 20 s to report before it zips the log folder
            long end = System.currentTimeMillis() + 30000;
            Intent chooser;
            while ((chooser = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

            try (ZipFile zip = new ZipFile(new File(Constants.APP_ROOT_PATH, "log.zip"))) {
                ZipEntry deviceLog = zip.getEntry("log/deviceLog.txt");
                assertNotNull(deviceLog);
                String text = new String(zip.getInputStream(deviceLog).readAllBytes(), "UTF-8");
                assertTrue(text, text.contains("]:connect"));
            }
        } finally {
            server.stop();
            System.clearProperty(HttpClient.BASE_URL_KEY);
        }
    }
}
