/*
 * Holds one weight entry: its time as separate year-to-second fields plus a date stamp, the
 * current weight with its unit code, and the previous weight with its own unit code. Apart from
 * the key, the fields are public and also have setters, so code may write them either way.
 * ProWeightDataPresenter fills date from the six time fields by direct field access.
 */
package com.vallelia.veryfitpro.data.database.bean;

/**
 * One weight entry; lastWeight is the entry before it.
 */
public class ProWeightData {

    /**
     * Row key and the only private field. The presenter sets it to null before an insert and
     * copies the stored row's key onto it before an update.
     */
    private Long weightId;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    /**
     * Each weight carries its own unit code, so current and last weight can be in different units;
     * nothing here converts between them.
     */
    public float currentWeight;
    public int currentWeightUnit;
    public float lastWeight;
    public int lastWeightUnit;
    /**
     * Stamp derived from the time fields. It is the sort key of the presenter's lists, and
     * addOrUpdate overwrites it, so any value set beforehand is lost on that path.
     */
    public long date;

    public ProWeightData() {
    }

    public ProWeightData(Long weightId, int year, int month, int day, int hour, int minute, int second, float currentWeight, int currentWeightUnit, float lastWeight, int lastWeightUnit, long date) {
        this.weightId = weightId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.currentWeight = currentWeight;
        this.currentWeightUnit = currentWeightUnit;
        this.lastWeight = lastWeight;
        this.lastWeightUnit = lastWeightUnit;
        this.date = date;
    }

    public Long getWeightId() {
        return weightId;
    }

    public void setWeightId(Long weightId) {
        this.weightId = weightId;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public float getCurrentWeight() {
        return currentWeight;
    }

    public void setCurrentWeight(float currentWeight) {
        this.currentWeight = currentWeight;
    }

    public int getCurrentWeightUnit() {
        return currentWeightUnit;
    }

    public void setCurrentWeightUnit(int currentWeightUnit) {
        this.currentWeightUnit = currentWeightUnit;
    }

    public float getLastWeight() {
        return lastWeight;
    }

    public void setLastWeight(float lastWeight) {
        this.lastWeight = lastWeight;
    }

    public int getLastWeightUnit() {
        return lastWeightUnit;
    }

    public void setLastWeightUnit(int lastWeightUnit) {
        this.lastWeightUnit = lastWeightUnit;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

}
