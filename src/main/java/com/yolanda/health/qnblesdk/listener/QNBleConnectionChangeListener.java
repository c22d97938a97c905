package com.yolanda.health.qnblesdk.listener;

import com.yolanda.health.qnblesdk.out.QNBleDevice;

/**
 * 设备连接状态监听
 */
public interface QNBleConnectionChangeListener {

    //正在连接
    void onConnecting(QNBleDevice device);

    //已连接
    void onConnected(QNBleDevice device);

    //服务搜索完成
    void onServiceSearchComplete(QNBleDevice device);

    //正在断开连接
    void onDisconnecting(QNBleDevice device);

    //已断开连接
    void onDisconnected(QNBleDevice device);

    //连接出错，errorCode 为蓝牙错误码或 CheckStatus 的状态码
    void onConnectError(QNBleDevice device, int errorCode);

    //秤端状态变化：5-9 为秤的测量状态，10-12 为wifi配网状态
    void onScaleStateChange(QNBleDevice device, int scaleState);
}
