package com.vallelia.veryfitpro.module.device;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

/**
 * Binds the two day pickers and the time picker by id. findRequiredView fails at bind time if the
 * layout lacks any of them, and unbind clears all three fields.
 */
public class MenstrualRemindSetActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.device.MenstrualRemindSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.remind_start_day_np, "field 'remindStartDayNp'");
    target.remindStartDayNp = finder.castView(view, R.id.remind_start_day_np, "field 'remindStartDayNp'");
    view = finder.findRequiredView(source, R.id.remind_ovulation_day_np, "field 'remindOvulationDayNp'");
    target.remindOvulationDayNp = finder.castView(view, R.id.remind_ovulation_day_np, "field 'remindOvulationDayNp'");
    view = finder.findRequiredView(source, R.id.remind_time_tp, "field 'remindTimeTp'");
    target.remindTimeTp = finder.castView(view, R.id.remind_time_tp, "field 'remindTimeTp'");
  }

  @Override
  public void unbind(T target) {
    target.remindStartDayNp = null;
    target.remindOvulationDayNp = null;
    target.remindTimeTp = null;
  }
}
