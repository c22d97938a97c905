/*
 * Connects the fifteen annotated view fields of NewAlarmSetActivity to views looked up by resource
 * id, and clears them again. bind asks the Finder for each id in source, which raises an error
 * naming the quoted field if the view is absent, then casts the view to the field's declared type
 * and assigns it on target. unbind sets each of those same fields back to null, so the activity no
 * longer holds its views.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemNewAlarmSet;
import com.vallelia.veryfitpro.customview.WeekDayCheckAlarm;
import com.vallelia.veryfitpro.customview.wheel.WheelView;

/**
 * Fields are assigned directly on target, so they must stay non-private and in this package; T may
 * be the activity or any subclass of it.
 */
public class NewAlarmSetActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.device.NewAlarmSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup; each result is cast and stored before the next
    // lookup overwrites it.
    View view;
    // The quoted description is used only in error messages, so it names the Java field rather
    // than the id.
    view = finder.findRequiredView(source, R.id.remind_alarm_set, "field 'remindAlarmSet'");
    target.remindAlarmSet = finder.<ItemNewAlarmSet>castView(view, R.id.remind_alarm_set, "field 'remindAlarmSet'");
    view = finder.findRequiredView(source, R.id.remind_wheel, "field 'remindWheel'");
    target.remindWheel = finder.<WheelView>castView(view, R.id.remind_wheel, "field 'remindWheel'");
    view = finder.findRequiredView(source, R.id.remind_alarm_set_content_ll, "field 'remindAlarmSetContentLl'");
    target.remindAlarmSetContentLl = finder.<LinearLayout>castView(view, R.id.remind_alarm_set_content_ll, "field 'remindAlarmSetContentLl'");
    view = finder.findRequiredView(source, R.id.remind_alarm_set_ll, "field 'remindAlarmSetLl'");
    target.remindAlarmSetLl = finder.<LinearLayout>castView(view, R.id.remind_alarm_set_ll, "field 'remindAlarmSetLl'");
    view = finder.findRequiredView(source, R.id.repeat_alarm_set, "field 'repeatAlarmSet'");
    target.repeatAlarmSet = finder.<ItemNewAlarmSet>castView(view, R.id.repeat_alarm_set, "field 'repeatAlarmSet'");
    view = finder.findRequiredView(source, R.id.repeat_week_day, "field 'repeatWeekDay'");
    target.repeatWeekDay = finder.<WeekDayCheckAlarm>castView(view, R.id.repeat_week_day, "field 'repeatWeekDay'");
    view = finder.findRequiredView(source, R.id.repeat_alarm_set_content_ll, "field 'repeatAlarmSetContentLl'");
    target.repeatAlarmSetContentLl = finder.<LinearLayout>castView(view, R.id.repeat_alarm_set_content_ll, "field 'repeatAlarmSetContentLl'");
    view = finder.findRequiredView(source, R.id.repeat_alarm_set_ll, "field 'repeatAlarmSetLl'");
    target.repeatAlarmSetLl = finder.<LinearLayout>castView(view, R.id.repeat_alarm_set_ll, "field 'repeatAlarmSetLl'");
    view = finder.findRequiredView(source, R.id.time_alarm_set, "field 'timeAlarmSet'");
    target.timeAlarmSet = finder.<ItemNewAlarmSet>castView(view, R.id.time_alarm_set, "field 'timeAlarmSet'");
    // The lookup is required even though the activity later hides this AM/PM wheel in 24-hour
    // mode, so the view must exist in every layout variant.
    view = finder.findRequiredView(source, R.id.alarm_set_am_pm, "field 'alarmSetAmPm'");
    target.alarmSetAmPm = finder.<WheelView>castView(view, R.id.alarm_set_am_pm, "field 'alarmSetAmPm'");
    view = finder.findRequiredView(source, R.id.alarm_set_hour, "field 'alarmSetHour'");
    target.alarmSetHour = finder.<WheelView>castView(view, R.id.alarm_set_hour, "field 'alarmSetHour'");
    view = finder.findRequiredView(source, R.id.alarm_set_min, "field 'alarmSetMin'");
    target.alarmSetMin = finder.<WheelView>castView(view, R.id.alarm_set_min, "field 'alarmSetMin'");
    // The id here is point while the field is pointWheelView; the description follows the field
    // name so a failure points at the member.
    view = finder.findRequiredView(source, R.id.point, "field 'pointWheelView'");
    target.pointWheelView = finder.<WheelView>castView(view, R.id.point, "field 'pointWheelView'");
    view = finder.findRequiredView(source, R.id.time_alarm_set_content_ll, "field 'timeAlarmSetContentLl'");
    target.timeAlarmSetContentLl = finder.<LinearLayout>castView(view, R.id.time_alarm_set_content_ll, "field 'timeAlarmSetContentLl'");
    view = finder.findRequiredView(source, R.id.time_alarm_set_ll, "field 'timeAlarmSetLl'");
    target.timeAlarmSetLl = finder.<LinearLayout>castView(view, R.id.time_alarm_set_ll, "field 'timeAlarmSetLl'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order they were bound; after this, any listener or method
    // that still reads them gets null.
    target.remindAlarmSet = null;
    target.remindWheel = null;
    target.remindAlarmSetContentLl = null;
    target.remindAlarmSetLl = null;
    target.repeatAlarmSet = null;
    target.repeatWeekDay = null;
    target.repeatAlarmSetContentLl = null;
    target.repeatAlarmSetLl = null;
    target.timeAlarmSet = null;
    target.alarmSetAmPm = null;
    target.alarmSetHour = null;
    target.alarmSetMin = null;
    target.pointWheelView = null;
    target.timeAlarmSetContentLl = null;
    target.timeAlarmSetLl = null;
  }
}
