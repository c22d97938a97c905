// Stand-in for the AMap map SDK's camera state (com.amap.api.maps.model.CameraPosition): the zoom.
package com.amap.api.maps.model;

public final class CameraPosition {
    public final float zoom;

    public CameraPosition(float zoom) {
        this.zoom = zoom;
    }
}
