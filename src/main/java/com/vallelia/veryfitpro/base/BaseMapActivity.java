/*
 * Builds a map into an activity from MapFactory's model and view, and passes each lifecycle
 * callback (create, resume, pause, destroy, save state) on to the model after the base class
 * handles it. The only step that runs before super is creating the model and binding it to the
 * activity.
 */
package com.vallelia.veryfitpro.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.vallelia.veryfitpro.common.map.MapFactory;

public abstract class BaseMapActivity<P extends BasePresenter> extends BaseActivity<P> {
    protected View mapView;
    protected BaseMap mapModel;

    @Override
    public void initViews() {
        super.initViews();
        mapView = MapFactory.getMapView(this);
        // This relies on mapModel having been set in onCreate, so calling initViews any earlier
        // throws a NullPointerException.
        mapModel.initMapView(mapView);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The model is set before super.onCreate, so it is already non-null while the base
        // activity is being created.
        mapModel = MapFactory.getMap();
        mapModel.setActivity(this);
        super.onCreate(savedInstanceState);
        mapModel.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapModel.onResume();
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
    }

    /**
     * save map state
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        mapModel.onSaveInstanceState(savedInstanceState);
    }
}
