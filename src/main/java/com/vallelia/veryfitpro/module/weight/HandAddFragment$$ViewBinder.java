/*
 * Connects HandAddFragment to its layout: bind finds the weight text view and stores it in
 * mWeight, then gives the add button a debounced click listener that calls onViewClicked. unbind
 * clears mWeight so the fragment stops referencing that view.
 */
package com.vallelia.veryfitpro.module.weight;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class HandAddFragment$$ViewBinder<T extends HandAddFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.balance_real_weight, "field 'mWeight'");
    target.mWeight = finder.castView(view, R.id.balance_real_weight, "field 'mWeight'");
    // The button itself is not kept in a field; only its listener refers back to the fragment.
    view = finder.findRequiredView(source, R.id.hand_add, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mWeight = null;
  }
}
