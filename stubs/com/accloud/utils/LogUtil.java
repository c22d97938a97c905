// Stands in for the AbleCloud SDK's log switch (com.accloud).
package com.accloud.utils;

public class LogUtil {
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
