/*
 * Holds one do-not-disturb record: an on/off flag and a window from startHour:startMinute to
 * endHour:endMinute, keyed by dId. Unlike dId, the flag and time fields are public, so callers may
 * use them directly or through the getters and setters, which add no logic. No value is
 * range-checked.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * Old app do-not-disturb setting of a device.
 */
public class OldNotDisturb {

    private long dId;
    /**
     * Read through getOnOFf, not an isOnOFf getter, since the accessor names follow the field name
     * as written.
     */
    public boolean onOFf;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;

    /**
     * Leaves the flag false and all times zero.
     */
    public OldNotDisturb() {
    }

    public OldNotDisturb(long dId, boolean onOFf, int startHour, int startMinute, int endHour, int endMinute) {
        this.dId = dId;
        this.onOFf = onOFf;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public long getDId() {
        return dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public boolean getOnOFf() {
        return onOFf;
    }

    public void setOnOFf(boolean onOFf) {
        this.onOFf = onOFf;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

}
