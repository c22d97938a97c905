package com.vallelia.veryfitpro.module.device;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

/**
 * Binds the two number pickers and the date picker by id. findRequiredView fails at bind time if
 * the layout lacks any of them, and unbind clears all three fields.
 */
public class MenstrualSetActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.device.MenstrualSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menstrual_length_np, "field 'menstrualLengthNp'");
    target.menstrualLengthNp = finder.castView(view, R.id.menstrual_length_np, "field 'menstrualLengthNp'");
    view = finder.findRequiredView(source, R.id.menstrual_cycle_np, "field 'menstrualCycleNp'");
    target.menstrualCycleNp = finder.castView(view, R.id.menstrual_cycle_np, "field 'menstrualCycleNp'");
    view = finder.findRequiredView(source, R.id.last_menstrual_dp, "field 'lastMenstrualDp'");
    target.lastMenstrualDp = finder.castView(view, R.id.last_menstrual_dp, "field 'lastMenstrualDp'");
  }

  @Override
  public void unbind(T target) {
    target.menstrualLengthNp = null;
    target.menstrualCycleNp = null;
    target.lastMenstrualDp = null;
  }
}
