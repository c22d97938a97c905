/*
 * Holds one swimming activity as plain fields, each with a getter and setter, plus its per-item
 * details in items. The start time is kept twice: as separate year-to-second ints and as date.
 * Nothing here keeps the two in step, so a caller that changes one must change the other. Every
 * value is stored exactly as given, with no check or conversion.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.util.Date;
import java.util.List;

/**
 * One swimming activity.
 */
public class ProHealthSwimming {

    /**
     * Row key; boxed, so unlike the int fields it can be null.
     */
    private Long dataId;
    /**
     * Kept as any string; nothing here checks its format.
     */
    private String macAddress;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    /**
     * type and swimmingPosture are plain int codes; this class gives them no meaning and accepts
     * any value.
     */
    private int type;
    private int calories;
    private int distance;
    private int trips;
    private int averageSWOLF;
    private int totalStrokesNumber;
    private int swimmingPosture;
    private int poolDistance;
    /**
     * Kept by reference: the constructor, setItems and getItems all share the caller's list, so a
     * change to that list shows through this object. It stays null when the default constructor is
     * used and setItems is never called.
     */
    private List<ProHealthSwimmingDetail> items;
    /**
     * A mutable Date held by reference, like items; changing the Date that was passed in changes
     * this record's value.
     */
    private Date date;

    public ProHealthSwimming() {
    }

    /**
     * Sets every field in declaration order. Many adjacent parameters share the int type, so a
     * swapped pair such as distance and trips compiles and is stored without complaint.
     */
    public ProHealthSwimming(Long dataId, String macAddress, int year, int month, int day, int hour, int minute, int second, int type, int calories, int distance, int trips, int averageSWOLF, int totalStrokesNumber, int swimmingPosture, int poolDistance, List<ProHealthSwimmingDetail> items, Date date) {
        this.dataId = dataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.type = type;
        this.calories = calories;
        this.distance = distance;
        this.trips = trips;
        this.averageSWOLF = averageSWOLF;
        this.totalStrokesNumber = totalStrokesNumber;
        this.swimmingPosture = swimmingPosture;
        this.poolDistance = poolDistance;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getTrips() {
        return trips;
    }

    public void setTrips(int trips) {
        this.trips = trips;
    }

    public int getAverageSWOLF() {
        return averageSWOLF;
    }

    public void setAverageSWOLF(int averageSWOLF) {
        this.averageSWOLF = averageSWOLF;
    }

    public int getTotalStrokesNumber() {
        return totalStrokesNumber;
    }

    public void setTotalStrokesNumber(int totalStrokesNumber) {
        this.totalStrokesNumber = totalStrokesNumber;
    }

    public int getSwimmingPosture() {
        return swimmingPosture;
    }

    public void setSwimmingPosture(int swimmingPosture) {
        this.swimmingPosture = swimmingPosture;
    }

    public int getPoolDistance() {
        return poolDistance;
    }

    public void setPoolDistance(int poolDistance) {
        this.poolDistance = poolDistance;
    }

    public List<ProHealthSwimmingDetail> getItems() {
        return items;
    }

    public void setItems(List<ProHealthSwimmingDetail> items) {
        this.items = items;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
