/*
 * Binds the layout's alarm list into the activity's alarmList field and clears that field on
 * unbind.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.swipemenulistview.SwipeMenuListView;

public class AlarmListActivity$$ViewBinder<T extends AlarmListActivity> implements ButterKnife.ViewBinder<T> {
   @Override
   public void bind(ButterKnife.Finder finder, T target, Object source) {
      // findRequiredView fails when the layout has no R.id.alarm_list view.
      target.alarmList = (SwipeMenuListView) finder.castView((View) finder.findRequiredView(source, R.id.alarm_list, "field 'alarmList'"), R.id.alarm_list, "field 'alarmList'");
   }

   @Override
   public void unbind(T target) {
      target.alarmList = null;
   }
}
