/*
 * Runs the add-device flow: scan for BLE devices, connect to the chosen one, then bind it,
 * reporting each stage to an IDeviceScanView. startScanBle drops any connection and runs a
 * ScanDeviceTask on a new thread, whose listener forwards results to the view. connect arms a
 * one-minute timeout. A successful link leads, 1.5 seconds later, to a basic-info request and then
 * a function-table fetch, whose outcome ends the connect stage. bindDevice binds either under a
 * timeout or with a ten-second countdown, and the callBack override clears the stage's busy flag
 * and timers whenever a completion is reported.
 */
package com.vallelia.veryfitpro.module.bind;

import android.os.Handler;

import com.id.app.comm.lib.device.scan.ScanDeviceTask;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.connect.ConnectFailedReason;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.callback.BindCallBack;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.ble.BaseConnCallBack;
import com.vallelia.veryfitpro.common.ble.BindCallBackWrapper;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.ble.GetDeviceInfoCallBackWrapper;
import com.vallelia.veryfitpro.common.ble.IScanDeviceListenerWrapper;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;
import com.vallelia.veryfitpro.util.EventBusHelper;
import com.vallelia.veryfitpro.util.UploadDeviceLogUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanDevicePresenter extends BasePresenter<IDeviceScanView> {


    /**
     * 60,000 ms; bounds a connect attempt and, through bindTimeOut, a manual bind.
     */
    private static final int TIME_OUT_CONNECT = 1 * 60 * 1000;
    private static final String METHOD_CONNECT_COMPLETE = "connectComplete";
    private static final String METHOD_BIND_COMPLETE = "bindComplete";
    /**
     * Set by connect and reused to reconnect after a deliberate disconnect and to store the device
     * id on bind success, so bindDevice expects a prior connect.
     */
    BLEDevice connectDevice;
    int bindTimeOut = TIME_OUT_CONNECT;

    /**
     * Set by the caller when a scan must wait for Bluetooth; handleMessage consumes it.
     */
    public void setBleOnNeedScan(boolean bleOnNeedScan) {
        isBleOnNeedScan = bleOnNeedScan;
    }

    private boolean isBleOnNeedScan;

    @Override
    public void attachView(IDeviceScanView mvpView) {
        super.attachView(mvpView);
        EventBusHelper.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(BaseMessage message) {
        LogUtil.d(message.toString() + ",isBleOnNeedScan:" + isBleOnNeedScan);
        // Bluetooth turned on
        if (message.getType() == 300) {
            if (isBleOnNeedScan) {
                startScanBle();
            }
            // Cleared after any type-300 message, so only the first one after the flag is set
            // starts a scan.
            isBleOnNeedScan = false;
        }
    }

    public boolean isConning() {
        return isConning;
    }

    /**
     * Runs once basic info arrives; either result ends the connect stage through callBack, and
     * success is reported only when the function tables were fetched.
     */
    private void getFunction() {
        BleSdkWrapper.getFunctionTables(new GetDeviceInfoCallBackWrapper(new IDeviceSetView() {
            @Override
            public void success(Object object) {
                LogUtil.dAndSave("getFunctionTables success", Constants.BLE_INFO_PATH);
                callBack(METHOD_CONNECT_COMPLETE, true);
            }

            @Override
            public void error(Exception exception) {
                LogUtil.dAndSave("getFunctionTables error", Constants.BLE_INFO_PATH);
                callBack(METHOD_CONNECT_COMPLETE, false);
            }
        }));
    }


    @Override
    public void detachView() {
        super.detachView();
        BleSdkWrapper.unregisterConnectCallBack(connCallBack);
        // Drops pending timeouts and countdown ticks so none of them report to a detached view.
        bindTimeOutHandler.removeCallbacksAndMessages(null);
        conTimeOutHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        EventBusHelper.unregister(this);
    }


    public void connect(BLEDevice bleDevice) {
        LogUtil.d("isConning " + isConning);
        // New requests are ignored while an attempt is running, and null devices are ignored too.
        if (isConning) return;
        if (bleDevice == null) return;
        LogUtil.dAndSave("连接设备:" + bleDevice.toString(), LogPath.BUG_PATH);
        connectDevice = bleDevice;
        // Any running scan is stopped before the link is attempted.
        stopScanDevice();
        BleSdkWrapper.registerConnectCallBack(connCallBack);
        isConning = true;
        LogUtil.d("BleSdkWrapper.isConnected():" + BLEManager.isConnected());
        isDisconnectByUser = false;
        // When a device is already linked, the flag marks the coming break as intended, so
        // onConnectBreak retries connect instead of reporting failure.
        if (BLEManager.isConnected()) {
            isDisconnectByUser = true;
            BleSdkWrapper.disConnect();
        }
        BleSdkWrapper.connect(bleDevice);
        if (isAttachView()) {
            mWeak.get().connecting(bleDevice);

        }

        // The timeout reports failure only if the attempt is still running; a finished attempt has
        // already cleared isConning through callBack.
        conTimeOutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isConning) {
                    LogUtil.d("连接超时了.....");
                    callBack(METHOD_CONNECT_COMPLETE, false);
                }
            }
        }, TIME_OUT_CONNECT);
    }

    private boolean isDisconnectByUser;

    /**
     * Breaks and failures end the connect stage, except a deliberate break, which triggers a
     * retry; success continues to the device-info steps.
     */
    BaseConnCallBack connCallBack = new BaseConnCallBack() {
        @Override
        public void onConnectBreak() {
            super.onConnectBreak();
            LogUtil.d("isDisconnectByUser " + isDisconnectByUser + ",isConning:" + isConning);
            if (isConning) {
                if (!isDisconnectByUser) {
                    callBack(METHOD_CONNECT_COMPLETE, false);
                } else {
                    // isConning is reset first because connect returns at once while it is true.
                    isConning = false;
                    connect(connectDevice);
                }
            } else {
                callBack(METHOD_CONNECT_COMPLETE, false);
            }
        }

        @Override
        public void onConnectFailed(ConnectFailedReason reason) {
            super.onConnectFailed(reason);
            callBack(METHOD_CONNECT_COMPLETE, false);
        }

        @Override
        public void onConnectSuccess() {
            super.onConnectSuccess();
            // Waits 1.5 seconds after the link comes up before asking for basic info.
            ThreadUtil.delayTask(new Runnable() {
                @Override
                public void run() {
                    BleSdkWrapper.registerGetDeviceInfoCallBack(mBasicInfoCallBack);
                    BleSdkWrapper.getBasicInfo();
                }
            }, 1500);
        }
    };


    /**
     * One-shot listener: it unregisters itself after the first basic info, so later info events do
     * not restart the function-table fetch.
     */
    private GetDeviceInfoCallBackWrapper mBasicInfoCallBack = new GetDeviceInfoCallBackWrapper() {

        @Override
        public void onGetBasicInfo(BasicInfo info) {
            getFunction();
            BleSdkWrapper.unregisterGetDeviceInfoCallBack(mBasicInfoCallBack);
        }
    };


    /**
     * Clearing the flag and timers before delegating stops a pending timeout from reporting the
     * same stage twice; for bind, the manual timeout still fires but finds isBinding false.
     */
    @Override
    public Object callBack(String method, Object... object) {
        if (method.equals(METHOD_BIND_COMPLETE)) {
            isBinding = false;
            mHandler.removeCallbacksAndMessages(null);
        } else if (method.equals(METHOD_CONNECT_COMPLETE)) {
            isConning = false;
            conTimeOutHandler.removeCallbacksAndMessages(null);
        }
        return super.callBack(method, object);
    }

    BindCallBackWrapper bindCallBackWrapper = new BindCallBackWrapper() {
        @Override
        public void onSuccess() {
            super.onSuccess();
            SPUtils.put("FIRST_SYNC", true);
            // Rewrites TEMPERATURE_UNIT with the value read back, using 1 as the fallback in China
            // and 2 elsewhere.
            int temp = AppUtil.isInChina() ? (int) SPUtils.get("TEMPERATURE_UNIT", 1)
                    : (int) SPUtils.get("TEMPERATURE_UNIT", 2);
            SPUtils.put("TEMPERATURE_UNIT", temp);
            DeviceSynchPresenter.getInstance().setSynchSuccess(0);
            CacheHelper.getInstance().clearCache();
            SPUtils.put("DEVICE_ID", connectDevice.mDeviceId);
            LogUtil.dAndSave("绑定设备:" + connectDevice.toString(), LogPath.BUG_PATH);
            new UploadDeviceLogUtil().upload();
            // The view is told before default data is prepared, so initDefaultData runs after the
            // bind stage has been closed.
            callBack(METHOD_BIND_COMPLETE, true);
            initDefaultData();
        }

        @Override
        public void onFailed(BindCallBack.BindFailedError e) {
            super.onFailed(e);
            callBack(METHOD_BIND_COMPLETE, false);
        }

        @Override
        public void onCancel() {
            super.onCancel();
            callBack(METHOD_BIND_COMPLETE, false);
        }

        @Override
        public void onReject() {
            super.onReject();
            callBack(METHOD_BIND_COMPLETE, false);
        }

        @Override
        public void onNeedAuth(int timeout) {
            super.onNeedAuth(timeout);
        }
    };

    /**
     * Seconds left in the automatic bind countdown.
     */
    private int bindAuthTime;

    private Handler bindTimeOutHandler = new Handler();
    private Handler conTimeOutHandler = new Handler();
    private Handler mHandler = new Handler();
    private boolean isBinding = false;
    private boolean isConning = false;

    /**
     * Repeated calls are ignored until the current bind completes; bindAuto true uses the
     * countdown, false the bindTimeOut limit.
     */
    public void bindDevice(boolean bindAuto) {
        if (isBinding) return;
        isBinding = true;
        BleSdkWrapper.registerBindCallBack(bindCallBackWrapper);
        bindTimeOutHandler.removeCallbacksAndMessages(null);
        if (bindAuto) {
            // The automatic path relies on the countdown alone; bindTimeOutHandler was cleared
            // just above, and nothing is posted to it here.
            BLEManager.bindWithNoRetry();
            bindAuto();
        } else {
            BleSdkWrapper.bind();
            bindTimeOutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isBinding) {
                        callBack(METHOD_BIND_COMPLETE, false);
                    }
                }
            }, bindTimeOut);
        }

    }

    private void bindAuto() {
        bindAuthTime = 10;
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starting at 10, ticks one second apart report 9 down to 0; the eleventh tick
                // brings the count to -1 and reports bind failure, about 11 seconds in.
                bindAuthTime--;
                if (bindAuthTime < 0) {
                    isBinding = false;
                    callBack(METHOD_BIND_COMPLETE, false);
                    return;
                }
                callBack("bindAutoProgress", bindAuthTime);
                mHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    public void startScanBle() {
        // isConning is reset and connCallBack unregistered before disconnecting, so the resulting
        // break does not report a connect result.
        isConning = false;
        BleSdkWrapper.unregisterConnectCallBack(connCallBack);
        LogUtil.d("BLEManager.isConnected():" + BLEManager.isConnected());
        if (BLEManager.isConnected()) {
            BleSdkWrapper.disConnect();
        }
        stopScanDevice();
        callBack("onScanPrepare");
        // The scan starts off the calling thread; the listener's results reach the view through
        // mWeak or callBack.
        new Thread(new Runnable() {
            @Override
            public void run() {
                scanDeviceTask.start(scanDeviceListenerWrapper);
            }
        }).start();
    }

    private ScanDeviceTask scanDeviceTask = new ScanDeviceTask();
    private Handler scanTimeOutHandler = new Handler();

    /**
     * Forwards scan events to the view, and the direct calls check that mWeak still holds one.
     * Finishing and failing both end with scanFinished, and the final device list goes unused
     * because each device already arrived through onFindOne.
     */
    private IScanDeviceListenerWrapper scanDeviceListenerWrapper = new IScanDeviceListenerWrapper() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onNeedBluetoothPermission() {
            super.onNeedBluetoothPermission();
            callBack("onNeedBluetoothPermission");
        }

        @Override
        public void onNeedOpenBluetooth() {
            super.onNeedOpenBluetooth();
            if (mWeak != null && mWeak.get() != null) mWeak.get().onNeedOpenBluetooth();
        }

        @Override
        public void onNeedOpenGPS() {
            super.onNeedOpenGPS();
            if (mWeak != null && mWeak.get() != null) mWeak.get().onNeedOpenGPS();
        }

        @Override
        public void onNeedOpenLocation() {
            super.onNeedOpenLocation();
            callBack("onNeedOpenLocation");
        }

        @Override
        public void onFindOne(BLEDevice bleDevice) {
            super.onFindOne(bleDevice);
            if (mWeak != null && mWeak.get() != null) mWeak.get().onFindOne(bleDevice);
        }

        @Override
        public void onFinished(List<BLEDevice> deviceList) {
            super.onFinished(deviceList);
            if (mWeak != null && mWeak.get() != null) mWeak.get().scanFinished();
        }

        @Override
        public void onFailed() {
            super.onFailed();
            if (mWeak != null && mWeak.get() != null) mWeak.get().scanFinished();
        }
    };

    public void stopScanDevice() {
        BLEManager.stopScanDevices();
    }

    /**
     * Queues defaults matching the features the device reports; nothing is sent when no support
     * info is stored locally.
     */
    private void initDefaultData() {
        SupportFunctionInfo func = LocalDataManager.getSupportFunctionInfo();
        if (func == null) {
            return;
        }

        if (func.sport_mode_sort) {
            // The eight type codes become items with indexes 1 to 8 in array order; for example,
            // items[0] has index 1 and type 2.
            int types[] = new int[]{2, 1, 3, 4, 6, 12, 10, 18};
            SportModeSort sort = new SportModeSort();
            sort.items = new SportModeSort.SportModeSortItem[types.length];
            for (int i = 0; i < sort.items.length; i++) {
                sort.items[i] = new SportModeSort.SportModeSortItem();
                sort.items[i].index = i + 1;
                sort.items[i].type = types[i];
            }
            BLEManager.setSportModeSortInfoPending(sort);
        }

        // Only the goals the device supports are filled in, 1000 for calorie and 10000 for
        // distance; the rest stay at their defaults.
        if (func.ex_main3_calorie_goal || func.ex_main3_distance_goal) {
            CalorieAndDistanceGoal goal = new CalorieAndDistanceGoal();
            if (func.ex_main3_calorie_goal) {
                goal.calorie = 1000;
            }

            if (func.ex_main3_distance_goal) {
                goal.distance = 10000;
            }
            BLEManager.setCalorieAndDistanceGoalPending(goal);
        }
    }

}
