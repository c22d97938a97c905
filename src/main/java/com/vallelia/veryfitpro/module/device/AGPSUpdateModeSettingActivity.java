/*
 * Lets the user pick one of two AGPS update modes from a string array shown in a ListView, and
 * stores the pick as 0 or 1 under the "agps_update_mode" preference. initData loads the stored
 * value into the adapter's selected string and keeps a copy of it. Item clicks change the
 * selection. The title bar's right action saves and then closes after a short delay, while the
 * back action first asks through a dialog when the selection differs from the kept copy.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.module.bind.helper.CommonTitleBarUtil;
import com.vallelia.veryfitpro.util.DialogUtil;

public class AGPSUpdateModeSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    @Bind(R.id.auto_detect_lv)
    ListView auto_detect_lv;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    private String[] lists;
    private boolean isChecked = false;
    private AutoDetectAdapter adapter = null;
    private Handler mHandler = new Handler();
    private String tempEqualStr;
    private Dialog mTipsDialog;

    @Override
    public void initViews() {
        mTvTips.setText(R.string.agps_mode_tips);
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.agps_update).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData();
            }
        },true,true);
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getDataChanged()){
                    showTipsDialog();
                }else{
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        //顶部浅色背景
        CommonTitleBarUtil.setTitleLayoutAllBackground(mActivity, getResources().getDrawable(R.drawable.scan_device_bg));
        lists = getResources().getStringArray(R.array.auto_or_manual_array);
        adapter = new AutoDetectAdapter(mActivity, lists);
        // A stored 0 selects the first entry, and any other value selects the second, so a missing
        // preference defaults to the first.
        int savedData = (int) SPUtils.get("agps_update_mode", 0);
        if (savedData == 0) {
            adapter.equalStr = lists[0];
        }else {
            adapter.equalStr = lists[1];
        }
        // This copy of the initial selection is what getDataChanged compares against to decide
        // whether leaving needs the save prompt.
        tempEqualStr = adapter.equalStr;
        if (!adapter.equalStr.equals("")) {
            isChecked = true;
        }
        adapter.setChecked(isChecked);
        auto_detect_lv.setAdapter(adapter);
        auto_detect_lv.setOnItemClickListener(this);
    }

    private boolean getDataChanged(){
        return tempEqualStr != adapter.equalStr;
    }

    private void saveData(){
        if(adapter.equalStr == lists[0]){
            SPUtils.put("agps_update_mode", 0);
        }else {
            SPUtils.put("agps_update_mode", 1);
        }
        // Closes the screen and shows the success toast 500 ms after the value is written. The
        // handler is created with the activity, so the runnable runs on that same thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                showToast(R.string.set_success);
            }
        }, 500);

    }


    private void showTipsDialog() {
        // The dialog is built on the first back press with pending changes and reused after that.
        // Its left button discards the change and closes, and its right button starts the title
        // bar's animation and saves the same way as the right action.
        if (null == mTipsDialog) {
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity, new DialogUtil.IOnclickListener() {
                @Override
                public void leftButton() {
                    mTipsDialog.dismiss();
                    finish();
                }
                @Override
                public void rightButton() {
                    commonTitleBarHelper.startRightAnimation();
                    saveData();
                }
            });

        }
        mTipsDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        isChecked = true;
        switch (i) {
            case 0:
                adapter.equalStr = (String) adapterView.getItemAtPosition(i);
                break;
            case 1:
                adapter.equalStr = (String) adapterView.getItemAtPosition(i);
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
