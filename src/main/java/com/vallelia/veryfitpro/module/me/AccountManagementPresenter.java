/*
 * Runs the network requests behind account management for the attached view: changing the password
 * and closing the account. Each method reads the stored user id from SPUtils and wraps an
 * IHttpCallback in an HttpCallbackWrapper that holds the weak view reference, then hands it to
 * HttpClient. The callback parses the response into a ResultBean and forwards code 1 as onSuccess.
 * Any other code goes to onFailed with that code, and a null parse or a failed request gives -1.
 * changePassword also keeps a failed-attempt counter and its timestamp in SPUtils, which
 * ChangePasswordActivity reads to block further tries.
 */
package com.vallelia.veryfitpro.module.me;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.http.HttpCallbackWrapper;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.CacheHelper;

public class AccountManagementPresenter extends BasePresenter<IAccountManagementView> {

    /**
     * Ten minutes in milliseconds (10 * 60 * 1000 = 600000), the window for the wrong-password
     * lockout; ChangePasswordActivity reads it too.
     */
    public long Min_10 = 10 * 60 * 1000;

    public void changePassword(String oldPsw, String newPsw) {

        // If the last wrong-password attempt is more than ten minutes old, the counter is reset
        // before it is read, so an old streak does not carry over. Example: a count of 5 with the
        // last failure 11 minutes ago becomes 0 here.
        boolean expired = Math.abs(System.currentTimeMillis() - (long) SPUtils.get("lats_timestamp", 0L)) > Min_10;
        if (expired) {
            SPUtils.put("error_count", 0);
        }
        // Captured before the request, so a failure in the callback stores this value plus one.
        final int errorCount = (int) SPUtils.get("error_count", 0);

        String userId = (String) SPUtils.get("userId", "");
        HttpCallbackWrapper<String> callback = new HttpCallbackWrapper<>(mWeak);
        callback.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String json) {

                ResultBean bean = GsonUtil.fromJson(json, ResultBean.class);
                // Parsing happens first, but nothing is reported if the view detached while the
                // request was in flight.
                if (!isAttachView()) {
                    return;
                }
                if (bean != null) {
                    if (bean.code == 1) {
                        SPUtils.put("error_count", 0);
                        mWeak.get().onSuccess();
                    } else {
                        // wrong old password: count the failure and remember when it happened
                        if (bean.code == 10024) {
                            SPUtils.put("error_count", errorCount + 1);
                            SPUtils.put("lats_timestamp", System.currentTimeMillis());
                        }
                        mWeak.get().onFailed(bean.code);
                    }
                } else {
                    mWeak.get().onFailed(-1);
                }
            }

            @Override
            public void onFaild(HttpException t) {
                if (isAttachView()) {
                    mWeak.get().onFailed(-1);
                }
            }
        });
        HttpClient.getInstance().changePassword(userId, oldPsw, newPsw, callback);
    }

    /**
     * 注销账号
     */
    public void closeAccount() {
        // When offline, -100 is reported at once and no request is sent.
        if (!NetUtils.isConnected() && isAttachView()) {
            mWeak.get().onFailed(-100);
            return;
        }
        String userId = (String) SPUtils.get("userId", "");
        HttpCallbackWrapper<String> callback = new HttpCallbackWrapper<>(mWeak);
        callback.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                ResultBean bean = GsonUtil.fromJson(json, ResultBean.class);
                if (!isAttachView()) {
                    return;
                }
                if (bean != null) {
                    if (bean.code == 1) {
                        // On successful closure, the local login state is cleared and the values
                        // under emailKey and pwdKey are blanked before the view moves on to the
                        // login screen.
                        CacheHelper.getInstance().loginOut();

                        SPUtils.put("emailKey", "");
                        SPUtils.put("pwdKey", "");

                        mWeak.get().onSuccess();
                    } else {
                        mWeak.get().onFailed(bean.code);
                    }
                } else {
                    mWeak.get().onFailed(-1);
                }
            }

            @Override
            public void onFaild(HttpException t) {
                if (isAttachView()) {
                    mWeak.get().onFailed(-1);
                }
            }
        });
        HttpClient.getInstance().closeAccount(userId, callback);
    }
}
