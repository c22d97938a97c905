/*
 * Runs one restore of the user's server health data at a time and reports to an
 * IHealthDataRecoverStateListener. recover reads two saved URLs. The new-format zip URL wins; when
 * only the old URL exists, the data goes through OldDataManager on a worker thread. The new path
 * downloads the zip and skips it when its MD5 matches the saved one; otherwise
 * RecoverDataTransformFactory imports it on a worker thread while HealthDataRecoverProgressManager
 * scales the progress. Each of the three outcomes ends in finished, which releases the listener
 * and clears the running flag.
 */
package com.vallelia.veryfitpro.data.backup.recover;

import android.text.TextUtils;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.migration.IMigrateStateListener;
import com.vallelia.veryfitpro.data.migration.OldDataManager;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;

/**
 * describe: 智能产品，恢复健康数据管理者
 */
public class HealthDataRecoverManager {

    //测试恢复数据流程的方法
    public static boolean test(String zipFilePath) {
        // Imports a local zip directly and returns the import result, skipping the login check,
        // the download and the MD5 comparison that recover does.
        return RecoverDataTransformFactory.produce(zipFilePath);
    }

    /**
     * Created lazily on the first getManager call and then shared by all callers.
     */
    private static HealthDataRecoverManager manager;

    /**
     * Set in recover and cleared only by finished. While it is set, further recover calls return
     * without any callback.
     */
    private boolean isRunning = false;//是否在运行中
    /**
     * The caller's listener for the current run; it is null between runs.
     */
    private IHealthDataRecoverStateListener iHealthDataRecoverStateListener;
    /**
     * Zip URL from the current user bean; when it is non-empty it takes priority over the old URL.
     */
    private String newServerDataUrl;
    /**
     * Stored value used for data in the older format; read in initDataUrl.
     */
    private String oldServerDataUrl;

    public static HealthDataRecoverManager getManager() {
        if (manager == null) {
            manager = new HealthDataRecoverManager();
        }
        return manager;
    }


    /**
     * A second call during an active run returns at once, and its listener never hears back.
     */
    public void recover(IHealthDataRecoverStateListener iHealthDataRecoverStateListener) {
        HealthDataRecoverUtils.logP("start recover");
        if (isRunning) {
            HealthDataRecoverUtils.logE("is in state of running, ignore this action.");
            return;
        }
        isRunning = true;
        this.iHealthDataRecoverStateListener = iHealthDataRecoverStateListener;
        // Both URLs are re-read on every run, so they follow whatever user data is saved at that
        // moment.
        initDataUrl();
        if (isNeedHandleOldServerData()) {
            handleOldServerData();
        } else {
            handleNewServerData();
        }
    }

    private void initDataUrl() {
        this.newServerDataUrl = ProSpDataManager.getCurrentUserBean().dataUrl;
        // Two lookups: first the stored userId, then the value stored under that id, which becomes
        // the old URL.
        this.oldServerDataUrl = (String) SPUtils.get((String) SPUtils.get("userId", ""), "");
    }

    private void handleNewServerData() {
        HealthDataRecoverUtils.logP("start handle new server data");
        // This is also reached when both URLs are empty, and that case is reported as nothing to
        // restore rather than as a failure.
        if (TextUtils.isEmpty(this.newServerDataUrl)) {
            HealthDataRecoverUtils.logP("new server data url is null");
            noDataNeedRecover();
            return;
        }
        HealthDataRecoverUtils.logP("start download new server data");
        HttpClient.getInstance().down(this.newServerDataUrl, HealthDataRecoverConstants.ZIP_DATA_FILE_PATH, HealthDataRecoverConstants.ZIP_DATA_FILE_NAME,
                new IHttpCallback<String>() {
                    @Override
                    public void onSuccess(final String filePath) {
                        HealthDataRecoverUtils.logP("download success");
                        // A zip whose MD5 equals the saved one is reported as nothing to restore,
                        // so its rows are not deleted and re-inserted.
                        if (RecoverDataTransformFactory.isNotNeedHandle(filePath)) {
                            HealthDataRecoverUtils.logP("the server zip file`s md5 is same on local value, not need to handle");
                            noDataNeedRecover();
                            return;
                        }
                        // The import blocks while its seven handler threads run, so it gets its
                        // own thread instead of running in the download callback.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //为恢复数据映射比例进度做准备
                                HealthDataRecoverProgressManager.init(iHealthDataRecoverStateListener);
                                // init has to run before produce. It resets the counters that
                                // getTotalSize and oneChanged inside produce use, and it hands
                                // over the listener while this manager still holds it.
                                if (RecoverDataTransformFactory.produce(filePath)) {
                                    recoverSuccess();
                                } else {
                                    recoverFailed();
                                }
                                // By this point recoverSuccess or recoverFailed has already
                                // cleared this manager's listener; this call clears the progress
                                // manager's own copy.
                                HealthDataRecoverProgressManager.finished();
                            }
                        }).start();
                    }

                    @Override
                    public void onFaild(HttpException e) {
                        HealthDataRecoverUtils.logP("download failed ,error is" + e.getMessage());
                        recoverFailed();
                    }
                });
    }


    /**
     * The new URL wins whenever it is set; the old one is used only when the new one is empty.
     */
    private boolean isNeedHandleOldServerData() {
        //优先用新地址
        if (!TextUtils.isEmpty(newServerDataUrl)) {
            return false;
        }
        //没有新地址用旧地址
        return !TextUtils.isEmpty(oldServerDataUrl);
    }

    /**
     * Old-format data goes through OldDataManager on a new thread, and its progress is passed on
     * unscaled.
     */
    private void handleOldServerData() {
        HealthDataRecoverUtils.logP("start handle old server data.");
        new Thread(new Runnable() {
            @Override
            public void run() {
                OldDataManager.startMigrateRemoteData(oldServerDataUrl, new IMigrateStateListener() {
                    @Override
                    public void onProgress(int progress) {
                        iHealthDataRecoverStateListener.onProgress(progress);
                    }

                    @Override
                    public void onSuccess() {
                        recoverSuccess();
                    }

                    @Override
                    public void onFailed() {
                        recoverFailed();
                    }
                });
            }
        }).start();
    }

    /**
     * Each outcome notifies the listener first and calls finished afterwards, so a recover started
     * from inside the callback is still rejected as running.
     */
    private void noDataNeedRecover() {
        HealthDataRecoverUtils.logP("no data need recover.");
        iHealthDataRecoverStateListener.onNoDataNeedRecover();
        finished();
    }

    private void recoverSuccess() {
        HealthDataRecoverUtils.logP("success.");
        iHealthDataRecoverStateListener.onSuccess();
        finished();
    }

    private void recoverFailed() {
        HealthDataRecoverUtils.logP("failed.");
        iHealthDataRecoverStateListener.onFailed();
        finished();
    }

    /**
     * Frees the manager for the next recover call.
     */
    private void finished() {
        HealthDataRecoverUtils.logP("finished");
        this.iHealthDataRecoverStateListener = null;
        this.isRunning = false;
    }
}
