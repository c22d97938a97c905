/*
 * Wires the AGPS mode screen's views for ButterKnife: bind finds each required view by resource ID
 * in the source, casts it to the field's type and stores it on the target, and unbind clears both
 * fields.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class AGPSUpdateModeSettingActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.device.AGPSUpdateModeSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description is used in the error raised when the view is missing or has
        // the wrong type.
        view = (View) finder.findRequiredView(source, R.id.auto_detect_lv, "field 'auto_detect_lv'");
        target.auto_detect_lv = (ListView) finder.castView(view, R.id.auto_detect_lv, "field 'auto_detect_lv'");
        view = (View) finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
        target.mTvTips = (TextView) finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
    }

    @Override
    public void unbind(T target) {
        target.auto_detect_lv = null;
        target.mTvTips = null;
    }
}
