/*
 * Lets the user choose between the two heart-rate measuring modes listed in a string array and
 * writes the choice to the device. initData reads the stored HeartRateMeasureMode, marks the
 * matching list entry in the adapter and keeps a copy of that label. List clicks change the
 * adapter's selection. saveData converts the selected label back to a mode value and sends it
 * through DeviceSetPresenter. Leaving after a change offers to save first.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;

public class HeartRateAutoDetectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.auto_detect_lv)
    ListView autoDetectLv;
    private Dialog mTipsDialog;
    private boolean isChecked = false;
    /**
     * Holds the label selected when the screen opened; isDataChanged compares the current
     * selection against it.
     */
    private String tempEqualStr;

    private AutoDetectAdapter adapter = null;
    private String[] lists;
    private HeartRateMeasureMode rateMode;


    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.heart_rate_auto_detect_str)
                .setRightAnimation(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveData();
                    }
                }, true, true);
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDataChanged()) {
                    showTipsDialog();
                } else {
                    mActivity.finish();
                }
            }
        });

        lists = getResources().getStringArray(R.array.auto_or_manual_array);
        adapter = new AutoDetectAdapter(mActivity, lists);

        rateMode = LocalDataManager.getHeartRateMode();
        DebugLog.d("rateMode=="+rateMode);
        // With no stored mode, a fresh HeartRateMeasureMode is used, and its mode value decides
        // which entry starts selected.
        rateMode = rateMode != null ? rateMode : new HeartRateMeasureMode();

        // Mode 0x88 selects the first label; any other value, 0xaa included, selects the second.
        if(rateMode.mode == 0x88) {
            adapter.equalStr = lists[0];
        } else {
            adapter.equalStr = lists[1];
        }


        if (!adapter.equalStr.equals("")) {
            isChecked = true;
        }
        tempEqualStr = adapter.equalStr;
        adapter.setChecked(isChecked);
        autoDetectLv.setAdapter(adapter);

        initEvent();
    }

    //判断数据是否改变
    private boolean isDataChanged() {
        // Labels are compared by content, so picking another entry and then returning to the
        // original counts as unchanged.
        return !(tempEqualStr.equals(adapter.equalStr));
    }


    private void saveData() {
        // The selection is matched against the lists[0] reference: a match gives 0x88 and anything
        // else gives 0xaa, mirroring the mapping in initData.
        if(adapter.equalStr == lists[0]) {
            rateMode.mode = 0x88;
        } else {
            rateMode.mode = 0xaa;
        }

        // rateMode is changed in place before sending, and the screen closes only on success.
        new DeviceSetPresenter().sendHeartRateMode(rateMode, new IDeviceSetView() {
            @Override
            public void success(Object data) {
                showToast(R.string.set_success);
                finish();
            }

            @Override
            public void error(Exception e) {
                showToast(R.string.set_fail);
            }
        });

    }

    //Tip对话框
    private void showTipsDialog() {
        if (mTipsDialog == null) {
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity, new DialogUtil.IOnclickListener() {

                @Override
                public void leftButton() {
                    mTipsDialog.dismiss();
                    finish();

                }

                @Override
                public void rightButton() {
                    // Saving from the dialog needs a connection, checked through the
                    // BLEManager-based override below.
                    if (isDeviceConnected()) {
                        commonTitleBarHelper.startRightAnimation();
                        saveData();
                    } else {
                        showToast(R.string.disConnected);
                    }

                }
            });
        }
        mTipsDialog.show();
    }

    private void initEvent() {
        autoDetectLv.setOnItemClickListener(this);
    }

    @Override
    protected boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        isChecked = true;
        // Both positions store the clicked label. A click outside the first two positions leaves
        // the selection as it was but still refreshes the list.
        switch (position) {
            case 0:
                adapter.equalStr = (String) parent.getItemAtPosition(position);
                break;
            case 1:
                adapter.equalStr = (String) parent.getItemAtPosition(position);
                break;
            default:
                break;
        }

        adapter.setChecked(isChecked);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_auto_detect;
    }

}
