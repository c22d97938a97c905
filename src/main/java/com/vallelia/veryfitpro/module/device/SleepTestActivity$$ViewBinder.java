/*
 * Looks up eleven views of SleepTestActivity by id and stores each one in the matching activity
 * field, cast to that field's widget type. unbind sets all eleven fields back to null. No click or
 * other listeners are attached here, so this binding only makes the views reachable from the
 * activity's code.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;

public class SleepTestActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.device.SleepTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one view variable is reused for every lookup, and each result is cast to its field
    // before the next id overwrites it.
    View view;
    // findRequiredView throws if an id is absent, and castView throws if the found view is not of
    // the field's type; both put the quoted field name in the error message. So every id here must
    // exist in activity_sleep_test with a matching widget class.
    view = (View) finder.findRequiredView(source, R.id.layout_left, "field 'layoutLeft'");
    target.layoutLeft = (LinearLayout) finder.castView(view, R.id.layout_left, "field 'layoutLeft'");
    view = (View) finder.findRequiredView(source, R.id.layout_mid, "field 'layoutMid'");
    target.layoutMid = (LinearLayout) finder.castView(view, R.id.layout_mid, "field 'layoutMid'");
    view = (View) finder.findRequiredView(source, R.id.layout_right, "field 'layoutRight'");
    target.layoutRight = (LinearLayout) finder.castView(view, R.id.layout_right, "field 'layoutRight'");
    view = (View) finder.findRequiredView(source, R.id.layout_parent, "field 'layoutParent'");
    target.layoutParent = (LinearLayout) finder.castView(view, R.id.layout_parent, "field 'layoutParent'");
    // The cast goes to the custom ItemToggleLayout, so the layout must place that exact class at
    // this id.
    view = (View) finder.findRequiredView(source, R.id.wrist_model_toggle, "field 'wristModelToggle'");
    target.wristModelToggle = (ItemToggleLayout) finder.castView(view, R.id.wrist_model_toggle, "field 'wristModelToggle'");
    view = (View) finder.findRequiredView(source, R.id.set_model_intro_tv, "field 'setModelIntroTv'");
    target.setModelIntroTv = (TextView) finder.castView(view, R.id.set_model_intro_tv, "field 'setModelIntroTv'");
    view = (View) finder.findRequiredView(source, R.id.start_times_tv, "field 'startTimesTv'");
    target.startTimesTv = (TextView) finder.castView(view, R.id.start_times_tv, "field 'startTimesTv'");
    view = (View) finder.findRequiredView(source, R.id.start_time_rl, "field 'startTimeRl'");
    target.startTimeRl = (RelativeLayout) finder.castView(view, R.id.start_time_rl, "field 'startTimeRl'");
    view = (View) finder.findRequiredView(source, R.id.end_times_tv, "field 'endTimesTv'");
    target.endTimesTv = (TextView) finder.castView(view, R.id.end_times_tv, "field 'endTimesTv'");
    view = (View) finder.findRequiredView(source, R.id.end_time_rl, "field 'endTimeRl'");
    target.endTimeRl = (RelativeLayout) finder.castView(view, R.id.end_time_rl, "field 'endTimeRl'");
    view = (View) finder.findRequiredView(source, R.id.setting_time_ll, "field 'settingTimeLl'");
    target.settingTimeLl = (LinearLayout) finder.castView(view, R.id.setting_time_ll, "field 'settingTimeLl'");
  }

  @Override
  public void unbind(T target) {
    target.layoutLeft = null;
    target.layoutMid = null;
    target.layoutRight = null;
    target.layoutParent = null;
    target.wristModelToggle = null;
    target.setModelIntroTv = null;
    target.startTimesTv = null;
    target.startTimeRl = null;
    target.endTimesTv = null;
    target.endTimeRl = null;
    target.settingTimeLl = null;
  }
}
