/*
 * Holds one body-composition measurement as plain fields that ProBodyDataDao reads and writes. It
 * has a nullable id, the measurement time split into year through second, six float readings and a
 * long date. The Dao builds instances through the full constructor when it reads rows, and refills
 * existing ones through the setters. Both paths must list the fields in the same order as the
 * table columns.
 */
package com.vallelia.veryfitpro.data.database.bean;

/**
 * Body composition values of one scale measurement.
 */
public class ProBodyData {

    /**
     * Boxed so it can be null: ProBodyDataDao treats null as not yet inserted and leaves the _id
     * parameter unbound so SQLite assigns a row id. It then writes that id back through setId.
     */
    private Long id;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    /**
     * The six readings are public and also reachable through getters and setters; both routes
     * touch the same field. Each is stored as REAL and read back with getFloat.
     */
    public float bmi;
    public float fat;
    public float visceralFat;
    public float water;
    public float protein;
    public float bone;
    private long date;

    public ProBodyData() {
    }

    /**
     * Argument order follows columns 0 to 13 of PRO_BODY_DATA, which is the order
     * ProBodyDataDao.readEntity passes cursor values in. Reordering parameters here silently swaps
     * the values read from the database.
     */
    public ProBodyData(Long id, int year, int month, int day, int hour, int minute, int second, float bmi, float fat, float visceralFat, float water, float protein, float bone, long date) {
        this.id = id;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.bmi = bmi;
        this.fat = fat;
        this.visceralFat = visceralFat;
        this.water = water;
        this.protein = protein;
        this.bone = bone;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public float getFat() {
        return fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public float getVisceralFat() {
        return visceralFat;
    }

    public void setVisceralFat(float visceralFat) {
        this.visceralFat = visceralFat;
    }

    public float getWater() {
        return water;
    }

    public void setWater(float water) {
        this.water = water;
    }

    public float getProtein() {
        return protein;
    }

    public void setProtein(float protein) {
        this.protein = protein;
    }

    public float getBone() {
        return bone;
    }

    public void setBone(float bone) {
        this.bone = bone;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

}
