// Stand-in for the AMap map SDK's icon handle (com.amap.api.maps.model.BitmapDescriptor): a bitmap,
// or a drawable resource turned into one when it is drawn.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;

import mapstandin.MapEngine;

public final class BitmapDescriptor {
    private Bitmap bitmap;
    private final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    Bitmap getBitmap(Context context) {
        if (bitmap == null && resId != 0) {
            bitmap = MapEngine.bitmapOf(context, resId);
        }
        return bitmap;
    }
}
