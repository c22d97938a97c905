// Stand-in for the Baidu map SDK's ground overlay options (com.baidu.mapapi.map.GroundOverlayOptions):
// a plain builder; an image centred on the position, its dimensions in metres.
package com.baidu.mapapi.map;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;

import mapstandin.MapEngine;

public final class GroundOverlayOptions extends OverlayOptions {
    private BitmapDescriptor image;
    private LatLng position;
    private int width, height;
    private int zIndex;
    private boolean visible = true;

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public GroundOverlayOptions dimensions(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public GroundOverlayOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public GroundOverlayOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    @Override
    MapEngine.Shape toShape(Context context) {
        if (image == null || position == null) {
            throw new IllegalStateException("when you add ground overlay, you must set the image and the position");
        }
        MapEngine.Ground g = new MapEngine.Ground();
        g.lat = position.latitude;
        g.lng = position.longitude;
        g.widthMetres = width;
        g.heightMetres = height;
        g.image = image.getBitmap(context);
        g.z = zIndex;
        g.visible = visible;
        return g;
    }
}
