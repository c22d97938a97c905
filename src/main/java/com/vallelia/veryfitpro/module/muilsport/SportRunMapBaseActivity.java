/*
 * Base screen for sport runs that show a map. It gets a map model and map view from MapFactory and
 * passes each lifecycle step on to the map model. It keeps LocationService running from onCreate
 * until onDestroy. Location messages that reach handleMessage extend the drawn track and move the
 * map.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.veryfitpro.base.BaseMap;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.location.LocationService;
import com.vallelia.veryfitpro.common.map.MapFactory;
import com.vallelia.veryfitpro.customview.SlideUnLockView;
import com.vallelia.veryfitpro.customview.UnlockView;

public abstract class SportRunMapBaseActivity<P extends BaseSportPresenter> extends SportRunBaseActivity<P> implements ISportRunView, UnlockView.UnLockListener, SlideUnLockView.SlideUnLockListener {
    protected BaseMap mapModel;
    protected int mapSource = 0;
    protected View mapView;

    @Override
    public void initViews() {
        super.initViews();
        LogUtil.d("initViews...");
        // The view is only created here. It is handed to the map model in onCreate, after
        // super.onCreate returns.
        mapView = MapFactory.getMapView(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The map model is obtained and given this activity before super.onCreate, so it already
        // exists for anything the superclass does during creation.
        mapModel = MapFactory.getMap();
        mapModel.setActivity(this);
        super.onCreate(savedInstanceState);
        // In this class only initViews assigns mapView, so initMapView depends on initViews having
        // run by this point.
        mapModel.initMapView(mapView);
        mapModel.onCreate(savedInstanceState);
        startService(new Intent(this, LocationService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapModel.onResume();
    }

    @Override
    public void handleMessage(BaseMessage msg) {
        switch (msg.getType()) {
            // location update
            case 202:
                LatLngBean latLngBean = (LatLngBean) msg.getData();
                if (latLngBean != null) {
                    // Only non-null points are drawn, and the false flag is passed to the map
                    // model unchanged. Message types other than this one fall through the switch
                    // with no effect.
                    mapModel.addPolylineAndMove(latLngBean, false);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapModel.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapModel.onDestroy();
        stopService(new Intent(this, LocationService.class));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapModel.onSaveInstanceState(outState);
    }
}
