/*
 * Screen that only supplies the heart-rate test layout. initData is empty, so no data or listeners
 * are attached.
 */
package com.vallelia.veryfitpro.module.device;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;

/**
 * 开始测试心率activity
 */

public class HeartRateTestActivity extends BaseActivity {



    @Override
    public int getLayoutResID() {
        return R.layout.activity_heart_rate_test;
    }

    @Override
    public void initData() {

    }
}
