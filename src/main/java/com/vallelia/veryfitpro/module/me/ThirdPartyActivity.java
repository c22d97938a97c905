/*
 * Shows a settings screen with a toggle whose state is stored under the "googlefit" preference,
 * and a row that opens another activity. initData restores the toggle and wires its listener.
 * Turning the toggle on stores 1 and posts an event straight away if BODY_SENSORS is already
 * granted. Otherwise it requests the permission, and the base class then calls
 * requestPermissionsSuccess or requestPermissionsFail with the request code. Those callbacks
 * either complete the enable or switch the toggle back off.
 */
package com.vallelia.veryfitpro.module.me;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.PermissionUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.module.bind.helper.CommonTitleBarUtil;
import com.vallelia.veryfitpro.util.EventBusHelper;

public class ThirdPartyActivity  extends BaseActivity{

    /**
     * Request code that links the BODY_SENSORS request to the two permission callbacks below; both
     * compare against it.
     */
    private static final int REQUEST_PERMISSION_BODY_SENSORS = 100;

    private Activity mActivity;
    private Resources mRes;

    @Bind(R.id.googlefit)
    ItemToggleLayout mGooglefit;
    @Bind(R.id.item_strava)
    ItemLableValue mItemStrava;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_third_party;
    }

    @Override
    public void initData() {

        mActivity = this;
        mRes = mActivity.getResources();

        CommonTitleBarUtil.addTitleLeftAndMid(mActivity,0,
                mRes.getString(R.string.mine_third_party),null);

        CommonTitleBarUtil.setTitleLayoutAllBackground(mActivity,mRes.getDrawable(R.drawable.scan_device_bg));

        // A missing preference falls back to 0, so a fresh install shows the toggle off. A stored
        // 1 is also shown as off when there is no network connection.
        int state = (Integer)SPUtils.get("googlefit",0);
        if(state == 1 && NetworkUtil.checkNetworkConnect(mActivity)){
            mGooglefit.setOpen(true);
        }else{
            mGooglefit.setOpen(false);
        }

        mGooglefit.setOnToggleListener(new ItemToggleLayout.OnToggleListener()
        {
            @Override
            public void onToggle(ItemToggleLayout layout , boolean isOn)
            {

                if(isOn){

                    // The enabled state is stored here only when the permission is already held;
                    // otherwise storing waits for requestPermissionsSuccess.
                    boolean perst = PermissionUtil.checkSelfPermission(android.Manifest.permission.BODY_SENSORS);
                    if(perst){
                        SPUtils.put("googlefit",1);
                        EventBusHelper.post(700);
                    }else{
                        requestPermissions(REQUEST_PERMISSION_BODY_SENSORS,new String[]{android.Manifest.permission.BODY_SENSORS});
                    }

                    setBaiduStat("R1","Google fit开");

                }else{
                    // Turning the toggle off needs no permission: it only stores 0 and posts no
                    // event.
                    SPUtils.put("googlefit",0);
                    setBaiduStat("R2","Google fit关");
                }
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        // In customization builds the row is hidden, so onViewClicked cannot be triggered from it.
        if (GlobalParas.isCustomization){
            mItemStrava.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.item_strava)
    public void onViewClicked(View view) {
        // Only item_strava opens the next screen; any other view routed here is ignored.
        if (view.getId() == R.id.item_strava){
            startActivity(new Intent(mActivity, StravaAccreditActivity.class));
        }
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);

        if(requestCode == REQUEST_PERMISSION_BODY_SENSORS){

            // Stores the same value as the already-granted path, but posts 701 instead of 700.
            SPUtils.put("googlefit",1);
            EventBusHelper.post(701);

            mGooglefit.cancelProgressBar();
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);

        if (requestCode == REQUEST_PERMISSION_BODY_SENSORS) {
            // A denied request switches the toggle back off. This path never writes the
            // preference, so it keeps its previous value.
            mGooglefit.setOpen(false);

            mGooglefit.cancelProgressBar();
        }
    }
}
