/*
 * Handles password login, openId login and account registration, and reports login and
 * registration outcomes to the view through callBack under the keys "loginResult" and
 * "registerResult". Password login hashes the password with stringToSHA before sending it. On code
 * 1 it stores the email, the raw password and the user id in SPUtils, so autoLoging can replay
 * them later. OpenId login goes through HttpClient.loginWithFacebook and answers only the caller's
 * IHttpCallback. Both success paths meet in handleLoginSuccess, which sets the preference flags
 * and CacheHelper login state, saves the profile and starts an avatar download. Registration asks
 * checkAccountStatus first, then registerAli fills default profile fields and posts the user.
 */
package com.vallelia.veryfitpro.module.me.login;

import android.text.TextUtils;

import com.accloud.cloudservice.PayloadCallback;
import com.accloud.service.ACException;
import com.accloud.service.ACObject;
import com.accloud.service.ACUserInfo;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.ac.ACHelper;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.http.HttpCallbackWrapper;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.UIAutoTest;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;
import com.vallelia.veryfitpro.module.me.MineInfoPresenter;
import com.vallelia.veryfitpro.module.me.RankListPresenter;
import com.vallelia.veryfitpro.util.EventBusHelper;

import java.io.File;

public class LoginOrRegisterPresenter extends BasePresenter<ILoginOrRegiserView> {
    /**
     * Set to true only by autoLoging and cleared by no method here. handleLoginSuccess passes its
     * negation to setLoginShowBackUp, so once autoLoging has run on this presenter, later logins
     * through the same instance also pass false.
     */
    private boolean isAutoLogin = false;

    /**
     * Replays the last login only when three gates all pass: the device's logIn support flag, the
     * IS_AUTO_LOGIN preference (default true) and CacheHelper not already reporting a login.
     * IS_FACEBOOK_LOGIN then picks between stored credentials and the stored openId.
     */
    public void autoLoging() {
        SupportFunctionInfo functionInfo = BleSdkWrapper.getSupportFunctionInfo();
        LogUtil.dAndSave("自动登录----->" + functionInfo.logIn, LogPath.BUG_PATH);
        if (!functionInfo.logIn) return;
        boolean isLogin = (boolean) SPUtils.get("IS_AUTO_LOGIN", true);
        LogUtil.dAndSave("自动登录----->isLogin:" + isLogin, LogPath.BUG_PATH);
        if (!isLogin) {
            LogUtil.d("isLogin:" + isLogin);
            return;
        }
        boolean isFaceBookLogin = (boolean) SPUtils.get("IS_FACEBOOK_LOGIN", false);
        LogUtil.d("isFaceBookLogin:" + isFaceBookLogin);
        // Set before the branch test, so it becomes true even when CacheHelper already reports a
        // login and neither branch runs.
        isAutoLogin = true;
        LogUtil.dAndSave("自动登录----->isFaceBookLogin:" + isFaceBookLogin, LogPath.BUG_PATH);
        if (!CacheHelper.getInstance().isLogin() && !isFaceBookLogin) {
            String email = (String) SPUtils.get("emailKey", "");
            String pwd = (String) SPUtils.get("pwdKey", "");
            // pwdKey holds the unhashed password saved on successful login or registration.
            // loginAliServerAPI hashes it once before sending, so the stored value must stay
            // unhashed. When nothing is stored, empty strings are sent.
            login(email, pwd, true);
        } else if (!CacheHelper.getInstance().isLogin() && isFaceBookLogin) {
            String openId = (String) SPUtils.get("OPENID", "");
            String token = (String) SPUtils.get("TOKEN", "");
            UserBean userBean = ProSpDataManager.getCurrentUserBean();
            // The header URL and name come from the saved current user, so the request repeats the
            // last known profile. This overload sets CacheHelper's auto-login flag to false,
            // unlike the password branch. The null callback means the result only shows up through
            // handleLoginSuccess side effects.
            loginWithFacebookOpenId(openId, token, userBean.headerUrl, userBean.username, null);
        }
    }

