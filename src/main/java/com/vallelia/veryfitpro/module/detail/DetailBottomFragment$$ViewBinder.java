/*
 * Binds the two DetailDataShowView fields of a DetailBottomFragment to views found by id in the
 * given source, and sets both fields back to null on unbind.
 */
package com.vallelia.veryfitpro.module.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.DetailDataShowView;

public class DetailBottomFragment$$ViewBinder<T extends DetailBottomFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses the layout id of the same name as the field, and ButterKnife fails the bind
    // if a required view is absent.
    view = finder.findRequiredView(source, R.id.dataModels1, "field 'dataModels1'");
    target.dataModels1 = finder.castView(view, R.id.dataModels1, "field 'dataModels1'");
    view = finder.findRequiredView(source, R.id.dataModels2, "field 'dataModels2'");
    target.dataModels2 = finder.castView(view, R.id.dataModels2, "field 'dataModels2'");
  }

  @Override
  public void unbind(T target) {
    target.dataModels1 = null;
    target.dataModels2 = null;
  }
}
