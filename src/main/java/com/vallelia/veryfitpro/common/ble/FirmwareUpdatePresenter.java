/*
 * Drives a device firmware update from file download to Bluetooth transfer. update(File,
 * DeviceUpdateInfo) either reuses an existing file or reports step one to the server and
 * downloads. Either way it reaches the private update(), which first runs a device data sync
 * unless the device is in DFU mode or a sync has already finished. The sync callbacks or update()
 * then start the BLE DFU through BLEManager, guarded by a ten-minute timeout. The DFU state
 * listener forwards progress and results to IDeviceUpdateListener, reports each step to the
 * server, deletes the file and detaches itself, while isUpdating, filePath and the timeout
 * Runnable are shared by all these paths.
 */
package com.vallelia.veryfitpro.common.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.http.IHttpDownloadCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.dfu.BleDFUConfig;
import com.vallelia.ble.dfu.BleDFUState;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.DeviceUpdateInfo;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.UpgradeBean;
import com.vallelia.veryfitpro.common.bean.UpgradeFirmwareBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.util.DebugLog;

import java.io.File;

public class FirmwareUpdatePresenter {

    /**
     * Preference key that startDfuService sets to true just before a transfer is configured.
     */
    public static final String DFU_MODEL = "DFU_MODEL";

    /**
     * 10 * 60 * 1000 = 600000 ms, ten minutes. Each startDfuService call removes any pending
     * timeout before posting a new one, so only the latest attempt is timed.
     */
    private static final int UPDATE_TIME_OUT = 10 * 60 * 1000;

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * the presenter and outTimeTask runs there; the presenter must be created on a thread that has
     * a Looper.
     */
    private Handler outTimeHandler = new Handler();
    private IDeviceUpdateListener deviceUpdateListener;
    private String filePath;
    private boolean isUpdateSuccess;
    /**
     * Set by update() and cleared by a DFU end state or a failed precondition in startDfuService;
     * the sync callbacks start DFU only while it is true.
     */
    private boolean isUpdating = false;
    /**
     * Once true, through onPrepare or setIsDfuMode, update() skips the sync and downloads send
     * recordStep1WithoutLimit without waiting for a server result.
     */
    private boolean isDfuMode = false;
    private DeviceSynchPresenter deviceSynchPresenter = DeviceSynchPresenter.getInstance();
    /**
     * Starts true so the first update() syncs device data; both sync outcomes clear it, so later
     * updates on this instance go straight to DFU.
     */
    private boolean isNeedSyn = true;
    private boolean isSynComplted;
    private String deviceAdd;
    private IGetDeviceUpdateInfoListener iGetDeviceUpdateInfoListener;
    private int deviceId;
    /**
     * Makes recordStep3 go out once per transfer: onPrepare sets it and the first progress above
     * zero clears it.
     */
    private boolean isFirstProgress;
    String log;

    public void setDeviceUpdateListener(IDeviceUpdateListener deviceUpdateListener) {
        this.deviceUpdateListener = deviceUpdateListener;
    }

