/*
 * Holds one row of the HEALTH_SLEEP_ITEM table: a sleep data id, an upload flag, a sleep type
 * code, a minute offset from midnight and an optional date. OldHealthSleepItemDao fills it through
 * the five-argument constructor or through the setters when reading rows, and reads it back
 * through the getters when binding insert values.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

import java.util.Date;

public class OldHealthSleepItem {
    private long sleepDataId;
    private boolean isUpload;
    /**
     * 睡眠类型
     */
    private int sleepStatus;
    /**
     * 距离当天0点的偏移，单位分钟
     */
    private int offsetMinute;
    private Date date;

    /**
     * Takes offsetMinute before sleepStatus, unlike the field order, because that is the column
     * order the DAO reads; both are int, so swapped arguments still compile.
     */
    public OldHealthSleepItem(long sleepDataId, boolean isUpload, int offsetMinute, int sleepStatus, Date date) {
        this.sleepDataId = sleepDataId;
        this.isUpload = isUpload;
        this.offsetMinute = offsetMinute;
        this.sleepStatus = sleepStatus;
        this.date = date;
    }

    public OldHealthSleepItem() {
    }

    public long getSleepDataId() {
        return this.sleepDataId;
    }

    public void setSleepDataId(long sleepDataId) {
        this.sleepDataId = sleepDataId;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public int getOffsetMinute() {
        return this.offsetMinute;
    }

    public void setOffsetMinute(int offsetMinute) {
        this.offsetMinute = offsetMinute;
    }

    public int getSleepStatus() {
        return this.sleepStatus;
    }

    public void setSleepStatus(int sleepStatus) {
        this.sleepStatus = sleepStatus;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
