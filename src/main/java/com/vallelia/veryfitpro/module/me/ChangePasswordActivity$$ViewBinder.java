/*
 * Binds the password change layout to ChangePasswordActivity. Each of the seven views (three input
 * fields, progress bar, label, email text and commit button) is looked up as a required view, cast
 * and stored in the matching target field. The commit button also gets a debouncing click listener
 * that calls onViewClicked with no argument. unbind nulls all seven fields, so the activity holds
 * no view references after unbinding.
 */
package com.vallelia.veryfitpro.module.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cet_old_psw, "field 'mCetOldPsw'");
    target.mCetOldPsw = finder.castView(view, R.id.cet_old_psw, "field 'mCetOldPsw'");
    view = finder.findRequiredView(source, R.id.cet_new_psw, "field 'mCetNewPsw'");
    target.mCetNewPsw = finder.castView(view, R.id.cet_new_psw, "field 'mCetNewPsw'");
    view = finder.findRequiredView(source, R.id.cet_psw_confirm, "field 'mCetPswConfirm'");
    target.mCetPswConfirm = finder.castView(view, R.id.cet_psw_confirm, "field 'mCetPswConfirm'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressbar'");
    target.mProgressbar = finder.castView(view, R.id.progressbar, "field 'mProgressbar'");
    view = finder.findRequiredView(source, R.id.tv_label, "field 'mTvLabel'");
    target.mTvLabel = finder.castView(view, R.id.tv_label, "field 'mTvLabel'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'mTvEmail'");
    target.mTvEmail = finder.castView(view, R.id.tv_email, "field 'mTvEmail'");
    // The commit button is both a bound field and a click source, so a single lookup serves both
    // and its description names both uses.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onViewClicked'");
    target.mBtnCommit = finder.castView(view, R.id.btn_commit, "field 'mBtnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mCetOldPsw = null;
    target.mCetNewPsw = null;
    target.mCetPswConfirm = null;
    target.mProgressbar = null;
    target.mTvLabel = null;
    target.mTvEmail = null;
    target.mBtnCommit = null;
  }
}
