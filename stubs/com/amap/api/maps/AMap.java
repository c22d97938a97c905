// Stand-in for the AMap map SDK's map object (com.amap.api.maps.AMap). It records what the app draws
// on the stand-in renderer (polylines, markers, circles, ground overlays, map type, camera) and
// keeps the listeners. Map-loaded, camera and screenshot callbacks come on the main looper.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

import mapstandin.MapEngine;

public final class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);
    }

    private final MapEngine engine;
    private final UiSettings uiSettings = new UiSettings();
    private OnCameraChangeListener cameraListener;

    AMap(MapEngine engine) {
        this.engine = engine;
    }

    private Context context() {
        return engine.getView().getContext();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The stand-in has no tiles to fetch: the map counts as loaded as soon as the looper runs. */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        if (listener == null) return;
        engine.post(new Runnable() {
            @Override
            public void run() {
                listener.onMapLoaded();
            }
        });
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setMapType(int type) {
        engine.setMapType(type == MAP_TYPE_SATELLITE ? MapEngine.TYPE_SATELLITE : MapEngine.TYPE_NORMAL);
    }

    public void addPolyline(PolylineOptions options) {
        engine.add(options.toStandInShape(context()));
    }

    public void addMarker(MarkerOptions options) {
        engine.add(options.toStandInShape(context()));
    }

    public void addCircle(CircleOptions options) {
        engine.add(options.toStandInShape(context()));
    }

    public void addGroundOverlay(GroundOverlayOptions options) {
        engine.add(options.toStandInShape(context()));
    }

    /** What was drawn, in the order it was added. */
    public List<MapEngine.Shape> getOverlays() {
        return engine.getShapes();
    }

    public void clear() {
        engine.clear();
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(engine.getZoom());
    }

    public void moveCamera(CameraUpdate update) {
        update.apply(engine);
        final OnCameraChangeListener l = cameraListener;
        if (l == null) return;
        final CameraPosition position = getCameraPosition();
        engine.post(new Runnable() {
            @Override
            public void run() {
                l.onCameraChange(position);
                l.onCameraChangeFinish(position);
            }
        });
    }

    /** The stand-in jumps at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Hands back a bitmap of the map view as drawn, on the main looper. */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        engine.post(new Runnable() {
            @Override
            public void run() {
                listener.onMapScreenShot(engine.snapshot());
            }
        });
    }
}
