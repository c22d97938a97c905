/*
 * Stands in for com.vallelia.ble.dfu.BleDFUState of the fitness band maker's SDK (firmware update states), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.dfu;

public class BleDFUState {
    public enum FailReason {
        FILE_NOT_FOUND, DEVICE_NOT_FOUND, TRANSFER_FAILED
    }

    public interface IListener {
        void onPrepare();

        void onDeviceInDFUMode();

        void onProgress(int progress);

        void onSuccess();

        void onSuccessAndNeedToPromptUser();

        void onFailed(FailReason reason);

        void onCanceled();

        void onRetry(int count);
    }
}
