/*
 * Feeds a ViewPager a fixed sequence of five personal-info pages: sex, birthday, height, weight
 * and target. All five pages share one page-change listener. The constructor builds every page up
 * front, and the flag picks between two variants of the height and weight pages. getItem only
 * indexes the stored list, and getCount is its size.
 */
package com.vallelia.veryfitpro.module.bind.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.vallelia.veryfitpro.module.bind.personinfo.OnPagerChangedListener;
import com.vallelia.veryfitpro.module.bind.personinfo.PersonBirthdayFragment;
import com.vallelia.veryfitpro.module.bind.personinfo.PersonHeightFragment;
import com.vallelia.veryfitpro.module.bind.personinfo.PersonHeightNewFragment;
import com.vallelia.veryfitpro.module.bind.personinfo.PersonSexFragment;
import com.vallelia.veryfitpro.module.bind.personinfo.PersonTargetFragment;
import com.vallelia.veryfitpro.module.bind.personinfo.PersonWeightFragment;
import com.vallelia.veryfitpro.module.bind.personinfo.PersonWeightNewFragment;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoPagerAdapter extends FragmentPagerAdapter {

    /**
     * getItem and getCount read this list directly, so its order is the page order.
     */
    public List<Fragment> fgs = new ArrayList<>();

    public PersonInfoPagerAdapter(FragmentManager fm, OnPagerChangedListener onPagerChangedListener, boolean isNewLayout) {
        super(fm);
        fgs.add(new PersonSexFragment(onPagerChangedListener));
        fgs.add(new PersonBirthdayFragment(onPagerChangedListener));
        // The flag only swaps which classes fill positions 2 and 3; the page count is five either
        // way.
        if (isNewLayout) {
            fgs.add(new PersonHeightNewFragment(onPagerChangedListener));
            fgs.add(new PersonWeightNewFragment(onPagerChangedListener));
        } else {
            fgs.add(new PersonHeightFragment(onPagerChangedListener));
            fgs.add(new PersonWeightFragment(onPagerChangedListener));
        }
        fgs.add(new PersonTargetFragment(onPagerChangedListener));
    }

    @Override
    public Fragment getItem(int position) {
        // Position must be in 0..size-1, or List.get throws IndexOutOfBoundsException.
        return fgs.get(position);
    }

    @Override
    public int getCount() {
        return fgs.size();
    }
}
