/*
 * Base class for the person-info pages. It keeps an optional pager callback given at construction
 * and passes page-index requests on to it; when no callback was given, a request does nothing.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import com.vallelia.veryfitpro.base.BaseFragment;

public abstract class PersonBaseFragment extends BaseFragment {

    protected OnPagerChangedListener mOnPagerChangedListener = null;

    public PersonBaseFragment() {

    }

    public PersonBaseFragment(OnPagerChangedListener listener) {
        mOnPagerChangedListener = listener;
    }

    public  void setPagerIndex(int index) {
        if (mOnPagerChangedListener != null) {
            mOnPagerChangedListener.setPagerIndex(index);
        }
    }
}
