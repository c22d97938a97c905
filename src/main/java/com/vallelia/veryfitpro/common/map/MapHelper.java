/*
 * Shared map helpers: straight-line distance through the AMap library, an in-place coordinate
 * conversion, and the source code that MapFactory switches on.
 */
package com.vallelia.veryfitpro.common.map;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.common.bean.LatLngBean;

public class MapHelper {


    public static double getDistance(LatLngBean latLng1, LatLngBean latLng2) {
        return AMapUtils.calculateLineDistance(new LatLng(latLng1.latitude, latLng1.longitude), new LatLng(latLng2.latitude, latLng2.longitude));
    }

    /**
     * Changes the given bean in place and returns nothing: its longitude and latitude are replaced
     * by values computed from polar form plus fixed offsets.
     */
    public static void gaoDeToBaidu(LatLngBean latLngBean) {
        double gg_lon = latLngBean.getLongitude();
        double gg_lat = latLngBean.getLatitude();
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        gg_lon = z * Math.cos(theta) + 0.0065;
        gg_lat = z * Math.sin(theta) + 0.006;
        latLngBean.longitude = gg_lon;
        latLngBean.latitude = gg_lat;
    }

    /**
     * Returns the saved code when one exists. Only when nothing is stored (-1) does it work out a
     * code from the country and Play Services, and that result is never saved, so it is worked out
     * again on every call.
     */
    public static int getMapSource() {
        int mapSource = (int) SPUtils.get("MAP_SOUCE_KEY", -1);
        if (mapSource == -1) {
            String country = (String) SPUtils.get("COUNTRY_KEY", "");//国家
            if ("\u4e2d\u56fd".equals(country)) {
                mapSource = 1;
            } else {
                if (GoogleMap.checkPlayServices(IdoApp.getAppContext())) {
                    mapSource = 2;
                } else {
                    mapSource = 0;
                }
            }
        }
        return mapSource;
    }
}
