/*
 * Holds one row of the HEALTH_BLOOD_PRESSED_ITEM table in memory, built by
 * OldHealthBloodPressedItemDao through the all-arguments constructor or filled through its
 * setters.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

import java.util.Date;

public class OldHealthBloodPressedItem {

    /**
     * Primitive, so never null; it backs the table's only NOT NULL column.
     */
    private long bloodPressedDataItemId;

    /**
     * The DAO writes true as 1 and false as 0 and reads any nonzero value as true; null maps to a
     * NULL column.
     */
    private Boolean isUpload;
    private Integer offset;
    private Integer dias_blood;
    private Integer sys_blood;

    /**
     * Encoded by the DAO the same way as isUpload.
     */
    private Boolean is_app_save;

    /**
     * Kept by the DAO as epoch milliseconds.
     */
    private Date date;

    /**
     * Parameter order follows the DAO's cursor column order; the three Integers or the two
     * Booleans can be swapped without a compile error.
     */
    public OldHealthBloodPressedItem(long bloodPressedDataItemId, Boolean isUpload,
                                  Integer offset, Integer dias_blood, Integer sys_blood,
                                  Boolean is_app_save, Date date) {
        this.bloodPressedDataItemId = bloodPressedDataItemId;
        this.isUpload = isUpload;
        this.offset = offset;
        this.dias_blood = dias_blood;
        this.sys_blood = sys_blood;
        this.is_app_save = is_app_save;
        this.date = date;
    }

    public OldHealthBloodPressedItem() {
    }

    public long getBloodPressedDataItemId() {
        return bloodPressedDataItemId;
    }

    public void setBloodPressedDataItemId(long bloodPressedDataItemId) {
        this.bloodPressedDataItemId = bloodPressedDataItemId;
    }

    public Boolean getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(Boolean isUpload) {
        this.isUpload = isUpload;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getDias_blood() {
        return dias_blood;
    }

    public void setDias_blood(Integer dias_blood) {
        this.dias_blood = dias_blood;
    }

    public Integer getSys_blood() {
        return sys_blood;
    }

    public void setSys_blood(Integer sys_blood) {
        this.sys_blood = sys_blood;
    }

    public Boolean getIs_app_save() {
        return is_app_save;
    }

    public void setIs_app_save(Boolean is_app_save) {
        this.is_app_save = is_app_save;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
