/*
 * A track point with public fields and getters/setters, copyable through clone. isGps and
 * currentTimeMillis have no getters and are read as fields.
 */
package com.vallelia.veryfitpro.common.bean;

import java.io.Serializable;

/**
 * One track point. isGps marks raw GPS (WGS-84) coordinates; currentTimeMillis is the fix time
 * as text in DateUtil.simpleDateFormat.
 */
public class LatLngBean implements Serializable, Cloneable {

    public double latitude;
    public double longitude;
    public double altitude;
    public boolean isGps;
    public String currentTimeMillis;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setCurrentTimeMillis(String currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    /**
     * Returns LatLngBean rather than Object, so callers need no cast.
     */
    @Override
    public LatLngBean clone() {
        // Object.clone copies each field: the doubles and the boolean by value, and the String by
        // reference. Sharing the String is enough because Strings cannot change.
        try {
            return (LatLngBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since the class implements Cloneable; the AssertionError marks that
            // case as impossible rather than returning null.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "LatLngBean{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", altitude=" + altitude +
                ", isGps=" + isGps +
                ", currentTimeMillis='" + currentTimeMillis + '\'' +
                '}';
    }
}
