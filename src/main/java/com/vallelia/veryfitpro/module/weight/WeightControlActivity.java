/*
 * Screen where the user picks how weight is recorded: a Bluetooth scale or manual entry. Either
 * choice stores IS_FIRST_SELECT_WEIGHT as true in shared preferences and opens the matching
 * screen. The manual choice also saves 2 under WEIGHT_TYPE. A message of type 602 received in
 * handleMessage closes this screen.
 */
package com.vallelia.veryfitpro.module.weight;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.base.BaseMessage;

public class WeightControlActivity extends BaseActivity {
    /**
     * Preference key for the chosen recording method; only the manual branch below writes it.
     */
    public final static String WEIGHT_TYPE = "WEIGHT_TYPE";
    public final static String IS_FIRST_SELECT_WEIGHT = "IS_FIRST_SELECT_WEIGHT";


    @Bind(R.id.balance)
    public LinearLayout mBlance;
    @Bind(R.id.hand)
    public LinearLayout mHand;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_weight_control;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.weight_control);
    }

    @Override
    public void handleMessage(BaseMessage baseMessage) {
        // The base class handles each message first; here only type 602 is acted on, and other
        // types have no further effect.
        super.handleMessage(baseMessage);
        switch (baseMessage.getType()) {
            case 602:
                //关闭当前页面
                finish();
                break;
        }
    }

    @OnClick({R.id.balance, R.id.hand})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.balance:
                //选择蓝牙体重称
                SPUtils.put(IS_FIRST_SELECT_WEIGHT, true);
                startActivity(BalanceSearchActivity.class);
                break;
            case R.id.hand:
                //选择手动设置体重
                //保存选择的方式
                SPUtils.put(IS_FIRST_SELECT_WEIGHT, true);
                SPUtils.put(WEIGHT_TYPE, 2);
                startActivity(HandAddActivity.class);
                break;
        }
    }
}
