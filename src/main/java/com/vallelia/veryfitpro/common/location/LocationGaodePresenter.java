/*
 * Adapts the AMap location client to the base presenter: init builds one high-accuracy client
 * using the interval the base just set, and start and stop drive that client. Each callback is
 * converted into a LocationMessage of type 202 and handed to the base's final filtering overload.
 * A test flag replaces real coordinates with a synthetic track that creeps forward on every fix.
 */
package com.vallelia.veryfitpro.common.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.veryfitpro.common.bean.LatLngBean;

public class LocationGaodePresenter extends BaseLocationPresenter implements AMapLocationListener {

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    @Override
    public void init( Context mContext) {
        super.init(mContext);
        // Keeps repeated init calls from creating a second client, while super.init still resets
        // distance and start point each time.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mContext);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setInterval(UPDATE_INTERVAL);
            mlocationClient.setLocationOption(mLocationOption);
            mLocationOption.setMockEnable(true);//允许模拟位置
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Releases the client; reached both from the base's one-shot handling and from the
        // service.
        mlocationClient.onDestroy();
    }

    @Override
    public void startLocation(boolean isOnce) {
        if (mlocationClient == null)
            throw new IllegalArgumentException("init not call");
        super.startLocation(isOnce);
        LogUtil.d("startLocation");
        // Without permission it returns silently, but the once flag has already been recorded by
        // super.startLocation.
        if (!checkLocationPremission())
            return;
        mlocationClient.startLocation();
    }

    @Override
    public void stopLocation() {
        if(mlocationClient==null)
            throw new IllegalArgumentException("init not call");
        super.stopLocation();
        mlocationClient.stopLocation();
        LogUtil.d("stopLocation");
    }

    int count=0;
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A missing fix or nonzero error code reaches the base as null.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            LogUtil.d("定位失败");
            super.onLocationChanged(null);
            return;
        }

        //坐标
        LatLngBean currentLatLng = new LatLngBean();
        setLatLng(currentLatLng,aMapLocation);
        LocationMessage locationMes = new LocationMessage(202, currentLatLng);
        locationMes.accurac = aMapLocation.getAccuracy();
        locationMes.city = aMapLocation.getCity();
        locationMes.country =aMapLocation.getCountry();
        locationMes.speed = StringUtil.format("%.2f", aMapLocation.getSpeed());//速度
        locationMes.gpsAccuracyStatus = translateGps(aMapLocation.getGpsAccuracyStatus());


        // The LocationMessage argument type selects the base class overload, which filters and
        // posts the message.
        onLocationChanged(locationMes);
    }

    private void setLatLng(LatLngBean currentLatLng, AMapLocation aMapLocation) {
        // Test mode alternates steps: count 1 adds 0.00007 to latitude and 0.00005 to longitude,
        // count 2 the reverse, so consecutive points are several metres apart and pass the
        // one-metre filter; altitude keeps its previous value.
        if(isTest){
            count++;
            if (count % 2 == 0) {
                lat += 0.00005;
                lng += 0.00007;
            } else {
                lat += 0.00007;
                lng += 0.00005;
            }
            // Forced to 1, which translateGps reports as 0.
            aMapLocation.setGpsAccuracyStatus(1);

        }else{
            lat=aMapLocation.getLatitude();
            lng=aMapLocation.getLongitude();
            altitude=aMapLocation.getAltitude();
        }
        currentLatLng.setLatitude(lat);
        currentLatLng.setLongitude(lng);
        currentLatLng.setAltitude(altitude);
    }

    private int translateGps(int accuracyStatus) {
        // Maps the client's status codes: 0 becomes 2, 1 becomes 0, any other value 1.
        switch (accuracyStatus){
            case 0:
               return 2;
            case 1:
                return 0;
        }
        return 1;
    }


}
