// Stand-in for the AMap map SDK's circle options (com.amap.api.maps.model.CircleOptions): a plain
// builder; the radius is in metres.
package com.amap.api.maps.model;

import android.content.Context;

import mapstandin.MapEngine;

public final class CircleOptions {
    private LatLng center;
    private double radius;
    private int fillColor;
    private float zIndex;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** The stand-in renderer's circle (stand-in only). */
    public MapEngine.Shape toStandInShape(Context context) {
        MapEngine.Circle c = new MapEngine.Circle();
        c.lat = center.latitude;
        c.lng = center.longitude;
        c.radius = radius;
        c.fillColor = fillColor;
        c.z = zIndex;
        return c;
    }
}
