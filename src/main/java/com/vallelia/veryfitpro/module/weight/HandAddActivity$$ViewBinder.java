/*
 * Binds HandAddActivity: the required balance_real_weight view goes into mWeight, and a debounced
 * click on hand_add calls onViewClicked with no argument.
 */
package com.vallelia.veryfitpro.module.weight;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class HandAddActivity$$ViewBinder<T extends HandAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.balance_real_weight, "field 'mWeight'");
    target.mWeight = finder.castView(view, R.id.balance_real_weight, "field 'mWeight'");
    // hand_add is looked up only to attach the listener and is not stored in a field.
    view = finder.findRequiredView(source, R.id.hand_add, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only mWeight is a field, so it is the only one cleared.
    target.mWeight = null;
  }
}
