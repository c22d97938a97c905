/*
 * Binds WeightAddActivity's date label, weight label, ruler and delete area to their layout views.
 * Clicks on the delete area go through a debounced listener to onClick. unbind nulls all four
 * fields, so the activity stops referencing those views.
 */
package com.vallelia.veryfitpro.module.weight;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class WeightAddActivity$$ViewBinder<T extends WeightAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cur_day_tv, "field 'cur_day_tv'");
    target.cur_day_tv = finder.castView(view, R.id.cur_day_tv, "field 'cur_day_tv'");
    view = finder.findRequiredView(source, R.id.weight_tv, "field 'weight_tv'");
    target.weight_tv = finder.castView(view, R.id.weight_tv, "field 'weight_tv'");
    view = finder.findRequiredView(source, R.id.weightRulerView, "field 'weightRulerView'");
    target.weightRulerView = finder.castView(view, R.id.weightRulerView, "field 'weightRulerView'");
    view = finder.findRequiredView(source, R.id.delete_layout, "field 'delete_layout' and method 'onClick'");
    // Stored as a plain View without a cast, because the field is declared as View.
    target.delete_layout = view;
    // The clicked view is passed on so that onClick can check its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.cur_day_tv = null;
    target.weight_tv = null;
    target.weightRulerView = null;
    target.delete_layout = null;
  }
}
