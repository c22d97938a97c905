/*
 * Gives one shared instance, created lazily through a holder class whose loading the JVM makes
 * thread-safe; createDevice returns a new QNBleDevice on every call.
 */
package com.yolanda.health.qnblesdk.out;

/**
 * 创建设备对象（QNBleDevice 的构造方法不对外公开）
 */
public class QNBleDeviceManager {

    private QNBleDeviceManager() {
    }

    private static class SingletonHolder {
        private static final QNBleDeviceManager instance = new QNBleDeviceManager();
    }

    public static QNBleDeviceManager getInstance() {
        return SingletonHolder.instance;
    }

    public QNBleDevice createDevice() {
        return new QNBleDevice();
    }
}
