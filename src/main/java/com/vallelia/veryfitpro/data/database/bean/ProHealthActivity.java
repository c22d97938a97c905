/*
 * Holds one activity record as private fields behind getters and setters. These cover the device
 * address, the start time split into year through second, and counters such as steps, duration,
 * calories and distance. They also hold heart-rate figures, heart-rate samples kept as one JSON
 * string with their interval, the data source, an upload flag and a Date. It implements
 * Serializable, and every field is a primitive, String, Long or Date, all of which Java
 * serialization can write. No method computes or checks anything, so consistency between fields is
 * left to the code that fills them.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * One sport activity (run, walk ...). dataFrom: 1 recorded by the app, 2 by the band.
 */
public class ProHealthActivity implements Serializable {

    /**
     * Boxed so it can be null, unlike the primitive fields, which default to 0 or false when the
     * no-argument constructor is used.
     */
    private Long activityId;
    private String macAddress;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    /**
     * hr_data_interval_minute belongs with hr_data_vlaue_json. The JSON is held only as text, and
     * nothing in this class parses it or checks it against the interval.
     */
    private int hr_data_interval_minute;
    private int type;
    private int step;
    private int durations;
    private int calories;
    private int distance;
    /**
     * avg_hr_value and max_hr_value are stored independently; nothing here relates one to the
     * other.
     */
    private int avg_hr_value;
    private int max_hr_value;
    /**
     * burn_fat_mins, aerobic_mins and limit_mins are separate counts; no method sums them or
     * compares them with durations.
     */
    private int burn_fat_mins;
    private int aerobic_mins;
    private int limit_mins;
    private String hr_data_vlaue_json;
    private int dataFrom;
    /**
     * Exposed as getIsUploaded and setIsUploaded, and false after the no-argument constructor.
     */
    private boolean isUploaded;
    /**
     * A mutable java.util.Date: getDate and setDate hand over the same reference, so changing the
     * returned object also changes this record's date.
     */
    private Date date;

    public ProHealthActivity() {
    }

    /**
     * Takes all 23 fields in declaration order, from activityId to date, and assigns each one
     * unchanged. Adjacent ints such as step and durations can be swapped without a compile error.
     */
    public ProHealthActivity(Long activityId, String macAddress, int year, int month, int day, int hour, int minute, int second, int hr_data_interval_minute, int type, int step, int durations, int calories, int distance, int avg_hr_value, int max_hr_value, int burn_fat_mins, int aerobic_mins, int limit_mins, String hr_data_vlaue_json, int dataFrom, boolean isUploaded, Date date) {
        this.activityId = activityId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.hr_data_interval_minute = hr_data_interval_minute;
        this.type = type;
        this.step = step;
        this.durations = durations;
        this.calories = calories;
        this.distance = distance;
        this.avg_hr_value = avg_hr_value;
        this.max_hr_value = max_hr_value;
        this.burn_fat_mins = burn_fat_mins;
        this.aerobic_mins = aerobic_mins;
        this.limit_mins = limit_mins;
        this.hr_data_vlaue_json = hr_data_vlaue_json;
        this.dataFrom = dataFrom;
        this.isUploaded = isUploaded;
        this.date = date;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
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

    public int getHr_data_interval_minute() {
        return hr_data_interval_minute;
    }

    public void setHr_data_interval_minute(int hr_data_interval_minute) {
        this.hr_data_interval_minute = hr_data_interval_minute;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDurations() {
        return durations;
    }

    public void setDurations(int durations) {
        this.durations = durations;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getAvg_hr_value() {
        return avg_hr_value;
    }

    public void setAvg_hr_value(int avg_hr_value) {
        this.avg_hr_value = avg_hr_value;
    }

    public int getMax_hr_value() {
        return max_hr_value;
    }

    public void setMax_hr_value(int max_hr_value) {
        this.max_hr_value = max_hr_value;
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

    public String getHr_data_vlaue_json() {
        return hr_data_vlaue_json;
    }

    public void setHr_data_vlaue_json(String hr_data_vlaue_json) {
        this.hr_data_vlaue_json = hr_data_vlaue_json;
    }

    public int getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(int dataFrom) {
        this.dataFrom = dataFrom;
    }

    public boolean getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
