/*
 * Gson row of health_heart_rate_data.json: one device day's heart-rate summary and zone settings.
 * Its samples' offset_minute is the step from the previous sample, counted on from start_time
 * minutes.
 */
package com.vallelia.veryfitpro.data.backup.jsonbean;

import java.util.List;

public class BackupHealthHeartRateJson {
    public int year;
    public int month;
    public int day;
    public int start_time;
    public int silent_heart;
    public int burn_fat_mins;
    public int aerobic_mins;
    public int limit_mins;
    public int user_max_hr;
    public int limit_threshold;
    public int burn_fat_threshold;
    public int aerobic_threshold;
    public String device_mac_address;
    public List<BackupHealthHeartRateItemJson> items;

    public static class BackupHealthHeartRateItemJson {
        public int offset_minute;
        public int heart_rate_value;
    }
}
