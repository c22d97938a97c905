/*
 * Stands in for com.vallelia.ble.gps.model.GpsStatus of the fitness band maker's SDK (GPS status), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.gps.model;

public class GpsStatus {
    public int gps_run_status;
}
