/*
 * Gson row of health_activity_data.json: one workout, identified by device MAC and start time to
 * the second. Restore copies each field to a ProHealthActivity, including hr_data_vlaue_json as
 * unchanged text.
 */
package com.vallelia.veryfitpro.data.backup.jsonbean;

public class BackupHealthActivityJson {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int type;
    public int calories;
    public int step;
    public int durations;
    public int distance;
    public int burn_fat_mins;
    public int aerobic_mins;
    public int limit_mins;
    public int avg_hr_value;
    public int max_hr_value;
    public int data_from;
    public int hr_data_interval_minute;
    public String hr_data_vlaue_json;
    public String device_mac_address;
}
