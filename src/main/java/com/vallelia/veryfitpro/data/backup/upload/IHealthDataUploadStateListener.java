/*
 * Callback contract for an upload: percent progress, then success or failure.
 */
package com.vallelia.veryfitpro.data.backup.upload;

public interface IHealthDataUploadStateListener {

    //0-100
    void onProgress(int progress);

    void onSuccess();

    void onFailed();
}
