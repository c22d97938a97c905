package com.vallelia.veryfitpro.common.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

/**
 * 描述：手机蓝牙开关
 */
public class BleHelper {

    /** ScanDeviceActivity waits for this request code, with the discoverable time as result code. */
    private static final int REQUEST_OPEN_BLE = 101;
    private static final int DISCOVERABLE_SECONDS = 120;

    public static boolean isBluetoothOpen() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Turns Bluetooth on without asking; true when the adapter accepted the request.
     */
    public static boolean openBLE() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.enable();
    }

    /**
     * Asks the user through the system dialog; turning the phone discoverable also turns Bluetooth
     * on, and the result code is the discoverable time.
     */
    public static void openBLE(Activity activity) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, DISCOVERABLE_SECONDS);
        activity.startActivityForResult(intent, REQUEST_OPEN_BLE);
    }
}
