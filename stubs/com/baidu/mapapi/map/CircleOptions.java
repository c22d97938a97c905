// Stand-in for the Baidu map SDK's circle options (com.baidu.mapapi.map.CircleOptions): a plain
// builder; the radius is in metres.
package com.baidu.mapapi.map;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;

import mapstandin.MapEngine;

public final class CircleOptions extends OverlayOptions {
    private LatLng center;
    private int radius;
    private int fillColor;
    private int zIndex;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    MapEngine.Shape toShape(Context context) {
        if (center == null) {
            throw new IllegalStateException("when you add circle, you must set the center");
        }
        MapEngine.Circle c = new MapEngine.Circle();
        c.lat = center.latitude;
        c.lng = center.longitude;
        c.radius = radius;
        c.fillColor = fillColor;
        c.z = zIndex;
        return c;
    }
}
