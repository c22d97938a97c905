/*
 * Wraps the cloud account SDK behind one eagerly created singleton: init sets timeouts and starts
 * the SDK, and the other methods forward account and service calls to it. Login chains into
 * getUserProfile. getUserProfile fills the shared acUserBean with profile fields, stores that bean
 * and the login values through SPUtils, can register the converted UserBean through
 * LoginOrRegisterPresenter, and starts a header image download. acUserBean is one instance reused
 * across calls, so each login or profile load overwrites the values of the previous one.
 */
package com.vallelia.veryfitpro.common.ac;

import android.app.Application;
import android.text.TextUtils;

import com.accloud.cloudservice.AC;
import com.accloud.cloudservice.PayloadCallback;
import com.accloud.cloudservice.VoidCallback;
import com.accloud.common.ACConfiguration;
import com.accloud.service.ACAccountMgr;
import com.accloud.service.ACException;
import com.accloud.service.ACMsg;
import com.accloud.service.ACObject;
import com.accloud.service.ACThirdPlatform;
import com.accloud.service.ACUserInfo;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.common.bean.ACUserBean;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.common.photo.PhotoHelper;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;
import com.vallelia.veryfitpro.module.me.login.LoginOrRegisterPresenter;
import com.vallelia.veryfitpro.util.EventBusHelper;

public class ACHelper {

    public final static String ISACTIVITE = "isActivite";
    public final static String ISBIND = "isBind";
    public final static int MODLE = 6;
    /**
     * Service name, version and subDomain are passed together by both sendToService variants,
     * while MajorDomain and MajorDomainId go only to AC.init.
     */
    public final static String SERVICE_NAME = "interfaceApi";
    public final static int serviceVersion = 1;
    public final static long MajorDomainId = 930;
    public final static String MajorDomain = "i-doo";
    public final static String subDomain = "idoo";
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same acUserBean.
     */
    static ACHelper acHelper = new ACHelper();

    /**
     * Filled in two steps: login sets account, password, name and id, then getUserProfile adds the
     * body data, header URL and database fields. fromACUserBean and the saved JSON both read from
     * it.
     */
    private ACUserBean acUserBean = new ACUserBean();

    public static ACHelper getInstance() {

        return acHelper;
    }

    /**
     * Caches the account manager for logout only; the other account methods call AC.accountMgr()
     * each time instead.
     */
    private ACHelper() {
        acAccountMgr = AC.accountMgr();
    }

    private ACAccountMgr acAccountMgr;

    public void init(Application application) {

        // The read and connect timeouts are set to 20 before AC.init receives the application with
        // the major domain name and id; SDK debug logging is then switched on.
        ACConfiguration.READ_TIMEOUT = 20;
        ACConfiguration.CONNECT_TIMEOUT = 20;
        AC.init(application, MajorDomain, MajorDomainId);
        com.accloud.utils.LogUtil.setDebug(true);
    }

    /**
     * 判断用户是否已经登录
     */
    @Deprecated
    public static boolean isLogin() {
        return AC.accountMgr().isLogin();
    }

    /**
     * 登出
     */
    @Deprecated
    public void logout() {
        acAccountMgr.logout();
    }

    /**
     * 请求带服务端验证的云端业务
     */
    @Deprecated
    public void sendToService(ACMsg acMsg, PayloadCallback<ACMsg> callback) {
        // Sends to the service named by SERVICE_NAME at serviceVersion under subDomain; the reply
        // or the failure arrives only through callback.
        AC.sendToService(subDomain, SERVICE_NAME, serviceVersion, acMsg, callback);
    }

    @Deprecated
    public void sendToServiceWithoutSign(ACMsg acMsg, PayloadCallback<ACMsg> callback) {
        AC.sendToServiceWithoutSign(subDomain, SERVICE_NAME, serviceVersion, acMsg, callback);
    }

    /**
     * 获取验证码
     */
    public void sendCode(String phone, VoidCallback callback) {
        logDebug("phone:" + phone);
        // Nothing is stored here; the outcome reaches the caller only through callback.
        AC.accountMgr().sendVerifyCode(phone, 6, callback);
    }

    private void logDebug(String s) {
        com.id.app.comm.lib.log.LogUtil.d("..........." + s);
    }

    /**
     * 邮箱登录
     */
    public void login(final String accout, final String pwd, final PayloadCallback<ACUserInfo> callback) {
                // The caller hears of success only after the profile load that follows also
                // succeeds. If that load fails, the caller gets its error even though the account
                // login itself went through. callback may be null.
                AC.accountMgr().login(accout, pwd, new PayloadCallback<ACUserInfo>() {
                    @Override
                    public void success(ACUserInfo acUserInfo) {
                        acUserBean.accout = accout;
                        acUserBean.pwd = pwd;

                        LogUtil.dAndSave("从abcloud登录成功了" + acUserInfo.toString(), Constants.SERVER_PATH);
                        // Account, password and the auto-login flag are saved before the profile
                        // is fetched, so they stay saved even when the profile load later fails.
                        SPUtils.put("emailKey", accout);
                        acUserBean.userName = acUserInfo.getName();
                        acUserBean.userId = acUserInfo.getUserId();

                        SPUtils.put("pwdKey", pwd);
                        SPUtils.put("IS_AUTO_LOGIN", true);
                        // Passing true makes getUserProfile also hand the converted UserBean to
                        // LoginOrRegisterPresenter.registerAli.
                        getUserProfile(true, new PayloadCallback<ACObject>() {
                            @Override
                            public void error(ACException e) {
                                if (callback != null) {
                                    callback.error(e);
                                }
                            }

                            @Override
                            public void success(ACObject acObject) {
                                if (callback != null) {
                                    callback.success(acUserInfo);
                                }
                            }
                        });

                    }


                    @Override
                    public void error(ACException e) {
                        LogUtil.dAndSave("从abcloud登录失败了" + e.toString(), Constants.SERVER_PATH);
                        if (callback != null) {
                            callback.error(e);
                        }
                    }
                });
    }

