/*
 * Screen that only sets the lift-wrist layout. initData is empty, so nothing is loaded or wired.
 */
package com.vallelia.veryfitpro.module.device;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;

public class LiftWristActivity extends BaseActivity {


    @Override
    public int getLayoutResID() {
        return R.layout.activity_lift_wrist;
    }

    @Override
    public void initData() {

    }
}
