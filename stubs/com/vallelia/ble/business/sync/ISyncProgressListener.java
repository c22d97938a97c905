/*
 * Stands in for com.vallelia.ble.business.sync.ISyncProgressListener of the fitness band maker's SDK (sync progress listener), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.business.sync;

public interface ISyncProgressListener {
    void onStart();

    void onProgress(int progress);

    void onSuccess();

    void onFailed();
}
