// Stand-in for the Baidu map SDK's camera change factory (com.baidu.mapapi.map.MapStatusUpdateFactory).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import mapstandin.MapEngine;

public class MapStatusUpdateFactory {

    /** Centres the box and zooms so that it fits into width x height pixels of the view. */
    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height) {
        return new MapStatusUpdate() {
            @Override
            void apply(MapEngine engine) {
                if (bounds == null) return;
                engine.fit(bounds.southwest.latitude, bounds.southwest.longitude,
                        bounds.northeast.latitude, bounds.northeast.longitude, width, height);
            }
        };
    }

    public static MapStatusUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new MapStatusUpdate() {
            @Override
            void apply(MapEngine engine) {
                engine.moveTo(latLng.latitude, latLng.longitude, zoom);
            }
        };
    }
}
