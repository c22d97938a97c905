// Stand-in for the AMap location SDK's fix (com.amap.api.location.AMapLocation): an Android Location
// plus an error code (0 = a good fix), the city and country found for it, and a GPS accuracy status
// (1 good, 0 bad, -1 unknown).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int SUCCESS = 0;
    /** The app may not read the location. */
    public static final int ERROR_NO_PERMISSION = 12;
    /** A mock fix while mock fixes are not allowed. */
    public static final int ERROR_MOCK_FIX = 15;
    public static final int GPS_ACCURACY_GOOD = 1;
    public static final int GPS_ACCURACY_BAD = 0;
    public static final int GPS_ACCURACY_UNKNOWN = -1;

    private int errorCode = SUCCESS;
    private String city;
    private String country;
    private int gpsAccuracyStatus = GPS_ACCURACY_UNKNOWN;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    void setCountry(String country) {
        this.country = country;
    }

    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    public void setGpsAccuracyStatus(int gpsAccuracyStatus) {
        this.gpsAccuracyStatus = gpsAccuracyStatus;
    }
}
