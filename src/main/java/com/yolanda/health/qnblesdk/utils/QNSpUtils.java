/*
 * Keeps one static wrapper around a private preferences file, built from the application context
 * on the first initInstance call; later calls ignore their context.
 */
package com.yolanda.health.qnblesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 自己的 SharedPreferences，与应用的配置分开保存
 */
public class QNSpUtils {

    private static final String SP_NAME = "qn_sdk_sp";

    private static QNSpUtils instance;

    private final SharedPreferences sp;

    private QNSpUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized QNSpUtils initInstance(Context context) {
        if (instance == null) {
            instance = new QNSpUtils(context);
        }
        return instance;
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        // apply updates memory at once and writes to disk in the background, so getLong sees the
        // value immediately.
        sp.edit().putLong(key, value).apply();
    }
}
