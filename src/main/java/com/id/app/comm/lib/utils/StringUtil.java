package com.id.app.comm.lib.utils;

import java.util.Locale;

/**
 * String.format with the default locale; the 1-argument form gives the text unchanged (it is
 * used for texts that are already formatted).
 */
public class StringUtil {

    public static String format(String text) {
        return text == null ? "" : text;
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }
}
