/*
 * Binds WeightControlActivity's two choice rows, the scale option mBlance and the manual option
 * mHand. Each row gets a debounced listener that calls onViewClicked with the clicked view, and
 * that method tells the rows apart by id. unbind clears both fields.
 */
package com.vallelia.veryfitpro.module.weight;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class WeightControlActivity$$ViewBinder<T extends WeightControlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.balance, "field 'mBlance' and method 'onViewClicked'");
    target.mBlance = finder.castView(view, R.id.balance, "field 'mBlance'");
    // Debouncing drops rapid repeat taps, so a double tap does not open the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.hand, "field 'mHand' and method 'onViewClicked'");
    target.mHand = finder.castView(view, R.id.hand, "field 'mHand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mBlance = null;
    target.mHand = null;
  }
}
