/*
 * Gson row of health_blood_pressed_data.json: one device day's blood pressure summary with its
 * readings. Each reading's date is in seconds, and restore multiplies it by 1000.
 */
package com.vallelia.veryfitpro.data.backup.jsonbean;

import java.util.List;

public class BackupHealthBloodPressedJson {
    public int year;
    public int month;
    public int day;
    public int minute_offset;
    public String device_mac_address;
    public int sleep_avg_bp;
    public int max_bp;
    public List<BackupHealthBloodPressedItemJson> items;

    public static class BackupHealthBloodPressedItemJson {
        public int dias_blood;
        public int sys_blood;
        public int data_from;
        public long date;
    }
}
