package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * Raise-to-wake setting as the old app kept it (JSON in its device preferences).
 */
public class OldUpHandGestrue {
    public int onOff;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public int showSecond;
    public int hasTimeRange;
}
