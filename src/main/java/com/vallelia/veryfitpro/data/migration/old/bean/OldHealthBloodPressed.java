/*
 * Holds one row of the HEALTH_BLOOD_PRESSED table in memory; OldHealthBloodPressedDao builds it
 * through the all-arguments constructor or fills it through the setters. The two long fields are
 * primitive and so can't be null, matching the DAO's two NOT NULL columns, while every boxed
 * Integer, Boolean and Date field can be null for a NULL column.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

import java.util.Date;

public class OldHealthBloodPressed {

    private long dId;
    /**
     * The DAO writes true as 1 and false as 0, and a null value as a NULL column.
     */
    private Boolean isUpload;
    private long bloodPressedDataId;
    private Integer year;
    private Integer month;
    private Integer day;
    private Integer max_bp;
    private Integer minute_offset;
    private Integer sleep_avg_bp;
    /**
     * Stored by the DAO as epoch milliseconds from getTime() and rebuilt with new Date(millis) on
     * read.
     */
    private Date date;

    /**
     * Parameter order follows the DAO's cursor column order; swapping two parameters of the same
     * type, such as year and month, compiles but fills the wrong fields.
     */
    public OldHealthBloodPressed(long dId, Boolean isUpload, long bloodPressedDataId, Integer year,
                              Integer month, Integer day, Integer max_bp, Integer minute_offset,
                              Integer sleep_avg_bp, Date date) {
        this.dId = dId;
        this.isUpload = isUpload;
        this.bloodPressedDataId = bloodPressedDataId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.max_bp = max_bp;
        this.minute_offset = minute_offset;
        this.sleep_avg_bp = sleep_avg_bp;
        this.date = date;
    }

    /**
     * Leaves both longs at zero and every boxed field null until set.
     */
    public OldHealthBloodPressed() {
    }

    public long getDId() {
        return dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public Boolean getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(Boolean isUpload) {
        this.isUpload = isUpload;
    }

    public long getBloodPressedDataId() {
        return bloodPressedDataId;
    }

    public void setBloodPressedDataId(long bloodPressedDataId) {
        this.bloodPressedDataId = bloodPressedDataId;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public Integer getMax_bp() {
        return max_bp;
    }

    public void setMax_bp(Integer max_bp) {
        this.max_bp = max_bp;
    }

    public Integer getMinute_offset() {
        return minute_offset;
    }

    public void setMinute_offset(Integer minute_offset) {
        this.minute_offset = minute_offset;
    }

    public Integer getSleep_avg_bp() {
        return sleep_avg_bp;
    }

    public void setSleep_avg_bp(Integer sleep_avg_bp) {
        this.sleep_avg_bp = sleep_avg_bp;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
