/*
 * Gives the device screen a DeviceBean built from the stored last connection, the basic info and
 * the last sync time, and checks the server for firmware updates. getDevice refreshes the battery
 * level from the device at most once a minute, and not during a data sync, before passing the bean
 * to the view; getDeviceNow passes it on straight from local data. getDeviceUpdateInfo first
 * clears state with a null info and an OtaEvent of -1. It then sends user and device details to
 * HttpClient and passes the resulting DeviceUpdateInfo to both the view and EventBusHelper. Each
 * delivery to the view first checks that mWeak.get() is non-null.
 */
package com.vallelia.veryfitpro.module.device;

import android.os.Build;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.DeviceBean;
import com.vallelia.veryfitpro.common.bean.DeviceUpdateInfo;
import com.vallelia.veryfitpro.common.bean.OtaEvent;
import com.vallelia.veryfitpro.common.bean.UpgradeBean;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.ble.GetDeviceInfoCallBackWrapper;
import com.vallelia.veryfitpro.common.ble.SettingCallBackWrapper;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.module.me.MineInfoPresenter;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.EventBusHelper;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicePresenter extends BasePresenter<IDeviceView> {

    /**
     * Minimum gap in milliseconds between battery reads in getDevice: 60000 is one minute.
     */
    private static final int MAX_GET_DEVICE_TIME = 60000;

    /**
     * Stamped only when a basic-info reply arrives, so calls made while a read is pending each
     * start another read. It is 0 until the first reply, so the first call on a connected, idle
     * device reads from it.
     */
    private long lastGetDeviceTime = 0L;
    
    /**
     * 获得设备
     */
    public void getDevice() {
        // Final so that the callback can update its energe field; the view receives either the
        // fresh battery level or the stored one.
        final DeviceBean deviceBean = getDeviceFromLocal();
        LogUtil.dAndSave("getDevice:" + deviceBean.toString(), LogPath.BUG_PATH);
        //距上次获取超过一分钟且不在同步中时，从设备读取电量
        long dxTime = System.currentTimeMillis() - lastGetDeviceTime;
        LogUtil.d("dxTime:" + dxTime);
        if (BleSdkWrapper.isConnected()
            && dxTime > MAX_GET_DEVICE_TIME
            && !DeviceSynchPresenter.getInstance().isSynchDataIng()) {
            // A new wrapper is registered before getBasicInfo on every read, so the reply updates
            // this call's bean.
            BleSdkWrapper.registerGetDeviceInfoCallBack(new GetDeviceInfoCallBackWrapper() {
                @Override
                public void onGetBasicInfo(BasicInfo basicInfo) {
                    super.onGetBasicInfo(basicInfo);
                    lastGetDeviceTime = System.currentTimeMillis();
                    // A null reply keeps the stored battery level but still delivers the bean and
                    // restarts the one-minute window.
                    if (basicInfo != null) {
                        deviceBean.energe = basicInfo.energe;
                    }
                    if (mWeak.get() != null) {
                        mWeak.get().getDevice(deviceBean);
                    }
                }
            });
            BleSdkWrapper.getBasicInfo();
        } else {
            if (mWeak.get() != null) {
                mWeak.get().getDevice(deviceBean);
            }
        }
    }

    /**
     * Returns at once when no device is bound. Otherwise the view and listeners are reset with a
     * null info and an OtaEvent of -1 before the request starts.
     */
    public void getDeviceUpdateInfo() {
        if (!BleSdkWrapper.isBind()) {
            return;
        }
        EventBusHelper.post(new OtaEvent(-1,null));
        if (mWeak != null && mWeak.get() != null) {
            mWeak.get().getDeviceUpdateInfo(null);
        }
        // getCurrentUserBean must return non-null, as its year and gender are read below.
        UserBean mUserBean = new MineInfoPresenter<>().getCurrentUserBean();
        DeviceBean deviceBean1 = getDeviceFromLocal();

        // getYear() counts years since 1900, so adding 1900 gives the calendar year. Age is the
        // plain difference of years and ignores whether the birthday has passed.
        int age = (new Date().getYear() + 1900) - mUserBean.year;
        int id = deviceBean1.deviceId;
        int sex = mUserBean.gender;
        String deviceName = Build.MODEL;
        String macAddress = deviceBean1.macAddress;
        int type = 1;
        int currVersion = deviceBean1.deviceVersion;

        HttpClient.getInstance()
            .getDeviceUpdateInfo(age, id, sex, macAddress, deviceName, type, currVersion,
                new IHttpCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // get throws JSONException when the data key is absent, which is
                            // handled by the catch below; an explicit JSON null comes back as
                            // JSONObject.NULL rather than Java null.
                            Object dataObj = jsonObject.get("data");
                            if (dataObj != null) {
                                UpgradeBean upgradeBean =
                                    GsonUtil.fromJson(dataObj.toString(), UpgradeBean.class);
                                if (upgradeBean != null) {
                                    DeviceUpdateInfo deviceUpgradeInfo = new DeviceUpdateInfo();
                                    deviceUpgradeInfo.setVersion(upgradeBean.version);
                                    deviceUpgradeInfo.setUrl(upgradeBean.url);
                                    deviceUpgradeInfo.setInfo_ch(upgradeBean.descriptionChinese);
                                    deviceUpgradeInfo.setInfo_en(upgradeBean.descriptionEnglish);
                                    deviceUpgradeInfo.setForceUpdate(upgradeBean.forceUpdate);
                                    deviceUpgradeInfo
                                        .setSpecialUpgrade(upgradeBean.specialUpgrade);
                                    deviceUpgradeInfo.setId(id);
                                    // The server's record id is stored whether or not an update
                                    // turns out to be needed.
                                    SPUtils.put("UPDATE_SUCCESS_ID_KEY", upgradeBean.id);
                                    // An update is offered only when the server version is
                                    // strictly greater. Otherwise the reported version falls back
                                    // to the installed one: for server 105 and device 105, the
                                    // view sees 105 and needUpdate is not set here.
                                    if (upgradeBean.version > currVersion) {
                                        deviceUpgradeInfo.needUpdate = true;
                                    } else {
                                        deviceUpgradeInfo.setVersion(currVersion);
                                    }
                                    if (mWeak != null && mWeak.get() != null) {
                                        mWeak.get().getDeviceUpdateInfo(deviceUpgradeInfo);
                                    }
                                    DebugLog.d("查询到新版本" + deviceUpgradeInfo.needUpdate);
                                    // Listeners get code 0 only when needUpdate is true, and
                                    // otherwise -1, the same code posted at the start.
                                    if (deviceUpgradeInfo.needUpdate) {
                                        EventBusHelper.post(new OtaEvent(0,deviceUpgradeInfo));
                                    }else{
                                        EventBusHelper.post(new OtaEvent(-1,deviceUpgradeInfo));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed body or a missing data key is handled like a failed
                            // request: the view gets the installed version and listeners get -1.
                            e.printStackTrace();
                            DeviceUpdateInfo deviceUpgradeInfo = new DeviceUpdateInfo();
                            deviceUpgradeInfo.setVersion(currVersion);
                            if (mWeak != null && mWeak.get() != null) {
                                mWeak.get().getDeviceUpdateInfo(deviceUpgradeInfo);
                            }
                            EventBusHelper.post(new OtaEvent(-1,deviceUpgradeInfo));
                        }
                    }

                    @Override
                    public void onFaild(HttpException e) {
                        // On a failed request the view gets a non-null info holding the installed
                        // version, replacing the null it received at the start.
                        DeviceUpdateInfo deviceUpgradeInfo = new DeviceUpdateInfo();
                        deviceUpgradeInfo.setVersion(currVersion);
                        if (mWeak != null && mWeak.get() != null) {
                            mWeak.get().getDeviceUpdateInfo(deviceUpgradeInfo);
                        }
                        EventBusHelper.post(new OtaEvent(-1,deviceUpgradeInfo));
                    }
                });
    }

    /**
     * Local-only counterpart of getDevice: it starts no device read and leaves lastGetDeviceTime
     * unchanged.
     */
    public void getDeviceNow() {
        if (mWeak != null && mWeak.get() != null) {
            DeviceBean deviceBean = getDeviceFromLocal();
            mWeak.get().getDevice(deviceBean);
        }
    }

    /**
     * Fills the bean from local sources in order. The last connected device gives name, id and
     * MAC; basic info then overrides the id and adds firmware version and battery, so its id wins
     * when both exist. The sync time becomes text formatted with the 24-hour setting and localized
     * am and pm labels. Sources that are missing leave the bean's defaults.
     */
    private DeviceBean getDeviceFromLocal() {
        DeviceBean deviceBean = new DeviceBean();
        BLEDevice lastConnectedDeviceInfo = LocalDataManager.getLastConnectedDeviceInfo();
        if (lastConnectedDeviceInfo != null) {
            deviceBean.deviceName = lastConnectedDeviceInfo.mDeviceName;
            deviceBean.deviceId = lastConnectedDeviceInfo.mDeviceId;
            deviceBean.macAddress = lastConnectedDeviceInfo.mDeviceAddress;
        }

        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        if (basicInfo != null) {
            deviceBean.deviceVersion = basicInfo.firmwareVersion;
            deviceBean.deviceId = basicInfo.deivceId;
            deviceBean.energe = basicInfo.energe;
        }

        long synchTime = (Long) SPUtils.get("SYNCH_TIME_KEY", 0L);
        // A stored 0, which is also the default read above, is shown as the never-synced text.
        if (synchTime > 0) {
            String[] ampmValues = {
                IdoApp.getString(R.string.am),
                IdoApp.getString(R.string.pm)
            };
            deviceBean.time = IdoApp.getAppContext()
                .getResources().getString(R.string.sync_time,
                    TimeUtil.timeStamp2Date(
                        synchTime,
                        "yy/MM/dd HH:mm",
                        TimeUtil.is24Hour(IdoApp.getAppContext()),
                        ampmValues));
        } else {
            deviceBean.time = IdoApp.getAppContext().getResources().getString(R.string.sync_time_null);
        }
        return deviceBean;
    }

    /**
     * Returns true, after passing an error to iView when it is non-null, when BLEManager reports
     * no connection; false means connected.
     */
    private boolean checkConfig(IDeviceSetView iView) {
        if (!BLEManager.isConnected()) {
            if (iView != null ) {
                iView.error(new Exception("蓝牙未连接"));
            }
            return true;
        }
        return false;
    }
    public boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }

    /**
     * Adds nothing to SettingCallBackWrapper beyond a constructor that takes an IDeviceSetView.
     */
    private static class MyICallBack extends SettingCallBackWrapper {
        public MyICallBack(IDeviceSetView iDeviceSetView) {
            super(iDeviceSetView);
        }
    }

}
