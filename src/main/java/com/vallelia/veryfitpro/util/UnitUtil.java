package com.vallelia.veryfitpro.util;

import android.content.Context;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;

import java.util.Locale;

/**
 * Unit conversions and labels for figures on screen. Mode 1 is metric (km, kg, cm), mode 2 is
 * British (mile, lb, ft/in); the mode follows the distance unit the band was given. Conversions
 * here return floats, unrounded, except st2kg.
 */
public class UnitUtil {

    public static final int MODE_METRIC = 1;
    public static final int MODE_BRITISH = 2;

    /**
     * Below this many metres a pace is not computed and shows as 0'00".
     */
    public static final int MIN_PACE_DISTANCE = 10;

    private UnitUtil() {
    }

    public static int getMode() {
        return BleSdkWrapper.isDistUnitKm() ? MODE_METRIC : MODE_BRITISH;
    }

    // ---- distance ----

    public static float km2mile(float km) {
        return km / UnitFormat.KM_PER_MILE;
    }

    public static float getKm2mile(float km) {
        return km2mile(km);
    }

    public static float getmile2Km(float mile) {
        return mile * UnitFormat.KM_PER_MILE;
    }

    // ---- weight ----

    public static float kg2lb(float kg) {
        return kg * UnitFormat.LB_PER_KG;
    }

    public static float lb2kg(float lb) {
        return lb / UnitFormat.LB_PER_KG;
    }

    public static float kg2st(float kg) {
        return kg * UnitFormat.LB_PER_KG / UnitFormat.LB_PER_ST;
    }

    /**
     * Whole kg, rounded (the weight screens store stone and kilograms as whole numbers).
     */
    public static int st2kg(float st) {
        return Math.round(st * UnitFormat.LB_PER_ST / UnitFormat.LB_PER_KG);
    }

    public static float lb2st(float lb) {
        return lb / UnitFormat.LB_PER_ST;
    }

    public static float st2lb(float st) {
        return st * UnitFormat.LB_PER_ST;
    }

    public static float getKg2Pound(float kg) {
        return kg2lb(kg);
    }

    public static float getPound2Kg(float lb) {
        return lb2kg(lb);
    }

    public static float getKg2St(float kg) {
        return kg2st(kg);
    }

    public static float getPound2St(float lb) {
        return lb2st(lb);
    }

    public static float getSt2Kg(float st) {
        return st * UnitFormat.LB_PER_ST / UnitFormat.LB_PER_KG;
    }

    public static float getSt2Lb(float st) {
        return st2lb(st);
    }

    /**
     * A weight as text with one decimal, e.g. "132.27640" → "132.3"; text that is no number
     * gives "0.0".
     */
    public static String getWeight(String weight) {
        float value;
        try {
            value = Float.parseFloat(weight);
        } catch (Exception e) {
            value = 0;
        }
        return String.format(Locale.US, "%.1f", value);
    }

    // ---- height ----

    public static int cm2inchs(int cm) {
        return UnitFormat.cm2inchs(cm);
    }

    public static int inch2cm(int inchs) {
        return UnitFormat.inch2cm(inchs);
    }

    /**
     * A height given in inches, as text: mode 2 gives feet and inches (67 → 5'7"), any other
     * mode centimetres (67 → "170 cm").
     */
    public static String getUnitStr(int inchs, int mode) {
        if (mode == MODE_BRITISH) {
            int[] feetAndInch = UnitFormat.inch2inch(inchs);
            return feetAndInch[0] + "'" + feetAndInch[1] + "\"";
        }
        return inch2cm(inchs) + " " + IdoApp.getString(R.string.unit_cm);
    }

    // ---- labels ----

    /**
     * The distance unit label of the current mode.
     */
    public static String getUnitStr() {
        return getUnitByType();
    }

    public static String getUnitByType() {
        return getUnitByType(IdoApp.getAppContext(), getMode());
    }

    /**
     * The distance unit label for a unit type: 1 km, 2 mile, else "".
     */
    public static String getUnitByType(Context context, int unitType) {
        if (unitType == MODE_METRIC) {
            return context.getString(R.string.unit_km);
        } else if (unitType == MODE_BRITISH) {
            return context.getString(R.string.unit_mi);
        }
        return "";
    }

    // ---- pace ----

    /**
     * Seconds per km (mode 1) or per mile (mode 2), truncated. Under MIN_PACE_DISTANCE metres,
     * 0. E.g. 1800 s over 5000 m gives 360 in mode 1 and 579 in mode 2.
     */
    public static int getPaceInt(int durationSeconds, int distanceMeters) {
        if (distanceMeters < MIN_PACE_DISTANCE || durationSeconds <= 0) {
            return 0;
        }
        float units = distanceMeters / 1000f;
        if (getMode() == MODE_BRITISH) {
            units = km2mile(units);
        }
        return (int) (durationSeconds / units);
    }

    /**
     * The average pace of a session as minutes'seconds", e.g. 6'00" for 1800 s over 5 km.
     */
    public static String getPaceStr(ProHealthActivity activity) {
        if (activity == null) {
            return formatPace(0);
        }
        return formatPace(getPaceInt(activity.getDurations(), activity.getDistance()));
    }

    private static String formatPace(int secondsPerUnit) {
        return String.format(Locale.US, "%d'%02d\"", secondsPerUnit / 60, secondsPerUnit % 60);
    }
}
