/*
 * Binds the ready screen's progress ring and reading text into its fields. Clicks on both the
 * blood_linear row and blood_button go to onViewClicked, which tells them apart by view id.
 * DebouncingOnClickListener ignores quick repeat taps. unbind clears only the two fields; the
 * click listeners stay on the views.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class BloodpressureTestReadyActivity$$ViewBinder<T extends BloodpressureTestReadyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for both clickable views; each is looked up as required, with the method name in the
    // error message.
    View view;
    target.mCircle = finder.castView(finder.findRequiredView(source, R.id.custom_progress_bar, "field 'mCircle'"), R.id.custom_progress_bar, "field 'mCircle'");
    target.mData = finder.castView(finder.findRequiredView(source, R.id.data, "field 'mData'"), R.id.data, "field 'mData'");
    view = finder.findRequiredView(source, R.id.blood_linear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.blood_button, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mCircle = null;
    target.mData = null;
  }
}
