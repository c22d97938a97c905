package com.id.app.comm.lib.utils;

import android.os.Build;

public class PhoneInfoUtil {

    /**
     * The Android version, e.g. "13".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
