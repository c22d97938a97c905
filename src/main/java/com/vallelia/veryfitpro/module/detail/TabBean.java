/*
 * Pairs a tab's display title with the Fragment shown under it. The constructor sets both public
 * fields.
 */
package com.vallelia.veryfitpro.module.detail;

import android.support.v4.app.Fragment;

/**
 * 数据详情Tab类的Bean
 */
public class TabBean {
    //tab名
    public String title;
    //tab的Fragment实例
    public Fragment fragment;

    public TabBean(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
