/*
 * Binds the five RulerView fields of MeTargetSettingActivity to their views by resource id, and
 * clears them again. bind looks up each id in source through finder, which fails with the quoted
 * field text if the view is absent, then casts it into the matching field. unbind nulls the same
 * five fields so the activity no longer holds those views.
 */
package com.vallelia.veryfitpro.module.me;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.RulerView;

public class MeTargetSettingActivity$$ViewBinder<T extends MeTargetSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string names the field in the error raised when the layout lacks this id.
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
  }

  @Override
  public void unbind(T target) {
    // The fields must match the ones set in bind exactly, or a view stays referenced after
    // unbinding.
    target.personInfoSport = null;
    target.personInfoSleep = null;
    target.personInfoWeight = null;
    target.mPersonInfoCalorie = null;
    target.mPersonInfoDistance = null;
  }
}
