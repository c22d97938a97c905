// Stand-in for the Baidu map SDK's gesture settings (com.baidu.mapapi.map.UiSettings): the stand-in
// map has no gestures, so the settings change nothing.
package com.baidu.mapapi.map;

public final class UiSettings {
    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
