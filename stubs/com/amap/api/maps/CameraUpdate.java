// Stand-in for the AMap map SDK's camera change (com.amap.api.maps.CameraUpdate): moves the stand-in
// renderer's camera when the map applies it.
package com.amap.api.maps;

import mapstandin.MapEngine;

public abstract class CameraUpdate {
    abstract void apply(MapEngine engine);
}
