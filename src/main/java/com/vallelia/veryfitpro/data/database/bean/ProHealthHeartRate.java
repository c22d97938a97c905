/*
 * Data holder for one PRO_HEALTH_HEART_RATE row, which ProHealthHeartRateDao reads and writes. It
 * carries a device MAC address, year, month and day, startTime and silentHeart, thresholds and
 * minute counts for the burn_fat, aerobic, limit, warmUp and anaerobic names, userMaxHr, five
 * numbered range values and a java.util.Date. Every int field is a primitive stored in a NOT NULL
 * column and defaults to 0; only the id, the MAC address and the Date can be null. The class does
 * no computation, so any relation among thresholds, minutes and ranges is left to the code that
 * fills it.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.util.Date;

/**
 * Daily heart rate summary with the zone thresholds and minutes.
 */
public class ProHealthHeartRate {

    /**
     * Null until the DAO inserts the row; updateKeyAfterInsert then sets it to the SQLite row id.
     */
    private Long rateDataId;
    private String macAddress;
    private int year;
    private int month;
    private int day;
    private int startTime;
    private int silentHeart;
    private int burn_fat_threshold;
    private int aerobic_threshold;
    private int limit_threshold;
    private int burn_fat_mins;
    private int aerobic_mins;
    private int limit_mins;
    private int userMaxHr;
    private int warmUpThreshold;
    private int anaerobicThreshold;
    private int warmUpMins;
    private int anaerobicMins;
    /**
     * range1 to range5 are independent ints with no checks between them; the DAO stores them at
     * ordinals 18 to 22.
     */
    private int range1;
    private int range2;
    private int range3;
    private int range4;
    private int range5;
    /**
     * Unlike the int fields this may be null; the DAO stores it as Date.getTime() in a nullable
     * INTEGER column and rebuilds it with new Date(long).
     */
    private Date date;

    /**
     * Leaves the id, MAC address and Date null and every int at 0.
     */
    public ProHealthHeartRate() {
    }

    /**
     * The parameter order is the column order: ProHealthHeartRateDao.readEntity passes columns 0
     * to 23 positionally, so swapping two int parameters would compile and silently mix up fields.
     */
    public ProHealthHeartRate(Long rateDataId, String macAddress, int year, int month, int day, int startTime, int silentHeart, int burn_fat_threshold, int aerobic_threshold, int limit_threshold, int burn_fat_mins, int aerobic_mins, int limit_mins, int userMaxHr, int warmUpThreshold, int anaerobicThreshold, int warmUpMins, int anaerobicMins, int range1, int range2, int range3, int range4, int range5, Date date) {
        this.rateDataId = rateDataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.startTime = startTime;
        this.silentHeart = silentHeart;
        this.burn_fat_threshold = burn_fat_threshold;
        this.aerobic_threshold = aerobic_threshold;
        this.limit_threshold = limit_threshold;
        this.burn_fat_mins = burn_fat_mins;
        this.aerobic_mins = aerobic_mins;
        this.limit_mins = limit_mins;
        this.userMaxHr = userMaxHr;
        this.warmUpThreshold = warmUpThreshold;
        this.anaerobicThreshold = anaerobicThreshold;
        this.warmUpMins = warmUpMins;
        this.anaerobicMins = anaerobicMins;
        this.range1 = range1;
        this.range2 = range2;
        this.range3 = range3;
        this.range4 = range4;
        this.range5 = range5;
        this.date = date;
    }

    public Long getRateDataId() {
        return rateDataId;
    }

    public void setRateDataId(Long rateDataId) {
        this.rateDataId = rateDataId;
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

    public int getSilentHeart() {
        return silentHeart;
    }

    public void setSilentHeart(int silentHeart) {
        this.silentHeart = silentHeart;
    }

    public int getBurn_fat_threshold() {
        return burn_fat_threshold;
    }

    public void setBurn_fat_threshold(int burn_fat_threshold) {
        this.burn_fat_threshold = burn_fat_threshold;
    }

    public int getAerobic_threshold() {
        return aerobic_threshold;
    }

    public void setAerobic_threshold(int aerobic_threshold) {
        this.aerobic_threshold = aerobic_threshold;
    }

    public int getLimit_threshold() {
        return limit_threshold;
    }

    public void setLimit_threshold(int limit_threshold) {
        this.limit_threshold = limit_threshold;
    }

    public int getBurn_fat_mins() {
        return burn_fat_mins;
    }

    public void setBurn_fat_mins(int burn_fat_mins) {
        this.burn_fat_mins = burn_fat_mins;
    }

    public int getAerobic_mins() {
        return aerobic_mins;
    }

    public void setAerobic_mins(int aerobic_mins) {
        this.aerobic_mins = aerobic_mins;
    }

    public int getLimit_mins() {
        return limit_mins;
    }

    public void setLimit_mins(int limit_mins) {
        this.limit_mins = limit_mins;
    }

    public int getUserMaxHr() {
        return userMaxHr;
    }

    public void setUserMaxHr(int userMaxHr) {
        this.userMaxHr = userMaxHr;
    }

    public int getWarmUpThreshold() {
        return warmUpThreshold;
    }

    public void setWarmUpThreshold(int warmUpThreshold) {
        this.warmUpThreshold = warmUpThreshold;
    }

    public int getAnaerobicThreshold() {
        return anaerobicThreshold;
    }

    public void setAnaerobicThreshold(int anaerobicThreshold) {
        this.anaerobicThreshold = anaerobicThreshold;
    }

    public int getWarmUpMins() {
        return warmUpMins;
    }

    public void setWarmUpMins(int warmUpMins) {
        this.warmUpMins = warmUpMins;
    }

    public int getAnaerobicMins() {
        return anaerobicMins;
    }

    public void setAnaerobicMins(int anaerobicMins) {
        this.anaerobicMins = anaerobicMins;
    }

    public int getRange1() {
        return range1;
    }

    public void setRange1(int range1) {
        this.range1 = range1;
    }

    public int getRange2() {
        return range2;
    }

    public void setRange2(int range2) {
        this.range2 = range2;
    }

    public int getRange3() {
        return range3;
    }

    public void setRange3(int range3) {
        this.range3 = range3;
    }

    public int getRange4() {
        return range4;
    }

    public void setRange4(int range4) {
        this.range4 = range4;
    }

    public int getRange5() {
        return range5;
    }

    public void setRange5(int range5) {
        this.range5 = range5;
    }

    public Date getDate() {
        // Returns the stored reference itself, so changing the returned Date also changes this
        // entity.
        return date;
    }

    public void setDate(Date date) {
        // Keeps the caller's Date object, not a copy.
        this.date = date;
    }

}
