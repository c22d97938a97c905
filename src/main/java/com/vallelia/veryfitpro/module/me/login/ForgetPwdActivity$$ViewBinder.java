/*
 * Binds and releases the three send-code views of ForgetPwdActivity. bind looks each id up as a
 * required view, casts it and stores it in the matching field, with the quoted field name used in
 * the lookup's error message.
 */
package com.vallelia.veryfitpro.module.me.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class ForgetPwdActivity$$ViewBinder <T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.rl_retrieve = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,
            R.id.rl_retrieve, "field 'rl_retrieve'"), R.id.rl_retrieve, "field 'rl_retrieve'");
    target.ivRetrieve = (ImageView) finder.castView((View) finder.findRequiredView(source,
            R.id.ivRetrieve, "field 'ivRetrieve'"), R.id.ivRetrieve, "field 'ivRetrieve'");
    target.tvRetrieve = (TextView) finder.castView((View) finder.findRequiredView(source,
            R.id.tvRetrieve, "field 'tvRetrieve'"), R.id.tvRetrieve, "field 'tvRetrieve'");
  }

  /**
   * Clears the same three fields so the activity no longer holds the views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.rl_retrieve = null;
    target.ivRetrieve = null;
    target.tvRetrieve = null;
  }
}
