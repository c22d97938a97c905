/*
 * Stands in for com.vallelia.ble.data.manage.database.HealthBloodPressedItem of the fitness band maker's SDK (a health record), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.data.manage.database;

import java.util.Date;

public class HealthBloodPressedItem {
    private int year;
    private int month;
    private int day;
    private int offset;
    private int sys_blood;
    private int dias_blood;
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

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getSys_blood() {
        return sys_blood;
    }

    public void setSys_blood(int sys_blood) {
        this.sys_blood = sys_blood;
    }

    public int getDias_blood() {
        return dias_blood;
    }

    public void setDias_blood(int dias_blood) {
        this.dias_blood = dias_blood;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "HealthBloodPressedItem" + new com.google.gson.Gson().toJson(this);
    }
}
