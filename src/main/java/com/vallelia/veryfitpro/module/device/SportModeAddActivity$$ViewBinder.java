/*
 * Finds the count text view and the grid of SportModeAddActivity by id and assigns them to countTv
 * and gridView. The lookup throws if either id is missing or has the wrong type, and unbind nulls
 * both fields.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.CustomMyGridView;

public class SportModeAddActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.device.SportModeAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.count_tv, "field 'countTv'");
    target.countTv = (TextView) finder.castView(view, R.id.count_tv, "field 'countTv'");
    view = (View) finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = (CustomMyGridView) finder.castView(view, R.id.gridview, "field 'gridView'");
  }

  @Override
  public void unbind(T target) {
    target.countTv = null;
    target.gridView = null;
  }
}
