/*
 * No-op adapter for IScanDeviceListener that ignores every scan event, from permission, Bluetooth,
 * location and GPS prompts to found devices, completion and failure. A subclass need override only
 * the events it handles.
 */
package com.vallelia.veryfitpro.common.ble;

import com.id.app.comm.lib.device.scan.IScanDeviceListener;
import com.vallelia.ble.bluetooth.device.BLEDevice;

import java.util.List;

public class IScanDeviceListenerWrapper implements IScanDeviceListener {
    @Override
    public void onNeedBluetoothPermission() {

    }

    @Override
    public void onNeedOpenBluetooth() {

    }

    @Override
    public void onNeedOpenLocation() {

    }

    @Override
    public void onNeedOpenGPS() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFindOne(BLEDevice bleDevice) {

    }

    @Override
    public void onFinished(List<BLEDevice> list) {

    }

    @Override
    public void onFailed() {

    }
}
