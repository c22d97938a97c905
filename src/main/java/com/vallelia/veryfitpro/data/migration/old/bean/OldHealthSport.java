/*
 * Holds one day's sport summary from the HEALTH_SPORT table: a record id, a sport data id, the
 * year, month and day, the day's total steps, calories, distance and active time, a start time
 * counted from midnight, a timeSpace value, an upload flag and an optional date. OldHealthSportDao
 * builds it with the thirteen-argument constructor and reads it back through the getters. Most
 * fields are also public, so code can read or write them directly without the accessors.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

import java.io.Serializable;
import java.util.Date;

public class OldHealthSport implements Serializable {
    /**
     * Fixed at 1 so Java serialization keeps accepting streams written by this class after
     * compatible edits; changing it makes older serialized objects fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    public long dId;
    public long sportDataId;
    public int year;
    public int month;
    public int day;
    /**
     * 当天总步数
     */
    public int totalStepCount;
    /**
     * 总热量
     */
    public int totalCalory;
    /**
     * 总距离
     */
    public int totalDistance;
    /**
     * 总运动时间
     */
    public int totalActiveTime;
    /**
     * 0 点开始的时间
     */
    public int startTime;
    public int timeSpace;

    public boolean isUpload;

    /**
     * Unlike the other fields, date is private and reachable only through getDate and setDate; it
     * may be null, which the DAO stores as a NULL column.
     */
    private Date date;

    /**
     * Parameter order follows the HEALTH_SPORT column order used by the DAO, with isUpload second;
     * eight int arguments sit side by side, so a swapped pair compiles silently.
     */
    public OldHealthSport(long dId, boolean isUpload, long sportDataId, int year, int month, int day, int totalStepCount, int totalCalory, int totalDistance,
                          int totalActiveTime, int startTime, int timeSpace, Date date) {
        this.dId = dId;
        this.isUpload = isUpload;
        this.sportDataId = sportDataId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.totalStepCount = totalStepCount;
        this.totalCalory = totalCalory;
        this.totalDistance = totalDistance;
        this.totalActiveTime = totalActiveTime;
        this.startTime = startTime;
        this.timeSpace = timeSpace;
        this.date = date;
    }

    public OldHealthSport() {
    }

    public long getDId() {
        return this.dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public long getSportDataId() {
        return this.sportDataId;
    }

    public void setSportDataId(long sportDataId) {
        this.sportDataId = sportDataId;
    }

    public int getYear() {
        return this.year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return this.month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return this.day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getTotalStepCount() {
        return this.totalStepCount;
    }

    public void setTotalStepCount(int totalStepCount) {
        this.totalStepCount = totalStepCount;
    }

    public int getTotalCalory() {
        return this.totalCalory;
    }

    public void setTotalCalory(int totalCalory) {
        this.totalCalory = totalCalory;
    }

    public int getTotalDistance() {
        return this.totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getTotalActiveTime() {
        return this.totalActiveTime;
    }

    public void setTotalActiveTime(int totalActiveTime) {
        this.totalActiveTime = totalActiveTime;
    }

    public int getStartTime() {
        return this.startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getTimeSpace() {
        return this.timeSpace;
    }

    public void setTimeSpace(int timeSpace) {
        this.timeSpace = timeSpace;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
