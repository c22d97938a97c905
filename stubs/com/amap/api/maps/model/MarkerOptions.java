// Stand-in for the AMap map SDK's marker options (com.amap.api.maps.model.MarkerOptions): a plain
// builder; the icon is drawn with its anchor point on the position.
package com.amap.api.maps.model;

import android.content.Context;

import mapstandin.MapEngine;

public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorX = 0.5f, anchorY = 1f;
    private float zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float x, float y) {
        this.anchorX = x;
        this.anchorY = y;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** The stand-in renderer's marker (stand-in only). */
    public MapEngine.Shape toStandInShape(Context context) {
        MapEngine.Marker m = new MapEngine.Marker();
        m.lat = position.latitude;
        m.lng = position.longitude;
        m.icon = icon == null ? null : icon.getBitmap(context);
        m.anchorX = anchorX;
        m.anchorY = anchorY;
        m.z = zIndex;
        return m;
    }
}
