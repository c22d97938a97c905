// Stand-in for the Baidu map SDK's overlay option base (com.baidu.mapapi.map.OverlayOptions): each
// option class turns itself into a shape of the stand-in renderer when it is added to the map.
package com.baidu.mapapi.map;

import android.content.Context;

import mapstandin.MapEngine;

public abstract class OverlayOptions {
    abstract MapEngine.Shape toShape(Context context);
}
