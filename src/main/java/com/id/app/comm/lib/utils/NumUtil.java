package com.id.app.comm.lib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Number parsing and formatting. Parsing accepts a decimal comma (as "%.2f" gives in some
 * locales) and returns 0 for empty or non-numeric text.
 */
public class NumUtil {

    private static String clean(String s) {
        return s == null ? "" : s.trim().replace(',', '.');
    }

    public static float parseFloat(String s) {
        try {
            return Float.parseFloat(clean(s));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Whole numbers; a decimal text is cut to its whole part ("65.7" gives 65).
     */
    public static int parseInt(String s) {
        String c = clean(s);
        try {
            return Integer.parseInt(c);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(c);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static int isEmptyInt(String s) {
        return parseInt(s);
    }

    public static float isEmptyFloat(String s) {
        return parseFloat(s);
    }

    public static float valueOf(String s) {
        return parseFloat(s);
    }

    /**
     * Two decimals, rounded half up, with a dot: 1.005 gives "1.01" only when the float holds it,
     * 2.5 gives "2.50".
     */
    public static String format2Point(double value) {
        return float2String(value, 2);
    }

    /**
     * The value rounded half up to the given number of decimals: (1.23456, 2) gives 1.23.
     */
    public static double formatPoint(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return 0;
        }
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The value with exactly the given number of decimals and a dot: (2.5, 2) gives "2.50".
     */
    public static String float2String(double value, int scale) {
        return String.format(Locale.US, "%." + scale + "f", formatPoint(value, scale));
    }

    /**
     * The value kept within min..max.
     */
    public static int range(int value, int max, int min) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * True when the text is a whole number (digits with an optional sign).
     */
    public static boolean strIsChangeInt(String s) {
        return s != null && s.matches("[-+]?\\d+");
    }
}
