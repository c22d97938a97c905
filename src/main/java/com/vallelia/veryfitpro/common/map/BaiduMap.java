/*
 * Adapts a Baidu TextureMapView to the shared BaseMap contract for drawing sport tracks. Incoming
 * points are cloned and, when isLocationChina() is true, shifted into Baidu coordinates before
 * being stored or drawn, so the caller's beans are never changed. initMapView must run first: it
 * binds the view and the map (aMap) and records the zoom after each finished status change, which
 * animateCamera later reuses. Drawing stacks overlays, polylines and markers on the map by zIndex,
 * and onMapScreenShot saves a snapshot to a file on a background task before handing the bitmap to
 * the callback.
 */
package com.vallelia.veryfitpro.common.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.BitmapUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseMap;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.List;

public class BaiduMap extends BaseMap<TextureMapView, LatLng> {

    public BaiduMap() {
        isBaidu = true;
    }

    @Override
    public void setLatLngBeanList(List<LatLngBean> beans) {
        // Clearing first makes each call replace the stored track instead of appending to it.
        getLatLngBeanList().clear();
        for (LatLngBean latLngBean : beans) {
            // The clone takes the coordinate shifts, so the caller's bean keeps its original
            // values.
            LatLngBean temp = latLngBean.clone();
            if (isLocationChina()) {
                // GPS points go through convert and then gaoDeToBaidu, other points only through
                // gaoDeToBaidu; outside China every point is stored unchanged.
                if (latLngBean.isGps) {
                    convert(temp);
                }
                MapHelper.gaoDeToBaidu(temp);
            }
            getLatLngBeanList().add(temp);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is only assigned in initMapView, so that call has to come before onCreate.
        mapView.onCreate(mapView.getContext(), savedInstanceState);
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }

    /**
     * Stays null until the first initMapView; most public methods return early while it is null,
     * but the hide toggle, full redraw and polyline drawing use it unguarded.
     */
    com.baidu.mapapi.map.BaiduMap aMap;

    @Override
    protected void showOrHideMap(LatLngBean latLngBean) {
        // Hidden mode lays an image twice the screen width and height around the point. Otherwise
        // a circle of 10,000,000 m radius filled with black at alpha 125 dims the whole map. Both
        // use zIndex 50, which keeps them under the track (102) and the markers (200).
        if (isHideMapView) {
            GroundOverlayOptions overlayOptions = new GroundOverlayOptions();
            overlayOptions.image(BitmapDescriptorFactory.fromResource(R.drawable.hide_map_bg));
            overlayOptions.position(fromLatLngBean(latLngBean));
            overlayOptions.zIndex(50);
            overlayOptions.visible(true);
            overlayOptions.dimensions(ScreenUtil.getScreenWidth(IdoApp.getAppContext()) * 2,
                    ScreenUtil.getScreenHeight(IdoApp.getAppContext()) * 2);
            aMap.addOverlay(overlayOptions);
        } else {
            CircleOptions overlayOptions = new CircleOptions()
                    .zIndex(50)
                    .radius(10000000)
                    .center(fromLatLngBean(latLngBean))
                    .fillColor(Color.argb(125, 0, 0, 0));
            aMap.addOverlay(overlayOptions);
        }
    }

    /**
     * Logs the old value of onMapLoaded and then sets it true once the map reports that it has
     * finished loading.
     */
    private com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback mapLoadedCallback = new com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            DebugLog.d("onMapLoaded :" + onMapLoaded);
            onMapLoaded = true;
        }
    };

    @Override
    public void initMapView(TextureMapView mapView) {
        super.initMapView(mapView);

        // super.initMapView still runs on every call, but the view and listeners are bound only
        // once.
        if (aMap != null) {
            return;
        }

        this.mapView = mapView;
        aMap = mapView.getMap();
        DebugLog.d("initMapView");
        aMap.setOnMapLoadedCallback(mapLoadedCallback);
        aMap.setOnMapStatusChangeListener(new com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Saves the zoom after each gesture or animation ends, so animateCamera keeps the
                // zoom the user last chose.
                zoomLevel = mapStatus.zoom;
                DebugLog.d("zoomLevel:" + zoomLevel);
            }
        });
    }

    @Override
    public void setMapType(boolean enable) {
        if (aMap == null) {
            return;
        }
        // true selects the normal map and false selects satellite imagery.
        aMap.setMapType(enable ? com.baidu.mapapi.map.BaiduMap.MAP_TYPE_NORMAL : com.baidu.mapapi.map.BaiduMap.MAP_TYPE_SATELLITE);
    }

    /**
     * Shared by every drawPolyline call; its width, colors and points are set again each time
     * before it is added.
     */
    PolylineOptions polylineOptions = new PolylineOptions();

    @Override
    protected LatLng fromLatLngBean(LatLngBean latLngBean) {
        return new LatLng(latLngBean.latitude, latLngBean.longitude);
    }

    @Override
    protected void drawPolyline() {
        polylineOptions.width(12);
        // A hidden map gets one green line; a visible one gets the per-segment colors in
        // colorList.
        if (!isHideMapView) {
            polylineOptions.colorsValues(colorList);
        } else {
            polylineOptions.color(Color.GREEN);
        }
        polylineOptions.points(latLngList);
        polylineOptions.zIndex(102);
        aMap.addOverlay(polylineOptions);
    }

    @Override
    public void addMarker(LatLngBean latLngBean, int resourceId) {
        if (aMap == null) {
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(latLngBean.latitude, latLngBean.longitude));
        markerOptions.draggable(true);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(resourceId));
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.zIndex(200);
        aMap.addOverlay(markerOptions);
    }

    @Override
    public void setIsHideMapView(boolean enable) {
        super.setIsHideMapView(enable);
        // Gestures are off while the map is hidden and back on when it is shown, and the whole
        // track is then redrawn with the stored start time and sport type.
        aMap.getUiSettings().setAllGesturesEnabled(!enable);
        drawAllAndShot(startTime, sporType);
    }

    /**
     * 根据所有点调整地图视角，尽量缩小到可以覆盖全部轨迹的zoom
     */
    @Override
    public void ajustMapView() {
        if (aMap == null) {
            return;
        }
        // Each pass builds fresh bounds from the builder, so after the loop they span every stored
        // point.
        LatLngBounds latLngBounds = null;
        LatLngBounds.Builder build = new LatLngBounds.Builder();

        for (LatLngBean latLngBean : getLatLngBeanList()) {
            LatLng p = fromLatLngBean(latLngBean);
            latLngBounds = build.include(p).build();
        }
        // Uses half the screen width and height as the size handed to the bounds update.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(latLngBounds,
                ScreenUtil.getScreenWidth(IdoApp.getAppContext()) / 2,
                ScreenUtil.getScreenHeight(IdoApp.getAppContext()) / 2);
        aMap.setMapStatus(update);
    }

    /**
     * Options for the live track, created on the first addPolyline call and kept for later calls.
     */
    private PolylineOptions options;

    @Override
    public void addPolyline(LatLngBean centerLatlng) {
        if (aMap == null) {
            return;
        }
        this.centerLatlng = centerLatlng;
        if (options == null) {
            options = new PolylineOptions();
            options.width(12);
            options.zIndex(102);
        }
        // The first point has no predecessor and gets no color; each later point adds one color
        // for the segment from lastLatLng. After three points, latLngList holds 3 points and
        // colorList holds 2 colors.
        if (lastLatLng != null) {
            colorList.add(getColorList(centerLatlng, lastLatLng));
            options.colorsValues(colorList);
        }
        latLngList.add(fromLatLngBean(centerLatlng));
        this.lastLatLng = centerLatlng;
        // Drawing starts at the third point, and each later call adds another overlay with the
        // whole point list.
        if (latLngList.size() > 2) {
            options.points(latLngList);
            aMap.addOverlay(options);
        }
    }

    @Override
    public void addPolylineAndMove(LatLngBean latLngBean, boolean shouldMove) {
        // Unlike setLatLngBeanList, this path applies only gaoDeToBaidu and never convert.
        LatLngBean temp = latLngBean.clone();
        if (isLocationChina()) {
            MapHelper.gaoDeToBaidu(temp);
        }
        LogUtil.d(temp.toString());
        super.addPolylineAndMove(temp, shouldMove);
    }

    @Override
    protected void preDrawAllAndShot() {
        // Wiping the points and every overlay keeps a full redraw from stacking on top of the
        // earlier one.
        latLngList.clear();
        aMap.clear();
    }

    @Override
    public void onMapScreenShot(MapScreenShotCallback mapScreenShotCallback) {
        if (aMap == null) {
            return;
        }
        aMap.snapshot(new com.baidu.mapapi.map.BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(final Bitmap bitmap) {
                removeTimeOut();
                // The file is written in doInBackground, so the callback gets the bitmap only
                // after saveBitmap has returned.
                new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {
                    @Override
                    public Object doInBackground(String... params) {
                        BitmapUtil.saveBitmap(bitmap, getShotFilePath());
                        return null;
                    }

                    @Override
                    public void onPostExecute(Object result) {
                        if (mapScreenShotCallback != null) {
                            mapScreenShotCallback.shotComplet(bitmap);
                        }
                    }
                }).execute("");
            }
        });
    }

    @Override
    public void addMileMark() {
        if (aMap == null) {
            return;
        }
        // mileMarkList holds indices into the stored point list; index numbers the labels 1, 2, 3
        // in list order.
        if (isMarker) {
            int index = 1;
            for (int k : mileMarkList) {
                LatLngBean latLngBean = getLatLngBeanList().get(k);
                LatLng latLng = fromLatLngBean(latLngBean);
                MarkerOptions options = new MarkerOptions()
                        .position(latLng)
                        .draggable(true)
                        .zIndex(200);
                Bitmap bitmap = BitmapFactory.decodeResource(IdoApp.getAppContext().getResources(), R.drawable.mark_bg);
                // Drawing on a Canvas needs a mutable bitmap, so the decoded resource is copied as
                // mutable ARGB_8888.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

                Canvas canvas = new Canvas(bitmap);
                Paint p = new Paint();
                String km = String.valueOf(index);
                p.setColor(Color.WHITE);
                p.setTextSize(40f);
                float textWidth = p.measureText(km);
                Paint.FontMetrics fontMetrics = p.getFontMetrics();

                // x centers the text width. The baseline (height - descent - ascent) / 2 centers
                // the glyphs vertically because ascent is negative: with height 100, ascent -37
                // and descent 10 the baseline is (100 - 10 + 37) / 2 = 63.
                canvas.drawText(km, (int) ((bitmap.getWidth() - textWidth) / 2), (int) ((bitmap.getHeight() - fontMetrics.descent - fontMetrics.ascent) / 2), p);

                options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                options.anchor(0.5f, 0.5f);
                aMap.addOverlay(options);

                index++;
            }
        }
    }


    @Override
    public void animateCamera(LatLngBean latLngBean) {
        if (aMap == null) {
            return;
        }
        // Keeps the last zoom recorded by the status listener and only moves the center.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(fromLatLngBean(latLngBean), zoomLevel);
        aMap.animateMapStatus(update);
    }
}
