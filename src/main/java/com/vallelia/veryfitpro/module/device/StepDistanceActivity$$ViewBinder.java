/*
 * Binds the walking and running stride rows of StepDistanceActivity to their views and sends a
 * click on either row to its onViewClicked. unbind clears both fields so the activity stops
 * holding the views.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemLableValue;

public class StepDistanceActivity$$ViewBinder<T extends StepDistanceActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.step_walk, "field 'stepWalk' and method 'onViewClicked'");
    target.stepWalk = finder.castView(view, R.id.step_walk, "field 'stepWalk'");
    // A debouncing listener drops rapid repeat clicks, so one tap opens at most one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.step_run, "field 'stepRun' and method 'onViewClicked'");
    target.stepRun = finder.castView(view, R.id.step_run, "field 'stepRun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.stepWalk = null;
    target.stepRun = null;
  }
}
