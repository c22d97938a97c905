// Stands in for the scale SDK's log helper (com.dravanex.qnble.utils.QNLogUtils), which is not in
// the project: writes the SDK's log lines to Android's log.
package com.dravanex.qnble.utils;

import android.util.Log;

public class QNLogUtils {

    private static final String TAG = "QNBle";

    private QNLogUtils() {
    }

    /**
     * 普通日志，多段内容以空格连接
     */
    public static void log(String... msgs) {
        Log.d(TAG, join(msgs));
    }

    /**
     * 需要保留的日志（info 级别）
     */
    public static void logAndWrite(String... msgs) {
        Log.i(TAG, join(msgs));
    }

    public static void error(String... msgs) {
        Log.e(TAG, join(msgs));
    }

    /**
     * SDK 内部的日志
     */
    public static void companyLog(String... msgs) {
        Log.v(TAG, join(msgs));
    }

    /**
     * 字节数组转十六进制字符串，如 {0x10, 0xAB} 为 "10AB"
     */
    public static String byte2hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    private static String join(String... msgs) {
        if (msgs == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < msgs.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(msgs[i]);
        }
        return builder.toString();
    }
}
