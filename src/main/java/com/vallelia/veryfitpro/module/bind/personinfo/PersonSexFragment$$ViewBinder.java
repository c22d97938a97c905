/*
 * Binds the fragment's boy and girl radio buttons, their radio group, the bottom layout and the
 * root layout to its fields by id. Unbind sets all five fields to null so the fragment drops its
 * view references.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class PersonSexFragment$$ViewBinder<T extends com.vallelia.veryfitpro.module.bind.personinfo.PersonSexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails, naming its field, if the id is missing, so a layout without any
    // one of these five ids fails at bind time.
    view = finder.findRequiredView(source, R.id.person_sex_boy, "field 'personSexBoy'");
    target.personSexBoy = finder.castView(view, R.id.person_sex_boy, "field 'personSexBoy'");
    view = finder.findRequiredView(source, R.id.person_sex_girl, "field 'personSexGirl'");
    target.personSexGirl = finder.castView(view, R.id.person_sex_girl, "field 'personSexGirl'");
    view = finder.findRequiredView(source, R.id.person_sex_rg, "field 'personSexRg'");
    target.personSexRg = finder.castView(view, R.id.person_sex_rg, "field 'personSexRg'");
    view = finder.findRequiredView(source, R.id.sex_bottom_ll, "field 'sexBottomLl'");
    target.sexBottomLl = finder.castView(view, R.id.sex_bottom_ll, "field 'sexBottomLl'");
    view = finder.findRequiredView(source, R.id.root_personinfo_sex, "field 'rootPersoninfoSex'");
    target.rootPersoninfoSex = finder.castView(view, R.id.root_personinfo_sex, "field 'rootPersoninfoSex'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same five fields that bind set, in the same order.
    target.personSexBoy = null;
    target.personSexGirl = null;
    target.personSexRg = null;
    target.sexBottomLl = null;
    target.rootPersoninfoSex = null;
  }
}
