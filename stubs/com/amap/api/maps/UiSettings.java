// Stand-in for the AMap map SDK's UI settings (com.amap.api.maps.UiSettings): the stand-in map has no
// controls or gestures, so the settings change nothing.
package com.amap.api.maps;

public final class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
