/*
 * Connects the weight ruler, the previous and next buttons and the back layout of the weight page
 * to the fields of a PersonWeightFragment. bind finds each required view by id and casts it into
 * its field, reporting the quoted field name when a view is missing. unbind clears the same four
 * fields once the fragment's view is torn down.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class PersonWeightFragment$$ViewBinder<T extends PersonWeightFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_info_weight, "field 'personInfoWeight'");
    target.personInfoWeight = finder.castView(view, R.id.person_info_weight, "field 'personInfoWeight'");
    view = finder.findRequiredView(source, R.id.person_weight_previous, "field 'personWeightPrevious'");
    target.personWeightPrevious = finder.castView(view, R.id.person_weight_previous, "field 'personWeightPrevious'");
    view = finder.findRequiredView(source, R.id.person_weight_next, "field 'personWeightNext'");
    target.personWeightNext = finder.castView(view, R.id.person_weight_next, "field 'personWeightNext'");
    view = finder.findRequiredView(source, R.id.weight_rl_back, "field 'weightRlBack'");
    target.weightRlBack = finder.castView(view, R.id.weight_rl_back, "field 'weightRlBack'");
  }

  /**
   * Must null every field that bind assigns, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.personInfoWeight = null;
    target.personWeightPrevious = null;
    target.personWeightNext = null;
    target.weightRlBack = null;
  }
}
