/*
 * Stands in for com.vallelia.ble.data.manage.database.HealthHeartRateSecond of the fitness band maker's SDK (a health record), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.data.manage.database;

import java.util.Date;
import java.util.List;

public class HealthHeartRateSecond {
    private int year;
    private int month;
    private int day;
    private int startTime;
    private int silentHR;
    private List<HealthHeartRateSecondItem> items;
    private List<HrInterval> hrInterval;
    private Date date;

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

    public List<HealthHeartRateSecondItem> getItems() {
        return items;
    }

    public void setItems(List<HealthHeartRateSecondItem> items) {
        this.items = items;
    }

    public List<HrInterval> getHrInterval() {
        return hrInterval;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public static class HrInterval {
        public int minute;
        public int threshold;
    }

    @Override
    public String toString() {
        return "HealthHeartRateSecond" + new com.google.gson.Gson().toJson(this);
    }
}