    /**
     * Receives DFU states for the transfer started in startDfuService, which adds it; each end
     * state (success, prompt-success, failure, cancel) removes it again so it stays attached only
     * while a transfer runs.
     */
    BleDFUState.IListener iListener = new BleDFUState.IListener() {

        @Override
        public void onPrepare() {
            setIsDfuMode(true);
            isFirstProgress = true;
            if (deviceUpdateListener != null) {
                deviceUpdateListener.prepare();
            }
            log = "onPrepare....";
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
        }

        // Reports step two using the basicInfo and bleDevice loaded in the constructor.
        @Override
        public void onDeviceInDFUMode() {
            HttpClient.getInstance().updateOTANumber(basicInfo, bleDevice, "firmware/recordStep2", null);
        }

        @Override
        public void onProgress(int i) {
            if (deviceUpdateListener != null) {
                deviceUpdateListener.updateProgressBar(i, true);
            }
            log = "onProgress...." + i;
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            // Example: progress values 0, 0, 7, 12 send recordStep3 only at 7, because zero is
            // skipped and the flag is cleared afterwards.
            if (isFirstProgress && i > 0) {
                HttpClient.getInstance().updateOTANumber(basicInfo, bleDevice, "firmware/recordStep3", null);
                isFirstProgress = false;
            }
        }

        @Override
        public void onSuccess() {
            // Cancelling the timeout first keeps outTimeTask from reporting a failure after this
            // success.
            outTimeHandler.removeCallbacks(outTimeTask);
            isUpdating = false;
            if (deviceUpdateListener != null) {
                deviceUpdateListener.updateSuccess();
            }
            log = "onSuccess....";
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            // The transferred file is removed, so a later update of the same firmware has to
            // download it again.
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            HttpClient.getInstance().updateOTANumber(basicInfo, bleDevice, "firmware/recordStep4", null);
            BLEManager.removeDFUStateListener(iListener);
        }

        // Same cleanup as onSuccess, but the server is told before the UI, and
        // successAndNeedToPromptUser is called instead of updateSuccess.
        @Override
        public void onSuccessAndNeedToPromptUser() {
            outTimeHandler.removeCallbacks(outTimeTask);
            isUpdating = false;
            HttpClient.getInstance().updateOTANumber(basicInfo, bleDevice, "firmware/recordStep4", null);
            log = "onSuccessAndNeedToPromptUser....";
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            if (deviceUpdateListener != null) {
                deviceUpdateListener.successAndNeedToPromptUser();
            }
            BLEManager.removeDFUStateListener(iListener);
        }

        @Override
        public void onFailed(BleDFUState.FailReason failReason) {
            outTimeHandler.removeCallbacks(outTimeTask);
            isUpdating = false;
            log = "onFailed...." + failReason.toString();
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            if (deviceUpdateListener != null) {
                deviceUpdateListener.updateFailed(-1, mContext.getString(R.string.upgrade_failed));
            }
            //需要判断蓝牙是不是打开着的
            if (BleHelper.isBluetoothOpen()) {
                // With Bluetooth off the file is kept, and update(File, ...) skips the download
                // when its file exists, so a retry with the same path after Bluetooth is back can
                // reuse it.
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
            BLEManager.removeDFUStateListener(iListener);
        }

        // Unlike the other end states, this neither notifies deviceUpdateListener nor deletes the
        // file.
        @Override
        public void onCanceled() {
            outTimeHandler.removeCallbacks(outTimeTask);
            isUpdating = false;
            log = "onCanceled....";
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            BLEManager.removeDFUStateListener(iListener);
        }

        // Forwards the retry count unchanged; the timeout is not reset here, so all retries share
        // the same ten-minute limit.
        @Override
        public void onRetry(int i) {
            log = "onRetry...." + i;
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            if (deviceUpdateListener != null) {
                deviceUpdateListener.retry(i);
            }
        }
    };

    /**
     * Only logs Bluetooth state changes; it changes no update state.
     */
    private BroadcastReceiver mBluetoothStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            d(action);
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra defaults to STATE_OFF, so it is logged as Bluetooth turned off.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                if (state == BluetoothAdapter.STATE_OFF) {
                    d("蓝牙已断开");
                }
            }
        }
    };

    /**
     * Registered in the constructor. Either sync outcome clears isNeedSyn and starts DFU only if
     * update() is still in progress, so a failed sync does not stop the upgrade.
     */
    DeviceSynchPresenter.ISynchDeviceCallback iSynchDeviceCallback = new DeviceSynchPresenter.ISynchDeviceCallback() {
        @Override
        public void synchStart() {
            log = "synchStart....";
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
        }

        @Override
        public void synchProgress(int progress) {
            // Sync progress goes out with false, the same flag used for download progress, while
            // DFU progress uses true.
            if (deviceUpdateListener != null) {
                deviceUpdateListener.updateProgressBar(progress, false);
            }
        }

        @Override
        public void synchFaild() {
            isNeedSyn = false;
            log = "synchFaild....";
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            if (isUpdating) {
                startDfuService();
            }
        }

        @Override
        public void synchSuccess() {
            log = "synchSuccess....";
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            isNeedSyn = false;
            if (isUpdating) {
                startDfuService();
            }
        }
    };
    /**
     * Runs UPDATE_TIME_OUT after startDfuService; the isUpdating check turns a run after an end
     * state into a no-op.
     */
    Runnable outTimeTask = new Runnable() {
        @Override
        public void run() {
            if (!isUpdating) {
                return;
            }
            // Cancels the transfer, then reports the timeout message with code -1 and removes the
            // file.
            BLEManager.cancelDFU();
            if (deviceUpdateListener != null) {
                deviceUpdateListener.updateFailed(-1, mContext.getString(R.string.update_outTime));
            }
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    };

    /**
     * Call once per instance: unregisterReceiver throws IllegalArgumentException for a receiver
     * that is not registered. onDestroy does not release these two registrations.
     */
    public void closeResource() {
        mContext.unregisterReceiver(mBluetoothStatusReceiver);
        deviceSynchPresenter.removeiSynchDeviceCallback(iSynchDeviceCallback);
    }

    private Context mContext;
    private UpgradeFirmwareBean mUpgradeFirmwareBean;

    /**
     * The receiver is registered on the application context; basicInfo and bleDevice fall back to
     * empty objects, so the server reports built from them never receive null from here.
     */
    public FirmwareUpdatePresenter() {
        mContext = IdoApp.getAppContext();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mContext.registerReceiver(mBluetoothStatusReceiver, intentFilter);
        deviceSynchPresenter.addSynchDeviceCallback(iSynchDeviceCallback);
        basicInfo = LocalDataManager.getBasicInfo();
        basicInfo = basicInfo == null ? new BasicInfo() : basicInfo;

        bleDevice = LocalDataManager.getLastConnectedDeviceInfo();
        bleDevice = bleDevice == null ? new BLEDevice() : bleDevice;
    }


    /**
     * Callers must call setFilePath first: startDfuService reads filePath, not newF, and fails
     * with updateFailed when it is empty. An existing newF skips both the server check and the
     * download.
     */
    public void update(File newF, DeviceUpdateInfo updateInfo) {
        if (newF.exists()) {
            update();
        } else {
            downLoadFileAndUpdate(updateInfo, newF);
        }
    }


    /**
     * Example: the first call with isDfuMode false and isNeedSyn true starts a sync and returns,
     * and a sync callback later calls startDfuService; a call after that sync goes straight to
     * startDfuService.
     */
    private void update() {
        isUpdating = true;
        log = "update  isDfuMode:" + isDfuMode + ",isNeedSyn:" + isNeedSyn;
        LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
        if (isDfuMode) {
            startDfuService();
        } else {
            if (isNeedSyn) {
                isSynComplted = false;
                deviceSynchPresenter.startSynch();
            } else {
                startDfuService();
            }
        }
    }

    public void setIGetDeviceUpdateInfoListener(IGetDeviceUpdateInfoListener iGetDeviceUpdateInfoListener) {
        this.iGetDeviceUpdateInfoListener = iGetDeviceUpdateInfoListener;
    }

    /**
     * Checks run in order: Bluetooth on, an address (deviceAdd or else the bound MAC), then
     * filePath. Each failed check clears isUpdating and calls updateFailed with -1; the address
     * and file checks also call getUpdateDeviceFaild.
     */
    private void startDfuService() {
        LogUtil.dAndSave("startDfuService", Constants.DEVICE_UPDATE_PATH);
        if (isUpdateSuccess() && mContext != null) {
            return;
        }
        if (!BleHelper.isBluetoothOpen()) {
            isUpdating = false;
            if (deviceUpdateListener != null) {
                deviceUpdateListener.updateFailed(-1, mContext.getString(R.string.upgrade_failed));
            }
            return;
        }
        String lastConnectedAddress = null;
        String add = deviceAdd;
        if (TextUtils.isEmpty(add)) {
            add = LocalDataManager.getBindMacAddress();
            if (TextUtils.isEmpty(add)) {
                DebugLog.i("设备都没有，不升级");
                if (iGetDeviceUpdateInfoListener != null) {
                    iGetDeviceUpdateInfoListener.getUpdateDeviceFaild();
                }
                if (deviceUpdateListener != null) {
                    deviceUpdateListener.updateFailed(-1, mContext.getString(R.string.upgrade_failed));
                }
                isUpdating = false;
                return;
            }
        }

        if (TextUtils.isEmpty(getFilePath())) {
            DebugLog.i("升级文件没有，不升级");
            if (iGetDeviceUpdateInfoListener != null) {
                iGetDeviceUpdateInfoListener.getUpdateDeviceFaild();
            }
            if (deviceUpdateListener != null) {
                deviceUpdateListener.updateFailed(-1, mContext.getString(R.string.upgrade_failed));
            }
            isUpdating = false;
            return;
        }

        BleDFUConfig dfuConfig;
        BLEDevice currentDevice = LocalDataManager.getLastConnectedDeviceInfo();
        if (currentDevice != null) {
            lastConnectedAddress = currentDevice.mDeviceAddress;
        }
        if (!TextUtils.isEmpty(add) || (!TextUtils.isEmpty(lastConnectedAddress) && lastConnectedAddress.equals(add))) {
            SPUtils.put(DFU_MODEL, true);
        }
        // The config takes the chosen address and file path; the device id comes from setDeviceId,
        // or from the last connected device while it is 0.
        dfuConfig = new BleDFUConfig();
        dfuConfig.setMacAddress(add);
        dfuConfig.setFilePath(getFilePath());
        try {
            // Any exception here, such as having no last connected device, is swallowed and leaves
            // the id unset; the transfer still starts.
            if (deviceId == 0) {
                dfuConfig.setDeviceId(String.valueOf(LocalDataManager.getLastConnectedDeviceInfo().mDeviceId));
            } else {
                dfuConfig.setDeviceId(String.valueOf(deviceId));
            }
        } catch (Exception e) {
        }

        // Re-arming the timeout drops any pending one, so a second call restarts the ten minutes.
        outTimeHandler.removeCallbacks(outTimeTask);
        outTimeHandler.postDelayed(outTimeTask, UPDATE_TIME_OUT);
        LogUtil.dAndSave("startDFU", Constants.DEVICE_UPDATE_PATH);
        BLEManager.addDFUStateListener(iListener);
        BLEManager.startDFU(dfuConfig);
    }

    public String getFilePath() {
        return filePath;
    }


    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Handler getHandler() {
        return outTimeHandler;
    }

    /**
     * removeCallbacks only acts on the current handler, so swap it before an update starts; a
     * timeout already posted on the old handler stays there.
     */
    public void setHandler(Handler handler) {
        this.outTimeHandler = handler;
    }


    public boolean isUpdateSuccess() {
        return isUpdateSuccess;
    }

    private void d(String s) {
        DebugLog.d(s);
    }


    public boolean isUpdating() {
        return isUpdating;
    }


    /**
     * With true, update() skips the sync and downloads use recordStep1WithoutLimit.
     */
    public void setIsDfuMode(boolean isDfu) {
        this.isDfuMode = isDfu;
    }

    public String getDeviceAdd() {
        return deviceAdd;
    }

    public void setDeviceAdd(String deviceAdd) {
        this.deviceAdd = deviceAdd;
    }

    /**
     * Filled once in the constructor; downLoadFileAndUpdate may set basicInfo.firmwareVersion to
     * -1, which then applies to every later report from this instance.
     */
    BasicInfo basicInfo;
    BLEDevice bleDevice;

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Without a network it fails with -1 and the connection-error message before any server call.
     */
    private void downLoadFileAndUpdate(DeviceUpdateInfo updateInfo, File newF) {
        if(!NetworkUtil.checkNetworkConnect(IdoApp.getAppContext())){
            updateFailedCallback(-1, mContext.getString(R.string.httpConnError));
            return;
        }
        // In DFU mode the step-one report is sent without a callback and the download starts at
        // once.
        if (isDfuMode) {
            basicInfo.firmwareVersion = -1;
            HttpClient.getInstance().updateOTANumber(basicInfo, bleDevice, "firmware/recordStep1WithoutLimit", null);
            downFile(updateInfo, newF);
        } else {
            HttpClient.getInstance().updateOTANumber(basicInfo, bleDevice, "firmware/recordStep1", new IHttpCallback<ResultBean>() {
                @Override
                public void onSuccess(ResultBean resultBean) {
                    // The result field depends on GlobalParas.isCustomization. Example: 1
                    // downloads, 80010 fails with code 80010 and the download-limit message, and 2
                    // fails with -1 and the connection-error message.
                    int codeId;
                    if (GlobalParas.isCustomization) {
                        codeId = resultBean.resultCode;
                    } else {
                        codeId = resultBean.code;
                    }
                    switch (codeId) {
                        case 1:
                            downFile(updateInfo, newF);
                            break;
                        case 80010:
                            updateFailedCallback(80010, mContext.getString(R.string.downloads_reached_limit));
                            break;
                        default:
                            updateFailedCallback(-1, mContext.getString(R.string.httpConnError));
                            SPUtils.put("downloadFailed", false);
                            break;
                    }
                }

                @Override
                public void onFaild(HttpException e) {
                    SPUtils.put("downloadFailed", false);
                    updateFailedCallback(-1, mContext.getString(R.string.httpConnError));
                }
            });
        }
    }

    /**
     * Removes any pending timeout before reporting, so outTimeTask cannot send a second failure
     * for this attempt.
     */
    private void updateFailedCallback(int failedCode, String failedMsg) {
        outTimeHandler.removeCallbacks(outTimeTask);
        if (deviceUpdateListener != null) {
            deviceUpdateListener.updateFailed(failedCode, failedMsg);
        }
    }


    /**
     * Downloads into Constants.FILE_PATH under newF's name, creating the folder first; progress
     * goes out with false, and success re-enters update().
     */
    private void downFile(DeviceUpdateInfo updateInfo, File newF) {
        log = "downFile  updateInfo:" + updateInfo.toString() + ",getAbsolutePath:" + newF.getAbsolutePath();
        LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
        File file = new File(Constants.FILE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        HttpClient.getInstance().down(updateInfo.url, Constants.FILE_PATH, newF.getName(), new IHttpDownloadCallback<String>() {
            @Override
            public void onSuccess(String s) {
                update();
            }

            @Override
            public void onFaild(HttpException e) {
                e.printStackTrace();
                log = "onError  :" + e.getMessage();
                LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
                updateFailedCallback(-1, mContext.getString(R.string.httpConnError));
            }

            @Override
            public void onProgress(int progress) {
                if (deviceUpdateListener != null) {
                    deviceUpdateListener.updateProgressBar(progress, false);
                }
            }
        });
    }

    /**
     * Maps a non-null UpgradeBean to DeviceUpdateInfo (version, url, Chinese and English text);
     * null means no firmware matched and is reported as a failure, the same as a request error.
     */
    IHttpCallback<UpgradeBean> getUpgradeCallback = new IHttpCallback<UpgradeBean>() {
        @Override
        public void onSuccess(UpgradeBean upgradeBean) {
            if (upgradeBean != null) {
                log = "getLatestByFirmwareId  onSuccess updateInfo:" + upgradeBean.toString();
                LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
                DeviceUpdateInfo deviceUpdateInfo = new DeviceUpdateInfo();
                deviceUpdateInfo.version = upgradeBean.version;
                deviceUpdateInfo.url = upgradeBean.url;
                deviceUpdateInfo.info_ch = upgradeBean.descriptionChinese;
                deviceUpdateInfo.info_en = upgradeBean.descriptionEnglish;
                if (iGetDeviceUpdateInfoListener != null) {
                    iGetDeviceUpdateInfoListener.getUpdateDeviceInfo(deviceUpdateInfo);
                }
            } else {
                log = "getLatestByFirmwareId  onSuccess updateInfo: 未匹配到固件信息";
                LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
                if (iGetDeviceUpdateInfoListener != null) {
                    iGetDeviceUpdateInfoListener.getUpdateDeviceFaild();
                }
            }
        }

        @Override
        public void onFaild(HttpException e) {
            log = "getLatestByFirmwareId  onFaild :" + e.getMessage();
            LogUtil.dAndSave(log, Constants.DEVICE_UPDATE_PATH);
            if (iGetDeviceUpdateInfoListener != null) {
                iGetDeviceUpdateInfoListener.getUpdateDeviceFaild();
            }
        }
    };

    /**
     * Queries with the id from setDeviceId, which stays 0 until that is called.
     */
    public void getDeviceUpdateInfoByDeviceId() {
        HttpClient.getInstance().getLatestByFirmwareId(deviceId, getUpgradeCallback);
    }

    /**
     * Removes the DFU listener first, then cancels the transfer; the receiver and sync callback
     * stay registered until closeResource.
     */
    public void onDestroy() {
        BLEManager.removeDFUStateListener(iListener);
        BLEManager.cancelDFU();
    }

    /**
     * updateProgressBar's flag is true for DFU progress and false for download and sync progress;
     * updateFailed gets -1 for local and network failures and 80010 when the server reports the
     * download limit.
     */
    public interface IDeviceUpdateListener {
        void prepare();

        void updateProgressBar(int progress, boolean update);

        void updateSuccess();

        void successAndNeedToPromptUser();

        void updateFailed(int errorCode, String error);

        void retry(int i);
    }

    /**
     * getUpdateDeviceFaild fires on a failed or empty firmware query, and also when
     * startDfuService finds no address or no file.
     */
    public interface IGetDeviceUpdateInfoListener {
        void getUpdateDeviceInfo(DeviceUpdateInfo updateInfo);

        void getUpdateDeviceFaild();
    }
}
