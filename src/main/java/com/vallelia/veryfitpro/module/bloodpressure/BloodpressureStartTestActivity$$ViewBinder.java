/*
 * Looks up the four views the blood-pressure start-test screen needs by id and casts them into its
 * public fields. If a view is missing, the lookup fails with a message naming the field. unbind
 * clears the same fields so the screen keeps no view references.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class BloodpressureStartTestActivity$$ViewBinder<T extends BloodpressureStartTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mCircle = finder.castView(finder.findRequiredView(source, R.id.custom_progress_bar, "field 'mCircle'"), R.id.custom_progress_bar, "field 'mCircle'");
    target.mImage = finder.castView(finder.findRequiredView(source, R.id.image, "field 'mImage'"), R.id.image, "field 'mImage'");
    target.mData = finder.castView(finder.findRequiredView(source, R.id.data, "field 'mData'"), R.id.data, "field 'mData'");
    target.webView = finder.castView(finder.findRequiredView(source, R.id.webview, "field 'webView'"), R.id.webview, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    // Only assigns null to each field, so calling it twice has the same result as calling it once.
    target.mCircle = null;
    target.mImage = null;
    target.mData = null;
    target.webView = null;
  }
}
