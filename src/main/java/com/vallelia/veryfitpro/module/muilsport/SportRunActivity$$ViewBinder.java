/*
 * Connects SportRunActivity's annotated view fields and its onClick handler to the inflated
 * layout. bind looks up each view by resource id through the Finder, casts it to the field's type
 * and stores it on the target. Five of the views also get a debounced click listener that forwards
 * to target.onClick, which then switches on the view id. unbind mirrors bind: it sets the same 29
 * fields back to null so the activity no longer holds the views. A field added to the activity
 * with @Bind therefore needs a matching line in both methods.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.CustomGPSView;
import com.vallelia.veryfitpro.customview.RunBottomView;
import com.vallelia.veryfitpro.customview.RunTargetView;
import com.vallelia.veryfitpro.customview.SlideUnLockView;
import com.vallelia.veryfitpro.customview.UnlockView;

/**
 * T is bounded by SportRunActivity so the fields and onClick can be reached directly. The fields
 * are package-private in the activity, and this class can write them because it is in the same
 * package.
 */
public class SportRunActivity$$ViewBinder<T extends SportRunActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the Finder searches for views. findRequiredView fails with the given
     * description text when an id is absent. castView fails with it when the view is not of the
     * field's type. Either way, a layout mismatch shows up at bind time rather than as a later
     * null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each clickable view, because that view is needed twice: once to store or cast
        // into the field, and once to attach the listener.
        View view;
        // iv_end is stored as a plain View, so no castView call is needed.
        view = (View) finder.findRequiredView(source, R.id.iv_end, "field 'iv_end' and method 'onClick'");
        target.iv_end = view;
        // The debounced listener drops a click that follows too closely on one it has just passed
        // on. This keeps a double tap on iv_end from pausing and opening the end dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here until the next clickable view, each binding is only found, cast and assigned,
        // with no listener.
        target.tv_total_distance = (RunBottomView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_distance, "field 'tv_total_distance'"), R.id.tv_total_distance, "field 'tv_total_distance'");
        target.tv_calorie = (RunBottomView) finder.castView((View) finder.findRequiredView(source, R.id.tv_calorie, "field 'tv_calorie'"), R.id.tv_calorie, "field 'tv_calorie'");
        target.tv_header_rate = (RunBottomView) finder.castView((View) finder.findRequiredView(source, R.id.tv_header_rate, "field 'tv_header_rate'"), R.id.tv_header_rate, "field 'tv_header_rate'");
        target.tv_total_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_time, "field 'tv_total_time'"), R.id.tv_total_time, "field 'tv_total_time'");
        // show_map fills mShowMap and also routes clicks to onClick, where this id runs hidMap.
        view = (View) finder.findRequiredView(source, R.id.show_map, "field 'mShowMap' and method 'onClick'");
        target.mShowMap = (ImageView) finder.castView(view, R.id.show_map, "field 'mShowMap'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_show_more is the view behind mHideMap; onClick sends this id to showMap.
        view = (View) finder.findRequiredView(source, R.id.iv_show_more, "field 'mHideMap' and method 'onClick'");
        target.mHideMap = (ImageView) finder.castView(view, R.id.iv_show_more, "field 'mHideMap'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvMapTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_map_time, "field 'tvMapTime'"), R.id.tv_map_time, "field 'tvMapTime'");
        target.tvMapDistance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_map_distance, "field 'tvMapDistance'"), R.id.tv_map_distance, "field 'tvMapDistance'");
        target.tvMapDistanceUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_map_distance_unit, "field 'tvMapDistanceUnit'"), R.id.tv_map_distance_unit, "field 'tvMapDistanceUnit'");
        // Like iv_end, iv_location is kept as an untyped View; onClick uses its id to move the map
        // to the current location.
        view = (View) finder.findRequiredView(source, R.id.iv_location, "field 'iv_location' and method 'onClick'");
        target.iv_location = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rl_run = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_run, "field 'rl_run'"), R.id.rl_run, "field 'rl_run'");
        target.ll_run_bottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_run_bottom, "field 'll_run_bottom'"), R.id.ll_run_bottom, "field 'll_run_bottom'");
        // iv_continue is the last view given a click listener; the remaining lines of bind only
        // assign fields.
        view = (View) finder.findRequiredView(source, R.id.iv_continue, "field 'iv_continue' and method 'onClick'");
        target.iv_continue = (ImageView) finder.castView(view, R.id.iv_continue, "field 'iv_continue'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.unlock_view = (UnlockView) finder.castView((View) finder.findRequiredView(source, R.id.unlock_view, "field 'unlock_view'"), R.id.unlock_view, "field 'unlock_view'");
        target.rl_lock_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_lock_layout, "field 'rl_lock_layout'"), R.id.rl_lock_layout, "field 'rl_lock_layout'");
        target.rl_unlock_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_unlock_layout, "field 'rl_unlock_layout'"), R.id.rl_unlock_layout, "field 'rl_unlock_layout'");
        target.mSlideUnLockView = (SlideUnLockView) finder.castView((View) finder.findRequiredView(source, R.id.slide_unlock_view_start_pause, "field 'mSlideUnLockView'"), R.id.slide_unlock_view_start_pause, "field 'mSlideUnLockView'");
        target.tv_av_pace = (RunBottomView) finder.castView((View) finder.findRequiredView(source, R.id.tv_av_pace, "field 'tv_av_pace'"), R.id.tv_av_pace, "field 'tv_av_pace'");
        target.gps_view = (CustomGPSView) finder.castView((View) finder.findRequiredView(source, R.id.gps_view, "field 'gps_view'"), R.id.gps_view, "field 'gps_view'");
        target.gps_view2 = (CustomGPSView) finder.castView((View) finder.findRequiredView(source, R.id.gps_view2, "field 'gps_view2'"), R.id.gps_view2, "field 'gps_view2'");
        // Bound without castView because the field's declared type is View.
        target.state_bar_view = (View) finder.findRequiredView(source, R.id.state_bar_view, "field 'state_bar_view'");
        target.runTargetView = (RunTargetView) finder.castView((View) finder.findRequiredView(source, R.id.runTargetView, "field 'runTargetView'"), R.id.runTargetView, "field 'runTargetView'");
        target.tvTarget = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_target, "field 'tvTarget'"), R.id.tv_target, "field 'tvTarget'");
        target.llTarget = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_target, "field 'llTarget'"), R.id.ll_target, "field 'llTarget'");
        target.tv_progress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_progress, "field 'tv_progress'"), R.id.tv_progress, "field 'tv_progress'");
        target.tv_signal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_signal, "field 'tv_signal'"), R.id.tv_signal, "field 'tv_signal'");
        target.tv_signal2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_signal2, "field 'tv_signal2'"), R.id.tv_signal2, "field 'tv_signal2'");
        target.ivNoLocation = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_no_location, "field 'ivNoLocation'"), R.id.iv_no_location, "field 'ivNoLocation'");
    }

    /**
     * Clears each of the 29 fields set in bind, in the same order, so the views can be collected
     * while the activity object itself is still referenced. The click listeners attached in bind
     * are not removed here; they stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.iv_end = null;
        target.tv_total_distance = null;
        target.tv_calorie = null;
        target.tv_header_rate = null;
        target.tv_total_time = null;
        target.mShowMap = null;
        target.mHideMap = null;
        target.tvMapTime = null;
        target.tvMapDistance = null;
        target.tvMapDistanceUnit = null;
        target.iv_location = null;
        target.rl_run = null;
        target.ll_run_bottom = null;
        target.iv_continue = null;
        target.unlock_view = null;
        target.rl_lock_layout = null;
        target.rl_unlock_layout = null;
        target.mSlideUnLockView = null;
        target.tv_av_pace = null;
        target.gps_view = null;
        target.gps_view2 = null;
        target.state_bar_view = null;
        target.runTargetView = null;
        target.tvTarget = null;
        target.llTarget = null;
        target.tv_progress = null;
        target.tv_signal = null;
        target.tv_signal2 = null;
        target.ivNoLocation = null;
    }
}
