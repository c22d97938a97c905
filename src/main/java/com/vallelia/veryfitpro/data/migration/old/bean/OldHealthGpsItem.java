/*
 * Plain holder for one old GPS track point: a dId, a date as a long, and longitude and latitude as
 * boxed Double values. OldHealthGpsItemDao reads and writes it.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * One point of an old app GPS track.
 */
public class OldHealthGpsItem {

    private long dId;
    /**
     * Uses Double rather than double so that a point with no position can hold null, which matches
     * the nullable REAL columns.
     */
    private Double longitude;
    private Double latitude;
    private long date;

    public OldHealthGpsItem() {
    }

    public OldHealthGpsItem(long dId, Double longitude, Double latitude, long date) {
        this.dId = dId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.date = date;
    }

    public long getDId() {
        return dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

}
