/*
 * Copies six views of the measuring screen out of the inflated layout into the activity's public
 * fields, and clears them again. bind looks up each view by its resource id through the finder,
 * which fails with a message naming the field when the id is missing, and casts the view to the
 * field's type. unbind sets the same six fields back to null.
 */
package com.vallelia.veryfitpro.module.weight;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class BalanceMeasureActivity$$ViewBinder<T extends BalanceMeasureActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.imageView = finder.castView((View) finder.findRequiredView(source, R.id.shake, "field 'imageView'"), R.id.shake, "field 'imageView'");
    target.mTryAgain = finder.castView((View) finder.findRequiredView(source, R.id.try_again, "field 'mTryAgain'"), R.id.try_again, "field 'mTryAgain'");
    target.mFail = finder.castView((View) finder.findRequiredView(source, R.id.fail, "field 'mFail'"), R.id.fail, "field 'mFail'");
    target.mMeasure = finder.castView((View) finder.findRequiredView(source, R.id.measure, "field 'mMeasure'"), R.id.measure, "field 'mMeasure'");

    // The name field is bound from R.id.user_name, an id that differs from the field's own name.
    target.mine_header = finder.castView((View) finder.findRequiredView(source, R.id.mine_header, "field 'mine_header'"), R.id.mine_header, "field 'mine_header'");
    target.mine_name = finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'mine_name'"), R.id.user_name, "field 'mine_name'");
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
    target.mTryAgain = null;
    target.mFail = null;
    target.mMeasure = null;

    target.mine_header = null;
    target.mine_name = null;
  }
}
