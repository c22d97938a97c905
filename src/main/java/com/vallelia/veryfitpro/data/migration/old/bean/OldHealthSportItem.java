/*
 * Plain holder for one old sport detail row: a sportDataId, an isUpload flag, a step count, active
 * time, calory and distance as ints, and a Date. Fields are set by the constructor or the setters
 * and returned unchanged.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

import java.util.Date;

/**
 * Old app sport detail entry.
 */
public class OldHealthSportItem {

    /**
     * Unlike the other old beans, this one has no dId field; sportDataId is the only id it keeps.
     */
    private long sportDataId;
    private boolean isUpload;
    private int stepCount;
    private int activeTime;
    private int calory;
    private int distance;
    private Date date;

    /**
     * Starts with all numbers at 0, isUpload false and date null.
     */
    public OldHealthSportItem() {
    }

    /**
     * Values are assigned as given with no checks. date is kept by reference and may be null.
     */
    public OldHealthSportItem(long sportDataId, boolean isUpload, int stepCount, int activeTime, int calory, int distance, Date date) {
        this.sportDataId = sportDataId;
        this.isUpload = isUpload;
        this.stepCount = stepCount;
        this.activeTime = activeTime;
        this.calory = calory;
        this.distance = distance;
        this.date = date;
    }

    public long getSportDataId() {
        return sportDataId;
    }

    public void setSportDataId(long sportDataId) {
        this.sportDataId = sportDataId;
    }

    public boolean getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    public int getCalory() {
        return calory;
    }

    public void setCalory(int calory) {
        this.calory = calory;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
