/*
 * Binds five views of the balance search layout to the activity's public fields by ID, and clears
 * them again on unbind.
 */
package com.vallelia.veryfitpro.module.weight;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class  BalanceSearchActivity$$ViewBinder<T extends BalanceSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each ID is looked up in the source as a required view and then cast to the field's widget
   * type. The quoted string names the field so that a lookup or cast error can say which field
   * failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_device, "field 'mLvDevice'");
    target.mLvDevice = (ListView) finder.castView(view, R.id.lv_device, "field 'mLvDevice'");
    view = finder.findRequiredView(source, R.id.balance_searching, "field 'mSearching'");
    target.mSearching = (RelativeLayout) finder.castView(view, R.id.balance_searching, "field 'mSearching'");
    view = finder.findRequiredView(source, R.id.balance_search_fail, "field 'mSearchFail'");
    target.mSearchFail = (RelativeLayout) finder.castView(view, R.id.balance_search_fail, "field 'mSearchFail'");
    view = finder.findRequiredView(source, R.id.balance_success, "field 'mSuccess'");
    target.mSuccess = (LinearLayout) finder.castView(view, R.id.balance_success, "field 'mSuccess'");
    view = finder.findRequiredView(source, R.id.try_again, "field 'mTryAgain'");
    target.mTryAgain = (TextView) finder.castView(view, R.id.try_again, "field 'mTryAgain'");
  }

  /**
   * Nulls the same five fields, so the activity no longer holds references to the views.
   */
  @Override public void unbind(T target) {
    target.mLvDevice = null;
    target.mSearching = null;
    target.mSearchFail = null;
    target.mSuccess = null;
    target.mTryAgain = null;
  }
}
