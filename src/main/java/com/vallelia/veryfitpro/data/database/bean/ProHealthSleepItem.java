/*
 * Plain holder for one sleep-status entry of a device on a given day. Beside an offset in minutes
 * and a status code, it carries the identifying fields that ProHealthSleep also uses: upload flag,
 * id, address, year, month, day, and end hour and minute, plus a date. Values go in through the
 * constructor or setters and come back out through getters unchanged, with no conversion or
 * database logic here.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.util.Date;

public class ProHealthSleepItem{

    /**
     * Read through getIsUploaded, the same accessor naming that ProHealthSleepDao uses for
     * ProHealthSleep.
     */
    private boolean isUploaded;
    private Long sleepDataId;
    private String macAddress;
    private int year;
    private int month;
    private int day;

    //提供指当天睡眠状态内容的偏移分钟数
    private int offsetMinute;
    //睡眠状态
    private int sleepStatus;

    private Date date;
    /**
     * Holds the end hour; its minute counterpart sleepEndedTimeM is declared further down, below
     * its own accessors.
     */
    private int sleepEndedTimeH;

    public int getSleepEndedTimeH() {
        return sleepEndedTimeH;
    }

    public void setSleepEndedTimeH(int sleepEndedTimeH) {
        this.sleepEndedTimeH = sleepEndedTimeH;
    }

    public int getSleepEndedTimeM() {
        return sleepEndedTimeM;
    }

    public void setSleepEndedTimeM(int sleepEndedTimeM) {
        this.sleepEndedTimeM = sleepEndedTimeM;
    }

    private int sleepEndedTimeM;

    /**
     * Argument order differs from assignment order: sleepEndedTimeH and sleepEndedTimeM come right
     * after day and before offsetMinute, so callers must pass them in that position even though
     * they are assigned last.
     */
    public ProHealthSleepItem(boolean isUploaded, Long sleepDataId, String macAddress, int year, int month, int day,int sleepEndedTimeH,int sleepEndedTimeM, int offsetMinute, int sleepStatus, Date date) {
        this.isUploaded = isUploaded;
        this.sleepDataId = sleepDataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;

        this.offsetMinute = offsetMinute;
        this.sleepStatus = sleepStatus;

        this.date = date;
        this.sleepEndedTimeH = sleepEndedTimeH;
        this.sleepEndedTimeM = sleepEndedTimeM;
    }

    /**
     * Leaves the ints at 0, isUploaded false and the object fields null until setters run.
     */
    public ProHealthSleepItem() {
    }

    public boolean getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public Long getSleepDataId() {
        return sleepDataId;
    }

    public void setSleepDataId(Long sleepDataId) {
        this.sleepDataId = sleepDataId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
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

    public int getOffsetMinute() {
        return offsetMinute;
    }

    public void setOffsetMinute(int offsetMinute) {
        this.offsetMinute = offsetMinute;
    }

    public int getSleepStatus() {
        return sleepStatus;
    }

    public void setSleepStatus(int sleepStatus) {
        this.sleepStatus = sleepStatus;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Stores the given Date reference itself, so later changes to that object show through this
     * item.
     */
    public void setDate(Date date) {
        this.date = date;
    }
}
