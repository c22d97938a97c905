/*
 * Checks what the application does when Robolectric creates it: the services it starts, the
 * receivers it registers, and that a clock-change broadcast sends the time only to a connected
 * band. tearDown disconnects, switches bands off and drains the main looper so a connection does
 * not leak into the next test.
 */
package com.vallelia.veryfitpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInBand;
import com.vallelia.veryfitpro.common.ble.BoundBand;
import com.vallelia.veryfitpro.common.keeplive.JobHandlerService;
import com.vallelia.veryfitpro.common.keeplive.LocalService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

/** The application's start: what it starts and registers, and its clock receiver. */
@RunWith(RobolectricTestRunner.class)
public class VeryFitProAppTest {
    private static final String MAC = "C0:11:22:33:44:77";

    @After
    public void tearDown() {
        BLEManager.disConnect();
        StandInBand.switchOffAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startStartsTheServicesAndRegistersTheReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof VeryFitProApp);
        ShadowApplication shadow = shadowOf(app);
        List<String> started = new ArrayList<>();
        Intent intent;
        // Drains the queue of started services, since each getNextStartedService call removes one
        // intent; the failure message shows the whole list.
        while ((intent = shadow.getNextStartedService()) != null) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(LocalService.class.getName()));
        assertTrue(started.toString(), started.contains(JobHandlerService.class.getName()));
        // Only registration is checked here; the time receiver's effect is tested below.
        assertFalse(shadow.getReceiversForIntent(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)).isEmpty());
        assertFalse(shadow.getReceiversForIntent(new Intent(Intent.ACTION_TIME_CHANGED)).isEmpty());
    }

    @Test
    public void aClockChangeSendsTheTimeToAConnectedBand() {
        Application app = RuntimeEnvironment.getApplication();
        StandInBand band = new StandInBand("ID115", MAC, 115);
        StandInBand.switchOn(band);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        // Idling the main looper delivers the broadcast; without a connected band no TIME setting
        // reaches the band.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(band.settings.containsKey("TIME"));

        // After connecting, the same broadcast must write TIME to the band, so the receiver's
        // effect depends on the connection.
        BoundBand.connect(band);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(band.settings.toString(), band.settings.containsKey("TIME"));
    }
}
