/*
 * A sport timeline entry for runs, adding a long time field and replacing the type set by the
 * parent.
 */
package com.vallelia.veryfitpro.common.bean;

public class TimeLineRunData extends TimeLineSportTypeData {
    private long time;

    public TimeLineRunData() {
        super();
        // The parent constructor has already set type 1; this line replaces it with 2, so the
        // order matters.
        type = 2;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Unlike the parent's toString, this one includes hasLatLng, type and date, but not
        // hasHeartRate.
        return "TimeLineRunData{" +
                "time=" + time +
                ", hasLatLng=" + hasLatLng +
                ", sportData=" + sportData +
                ", values=" + values +
                ", type=" + type +
                ", date='" + date + '\'' +
                '}';
    }
}
