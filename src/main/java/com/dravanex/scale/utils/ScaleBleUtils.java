/*
 * Reads a scale's manufacturer data from a BLE scan result. scaleData finds the block and checks
 * its length, and each public decoder reads the model, screen flag or scale type from it. When the
 * block is missing or shorter than four bytes, each decoder falls back to a fixed answer.
 */
package com.dravanex.scale.utils;

import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;

import java.util.Locale;

/**
 * 解析秤的广播。秤在厂商数据（公司ID {@link #MANUFACTURER_ID}）中广播：
 * [0..1] 内部型号（大端序，显示为4位十六进制），[2] 标志位（第0位：亮屏），[3] 秤类型（0 蓝牙连接秤，
 * 1 和 2 广播秤，3 wifi秤）。
 */
public class ScaleBleUtils {

    /**
     * 0xFFFF：蓝牙联盟留作测试用的公司ID
     */
    public static final int MANUFACTURER_ID = 0xFFFF;

    /**
     * App-side type codes returned by checkScaleType; they differ from the raw type byte (0 to 3)
     * in the advertisement.
     */
    public static final int SCALE_TYPE_BLE = 100;
    public static final int SCALE_TYPE_BROADCAST = 120;
    public static final int SCALE_TYPE_BROADCAST_2 = 121;
    public static final int SCALE_TYPE_WIFI = 130;

    private static final int MIN_DATA_LENGTH = 4;

    private ScaleBleUtils() {
    }

    private static byte[] scaleData(ScanRecord record) {
        if (record == null) {
            return null;
        }
        byte[] data = record.getManufacturerSpecificData(MANUFACTURER_ID);
        // Rejecting short blocks lets the decoders index bytes 0 to 3 without further bounds
        // checks.
        if (data == null || data.length < MIN_DATA_LENGTH) {
            return null;
        }
        return data;
    }

    /**
     * 广播中带有秤的厂商数据
     */
    public static boolean isQNScale(ScanResult result) {
        return result != null && scaleData(result.getScanRecord()) != null;
    }

    /**
     * 内部型号，没有秤的数据时为 "0000"
     */
    public static String decodeInternalModel(ScanResult result) {
        byte[] data = result == null ? null : scaleData(result.getScanRecord());
        if (data == null) {
            return "0000";
        }
        // Bytes 0x01 and 0xA2 give 0x01A2, and %04X pads that to four uppercase hex digits:
        // "01A2".
        return String.format(Locale.US, "%04X", ConvertUtils.bytes2Int(data[0], data[1]));
    }

    /**
     * 是否亮屏
     */
    public static boolean decodeState(ScanRecord record) {
        byte[] data = scaleData(record);
        return data != null && (data[2] & 0x01) == 0x01;
    }

    /**
     * 秤类型：100 蓝牙连接秤，120/121 广播秤，130 wifi秤；未知时按 100 处理
     */
    public static int checkScaleType(ScanResult result) {
        byte[] data = result == null ? null : scaleData(result.getScanRecord());
        if (data == null) {
            return SCALE_TYPE_BLE;
        }
        // Only 1, 2 and 3 match, so 0, negative or any other value falls to the BLE default.
        switch (data[3]) {
            case 1:
                return SCALE_TYPE_BROADCAST;
            case 2:
                return SCALE_TYPE_BROADCAST_2;
            case 3:
                return SCALE_TYPE_WIFI;
            default:
                return SCALE_TYPE_BLE;
        }
    }
}
