/*
 * Stands in for com.vallelia.ble.gps.model.GpsHotStartParam of the fitness band maker's SDK (GPS hot start parameters), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.gps.model;

public class GpsHotStartParam {
    private double longitude;
    private double latitude;
    private double altitude;

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
}
