package com.vallelia.veryfitpro.util;

/**
 * Unit conversions for the profile and target screens. Methods that return int round to the
 * nearest whole unit. Heights in feet and inches are int[]{feet, inches}.
 */
public class UnitFormat {

    public static final float CM_PER_INCH = 2.54f;
    public static final float LB_PER_KG = 2.2046226f;
    public static final float LB_PER_ST = 14f;
    public static final float KM_PER_MILE = 1.609344f;

    private UnitFormat() {
    }

    /**
     * cm → {feet, inches}, e.g. 170 → {5, 7}.
     */
    public static int[] cm2inch(int cm) {
        return inch2inch(cm2inchs(cm));
    }

    /**
     * cm → whole inches, e.g. 170 → 67.
     */
    public static int cm2inchs(int cm) {
        return Math.round(cm / CM_PER_INCH);
    }

    /**
     * inches → whole cm, e.g. 67 → 170.
     */
    public static int inch2cm(int inch) {
        return Math.round(inch * CM_PER_INCH);
    }

    public static int inchs2cm(int inchs) {
        return inch2cm(inchs);
    }

    /**
     * inches → {feet, inches}, e.g. 67 → {5, 7}.
     */
    public static int[] inch2inch(int inchs) {
        return new int[]{inchs / 12, inchs % 12};
    }

    /**
     * A ruler reading {feet, inches} → inches, e.g. {5, 7} → 67.
     */
    public static int inch2inch(int[] feetAndInch) {
        int inchs = feetAndInch[0] * 12;
        if (feetAndInch.length > 1) {
            inchs += feetAndInch[1];
        }
        return inchs;
    }

    /**
     * A ruler reading {feet, inches} → cm, e.g. {5, 7} → 170.
     */
    public static int inch2cmNew(int[] feetAndInch) {
        return inch2cm(inch2inch(feetAndInch));
    }

    public static float kg2lb(float kg) {
        return kg * LB_PER_KG;
    }

    public static float lb2kg(float lb) {
        return lb / LB_PER_KG;
    }

    public static int kg2st(float kg) {
        return Math.round(kg * LB_PER_KG / LB_PER_ST);
    }

    public static int lb2st(float lb) {
        return Math.round(lb / LB_PER_ST);
    }

    public static int st2kg(float st) {
        return Math.round(st * LB_PER_ST / LB_PER_KG);
    }

    public static int st2lb(float st) {
        return Math.round(st * LB_PER_ST);
    }

    public static float km2mile(float km) {
        return km / KM_PER_MILE;
    }

    public static float mile2km(float mile) {
        return mile * KM_PER_MILE;
    }
}
