/*
 * Drives data sync between the app and a bound BLE band and polls live data from it, as one shared
 * singleton. startSynch checks binding and Bluetooth state. If the band is not connected, it
 * starts an auto-connect whose success callback later runs realSyn; otherwise it runs realSyn
 * directly. realSyn marks the state as syncing, starts either a config-plus-health sync or a
 * health-only sync, and arms a 60 s timeout on handler; the SDK progress listener then ends in
 * handSynSuccess or handSynFaild, which clear handler and notify every registered
 * ISynchDeviceCallback. A separate 2 s polling loop on mHandler requests live data while nothing
 * is syncing and passes each reply to the IGetLiveCallback listeners.
 */
package com.vallelia.veryfitpro.common.ble;

import android.os.Handler;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.business.sync.SyncPara;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.data.CacheHelper;

import java.util.ArrayList;
import java.util.List;

public class DeviceSynchPresenter {
    public static final int SYNCH_STATE_NONE = -1;
    public static final int SYNCH_STATE_SYNING = 0;
    public static final int SYNCH_STATE_SUCCESS = 1;
    public static final int SYNCH_STATE_FAILD = 2;
    public static final int SYNCH_STATE_CONNECTING = 3;
    private static final int TIME_LIVE_DELAY = 2 * 1000;
    private static final int ON_LIVE_PERIOD_TIME = 2 * 1000;
    /**
     * Built eagerly when the class loads, so both Handler fields bind to the Looper of whichever
     * thread first touches the class; new Handler() throws if that thread has no Looper.
     */
    private static DeviceSynchPresenter deviceSynchPresenter = new DeviceSynchPresenter();
    /**
     * The same 60000 ms limit is used both for the connect wait in startSynch and for the sync
     * wait in realSyn.
     */
    private static int SYNCH_TIME_OUT = 60000;
    static final int CONN_NONE = -1;
    static final int CONN_ING = 1;
    static final int CONN_FAILD = 2;
    static final int CONN_SUCCESS = 3;
    static final int CONN_TIME_OUT = 4;
    private static int CONNT_TIME_OUT = 20000;
    /**
     * Holds one of the SYNCH_STATE_* values and starts at SYNCH_STATE_NONE (-1).
     */
    private int state = -1;
    private int connState = CONN_NONE;
    /**
     * Set when startSynch had to connect first, so onConnectSuccess knows to continue into
     * realSyn; it is cleared on success, on failure and on close.
     */
    private boolean isConnectedSynch = false;
    private int syncProgress = 0;
    private boolean isSend;
    private List<ISynchDeviceCallback> iSynchDeviceCallbackList = new ArrayList<>();
    private List<IGetLiveCallback> iGetLiveCallbacks = new ArrayList<>();
    /**
     * handler carries the sync timeouts and the post-connect progress ticker, so every
     * removeCallbacksAndMessages(null) on it cancels all of them together; mHandler carries only
     * the live-data loop.
     */
    private Handler handler = new Handler();
    private Handler mHandler = new Handler();
    /**
     * 同步进度
     * sync progress
     */
    SyncProgressListenerWrapper syncProgressListenerWrapper = new SyncProgressListenerWrapper() {
        @Override
        public void onProgress(int progress) {
            super.onProgress(progress);
            // Stored before reporting because syncActivityProgress reads this field, not its
            // argument.
            syncProgress = progress;
            syncActivityProgress(progress);
        }

        @Override
        public void onSuccess() {
            super.onSuccess();
            handSynSuccess();
        }

        @Override
        public void onFailed() {
            super.onFailed();
            handSynFaild();
        }
    };
    private int activityValue = 0;
    private boolean isUpdateSdkConfig = true;
    /**
     * A second route into handSynSuccess for an activity-sync callback; it has no failure override
     * here.
     */
    ActivityCallBackWrapper activityCallBack = new ActivityCallBackWrapper() {
        @Override
        public void onSuccess() {
            super.onSuccess();
            handSynSuccess();
        }
    };
    BaseConnCallBack connectCallBack = new BaseConnCallBack() {

        @Override
        public void onInitCompleted() {
            super.onInitCompleted();
            LogUtil.d("蓝牙连接后初始化成功，是否要同步数据:" + isConnectedSynch);
        }

        @Override
        public void onConnectSuccess() {
            super.onConnectSuccess();
            // Waits 3 s after connecting, or 5 s once when a reboot sync was flagged, before
            // deciding whether to sync; the flag is reset so later connections use 3 s.
            int delay = 3 * 1000;
            if (GlobalParas.isRebootSyn) {
                delay = 5 * 1000;
                GlobalParas.isRebootSyn = false;
            }
            ThreadUtil.delayTask(new Runnable() {
                @Override
                public void run() {
                    connState = CONN_SUCCESS;
                    LogUtil.d("连接成功，是否要同步数据:" + isConnectedSynch);
                    LogUtil.dAndSave("连接成功，是否要同步数据..........." + isConnectedSynch, Constants.SYCN_PATH);
                    // Syncs only if startSynch began this connection, the band is still bound and
                    // no sync is already running.
                    if (isConnectedSynch && BLEManager.isBind() && state != SYNCH_STATE_SYNING) {
                        realSyn();
                    }
                }
            }, delay);
            // Interim progress while waiting: reports 1, 2, 3, 4, 5 at 1 s intervals so the UI
            // moves before real progress arrives; the removeCallbacksAndMessages call in realSyn
            // on handler can stop it early.
            syncProgress = 0;
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    syncProgress++;
                    syncActivityProgress(syncProgress);
                    if (syncProgress < 5) {
                        handler.postDelayed(this, 1000);
                    } else {
                        handler.removeCallbacks(this);
                    }
                }
            };
            handler.postDelayed(task, 1000);


        }

    };
    SyncCallBackWrapper healthCallBack = new SyncCallBackWrapper() {
        @Override
        public void onProgress(int progress) {

            super.onProgress(progress);
        }

        @Override
        public void onSuccess() {
            super.onSuccess();
        }
    };
    private Runnable liveTask = new Runnable() {
        @Override
        public void run() {
            if (!BleSdkWrapper.isBind()) {
                LogUtil.d("is not  bind ");
                return;
            }
            // Rescheduled before the other checks, so the loop keeps running while live data is
            // paused, the link is down or a sync is active; only losing the binding ends the loop.
            mHandler.postDelayed(this, ON_LIVE_PERIOD_TIME);
            if (!isSend) {
                LogUtil.d("isSend is false ");
                return;
            }
            if (!BleSdkWrapper.isConnected()) {
                return;
            }
            if (state == SYNCH_STATE_SYNING) {
                LogUtil.d("is   SYNCH_STATE_SYNING  ");
                return;
            }
            LogUtil.d("......发送实时命令  ");
            // The live-data callback is registered on each tick; stopGetLive unregisters it.
            BleSdkWrapper.registerGetDeviceInfoCallBack(getDeviceInfoCallBackWrapper);
            BleSdkWrapper.getLiveData();
        }
    };
    /**
     * 实时数据监听
     * listen to real-time data
     */
    private GetDeviceInfoCallBackWrapper getDeviceInfoCallBackWrapper = new GetDeviceInfoCallBackWrapper() {
        @Override
        public void onGetLiveData(LiveData data) {
            super.onGetLiveData(data);
            for (IGetLiveCallback iGetLiveCallback : iGetLiveCallbacks) {
                iGetLiveCallback.getLive(data);
            }
        }
    };
    private int synchSuccess = 0;
    /**
     * Posted by startSynch while connecting. If connState is still CONN_ING after SYNCH_TIME_OUT,
     * it reports a sync failure; realSyn removes it once syncing begins.
     */
    private Runnable connTimeOut = new Runnable() {
        @Override
        public void run() {
            if (connState == CONN_ING) {
                LogUtil.d("同步超时了...");
                handSynFaild();
            }
            connState = CONN_FAILD;
        }
    };

    private DeviceSynchPresenter() {

    }

    public static DeviceSynchPresenter getInstance() {
        return deviceSynchPresenter;
    }

    public boolean isSynchDataIng() {
        return state == SYNCH_STATE_SYNING;
    }

    public void startGeLive() {
        /***
         * 启动实时
         * Start real time
         */
        stopGetLive();
        isSend = true;
        mHandler.post(liveTask);

    }

    public void stopGetLive() {
        /***
         * 停止实时
         * Stop real time
         */
        isSend = false;
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(getDeviceInfoCallBackWrapper);
        mHandler.removeCallbacks(liveTask);

    }

    /**
     * 关闭资源
     * Close resources
     */
    public void closeResouce() {
        stopGetLive();
        state = SYNCH_STATE_NONE;
        syncProgress = 0;
        activityValue = 0;
        isConnectedSynch = false;
        // The listener lists are emptied, so screens must add their callbacks again after this
        // call.
        iSynchDeviceCallbackList.clear();
        iGetLiveCallbacks.clear();
        connState = CONN_NONE;
        mHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        BleSdkWrapper.unregisterConnectCallBack(connectCallBack);
    }

    private void handSynFaild() {
        LogUtil.dAndSave("同步失败", Constants.SYCN_PATH);
        state = SYNCH_STATE_FAILD;
        isConnectedSynch = false;
        // Clearing handler also drops any pending timeout, so a late timeout cannot report a
        // second failure.
        handler.removeCallbacksAndMessages(null);
        for (ISynchDeviceCallback callback : iSynchDeviceCallbackList) {
            callback.synchFaild();
        }
    }

    public void setSynchSuccess(int synchSuccess) {
        this.synchSuccess = synchSuccess;
    }

    private void handSynSuccess() {
        state = SYNCH_STATE_SUCCESS;
        isConnectedSynch = false;
        LogUtil.dAndSave("handSynSuccess", Constants.SYCN_PATH);
        // Records the time of the last successful sync under SYNCH_TIME_KEY, flags timeline data
        // for refresh, and sends each listener progress 100 before synchSuccess.
        SPUtils.put("SYNCH_TIME_KEY", System.currentTimeMillis());
        handler.removeCallbacksAndMessages(null);
        synchSuccess++;
        CacheHelper.getInstance().setNeedRefreshTimeLineData(true);
        CacheHelper.getInstance().forceRefreshCache();
        for (ISynchDeviceCallback callback : iSynchDeviceCallbackList) {
            callback.synchProgress(100);
            LogUtil.d("synchProgress(100)");
            callback.synchSuccess();
        }
        LogUtil.d("synchSuccess");

    }

    /**
     * Sends the syncProgress field to every listener; the progress argument is not read, so
     * callers must set the field first.
     */
    private void syncActivityProgress(int progress) {
        for (ISynchDeviceCallback callback : iSynchDeviceCallbackList) {
            callback.synchProgress(syncProgress);
        }
    }

    /**
     * Reads the stored FIRST_SYNC flag, false when it is absent; the success callback in
     * startConfigData writes it back to false.
     */
    private boolean isFirstSyn() {
        return (Boolean) SPUtils.get("FIRST_SYNC", false);
    }

    public void removeiSynchDeviceCallback(ISynchDeviceCallback iSynchDeviceCallback) {
        iSynchDeviceCallbackList.remove(iSynchDeviceCallback);
    }

    /**
     * Listeners that are already present by equals are ignored, and returning this allows chained
     * adds.
     */
    public DeviceSynchPresenter addSynchDeviceCallback(ISynchDeviceCallback iSynchDeviceCallback) {
        if (!iSynchDeviceCallbackList.contains(iSynchDeviceCallback)) {
            iSynchDeviceCallbackList.add(iSynchDeviceCallback);

        }
        return this;
    }

    public DeviceSynchPresenter addGetLiveCallback(IGetLiveCallback iGetLiveCallback) {
        if (!iGetLiveCallbacks.contains(iGetLiveCallback)) {
            iGetLiveCallbacks.add(iGetLiveCallback);
        }
        return this;
    }

    public void removeGetLiveCallback(IGetLiveCallback iGetLiveCallback) {
        iGetLiveCallbacks.remove(iGetLiveCallback);
    }

    /**
     * Checks run in order: not bound reports failure; Bluetooth off returns silently with no
     * callback; not connected starts one auto-connect (a second call while CONN_ING is ignored)
     * and leaves the sync to onConnectSuccess; a sync already running is ignored.
     */
    public void startSynch() {
        if (!BleSdkWrapper.isBind()) {
            LogUtil.dAndSave("没有绑定....不同步", Constants.SYCN_PATH);
            handSynFaild();
            return;
        }
        if (!BleHelper.isBluetoothOpen()) {
            LogUtil.dAndSave("蓝牙未打开....不同步", Constants.SYCN_PATH);
            return;
        }
        if (!BleSdkWrapper.isConnected()) {
            if (connState == CONN_ING) {
                LogUtil.dAndSave("已经在连接设备了........", Constants.SYCN_PATH);
                return;
            }
            LogUtil.dAndSave("设备未连接.....先去连接设备........", Constants.SYCN_PATH);
            BleSdkWrapper.registerConnectCallBack(connectCallBack);
            BleSdkWrapper.autoConnect();
            connState = CONN_ING;
            isConnectedSynch = true;
            // Clears earlier tasks so that only this connect timeout is pending.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(connTimeOut, SYNCH_TIME_OUT);
            return;
        }
        if (state == SYNCH_STATE_SYNING) {
            LogUtil.dAndSave("已经在同步了...........", Constants.SYCN_PATH);
            return;
        }
        LogUtil.dAndSave("开始同步...........", Constants.SYCN_PATH);
        realSyn();
    }

    /**
     * Only delegates to startSynch; it does not itself switch threads.
     */
    public void startSynchCallBackOnMainThread() {
        startSynch();
    }

    private void initSyn() {
        state = SYNCH_STATE_SYNING;
        syncProgress = 0;
        activityValue = 0;
    }

    private void realSyn() {
        initSyn();
        handler.removeCallbacks(connTimeOut);
        for (ISynchDeviceCallback callback : iSynchDeviceCallbackList) {
            callback.synchStart();
        }

        boolean isFirstSyn = isFirstSyn();
        LogUtil.dAndSave("是否同步配置信息..........." + isFirstSyn, Constants.SYCN_PATH);
        if (isFirstSyn) {
            startConfigData();
        } else {

            startSyncHealthData();
        }
        // Re-arms the timeout after the SDK sync starts; clearing handler here also stops the
        // post-connect progress ticker, so only timeOutTask remains pending.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(timeOutTask, SYNCH_TIME_OUT);

    }

    /**
     * When true, the next config sync pushes the SDK config once before syncing.
     */
    public void setUpdateSdkConfig(boolean updateSdkConfig) {
        isUpdateSdkConfig = updateSdkConfig;
    }

    private void startConfigData() {
        SyncPara syncPara = new SyncPara();
        syncPara.isNeedSyncConfigData = true;
        syncPara.iSyncDataListener = new SyncDataListenerWrapper();
        syncPara.iSyncProgressListener = syncProgressListenerWrapper;
        LogUtil.d("isUpdateSdkConfig:" + isUpdateSdkConfig);
        if (isUpdateSdkConfig) {
            DeviceConfigHelper.updateSDKConfig();
            isUpdateSdkConfig = false;
        }

        // A new config callback is registered on each config sync; on success it clears FIRST_SYNC
        // so later syncs take the health-only path.
        BleSdkWrapper.registerSyncConfigCallBack(new ConfigCallBackWrapper() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                SPUtils.put("FIRST_SYNC", false);
            }

            @Override
            public void onFailed() {
                super.onFailed();
            }
        });
        BleSdkWrapper.syncAllData(syncPara);

    }

    /**
     * Uses the same progress listener as the config path, so both paths finish through
     * handSynSuccess or handSynFaild.
     */
    private void startSyncHealthData() {
        LogUtil.dAndSave("开始同步健康数据...........", Constants.SYCN_PATH);
        SyncPara syncPara = new SyncPara();
        syncPara.isNeedSyncConfigData = false;
        syncPara.iSyncDataListener = new SyncDataListenerWrapper();
        syncPara.iSyncProgressListener = syncProgressListenerWrapper;
        BleSdkWrapper.syncAllData(syncPara);

    }

    /**
     * Fails the sync only if it is still running 60 s after realSyn; success and failure both
     * clear handler, which removes this task.
     */
    private Runnable timeOutTask = new Runnable() {
        @Override
        public void run() {
            if (state == SYNCH_STATE_SYNING) {
                LogUtil.d("timeOutTask超时了....");
                handSynFaild();
            }
        }
    };

    /**
     * Sync lifecycle listener: synchStart comes from realSyn, synchProgress from the SDK and the
     * post-connect ticker, then a final synchSuccess or synchFaild.
     */
    public interface ISynchDeviceCallback {
        void synchStart();

        void synchProgress(int progress);

        void synchSuccess();

        void synchFaild();
    }

    /**
     * Receives each LiveData reply from the polling loop.
     */
    public interface IGetLiveCallback {
        void getLive(LiveData data);
    }

}
