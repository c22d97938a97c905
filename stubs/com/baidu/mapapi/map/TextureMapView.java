// Stand-in for the Baidu map SDK's map view (com.baidu.mapapi.map.TextureMapView): a FrameLayout
// (so it inflates from XML and has children) that draws its map with the stand-in renderer.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import mapstandin.MapEngine;

public class TextureMapView extends FrameLayout {
    private final MapEngine engine = new MapEngine(this);
    private final BaiduMap map = new BaiduMap(engine);

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in map has no zoom controls. */
    public void showZoomControls(boolean show) {
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onResume() {
        invalidate();
    }

    public void onPause() {
    }

    public void onDestroy() {
        engine.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        engine.draw(canvas, getWidth(), getHeight());
    }
}
