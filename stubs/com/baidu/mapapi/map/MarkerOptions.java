// Stand-in for the Baidu map SDK's marker options (com.baidu.mapapi.map.MarkerOptions): a plain
// builder; the icon is drawn with its anchor point on the position.
package com.baidu.mapapi.map;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;

import mapstandin.MapEngine;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorX = 0.5f, anchorY = 1f;
    private int zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /** The stand-in map has no gestures: nothing is dragged. */
    public MarkerOptions draggable(boolean draggable) {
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

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    MapEngine.Shape toShape(Context context) {
        if (position == null || icon == null) {
            throw new IllegalStateException("when you add marker, you must set the position and the icon");
        }
        MapEngine.Marker m = new MapEngine.Marker();
        m.lat = position.latitude;
        m.lng = position.longitude;
        m.icon = icon.getBitmap(context);
        m.anchorX = anchorX;
        m.anchorY = anchorY;
        m.z = zIndex;
        return m;
    }
}
