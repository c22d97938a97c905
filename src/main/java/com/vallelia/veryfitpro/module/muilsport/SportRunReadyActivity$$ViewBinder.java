/*
 * Connects the tv_ready view to the tvReady field on bind, failing if the view is missing or is
 * not a TextView, and clears the field on unbind.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class SportRunReadyActivity$$ViewBinder<T extends SportRunReadyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_ready, "field 'tvReady'");
    target.tvReady = (TextView) finder.castView(view, R.id.tv_ready, "field 'tvReady'");
  }

  @Override
  public void unbind(T target) {
    target.tvReady = null;
  }
}
