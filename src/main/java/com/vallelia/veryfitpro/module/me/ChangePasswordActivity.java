/*
 * Lets the user change their password. Each text change in the three input fields enables the
 * commit button when all three are filled and disables it otherwise. A click runs local checks in
 * order: network state, the five-failure lockout stored in SPUtils, a matching confirmation and
 * DataVaildUtil's digit-and-letter rule. If they pass, it asks the shared presenter to send the
 * change. The presenter answers through onSuccess, which toasts and closes the screen, or
 * onFailed, which shows a tip dialog whose confirm button re-enables the commit button.
 */
package com.vallelia.veryfitpro.module.me;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.customview.CustomEditText;
import com.vallelia.veryfitpro.util.DataVaildUtil;

public class ChangePasswordActivity extends BaseActivity<AccountManagementPresenter> implements IAccountManagementView, CustomEditText.TextChangedListener {


    @Bind(R.id.cet_old_psw)
    CustomEditText mCetOldPsw;
    @Bind(R.id.cet_new_psw)
    CustomEditText mCetNewPsw;
    @Bind(R.id.cet_psw_confirm)
    CustomEditText mCetPswConfirm;
    @Bind(R.id.progressbar)
    ProgressBar mProgressbar;
    @Bind(R.id.tv_label)
    TextView mTvLabel;
    @Bind(R.id.tv_email)
    TextView mTvEmail;
    @Bind(R.id.btn_commit)
    Button mBtnCommit;

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.change_password);

        // Shows the email stored under emailKey, or an empty string when none is saved.
        String email = (String) SPUtils.get("emailKey", "");
        mTvEmail.setText(email);
    }

    @Override
    public void initViews() {

        mTvLabel.setText(getString(R.string.email) + ":");
        mCetOldPsw.setLabelText(getString(R.string.old_password) + ":");
        // text | textPassword | textNoSuggestions
        mCetOldPsw.setInputType(131201);
        mCetNewPsw.setLabelText(getString(R.string.new_password) + ":");
        mCetNewPsw.setInputType(131201);
        // setMaxLength(16) is applied to the new and confirm fields but not to the old password
        // field.
        mCetNewPsw.setMaxLength(16);
        mCetPswConfirm.setLabelText(getString(R.string.new_password_confirm) + ":");
        mCetPswConfirm.setInputType(131201);
        mCetPswConfirm.setMaxLength(16);
        // All three fields report to this activity, which re-checks every field on each change.
        mCetOldPsw.addTextChangedListener(this);
        mCetNewPsw.addTextChangedListener(this);
        mCetPswConfirm.addTextChangedListener(this);

    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_change_password;
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        if (!NetUtils.isConnected()) {
            showToast(R.string.no_network);
            return;
        }
        // The button is disabled before validation. Every failing check opens a tip dialog whose
        // confirm button re-enables it, while the offline case returns earlier and never disables
        // it.
        mBtnCommit.setEnabled(false);
        String oldPsw = mCetOldPsw.getText();
        String newPsw = mCetNewPsw.getText();
        String pswConfirm = mCetPswConfirm.getText();

        int errorCount = (int) SPUtils.get("error_count", 0);
        long timestamp = (long) SPUtils.get("lats_timestamp", 0L);
        // Lockout applies when five or more failures are stored and the last one was within ten
        // minutes. Example: a count of 5 with the last failure 4 minutes ago is blocked; at 11
        // minutes it passes, and the presenter then resets the count.
        if (errorCount >= 5 && Math.abs(System.currentTimeMillis() - timestamp) <= mPersenter.Min_10) {
            showTipDialog(R.string.error_count_limited);
            return;
        }

        if (!newPsw.equals(pswConfirm)) {
            showTipDialog(R.string.password_not_match);
            return;
        }
        if (!DataVaildUtil.containDigitAndLetter(newPsw)) {
            showTipDialog(R.string.password_rules);
            return;
        }

        mProgressbar.setVisibility(View.VISIBLE);
        // The spinner is shown only once every local check has passed, so the rejected paths never
        // need to hide it.
        mPersenter.changePassword(oldPsw, newPsw);
    }

    @Override
    public void onSuccess() {
        mProgressbar.setVisibility(View.GONE);
        showToast(R.string.change_password_success);
        finish();
    }

    @Override
    public void onFailed(int errorCode) {
        mProgressbar.setVisibility(View.GONE);

        // 10024 is the code the presenter counts as a wrong old password; everything else,
        // including -1, shows the server error tip.
        if (errorCode == 10024) {
            showTipDialog(R.string.password_error);
        } else {
            showTipDialog(R.string.server_error);
        }
    }

    @Override
    public void onTextChanged(int editId, CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(mCetOldPsw.getText()) && !TextUtils.isEmpty(mCetNewPsw.getText()) && !TextUtils.isEmpty(mCetPswConfirm.getText())) {
            mBtnCommit.setEnabled(true);
        } else {
            mBtnCommit.setEnabled(false);
        }
    }

    /**
     * Builds a new non-cancelable dialog on each call; its single button re-enables the commit
     * button that onViewClicked disabled.
     */
    private void showTipDialog(int resId){
        new CommonDialog.Builder(mActivity).setCancelable(false).setMessage(resId)
                .setRightTextColor(R.color.tips_blue_color)
                .setRightButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ChangePasswordActivity.this.mBtnCommit.setEnabled(true);
                    }
                }).create().show();
    }
}
