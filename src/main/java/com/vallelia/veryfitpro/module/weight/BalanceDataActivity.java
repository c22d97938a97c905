/*
 * Hosts the weight-control screen and puts one of two fragments into R.id.weight_content, chosen
 * from the stored WEIGHT_TYPE preference. The choice is made again in every onResume, so a change
 * made in DataSourcesSettingActivity (opened from the title bar's right text) takes effect when
 * the user comes back. Each fragment is created at most once and then reused from its field. The
 * title bar's back action posts two bus events and then finishes.
 */
package com.vallelia.veryfitpro.module.weight;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.util.EventBusHelper;

public class BalanceDataActivity extends BaseActivity{

    private HandAddFragment handAddFragment;
    private BalanceDataFragment balanceDataFragment;
    /**
     * Started fresh in each onResume, because a FragmentTransaction can be committed only once.
     */
    private FragmentTransaction ft;

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_balance_data;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setRightTextPadding(getResources().getDimensionPixelOffset(R.dimen.y20));
        commonTitleBarHelper.initLayout(2);
        commonTitleBarHelper.setTitle(R.string.weight_control).setRightText(R.string.device_binding)
                .setLeftOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBusHelper.post(603);
                        EventBusHelper.post(602);
                        finish();
                    }
                })
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       startActivity(DataSourcesSettingActivity.class);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child started for a result that returns code 1001 also closes this screen.
        if(resultCode==1001){
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ft = getSupportFragmentManager().beginTransaction();
        // hideFragment commits its own separate transaction that hides whichever fragments already
        // exist, before this transaction installs the chosen one.
        hideFragment();
        // 1: scale measurement, anything else: manual entry
        if ((int) SPUtils.get("WEIGHT_TYPE", 0) == 1) {
            if (balanceDataFragment == null) {
                balanceDataFragment = new BalanceDataFragment();
                ft.replace(R.id.weight_content, balanceDataFragment);
            } else {
                ft.replace(R.id.weight_content, balanceDataFragment);
            }
            ft.show(balanceDataFragment);
        } else {
            if (handAddFragment == null) {
                handAddFragment = new HandAddFragment();
                ft.replace(R.id.weight_content, handAddFragment);
            } else {
                ft.replace(R.id.weight_content, handAddFragment);
            }
            ft.show(handAddFragment);
        }
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, at the cost of losing the change if that state is later restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Fields that are still null, because that fragment was never created, are skipped.
     */
    public void hideFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (handAddFragment != null) {
            ft.hide(handAddFragment);
        }
        if (balanceDataFragment != null) {
            ft.hide(balanceDataFragment);
        }
        ft.commitAllowingStateLoss();
    }

}
