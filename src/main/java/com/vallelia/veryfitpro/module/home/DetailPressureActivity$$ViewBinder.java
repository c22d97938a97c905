/*
 * Looks up each of the pressure activity's widgets in the source by resource id, including the bar
 * chart, casts it to its field's type and stores it on the target. The previous and next arrows
 * are wired to the activity's onClick through debounced listeners. unbind clears all six bound
 * fields, so the activity stops holding the views.
 */
package com.vallelia.veryfitpro.module.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class DetailPressureActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.home.DetailPressureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.timeLinePressureBarChart, "field 'timeLinePressureBarChart'");
    target.timeLinePressureBarChart = finder.castView(view, R.id.timeLinePressureBarChart, "field 'timeLinePressureBarChart'");
    view = finder.findRequiredView(source, R.id.day_week_month, "field 'day_week_month'");
    target.day_week_month = finder.castView(view, R.id.day_week_month, "field 'day_week_month'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    // The description names both the field and the click method, so a missing view reports both in
    // the lookup error.
    view = finder.findRequiredView(source, R.id.ivPre, "field 'ivPre' and method 'onClick'");
    target.ivPre = finder.castView(view, R.id.ivPre, "field 'ivPre'");
    // Both arrows share one target method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onClick'");
    target.ivNext = finder.castView(view, R.id.ivNext, "field 'ivNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // Every field bound above must be cleared here, the chart included.
    target.timeLinePressureBarChart = null;
    target.day_week_month = null;
    target.tvDate = null;
    target.ivPre = null;
    target.ivNext = null;
    target.viewPager = null;
  }
}
