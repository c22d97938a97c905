/*
 * Runs one backup upload at a time through a lazily created singleton. upload records the start
 * time and the listener, then starts a background thread. That thread resets progress tracking,
 * builds a zip with UploadDataTransformFactory and sends it through HttpClient. On server success
 * the returned URL is stored on the current user and the zip's MD5 is saved. Both outcomes report
 * to the listener and then clear the listener and the running flag, which lets the next upload
 * start.
 */
package com.vallelia.veryfitpro.data.backup.upload;

import android.text.TextUtils;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;

public class HealthDataUploadManager {

    private static HealthDataUploadManager manager;
    /**
     * Blocks overlapping uploads: it is set in upload and cleared only in finished, which runs
     * after either success or failure.
     */
    private boolean isRunning = false;
    private IHealthDataUploadStateListener iHealthDataUploadStateListener;
    /**
     * Captured when the upload starts, not when it ends, and stored as the last upload time only
     * on success.
     */
    private int[] uploadTimes;

    /**
     * Runs only the zip-building step, without the progress init, the server upload or the
     * listener calls that upload performs.
     */
    public static void test() {
        UploadDataTransformFactory.produce();
    }

    public static HealthDataUploadManager getManager() {
        if (manager == null) manager = new HealthDataUploadManager();
        return manager;
    }

    private HealthDataUploadManager() {

    }

    public void upload(IHealthDataUploadStateListener iHealthDataUploadStateListener) {
        HealthDataUploadUtils.logP("start upload");
        // A second call made while an upload is running returns before storing its listener, so
        // that caller is never notified.
        if (isRunning) {
            HealthDataUploadUtils.logE("is in state of running, ignore this action");
            return;
        }
        isRunning = true;
        this.iHealthDataUploadStateListener = iHealthDataUploadStateListener;
        uploadTimes = HealthDataUploadUtils.getCurrentTime();
        uploadBegin();
    }

    private void uploadFileToServer(String zipFilePath) {
        HealthDataUploadUtils.logP("start upload zip file to server.");

        final UserBean userBean = ProSpDataManager.getCurrentUserBean();
        // The outcome is decided in this callback, and the worker thread in uploadBegin does not
        // wait for it.
        HttpClient.getInstance().uploadDb(zipFilePath, userBean.id, new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                HealthDataUploadUtils.logP("upload to server success, data url =" + s);
                userBean.dataUrl = s;
                MineInfoHelper.saveUserInfo(userBean);
                // Runs only after the server has accepted the file, so a failed upload never
                // reaches this save.
                UploadDataTransformFactory.saveZipFileMD5(zipFilePath);
                uploadSuccess();
            }

            @Override
            public void onFaild(HttpException e) {
                HealthDataUploadUtils.logP("upload failed, e = " + e.getMessage());
                uploadFailed();
            }
        });
    }

    private void uploadBegin() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The counters are reset and the row totals summed before produce starts the work
                // those counters track.
                HealthDataUploadProgressManager.init(iHealthDataUploadStateListener);
                String zipFilePath = UploadDataTransformFactory.produce();
                if (TextUtils.isEmpty(zipFilePath)) {
                    HealthDataUploadUtils.logE("create zip file failed");
                    uploadFailed();
                } else {
                    uploadFileToServer(zipFilePath);
                }

                // This runs as soon as uploadFileToServer returns, which can be before the HTTP
                // callback fires, and it clears only the progress listener, not this manager's
                // state.
                HealthDataUploadProgressManager.finished();
            }
        }).start();
    }

    private void uploadSuccess() {
        HealthDataUploadUtils.logP("success");
        ProSpDataManager.setLastHealthDataUploadTime(uploadTimes);
        iHealthDataUploadStateListener.onSuccess();
        finished();
    }

    private void uploadFailed() {
        HealthDataUploadUtils.logP("failed");
        iHealthDataUploadStateListener.onFailed();
        finished();
    }

    private void finished() {
        HealthDataUploadUtils.logP("finished");
        // Clearing the listener and the flag here lets a later upload install its own listener.
        iHealthDataUploadStateListener = null;
        isRunning = false;
    }
}
