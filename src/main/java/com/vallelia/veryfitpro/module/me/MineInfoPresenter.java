/*
 * Saves the user's profile and avatar. saveUser sends the profile and stride units to a connected
 * band, then always calls updateServer. updateServer reports to the server only when logged in,
 * and otherwise counts as success. saveUserInfoCallback is the one place where a successful
 * profile save is persisted through MineInfoHelper and the view is told the outcome. uploadHeader
 * posts the cached avatar file and stores the returned URL. Each callback checks that mWeak still
 * yields a view before calling it.
 */
package com.vallelia.veryfitpro.module.me;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.SettingCallBackWrapper;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.common.task.AsyncTask;
import com.vallelia.veryfitpro.common.task.RunTask;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.util.PageDataUtil;

public class MineInfoPresenter<T extends IUserInfoManagerView> extends GetUserInfoPresenter<T> {

    /**
     * When not logged in and a view is present, the view is told true at once and nothing is
     * uploaded; otherwise the cached header file's absolute path is sent with the inherited
     * userBean id.
     */
    public void uploadHeader() {
        if (!CacheHelper.getInstance().isLogin() && mWeak.get() != null) {
            mWeak.get().uploadHeader(true);
            return;
        }

        String headerPath = CacheHelper.getInstance().getUserHeader().getAbsolutePath();
        HttpClient.getInstance().uploadHeader(headerPath, userBean.id, new IHttpCallback<String>() {
            @Override
            public void onSuccess(String value) {
                LogUtil.d("result:" + value);
                ResultBean<String> impResultBean = GsonUtil.fromJson(value, ResultBean.class, String.class);
                if (impResultBean != null) {
                    // Whenever parsing succeeds, the returned data is stored as headerUrl on a
                    // freshly read current user bean and saved before code is checked; only code 1
                    // then reports true.
                    UserBean userBean = new GetUserInfoPresenter().getCurrentUserBean();
                    userBean.headerUrl = impResultBean.data;
                    MineInfoHelper.saveUserInfo(userBean);

                    if (impResultBean.code == 1) {
                        if (mWeak.get() != null) {
                            mWeak.get().uploadHeader(true);
                        }
                        return;
                    }
                }

                // Reached when parsing gave null or the code was not 1.
                if (mWeak.get() != null) {
                    mWeak.get().uploadHeader(false);
                }
            }

            @Override
            public void onFaild(HttpException e) {
                e.printStackTrace();

                if (mWeak.get() != null) {
                    mWeak.get().uploadHeader(false);
                }
            }
        });
    }

    /**
     * The band is updated only while connected, but updateServer runs in every case.
     */
    public void saveUser(UserBean userBean) {
        if (BleSdkWrapper.isConnected()) {
            // Starts from the device's stored user info so fields not set here keep their values;
            // a new UserInfo is used when none is stored.
            UserInfo sdkUserInfo = LocalDataManager.getUserInfo();
            if (sdkUserInfo == null) {
                sdkUserInfo = new UserInfo();
            }
            sdkUserInfo.year = userBean.year;
            sdkUserInfo.month = userBean.month;
            sdkUserInfo.day = userBean.day;
            // The device receives the app gender value minus one, and the stride helpers below get
            // that same shifted value.
            sdkUserInfo.gender = userBean.gender - 1;
            sdkUserInfo.height = userBean.height;
            sdkUserInfo.weight = userBean.weight;

            Units unit = BleSdkWrapper.getUnits();
            unit.stride = PageDataUtil.getStride(sdkUserInfo.gender, userBean.height);
            unit.strideRun = PageDataUtil.getRunStride(sdkUserInfo.gender, userBean.height);

            // The app's stride preferences take the computed values only while has_set_stride is
            // false; after that only the device gets them.
            boolean isSet = (boolean) SPUtils.get("has_set_stride", false);
            if (!isSet) {
                AppSharedPreferencesUtils.getInstance().setStride(unit.stride);
                AppSharedPreferencesUtils.getInstance().setRunStride(unit.strideRun);
            }

            // sendBle has already applied the settings when the task is created; the task callback
            // only logs.
            AsyncTask asyncTask = sendBle(sdkUserInfo, unit);
            asyncTask.execute(new RunTask<Object>() {
                @Override
                public void onPreExecute(Object data) {
                    LogUtil.d("3  updateServer..........");
                }
            }, null);
        }

        updateServer(userBean);

    }

    private void saveHeight(UserInfo userInfo, int height) {
        if (BleSdkWrapper.getDistanceUnit() == 1) {
            userInfo.height = userBean.height;
            userInfo.height = userBean.height;
        }
    }

    /**
     * A logged-out user's profile counts as saved locally without contacting the server; when
     * logged in, only response code 1 counts as success, and a parse failure or network error
     * counts as failure.
     */
    private void updateServer(UserBean userBean) {
        if (CacheHelper.getInstance().isLogin()) {
            HttpClient.getInstance().updateUserInfo(userBean, new IHttpCallback<String>() {
                @Override
                public void onSuccess(String value) {
                    ResultBean<String> impResultBean = GsonUtil.fromJson(value, ResultBean.class, String.class);
                    if (impResultBean != null && impResultBean.code == 1) {
                        saveUserInfoCallback(userBean, true);
                    } else {
                        saveUserInfoCallback(userBean, false);
                    }
                }

                @Override
                public void onFaild(HttpException e) {
                    saveUserInfoCallback(userBean, false);
                }
            });
        } else {
            saveUserInfoCallback(userBean, true);
        }
    }

    /**
     * Persists the bean only on success, so a failed server update leaves the stored profile
     * unchanged; the view is told the result either way if attached.
     */
    private void saveUserInfoCallback(UserBean userBean, boolean success) {
        if (success) {
            MineInfoHelper.saveUserInfo(userBean);
        }

        if (isAttachView()) {
            mWeak.get().saveUserInfo(success);
        }
    }

    /**
     * User info is set before units; the returned AsyncTask is new and has not run yet.
     */
    private AsyncTask sendBle(UserInfo sdkUserInfo, Units unit) {
        BleSdkWrapper.setUserInfo(sdkUserInfo);
        BleSdkWrapper.setUnit(unit);
        return new AsyncTask();
    }
}
