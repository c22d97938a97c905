/*
 * Lets the user switch the device's shortcut function on or off, choose which of three options it
 * triggers, and send that choice to the device. The ShortCut model's func1 holds 0 for off or an
 * option code of 1, 2 or 3, while the index field holds the option marked on screen. The toggle
 * listener moves func1 between 0 and the code kept under SHORT_CUT_LAST_INDEX. The save button
 * copies index into func1 only when the shortcut is on. initData loads the model, marks the
 * current option with selecteShortCut, and then installs listeners with initEvent.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.ShortCut;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.CustomToggleButton;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.module.NormalToast;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;

public class ShortCutActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.lable)
    TextView lable;
    @Bind(R.id.toggle)
    CustomToggleButton toggle;
    @Bind(R.id.ilPhoto)
    ItemLableValue ilPhoto;
    @Bind(R.id.ilNotified)
    ItemLableValue ilNotified;
    @Bind(R.id.ilSportModel)
    ItemLableValue ilSportModel;
    @Bind(R.id.llShortCut)
    LinearLayout llShortCut;
    private DeviceSetPresenter devicePresenter;
    /**
     * Option code marked on screen and copied into func1 on save. initData replaces the initial 1
     * with the loaded func1.
     */
    private int index = 1;
    private ShortCut shortCut;
    private Activity activity;
    private Resources res;


    @Override
    public int getLayoutResID() {
        return R.layout.activity_short_cut;
    }

    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();
        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(res.getString(R.string.short_cut_setting)).
                setRightAnimation(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // a switched-off shortcut stays off
                        if (shortCut.func1 != 0) {
                            shortCut.func1 = index;
                        }
                        // Without a connection, nothing is sent and a toast shows for 2000 ms.
                        // After a failed send the screen stays open.
                        if (devicePresenter.isDeviceConnected()) {
                            devicePresenter.setShortCutType(shortCut, new IDeviceSetView() {
                                @Override
                                public void success(Object o) {
                                    showToast(R.string.set_success);
                                    finish();
                                }

                                @Override
                                public void error(Exception e) {
                                    showToast(R.string.set_fail);
                                }
                            });

                        } else {
                            NormalToast.showToast(activity, getResources().getString(R.string.disConnected), 2000);
                        }
                    }
                }, true, true);

        LocalDataManager.getSupportFunctionInfo();
        shortCut = LocalDataManager.getShortCut();
        // A missing stored model falls back to a new one, whose func1 then decides the switch
        // state and whether the option list is shown.
        shortCut = shortCut != null ? shortCut : new ShortCut();
        index = shortCut.func1;
        toggle.setSwitchState(shortCut.func1 != 0);
        llShortCut.setVisibility(shortCut.func1 == 0 ? View.GONE : View.VISIBLE);
        selecteShortCut();
        initEvent();
    }

    private void initEvent() {
        ilPhoto.setOnClickListener(this);
        ilNotified.setOnClickListener(this);
        ilSportModel.setOnClickListener(this);
        toggle.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
            @Override
            public void onSwitched(boolean isChecked) {
                llShortCut.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (!isChecked) {
                    // Switching off remembers the current code before clearing func1. Switching on
                    // restores the remembered code, defaulting to 1, only if func1 is still 0.
                    SPUtils.put("SHORT_CUT_LAST_INDEX", shortCut.func1);
                    shortCut.func1 = 0;
                } else {
                    if (shortCut.func1 == 0) {
                        shortCut.func1 = (Integer) SPUtils.get("SHORT_CUT_LAST_INDEX", 1);
                    }
                }
            }
        });
    }

    private void selecteShortCut() {
        // With the shortcut off, the code remembered at switch-off is marked instead, defaulting
        // to 1, so turning it back on shows a selection.
        if (index == 0) {
            index = (Integer) SPUtils.get("SHORT_CUT_LAST_INDEX", 1);
        }
        // Only the item whose code equals index shows its value view: 1 for ilPhoto, 2 for
        // ilSportModel and 3 for ilNotified.
        ilPhoto.valueView.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        ilNotified.valueView.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
        ilSportModel.valueView.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.ilPhoto:
                index = 1;
                break;

            case R.id.ilSportModel:
                index = 2;
                break;

            case R.id.ilNotified:
                index = 3;
                break;

        }

        // The marks are refreshed after each click, while func1 is left alone until save.
        selecteShortCut();
    }
}
