/*
 * Holds a fixed, unmodifiable list of accepted Bluetooth names; calling add or remove on it throws
 * UnsupportedOperationException.
 */
package com.yolanda.health.qnblesdk.constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * SDK 常量
 */
public class QNInfoConst {

    /**
     * 本公司秤广播的蓝牙名，允许连接其他设备时，设备信息表之外的秤只有广播这些名称才被接受
     */
    public static final List<String> QN_DEVICE_BLE_NAMES = Collections.unmodifiableList(Arrays.asList(
            "QN-Scale", "QN-Scale1"));

    private QNInfoConst() {
    }
}
