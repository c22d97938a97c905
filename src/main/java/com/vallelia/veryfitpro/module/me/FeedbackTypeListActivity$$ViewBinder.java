/*
 * Binds FeedbackTypeListActivity's list, progress bar and reload layout by resource id, and sends
 * taps on the reload layout to onViewClicked. findRequiredView throws when an id is missing from
 * the inflated layout. unbind clears only the three fields; the click listener stays on the view.
 */
package com.vallelia.veryfitpro.module.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class FeedbackTypeListActivity$$ViewBinder<T extends FeedbackTypeListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_feed_type_container, "field 'mRecyclerView'"), R.id.rv_feed_type_container, "field 'mRecyclerView'");
        target.mProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pb_feed_list, "field 'mProgressBar'"), R.id.pb_feed_list, "field 'mProgressBar'");
        View view = (View) finder.findRequiredView(source, R.id.layout_reload, "field 'mLayoutReload' and method 'onViewClicked'");
        target.mLayoutReload = (LinearLayout) finder.castView(view, R.id.layout_reload, "field 'mLayoutReload'");
        // The debouncing listener ignores a second tap that comes before the first one is handled,
        // so one quick double tap sends a single reload request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mProgressBar = null;
        target.mLayoutReload = null;
    }
}
