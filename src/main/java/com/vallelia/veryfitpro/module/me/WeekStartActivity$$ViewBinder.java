/*
 * Binds WeekStartActivity's list. bind finds the required week_start_lv view in the source and
 * casts it into weekStartLv; unbind clears that field.
 */
package com.vallelia.veryfitpro.module.me;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class WeekStartActivity$$ViewBinder<T extends WeekStartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.week_start_lv, "field 'weekStartLv'");
    target.weekStartLv = finder.castView(view, R.id.week_start_lv, "field 'weekStartLv'");
  }

  @Override
  public void unbind(T target) {
    target.weekStartLv = null;
  }
}
