/*
 * Finds the required time-format list in the activity's layout and assigns it to listTimeMode.
 * unbind clears that reference so the activity no longer holds the view.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class TimeSettingActivity$$ViewBinder<T extends TimeSettingActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails with a message naming the field if the id is missing.
    view = finder.findRequiredView(source, R.id.list_time_mode, "field 'listTimeMode'");
    target.listTimeMode = finder.castView(view, R.id.list_time_mode, "field 'listTimeMode'");
  }

  @Override
  public void unbind(T target) {
    target.listTimeMode = null;
  }
}
