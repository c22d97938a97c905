package com.vallelia.veryfitpro.data.database.bean;

/**
 * A night-time window (start and end time) with the band's switch value in onOff (0x55 off).
 */
public class SleepPeriod {
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public int onOff;

    @Override
    public String toString() {
        return "SleepPeriod{startHour=" + startHour + ", startMinute=" + startMinute + ", endHour=" + endHour
                + ", endMinute=" + endMinute + ", onOff=" + onOff + "}";
    }
}
