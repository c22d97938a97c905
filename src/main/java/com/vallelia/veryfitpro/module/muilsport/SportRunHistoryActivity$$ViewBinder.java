/*
 * Binds SportRunHistoryActivity's two views: bind finds the no-data text and the list by id and
 * casts them into the target's fields, and unbind sets both fields back to null so the views are
 * no longer held.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class SportRunHistoryActivity$$ViewBinder<T extends SportRunHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_data, "field 'mNoData'");
    target.mNoData = (TextView) finder.castView(view, R.id.no_data, "field 'mNoData'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mList'");
    target.mList = (ListView) finder.castView(view, R.id.listView, "field 'mList'");
  }

  @Override public void unbind(T target) {
    target.mNoData = null;
    target.mList = null;
  }
}
