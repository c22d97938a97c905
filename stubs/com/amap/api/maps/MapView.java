// Stand-in for the AMap map SDK's MapView (com.amap.api.maps.MapView). The app only declares a field
// of this type; the stand-in is the same renderer view as TextureMapView.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class MapView extends TextureMapView {

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
