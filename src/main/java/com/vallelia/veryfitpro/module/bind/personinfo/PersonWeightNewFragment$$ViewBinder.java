/*
 * Connects PersonWeightNewFragment's six view fields to views in an inflated layout through
 * ButterKnife's Finder, and releases them again. bind must run once the layout exists, and unbind
 * clears the fields so the fragment holds no views afterwards.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.BaseRulerNewView;
import com.vallelia.veryfitpro.customview.RulerView;
import com.vallelia.veryfitpro.customview.WheelView;

public class PersonWeightNewFragment$$ViewBinder<T extends PersonWeightNewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up a required view by id in source, then casts it to the field's
   * declared type. A missing view or a view of the wrong type fails with the quoted field
   * description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_info_weight, "field 'personInfoWeight'");
    target.personInfoWeight = finder.castView(view, R.id.person_info_weight, "field 'personInfoWeight'");
    view = finder.findRequiredView(source, R.id.brWeight, "field 'brWeight'");
    target.brWeight = finder.castView(view, R.id.brWeight, "field 'brWeight'");
    view = finder.findRequiredView(source, R.id.wvUnit, "field 'wvUnit'");
    target.wvUnit = finder.castView(view, R.id.wvUnit, "field 'wvUnit'");
    view = finder.findRequiredView(source, R.id.person_weight_previous, "field 'personWeightPrevious'");
    target.personWeightPrevious = finder.castView(view, R.id.person_weight_previous, "field 'personWeightPrevious'");
    view = finder.findRequiredView(source, R.id.person_weight_next, "field 'personWeightNext'");
    target.personWeightNext = finder.castView(view, R.id.person_weight_next, "field 'personWeightNext'");
    view = finder.findRequiredView(source, R.id.weight_rl_back, "field 'weightRlBack'");
    target.weightRlBack = finder.castView(view, R.id.weight_rl_back, "field 'weightRlBack'");
  }

  /**
   * After this, fragment code that reads these fields before the next bind gets null.
   */
  @Override public void unbind(T target) {
    target.personInfoWeight = null;
    target.brWeight = null;
    target.wvUnit = null;
    target.personWeightPrevious = null;
    target.personWeightNext = null;
    target.weightRlBack = null;
  }
}
