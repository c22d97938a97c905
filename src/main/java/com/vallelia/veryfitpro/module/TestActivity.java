/*
 * A debug screen whose layout is activity_test and whose only setup sets the title bar to
 * test_title.
 */
package com.vallelia.veryfitpro.module;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;

/**
 * 调试入口: 系统设置标题连点三次 (仅 debug 包) 打开, 只有标题。
 */
public class TestActivity extends BaseActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_test;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.test_title);
    }
}
