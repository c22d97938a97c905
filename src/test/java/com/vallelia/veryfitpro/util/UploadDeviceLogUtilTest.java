/*
 * Checks that a bind-device record which fails to upload is kept under the save_bind_device_log
 * preference and sent with the next upload. It also checks that a record added while an earlier
 * upload's answer is still queued stays kept. Each test points HttpClient at a StandInServer
 * through a system property and runs the main looper by hand, where the answers are handled. The
 * property is cleared in finally.
 */
package com.vallelia.veryfitpro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.server.StandInServer;
import com.vallelia.veryfitpro.common.http.HttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Bind records kept while the server cannot be reached go up together once it can. */
@RunWith(RobolectricTestRunner.class)
public class UploadDeviceLogUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Polls for up to 10 s until the server holds at least the given number of records and the
     * kept list is empty, idling the main looper each pass so queued answers run. On timeout it
     * just returns, and the asserts after it report the failure.
     */
    private static void waitFor(StandInServer server, int logs) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while ((server.deviceLogs().size() < logs || !"".equals(SPUtils.get("save_bind_device_log", "")))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void recordsKeptOfflineAreUploadedWithTheNextOne() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication(), "");
        SPUtils.put("CITY_KEY", "Lisbon");
        // Starting and then stopping a server gives a URL that nothing listens on, so the first
        // upload fails and its record is kept.
        StandInServer server = new StandInServer(tmp.newFolder("server")).start(0);
        String url = server.getBaseUrl();
        server.stop();
        System.setProperty(HttpClient.BASE_URL_KEY, url);
        new UploadDeviceLogUtil().upload();
        Thread.sleep(500);
        // The pause lets the failure come back; idling then runs its handling on the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        server = new StandInServer(tmp.newFolder("server2")).start(0);
        System.setProperty(HttpClient.BASE_URL_KEY, server.getBaseUrl());
        try {
            new UploadDeviceLogUtil().upload();
            // Two records are expected: the one kept while offline and the new one.
            waitFor(server, 2);
            List<JsonElement> logs = server.deviceLogs();
            assertEquals(2, logs.size());
            assertEquals("Lisbon", logs.get(0).getAsJsonObject().get("city").getAsString());
            assertEquals("", SPUtils.get("save_bind_device_log", ""));
        } finally {
            server.stop();
            System.clearProperty(HttpClient.BASE_URL_KEY);
        }
    }

    @Test
    public void aRecordAddedWhileAnUploadIsAnsweredIsKept() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication(), "");
        StandInServer server = new StandInServer(tmp.newFolder("server")).start(0);
        System.setProperty(HttpClient.BASE_URL_KEY, server.getBaseUrl());
        try {
            new UploadDeviceLogUtil().upload();
            long end = System.currentTimeMillis() + 10000;
            while (server.deviceLogs().isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            Thread.sleep(500);
            // the first upload's answer waits on the main thread while a second record, which
            // cannot go up, is added
            server.stop();
            // Porto marks the second record so it can be found among the kept ones.
            SPUtils.put("CITY_KEY", "Porto");
            new UploadDeviceLogUtil().upload();
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, server.deviceLogs().size());
            assertTrue(((String) SPUtils.get("save_bind_device_log", "")).contains("Porto"));
        } finally {
            server.stop();
            System.clearProperty(HttpClient.BASE_URL_KEY);
        }
    }
}
