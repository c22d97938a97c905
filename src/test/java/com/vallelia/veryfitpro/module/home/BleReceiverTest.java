/*
 * Feeds Bluetooth adapter state-change intents straight into a new BleReceiver's onReceive,
 * bypassing the broadcast system. It checks whether BLEManager then connects to the band switched
 * on in setUp, which must happen only when that band is bound and the state is STATE_ON.
 */
package com.vallelia.veryfitpro.module.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.bluetooth.device.BLEDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bluetooth turned on: the app's receiver connects the bound band again. */
@RunWith(RobolectricTestRunner.class)
public class BleReceiverTest {
    private static final String MAC = "C0:11:22:33:44:66";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        IdoApp.init(app, "");
        StandInBand.switchOn(new StandInBand("ID115", MAC, 115));
    }

    @After
    public void tearDown() {
        // Disconnecting comes before switching bands off, so a connection made by a test does not
        // outlive it.
        BLEManager.disConnect();
        StandInBand.switchOffAll();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the ACTION_STATE_CHANGED intent with the given state, then drains the looper so any
     * connect the receiver posted has run before the caller asserts.
     */
    private void bluetooth(int state) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED);
        intent.putExtra(BluetoothAdapter.EXTRA_STATE, state);
        new BleReceiver().onReceive(app, intent);
        idle();
    }

    @Test
    public void bluetoothOnReconnectsTheBoundBand() {
        // The band is connected and bound, then disconnected, so it stays bound but offline before
        // Bluetooth comes on.
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = MAC;
        BLEManager.connect(device);
        idle();
        BLEManager.bind();
        idle();
        assertTrue(BLEManager.isBind());
        BLEManager.disConnect();
        idle();

        // only the final "on" counts
        bluetooth(BluetoothAdapter.STATE_TURNING_ON);
        assertFalse(BLEManager.isConnected());
        bluetooth(BluetoothAdapter.STATE_ON);
        assertTrue(BLEManager.isConnected());
    }

    @Test
    public void bluetoothOnWithoutABoundBandConnectsNothing() {
        // The same band is switched on here but was never bound, so STATE_ON must leave BLEManager
        // disconnected.
        bluetooth(BluetoothAdapter.STATE_ON);
        assertFalse(BLEManager.isConnected());
    }
}
