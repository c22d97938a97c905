/*
 * Plain data holder for one heart rate reading, tied to a device address and a calendar day, with
 * a database key and a Date. ProHealthHeartRateItemDao builds it through the all-fields
 * constructor when it reads rows and reads it through the getters when it binds them. For that
 * reason the constructor's argument order follows the table's column order.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.util.Date;

/**
 * One heart rate sample of a day; offsetMinute is the step from the sample before.
 */
public class ProHealthHeartRateItem {

    /**
     * Row key. It is null until the row is inserted; the DAO then writes the assigned row id back
     * here.
     */
    private Long heartRateDataId;
    private String macAddress;
    private int year;
    private int month;
    private int day;
    private int offsetMinute;
    /**
     * Stored in the HEART_RAVE_VALUE column. The DAO binds it as a long, so any int value fits.
     */
    private int heartRaveValue;
    /**
     * Persisted as epoch milliseconds. A null Date is kept as a NULL column and reads back as
     * null.
     */
    private Date date;

    public ProHealthHeartRateItem() {
    }

    /**
     * Arguments follow the column order used by the DAO's readEntity, so swapping two adjacent int
     * arguments compiles but fills the wrong fields.
     */
    public ProHealthHeartRateItem(Long heartRateDataId, String macAddress, int year, int month, int day, int offsetMinute, int heartRaveValue, Date date) {
        this.heartRateDataId = heartRateDataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.offsetMinute = offsetMinute;
        this.heartRaveValue = heartRaveValue;
        this.date = date;
    }

    public Long getHeartRateDataId() {
        return heartRateDataId;
    }

    public void setHeartRateDataId(Long heartRateDataId) {
        this.heartRateDataId = heartRateDataId;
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

    public int getHeartRaveValue() {
        return heartRaveValue;
    }

    public void setHeartRaveValue(int heartRaveValue) {
        this.heartRaveValue = heartRaveValue;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
