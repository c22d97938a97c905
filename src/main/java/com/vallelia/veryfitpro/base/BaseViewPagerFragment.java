/*
 * For view-pager pages: each visibility-hint change is logged, then sent to onVisiable or
 * oninVisiable.
 */
package com.vallelia.veryfitpro.base;

import com.vallelia.veryfitpro.util.DebugLog;

public abstract class BaseViewPagerFragment<P extends BasePresenter> extends BaseFragment<P> {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DebugLog.d("setUserVisibleHint isVisibleToUser=" + isVisibleToUser + ":" + toString());
        if (isVisibleToUser) {
            onVisiable();
        } else {
            oninVisiable();
        }
    }
}
