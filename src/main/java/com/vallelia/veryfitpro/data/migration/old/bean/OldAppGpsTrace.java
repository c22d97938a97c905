/*
 * Holds one point of the old latLng table. Latitude and longitude are primitive doubles, while
 * contrailId and time_String are objects that can be null, mirroring the columns OldAppGpsTraceDao
 * lets hold NULL.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

public class OldAppGpsTrace {
    public double latitude;//纬度
    public double longitude;//经度
    /**
     * Boxed Long so a NULL column can come back as null rather than 0.
     */
    public Long contrailId;//轨迹id
    public String time_String;
    public OldAppGpsTrace(double latitude, double longitude, Long contrailId,
            String time_String) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.contrailId = contrailId;
        this.time_String = time_String;
    }
    public OldAppGpsTrace() {
    }
    public double getLatitude() {
        return this.latitude;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public double getLongitude() {
        return this.longitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    public Long getContrailId() {
        return this.contrailId;
    }
    public void setContrailId(Long contrailId) {
        this.contrailId = contrailId;
    }
    public String getTime_String() {
        return this.time_String;
    }
    public void setTime_String(String time_String) {
        this.time_String = time_String;
    }
}
