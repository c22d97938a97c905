/*
 * Binds the height page's ruler and its three layout views from the inflated view into the
 * fragment's fields, and clears those fields on unbind.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.BaseRulerView;

public class PersonHeightFragment$$ViewBinder<T extends PersonHeightFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found with findRequiredView and then cast to the field's type. The quoted text
    // names the field in the error Butterknife raises when the id is missing or the view has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.person_info_height, "field 'personInfoHeight'");
    target.personInfoHeight = finder.castView(view, R.id.person_info_height, "field 'personInfoHeight'");
    view = finder.findRequiredView(source, R.id.person_height_previous, "field 'personHeightPrevious'");
    target.personHeightPrevious = finder.castView(view, R.id.person_height_previous, "field 'personHeightPrevious'");
    view = finder.findRequiredView(source, R.id.person_height_next, "field 'personHeightNext'");
    target.personHeightNext = finder.castView(view, R.id.person_height_next, "field 'personHeightNext'");
    view = finder.findRequiredView(source, R.id.height_rl_back, "field 'heightRlBack'");
    target.heightRlBack = finder.castView(view, R.id.height_rl_back, "field 'heightRlBack'");
  }

  /**
   * Setting the fields to null releases the views; the fields must be bound again before any
   * further use.
   */
  @Override public void unbind(T target) {
    target.personInfoHeight = null;
    target.personHeightPrevious = null;
    target.personHeightNext = null;
    target.heightRlBack = null;
  }
}
