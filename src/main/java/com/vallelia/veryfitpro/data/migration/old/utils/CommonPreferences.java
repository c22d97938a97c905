/*
 * Wraps one SharedPreferences file: init opens it by name in private mode, then the protected
 * setValue and getValue overloads write and read String, int, boolean and long values under string
 * keys. init must run before any accessor, since the field stays unset until then. Subclasses
 * build their typed settings on these overloads.
 */
package com.vallelia.veryfitpro.data.migration.old.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to one SharedPreferences file of the old app, opened by init.
 */
public class CommonPreferences {

    private SharedPreferences sharedPreferences;

    public void init(Context context, String name) {
        // The application context is used so the preferences handle does not hold on to whatever
        // context was passed in.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected void setValue(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    protected String getValue(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    protected void setValue(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    protected int getValue(String key, int defaultValue) {
        // The getters throw ClassCastException if the key holds a value of another type, so each
        // key must always be written and read with the same overload.
        return sharedPreferences.getInt(key, defaultValue);
    }

    protected void setValue(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    protected boolean getValue(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    protected void setValue(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    protected long getValue(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }
}
