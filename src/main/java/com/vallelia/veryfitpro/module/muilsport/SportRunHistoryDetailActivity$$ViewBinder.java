/*
 * Binds the detail screen's views to its fields and routes its icon taps. bind looks up four
 * required views by resource id and stores them on the target, then gives each of the four map
 * toolbar icons its own debouncing click listener that forwards to the target's onClick. unbind
 * clears only the four stored fields; the listeners stay attached to the views and keep their
 * reference to target.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class SportRunHistoryDetailActivity$$ViewBinder<T extends SportRunHistoryDetailActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The description string passed with each id is what findRequiredView reports if source
        // has no view with that id. castView then narrows the found view to the field's type,
        // ViewGroup here.
        target.rl_map_root = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.rl_map_root, "field 'rl_map_root'"), R.id.rl_map_root, "field 'rl_map_root'");
        // These two roots stay plain Views, so no cast step is needed before the assignment.
        target.ll_heart_rate_root = (View) finder.findRequiredView(source, R.id.ll_heart_rate_root, "field 'll_heart_rate_root'");
        target.ll_pace_root = (View) finder.findRequiredView(source, R.id.ll_pace_root, "field 'll_pace_root'");
        target.history_detail_rg = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.history_detail_rg, "field 'history_detail_rg'"), R.id.history_detail_rg, "field 'history_detail_rg'");
        ((View) finder.findRequiredView(source, R.id.km_hr_path_iv, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // All four icons call the same target.onClick, which tells them apart by
                        // view id. So a new icon needs both a listener here and a case there.
                        target.onClick(p0);
                    }
                }
        );
        ((View) finder.findRequiredView(source, R.id.map_hr_path_iv, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                }
        );
        ((View) finder.findRequiredView(source, R.id.positon_hr_path_iv, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                }
        );
        ((View) finder.findRequiredView(source, R.id.see_hr_path_iv, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                }
        );
    }

    @Override
    public void unbind(T target) {
        // Only fields assigned in bind are nulled here; the click listeners are left on the views.
        target.rl_map_root = null;
        target.ll_heart_rate_root = null;
        target.ll_pace_root = null;
        target.history_detail_rg = null;
    }
}
