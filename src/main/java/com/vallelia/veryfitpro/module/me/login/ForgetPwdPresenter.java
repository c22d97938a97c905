/*
 * Runs the forgotten-password flow against two account backends: an HTTP service reached through
 * HttpClient and a second store reached through ACHelper. sendCode first asks the HTTP service
 * whether the account exists, falls back to an account-status query and then to the ACHelper
 * lookup, and sends the verification code through whichever backend holds the account. The chosen
 * backend is kept in isAliyun so that a later resetPassword call goes to the same place, and
 * isSendCoding stops overlapping code requests. Results reach the view as integer codes through
 * callBack under the names getCode and resetPwdResult, which match methods of IResetPwdView.
 */
package com.vallelia.veryfitpro.module.me.login;

import com.accloud.cloudservice.PayloadCallback;
import com.accloud.cloudservice.VoidCallback;
import com.accloud.service.ACException;
import com.accloud.service.ACUserInfo;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.ac.ACHelper;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.http.HttpCallbackWrapper;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;
import com.vallelia.veryfitpro.module.me.MineInfoMainPresenter;

public class ForgetPwdPresenter extends BasePresenter<IResetPwdView> {

    /**
     * Decides which backend the next resetPassword uses; sendCode resets it to true, and only a
     * positive ACHelper existence check sets it to false.
     */
    public boolean isAliyun = true;

    /**
     * Set while a code request is in flight so repeated sendCode calls return early; the callbacks
     * clear it before reporting a getCode result.
     */
    private boolean isSendCoding = false;

    public ForgetPwdPresenter() {
    }

    /**
     * 检查账号是否存在
     * @param account
     */
    public void checkExist(String account) {
        // Always starts with the HTTP service; the ACHelper check is reached only through the
        // account-status fallback.
        checkExistByAliyun(account);
    }

    /**
     * Looks the account up in the ACHelper store; when it exists, isAliyun becomes false so
     * resetPassword later targets this store, and the code is sent from it. An absent account
     * yields 10019 and an error yields -1.
     */
    private void checkExistByAbcloud(final String account) {
        ACHelper.getInstance().checkExist(account, new PayloadCallback<Boolean>() {
            @Override
            public void success(Boolean result) {
                LogUtil.dAndSave( " checkExistByAbcloud :" + result, Constants.SERVER_PATH);
                isSendCoding = false;
                if (result) {
                    isAliyun = false;
                    sendCodeByAbcloud(account);
                } else {
                    //账号不存在
                    callBack("getCode", 10019);
                }
            }

            @Override
            public void error(ACException e) {
                LogUtil.dAndSave( " checkExistByAbcloud :" + e.toString(), Constants.SERVER_PATH);
                isSendCoding = false;
                callBack("getCode", -1);
            }
        });
    }

