/*
 * Attaches SportModelSortActivity's two views. bind looks up the RecyclerView and the tip text by
 * id in the source, casts them and stores them on the target, and unbind clears both fields. Both
 * views are required, so a layout lacking either id makes bind fail.
 */
package com.vallelia.veryfitpro.module.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class SportModelSortActivity$$ViewBinder<T extends SportModelSortActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerViewSport, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerViewSport, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.sport_bottom_tip, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.sport_bottom_tip, "field 'mTvTips'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mTvTips = null;
  }
}
