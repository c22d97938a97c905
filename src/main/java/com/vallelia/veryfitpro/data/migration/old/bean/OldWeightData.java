/*
 * Holds one weight record as six String fields, with a constructor that fills them all and getters
 * and setters for each. The fields are plain text, so nothing here parses, converts or validates
 * them.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

public class OldWeightData {

    /**
     * Every field is a String, including weightValue and lastWeightValue, so any numeric use
     * requires callers to parse them.
     */
    private String date;
    private String yearMonthDay;
    private String hourMinuteSecond;
    private String weightValue;
    private String lastWeightValue;
    private String weightUnit;

    /**
     * Arguments are assigned in the order date, yearMonthDay, hourMinuteSecond, weightValue,
     * lastWeightValue, weightUnit. Swapping two same-typed arguments compiles but stores the
     * values in the wrong fields.
     */
    public OldWeightData(String date, String yearMonthDay, String hourMinuteSecond, String weightValue,
                         String lastWeightValue, String weightUnit) {
        this.date = date;
        this.yearMonthDay = yearMonthDay;
        this.hourMinuteSecond = hourMinuteSecond;
        this.weightValue = weightValue;
        this.lastWeightValue = lastWeightValue;
        this.weightUnit = weightUnit;
    }

    /**
     * Leaves all six fields null until the setters are called.
     */
    public OldWeightData() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getYearMonthDay() {
        return yearMonthDay;
    }

    public void setYearMonthDay(String yearMonthDay) {
        this.yearMonthDay = yearMonthDay;
    }

    public String getHourMinuteSecond() {
        return hourMinuteSecond;
    }

    public void setHourMinuteSecond(String hourMinuteSecond) {
        this.hourMinuteSecond = hourMinuteSecond;
    }

    public String getWeightValue() {
        return weightValue;
    }

    public void setWeightValue(String weightValue) {
        this.weightValue = weightValue;
    }

    public String getLastWeightValue() {
        return lastWeightValue;
    }

    public void setLastWeightValue(String lastWeightValue) {
        this.lastWeightValue = lastWeightValue;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }
}
