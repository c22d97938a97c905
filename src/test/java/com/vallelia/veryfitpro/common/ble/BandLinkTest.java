/*
 * Sends a unit setting through BleSdkWrapper to a StandInBand that does not answer. It checks that
 * SettingCallBackWrapper reports a timeout once and then ignores a later answer. The anonymous
 * view records each outcome in results as "success" or as the error message, so the assertions
 * compare strings. Time passes only when the test advances the main looper, so the 15 s wait is
 * simulated and takes no real time.
 */
package com.vallelia.veryfitpro.common.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A setting through BleSdkWrapper and the app's callback wrapper times out when the band does not answer. */
@RunWith(RobolectricTestRunner.class)
public class BandLinkTest {
    private static final String MAC = "C0:11:22:33:44:55";
    /**
     * Filled by the view in the order outcomes arrive, one entry per outcome.
     */
    private final List<String> results = new ArrayList<>();
    private StandInBand band;

    private final IDeviceSetView<Object> view = new IDeviceSetView<Object>() {
        @Override
        public void success(Object object) {
            results.add("success");
        }

        @Override
        public void error(Exception e) {
            results.add(e.getMessage());
        }
    };

    @Before
    public void setUp() {
        IdoApp.init(RuntimeEnvironment.getApplication(), "");
        band = new StandInBand("ID115", MAC, 115);
        StandInBand.switchOn(band);
    }

    @After
    public void tearDown() {
        StandInBand.switchOffAll();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void connect() {
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = MAC;
        BleSdkWrapper.connect(device);
        idle();
    }

    /**
     * Dist and weight 1 with stride 75; the same values are sent both times.
     */
    private static Units metric() {
        Units units = new Units();
        units.dist = 1;
        units.weight = 1;
        units.stride = 75;
        return units;
    }

    @Test
    public void aSettingTimesOutWhenTheBandDoesNotAnswer() {
        connect();
        band.answering = false;
        // Registered before setUnit, so the wrapper is listening when the command goes out.
        BleSdkWrapper.registerSettingCallBack(new SettingCallBackWrapper(view));
        BleSdkWrapper.setUnit(metric());
        idle();
        // Running only the queued work leaves results empty, so the timeout has not fired yet.
        assertTrue(results.isEmpty());
        // Moves the looper clock forward 15 s, which is enough for the wrapper's timeout to fire
        // and post its error message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(Collections.singletonList("发送命令超时....."), results);

        // the timed-out wrapper has let go: a later answer does not reach it
        band.answering = true;
        BleSdkWrapper.setUnit(metric());
        idle();
        // Still one entry, so the answer to the second setUnit added nothing.
        assertEquals(1, results.size());
    }
}
