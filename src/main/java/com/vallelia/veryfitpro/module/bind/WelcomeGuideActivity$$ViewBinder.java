/*
 * Binds the guide screen's pager, dot container and start text onto the target's fields, failing
 * if any id is missing from the source. unbind nulls the same three fields.
 */
package com.vallelia.veryfitpro.module.bind;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class WelcomeGuideActivity$$ViewBinder<T extends WelcomeGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ll_dots, "field 'llDots'");
    target.llDots = finder.castView(view, R.id.ll_dots, "field 'llDots'");
    view = finder.findRequiredView(source, R.id.tv_use_now, "field 'tvUseNow'");
    target.tvUseNow = finder.castView(view, R.id.tv_use_now, "field 'tvUseNow'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.llDots = null;
    target.tvUseNow = null;
  }
}
