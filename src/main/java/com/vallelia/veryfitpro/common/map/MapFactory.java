/*
 * Picks one of three map backends from the map source code and builds the matching map object and
 * view. getMap and getMapView both switch on MapHelper.getMapSource, so they agree on the
 * provider: 0 Baidu, 2 Google, anything else GaoDe. getMapView inflates that provider's ViewStub
 * from the activity layout and looks up the inflated map view. For Baidu and GaoDe it then turns
 * off zoom controls and rotate gestures.
 */
package com.vallelia.veryfitpro.common.map;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.TextureMapView;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseMap;

public class MapFactory {
    /**
     * 根据保存的值获取对应的Map
     * 0 百度，2 Google，其他 高德（与 getMapView 一致）
     */
   public static BaseMap getMap() {
       BaseMap baseMap = null;
       // Case 1 shares the default branch, so an unknown stored code such as 5 falls back to
       // GaoDe.
       switch (MapHelper.getMapSource()) {
           case 0:
               baseMap = new BaiduMap();
               break;
           case 1:
           default:
               baseMap = new GaoDeMap();
               break;
           case 2:
               baseMap = new GoogleMap();
               break;
       }

       return baseMap;
   }

    /**
     * Call this only after the activity's content view with the stubs is set, and only once per
     * layout: an inflated ViewStub leaves the hierarchy, so a second call finds no stub and fails
     * on inflate.
     */
    public static View getMapView(Activity activity) {
        View mapView = null;
        switch (MapHelper.getMapSource()) {
            case 0:
                ViewStub baidu_stub = activity.findViewById(R.id.vs_baidu);
                baidu_stub.inflate();
                // This lookup only works after inflate, because the map view exists only once the
                // stub has been replaced.
                mapView = activity.findViewById(R.id.mapViewBaidu);
                initBaiduMapSetting((TextureMapView) mapView);
                break;
            case 1:
                ViewStub gaode_stub = activity.findViewById(R.id.vs_gaode);
                gaode_stub.inflate();
                mapView = activity.findViewById(R.id.mapViewGaode);
                initGaoDeMapSettings((com.amap.api.maps.TextureMapView) mapView);
                break;
            case 2:
                ViewStub google_stub = activity.findViewById(R.id.vs_google);
                google_stub.inflate();
                // Google returns its container layout, and no UI settings are applied here.
                mapView = activity.findViewById(R.id.fl_googlemap);
                break;
            default:
                ViewStub defaultStub = activity.findViewById(R.id.vs_gaode);
                defaultStub.inflate();
                mapView = activity.findViewById(R.id.mapViewGaode);
        }
        return mapView;
    }


    private static void initBaiduMapSetting(TextureMapView baiduMapView) {
        baiduMapView.showZoomControls(false);
        baiduMapView.getMap().getUiSettings().setRotateGesturesEnabled(false);
        int childCount = baiduMapView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = baiduMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }
    }

    private static void initGaoDeMapSettings(com.amap.api.maps.TextureMapView gaodeMapView) {
        gaodeMapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        gaodeMapView.getMap().getUiSettings().setRotateGesturesEnabled(false);
    }
}
