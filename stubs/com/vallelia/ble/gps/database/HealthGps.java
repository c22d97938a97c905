/*
 * Stands in for com.vallelia.ble.gps.database.HealthGps of the fitness band maker's SDK (a GPS record), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.gps.database;

public class HealthGps {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private int data_interval;
    private long date;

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

    public int getData_interval() {
        return data_interval;
    }

    public void setData_interval(int data_interval) {
        this.data_interval = data_interval;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "HealthGps" + new com.google.gson.Gson().toJson(this);
    }
}
