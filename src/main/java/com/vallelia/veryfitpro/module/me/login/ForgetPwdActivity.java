/*
 * Runs a two-step password reset for an email account. In the retrieve panel the user enters an
 * email and taps rl_retrieve; sendCode validates it, puts the button into a busy state and asks
 * the presenter for a verification code, whose answer comes back through getCode. A successful
 * code request shows a dialog whose click switches to the reset panel, where resetPwd sends the
 * saved account with the entered code and new password. resetPwdResult finishes the activity on
 * result 1. The account field is set only by sendCode, so the reset step relies on a code having
 * been requested first.
 */
package com.vallelia.veryfitpro.module.me.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.util.DataVaildUtil;
import com.vallelia.veryfitpro.util.DialogUtil;

/**
 * Description：找回密码
 */
public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenter> implements
        View.OnClickListener, IResetPwdView {
    private EditText et_account;
    private EditText et_pwd;
    private EditText et_code;
    private View ll_retrieve_pwd;
    private View ll_reset_pwd;
    /**
     * Email captured by the last sendCode call and reused by resetPwd; it stays null until a code
     * has been requested.
     */
    private String account;
    private String pwd;
    private Activity activity;
    /**
     * These three views are filled by the generated ViewBinder, not by findViewById.
     */
    @Bind(R.id.rl_retrieve)
    RelativeLayout rl_retrieve;
    @Bind(R.id.ivRetrieve)
    ImageView ivRetrieve;
    @Bind(R.id.tvRetrieve)
    TextView tvRetrieve;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initViews() {
        activity = this;
        et_account = (EditText) findViewById(R.id.et_account);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_code = (EditText) findViewById(R.id.et_code);
        ll_retrieve_pwd = findViewById(R.id.ll_retrieve_pwd);
        ll_reset_pwd = findViewById(R.id.ll_reset_pwd);
        initHeader();
        initEvent();
    }

    private void initHeader() {
        setTitle(R.string.retrieve_pwd);
    }

    @Override
    public void initData() {
        // An optional emailKey extra pre-fills the account field; missing extras or an empty value
        // leave it untouched.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String email = bundle.getString("emailKey");
            if (!TextUtils.isEmpty(email)) {
                et_account.setText(email);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click, including the back button, is ignored with a no-network toast when offline.
        if (!isNetWork()) return;
        switch (v.getId()) {
            case R.id.btn_reset_pwd:
                resetPwd();
                break;
            case R.id.btn_back:
                showResetPwdView(false);
                break;
            case R.id.rl_retrieve:
                sendCode();
                break;
        }
    }

    /**
     * Restores the idle send button: clickable again, normal background, spinner stopped and
     * hidden, original label.
     */
    private void initSendCodeState() {
        ivRetrieve.clearAnimation();
        rl_retrieve.setClickable(true);
        rl_retrieve.setBackgroundResource(R.drawable.logining_bg_p);
        ivRetrieve.setVisibility(View.GONE);
        tvRetrieve.setText(R.string.retrieve_pwd);
    }

    /**
     * Busy state while a code request runs: the button is not clickable and shows a spinning icon
     * and a requesting label, which together with the presenter's isSendCoding check keeps a
     * second request from starting.
     */
    private void setSendCodingState() {
        rl_retrieve.setClickable(false);
        rl_retrieve.setBackgroundResource(R.drawable.loging_bg);
        ViewUtil.startRotateAnimation(ivRetrieve);
        tvRetrieve.setText(R.string.requesting);
    }

    private void resetPwd() {
        pwd = et_pwd.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // Checks run in order: non-empty code with its own message, password rules, then network;
        // the first failing one ends the attempt before the presenter is called.
        if (!DataVaildUtil.validData(this, code, R.string.verifyCode_not_empty))
            return;
        if (!DataVaildUtil.validPwd(pwd))
            return;
        if (!isNetWork()) return;
        mPersenter.resetPassword(account, pwd, code);
    }

    private void resetPwdSuccess() {
        showToast(getString(R.string.reset_pwd_success));
        finish();
    }

    public void initEvent() {
        findViewById(R.id.btn_retrieve).setOnClickListener(this);
        findViewById(R.id.btn_reset_pwd).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        // rl_retrieve comes from the @Bind fields, so it must already be bound when initEvent
        // runs.
        rl_retrieve.setOnClickListener(this);
    }

    private void sendCode() {
        // A request already in flight makes further taps return at once.
        if (mPersenter.isSendCoding()) return;
        account = et_account.getText().toString().trim();
        if (!DataVaildUtil.validEmail(this, account))
            return;
        if (!isNetWork()) return;
        setSendCodingState();
        mPersenter.sendCode(account);
    }

    /**
     * Exactly one of the two panels is visible: true shows the reset panel, false goes back to the
     * retrieve panel.
     */
    private void showResetPwdView(boolean isShow) {
        if (isShow) {
            ll_reset_pwd.setVisibility(View.VISIBLE);
            ll_retrieve_pwd.setVisibility(View.GONE);
        } else {
            ll_reset_pwd.setVisibility(View.GONE);
            ll_retrieve_pwd.setVisibility(View.VISIBLE);
        }
    }

    private boolean isNetWork() {
        if (!NetworkUtil.checkNetworkConnect(this)) {
            showToast(getString(R.string.no_network));
            return false;
        }
        return true;
    }

    @Override
    public void checkExistResult(boolean isExist) {
        // Only the not-registered case gives feedback; an existing account produces no action
        // here.
        if (!isExist) {
            showToast(getString(R.string.email_no_register));
            return;
        }
    }

    @Override
    public void resetPwdResult(int result) {
        // Result 1 means success; 10020 and 10021 both map to the input validation message; any
        // other code shows a generic server error.
        switch (result) {
            case 1:
                resetPwdSuccess();
                break;
            case 10020:
            case 10021:
                showToast(R.string.input_validate_error);
                break;
            default:
                showToast(getString(R.string.request_server_error));
        }
    }

    @Override
    public void getCode(int result) {
        // The send button returns to idle whatever the result, so the user can request again after
        // a failure.
        initSendCodeState();
        switch (result) {
            case 1:
                DialogUtil.showRetrievePwd(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showResetPwdView(true);
                    }
                });
                break;
            // 10019 means the email is not registered; e.g. a 10019 reply leaves the retrieve
            // panel shown with that toast.
            case 10019:
                showToast(getString(R.string.email_no_register));
                break;
            default:
                showToast(getString(R.string.request_server_error));
        }
    }
}
