/*
 * Stands in for com.vallelia.ble.gps.database.HealthGpsItem of the fitness band maker's SDK (a GPS point), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.gps.database;

public class HealthGpsItem {
    private Double longitude;
    private Double latitude;
    private long date;

    public Double getLongitude() {
        return longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public long getDate() {
        return date;
    }
}
