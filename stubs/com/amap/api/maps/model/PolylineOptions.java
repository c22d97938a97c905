// Stand-in for the AMap map SDK's polyline options (com.amap.api.maps.model.PolylineOptions): a
// plain builder. Per-segment colours (colorValues) win over the single colour.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Color;

import java.util.List;

import mapstandin.MapEngine;

public final class PolylineOptions {
    private float width = 10;
    private int color = Color.BLACK;
    private List<Integer> colors;
    private List<LatLng> points;
    private float zIndex;

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        this.colors = null;
        return this;
    }

    public PolylineOptions colorValues(List<Integer> colors) {
        this.colors = colors;
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** The stand-in renderer's line over the points given so far (stand-in only). */
    public MapEngine.Shape toStandInShape(Context context) {
        // The line reads the caller's list live instead of copying it. It draws at most the points
        // present at conversion, so points added later never appear, while removed ones drop out.
        final List<LatLng> pts = points;
        final int n = pts == null ? 0 : pts.size();
        MapEngine.Line line = new MapEngine.Line() {
            @Override
            public int size() {
                return Math.min(n, pts.size());
            }

            @Override
            public double lat(int i) {
                return pts.get(i).latitude;
            }

            @Override
            public double lng(int i) {
                return pts.get(i).longitude;
            }
        };
        line.width = width;
        line.color = color;
        line.colors = colors;
        line.colorCount = colors == null ? 0 : colors.size();
        line.z = zIndex;
        return line;
    }
}
