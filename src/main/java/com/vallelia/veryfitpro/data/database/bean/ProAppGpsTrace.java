/*
 * Holds one GPS point as a boxed longitude and latitude, a start time and a creation-time string,
 * keyed by a private ID. Every value is an object type, so any of them may be null, including the
 * ID before it is assigned.
 */
package com.vallelia.veryfitpro.data.database.bean;

public class ProAppGpsTrace {
    private Long ID;

    public Double longitude;
    public Double latitude;

    public Long startDate;

    public String createTimeString;

    /**
     * The startTime argument, like the setStartDate parameter, is stored in startDate; there is no
     * field named startTime.
     */
    public ProAppGpsTrace(Long ID, Double longitude, Double latitude, Long startTime, String createTimeString) {
        super();
        this.ID = ID;
        this.longitude = longitude;
        this.latitude = latitude;
        this.startDate = startTime;
        this.createTimeString = createTimeString;
    }

    public ProAppGpsTrace() {
        super();
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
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

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startTime) {
        this.startDate = startTime;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }
}
