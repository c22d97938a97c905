/*
 * Holds one old app activity row: a dId, a date as a long number, and the activity details as
 * unparsed text that readers must decode themselves.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * Old app activity record; activityData holds the JSON of OldHealthActivityJsonData.
 */
public class OldHealthActivity {

    private long dId;
    private long date;
    private String activityData;

    public OldHealthActivity() {
    }

    /**
     * Values are kept exactly as passed, and nothing checks whether activityData is null or empty.
     */
    public OldHealthActivity(long dId, long date, String activityData) {
        this.dId = dId;
        this.date = date;
        this.activityData = activityData;
    }

    public long getDId() {
        return dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getActivityData() {
        return activityData;
    }

    public void setActivityData(String activityData) {
        this.activityData = activityData;
    }

}
