/*
 * Stands in for com.vallelia.ble.callback.UnbindCallBack of the fitness band maker's SDK (unbind callbacks), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.callback;

public class UnbindCallBack {
    public interface ICallBack {
        void onSuccess();

        void onFailed();
    }
}
