package com.id.app.comm.lib;

import android.content.Context;

/**
 * Holds the application context for the library and the app. init() must run first (the
 * application does it in onCreate); the preference, log and screen helpers read the context here.
 */
public class IdoApp {

    private static Context sContext;

    /**
     * Sets the global context (the application's). bleSdkLogPath names the band SDK's log folder;
     * nothing in this library reads it.
     */
    public static void init(Context context, String bleSdkLogPath) {
        Context app = context == null ? null : context.getApplicationContext();
        sContext = app == null ? context : app;
    }

    public static Context getAppContext() {
        return sContext;
    }

    public static String getString(int resId) {
        return sContext.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return sContext.getString(resId, formatArgs);
    }

    public static String[] getStringArray(int resId) {
        return sContext.getResources().getStringArray(resId);
    }
}