    /**
     * Asks the HTTP service whether the account exists; data true means the code is sent there.
     * False does not settle it, so checkAccountStatus is asked next. An unparseable reply or a
     * transport failure gives -1.
     */
    private void checkExistByAliyun(final String account) {
        HttpClient.getInstance().checkExist(account, new IHttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtil.dAndSave( " \u963f\u91cc\u4e91\u670d\u52a1\u5668\u8fd4\u56de checkExist onSuccess:" + response, Constants.SERVER_PATH);
                ResultBean<Boolean> resultBean = GsonUtil.fromJson(response, ResultBean.class,
                        Boolean.class);
                if (resultBean != null) {
                    if (!resultBean.data) {
                        checkAccountStatus(account, new IHttpCallback<Integer>() {
                            @Override
                            public void onSuccess(Integer status) {
                                // Status 0 defers to the ACHelper lookup, 1 ends with code 10019,
                                // and 2 sends the code through HTTP even though the existence
                                // check said false.
                                switch (status){
                                    case 0:
                                        //不存在,检查账号是否在旧库
                                        checkExistByAbcloud(account);
                                        break;
                                    case 1:
                                        //账号不存在
                                        isSendCoding = false;
                                        callBack("getCode", 10019);
                                        break;
                                    case 2:
                                        sendCodeByAliyun(account);
                                        break;
                                }
                            }

                            @Override
                            public void onFaild(HttpException e) {
                                isSendCoding = false;
                                callBack("getCode", -1);
                            }
                        });
                    } else {
                        //存在
                        sendCodeByAliyun(account);
                    }
                } else {
                    isSendCoding = false;
                    callBack("getCode", -1);
                }
            }

            @Override
            public void onFaild(HttpException e) {
                LogUtil.dAndSave( " \u963f\u91cc\u4e91\u670d\u52a1\u5668\u8fd4\u56de checkExist onFaild:" + e.toString(),
                        Constants.SERVER_PATH);
                isSendCoding = false;
                callBack("getCode", -1);
            }
        });
    }

    /**
     * Unwraps the status reply: code 1 passes its data to callback.onSuccess, any other code
     * passes its message to onFaild. A null parse result makes the message lookup throw, and the
     * catch turns that into onFaild as well, so a non-null callback hears back on every reply.
     */
    public void checkAccountStatus(String account, IHttpCallback<Integer> callback) {
        HttpCallbackWrapper<String> httpCallbackWrapper = new HttpCallbackWrapper<>(mWeak);
        httpCallbackWrapper.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    try {
                        ResultBean<Integer> resultBean = GsonUtil.fromJson(response, ResultBean.class,
                                Integer.class);
                        if (resultBean != null && resultBean.code == 1) {
                            callback.onSuccess(resultBean.data);
                        } else {
                            callback.onFaild(new HttpException(resultBean.message));
                        }
                    } catch (Exception e) {
                        callback.onFaild(new HttpException(e.getMessage()));
                    }
                }
            }

            @Override
            public void onFaild(HttpException e) {
                if (callback != null) {
                    callback.onFaild(e);
                }
            }
        });
        HttpClient.getInstance().checkAccountStatus(account, httpCallbackWrapper);
    }

    /**
     * Lets the view see whether a code request is still pending.
     */
    public boolean isSendCoding() {
        return isSendCoding;
    }

    /**
     * Entry point for requesting a code; ignores calls while one is pending and resets isAliyun to
     * true so each attempt starts from the HTTP service.
     */
    public void sendCode(String account) {
        if (isSendCoding) {
            LogUtil.d("\u6b63\u5728\u5904\u7406....");
            return;
        }
        isSendCoding = true;
        isAliyun = true;
        //检查是否已经存在
        checkExist(account);
    }


    /**
     * Passes the server's own code straight to getCode, or -1 when the reply does not parse or the
     * call fails.
     */
    private void sendCodeByAliyun(final String account) {
        HttpCallbackWrapper<String> httpCallbackWrapper = new HttpCallbackWrapper<>(mWeak);
        httpCallbackWrapper.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtil.dAndSave("sendCode:" + response, Constants.SERVER_PATH);
                ResultBean resultBean = GsonUtil.fromJson(response, ResultBean.class);
                isSendCoding = false;
                if (resultBean != null) {
                    callBack("getCode", resultBean.code);
                } else {
                    callBack("getCode", -1);
                }
            }

            @Override
            public void onFaild(HttpException e) {
                isSendCoding = false;
                LogUtil.dAndSave("sendCode:" + e.toString(), Constants.SERVER_PATH);
                callBack("getCode", -1);
            }
        });
        HttpClient.getInstance().sendCode(account, httpCallbackWrapper);
    }

    /**
     * Success is reported as 1, the value the HTTP replies in this class use for success, and
     * errors as -1.
     */
    private void sendCodeByAbcloud(String account) {
        ACHelper.getInstance().sendCode(account, new VoidCallback() {
            @Override
            public void success() {
                LogUtil.dAndSave("sendCodeByAbcloud  success", Constants.SERVER_PATH);
                isSendCoding = false;
                callBack("getCode", 1);
            }

            @Override
            public void error(ACException e) {
                LogUtil.dAndSave("sendCodeByAbcloud  error", Constants.SERVER_PATH);
                isSendCoding = false;
                callBack("getCode", -1);
            }
        });
    }

    /**
     * Must follow a sendCode flow, because isAliyun, set there, picks the backend that verifies
     * the code; before any sendCode it defaults to the HTTP service.
     */
    public void resetPassword(String account, String pwd, String code) {
        if (isAliyun) {
            resetPwdByAliyun(account, pwd, code);
        } else {
            resetPwdByAbcloud(account, pwd, code);
        }
    }

    /**
     * ACHelper takes the code before the password and receives the password unhashed, unlike the
     * HTTP path.
     */
    private void resetPwdByAbcloud(String account, String pwd, String code) {
        ACHelper.getInstance().resetPassword(account, code, pwd, new PayloadCallback<ACUserInfo>() {
            @Override
            public void success(ACUserInfo acUserInfo) {
                resetPwdSuccess(pwd);
                callBack("resetPwdResult", 1);
            }

            @Override
            public void error(ACException e) {
                callBack("resetPwdResult", -1);
            }
        });
    }

    /**
     * A new MineInfoMainPresenter is built only to read the current user bean; the bean gets the
     * SHA hash of the new password while SPUtils keeps the raw password under pwdKey, then
     * MineInfoHelper saves the bean.
     */
    private void resetPwdSuccess(String pwd) {
        MineInfoMainPresenter mineInfoMainPresenter = new MineInfoMainPresenter();
        UserBean currentUserBean = mineInfoMainPresenter.getCurrentUserBean();
        currentUserBean.pwd = EncryptUtil.stringToSHA(pwd);
        SPUtils.put("pwdKey", pwd);
        MineInfoHelper.saveUserInfo(currentUserBean);
    }

    /**
     * Local data changes only on code 1, yet every parsed code is forwarded to resetPwdResult;
     * parse or transport failures give -1.
     */
    private void resetPwdByAliyun(String account, final String pwd, String code) {
        HttpCallbackWrapper<String> httpCallbackWrapper = new HttpCallbackWrapper<>(mWeak);
        httpCallbackWrapper.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtil.dAndSave("sendCode:" + response, Constants.SERVER_PATH);
                ResultBean resultBean = GsonUtil.fromJson(response, ResultBean.class);
                if (resultBean != null) {
                    if (resultBean.code == 1) {
                        //重置成功
                        resetPwdSuccess(pwd);
                    }
                    callBack("resetPwdResult", resultBean.code);
                } else {
                    callBack("resetPwdResult", -1);
                }
            }

            @Override
            public void onFaild(HttpException e) {
                LogUtil.dAndSave("sendCode:" + e.toString(), Constants.SERVER_PATH);
                callBack("resetPwdResult", -1);
            }
        });
        // The server receives the same SHA form that resetPwdSuccess stores in the local user
        // bean.
        String pwdSHA = EncryptUtil.stringToSHA(pwd);
        HttpClient.getInstance().resetPassword(account, pwdSHA, code, httpCallbackWrapper);
    }
}
