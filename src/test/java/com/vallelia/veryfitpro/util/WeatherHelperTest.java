/*
 * Checks that WeatherHelper fetches weather for the stored point from a StandInServer, stores it
 * as JSON under weather_data and sends a WEATHER_DATA command to the band. Before each test, a
 * StandInBand that reports weather support is connected and bound, its function table is read and
 * the weather switch is turned on. After each test, bands are switched off, the server is stopped
 * and the URL property is cleared.
 */
package com.vallelia.veryfitpro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.protocol.model.WeatherInfo;
import com.vallelia.server.StandInServer;
import com.vallelia.veryfitpro.common.ble.BoundBand;
import com.vallelia.veryfitpro.common.http.HttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Weather for the band: fetched for the stored place from the server and sent to the band. */
@RunWith(RobolectricTestRunner.class)
public class WeatherHelperTest {
    private static final String MAC = "C1:00:00:00:00:02";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    private StandInBand band;

    @Before
    public void setUp() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication(), "");
        server = new StandInServer(tmp.newFolder("server")).start(0);
        System.setProperty(HttpClient.BASE_URL_KEY, server.getBaseUrl());
        band = new StandInBand("band", MAC, 1);
        band.functions.weather = true;
        BoundBand.connect(band);
        BLEManager.bind();
        BLEManager.getFunctionTables();
        BLEManager.setWeatherSwitch(true);
        idle();
    }

    @After
    public void tearDown() {
        StandInBand.switchOffAll();
        server.stop();
        System.clearProperty(HttpClient.BASE_URL_KEY);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 10 s, idling the main looper and parsing the stored JSON each pass, until
     * its temp matches. On timeout it returns the last parse, which may be null or older, and the
     * asserts fail on it.
     */
    private static WeatherInfo awaitStored(int temp) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        WeatherInfo info = null;
        while (System.currentTimeMillis() < end) {
            idle();
            info = GsonUtil.fromJson((String) SPUtils.get("weather_data", ""), WeatherInfo.class);
            if (info != null && info.temp == temp) {
                break;
            }
            Thread.sleep(10);
        }
        return info;
    }

    @Test
    public void weatherOfThePlaceGoesToTheBand() throws Exception {
        server.putWeather("113.98,22.68", "{\"type\":1,\"temp\":25,\"minTemp\":20,\"maxTemp\":28,\"humidity\":60,"
                + "\"futureWeatherInfo\":[{\"type\":2,\"minTemp\":19,\"maxTemp\":27}]}");
        // The server holds the weather under 113.98,22.68, so the request is expected to cut the
        // point to two decimals: 22.685860 gives 22.68, where rounding would give 22.69.
        SPUtils.put("POINT_KEY", "113.980724,22.685860");
        WeatherHelper.getWeather();
        WeatherInfo shenzhen = awaitStored(25);
        assertEquals(28, shenzhen.max_temp);
        assertEquals(27, shenzhen.future[0].max_temp);
        // Only one future day was served, so only the first slot is filled.
        assertNull(shenzhen.future[1]);
        idle();
        assertTrue(band.commands.contains("WEATHER_DATA"));
    }
}
