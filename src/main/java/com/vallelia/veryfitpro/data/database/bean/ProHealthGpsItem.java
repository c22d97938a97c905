/*
 * Data holder for one PRO_HEALTH_GPS_ITEM row, which ProHealthGpsItemDao reads and writes: a
 * device MAC address, a nullable longitude and latitude, and a long date. It holds no reference to
 * a ProHealthGps row; the only fields the two classes share are macAddress and date.
 */
package com.vallelia.veryfitpro.data.database.bean;

/**
 * One GPS point of a band track.
 */
public class ProHealthGpsItem {

    private Long healthGpsItemId;
    private String macAddress;
    /**
     * Boxed Double, so a missing coordinate stays null and is stored as SQL NULL rather than 0.
     */
    private Double longitude;
    private Double latitude;
    private long date;

    public ProHealthGpsItem() {
    }

    public ProHealthGpsItem(Long healthGpsItemId, String macAddress, Double longitude, Double latitude, long date) {
        this.healthGpsItemId = healthGpsItemId;
        this.macAddress = macAddress;
        this.longitude = longitude;
        this.latitude = latitude;
        this.date = date;
    }

    public Long getHealthGpsItemId() {
        return healthGpsItemId;
    }

    public void setHealthGpsItemId(Long healthGpsItemId) {
        this.healthGpsItemId = healthGpsItemId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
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
