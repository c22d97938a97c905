/*
 * Binds the lift-wrist settings screen's views to the activity's public fields by resource id, and
 * routes clicks on the start and end time rows to the activity's onViewClicked. bind looks up each
 * view as required, casts it to the field's type and assigns it, so a layout without one of these
 * ids fails during binding rather than later. unbind nulls the same six fields; the two click
 * listeners stay on their views.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;

public class NoticeWristActivity$$ViewBinder<T extends NoticeWristActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each description string names the field or method being bound, so a failed lookup or
        // cast can say which member needed the view.
        view = finder.findRequiredView(source, R.id.wrist_model_toggle, "field 'wrist_model_toggle'");
        target.wrist_model_toggle = (ItemToggleLayout) finder.castView(view, R.id.wrist_model_toggle, "field 'wrist_model_toggle'");
        view = finder.findRequiredView(source, R.id.setting_time_ll, "field 'setting_time_ll'");
        target.setting_time_ll = (LinearLayout) finder.castView(view, R.id.setting_time_ll, "field 'setting_time_ll'");
        view = finder.findRequiredView(source, R.id.disturb_model_intro_tv, "field 'disturb_model_intro_tv'");
        target.disturb_model_intro_tv = (TextView) finder.castView(view, R.id.disturb_model_intro_tv, "field 'disturb_model_intro_tv'");
        view = finder.findRequiredView(source, R.id.tv_notice_wrist_tip, "field 'tv_notice_wrist_tip'");
        target.tv_notice_wrist_tip = (TextView) finder.castView(view, R.id.tv_notice_wrist_tip, "field 'tv_notice_wrist_tip'");
        view = finder.findRequiredView(source, R.id.start_times_tv, "field 'start_times_tv'");
        target.start_times_tv = (TextView) finder.castView(view, R.id.start_times_tv, "field 'start_times_tv'");
        view = finder.findRequiredView(source, R.id.end_times_tv, "field 'end_times_tv'");
        target.end_times_tv = (TextView) finder.castView(view, R.id.end_times_tv, "field 'end_times_tv'");
        // The two row views are not kept in fields; they are only reachable through the listener
        // set on them here.
        view = finder.findRequiredView(source, R.id.start_time_rl, "method 'onViewClicked'");
        // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession,
        // so a double tap opens the time dialog once. Both rows call the same method, which tells
        // them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.end_time_rl, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields filled by bind are cleared here; the row views were never stored, so
        // there is nothing to clear for them.
        target.wrist_model_toggle = null;
        target.setting_time_ll = null;
        target.disturb_model_intro_tv = null;
        target.tv_notice_wrist_tip = null;
        target.start_times_tv = null;
        target.end_times_tv = null;
    }
}
