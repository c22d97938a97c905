// Stand-in for the Baidu map SDK's map object (com.baidu.mapapi.map.BaiduMap). It records what the
// app draws on the stand-in renderer (overlays, map type, camera) and keeps the listeners.
// Map-loaded, camera and snapshot callbacks come on the main looper.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

import mapstandin.MapEngine;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }

    private final MapEngine engine;
    private final UiSettings uiSettings = new UiSettings();
    private OnMapStatusChangeListener statusListener;

    BaiduMap(MapEngine engine) {
        this.engine = engine;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The stand-in has no tiles to fetch: the map counts as loaded as soon as the looper runs. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback == null) return;
        engine.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setMapType(int type) {
        engine.setMapType(type == MAP_TYPE_SATELLITE ? MapEngine.TYPE_SATELLITE : MapEngine.TYPE_NORMAL);
    }

    public void addOverlay(OverlayOptions options) {
        engine.add(options.toShape(engine.getView().getContext()));
    }

    /** What was drawn, in the order it was added. */
    public List<MapEngine.Shape> getOverlays() {
        return engine.getShapes();
    }

    public void clear() {
        engine.clear();
    }

    public MapStatus getMapStatus() {
        return new MapStatus(new LatLng(engine.getCenterLat(), engine.getCenterLng()), engine.getZoom());
    }

    public void setMapStatus(MapStatusUpdate update) {
        update.apply(engine);
        notifyStatus();
    }

    /** The stand-in jumps at once; the listener hears start, change and finish in turn. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    private void notifyStatus() {
        final OnMapStatusChangeListener l = statusListener;
        if (l == null) return;
        final MapStatus status = getMapStatus();
        engine.post(new Runnable() {
            @Override
            public void run() {
                l.onMapStatusChangeStart(status);
                l.onMapStatusChange(status);
                l.onMapStatusChangeFinish(status);
            }
        });
    }

    /** Hands back a bitmap of the map view as drawn, on the main looper. */
    public void snapshot(final SnapshotReadyCallback callback) {
        engine.post(new Runnable() {
            @Override
            public void run() {
                callback.onSnapshotReady(engine.snapshot());
            }
        });
    }
}
