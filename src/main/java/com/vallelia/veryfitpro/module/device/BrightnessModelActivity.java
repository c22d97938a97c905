/*
 * Shows the brightness_level strings as a single-choice list and sends the matching percentage
 * from levelValue through DeviceSetPresenter.setScreenBrightness when the right action is pressed.
 * The chosen row index is saved in ProSpDataManager only on success, and it seeds the selection
 * next time. Both success and error close the screen.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.device.deviceadapter.LevelAdapter;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrightnessModelActivity extends BaseActivity {

    /**
     * Row index i is sent as levelValue[i], so for example row 2 sends 60.
     */
    private int[] levelValue = {20, 40, 60, 80, 100};
    @Bind(R.id.list_level)
    ListView listLevel;
    /**
     * A row index shared by initBrightnessLevle, the item-click listener and the send, not a
     * percentage.
     */
    private int selectPosition;
    private List<String> list;
    private LevelAdapter adapter;
    private DeviceSetPresenter devicePresenter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_brightness_model;
    }

    @Override
    public void initData() {
        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.brightness_model_str).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devicePresenter.setScreenBrightness(levelValue[selectPosition], new IDeviceSetView() {
                    @Override
                    public void success(Object o) {
                        // Stores the row index, not the percentage, because initBrightnessLevle
                        // reads it back as a position.
                        ProSpDataManager.setDeciveBrightnessLevle(selectPosition);
                        showToast(R.string.set_success);
                        finish();
                    }

                    @Override
                    public void error(Exception error) {
                        showToast(R.string.set_fail);
                        finish();
                    }
                });
            }
        }, true, true);
        // Must run before setSelectedPosition below so the saved level is highlighted when the
        // list first appears.
        initBrightnessLevle();
        list = new ArrayList<>();
        list.addAll(Arrays.asList(getResources().getStringArray(R.array.brightness_level)));
        adapter = new LevelAdapter(mActivity, list);
        listLevel.setAdapter(adapter);
        adapter.setSelectedPosition(selectPosition);
        listLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only changes the local selection, and nothing reaches the device until the right
                // action.
                selectPosition = position;
                adapter.setSelectedPosition(position);
            }
        });

    }


    /**
     * A stored -1 means nothing has been saved yet and selects row 4, which is 100. A stored index
     * below the array length is used as is, and any other value leaves selectPosition unchanged,
     * which is 0 on a fresh activity.
     */
    private void initBrightnessLevle() {
        SupportFunctionInfo functionInfo = LocalDataManager.getSupportFunctionInfo();
        String[] brightnessLevel = getResources().getStringArray(R.array.brightness_level);

        int level = ProSpDataManager.getDeciveBrightnessLevle();
        if (functionInfo != null) {
            boolean fineTImeControl = functionInfo.fineTImeControl;
        }

        if (level == -1) {
            selectPosition = 4;
        } else {
            if (level < brightnessLevel.length) {
                selectPosition = level;
            }
        }
    }
}
