/*
 * Scan callbacks: onFailed or one onNeed call when scanning can't start; otherwise onStart,
 * onFindOne for each new band, then onFinished with all found.
 */
package com.id.app.comm.lib.device.scan;

import com.vallelia.ble.bluetooth.device.BLEDevice;

import java.util.List;

/**
 * Events of a band scan (ScanDeviceTask).
 */
public interface IScanDeviceListener {

    void onNeedBluetoothPermission();

    void onNeedOpenBluetooth();

    void onNeedOpenLocation();

    void onNeedOpenGPS();

    void onStart();

    void onFindOne(BLEDevice bleDevice);

    void onFinished(List<BLEDevice> list);

    void onFailed();
}
