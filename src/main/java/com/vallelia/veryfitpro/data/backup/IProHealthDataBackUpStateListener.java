/*
 * Callbacks for a backup run: start, progress percent, success or failure.
 */
package com.vallelia.veryfitpro.data.backup;

/**
 * describe: 备份健康数据状态回调监听
 */
public interface IProHealthDataBackUpStateListener {

    void onStart();

    void onProgress(int progress);

    void onSuccess();

    void onFailed();

}
