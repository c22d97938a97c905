/*
 * Connects the health-care screen's layout views to a HealthCareActivity's fields and routes
 * clicks on the two setting rows to its onViewClicked method. Each view is looked up by id as a
 * required view and cast to the field's type. unbind nulls the four fields again.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;

public class HealthCareActivity$$ViewBinder<T extends HealthCareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toggleLayout, "field 'mToggleLayout'");
    target.mToggleLayout = finder.castView(view, R.id.toggleLayout, "field 'mToggleLayout'");
    view = finder.findRequiredView(source, R.id.menstrual_set, "field 'mMenstrualSet' and method 'onViewClicked'");
    target.mMenstrualSet = finder.castView(view, R.id.menstrual_set, "field 'mMenstrualSet'");
    // DebouncingOnClickListener filters out a further click arriving right after one that is
    // already being handled, so a quick double tap cannot open the settings screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.remind_set, "field 'mRemindSet' and method 'onViewClicked'");
    target.mRemindSet = finder.castView(view, R.id.remind_set, "field 'mRemindSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_health_care_set, "field 'mLayoutSet'");
    target.mLayoutSet = finder.castView(view, R.id.layout_health_care_set, "field 'mLayoutSet'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views.
    target.mToggleLayout = null;
    target.mMenstrualSet = null;
    target.mRemindSet = null;
    target.mLayoutSet = null;
  }
}
