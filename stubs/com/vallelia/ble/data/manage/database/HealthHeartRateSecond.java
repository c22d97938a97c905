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

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getSilentHR() {
        return silentHR;
    }

    public List<HealthHeartRateSecondItem> getItems() {
        return items;
    }

    public List<HrInterval> getHrInterval() {
        return hrInterval;
    }

    public Date getDate() {
        return date;
    }

    public static class HrInterval {
        public int minute;
        public int threshold;
    }
}
