/*
 * Binds the result screen's three text views to the activity's fields and attaches a click
 * listener to the blood button. That listener forwards each click to onViewClicked.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class BloodpressureResultActivity$$ViewBinder<T extends BloodpressureResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.date_tv, "field 'date_tv'");
    target.date_tv = (TextView) finder.castView(view, R.id.date_tv, "field 'date_tv'");
    // The layout id boold_tv is bound to the field blood_tv, and the message string names the
    // field.
    view = (View) finder.findRequiredView(source, R.id.boold_tv, "field 'blood_tv'");
    target.blood_tv = (TextView) finder.castView(view, R.id.boold_tv, "field 'blood_tv'");
    view = (View) finder.findRequiredView(source, R.id.remind_tv, "field 'remind_tv'");
    target.remind_tv = (TextView) finder.castView(view, R.id.remind_tv, "field 'remind_tv'");
    // The button is only looked up to attach a listener and is not kept in any field.
    // DebouncingOnClickListener drops rapid repeat clicks.
    view = (View) finder.findRequiredView(source, R.id.blood_button, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the three text fields are cleared here, since the button was never stored.
   */
  @Override public void unbind(T target) {
    target.date_tv = null;
    target.blood_tv = null;
    target.remind_tv = null;
  }
}
