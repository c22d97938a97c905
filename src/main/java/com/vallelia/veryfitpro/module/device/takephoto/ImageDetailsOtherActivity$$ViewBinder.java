/*
 * Connects an ImageDetailsOtherActivity to its layout. bind looks up the pager, page counter and
 * cancel views by id, casts them into the activity's fields and routes cancel clicks to
 * onViewClicked. unbind clears those fields again.
 */
package com.vallelia.veryfitpro.module.device.takephoto;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class ImageDetailsOtherActivity$$ViewBinder<T extends ImageDetailsOtherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.page_text, "field 'pageText'");
    target.pageText = finder.castView(view, R.id.page_text, "field 'pageText'");
    // findRequiredView throws when the id is absent, naming the field and method in its message.
    // The debouncing listener ignores further clicks until it re-enables itself after the first.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClicked'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.pageText = null;
    target.tv_cancel = null;
  }
}
