/*
 * Callbacks for a restore: progress, success, failure, or nothing to restore.
 */
package com.vallelia.veryfitpro.data.backup.recover;

/**
 * describe: 恢复状态回调接口
 */
public interface IHealthDataRecoverStateListener {

    void onProgress(int progress);

    void onSuccess();

    void onFailed();

    void onNoDataNeedRecover();

}
