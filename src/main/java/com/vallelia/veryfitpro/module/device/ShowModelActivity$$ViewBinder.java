/*
 * Looks up the two image views of ShowModelActivity by id and stores them in its modeLeft and
 * modeRight fields. Clicks on both views go to the one onViewClicked handler, which tells them
 * apart by view id. unbind clears both fields so the activity stops holding the views.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class ShowModelActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.device.ShowModelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, so both ids must exist in the
    // activity's content view.
    view = (View) finder.findRequiredView(source, R.id.mode_left, "field 'modeLeft' and method 'onViewClicked'");
    target.modeLeft = (ImageView) finder.castView(view, R.id.mode_left, "field 'modeLeft'");
    // The debouncing listener drops a click that comes right after another, so a rapid double tap
    // reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.mode_right, "field 'modeRight' and method 'onViewClicked'");
    target.modeRight = (ImageView) finder.castView(view, R.id.mode_right, "field 'modeRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.modeLeft = null;
    target.modeRight = null;
  }
}