    /**
     * Shared success step for both login paths. It updates the preferences that autoLoging reads,
     * saves the profile and starts the avatar download. Only then does it hand a user to
     * iHttpCallback, so the caller sees the stored state already updated.
     */
    private void handleLoginSuccess(String openId, UserBean userBean, IHttpCallback<UserBean> iHttpCallback) {
        if (CacheHelper.getInstance().isAutoLogin()) {
            LogUtil.dAndSave("自动登录----->handleLoginSuccess:", LogPath.BUG_PATH);
        }

        // A non-empty openId marks openId mode, so the next autoLoging takes that branch. Null or
        // "" (password login) clears the flag.
        if (!TextUtils.isEmpty(openId)) {
            SPUtils.put("OPENID", openId);
            SPUtils.put("IS_FACEBOOK_LOGIN", true);
            LogUtil.d("facebook登陆成功");
        } else {
            SPUtils.put("IS_FACEBOOK_LOGIN", false);
        }

        SPUtils.put("IS_AUTO_LOGIN", true);
        CacheHelper.getInstance().setLogin(true);
        // userBean is null only on the ACHelper success path. Profile saving and the avatar
        // download are then skipped.
        if (userBean != null) {
            MineInfoHelper.resolverBirthday(userBean.birthday, userBean);
            MineInfoHelper.resolverHeight(userBean);
            MineInfoHelper.resolverWeight(userBean);
            MineInfoHelper.saveUserInfo(userBean);
            MineInfoHelper.saveSex(userBean.gender);
            SPUtils.put("userId", userBean.id);
            String url = userBean.headerUrl;
            // Named by the SHA of the user id plus ".png" under Constants.PIC_PATH, which gives
            // each user a fixed file name.
            String fileName = EncryptUtil.stringToSHA(userBean.id) + ".png";
            File file = new File(Constants.PIC_PATH, fileName);
            IHttpProgressCallback callback = new IHttpProgressCallback() {
                @Override
                public void onProgress(int i) {
                    LogUtil.d("下载完成..." + i);
                    // Posts 500 on the event bus only when progress reaches 100. Size reports and
                    // errors do nothing.
                    if (i == 100) {
                        EventBusHelper.post(500);
                    }
                }

                @Override
                public void onDownloadFileSize(long l) {
                }

                @Override
                public void onError(HttpException e) {
                }
            };
            HttpClient.getInstance().downFile(url, file.getAbsolutePath(), callback);
        }
        // With isAutoLogin false this passes true, and with it true this passes false.
        CacheHelper.getInstance().setLoginShowBackUp(!isAutoLogin);
        UIAutoTest.isBackUpComplete = true;
        UIAutoTest.isLoginSuccess = true;
        if (iHttpCallback != null) {
            // With no server user, the stored current user stands in and its id is written back to
            // userId before the callback.
            if (userBean == null) {
                userBean = ProSpDataManager.getCurrentUserBean();
                SPUtils.put("userId", userBean.id);
            }
            iHttpCallback.onSuccess(userBean);
        }
    }

    /**
     * @param openId        facebook的openId（或用户ID）
     */
    public void loginWithFacebookOpenId(final String openId, String token, String userHeaderUrl, String userName, final IHttpCallback<UserBean> iHttpCallback) {
        loginWithFacebookOpenId(openId, token, userHeaderUrl, userName, false, iHttpCallback);
    }

    /**
     * The CacheHelper flag is set before the request, so handleLoginSuccess can read it when
     * logging. The migrated argument is always false on this path.
     */
    public void loginWithFacebookOpenId(final String openId, String token, String userHeaderUrl, String userName, boolean isAutoLogin, final IHttpCallback<UserBean> iHttpCallback) {
        CacheHelper.getInstance().setAutoLogin(isAutoLogin);
        LogUtil.d("facebook登录。。。。");
        loginWithFacebookByAliYun(openId, userHeaderUrl, userName, false, iHttpCallback);
    }

    private void loginWithFacebookByAbcloud(final String openId, String token, final IHttpCallback<UserBean> iHttpCallback) {
        loginWithFacebookByAliYun(openId, "", "user", false, iHttpCallback);
    }

    /**
     * Reads the "migrated" boolean from the ACHelper profile and forwards it to the server login.
     * On error it proceeds with false. Both branches send an empty header URL and the name "user".
     */
    private void getUserProfile(final String openId, final IHttpCallback<UserBean> iHttpCallback) {

        ACHelper.getInstance().getUserProfile(false, new PayloadCallback<ACObject>() {
            @Override
            public void success(ACObject acObject) {
                LogUtil.d("facebook登录。。。。getUserProfile " + acObject.getBoolean("migrated"));
                loginWithFacebookByAliYun(openId, "", "user", acObject.getBoolean("migrated"), iHttpCallback);
            }

            @Override
            public void error(ACException e) {
                loginWithFacebookByAliYun(openId, "", "user", false, iHttpCallback);
            }
        });
    }

