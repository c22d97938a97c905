package com.id.app.comm.lib.utils;

import android.content.Context;

/**
 * Typed access to the app's preferences store (the same file as SPUtils). The Context argument
 * of some methods is accepted for the callers' sake; the store is always IdoApp's.
 */
public class SharePreferenceUtils {

    /**
     * Keys of the interval texts shown in the device screen's reminder items.
     */
    public static final String WRIST_TIME_DISTANCE = "WRIST_TIME_DISTANCE";
    public static final String HEART_TIME_DISTANCE = "HEART_TIME_DISTANCE";
    public static final String SLEEP_TIME_DISTANCE = "SLEEP_TIME_DISTANCE";
    public static final String DISTURB_TIME_DISATACE = "DISTURB_TIME_DISATACE";

    public static void putString(String key, String value) {
        SPUtils.put(key, value);
    }

    /**
     * The stored text, or defValue when there is none.
     */
    public static String getString(Context context, String key, String defValue) {
        Object value = SPUtils.get(key, defValue == null ? "" : defValue);
        return value == null ? defValue : (String) value;
    }

    public static void putInt(Context context, String key, int value) {
        SPUtils.put(key, value);
    }

    /**
     * The stored int, 0 when there is none.
     */
    public static int getInt(String key) {
        return (Integer) SPUtils.get(key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return (Integer) SPUtils.get(key, defValue);
    }

    public static void putBool(String key, boolean value) {
        SPUtils.put(key, value);
    }

    public static void putBool(Context context, String key, boolean value) {
        SPUtils.put(key, value);
    }

    public static boolean getBool(Context context, String key, boolean defValue) {
        return (Boolean) SPUtils.get(key, defValue);
    }

    /**
     * The row the user chose in the week-start list (WeekStartActivity); defValue when none was
     * chosen.
     */
    public static int getWeekStartIndex(String key, int defValue) {
        return (Integer) SPUtils.get(key, defValue);
    }
}
