/*
 * Generated ButterKnife binder that looks up the fresh_view and link_state children of a
 * RefreshRelativeLayout, casts them and stores them in its package-visible fields; a missing view
 * makes findRequiredView fail with the quoted field name.
 */
package com.vallelia.veryfitpro.customview;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class RefreshRelativeLayout$$ViewBinder<T extends com.vallelia.veryfitpro.customview.RefreshRelativeLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fresh_view, "field 'freshView'");
    target.freshView = finder.castView(view, R.id.fresh_view, "field 'freshView'");
    view = finder.findRequiredView(source, R.id.link_state, "field 'link_state'");
    target.link_state = finder.castView(view, R.id.link_state, "field 'link_state'");
  }

  /**
   * Clears both references so the layout no longer holds the bound children after unbinding.
   */
  @Override public void unbind(T target) {
    target.freshView = null;
    target.link_state = null;
  }
}
