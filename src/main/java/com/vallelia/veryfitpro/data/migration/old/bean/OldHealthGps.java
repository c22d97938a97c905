/*
 * Plain holder for one old GPS track header: a dId, a start moment split into six int calendar
 * fields, and a data_interval. OldHealthGpsDao fills it from the HEALTH_GPS table and writes it
 * back.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * Old app GPS track header of a band activity.
 */
public class OldHealthGps {

    private long dId;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private int data_interval;

    public OldHealthGps() {
    }

    /**
     * The argument order matches the column order in OldHealthGpsDao, which calls this constructor
     * with cursor columns offset+0 to offset+7. No field is range checked, so month or second may
     * hold any int.
     */
    public OldHealthGps(long dId, int year, int month, int day, int hour, int minute, int second, int data_interval) {
        this.dId = dId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.data_interval = data_interval;
    }

    public long getDId() {
        return dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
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

    /**
     * Nothing here fixes the unit of data_interval; the value is copied exactly as read.
     */
    public int getData_interval() {
        return data_interval;
    }

    public void setData_interval(int data_interval) {
        this.data_interval = data_interval;
    }

}
