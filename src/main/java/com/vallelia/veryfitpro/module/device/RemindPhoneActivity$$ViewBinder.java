/*
 * Wires the remind-phone screen's seven view fields to views looked up by resource id in the given
 * source, and clears the same seven fields when unbinding. Each lookup goes through
 * findRequiredView and then castView, so a missing id stops binding at that field, and the quoted
 * field names only label such a failure.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class RemindPhoneActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.device.RemindPhoneActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused: each pair finds the view by id, then casts it to the declared type
    // of the matching target field.
    View view;
    view = finder.findRequiredView(source, R.id.toggleLayout, "field 'toggleLayout'");
    target.toggleLayout = finder.castView(view, R.id.toggleLayout, "field 'toggleLayout'");
    view = finder.findRequiredView(source, R.id.phone_delay, "field 'phoneDelay'");
    target.phoneDelay = finder.castView(view, R.id.phone_delay, "field 'phoneDelay'");
    view = finder.findRequiredView(source, R.id.phone_remind_delay, "field 'phoneRemindDelay'");
    target.phoneRemindDelay = finder.castView(view, R.id.phone_remind_delay, "field 'phoneRemindDelay'");
    view = finder.findRequiredView(source, R.id.rl_progress_min_max, "field 'rlProgressMinMax'");
    target.rlProgressMinMax = finder.castView(view, R.id.rl_progress_min_max, "field 'rlProgressMinMax'");
    view = finder.findRequiredView(source, R.id.phone_ll, "field 'phoneLl'");
    target.phoneLl = finder.castView(view, R.id.phone_ll, "field 'phoneLl'");
    view = finder.findRequiredView(source, R.id.tv_alert_min, "field 'mTvAlertMin'");
    target.mTvAlertMin = finder.castView(view, R.id.tv_alert_min, "field 'mTvAlertMin'");
    view = finder.findRequiredView(source, R.id.tv_alert_max, "field 'mTvAlertMax'");
    target.mTvAlertMax = finder.castView(view, R.id.tv_alert_max, "field 'mTvAlertMax'");
  }

  /**
   * Nulls exactly the fields that bind set, so the target no longer holds its views after
   * teardown.
   */
  @Override
  public void unbind(T target) {
    target.toggleLayout = null;
    target.phoneDelay = null;
    target.phoneRemindDelay = null;
    target.rlProgressMinMax = null;
    target.phoneLl = null;
    target.mTvAlertMin = null;
    target.mTvAlertMax = null;
  }
}
