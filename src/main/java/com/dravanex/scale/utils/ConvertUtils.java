/*
 * Static helpers that read signed Java bytes as unsigned ints and turn a long into a fixed-length
 * big-endian byte array.
 */
package com.dravanex.scale.utils;

/**
 * 字节转换
 */
public class ConvertUtils {

    private ConvertUtils() {
    }

    /**
     * 两个字节按大端序组成无符号数
     */
    public static int bytes2Int(byte high, byte low) {
        return (high & 0xFF) << 8 | (low & 0xFF);
    }

    /**
     * 无符号字节
     */
    public static int byte2Int(byte b) {
        return b & 0xFF;
    }

    /**
     * 取 value 的低 length 个字节，大端序
     */
    public static byte[] long2Bytes(long value, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // Byte i from the right takes bits 8i to 8i+7, and higher bits are dropped; value
            // 0x1234 with length 3 gives 00 12 34.
            bytes[length - 1 - i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }
}
