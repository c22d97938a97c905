package com.vallelia.veryfitpro.common.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.bluetooth.device.BLEDevice;

/** For the screen tests: the stand-in band switched on, connected and bound through the app's wrapper, as the scan screen leaves it. */
public final class BoundBand {

    private BoundBand() {
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Switches the band on and connects it through the SDK, without binding it. */
    public static void connect(StandInBand band) {
        StandInBand.switchOn(band);
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = band.mac;
        BLEManager.connect(device);
        idle();
    }

    /** Bluetooth on, then connects and binds the band and reads its basic info and function table. */
    public static StandInBand bind(StandInBand band) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StandInBand.switchOn(band);
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = band.mac;
        BleSdkWrapper.connect(device);
        idle();
        BleSdkWrapper.registerBindCallBack(new BindCallBackWrapper());
        BleSdkWrapper.bind();
        idle();
        BleSdkWrapper.getBasicInfo();
        idle();
        BleSdkWrapper.getFunctionTables(new GetDeviceInfoCallBackWrapper());
        idle();
        return band;
    }
}
