// Stand-in for the AMap map SDK's camera change factory (com.amap.api.maps.CameraUpdateFactory).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import mapstandin.MapEngine;

public final class CameraUpdateFactory {

    /** Centres the box and zooms so that it fits into width x height pixels, less the padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate() {
            @Override
            void apply(MapEngine engine) {
                if (bounds == null) return;
                engine.fit(bounds.southwest.latitude, bounds.southwest.longitude,
                        bounds.northeast.latitude, bounds.northeast.longitude,
                        width - 2 * padding, height - 2 * padding);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            void apply(MapEngine engine) {
                engine.moveTo(latLng.latitude, latLng.longitude, zoom);
            }
        };
    }
}
