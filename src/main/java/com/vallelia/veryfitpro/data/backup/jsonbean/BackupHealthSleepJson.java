/*
 * Gson row of health_sleep_data.json: one device day's sleep totals, counts and end time, plus
 * status items placed by offset_minute. Restore copies the end hour and minute onto every item.
 */
package com.vallelia.veryfitpro.data.backup.jsonbean;

import java.util.List;

public class BackupHealthSleepJson {
    public int year;
    public int month;
    public int day;
    public int total_sleep_mins;
    public int light_sleep_mins;
    public int deep_sleep_mins;
    public int light_sleep_count;
    public int deep_sleep_count;
    public int awake_count;
    public int sleep_ended_time_h;
    public int sleep_ended_time_m;

    public String device_mac_address;

    public List<BackupHealthSleepItemJson> items;


    public static class BackupHealthSleepItemJson {
        public int offset_minute;
        public int sleep_status;
    }
}
