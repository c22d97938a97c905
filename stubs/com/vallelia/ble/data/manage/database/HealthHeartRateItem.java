/*
 * Stands in for com.vallelia.ble.data.manage.database.HealthHeartRateItem of the fitness band maker's SDK (a health record), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.data.manage.database;

import java.util.Date;

public class HealthHeartRateItem {
    private int year;
    private int month;
    private int day;
    private int offsetMinute;
    private int heartRaveValue;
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

    public int getOffsetMinute() {
        return offsetMinute;
    }

    public int getHeartRaveValue() {
        return heartRaveValue;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public String toString() {
        return "HealthHeartRateItem" + new com.google.gson.Gson().toJson(this);
    }
}
