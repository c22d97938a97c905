/*
 * Attaches a ThirdPartyActivity to its layout. bind looks up the googlefit and item_strava views
 * in the source, casts them into the activity's fields and sends item_strava clicks to
 * onViewClicked. unbind clears both fields.
 */
package com.vallelia.veryfitpro.module.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class ThirdPartyActivity$$ViewBinder<T extends ThirdPartyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.googlefit, "field 'mGooglefit'");
    target.mGooglefit = finder.castView(view, R.id.googlefit, "field 'mGooglefit'");
    view = finder.findRequiredView(source, R.id.item_strava, "field 'mItemStrava' and method 'onViewClicked'");
    target.mItemStrava = finder.castView(view, R.id.item_strava, "field 'mItemStrava'");
    // The debouncing listener ignores repeat taps that come in quick succession, so onViewClicked
    // fires once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mGooglefit = null;
    target.mItemStrava = null;
  }
}
