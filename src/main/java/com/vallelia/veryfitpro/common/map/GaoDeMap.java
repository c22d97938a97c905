/*
 * Draws a workout track on an AMap inside a TextureMapView and forwards the view's lifecycle calls
 * to it. setLatLngBeanList keeps its own copies of the points, and initMapView fetches the AMap
 * once, flags when it has loaded and records the zoom after each camera move. During a workout,
 * addPolyline grows the line one point at a time. For a finished track, preDrawAllAndShot clears
 * the map, then drawPolyline, markers, mile marks and the camera fit go on top. Most methods
 * return early while aMap is null, but showOrHideMap, drawPolyline, setIsHideMapView and
 * preDrawAllAndShot have no such check and need initMapView to have run first.
 */
package com.vallelia.veryfitpro.common.map;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseMap;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.List;

/**
 * 高德地图：与 BaiduMap 相同的轨迹绘制，坐标为 GCJ-02（不需要转百度坐标）。
 */
public class GaoDeMap extends BaseMap<TextureMapView, LatLng> {

    private AMap aMap;
    private PolylineOptions options;

    @Override
    public void setLatLngBeanList(List<LatLngBean> beans) {
        // Clearing first makes each call replace the previous track instead of appending to it.
        getLatLngBeanList().clear();
        for (LatLngBean latLngBean : beans) {
            // Working on a clone keeps convert from changing the caller's bean.
            LatLngBean temp = latLngBean.clone();
            // The band's GPS points are WGS-84; inside China the map takes GCJ-02.
            if (isLocationChina() && latLngBean.isGps) {
                convert(temp);
            }
            getLatLngBeanList().add(temp);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }

    @Override
    public void initMapView(TextureMapView mapView) {
        super.initMapView(mapView);
        // A second call keeps the first AMap and its listeners rather than registering them again.
        if (aMap != null) {
            return;
        }
        aMap = mapView.getMap();
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                DebugLog.d("onMapLoaded");
                onMapLoaded = true;
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // The zoom is recorded only once a camera move finishes, and animateCamera reuses
                // it so following the runner keeps the user's zoom.
                zoomLevel = position.zoom;
            }
        });
    }

    @Override
    protected LatLng fromLatLngBean(LatLngBean latLngBean) {
        return new LatLng(latLngBean.latitude, latLngBean.longitude);
    }

    @Override
    protected void showOrHideMap(LatLngBean latLngBean) {
        if (isHideMapView) {
            // With the map hidden, an image overlay centred on the point is drawn at z 50, below
            // the line at 102. Its width and height are passed as twice the screen's pixel width
            // and height.
            aMap.addGroundOverlay(new GroundOverlayOptions()
                    .image(BitmapDescriptorFactory.fromResource(R.drawable.hide_map_bg))
                    .position(fromLatLngBean(latLngBean), ScreenUtil.getScreenWidth(IdoApp.getAppContext()) * 2,
                            ScreenUtil.getScreenHeight(IdoApp.getAppContext()) * 2)
                    .zIndex(50)
                    .visible(true));
        } else {
            // Otherwise a circle with a radius of 10,000,000 m is drawn at z 50 and filled black
            // at alpha 125 of 255, which dims the map under the track.
            aMap.addCircle(new CircleOptions()
                    .zIndex(50)
                    .radius(10000000)
                    .center(fromLatLngBean(latLngBean))
                    .fillColor(Color.argb(125, 0, 0, 0)));
        }
    }

    @Override
    public void setMapType(boolean enable) {
        if (aMap == null) {
            return;
        }
        // true selects the normal map and false selects satellite.
        aMap.setMapType(enable ? AMap.MAP_TYPE_NORMAL : AMap.MAP_TYPE_SATELLITE);
    }

    @Override
    protected void drawPolyline() {
        // The finished track is drawn as a single polyline over every point in latLngList.
        PolylineOptions polylineOptions = new PolylineOptions().width(12).zIndex(102).points(latLngList);
        if (isHideMapView) {
            // Over the hidden map the whole line is plain green; otherwise colorList gives one
            // colour per segment.
            polylineOptions.color(Color.GREEN);
        } else {
            polylineOptions.colorValues(colorList);
        }
        aMap.addPolyline(polylineOptions);
    }

    @Override
    public void addMarker(LatLngBean latLngBean, int resourceId) {
        if (aMap == null) {
            return;
        }
        // The icon is centred on the point and sits at z 200, above the line.
        aMap.addMarker(new MarkerOptions()
                .position(fromLatLngBean(latLngBean))
                .icon(BitmapDescriptorFactory.fromResource(resourceId))
                .anchor(0.5f, 0.5f)
                .zIndex(200));
    }

    @Override
    public void setIsHideMapView(boolean enable) {
        super.setIsHideMapView(enable);
        // Gestures are turned off while the map is hidden, and the track is then redrawn with the
        // stored start time and sport type.
        aMap.getUiSettings().setAllGesturesEnabled(!enable);
        drawAllAndShot(startTime, sporType);
    }

    @Override
    public void ajustMapView() {
        if (aMap == null) {
            return;
        }
        // Building the bounds from every stored point lets the camera move frame the whole track.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLngBean latLngBean : getLatLngBeanList()) {
            builder.include(fromLatLngBean(latLngBean));
        }
        // Same fit as BaiduMap: the track fills half the screen's width and height.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                ScreenUtil.getScreenWidth(IdoApp.getAppContext()) / 2,
                ScreenUtil.getScreenHeight(IdoApp.getAppContext()) / 2, 0));
    }

    @Override
    public void addPolyline(LatLngBean centerLatlng) {
        if (aMap == null) {
            return;
        }
        this.centerLatlng = centerLatlng;
        // One PolylineOptions is created and then reused for every later point.
        if (options == null) {
            options = new PolylineOptions().width(12).zIndex(102);
        }
        // A colour is added for the segment from the previous point to this one, so colorList
        // always holds one entry fewer than latLngList.
        if (lastLatLng != null) {
            colorList.add(getColorList(centerLatlng, lastLatLng));
            options.colorValues(colorList);
        }
        latLngList.add(fromLatLngBean(centerLatlng));
        this.lastLatLng = centerLatlng;
        // On the first call only one point is stored and nothing is drawn. From the second call
        // on, each call adds a new polyline holding all points so far on top of the earlier ones.
        if (latLngList.size() > 1) {
            options.points(latLngList);
            aMap.addPolyline(options);
        }
    }

    @Override
    protected void preDrawAllAndShot() {
        // Clears the points and everything drawn on the map before a full redraw; colorList is
        // left as it is.
        latLngList.clear();
        aMap.clear();
    }

    @Override
    public void onMapScreenShot(final MapScreenShotCallback mapScreenShotCallback) {
        if (aMap == null) {
            return;
        }
        // The screenshot is delivered asynchronously, and the listener passes the bitmap and the
        // caller's callback to saveShot.
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                saveShot(bitmap, mapScreenShotCallback);
            }
        });
    }

    @Override
    public void addMileMark() {
        // Mile marks are drawn only when isMarker is set.
        if (aMap == null || !isMarker) {
            return;
        }
        // Each entry in mileMarkList is an index into the stored points, and the labels count up
        // from 1. For example, the list [40, 95] puts mark 1 at point 40 and mark 2 at point 95.
        int index = 1;
        for (int k : mileMarkList) {
            aMap.addMarker(new MarkerOptions()
                    .position(fromLatLngBean(getLatLngBeanList().get(k)))
                    .icon(BitmapDescriptorFactory.fromBitmap(getMileMarkBitmap(index)))
                    .anchor(0.5f, 0.5f)
                    .zIndex(200));
            index++;
        }
    }

    @Override
    public void animateCamera(LatLngBean latLngBean) {
        if (aMap == null) {
            return;
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(fromLatLngBean(latLngBean), zoomLevel));
    }
}
