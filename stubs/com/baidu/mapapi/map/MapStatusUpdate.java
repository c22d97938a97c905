// Stand-in for the Baidu map SDK's camera change (com.baidu.mapapi.map.MapStatusUpdate): moves the
// stand-in renderer's camera when the map applies it.
package com.baidu.mapapi.map;

import mapstandin.MapEngine;

public abstract class MapStatusUpdate {
    abstract void apply(MapEngine engine);
}
