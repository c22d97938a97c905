package com.vallelia.veryfitpro.data.migration.old.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.id.app.comm.lib.IdoApp;

/**
 * Reads the default SharedPreferences the old app kept its settings in.
 */
public class SPOldUtils {

    private static SharedPreferences getSp() {
        return PreferenceManager.getDefaultSharedPreferences(IdoApp.getAppContext());
    }

    /**
     * The stored value of the key, or defaultObject when it is absent. The type of defaultObject
     * decides how the value is read (String, Integer, Boolean, Float, Long).
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = getSp();
        if (!sp.contains(key)) {
            return defaultObject;
        }
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, null);
    }
}
