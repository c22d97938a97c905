// Stand-in for the Baidu map SDK's polyline options (com.baidu.mapapi.map.PolylineOptions): a plain
// builder. Per-segment colours (colorsValues) win over the single colour.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

import mapstandin.MapEngine;

public final class PolylineOptions extends OverlayOptions {
    private int width = 5;
    private int color = Color.BLUE;
    private List<Integer> colors;
    private List<LatLng> points;
    private int zIndex;

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        this.colors = null;
        return this;
    }

    public PolylineOptions colorsValues(List<Integer> colors) {
        this.colors = colors;
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    MapEngine.Shape toShape(Context context) {
        if (points == null || points.size() < 2) {
            throw new IllegalStateException("when you add polyline, you must at least supply 2 points");
        }
        final List<LatLng> pts = points;
        final int n = pts.size();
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