    /**
     * Parses the reply as ResultBean<UserBean>. On code 1 it overwrites headerUrl and username
     * with the passed-in values before saving, so the stored profile uses what the client
     * supplied. Any other code fails as "code:<n>". The view's callBack is never used here.
     */
    private void loginWithFacebookByAliYun(final String openId, final String headerUrl, final String name, boolean migrated, final IHttpCallback<UserBean> iHttpCallback) {
        HttpClient.getInstance().loginWithFacebook(openId, headerUrl, name, migrated, new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ResultBean<UserBean> resultBean = GsonUtil.fromJson(s, ResultBean.class, UserBean.class);
                if (resultBean.code == 1) {
                    resultBean.data.headerUrl = headerUrl;
                    resultBean.data.username = name;
                    // Runs before saveUser, so iHttpCallback.onSuccess fires before the
                    // MineInfoPresenter save and before event 502 is posted.
                    handleLoginSuccess(openId, resultBean.data, iHttpCallback);
                    MineInfoPresenter presenter = new MineInfoPresenter<>();
                    presenter.saveUser(resultBean.data);
                    EventBusHelper.post(502);
                } else {
                    // With a null callback, a non-1 code is dropped silently.
                    if (iHttpCallback != null)
                        iHttpCallback.onFaild(new HttpException("code:" + resultBean.code));
                }
            }

            @Override
            public void onFaild(HttpException e) {
                e.printStackTrace();
                LogUtil.d("facebook登陆失败");
                if (iHttpCallback != null) {
                    iHttpCallback.onFaild(new HttpException(e));
                }
            }
        });
    }

    public void login(final String account, final String pwd) {
        login(account, pwd, false);
    }

    /**
     * Sets the CacheHelper flag first, because the server callbacks read it to decide whether to
     * add BUG_PATH log lines.
     */
    public void login(final String account, final String pwd, boolean isAutoLogin) {
        CacheHelper.getInstance().setAutoLogin(isAutoLogin);
        loginAliServerAPI(account, pwd);
    }

    /**
     * Maps ACHelper errors to view codes: 3504 stays 3504, 3501 becomes 10011, anything else
     * becomes -1. On success it waits 1000 ms before running handleLoginSuccess with all nulls and
     * then reporting success.
     */
    private void loginAbcloucServerAPI(final String account, final String pwd) {
        ACHelper.getInstance().login(account, pwd, new PayloadCallback<ACUserInfo>() {
            @Override
            public void error(ACException e) {
                if (CacheHelper.getInstance().isAutoLogin()) {
                    LogUtil.dAndSave("自动登录----->error:" + e.toString(), LogPath.BUG_PATH);
                }
                int code = e.getErrorCode();
                // The original ACException code is kept on httpEx.errorCode while the callBack
                // code may be remapped. For example, 3501 reaches the view as code 10011 with
                // errorCode 3501.
                HttpException httpEx = new HttpException(e.getCause());
                httpEx.errorCode = code;
                if (code == 3504) {
                    callBackLoginResult(false, 3504, httpEx);
                } else if (code == 3501) {
                    callBackLoginResult(false, 10011, httpEx);
                } else {
                    callBackLoginResult(false, -1, httpEx);
                }
            }

            @Override
            public void success(ACUserInfo acUserInfo) {
                ThreadUtil.delayTask(new Runnable() {
                    @Override
                    public void run() {
                        handleLoginSuccess(null, null, null);
                        callBackLoginResult(true, 1, new HttpException());
                    }
                }, 1000);
            }
        });
    }

    /**
     * Sets the UIAutoTest flags on both outcomes. On success it refreshes rank info and always
     * reports code 1 with a fresh exception, whatever code and exception were passed in.
     */
    private void callBackLoginResult(boolean isSuccess, int code, HttpException e) {
        UIAutoTest.isLoginComplete = true;
        UIAutoTest.isLoginSuccess = isSuccess;
        if (isSuccess) {
            RankListPresenter.updateRankInfo();
            callBack("loginResult", 1, new HttpException());
        } else {
            callBack("loginResult", code, e);
        }
    }

    /**
     * Sets UI_CODE to 101 on both outcomes. Otherwise it mirrors callBackLoginResult under the
     * "registerResult" key.
     */
    private void callBackRegisterResult(boolean isSuccess, int code, HttpException e) {
        UIAutoTest.UI_CODE = 101;
        if (isSuccess) {
            RankListPresenter.updateRankInfo();

            callBack("registerResult", 1, new HttpException());
        } else {
            callBack("registerResult", code, e);
        }
    }

    /**
     * The wrapper is built from mWeak. Reply codes 10011 and 10025 both reach the view as 10011,
     * code 1 is success, and any other code or an unparsable reply becomes -1.
     */
    private void loginAliServerAPI(final String accout, final String pwd) {
        HttpCallbackWrapper<String> wrapper = new HttpCallbackWrapper<String>(mWeak);
        wrapper.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.dAndSave("从阿里云服务器登录:" + s, Constants.SERVER_PATH);
                if (CacheHelper.getInstance().isAutoLogin()) {
                    LogUtil.dAndSave("自动登录----->onSuccess:" + s, LogPath.BUG_PATH);
                }

                ResultBean<UserBean> resultBean = GsonUtil.fromJson(s, ResultBean.class, UserBean.class);
                if (resultBean != null) {
                    if (resultBean.code == 10011) {
                        LogUtil.dAndSave("从阿里云服务器登录账号不存在，去abcloud服务器登录", Constants.SERVER_PATH);
                        callBackLoginResult(false, 10011, new HttpException());
                    } else if (resultBean.code == 10025) {
                        callBackLoginResult(false, 10011, new HttpException());
                    } else if (resultBean.code == 1) {
                        // The raw password is stored, not the hash sent below; autoLoging reads it
                        // back and login hashes it again.
                        SPUtils.put("emailKey", accout);
                        SPUtils.put("pwdKey", pwd);
                        SPUtils.put("userId", resultBean.data.id);
                        // Runs before callBackLoginResult, so the preferences and CacheHelper
                        // login state are already set when the view gets its result. Event 501 is
                        // posted in between.
                        handleLoginSuccess(null, resultBean.data, null);
                        EventBusHelper.post(501);
                        callBackLoginResult(true, resultBean.code, new HttpException());
                    } else {
                        callBackLoginResult(false, -1, new HttpException());
                    }
                } else {
                    callBackLoginResult(false, -1, new HttpException());
                }

            }

            @Override
            public void onFaild(HttpException e) {
                e.printStackTrace();
                if (CacheHelper.getInstance().isAutoLogin()) {
                    LogUtil.dAndSave("自动登录----->onFaild:" + e.toString(), LogPath.BUG_PATH);
                }

                callBackLoginResult(false, -1, e);
            }
        });
        // Only the SHA of the password is sent; the plain value stays local.
        HttpClient.getInstance().login(accout, EncryptUtil.stringToSHA(pwd), wrapper);
    }

    /**
     * Fills only account, password, the name "user" and the city from CITY_KEY (empty by default).
     * setDefaultFieldIfNone supplies the rest later in registerAli.
     */
    public void register(String email, String pwd) {
        UserBean userBean = new UserBean();
        userBean.account = email;
        userBean.pwd = pwd;
        userBean.username = "user";
        userBean.city = (String) SPUtils.get("CITY_KEY", "");
        register(userBean);
    }

    /**
     * Status 0 or 1 proceeds to registerAli, and 2 reports failure code 10014. Any other value
     * falls to default, which sends no registerResult to the view at all.
     */
    public void register(final UserBean userBean) {
        LogUtil.dAndSave("register:" + userBean.account, Constants.SERVER_PATH);
        checkAccountStatus(userBean.account, new IHttpCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                switch (integer) {
                    case 0:
                    case 1:
                        registerAli(userBean);
                        break;
                    case 2:
                        callBackRegisterResult(false, 10014, new HttpException());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFaild(HttpException e) {
                callBackRegisterResult(false, -1, e);
            }
        });
    }

    /**
     * Reports 10014 when ACHelper says the account exists. Registration still proceeds when
     * checkExist itself fails.
     */
    private void tryRegister(final UserBean userBean) {
        ACHelper.getInstance().checkExist(userBean.account, new PayloadCallback<Boolean>() {
            @Override
            public void success(Boolean aBoolean) {
                LogUtil.dAndSave("abcloud 是否存在该用户:" + aBoolean, Constants.SERVER_PATH);
                if (aBoolean) {
                    callBackRegisterResult(false, 10014, new HttpException());
                } else {
                    registerAli(userBean);
                }
            }

            @Override
            public void error(ACException e) {
                LogUtil.dAndSave("abcloud checkExist:" + e.toString(), Constants.SERVER_PATH);
                registerAli(userBean);
            }
        });
    }

    /**
     * Fills only missing or out-of-range fields. Year 0 or less becomes 25 years before the
     * current year. A gender other than 1 or 2 becomes 1, and a month outside 1..12 becomes 1. Day
     * is only checked for values of 0 or less, so large days pass unchanged. Height 0 or less
     * becomes 175 and weight 0 or less becomes 60.
     */
    private void setDefaultFieldIfNone(UserBean userBean) {
        if (userBean.year <= 0) {
            userBean.year = DateUtil.todayYearMonthDay()[0] - 25;
        }
        if (userBean.gender != 2 && userBean.gender != 1) {
            userBean.gender = 1;
        }
        if (userBean.month <= 0 || userBean.month > 12) {
            userBean.month = 1;
        }
        if (userBean.day <= 0) {
            userBean.day = 1;
        }
        if (userBean.height <= 0) {
            userBean.height = 175;
        }
        if (userBean.weight <= 0) {
            userBean.weight = 60;
        }
        if (TextUtils.isEmpty(userBean.username)) {
            userBean.username = "user";
        }
    }

    /**
     * Unwraps ResultBean<Integer>: on code 1 it passes data on, otherwise it fails with the server
     * message. Parse exceptions are caught and reported as failures. With a null callback the
     * reply is ignored.
     */
    public void checkAccountStatus(String account, final IHttpCallback<Integer> iHttpCallback) {
        HttpCallbackWrapper<String> httpCallbackWrapper = new HttpCallbackWrapper<String>(mWeak);
        httpCallbackWrapper.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (iHttpCallback != null) {
                    ResultBean<Integer> resultBean;
                    try {
                        resultBean = GsonUtil.fromJson(s, ResultBean.class, Integer.class);
                        if (resultBean != null && resultBean.code == 1) {
                            iHttpCallback.onSuccess(resultBean.data);
                        } else {
                            iHttpCallback.onFaild(new HttpException(resultBean.message));
                        }
                    } catch (Exception e) {
                        iHttpCallback.onFaild(new HttpException(e.getMessage()));
                    }
                }
            }

            @Override
            public void onFaild(HttpException e) {
                if (iHttpCallback != null) {
                    iHttpCallback.onFaild(e);
                }

            }
        });
        HttpClient.getInstance().checkAccountStatus(account, httpCallbackWrapper);
    }

    /**
     * Defaults are applied before the request, so the server receives them.
     */
    public void registerAli(final UserBean userBean) {
        setDefaultFieldIfNone(userBean);
        HttpCallbackWrapper<String> wrapper = new HttpCallbackWrapper<String>(mWeak);
        wrapper.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.dAndSave("阿里云服务器注册 :" + s, Constants.SERVER_PATH);
                ResultBean<UserBean> result = GsonUtil.fromJson(s, ResultBean.class, UserBean.class);
                if (result != null && result.code == 1) {
                    SPUtils.put("emailKey", userBean.account);
                    SPUtils.put("pwdKey", userBean.pwd);
                    SPUtils.put("IS_AUTO_LOGIN", true);
                    SPUtils.put("userId", result.data.id);
                    // When ABCLOUD_DB_URL is set, it is copied under a key equal to the new user
                    // id.
                    String dbUrl = (String) SPUtils.get("ABCLOUD_DB_URL", "");
                    if (!TextUtils.isEmpty(dbUrl))
                        SPUtils.put(result.data.id, dbUrl);
                    CacheHelper.getInstance().setLogin(true);
                    UserBean resultUser = result.data;
                    // The birthday is resolved from the server's user into the local bean, and the
                    // server id is copied over. The locally entered bean is what gets saved, not
                    // the server's copy.
                    MineInfoHelper.resolverBirthday(resultUser.birthday, userBean);
                    userBean.id = resultUser.id;
                    MineInfoHelper.saveUserInfo(userBean);
                    MineInfoPresenter presenter = new MineInfoPresenter<>();
                    presenter.saveUser(userBean);
                    // This path bypasses handleLoginSuccess, so IS_FACEBOOK_LOGIN and the avatar
                    // download are left untouched.
                    callBackRegisterResult(true, 1, new HttpException());
                } else {
                    HttpException httpException = new HttpException();
                    if (result != null) {
                        // The server code is used both as the view's result code and as errorCode.
                        // A null parse result reports -1 instead.
                        httpException.errorCode = result.code;
                        callBackRegisterResult(false, result.code, httpException);
                    } else
                        callBackRegisterResult(false, -1, httpException);
                }
            }

            @Override
            public void onFaild(HttpException e) {
                LogUtil.dAndSave("阿里云服务器注册 :" + e.toString(), Constants.SERVER_PATH);
                callBackRegisterResult(false, -1, e);
            }
        });
        HttpClient.getInstance().register(userBean, wrapper);
    }

}
