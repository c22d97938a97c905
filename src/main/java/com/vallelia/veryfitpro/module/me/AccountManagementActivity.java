/*
 * Shows the account settings screen and sends the user either to the password change screen or,
 * after a confirmation dialog, into account closure through the shared presenter. The presenter
 * reports back through onSuccess or onFailed. Between confirming closure and that callback, the
 * canClick flag blocks both row clicks and the back action, so the screen cannot be left or
 * re-triggered mid-request. Success opens the login/register screen and finishes this one.
 */
package com.vallelia.veryfitpro.module.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.module.me.login.LoginOrRegisterActivity;

public class AccountManagementActivity extends BaseActivity<AccountManagementPresenter> implements IAccountManagementView{


    @Bind(R.id.progressbar)
    ProgressBar mProgressbar;
    private CommonDialog mCloseAccountDialog;
    /**
     * Set to false in the dialog's confirm handler and set back to true in both result callbacks,
     * so it is false only while a close-account request is pending.
     */
    private boolean canClick = true;

    @Override
    public void initData() {

        commonTitleBarHelper.setTitle(R.string.account_management);
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_account_management;
    }

    @OnClick({R.id.ilv_change_psw, R.id.ilv_close_account})
    public void onViewClicked(View view) {

        // Clicks are ignored while a closure request is pending; otherwise the view id picks the
        // action.
        if (!canClick) return;
        switch (view.getId()) {
            case R.id.ilv_change_psw:
                startActivity(new Intent(mActivity, ChangePasswordActivity.class));
                break;
            case R.id.ilv_close_account:
                showCloseAccountDialog();
                break;
        }
    }

    private void showCloseAccountDialog() {

        // The dialog is built on first use and then reused, so later clicks show the same
        // instance.
        if (mCloseAccountDialog == null) {
            mCloseAccountDialog = new CommonDialog.Builder(mActivity).setCancelable(false)
                    .setTitle(R.string.close_account_confirm)
                    .setMessage(R.string.close_account_tip)
                    .setLeftTextColor(R.color.tips_blue_color)
                    .setRightTextColor(R.color.tips_blue_color)
                    .setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            mCloseAccountDialog.dismiss();
                        }
                    }).setRightButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clicks are locked and the spinner shown before the request starts,
                            // because the presenter can call onFailed straight away from inside
                            // closeAccount when offline.
                            canClick = false;
                            mProgressbar.setVisibility(View.VISIBLE);
                            mPersenter.closeAccount();
                        }
                    }).create();
        }
        mCloseAccountDialog.show();

    }

    @Override
    public void onSuccess() {

        mProgressbar.setVisibility(View.GONE);
        canClick = true;
        startActivity(new Intent(mActivity, LoginOrRegisterActivity.class));
        finish();
    }

    @Override
    public void onFailed(int errorCode) {

        mProgressbar.setVisibility(View.GONE);
        canClick = true;

        // -100 is what the presenter reports when offline; -1, any server code and any other value
        // fall through to the generic server error toast.
        switch (errorCode) {
            case -100:
                showToast(R.string.no_network);
                break;
            case -1:
            default:
                showToast(R.string.server_error);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while a closure request is pending, the same gate the row clicks use.
        if (!canClick) return;
        finish();
    }
}