    /*
     * 把云端的用户信息转换为本地的UserBean
     */
    private UserBean fromACUserBean() {
        UserBean userBean = new UserBean();
        userBean.username = acUserBean.userName;
        userBean.account = acUserBean.accout;
        // Weight and height arrive as text and are parsed to ints through NumUtil.
        userBean.weight = NumUtil.parseInt(acUserBean.weight);
        userBean.pwd = acUserBean.pwd;
        // The parsed cloud gender is shifted up by one, so a parsed 0 becomes 1.
        userBean.gender = NumUtil.parseInt(acUserBean.gender) + 1;
        // Both headerPath and headerUrl receive the same remote URL.
        userBean.headerPath = acUserBean.headerUrl;
        userBean.height = NumUtil.parseInt(acUserBean.height);
        userBean.birthday = acUserBean.birthday;
        userBean.headerUrl = acUserBean.headerUrl;
        // Hands the raw birthday text and the bean to MineInfoHelper.resolverBirthday, which works
        // from it to fill further fields of userBean.
        MineInfoHelper.resolverBirthday(acUserBean.birthday, userBean);

        return userBean;
    }

    /**
     * Fetches the cloud profile and copies it into acUserBean, then records the database URL and
     * saves the bean as JSON under AC_USER_BEAN_KEY. It can also register the converted UserBean,
     * starts the header download, and finally hands the same profile object to callback. Errors
     * are logged and passed on, and callback may be null.
     */
    public void getUserProfile(final boolean isRegister, final PayloadCallback<ACObject> callback) {
        AC.accountMgr().getUserProfile(new PayloadCallback<ACObject>() {
            @Override
            public void success(ACObject acObject) {

                // These four values are cast to String, so the profile must hold strings or null
                // for them, or the cast throws ClassCastException.
                acUserBean.birthday = (String) acObject.get("birthday");
                acUserBean.gender = (String) acObject.get("gender");
                acUserBean.height = (String) acObject.get("height");
                acUserBean.weight = (String) acObject.get("weight");
                acUserBean.headerUrl = acObject.getString("headPhoto");

                acUserBean.dbUrl = acObject.getString("dbUrl");
                // A non-empty dbUrl is saved and marks the profile object migrated=true before it
                // reaches callback. An empty or absent one saves an empty URL, which replaces any
                // earlier one, and marks it migrated=false.
                if (!TextUtils.isEmpty(acUserBean.dbUrl)) {
                    SPUtils.put("ABCLOUD_DB_URL", acUserBean.dbUrl);
                    acObject.put("migrated", true);
                } else {
                    acObject.put("migrated", false);
                    SPUtils.put("ABCLOUD_DB_URL", "");
                }
                acUserBean.dbName = acObject.getString("dbName");
                LogUtil.dAndSave("从abcloud getUserProfile成功了" + acUserBean.toString(), Constants.SERVER_PATH);
                // The JSON holds every acUserBean field, including the account and password set at
                // login.
                SPUtils.put("AC_USER_BEAN_KEY", GsonUtil.toJson(acUserBean));

                UserBean userBean = fromACUserBean();

                if (isRegister) {
                    LoginOrRegisterPresenter loginOrRegisterPresenter = new LoginOrRegisterPresenter();
                    loginOrRegisterPresenter.registerAli(userBean);
                }

                // The download reports through its own listener, apart from callback.
                downHeader();
                if (callback != null) {
                    callback.success(acObject);
                }
            }

            @Override
            public void error(ACException e) {
                e.printStackTrace();
                LogUtil.dAndSave("从abcloud getUserProfile  error了" + e.toString(), Constants.SERVER_PATH);
                if (callback != null) {
                    callback.error(e);
                }
            }
        });

    }

    /**
     * Runs only when a header URL was loaded. It saves the image under Constants.PIC_PATH with the
     * file name PhotoHelper.photoPath and posts 500 through EventBusHelper on success. A failure
     * is only printed.
     */
    private void downHeader() {
        if (acUserBean.headerUrl != null) {
            HttpClient.getInstance().down(acUserBean.headerUrl, Constants.PIC_PATH, PhotoHelper.photoPath, new IHttpCallback<String>() {
                @Override
                public void onSuccess(String progress) {
                    LogUtil.d("progress:" + progress);
                    EventBusHelper.post(500);
                }

                @Override
                public void onFaild(HttpException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * 查询用户是否存在
     */
    public void checkExist(String account, PayloadCallback<Boolean> callback) {
        AC.accountMgr().checkExist(account, callback);
    }

    /**
     * Facebook授权码登录
     */
    public void loginWithFacebookOpenId(String account, String authCode, PayloadCallback<ACUserInfo> callback) {
        // account and authCode pass straight to loginWithOpenId with the FACEBOOK platform; the
        // result arrives through callback.
        AC.accountMgr().loginWithOpenId(ACThirdPlatform.FACEBOOK, account, authCode, callback);
    }

    public void resetPassword(String subAccount, String powerCodes, String newPassword, PayloadCallback<ACUserInfo> callback) {
        AC.accountMgr().resetPassword(subAccount, powerCodes, newPassword, callback);
    }

}
