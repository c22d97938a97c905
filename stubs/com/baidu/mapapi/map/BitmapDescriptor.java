// Stand-in for the Baidu map SDK's icon handle (com.baidu.mapapi.map.BitmapDescriptor): a bitmap,
// or a drawable resource turned into one when it is drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.mapapi.SDKInitializer;

import mapstandin.MapEngine;

public class BitmapDescriptor {
    private Bitmap bitmap;
    private final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    /** Resources resolve with the SDK's context, else with the map view's. */
    Bitmap getBitmap(Context viewContext) {
        if (bitmap == null && resId != 0) {
            Context c = SDKInitializer.getContext() != null ? SDKInitializer.getContext() : viewContext;
            bitmap = MapEngine.bitmapOf(c, resId);
        }
        return bitmap;
    }
}
