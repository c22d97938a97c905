/*
 * Plain holder for one old daily heart rate summary row: a dId, an isUpload flag, a rateDataId,
 * year, month and day, a startTime, silentHeart, three threshold values with three minute counts,
 * and a Date. The full constructor or the setters set every stored field, and the getters return
 * the values unchanged with no checks.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

import java.util.Date;

/**
 * Old app daily heart rate summary.
 */
public class OldHealthHeartRate {

    private long dId;
    private boolean isUpload;
    private long rateDataId;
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
    /**
     * May be null; no default is set.
     */
    private Date date;

    /**
     * The no-argument constructor leaves every number at 0, isUpload false and date null until the
     * setters fill them.
     */
    public OldHealthHeartRate() {
    }

    /**
     * Arguments are assigned in field-list order. date is kept by reference, so later changes to
     * the passed Date object show through getDate. year, month and day are stored apart from date,
     * and nothing here keeps them in step.
     */
    public OldHealthHeartRate(long dId, boolean isUpload, long rateDataId, int year, int month, int day, int startTime, int silentHeart, int burn_fat_threshold, int aerobic_threshold, int limit_threshold, int burn_fat_mins, int aerobic_mins, int limit_mins, Date date) {
        this.dId = dId;
        this.isUpload = isUpload;
        this.rateDataId = rateDataId;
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
        this.date = date;
    }

    public long getDId() {
        return dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public boolean getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public long getRateDataId() {
        return rateDataId;
    }

    public void setRateDataId(long rateDataId) {
        this.rateDataId = rateDataId;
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

    public Date getDate() {
        return date;
    }

    /**
     * Stores the reference as given; passing null clears the date.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * The old table has no columns for these; they stay 0 and are not stored.
     */
    private int userMaxHr;
    /**
     * These fields are private with no setter or constructor argument, so they can only change
     * inside this class, and no code here assigns them.
     */
    private int range1;
    private int range2;
    private int range3;
    private int range4;
    private int range5;

    public int getUserMaxHr() {
        return userMaxHr;
    }

    public int getRange1() {
        return range1;
    }

    public int getRange2() {
        return range2;
    }

    public int getRange3() {
        return range3;
    }

    public int getRange4() {
        return range4;
    }

    public int getRange5() {
        return range5;
    }

}
