/*
 * Binds the trend activity's view fields to the views in its layout and wires the two arrow
 * buttons to its click handler. For each field, bind finds the view by id with findRequiredView
 * and then casts it to the field's type with castView. The description string names the field in
 * the error raised if the view is missing or has the wrong type. unbind reverses this by clearing
 * every field that bind set.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class BloodpressureTrendAnalysisActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.bloodpressure.BloodpressureTrendAnalysisActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.blood_data_lv, "field 'blood_data_lv'");
        target.blood_data_lv = finder.castView(view, R.id.blood_data_lv, "field 'blood_data_lv'");
        view = finder.findRequiredView(source, R.id.date_tv, "field 'mDate'");
        target.mDate = finder.castView(view, R.id.date_tv, "field 'mDate'");
        // The description also names the method, because this view gets a click listener as well
        // as a field.
        view = finder.findRequiredView(source, R.id.left, "field 'mLeft' and method 'onViewClicked'");
        target.mLeft = finder.castView(view, R.id.left, "field 'mLeft'");
        // The debouncing listener suppresses repeated clicks in quick succession before it calls
        // onViewClicked, which steps the shown period.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.right, "field 'mRight' and method 'onViewClicked'");
        target.mRight = finder.castView(view, R.id.right, "field 'mRight'");
        // This is the same handler as the left arrow; onViewClicked tells the two arrows apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.day_week_month, "field 'mDayWeekMonth'");
        target.mDayWeekMonth = finder.castView(view, R.id.day_week_month, "field 'mDayWeekMonth'");
        view = finder.findRequiredView(source, R.id.bloodpressureAnalysisView, "field 'mBloodChart'");
        target.mBloodChart = finder.castView(view, R.id.bloodpressureAnalysisView, "field 'mBloodChart'");
        view = finder.findRequiredView(source, R.id.lastest, "field 'mLastest'");
        target.mLastest = finder.castView(view, R.id.lastest, "field 'mLastest'");
        view = finder.findRequiredView(source, R.id.max, "field 'mMax'");
        target.mMax = finder.castView(view, R.id.max, "field 'mMax'");
        view = finder.findRequiredView(source, R.id.min, "field 'mMin'");
        target.mMin = finder.castView(view, R.id.min, "field 'mMin'");
        view = finder.findRequiredView(source, R.id.lastest_text, "field 'mLastestText'");
        target.mLastestText = finder.castView(view, R.id.lastest_text, "field 'mLastestText'");
        // mTitle is bound to the layout_parent id, not to a title view id.
        view = finder.findRequiredView(source, R.id.layout_parent, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.layout_parent, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
        target.mBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
        view = finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
        target.mTopLayout = finder.castView(view, R.id.top_layout, "field 'mTopLayout'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.blood_data_lv = null;
        target.mDate = null;
        target.mLeft = null;
        target.mRight = null;
        target.mDayWeekMonth = null;
        target.mBloodChart = null;
        target.mLastest = null;
        target.mMax = null;
        target.mMin = null;
        target.mLastestText = null;
        target.mTitle = null;
        target.mBottomLayout = null;
        target.mTopLayout = null;
    }
}
