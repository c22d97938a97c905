package com.vallelia.veryfitpro.common.bean;

/**
 * One split of a run: the unit count it ends at (as shown), the average pace so far in seconds
 * per unit, and the time used so far in seconds.
 */
public class HistoryRecordDetailsData {

    private String distance;
    private int paceSpeed;
    private long useTime;

    public HistoryRecordDetailsData(String distance, int paceSpeed, long useTime) {
        this.distance = distance;
        this.paceSpeed = paceSpeed;
        this.useTime = useTime;
    }

    public String getDistance() {
        return distance;
    }

    public int getPaceSpeed() {
        return paceSpeed;
    }

    public long getUseTime() {
        return useTime;
    }

    @Override
    public String toString() {
        return "HistoryRecordDetailsData{distance='" + distance + "', paceSpeed=" + paceSpeed + ", useTime=" + useTime + '}';
    }
}
