/*
 * Binds the heart-rate screen's single list view, looked up by id as a required view, to a
 * HeartRateAutoDetectActivity's autoDetectLv field, and clears that field again on unbind.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class HeartRateAutoDetectActivity$$ViewBinder<T extends HeartRateAutoDetectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auto_detect_lv, "field 'autoDetectLv'");
    target.autoDetectLv = finder.castView(view, R.id.auto_detect_lv, "field 'autoDetectLv'");
  }

  @Override
  public void unbind(T target) {
    target.autoDetectLv = null;
  }
}
