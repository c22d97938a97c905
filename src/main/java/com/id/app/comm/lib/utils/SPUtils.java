package com.id.app.comm.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.id.app.comm.lib.IdoApp;

/**
 * The app's one preferences store. SharePreferenceUtils and AppSharedPreferencesUtils read and
 * write the same file, so a key written through one of them reads back through the others.
 * The store is opened from IdoApp's context.
 */
public class SPUtils {

    /**
     * Name of the shared preferences file.
     */
    public static final String FILE_NAME = "share_data";

    static SharedPreferences getSp() {
        Context context = IdoApp.getAppContext();
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value with its own type: String, Integer, Boolean, Float, Long (a Short or Byte
     * as an Integer). Anything else, a Double included, is kept as its toString(), since the
     * store has no such type. A null value removes the key.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        putValue(editor, key, value);
        editor.apply();
    }

    static void putValue(SharedPreferences.Editor editor, String key, Object value) {
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            editor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
    }

    /**
     * Returns the stored value as the type of defaultObject (String, Integer, Boolean, Float,
     * Long), or defaultObject when the key is absent. A number stored with another number type is
     * converted, so a key written as an int reads back as a long default too. A Double is kept as
     * text, so a Double default gives the stored text, or the default's text when the key is
     * absent (callers read it with Double.valueOf). A null default gives the stored value as it
     * is, or null.
     */
    public static Object get(String key, Object defaultObject) {
        Object stored = getSp().getAll().get(key);
        return convert(stored, defaultObject);
    }

    static Object convert(Object stored, Object defaultObject) {
        if (defaultObject instanceof Double) {
            return String.valueOf(stored != null ? stored : defaultObject);
        }
        if (stored == null) {
            return defaultObject;
        }
        if (defaultObject == null) {
            return stored;
        }
        try {
            if (defaultObject instanceof String) {
                return stored instanceof String ? stored : String.valueOf(stored);
            }
            if (defaultObject instanceof Boolean) {
                if (stored instanceof Boolean) return stored;
                if (stored instanceof String) return Boolean.parseBoolean((String) stored);
                return defaultObject;
            }
            if (defaultObject instanceof Number) {
                Number n;
                if (stored instanceof Number) {
                    n = (Number) stored;
                } else if (stored instanceof String) {
                    n = Double.parseDouble(((String) stored).trim());
                } else {
                    return defaultObject;
                }
                if (defaultObject instanceof Integer) return n.intValue();
                if (defaultObject instanceof Long) return n.longValue();
                if (defaultObject instanceof Float) return n.floatValue();
                if (defaultObject instanceof Short) return n.shortValue();
                if (defaultObject instanceof Byte) return n.byteValue();
                return n;
            }
        } catch (NumberFormatException e) {
            return defaultObject;
        }
        return stored;
    }

    public static void remove(String key) {
        getSp().edit().remove(key).apply();
    }
}
