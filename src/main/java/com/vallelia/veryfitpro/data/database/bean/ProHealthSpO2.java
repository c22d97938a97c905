/*
 * Holds the key, device address, calendar day, an int start time and a Date for one record.
 * ProHealthSpO2Dao builds it with the all-fields constructor when reading rows and reads its
 * getters when binding them.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.util.Date;

/**
 * Daily blood oxygen header.
 */
public class ProHealthSpO2 {

    /**
     * Null until the DAO inserts the row and writes the assigned id back.
     */
    private Long id;
    private String macAddress;
    private int year;
    private int month;
    private int day;
    /**
     * A plain int; no unit or range is enforced here.
     */
    private int startTime;
    /**
     * Persisted by the DAO as epoch milliseconds; null stays null.
     */
    private Date date;

    public ProHealthSpO2() {
    }

    public ProHealthSpO2(Long id, String macAddress, int year, int month, int day, int startTime, Date date) {
        this.id = id;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.startTime = startTime;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
