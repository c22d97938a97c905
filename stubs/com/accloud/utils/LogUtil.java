// Stands in for the AbleCloud SDK's log switch (com.accloud). The stand-in writes no log, so the
// switch has nothing to turn on.
package com.accloud.utils;

public class LogUtil {
    public static void setDebug(boolean isDebug) {
    }
}
