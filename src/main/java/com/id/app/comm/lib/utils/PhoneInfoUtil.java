package com.id.app.comm.lib.utils;

import android.os.Build;

public class PhoneInfoUtil {

    /**
     * The Android API level, e.g. 23.
     */
    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }
}
