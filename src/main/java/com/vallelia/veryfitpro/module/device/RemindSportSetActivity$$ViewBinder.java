/*
 * Connects the reminder screen's annotated view fields to the views in its inflated layout, and
 * later releases them. bind looks up each id through the ButterKnife finder and casts the result
 * to the field's declared type. The finder reports a missing required view using the quoted field
 * description. unbind sets the same nine fields back to null. bind has to run before the activity
 * touches any of these fields, and the fields must not be used after unbind.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.customview.WeekDayCheck;

public class RemindSportSetActivity$$ViewBinder<T extends RemindSportSetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds the view by id and then casts it. A layout that lacks one of these
   * ids, or holds a different widget type there, fails here rather than later when the field is
   * read.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.remind_sport_switch, "field 'remindSportSwitch'");
    target.remindSportSwitch = (ItemToggleLayout) finder.castView(view, R.id.remind_sport_switch, "field 'remindSportSwitch'");
    view = finder.findRequiredView(source, R.id.seekbarValue, "field 'seekbarValue'");
    target.seekbarValue = (TextView) finder.castView(view, R.id.seekbarValue, "field 'seekbarValue'");
    view = finder.findRequiredView(source, R.id.remind_sport_interval, "field 'remindSportInterval'");
    target.remindSportInterval = (SeekBar) finder.castView(view, R.id.remind_sport_interval, "field 'remindSportInterval'");
    view = finder.findRequiredView(source, R.id.rl_progress_min_max, "field 'rlProgressMinMax'");
    target.rlProgressMinMax = (RelativeLayout) finder.castView(view, R.id.rl_progress_min_max, "field 'rlProgressMinMax'");
    view = finder.findRequiredView(source, R.id.remind_sport_start, "field 'remindSportStart'");
    target.remindSportStart = (ItemLableValue) finder.castView(view, R.id.remind_sport_start, "field 'remindSportStart'");
    view = finder.findRequiredView(source, R.id.remind_sport_end, "field 'remindSportEnd'");
    target.remindSportEnd = (ItemLableValue) finder.castView(view, R.id.remind_sport_end, "field 'remindSportEnd'");
    view = finder.findRequiredView(source, R.id.remind_sport_rl, "field 'remindSportRl'");
    target.remindSportRl = (LinearLayout) finder.castView(view, R.id.remind_sport_rl, "field 'remindSportRl'");
    view = finder.findRequiredView(source, R.id.week_day, "field 'weekDay'");
    target.weekDay = (WeekDayCheck) finder.castView(view, R.id.week_day, "field 'weekDay'");
    view = finder.findRequiredView(source, R.id.remind_sport_set_ll, "field 'remindSportSetLl'");
    target.remindSportSetLl = (LinearLayout) finder.castView(view, R.id.remind_sport_set_ll, "field 'remindSportSetLl'");
  }

  /**
   * Clearing the fields drops the activity's references to its views, so they can go along with
   * the layout.
   */
  @Override public void unbind(T target) {
    target.remindSportSwitch = null;
    target.seekbarValue = null;
    target.remindSportInterval = null;
    target.rlProgressMinMax = null;
    target.remindSportStart = null;
    target.remindSportEnd = null;
    target.remindSportRl = null;
    target.weekDay = null;
    target.remindSportSetLl = null;
  }
}
