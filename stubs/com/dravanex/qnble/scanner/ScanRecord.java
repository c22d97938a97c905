// Stands in for the scale SDK's advertisement record (com.dravanex.qnble.scanner.ScanRecord),
// which is not in the project: parses the AD structures of a BLE advertisement.
package com.dravanex.qnble.scanner;

import android.util.SparseArray;

import java.nio.charset.Charset;
import java.util.Arrays;

public class ScanRecord {

    private static final int TYPE_SHORT_NAME = 0x08;
    private static final int TYPE_COMPLETE_NAME = 0x09;
    private static final int TYPE_MANUFACTURER = 0xFF;

    private final byte[] bytes;
    private final String deviceName;
    private final SparseArray<byte[]> manufacturerData;

    private ScanRecord(byte[] bytes, String deviceName, SparseArray<byte[]> manufacturerData) {
        this.bytes = bytes;
        this.deviceName = deviceName;
        this.manufacturerData = manufacturerData;
    }

    /**
     * 解析广播数据：[长度][类型][数据]...，长度为 0 时结束。结构超出数据长度时返回 null
     */
    public static ScanRecord parseFromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        String name = null;
        SparseArray<byte[]> manufacturer = new SparseArray<>();
        int index = 0;
        while (index < bytes.length) {
            int length = bytes[index] & 0xFF;
            if (length == 0) {
                break;
            }
            if (index + 1 + length > bytes.length) {
                return null;
            }
            int type = bytes[index + 1] & 0xFF;
            int start = index + 2;
            int dataLength = length - 1;
            switch (type) {
                case TYPE_SHORT_NAME:
                case TYPE_COMPLETE_NAME:
                    name = new String(bytes, start, dataLength, Charset.forName("UTF-8"));
                    break;
                case TYPE_MANUFACTURER:
                    if (dataLength >= 2) {
                        int id = (bytes[start] & 0xFF) | (bytes[start + 1] & 0xFF) << 8;
                        manufacturer.put(id, Arrays.copyOfRange(bytes, start + 2, start + dataLength));
                    }
                    break;
                default:
                    break;
            }
            index += length + 1;
        }
        return new ScanRecord(bytes.clone(), name, manufacturer);
    }

    public byte[] getBytes() {
        return bytes;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public byte[] getManufacturerSpecificData(int manufacturerId) {
        return manufacturerData.get(manufacturerId);
    }
}
