/*
 * Data holder for one day's per-second heart rate from a device. It keeps a row key, the device
 * address, the calendar day, a start time, a silentHR value, two lists of related objects and a
 * Date. The constructor and setters keep the list references passed in rather than copying them.
 * Later changes to those lists are therefore seen through this object, and null lists stay null.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.util.Date;
import java.util.List;

/**
 * Per-second heart rate of one day.
 */
public class ProHealthHeartRateSecond {

    /**
     * Nullable key; null means none is assigned.
     */
    private Long dataId;
    private String macAddress;
    /**
     * year, month and day can be written directly as well as through their setters.
     */
    public int year;
    public int month;
    public int day;
    private int startTime;
    private int silentHR;
    /**
     * Held as given, not copied, and may be null.
     */
    private List<ProHealthHeartRateSecond_Interval> hr_interval;
    /**
     * Handled the same way as hr_interval; the default constructor leaves both lists null.
     */
    private List<ProHealthHeartRateSecondItem> items;
    /**
     * The default constructor leaves this and the key null, and every int field at 0.
     */
    private Date date;

    public ProHealthHeartRateSecond() {
    }

    public ProHealthHeartRateSecond(Long dataId, String macAddress, int year, int month, int day, int startTime, int silentHR, List<ProHealthHeartRateSecond_Interval> hr_interval, List<ProHealthHeartRateSecondItem> items, Date date) {
        this.dataId = dataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.startTime = startTime;
        this.silentHR = silentHR;
        this.hr_interval = hr_interval;
        this.items = items;
        this.date = date;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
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

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getSilentHR() {
        return silentHR;
    }

    public void setSilentHR(int silentHR) {
        this.silentHR = silentHR;
    }

    public List<ProHealthHeartRateSecond_Interval> getHr_interval() {
        return hr_interval;
    }

    public void setHr_interval(List<ProHealthHeartRateSecond_Interval> hr_interval) {
        this.hr_interval = hr_interval;
    }

    public List<ProHealthHeartRateSecondItem> getItems() {
        return items;
    }

    public void setItems(List<ProHealthHeartRateSecondItem> items) {
        this.items = items;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
