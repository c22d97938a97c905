/*
 * Keeps the device's assisted-GPS file current. It compares the server's checksum with the stored
 * one, downloads the file when they differ, and sends it to the connected device over BLE.
 * checkAgpsUpdate starts the flow. A matching checksum with the file present, or a finished
 * download, sets has_new_version and requests the device GPS status; a status of 0 leads to
 * autoUpdateAgps. updateAgps starts a transfer that shows a dialog and reports a result. Each
 * transfer event re-arms a 60-second timeout, and failure or timeout re-downloads from the saved
 * URL. All state lives in the one shared instance.
 */
package com.vallelia.veryfitpro.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.gps.agps.IAGpsTranslateStateListener;
import com.vallelia.ble.gps.callback.GpsCallBack;
import com.vallelia.ble.gps.model.GPSInfo;
import com.vallelia.ble.gps.model.GpsHotStartParam;
import com.vallelia.ble.gps.model.GpsStatus;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.AgpsInfoBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.module.NormalToast;

import java.io.File;

public class UpdateAgpsUtil {
    /**
     * Created lazily by getInstance; every field below is shared through it.
     */
    static UpdateAgpsUtil instance;
    /**
     * Set when a verified or freshly downloaded file is waiting to be sent; cleared by a
     * successful transfer or when the device lacks GPS support.
     */
    public boolean has_new_version;
    public boolean isAGPSUpdating = false;
    /**
     * Automatic attempts still allowed; autoUpdateAgps stops at 0, so from 5 it allows five
     * counted failures.
     */
    public int agpsUpdateCount = 5;
    /**
     * 60 * 1000 = 60,000 ms of silence from the transfer before agpsRunnable aborts it.
     */
    final long AGPS_TIME_OUT = 60 * 1000L;
    /**
     * Assigned only in checkAgpsUpdate, yet toasts, the dialog and the network check all read it.
     */
    Activity mActivity;
    /**
     * Deleted after a successful transfer, so a later check with an unchanged checksum finds it
     * missing and does not resend.
     */
    File agpsFile = new File(Constants.AGPS_PATH, "cep_pak.bin");
    private Handler mHandler = new Handler();
    private IAgpsUpdateCallBack iAgpsUpdateCallBack;

    /**
     * True only for transfers started by updateAgps; it gates the dialog and the result callback.
     */
    private boolean hasAgpsUpdateView;
    private Dialog mDialog;
    private TextView mProgressTv;

    private UpdateAgpsUtil() {
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized UpdateAgpsUtil getInstance() {
        if (instance == null) {
            instance = new UpdateAgpsUtil();
        }
        return instance;
    }

    /**
     * checkAgpsUpdate must run first, because the toasts below read resources from mActivity.
     */
    public void updateAgps(IAgpsUpdateCallBack iAgpsUpdateCallBack) {
        this.iAgpsUpdateCallBack = iAgpsUpdateCallBack;

        if (!BLEManager.isConnected()) {
            NormalToast.showToast(mActivity,mActivity.getResources().getString(R.string.disConnected),2000);
            return;
        }

        if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
            NormalToast.showToast(mActivity,mActivity.getResources().getString(R.string.in_syncing),2000);
            return;
        }
        // Set before the transfer starts so that onStart shows the progress dialog.
        hasAgpsUpdateView = true;
        BLEManager.startTranAgpsFile(Constants.AGPS_PATH + "cep_pak.bin", mAGPSListener);
    }

    public void autoUpdateAgps() {
        // agpsUpdateCount > 0 caps retries, and isAGPSUpdating keeps a second transfer from
        // starting over a running one.
        if (has_new_version && !isAGPSUpdating && agpsUpdateCount > 0 && BLEManager.isConnected() && !DeviceSynchPresenter.getInstance().isSynchDataIng()) {
            // 1 手动更新 0 自动更新
            int agpsUpdateMode = (Integer) SPUtils.get("agps_update_mode", 0);
            // In mode 1 nothing is sent here, leaving the transfer to updateAgps.
            if (agpsUpdateMode == 0) {
                BLEManager.startTranAgpsFile(Constants.AGPS_PATH + "cep_pak.bin", mAGPSListener);
            }
        }
    }

