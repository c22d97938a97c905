/*
 * Shows the last recorded weight and lets the user add one manually. onStart asks the
 * WeightPresenter for the last weight, and the IWeightView callback getLastWeightValue fills the
 * text. Tapping hand_add opens WeightAddActivity for a result, and the title bar links to the
 * data-source settings. The IS_FIRST_SELECT_WEIGHT flag decides whether the back button just
 * closes the screen or opens MainActivity first; onDestroy resets it to false.
 */
package com.vallelia.veryfitpro.module.weight;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.WeightBean;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.util.DebugLog;

/**
 * 手动添加体重activity
 */
public class HandAddActivity extends BaseActivity<WeightPresenter> implements IWeightView {

    @Bind(R.id.balance_real_weight)
    public TextView mWeight;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_hand_add;
    }

    @Override
    public void initData() {
        DebugLog.d("手动添加体重---HandAddActivity");

        commonTitleBarHelper.setRightTextPadding(getResources().getDimensionPixelOffset(R.dimen.y20));
        commonTitleBarHelper.initLayout(2);
        commonTitleBarHelper.setTitle(R.string.weight_control);
        // The right text opens the data-source settings and finishes this screen, so going back
        // from settings skips it.
        commonTitleBarHelper.setRightText(R.string.device_binding).setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HandAddActivity.this, DataSourcesSettingActivity.class));
                finish();
            }
        }).setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If IS_FIRST_SELECT_WEIGHT is true, the screen only closes; otherwise
                // MainActivity is started before finishing. A missing flag counts as false.
                if ((boolean)SPUtils.get("IS_FIRST_SELECT_WEIGHT", false)) {
                    HandAddActivity.this.finish();
                } else {
                    HandAddActivity.this.startActivity(MainActivity.class);
                    HandAddActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Asked in onStart, so the value is reloaded each time the screen becomes visible again,
        // e.g. after WeightAddActivity returns without result 1001.
        mPersenter.getLastWeightValue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared on destroy, so a later HandAddActivity's back button goes through MainActivity
        // unless the flag is set again.
        SPUtils.put("IS_FIRST_SELECT_WEIGHT", false);
    }

    @OnClick(R.id.hand_add)
    public void onViewClicked() {
        // onActivityResult checks only the result code, so the request code 1 does not affect the
        // outcome.
        startActivityForResult(new Intent(mActivity, WeightAddActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1001 (a weight was saved in WeightAddActivity) closes this screen.
        if (resultCode == 1001) {
            finish();
        }
    }

    @Override
    public void getLastWeightValue(WeightBean lastWeight) {
        // A bean flagged isDefault shows "--". Otherwise the weight string is followed directly by
        // the unit text, e.g. "65.0" with "kg" shows "65.0kg".
        if (lastWeight.isDefault) {
            mWeight.setText("--");
        } else {
            mWeight.setText(lastWeight.currentWeightStr + lastWeight.unit);
        }
    }
}
