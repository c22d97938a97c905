/*
 * Binds SportRunMainActivity's annotated view fields to views in the inflated layout and routes
 * clicks on four views to its onClick, and unbind clears those fields. Each findRequiredView call
 * carries a description naming the field or method, which ButterKnife uses in the error it throws
 * when the id is not found.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class SportRunMainActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.muilsport.SportRunMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each listener is a DebouncingOnClickListener, which suppresses rapid repeat clicks. All of
   * them call the same target.onClick, which switches on the view id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_total_distance, "field 'rlTotalDistance'");
    target.rlTotalDistance = view;
    view = finder.findRequiredView(source, R.id.tv_total_distance, "field 'tvTotalDistance' and method 'onClick'");
    target.tvTotalDistance = finder.castView(view, R.id.tv_total_distance, "field 'tvTotalDistance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_distance_unit, "field 'tvDistanceUnit'");
    target.tvDistanceUnit = finder.castView(view, R.id.tv_distance_unit, "field 'tvDistanceUnit'");
    view = finder.findRequiredView(source, R.id.tv_total_count, "field 'tvTotalCount'");
    target.tvTotalCount = finder.castView(view, R.id.tv_total_count, "field 'tvTotalCount'");
    view = finder.findRequiredView(source, R.id.tv_avg_pace, "field 'tvAvgPace'");
    target.tvAvgPace = finder.castView(view, R.id.tv_avg_pace, "field 'tvAvgPace'");
    view = finder.findRequiredView(source, R.id.tv_total_carloy, "field 'tvTotalCarloy'");
    target.tvTotalCarloy = finder.castView(view, R.id.tv_total_carloy, "field 'tvTotalCarloy'");
    view = finder.findRequiredView(source, R.id.tv_single_target, "field 'tvSingleTarget' and method 'onClick'");
    target.tvSingleTarget = finder.castView(view, R.id.tv_single_target, "field 'tvSingleTarget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_start and recordImageView get only a click listener and no field.
    view = finder.findRequiredView(source, R.id.iv_start, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recordImageView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the seven bound fields; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.rlTotalDistance = null;
    target.tvTotalDistance = null;
    target.tvDistanceUnit = null;
    target.tvTotalCount = null;
    target.tvAvgPace = null;
    target.tvTotalCarloy = null;
    target.tvSingleTarget = null;
  }
}
