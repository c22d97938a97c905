/*
 * Gson row of health_sport_data.json: one device day's totals plus equal time slots. Restore dates
 * slot i at start_time + i × time_space minutes after the day's date.
 */
package com.vallelia.veryfitpro.data.backup.jsonbean;

import java.util.List;

public class BackupHealthSportJson {

    public int year;
    public int month;
    public int day;
    public int total_step_count;
    public int total_distance;
    public int total_active_time;
    public int total_calory;
    public int time_space;
    public int start_time;
    public String device_mac_address;
    public List<BackupHealthSportItemJson> items;

    public static class BackupHealthSportItemJson {
        public int step_count;
        public int distance;
        public int active_time;
        public int calory;
    }
}
