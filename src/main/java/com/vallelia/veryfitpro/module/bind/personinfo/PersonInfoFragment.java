package com.vallelia.veryfitpro.module.bind.personinfo;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseFragment;
import com.vallelia.veryfitpro.customview.CustomerViewpager;
import com.vallelia.veryfitpro.module.bind.adapter.PersonInfoPagerAdapter;

/**
 * The profile wizard inside PersonInfoActivity: a pager of the five pages of
 * PersonInfoPagerAdapter (sex, birthday, height, weight, target). A page moves the wizard with
 * setPagerIndex after it has stored its value, so the pager itself does not swipe forward.
 */
public class PersonInfoFragment extends BaseFragment implements OnPagerChangedListener {

    private CustomerViewpager mViewPager;

    private PersonInfoPagerAdapter mAdapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_person_info;
    }

    @Override
    public void initData() {
        mViewPager = (CustomerViewpager) mRootView.findViewById(R.id.person_info_pager);
        // The newer height and weight pages (ruler with a unit wheel, ft/in and st) are used.
        mAdapter = new PersonInfoPagerAdapter(getChildFragmentManager(), this, true);
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());
        mViewPager.setScrollble(false);
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public void setPagerIndex(int index) {
        if (mViewPager != null && index >= 0 && index < mAdapter.getCount()) {
            mViewPager.setCurrentItem(index);
        }
    }
}
