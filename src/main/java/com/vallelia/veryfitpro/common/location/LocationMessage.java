package com.vallelia.veryfitpro.common.location;

import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.common.bean.LatLngBean;

/**
 * A location fix posted over EventBus (type 202 for a position update). totalDistance is the
 * track length so far in metres; isValid is cleared for points filtered as noise; accurac is the
 * fix accuracy in metres; speed is text with two decimals; gpsAccuracyStatus is 0 good, 1 weak,
 * 2 none.
 */
public class LocationMessage extends BaseMessage<LatLngBean> {

    public String country;
    public String city;
    public float accurac;
    public int totalDistance;
    public boolean isValid = true;
    public String speed;
    public int gpsAccuracyStatus;

    public LocationMessage(int type, LatLngBean data) {
        super(type, data);
    }

    @Override
    public String toString() {
        return "LocationMessage{" +
                "type=" + getType() +
                ", data=" + getData() +
                ", country='" + country + '\'' +
                ", city='" + city + '\'' +
                ", accurac=" + accurac +
                ", totalDistance=" + totalDistance +
                ", isValid=" + isValid +
                ", speed='" + speed + '\'' +
                ", gpsAccuracyStatus=" + gpsAccuracyStatus +
                '}';
    }
}
