/*
 * Binds the gridview view to gridViewInScrollView, cast to GridViewInScrollView, and the divider
 * view to mDivider, failing if either view is missing. unbind sets both fields back to null so the
 * activity no longer holds the views.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.GridViewInScrollView;

public class SportTypeActivity$$ViewBinder<T extends SportTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.gridview, "field 'gridViewInScrollView'");
    target.gridViewInScrollView = (GridViewInScrollView) finder.castView(view, R.id.gridview, "field 'gridViewInScrollView'");
    view = (View) finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mDivider = view;
  }

  @Override
  public void unbind(T target) {
    target.gridViewInScrollView = null;
    target.mDivider = null;
  }
}
