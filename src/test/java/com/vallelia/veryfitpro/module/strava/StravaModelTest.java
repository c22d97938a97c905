/*
 * Runs StravaModel's upload against a local HTTP server kept in a temporary folder, with
 * HttpClient pointed at it through a system property. The test first gets a token with a bare POST
 * and stores it and an upload cutoff in SPUtils. It adds one activity before the cutoff and one
 * after, calls uploadDatas and polls until the stored cutoff moves. It then checks what the server
 * holds for each token, and that a direct upload with a token the server never issued fails and
 * stores nothing.
 */
package com.vallelia.veryfitpro.module.strava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLESpecialAPI;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.server.StandInServer;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/** StravaModel against the stand-in server: a token from strava/oauth/token, then the upload. */
@RunWith(RobolectricTestRunner.class)
public class StravaModelTest {
    /**
     * JUnit creates this folder before each test and deletes it after, so the server's storage
     * starts empty.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication(), null);
        // Port 0 leaves the choice of port to the system, so the base URL is read back from the
        // server.
        server = new StandInServer(tmp.newFolder("server")).start(0);
        // Cleared in tearDown so no later test reaches a stopped server.
        System.setProperty(HttpClient.BASE_URL_KEY, server.getBaseUrl());
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = "C1:00:00:00:00:07";
        // The last connected device carries the same address that each test activity is given.
        BLESpecialAPI.saveLastConnectedDeviceInfo(device);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(HttpClient.BASE_URL_KEY);
    }

    @Test
    public void authorisedTokenUploadsOnlyActivitiesNewerThanTheLastUpload() throws Exception {
        // the POST StravaAccreditActivity makes; it stores data under the key StravaModel reads
        String token = JsonParser.parseString(post(server.getBaseUrl() + "strava/oauth/token"))
                .getAsJsonObject().get("data").getAsString();
        SPUtils.put(StravaModel.ACCESS_TOKEN_KEY, token);
        // Day 1 at 08:00 falls before the day 2 midnight cutoff set below; day 3 at 18:00 falls
        // after it.
        ProHealthDataManager.addDataFromApp(activity(2022, 6, 1, 8, 1000));
        ProHealthDataManager.addDataFromApp(activity(2022, 6, 3, 18, 5200));
        SPUtils.put(StravaModel.LAST_UPLOAD_TIME_KEY, ProDbUtils.getDate(2022, 6, 2, 0, 0, 0).getTime());

        // The upload completes later, so the loop below waits on the stored cutoff instead.
        StravaModel.uploadDatas();
        long newer = ProDbUtils.getDate(2022, 6, 3, 18, 0, 0).getTime();
        long end = System.currentTimeMillis() + 10000;
        // Idles the main looper so callbacks posted there run and sleeps 5 ms so background work
        // can proceed. It gives up after 10 s and leaves the asserts to report the failure.
        while ((long) SPUtils.get(StravaModel.LAST_UPLOAD_TIME_KEY, 0L) != newer && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }

        List<JsonObject> held = server.stravaActivities(token);
        assertEquals(1, held.size());
        assertEquals(newer, held.get(0).get("start_date").getAsLong());
        assertEquals(5200, held.get(0).get("distance").getAsInt());
        // The cutoff now equals the newest uploaded start time.
        assertEquals(newer, (long) SPUtils.get(StravaModel.LAST_UPLOAD_TIME_KEY, 0L));

        // a token the server never issued is refused
        final HttpException[] refused = new HttpException[1];
        // A one-element array lets the anonymous callback hand its error out to the test.
        HttpClient.getInstance().uploadStravaActivity("not-issued", held.get(0).toString(), new IHttpCallback<String>() {
            public void onSuccess(String s) {
            }

            public void onFaild(HttpException e) {
                refused[0] = e;
            }
        });
        end = System.currentTimeMillis() + 10000;
        while (refused[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull(refused[0]);
        // The refused upload left nothing stored under that token.
        assertTrue(server.stravaActivities("not-issued").isEmpty());
    }

    /**
     * Builds an activity of type 1 lasting 1800 s whose date fields and Date all describe the same
     * hour.
     */
    private static ProHealthActivity activity(int year, int month, int day, int hour, int distance) {
        ProHealthActivity a = new ProHealthActivity();
        a.setMacAddress("C1:00:00:00:00:07");
        a.setYear(year);
        a.setMonth(month);
        a.setDay(day);
        a.setHour(hour);
        a.setType(1);
        a.setDurations(1800);
        a.setDistance(distance);
        a.setDate(ProDbUtils.getDate(year, month, day, hour, 0, 0));
        return a;
    }

    private static String post(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Opening and closing the output stream sends the POST with an empty body.
        c.getOutputStream().close();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // read returns -1 at the end of the stream and cannot return 0 with a non-empty buffer, so
        // the loop ends only when the response is fully read.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        c.disconnect();
        return out.toString("UTF-8");
    }
}
