/*
 * Turns raw location fixes into filtered track events: a subclass passes each fix, or null for a
 * failure, to onLocationChanged. That method drops points under one metre from the last accepted
 * point, flags low-accuracy points invalid, adds whole metres to totalDistance and posts the
 * message on the event bus. In one-shot mode the first fix is also saved to shared preferences and
 * the provider is stopped and released. init must run first, since it sets the update interval and
 * resets the distance and starting coordinates that subclasses read.
 */
package com.vallelia.veryfitpro.common.location;

import android.Manifest;
import android.content.Context;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.PermissionUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.base.IBaseLocation;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.map.MapHelper;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.EventBusHelper;

import java.util.Date;

public abstract class BaseLocationPresenter extends BasePresenter implements IBaseLocation {

    private static final int LOCATION_MAX_TIME = 3;
    /**
     * Zero until init calls setPeriod, which sets 4000; subclasses read it after calling
     * super.init.
     */
    protected int UPDATE_INTERVAL = 0;
    protected boolean onceLocation = false;
    /**
     * Accumulated metres; being an int, each added double distance is truncated, e.g. 3.7 adds 3.
     */
    protected int totalDistance = 0;
    public static boolean isTest = false;
    /**
     * Last accepted point; the next fix is measured from it, and it only moves when a fix passes
     * both filters.
     */
    protected LatLngBean lastLatlng;
    private int locationTime;

    private void setPeriod() {
        UPDATE_INTERVAL = 4000;
    }

    @Override
    public void startLocation(boolean isOnce) {
        LogUtil.d("startLocation  isOnce:" + isOnce + "," + toString());
        this.onceLocation = isOnce;
    }

    protected boolean checkLocationPremission() {
        return PermissionUtil.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public void stopLocation() {
        LogUtil.d("stopLocation ," + toString());
    }

    @Override
    public void init(Context mContext) {
        setPeriod();
        totalDistance = 0;
        // Starting coordinates that test-mode subclasses step forward from; reset on every init.
        lat=22.68586;
        lng=113.980724;

    }

    @Override
    public void onDestory() {
        LogUtil.d("onDestory ," + toString());
    }

    @Override
    public final void onLocationChanged(LocationMessage msg) {
        // A failed fix posts nothing; in one-shot mode it only bumps a counter.
        if (msg == null) {
            if (onceLocation) {
                int cu = locationTime;
                locationTime++;
            }
            return;
        }
        // One-shot handling runs before filtering, so the first fix is saved and the provider
        // stopped even if that fix is then filtered out.
        handlerOnceLocation(msg);
        LatLngBean currentLatLng = msg.getData();
        if (lastLatlng == null) {
            //第一个点
            lastLatlng = currentLatLng;
        } else {
            double distance = MapHelper.getDistance(currentLatLng, lastLatlng);
            //过滤轨迹异常数据
            if (distance < 1 ) {//过滤掉 少于1米的点
                LogUtil.d("轨迹点过滤----distance:" + distance);
                msg.isValid = false;
                return;
            }
            //精度过低的点标记为无效
            if (msg.accurac > 300.0F) {
                LogUtil.d("轨迹点过滤----Accuracy:" + msg.accurac);
                msg.isValid = false;
            } else {
                lastLatlng = currentLatLng;
                totalDistance += distance;
            }
        }
        currentLatLng.setCurrentTimeMillis(DateUtil.format(DateUtil.simpleDateFormat, new Date()));
        msg.totalDistance = totalDistance;
        EventBusHelper.post(msg);
    }

    private void handlerOnceLocation(LocationMessage msg) {
        if (!onceLocation)
            return;
        saveLocation(msg);
        stopLocation();
        onDestory();
    }

    private void saveLocation(LocationMessage msg) {
        String pointKey = NumUtil.formatPoint(msg.getData().getLongitude(), 6) + "," + NumUtil.formatPoint(msg.getData().getLatitude(), 6);
        LogUtil.d("pointKey:" + pointKey);
        SPUtils.put("POINT_KEY", pointKey);
        SPUtils.put("LOCATION_DETAIL", msg.toString());
        SPUtils.put("COUNTRY_KEY", msg.country);
        SPUtils.put("CITY_KEY", msg.city);
        SPUtils.put("CURRENT_CITY_KEY", msg.city);
        SPUtils.put("ALTITUDE_KEY", Double.valueOf(msg.getData().getAltitude()));

        String countryCode;
        double lon = msg.getData().getLongitude();
        double lat = msg.getData().getLatitude();
        // Rough latitude and longitude boxes pick a code: the init point 22.68586, 113.980724 lies
        // in the first box, giving "cn", and anything outside both boxes falls back to "es".
        if (lat > -38.057 && lat < 60.978 && lon > 47.343 && lon < 169.16) {
            countryCode = "cn";
        } else if (lat > -40.371 && lat < 64.515 && lon > -169.745 && lon < -21.738) {
            countryCode = "us";
        } else {
            countryCode = "es";
        }
        DebugLog.d("国家编号:" + countryCode);
        SPUtils.put("COUNTRY_CODE_KEY", countryCode);
    }

    double lat = 22.68586;
    double lng = 113.980724;
    double altitude;
    protected LatLngBean currentLatlng = new LatLngBean();
}
