/*
 * Binds fourteen views from the MoreActivity layout into the activity's package-visible fields and
 * later clears them. bind() must run before the activity uses any of those fields, because
 * initData and onResume call methods on them directly. unbind() sets the same fields back to null.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;

public class MoreActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.device.MoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sport_model, "field 'sportModel'");
    target.sportModel = (ItemLableValue) finder.castView(view, R.id.sport_model, "field 'sportModel'");
    view = finder.findRequiredView(source, R.id.biaoPan, "field 'biaoPan'");
    target.biaoPan = (ItemLableValue) finder.castView(view, R.id.biaoPan, "field 'biaoPan'");
    view = finder.findRequiredView(source, R.id.shortCut, "field 'shortCut'");
    target.shortCut = (ItemLableValue) finder.castView(view, R.id.shortCut, "field 'shortCut'");
    view = finder.findRequiredView(source, R.id.show_model, "field 'showModel'");
    target.showModel = (ItemLableValue) finder.castView(view, R.id.show_model, "field 'showModel'");
    view = finder.findRequiredView(source, R.id.setting_language, "field 'settingLanguage'");
    target.settingLanguage = (ItemLableValue) finder.castView(view, R.id.setting_language, "field 'settingLanguage'");
    view = finder.findRequiredView(source, R.id.notice_weather, "field 'noticeWeather'");
    // The three notice rows are cast to ItemToggleLayout and all other rows to ItemLableValue, so
    // the layout must declare the matching view classes for these ids or the cast fails.
    target.noticeWeather = (ItemToggleLayout) finder.castView(view, R.id.notice_weather, "field 'noticeWeather'");
    view = finder.findRequiredView(source, R.id.notice_lost, "field 'noticeLost'");
    target.noticeLost = (ItemToggleLayout) finder.castView(view, R.id.notice_lost, "field 'noticeLost'");
    view = finder.findRequiredView(source, R.id.notice_found_phone, "field 'noticeFoundPhone'");
    target.noticeFoundPhone = (ItemToggleLayout) finder.castView(view, R.id.notice_found_phone, "field 'noticeFoundPhone'");
    view = finder.findRequiredView(source, R.id.setting_time, "field 'settingTime'");
    target.settingTime = (ItemLableValue) finder.castView(view, R.id.setting_time, "field 'settingTime'");
    view = finder.findRequiredView(source, R.id.set_step_distance, "field 'setStepDistance'");
    target.setStepDistance = (ItemLableValue) finder.castView(view, R.id.set_step_distance, "field 'setStepDistance'");
    // The field name heartRate differs from its id, setting_heartrate_region, and the label quotes
    // the field name.
    view = finder.findRequiredView(source, R.id.setting_heartrate_region, "field 'heartRate'");
    target.heartRate = (ItemLableValue) finder.castView(view, R.id.setting_heartrate_region, "field 'heartRate'");
    view = finder.findRequiredView(source, R.id.disturb_model, "field 'disturbModel'");
    target.disturbModel = (ItemLableValue) finder.castView(view, R.id.disturb_model, "field 'disturbModel'");
    view = finder.findRequiredView(source, R.id.brightness_model, "field 'brightnessModel'");
    target.brightnessModel = (ItemLableValue) finder.castView(view, R.id.brightness_model, "field 'brightnessModel'");
    view = finder.findRequiredView(source, R.id.restart, "field 'restart'");
    target.restart = (ItemLableValue) finder.castView(view, R.id.restart, "field 'restart'");
  }

  @Override
  public void unbind(T target) {
    target.sportModel = null;
    target.biaoPan = null;
    target.shortCut = null;
    target.showModel = null;
    target.settingLanguage = null;
    target.noticeWeather = null;
    target.noticeLost = null;
    target.noticeFoundPhone = null;
    target.settingTime = null;
    target.setStepDistance = null;
    target.heartRate = null;
    target.disturbModel = null;
    target.brightnessModel = null;
    target.restart = null;
  }
}
