/*
 * Callbacks a scanning presenter uses to tell its screen about Bluetooth, permission and location
 * prerequisites, each found device, the end of a scan, a connect attempt, and connect and bind
 * outcomes.
 */
package com.vallelia.veryfitpro.module.bind;

import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.veryfitpro.base.IBaseView;

public interface IDeviceScanView extends IBaseView {
    //手机蓝牙未打开
    void onNeedOpenBluetooth();

    //未找到蓝牙权限
    void onNeedBluetoothPermission();

    void onNeedOpenLocation();

    //未打开Gps
    void onNeedOpenGPS();

    //正在扫描
    void onScanPrepare();

    //发现一个设备
    void onFindOne(BLEDevice device);

    //扫描结束
    void scanFinished();

    void connecting(BLEDevice device);

    void connectComplete(boolean isSuc);


    void bindComplete(boolean isSuc);

    void bindAutoProgress(int time);
}
