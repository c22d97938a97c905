/*
 * Stands in for com.vallelia.ble.callback.BindCallBack of the fitness band maker's SDK (bind callbacks), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.callback;

public class BindCallBack {
    public enum BindFailedError {
        NOT_CONNECTED
    }

    public interface ICallBack {
        void onSuccess();

        void onFailed(BindFailedError error);

        void onCancel();

        void onReject();

        void onNeedAuth(int authLength);
    }
}
