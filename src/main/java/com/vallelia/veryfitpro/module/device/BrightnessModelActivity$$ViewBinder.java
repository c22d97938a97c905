/*
 * Finds the required list_level view in source and stores it, cast, in the target's listLevel
 * field, and unbind sets that field back to null.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class BrightnessModelActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.device.BrightnessModelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_level, "field 'listLevel'");
    target.listLevel = finder.castView(view, R.id.list_level, "field 'listLevel'");
  }

  @Override
  public void unbind(T target) {
    target.listLevel = null;
  }
}
