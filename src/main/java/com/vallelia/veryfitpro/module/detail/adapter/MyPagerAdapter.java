/*
 * Supplies a view pager with one page per TabBean, returning each tab's prebuilt fragment instead
 * of creating new ones; the list is kept by reference, so its current size sets the page count.
 */
package com.vallelia.veryfitpro.module.detail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.vallelia.veryfitpro.module.detail.TabBean;

import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {

    private List<TabBean> tabBeans;

    public MyPagerAdapter(List<TabBean> tabBeans, FragmentManager fm) {
        super(fm);
        this.tabBeans = tabBeans;
    }


    @Override
    public int getCount() {
        return tabBeans.size();
    }

    @Override
    public Fragment getItem(int position) {
        return tabBeans.get(position).fragment;
    }
}
