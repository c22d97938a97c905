/*
 * Connects the seven views of the target-setting layout to the matching fields of a
 * PersonTargetFragment, and clears them again. bind looks up each view by resource id through the
 * ButterKnife Finder, which reports the quoted field description if the view is absent. It then
 * casts the view to the field's declared type. unbind nulls the same fields, so the fragment holds
 * no views once its view is destroyed.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class PersonTargetFragment$$ViewBinder<T extends PersonTargetFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up once and cast straight into its field. The lookup order does not matter,
   * but every id must exist in the inflated layout and its view must fit the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_info_sport, "field 'personInfoSport'");
    target.personInfoSport = finder.castView(view, R.id.person_info_sport, "field 'personInfoSport'");
    view = finder.findRequiredView(source, R.id.person_info_sleep, "field 'personInfoSleep'");
    target.personInfoSleep = finder.castView(view, R.id.person_info_sleep, "field 'personInfoSleep'");
    view = finder.findRequiredView(source, R.id.person_info_weight, "field 'personInfoWeight'");
    target.personInfoWeight = finder.castView(view, R.id.person_info_weight, "field 'personInfoWeight'");
    view = finder.findRequiredView(source, R.id.person_info_calorie, "field 'mPersonInfoCalorie'");
    target.mPersonInfoCalorie = finder.castView(view, R.id.person_info_calorie, "field 'mPersonInfoCalorie'");
    view = finder.findRequiredView(source, R.id.person_info_distance, "field 'mPersonInfoDistance'");
    target.mPersonInfoDistance = finder.castView(view, R.id.person_info_distance, "field 'mPersonInfoDistance'");
    view = finder.findRequiredView(source, R.id.person_target_previous, "field 'personTargetPrevious'");
    target.personTargetPrevious = finder.castView(view, R.id.person_target_previous, "field 'personTargetPrevious'");
    view = finder.findRequiredView(source, R.id.person_target_next, "field 'personTargetNext'");
    target.personTargetNext = finder.castView(view, R.id.person_target_next, "field 'personTargetNext'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView. It must null every field that bind sets,
   * so any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.personInfoSport = null;
    target.personInfoSleep = null;
    target.personInfoWeight = null;
    target.mPersonInfoCalorie = null;
    target.mPersonInfoDistance = null;
    target.personTargetPrevious = null;
    target.personTargetNext = null;
  }
}