    /**
     * Shared by manual and automatic transfers; hasAgpsUpdateView tells them apart.
     */
    IAGpsTranslateStateListener mAGPSListener = new IAGpsTranslateStateListener() {
        @Override
        public void onStart() {
            if (hasAgpsUpdateView) {
                initProgressDialog();
                mProgressTv.setText("0%");
                mDialog.show();
            }
            isAGPSUpdating = true;
            // Removing before posting leaves one pending timeout, so each event pushes the
            // deadline another 60 seconds out.
            mHandler.removeCallbacks(agpsRunnable);
            mHandler.postDelayed(agpsRunnable, AGPS_TIME_OUT);
            DebugLog.d("AGPS升级onStart");
        }

        @Override
        public void onProgress(int i) {
            if (hasAgpsUpdateView) {
                mProgressTv.setText(i + "%");
            }
            mHandler.removeCallbacks(agpsRunnable);
            mHandler.postDelayed(agpsRunnable, AGPS_TIME_OUT);
            DebugLog.d("AGPS升级onProgress: " + i);
        }

        @Override
        public void onSuccess() {
            isAGPSUpdating = false;
            has_new_version = false;
            if (agpsFile.exists()) agpsFile.delete();
            mHandler.removeCallbacks(agpsRunnable);
            // Records when the device last received the file.
            SPUtils.put("agps_update_time", System.currentTimeMillis());
            // Automatic transfers have no callback or dialog, so only manual ones are reported.
            if (iAgpsUpdateCallBack != null && hasAgpsUpdateView) {
                iAgpsUpdateCallBack.onResult(true);
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
            DebugLog.d("AGPS升级onSuccess");
        }

        @Override
        public void onFailed(String s) {
            isAGPSUpdating = false;
            // Counted for both modes, unlike a timeout, which counts only automatic transfers.
            agpsUpdateCount--;
            mHandler.removeCallbacks(agpsRunnable);
            if (iAgpsUpdateCallBack != null && hasAgpsUpdateView) {
                iAgpsUpdateCallBack.onResult(false);
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
            // A fresh download ends by requesting GPS status, which can start another automatic
            // attempt until agpsUpdateCount reaches 0.
            reDownloadAgpsFile();
            DebugLog.d("AGPS升级onFailed");
        }
    };

    private Runnable agpsRunnable = new Runnable() {
        @Override
        public void run() {
            isAGPSUpdating = false;
            // Runs only after 60 s without a transfer event; it stops the transfer before
            // reporting failure.
            BLEManager.stopTranAgpsFile();
            if (iAgpsUpdateCallBack != null && hasAgpsUpdateView) {
                iAgpsUpdateCallBack.onResult(false);
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            } else {
                // Manual timeouts are reported to the caller and leave the automatic budget
                // untouched.
                agpsUpdateCount--;
            }
            DebugLog.d("更新AGPS超时");
            reDownloadAgpsFile();
        }
    };

    private GpsCallBack.IGetGpsInfoCallBack mIGetGpsInfoCallBack = new GpsCallBack.IGetGpsInfoCallBack() {
        @Override
        public void onGetGpsStatus(GpsStatus gpsStatus) {
            DebugLog.d("agpsStatus===> " + gpsStatus.gps_run_status);
            // Only status 0 leads to an automatic transfer; other values leave the file pending.
            if (gpsStatus.gps_run_status == 0) {
                autoUpdateAgps();
            }
            // Unregistering after the first reply means one status request starts at most one
            // attempt.
            BLEManager.unregisterGetGpsInfoCallBack(mIGetGpsInfoCallBack);  // 注销监听
        }

        @Override
        public void onGetGpsInfo(GPSInfo gpsInfo) {

        }

        @Override
        public void onGetHotStartGpsPara(GpsHotStartParam gpsHotStartParam) {

        }
    };

    /**
     * 获取GPS的状态，状态为0时自动升级AGPS
     */
    public void getGpsStatus() {
        // Requires a bound device whose support info reports ex_gps.
        if(BleSdkWrapper.isBind() && LocalDataManager.getSupportFunctionInfo().ex_gps) {
            BLEManager.registerGetGpsInfoCallBack(mIGetGpsInfoCallBack);
            BLEManager.getGpsStatus();
        }else{
            // Without GPS support a pending file is never sent, so the flag is cleared.
            getInstance().has_new_version = false;
        }
    }

    /**
     * 校验agps文件是否需要升级
     */
    public void checkAgpsUpdate(Activity mActivity) {
        this.mActivity = mActivity;

        // Clearing the manual state makes transfers triggered by this check run silently.
        iAgpsUpdateCallBack = null;
        hasAgpsUpdateView = false;

        // Offline, no check or download happens.
        if (!NetworkUtil.checkNetworkConnect(mActivity)) return;
        File file = new File(Constants.AGPS_PATH);
        if (!file.exists()) file.mkdirs();

        HttpClient.getInstance().checkAgpsFile(new IHttpCallback<AgpsInfoBean>() {
            @Override
            public void onSuccess(AgpsInfoBean agpsInfoBean) {
                String checkCode = (String) SPUtils.get("AGPS_CHECK_CODE", "");
                String md5 = agpsInfoBean.getMd5();
                String url = agpsInfoBean.getUrl();
                // Saved so reDownloadAgpsFile can fetch again without a new check.
                SPUtils.put("agps_file_download_url", url);
                // Equal checksum with the file present means ready to send; equal checksum with
                // the file gone means it was already sent, so nothing happens.
                if (!TextUtils.isEmpty(md5) && md5.equals(checkCode)) {
                    if (agpsFile.exists()) {
                        DebugLog.d("AGPS====> 文件最新，不需要下载");
                        has_new_version = true;
                        getGpsStatus();
                    } else {
                        has_new_version = false;
                    }

                } else {
                    String filePath = Constants.AGPS_PATH + "cep_pak.bin";
                    // The new md5 is passed along and stored only once the download completes.
                    HttpClient.getInstance().downFile(url, filePath, getAGPSDownloadCallBack(md5));
                }
            }

            @Override
            public void onFaild(HttpException e) {
                DebugLog.d("校验AGPS文件失败 , " + e.getMessage());
            }
        });
    }

    private void reDownloadAgpsFile() {
        String downloadUrl = (String) SPUtils.get("agps_file_download_url", "");
        // An empty URL means no check has succeeded yet.
        if (TextUtils.isEmpty(downloadUrl) || !NetworkUtil.checkNetworkConnect(mActivity))
            return;
        String filePath = Constants.AGPS_PATH + "cep_pak.bin";
        // A null code keeps the stored checksum, which still matches the server's file.
        HttpClient.getInstance().downFile(downloadUrl, filePath, getAGPSDownloadCallBack(null));
    }

    private IHttpProgressCallback getAGPSDownloadCallBack(String newCheckCode) {
        return new IHttpProgressCallback() {
            @Override
            public void onProgress(int i) {
                // Completion is detected through progress reaching 100; onError changes no state.
                if (i == 100) {
                    has_new_version = true;
                    if (!TextUtils.isEmpty(newCheckCode)) {
                        SPUtils.put("AGPS_CHECK_CODE", newCheckCode);
                    }
                    getGpsStatus();
                }
            }

            @Override
            public void onError(HttpException e) {
                DebugLog.d("agps====> 下载失败");
            }

            @Override
            public void onDownloadFileSize(long l) {

            }
        };
    }

    private void initProgressDialog() {
        // Reuses an open dialog; it is set to null on dismissal, so the next transfer builds a new
        // one.
        if (mDialog == null) {
            mDialog = DialogUtil.showAgpsDialog(mActivity);
            mProgressTv = mDialog.findViewById(R.id.tv_progress);
        }
    }

    public interface IAgpsUpdateCallBack {
        void onResult(boolean isSuccess);
    }
}
