/*
 * Runs the home screen's start-up work. When the network is up, it requests device update
 * information and uploads cached OTA data; it then sets up notifications, starts location and
 * attempts an automatic login. The login callback reports a last-use time to the server, which is
 * sent only when the cache says a user is logged in.
 */
package com.vallelia.veryfitpro.module.home;

import android.content.Context;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.base.IBaseLocation;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.common.location.LocationFactory;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.module.device.DevicePresenter;
import com.vallelia.veryfitpro.module.me.login.ILoginOrRegiserView;
import com.vallelia.veryfitpro.module.me.login.LoginOrRegisterPresenter;
import com.vallelia.veryfitpro.util.NotificationHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainPresenter extends BasePresenter {

    public MainPresenter() {

    }

    public void appCreate() {

        if (NetUtils.isConnected()) {
            new DevicePresenter().getDeviceUpdateInfo();
            CacheHelper.getInstance().uploadOTACacheData();
        }

        NotificationHelper.getInstance().setNotify();

        location();

        autoLoging();
    }

    /**
     * The login status is ignored: any login result triggers updateLastUseTime, which checks the
     * login state itself, and a register result does nothing.
     */
    private void autoLoging() {
        LoginOrRegisterPresenter presenter = new LoginOrRegisterPresenter();
        presenter.attachView(new ILoginOrRegiserView() {
            @Override
            public void loginResult(int status, HttpException e) {
                updateLastUseTime();
            }

            @Override
            public void registerResult(int status, HttpException e) {

            }
        });
        presenter.autoLoging();
    }

    private void updateLastUseTime() {
        if (CacheHelper.getInstance().isLogin()) {
            // Sends the current device-local time in year-month-day hours:minutes:seconds form; a
            // failure only prints the stack trace.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = simpleDateFormat.format(new Date());
            HttpClient.getInstance().updateLastUseTime(CacheHelper.getInstance().getUserId(), time, new IHttpCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtil.d(result);
                }

                @Override
                public void onFaild(HttpException e) {
                    e.printStackTrace();
                }
            });
        }
    }


    /**
     * The presenter's weak reference is cast to Context, so it must hold a Context when appCreate
     * runs.
     */
    private void location() {
        IBaseLocation gaodeLocation = LocationFactory.getLocationPresenter(0);
        gaodeLocation.init((Context) mWeak.get());
        gaodeLocation.startLocation(true);
    }
}
