/*
 * Runs a screen with two switchable panels, one for email login and one for registration, and
 * sends each request through the presenter. Text watchers on the four inputs toggle each field's
 * clear icon and re-run enableLogin or enableRegister, which make a submit row clickable only when
 * both of its inputs are long enough. A tap on a submit row passes through onClick, is validated,
 * switches the row into a spinning requesting state and calls mPersenter. The presenter answers
 * through loginResult or registerResult, which show a message by result code and restore the row.
 * While a request is pending, isLoginOrRegister makes onClick ignore every tap, and initData
 * restores the saved email, password and remember flag from SPUtils.
 */
package com.vallelia.veryfitpro.module.me.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.module.me.MineInfoActivity;
import com.vallelia.veryfitpro.util.DataVaildUtil;
import com.vallelia.veryfitpro.util.DialogUtil;

/**
 * 功能描述：登录/注册界面
 */

public class LoginOrRegisterActivity extends BaseActivity<LoginOrRegisterPresenter> implements ILoginOrRegiserView {
    @Bind(R.id.tvLogin)
    TextView tvLogin;
    @Bind(R.id.tvRegister)
    TextView tvRegister;
    @Bind(R.id.tvRegisterText)
    TextView tvRegisterText;
    @Bind(R.id.tvLoginText)
    TextView tvLoginText;
    @Bind(R.id.et_username)
    EditText etUsername;
    @Bind(R.id.et_email)
    EditText etRegisterEmail;
    @Bind(R.id.et_pwd2)
    EditText etRegisterPwd;
    @Bind(R.id.et_pwd)
    EditText etPwd;//登录密码
    @Bind(R.id.llLogin)
    LinearLayout llLogin;
    @Bind(R.id.iv_delete_username)
    ImageView ivDeleteUsername;
    @Bind(R.id.iv_pwd)
    ImageView ivPwd;
    @Bind(R.id.iv_delete_email)
    ImageView ivDeleteRigisterEmail;
    @Bind(R.id.iv_delete_pwd2)
    View ivDeleteRegisterPwd;
    @Bind(R.id.ivRegister)
    ImageView ivRegister;
    @Bind(R.id.llRegister)
    LinearLayout llRegister;
    @Bind(R.id.rl_register)
    RelativeLayout rlRegister;
    @Bind(R.id.rl_login)
    RelativeLayout rlLogin;
    @Bind(R.id.cb_remember_pwd)
    CheckBox cbRememberPwd;
    @Bind(R.id.ll_back)
    RelativeLayout llBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @Bind(R.id.ivLogin)
    ImageView ivLogin;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.line2)
    View line2;
    @Bind(R.id.ll_fackbook)
    RelativeLayout llFackbook;
    @Bind(R.id.id_check_code_edit)
    EditText idCheckCodeEdit;
    @Bind(R.id.iv_delete_checkcode)
    ImageView ivDeleteCheckcode;
    @Bind(R.id.id_check_code)
    Button idCheckCode;
    /**
     * True from setLoginState or setRegisterState until initLoginState or initRegisterState; while
     * true, onClick returns before handling any view.
     */
    private boolean isLoginOrRegister = false;
    /**
     * Last email read from the login or register field, or from saved preferences in initData;
     * RetrievePwdClicker forwards it, with null becoming an empty string.
     */
    private String email;
    private String pwd;
    /**
     * Mirror the outcome of enableLogin and enableRegister; register() refuses to send while
     * isEnableRegister is false.
     */
    private boolean isEnableLogin = true;
    private boolean isEnableRegister = false;
    /**
     * Set once a register request is sent and cleared by both result callbacks; register() returns
     * early while it is set.
     */
    private boolean isRegisting;//是否正在注册


    @Override
    public int getLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(getString(R.string.login_register));
        //用户名或邮箱输入
        etUsername.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable s) {
                if (etUsername.getText().toString().length() > 0) {
                    ivDeleteUsername.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteUsername.setVisibility(View.INVISIBLE);
                }
                enableLogin();
            }
        });
        //密码输入
        etPwd.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable s) {
                if (etPwd.getText().toString().length() > 0) {
                    ivPwd.setVisibility(View.VISIBLE);
                } else {
                    ivPwd.setVisibility(View.INVISIBLE);
                }
                enableLogin();
            }
        });
        //注册邮箱输入
        etRegisterEmail.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable s) {
                if (etRegisterEmail.getText().toString().length() > 0) {
                    ivDeleteRigisterEmail.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteRigisterEmail.setVisibility(View.INVISIBLE);
                }
                enableRegister();
            }
        });

        //注册密码输入
        etRegisterPwd.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable s) {
                if (etRegisterPwd.getText().toString().length() > 0) {
                    ivDeleteRegisterPwd.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteRegisterPwd.setVisibility(View.INVISIBLE);
                }
                enableRegister();
            }
        });

        // Returning false leaves the editor action to default handling, so the keyboard action key
        // does not start a login from here.
        etPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        //记住登录的用户名和密码
        email = (String) SPUtils.get("emailKey", "");
        pwd = (String) SPUtils.get("pwdKey", "");
        etUsername.setText(email);
        boolean isSavePwd = (boolean) SPUtils.get("isSavePwd", true);
        cbRememberPwd.setChecked(isSavePwd);
        if (isSavePwd) {
            etPwd.setText(pwd);
        }
        if (!TextUtils.isEmpty(email)) {
            ivDeleteUsername.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(pwd)) {
            ivPwd.setVisibility(View.VISIBLE);
        }
        // Registered after setChecked so restoring the saved state does not write it back; from
        // then on each toggle is stored immediately.
        cbRememberPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.put("isSavePwd", isChecked);
            }
        });
    }

    @Override
    public void loginResult(int code, HttpException e) {
        switch (code) {
            case 1:
                showToast(R.string.login_success_tip);
                finish();
                break;
            case 3504:
                showToast(R.string.error_pwd);
                break;
            case 10011:
                showToast(R.string.accout_not_exist);
                break;
            case 10012:
                showToast(R.string.error_pwd);
                break;
            default:
                showToast(R.string.login_error);
                break;
        }
        isRegisting = false;
        initLoginState();
    }

    /**
     * Undoes setLoginState: stops and hides the spinner, makes the login row clickable with its
     * normal background and text again, and lifts the onClick busy gate.
     */
    private void initLoginState() {
        ivLogin.clearAnimation();
        //还原成颜色
        rlLogin.setClickable(true);
        rlLogin.setBackgroundResource(R.drawable.logining_bg_p);
        ivLogin.setVisibility(View.GONE);
        tvLoginText.setText(R.string.login);
        isLoginOrRegister = false;
    }


    @Override
    public void registerResult(int code, HttpException e) {
        switch (code) {
            case 1:
                showToast(R.string.register_success);
                startActivityAndSelfFinish(MineInfoActivity.class);
                break;
            case 10014:
                DialogUtil.showRegisterError(this, new LoginClicker(), new RetrievePwdClicker());
                break;
            default:
                showToast(R.string.register_error_title);
                break;
        }
        isRegisting = false;
        initRegisterState();
    }

    /**
     * Dialog action for password recovery: opens ForgetPwdActivity with the email last read, under
     * the same emailKey name used for saved preferences, then closes this screen.
     */
    class RetrievePwdClicker implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(LoginOrRegisterActivity.this, ForgetPwdActivity.class);
            intent.putExtra("emailKey", email == null ? "" : email);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Dialog action that restores the login row and switches to the login panel, which also
     * re-runs both enable checks.
     */
    class LoginClicker implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            initLoginState();
            showLoginOrRegisterUI(true);
        }
    }

    //登录方法
    private void login(boolean isThreePartLogin) {
        email = etUsername.getText().toString().trim();
        pwd = etPwd.getText().toString();
        if (!DataVaildUtil.vaildEmailAndPwd(email, pwd)) {
            return;
        }
        setLoginState();
        mPersenter.login(email, pwd);
    }

    /**
     * Undoes setRegisterState for the register row and lifts the onClick busy gate.
     */
    private void initRegisterState() {
        ivRegister.clearAnimation();
        //还原成颜色
        rlRegister.setClickable(true);
        rlRegister.setBackgroundResource(R.drawable.logining_bg_p);
        ivRegister.setVisibility(View.GONE);
        tvRegisterText.setText(R.string.register_and_login_txt);
        isLoginOrRegister = false;

    }

    @OnClick({R.id.ivRegister, R.id.rl_login, R.id.rl_register, R.id.tvLogin, R.id.tvRegister, R.id.iv_delete_username, R.id.iv_pwd, R.id.tv_forget_pwd, R.id.iv_delete_email, R.id.iv_delete_pwd2, R.id.ll_fackbook})
    public void onClick(View view) {
        if (!isNetWorkAndToast()) {
            return;
        }
        if (isLoginOrRegister) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_delete_username://登录用户名清除
                etUsername.setText("");
                break;
            case R.id.iv_pwd://登录密码清除
                etPwd.setText("");
                break;
            case R.id.iv_delete_email://注册邮箱清除
                etRegisterEmail.setText("");
                break;
            case R.id.iv_delete_pwd2://注册密码清除
                etRegisterPwd.setText("");
                break;
            case R.id.tvLogin://显示登录
                showLoginOrRegisterUI(true);
                break;
            case R.id.tvRegister://显示注册
                showLoginOrRegisterUI(false);
                break;
            // Leaves this screen for FacebookLoginActivity and finishes it; the forgot-password
            // case below does not call finish().
            case R.id.ll_fackbook://facebook登录
                startActivity(FacebookLoginActivity.class);
                finish();
                break;
            case R.id.rl_login://登录
                login(false);
                break;
            case R.id.rl_register://注册
                register();
                break;
            case R.id.tv_forget_pwd://忘记密码
                startActivity(ForgetPwdActivity.class);
                break;
        }
    }

    /**
     * 注册
     */
    private void register() {
        // Three guards in order: the fields must have passed enableRegister's length check, no
        // earlier registration may be pending, and DataVaildUtil must accept the trimmed email and
        // raw password.
        if (!isEnableRegister) {
            return;
        }
        if (isRegisting) {
            return;
        }
        email = etRegisterEmail.getText().toString().trim();
        pwd = etRegisterPwd.getText().toString();
        if (!DataVaildUtil.vaildEmailAndPwd(email, pwd)) {
            return;
        }

        // The request is sent before the row switches to requesting; registerResult later clears
        // isRegisting and restores the row.
        mPersenter.register(email, pwd);
        isRegisting = true;
        isRegisting = true;
        setRegisterState();
    }

    /**
     * Makes the login row unclickable, starts the spinning icon, shows the requesting text and
     * sets the busy gate that onClick checks.
     */
    private void setLoginState() {
        //背景颜色
        rlLogin.setClickable(false);
        rlLogin.setBackgroundResource(R.drawable.loging_bg);
        ViewUtil.startRotateAnimation(ivLogin);
        tvLoginText.setText(R.string.requesting);
        isLoginOrRegister = true;
    }

    private void setRegisterState() {
        //背景颜色
        rlRegister.setClickable(false);
        rlRegister.setBackgroundResource(R.drawable.loging_bg);
        ViewUtil.startRotateAnimation(ivRegister);
        tvRegisterText.setText(R.string.requesting);
        isLoginOrRegister = true;
    }

    /**
     * 显示注册/登录界面
     */
    public void showLoginOrRegisterUI(boolean isBolean) {
        llLogin.setVisibility(isBolean ? View.VISIBLE : View.GONE);
        llRegister.setVisibility(isBolean ? View.GONE : View.VISIBLE);
        tvLogin.setTextColor(isBolean ? this.getResources().getColor(R.color.more_sport_color) : this.getResources().getColor(R.color.login_font_color));
        tvRegister.setTextColor(isBolean ? this.getResources().getColor(R.color.login_font_color) : this.getResources().getColor(R.color.more_sport_color));
        enableLogin();
        enableRegister();
    }

    private void enableLogin() {
        if (etUsername.getText().length() > 5 && etPwd.getText().length() > 5) {
            isEnableLogin = true;
            rlLogin.setClickable(true);
            rlLogin.setBackgroundResource(R.drawable.logining_bg_p);
            setBaiduStat("J4", "电子邮箱W1");
            setBaiduStat("J5", "密码W1");
        } else {
            isEnableLogin = false;
            rlLogin.setClickable(false);
            rlLogin.setBackgroundResource(R.drawable.loging_bg);
        }
    }

    /**
     * Same more-than-five-characters rule as enableLogin, applied to the registration email and
     * password, with its own statistics keys.
     */
    private void enableRegister() {
        if (etRegisterEmail.getText().length() > 5 && etRegisterPwd.getText().length() > 5) {
            isEnableRegister = true;
            rlRegister.setClickable(true);
            rlRegister.setBackgroundResource(R.drawable.logining_bg_p);
            setBaiduStat("J10", "电子邮箱W2");
            setBaiduStat("J11", "密码W2");
        } else {
            isEnableRegister = false;
            rlRegister.setClickable(false);
            rlRegister.setBackgroundResource(R.drawable.loging_bg);
        }
    }

    /**
     * 文本监听器包装
     */
    static class TextWatcherWrapper implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
