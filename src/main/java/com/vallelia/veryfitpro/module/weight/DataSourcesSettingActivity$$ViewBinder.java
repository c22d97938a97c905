/*
 * Binds DataSourcesSettingActivity's views. bind looks up six required views by id, stores them in
 * the activity's public fields, and routes clicks on health_balance, hand_add and balance_unbind
 * to onViewClicked through debouncing listeners. unbind clears the fields so the activity no
 * longer holds the views.
 */
package com.vallelia.veryfitpro.module.weight;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class DataSourcesSettingActivity$$ViewBinder<T extends DataSourcesSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the id is missing from the bound layout, so
    // each id here must exist there.
    view = finder.findRequiredView(source, R.id.health_balance, "field 'mHealthBalance' and method 'onViewClicked'");
    target.mHealthBalance = finder.castView(view, R.id.health_balance, "field 'mHealthBalance'");
    // DebouncingOnClickListener ignores a further click that arrives before the current one has
    // been handled, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hand_add, "field 'mHandAdd' and method 'onViewClicked'");
    target.mHandAdd = finder.castView(view, R.id.hand_add, "field 'mHandAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two check marks and the status row get no listener; the activity only toggles their
    // visibility.
    view = finder.findRequiredView(source, R.id.hand_check, "field 'mHandCheck'");
    target.mHandCheck = finder.castView(view, R.id.hand_check, "field 'mHandCheck'");
    view = finder.findRequiredView(source, R.id.balance_check, "field 'mBlanceCheck'");
    target.mBlanceCheck = finder.castView(view, R.id.balance_check, "field 'mBlanceCheck'");
    view = finder.findRequiredView(source, R.id.balance_unbind, "field 'mUnbind' and method 'onViewClicked'");
    target.mUnbind = finder.castView(view, R.id.balance_unbind, "field 'mUnbind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.balance_statas, "field 'mStatas'");
    target.mStatas = finder.castView(view, R.id.balance_statas, "field 'mStatas'");
  }

  /**
   * Nulls each bound field; the click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mHealthBalance = null;
    target.mHandAdd = null;
    target.mHandCheck = null;
    target.mBlanceCheck = null;
    target.mUnbind = null;
    target.mStatas = null;
  }
}
