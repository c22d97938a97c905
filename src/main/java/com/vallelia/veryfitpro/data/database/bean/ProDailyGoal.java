/*
 * Holds one goal record for ProDailyGoalDao: a nullable id, the starting day as year, month and
 * day, step and sleep targets, a weight target held in two float fields, and a long date. Fields
 * are public and also have getters and setters. ProDailyGoalDao reads and writes through the
 * accessors in column order.
 */
package com.vallelia.veryfitpro.data.database.bean;

/**
 * Goals (steps, sleep minutes, weight) valid from one day on.
 */
public class ProDailyGoal {

    /**
     * Stays null until ProDailyGoalDao inserts the row and stores the generated id through setId.
     */
    private Long id;
    public int year;
    public int month;
    public int day;
    public int step;
    public int sleep;
    /**
     * metricWeight and inchWeight are separate stored values; nothing here derives one from the
     * other, so each is set on its own.
     */
    public float metricWeight;
    public float inchWeight;
    public long date;

    public ProDailyGoal() {
    }

    /**
     * Parameter order matches the PRO_DAILY_GOAL column order that ProDailyGoalDao.readEntity
     * follows.
     */
    public ProDailyGoal(Long id, int year, int month, int day, int step, int sleep, float metricWeight, float inchWeight, long date) {
        this.id = id;
        this.year = year;
        this.month = month;
        this.day = day;
        this.step = step;
        this.sleep = sleep;
        this.metricWeight = metricWeight;
        this.inchWeight = inchWeight;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getSleep() {
        return sleep;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public float getMetricWeight() {
        return metricWeight;
    }

    public void setMetricWeight(float metricWeight) {
        this.metricWeight = metricWeight;
    }

    public float getInchWeight() {
        return inchWeight;
    }

    public void setInchWeight(float inchWeight) {
        this.inchWeight = inchWeight;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

}
