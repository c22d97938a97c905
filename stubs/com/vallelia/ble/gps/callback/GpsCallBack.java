/*
 * Stands in for com.vallelia.ble.gps.callback.GpsCallBack of the fitness band maker's SDK (GPS callbacks), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.gps.callback;

import com.vallelia.ble.gps.model.GPSInfo;
import com.vallelia.ble.gps.model.GpsHotStartParam;
import com.vallelia.ble.gps.model.GpsStatus;

public class GpsCallBack {
    public interface IGetGpsInfoCallBack {
        void onGetGpsStatus(GpsStatus gpsStatus);

        void onGetGpsInfo(GPSInfo gpsInfo);

        void onGetHotStartGpsPara(GpsHotStartParam param);
    }
}
