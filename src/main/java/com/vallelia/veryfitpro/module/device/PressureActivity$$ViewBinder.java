package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;

/**
 * Binds PressureActivity's fields to views by id. Unlike NoticeWristActivity's binder, this one
 * stores the time rows as fields and leaves their clicks to be wired in initEvent.
 */
public class PressureActivity$$ViewBinder<T extends PressureActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws if the id is missing from the layout or if the view's type does not
        // match the field.
        view = finder.findRequiredView(source, R.id.disturb_model_toggle, "field 'disturbModelToggle'");
        target.disturbModelToggle = (ItemToggleLayout) finder.castView(view, R.id.disturb_model_toggle, "field 'disturbModelToggle'");
        view = finder.findRequiredView(source, R.id.disturb_model_intro_tv, "field 'disturbModelIntroTv'");
        target.disturbModelIntroTv = (TextView) finder.castView(view, R.id.disturb_model_intro_tv, "field 'disturbModelIntroTv'");
        view = finder.findRequiredView(source, R.id.start_times_tv, "field 'startTimesTv'");
        target.startTimesTv = (TextView) finder.castView(view, R.id.start_times_tv, "field 'startTimesTv'");
        view = finder.findRequiredView(source, R.id.start_time_rl, "field 'startTimeRl'");
        target.startTimeRl = (RelativeLayout) finder.castView(view, R.id.start_time_rl, "field 'startTimeRl'");
        view = finder.findRequiredView(source, R.id.end_times_tv, "field 'endTimesTv'");
        target.endTimesTv = (TextView) finder.castView(view, R.id.end_times_tv, "field 'endTimesTv'");
        view = finder.findRequiredView(source, R.id.end_time_rl, "field 'endTimeRl'");
        target.endTimeRl = (RelativeLayout) finder.castView(view, R.id.end_time_rl, "field 'endTimeRl'");
        view = finder.findRequiredView(source, R.id.setting_time_ll, "field 'settingTimeLl'");
        target.settingTimeLl = (LinearLayout) finder.castView(view, R.id.setting_time_ll, "field 'settingTimeLl'");
    }

    @Override
    public void unbind(T target) {
        target.disturbModelToggle = null;
        target.disturbModelIntroTv = null;
        target.startTimesTv = null;
        target.startTimeRl = null;
        target.endTimesTv = null;
        target.endTimeRl = null;
        target.settingTimeLl = null;
    }
}
