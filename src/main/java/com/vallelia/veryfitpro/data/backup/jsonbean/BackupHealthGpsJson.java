/*
 * Gson row of health_gps_data.json: one track, with its device, start time and points. Restore
 * gives every point the track's timestamp. Coordinates are boxed Double values.
 */
package com.vallelia.veryfitpro.data.backup.jsonbean;

import java.util.List;

public class BackupHealthGpsJson {

    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int data_interval;
    public String device_mac_address;
    public List<BackupHealthGpsItemJson> items;

    public static class BackupHealthGpsItemJson {
        public Double latitude;
        public Double longitude;
    }
}
