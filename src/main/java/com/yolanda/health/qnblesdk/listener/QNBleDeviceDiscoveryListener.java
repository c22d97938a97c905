package com.yolanda.health.qnblesdk.listener;

import com.yolanda.health.qnblesdk.out.QNBleDevice;

/**
 * 扫描设备监听
 */
public interface QNBleDeviceDiscoveryListener {

    //发现设备
    void onDeviceDiscover(QNBleDevice device);

    //开始扫描
    void onStartScan();

    //停止扫描
    void onStopScan();

    //扫描失败
    void onScanFail(int code);
}
