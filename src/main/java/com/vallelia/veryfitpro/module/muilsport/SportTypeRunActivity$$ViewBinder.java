/*
 * ButterKnife view binder for SportTypeRunActivity. bind finds each required view in source by
 * resource id, casts it where the field's type needs it, and assigns it to the activity's field.
 * It also routes clicks on the start and end buttons to the activity's onClick. unbind sets the
 * same eleven fields back to null.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.SlideUnLockView;
import com.vallelia.veryfitpro.customview.UnlockView;

public class SportTypeRunActivity$$ViewBinder<T extends SportTypeRunActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is not in the layout; the quoted field description is
        // the text used in that error.
        target.ivSportType = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_sport_type, "field 'ivSportType'"), R.id.iv_sport_type, "field 'ivSportType'");
        // The start button's View is looked up once and serves both the field and the click
        // listener. The debouncing listener drops rapid repeat taps, and target.onClick then tells
        // the two buttons apart by view id.
        View view = (View) finder.findRequiredView(source, R.id.iv_start_run, "field 'iv_start_run' and method 'onClick'");
        target.iv_start_run = (ImageView) finder.castView(view, R.id.iv_start_run, "field 'iv_start_run'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The end button is wired the same way, so both buttons share the single onClick entry
        // point.
        view = (View) finder.findRequiredView(source, R.id.iv_end_run, "field 'iv_end_run' and method 'onClick'");
        target.iv_end_run = (ImageView) finder.castView(view, R.id.iv_end_run, "field 'iv_end_run'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        // These two fields are declared as plain View, so no cast is needed.
        target.rl_lock_layout = (View) finder.findRequiredView(source, R.id.rl_lock_layout, "field 'rl_lock_layout'");
        target.ll_more_sportbuttons = (View) finder.findRequiredView(source, R.id.ll_more_sportbuttons, "field 'll_more_sportbuttons'");
        target.slideUnLockView = (SlideUnLockView) finder.castView((View) finder.findRequiredView(source, R.id.slide_unlock_view_start_pause, "field 'slideUnLockView'"), R.id.slide_unlock_view_start_pause, "field 'slideUnLockView'");
        target.unlockView = (UnlockView) finder.castView((View) finder.findRequiredView(source, R.id.unlock_view, "field 'unlockView'"), R.id.unlock_view, "field 'unlockView'");

        target.tvSportDuration = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sport_duration, "field 'tvSportDuration'"),R.id.tv_sport_duration,"field 'tvSportDuration'");
        target.tvHeart = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_heart, "field 'tvHeart'"),R.id.tv_heart,"field 'tvHeart'");
        target.tvCalorie = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_calorie, "field 'tvCalorie'"),R.id.tv_calorie,"field 'tvCalorie'");
        target.mDivider = (View)finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is cleared here, so the activity keeps no view references
        // after unbind. Click listeners set on the views are not removed.
        target.ivSportType = null;
        target.iv_start_run = null;
        target.iv_end_run = null;
        target.rl_lock_layout = null;
        target.ll_more_sportbuttons = null;
        target.slideUnLockView = null;
        target.unlockView = null;

        target.tvSportDuration = null;
        target.tvHeart = null;
        target.tvCalorie = null;
        target.mDivider = null;
    }
}
