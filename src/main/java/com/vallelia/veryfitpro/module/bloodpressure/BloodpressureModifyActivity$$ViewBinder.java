/*
 * Looks up the two ruler views by id in the given source and stores them in the activity's public
 * fields, so the activity can read and set its two values. Unbind clears both fields again.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.BloodpressureRulerView;

public class BloodpressureModifyActivity$$ViewBinder<T extends BloodpressureModifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks the id, and castView checks the
    // found view against the field's type, so a layout mismatch shows up when the screen opens.
    view = (View) finder.findRequiredView(source, R.id.shrink_bloodpressure_rulerView, "field 'bloodpressureRulerView_shrink'");
    target.bloodpressureRulerView_shrink = (BloodpressureRulerView) finder.castView(view, R.id.shrink_bloodpressure_rulerView, "field 'bloodpressureRulerView_shrink'");
    view = (View) finder.findRequiredView(source, R.id.diastolic_bloodpressure_rulerView, "field 'bloodpressureRulerView_diastolic'");
    target.bloodpressureRulerView_diastolic = (BloodpressureRulerView) finder.castView(view, R.id.diastolic_bloodpressure_rulerView, "field 'bloodpressureRulerView_diastolic'");
  }

  /**
   * Nulling the fields drops the activity's references to the views once the binding ends.
   */
  @Override public void unbind(T target) {
    target.bloodpressureRulerView_shrink = null;
    target.bloodpressureRulerView_diastolic = null;
  }
}
