package com.vallelia.veryfitpro.common.map;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.vallelia.veryfitpro.base.BaseMap;
import com.vallelia.veryfitpro.common.bean.LatLngBean;

/**
 * 谷歌地图。Google's map library needs Play services; this build carries no Google map renderer,
 * so the model keeps the track (BaseMap) and fl_googlemap stays an empty frame. Source 2 is only
 * offered when checkPlayServices is true.
 */
public class GoogleMap extends BaseMap<View, LatLngBean> {

    /**
     * Whether Google Play services are installed on this phone.
     */
    public static boolean checkPlayServices(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void initMapView(View mapView) {
        super.initMapView(mapView);
        onMapLoaded = true;
    }

    @Override
    protected LatLngBean fromLatLngBean(LatLngBean latLngBean) {
        return latLngBean;
    }

    @Override
    protected void showOrHideMap(LatLngBean latLngBean) {
    }

    @Override
    protected void drawPolyline() {
    }

    @Override
    public void addMarker(LatLngBean latLngBean, int resourceId) {
    }

    @Override
    public void setMapType(boolean enable) {
    }

    @Override
    public void ajustMapView() {
    }

    @Override
    public void addPolyline(LatLngBean centerLatlng) {
        this.centerLatlng = centerLatlng;
        latLngList.add(centerLatlng);
        lastLatLng = centerLatlng;
    }

    @Override
    public void addMileMark() {
    }

    @Override
    public void animateCamera(LatLngBean latLngBean) {
    }

    /** The frame as drawn. */
    @Override
    public void onMapScreenShot(MapScreenShotCallback mapScreenShotCallback) {
        if (mapView == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(mapView.getWidth(), 1), Math.max(mapView.getHeight(), 1), Bitmap.Config.ARGB_8888);
        mapView.draw(new Canvas(bitmap));
        saveShot(bitmap, mapScreenShotCallback);
    }
}
