/*
 * Lets the user pick the weight data source: the health_balance row or the hand_add (manual) row.
 * The choice is stored in SPUtils under WEIGHT_TYPE, as 1 for the balance row and 2 for manual.
 * onResume redraws the check marks from WEIGHT_TYPE and the stored QN_BLE_DEVICE name, so
 * returning from the search or unbind screens refreshes them. Views come from the @Bind fields,
 * and the three clickable ones route to onViewClicked.
 */
package com.vallelia.veryfitpro.module.weight;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;

public class DataSourcesSettingActivity extends BaseActivity {

    @Bind(R.id.health_balance)
    public RelativeLayout mHealthBalance;
    @Bind(R.id.hand_add)
    public RelativeLayout mHandAdd;
    @Bind(R.id.hand_check)
    public ImageView mHandCheck;
    @Bind(R.id.balance_check)
    public ImageView mBlanceCheck;
    @Bind(R.id.balance_unbind)
    public TextView mUnbind;
    @Bind(R.id.balance_statas)
    public LinearLayout mStatas;

    String enterActivity ;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_data_sources_setting;
    }

    @Override
    public void initData() {

        commonTitleBarHelper.setTitle(R.string.data_resouces_setting);
        enterActivity = getIntent().getStringExtra("enterActivity");

    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断是否已经绑定设备
        String deviceName = (String) SPUtils.get("BALANCE_DEVICE", "");
        String bleDeviceName = (String) SPUtils.get("QN_BLE_DEVICE", "");
        int weightType = (int) SPUtils.get("WEIGHT_TYPE", 0);
        //绑定秤 选中 微调秤 如果没有绑定 默认选中手动输入
        if ((!TextUtils.isEmpty(bleDeviceName)) && (weightType == 1)) {
            mStatas.setVisibility(View.VISIBLE);
            mBlanceCheck.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the manual check's space in the layout, whereas GONE removes the
            // views entirely.
            mHandCheck.setVisibility(View.INVISIBLE);
        } else {

            mHandCheck.setVisibility(View.VISIBLE);
            mStatas.setVisibility(View.GONE);
            mBlanceCheck.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.health_balance, R.id.hand_add,R.id.balance_unbind})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.health_balance:
                // WEIGHT_TYPE becomes 1 before the device check. When no device name is stored,
                // the search screen opens; on return, onResume still shows manual until a name is
                // saved.
                SPUtils.put("WEIGHT_TYPE", 1);
                String bleDeviceName = (String) SPUtils.get("QN_BLE_DEVICE", "");
                if (TextUtils.isEmpty(bleDeviceName)) {
                    Intent intent = new Intent(DataSourcesSettingActivity.this, BalanceSearchActivity.class);
                    intent.putExtra("enterActivity","homeActivity");
                    startActivity(intent);

                } else {
                    mBlanceCheck.setVisibility(View.VISIBLE);
                    mHandCheck.setVisibility(View.INVISIBLE);
                    mStatas.setVisibility(View.VISIBLE);
                    // The status row stays visible only if BALANCE_DEVICE also holds a name.
                    if (TextUtils.isEmpty((String) SPUtils.get("BALANCE_DEVICE", ""))){
                        mStatas.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.hand_add:
                // Choosing manual entry hides the balance check and stores WEIGHT_TYPE 2. The
                // status row is hidden only when no BALANCE_DEVICE name is stored, so an existing
                // binding keeps its unbind action.
                mBlanceCheck.setVisibility(View.GONE);
                mHandCheck.setVisibility(View.VISIBLE);
                String deviceName = (String) SPUtils.get("BALANCE_DEVICE", "");
                if (TextUtils.isEmpty(deviceName)){
                    mStatas.setVisibility(View.GONE);
                }
                SPUtils.put("WEIGHT_TYPE", 2);
                break;
            case R.id.balance_unbind:
                // onResume runs again on return from the unbind screen, so the checks reflect any
                // unbinding.
                Intent intent = new Intent(DataSourcesSettingActivity.this, BalanceUnbindActivity.class);
                startActivity(intent);

        }
    }
}
