/*
 * Stands in for com.vallelia.ble.data.manage.database.HealthBloodPressed of the fitness band maker's SDK (a health record), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.data.manage.database;

import java.util.Date;

public class HealthBloodPressed {
    private int year;
    private int month;
    private int day;
    private int max_bp;
    private int sleep_avg_bp;
    private int minute_offset;
    private Date date;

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

    public int getMax_bp() {
        return max_bp;
    }

    public int getSleep_avg_bp() {
        return sleep_avg_bp;
    }

    public int getMinute_offset() {
        return minute_offset;
    }

    public void setMinute_offset(int minute_offset) {
        this.minute_offset = minute_offset;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "HealthBloodPressed" + new com.google.gson.Gson().toJson(this);
    }
}
