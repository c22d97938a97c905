// Stand-in for the AMap map SDK's ground overlay options (com.amap.api.maps.model.GroundOverlayOptions):
// a plain builder; an image centred on the position, its size in metres.
package com.amap.api.maps.model;

import android.content.Context;

import mapstandin.MapEngine;

public final class GroundOverlayOptions {
    private BitmapDescriptor image;
    private LatLng position;
    private float width, height;
    private float zIndex;
    private boolean visible = true;

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions position(LatLng position, float width, float height) {
        this.position = position;
        this.width = width;
        this.height = height;
        return this;
    }

    public GroundOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public GroundOverlayOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /** The stand-in renderer's ground image (stand-in only). */
    public MapEngine.Shape toStandInShape(Context context) {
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
