/*
 * Holds one heart-rate item row as plain fields with getters and setters, and implements
 * Serializable so instances can be written as Java objects; OldHealthHeartRateItemDao reads and
 * writes it by column position.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

import java.io.Serializable;
import java.util.Date;

public class OldHealthHeartRateItem implements Serializable {
    /**
     * The value is fixed at 1, so serialized instances stay readable while the field layout
     * remains compatible.
     */
    private static final long serialVersionUID = 1L;

    private long rateDataId;
    private boolean isUpload;
    private int offsetMinute;
    private int HeartRaveValue;
    private Date date;

    public OldHealthHeartRateItem(long rateDataId, boolean isUpload, int offsetMinute, int heartRaveValue, Date date) {
        this.rateDataId = rateDataId;
        this.isUpload = isUpload;
        this.offsetMinute = offsetMinute;
        // No this prefix is needed because the field HeartRaveValue differs in case from the
        // parameter heartRaveValue.
        HeartRaveValue = heartRaveValue;
        this.date = date;
    }

    public OldHealthHeartRateItem() {
    }

    public long getRateDataId() {
        return this.rateDataId;
    }

    public void setRateDataId(long rateDataId) {
        this.rateDataId = rateDataId;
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

    public int getHeartRaveValue() {
        return this.HeartRaveValue;
    }

    public void setHeartRaveValue(int HeartRaveValue) {
        this.HeartRaveValue = HeartRaveValue;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
