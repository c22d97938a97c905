/*
 * Collects the GATT UUID for battery level together with the action and extra names of the
 * connection-layer broadcasts. Every name is built from one package-style prefix, which keeps
 * these actions apart from other apps' actions.
 */
package com.dravanex.scale.constant;

import java.util.UUID;

/**
 * 蓝牙常量和连接层发出的广播
 */
public class BleConst {

    /**
     * 标准电池服务的电量特征值（Battery Level, 0x2A19）
     */
    public static final UUID UUID_BATTERY_INFO_READER = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

    private static final String PREFIX = "com.dravanex.ble.";

    //连接状态：-1/3 正在断开，0 已断开，1 已连接，2 正在连接，5-9 秤的测量状态，20-22 wifi配网状态
    public static final String BROADCAST_CONNECTION_STATE = PREFIX + "BROADCAST_CONNECTION_STATE";
    public static final String EXTRA_CONNECTION_STATE = PREFIX + "EXTRA_CONNECTION_STATE";
    public static final String DEVICE_READY = PREFIX + "DEVICE_READY";
    public static final String BROADCAST_SERVICES_DISCOVERED = PREFIX + "BROADCAST_SERVICES_DISCOVERED";
    public static final String BROADCAST_CONNECT_OUTTIME = PREFIX + "BROADCAST_CONNECT_OUTTIME";
    public static final String EXTRA_DEVICE_ADDRESS = PREFIX + "EXTRA_DEVICE_ADDRESS";

    /**
     * The class holds constants only and is never instantiated.
     */
    private BleConst() {
    }
}
