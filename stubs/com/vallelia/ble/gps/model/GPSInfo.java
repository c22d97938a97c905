/*
 * Stands in for com.vallelia.ble.gps.model.GPSInfo of the fitness band maker's SDK (GPS info), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.gps.model;

public class GPSInfo {

    @Override
    public String toString() {
        return "GPSInfo" + new com.google.gson.Gson().toJson(this);
    }
}
