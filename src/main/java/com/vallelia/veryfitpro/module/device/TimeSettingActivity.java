/*
 * Shows three time-format choices (follow system, 12-hour, 24-hour) in a list and sends the chosen
 * one to the device. initData builds the list, reads Units from BleSdkWrapper and the saved mode,
 * and highlights that row, and item clicks update timeMode and the highlight. The title bar's
 * right action saves the list position, maps it to the device value and calls setUnit. Success
 * closes the screen, and failure shows a toast and stays.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.module.device.deviceadapter.TimeAdapter;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;

import java.util.ArrayList;
import java.util.List;

public class TimeSettingActivity extends BaseActivity {

    @Bind(R.id.list_time_mode)
    ListView listTimeMode;
    private List<String> timeList;
    private TimeAdapter adapter;
    /**
     * The selected list position: 0 follow system, 1 for 12-hour, 2 for 24-hour.
     */
    private int timeMode;
    private Units units;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_time_setting;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.time_setting)
                .setRightAnimation(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is saved before the send, so it persists even when setUnit
                        // fails.
                        AppSharedPreferencesUtils.getInstance().setTimemode(timeMode);
                        // list position and device time mode use swapped values for 12h/24h.
                        // Position 0 (follow system) passes through the swap unchanged.
                        units.timeMode = timeMode;
                        switch (timeMode) {
                            case 1:
                                units.timeMode = 2;
                                break;
                            case 2:
                                units.timeMode = 1;
                                break;
                        }
                        new DeviceSetPresenter().setUnit(units, new IDeviceSetView() {
                            @Override
                            public void success(Object obj) {
                                showToast(getResources().getString(R.string.set_success));
                                TimeSettingActivity.this.finish();
                            }

                            @Override
                            public void error(Exception e) {
                                showToast(getResources().getString(R.string.set_fail));
                            }
                        });
                    }
                }, true, true);
        // 初始化时间列表
        initTimelist();
        adapter = new TimeAdapter(mActivity, timeList);
        listTimeMode.setAdapter(adapter);
        // units is only read by the confirm handler, which edits timeMode on it and sends it back.
        units = BleSdkWrapper.getUnits();
        timeMode = AppSharedPreferencesUtils.getInstance().getTimemode();
        // The saved position preselects a row and doubles as the current choice if the user
        // confirms without tapping.
        adapter.setSelectedPosition(timeMode);
        initEvent();

    }

    private void initEvent() {
        listTimeMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as the mode, so list order must match the mode
                // values.
                timeMode = position;
                adapter.setSelectedPosition(position);
            }
        });

    }

    /**
     * The order of these entries defines the saved mode values, so reordering them changes what
     * stored preferences mean.
     */
    private void initTimelist() {
        timeList = new ArrayList<>();
        timeList.add(getResources().getString(R.string.follow_system));
        timeList.add(getString(R.string.time_12));
        timeList.add(getString(R.string.time_24));
    }

}
