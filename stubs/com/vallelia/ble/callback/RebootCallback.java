/*
 * Stands in for com.vallelia.ble.callback.RebootCallback of the fitness band maker's SDK (reboot callbacks), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.callback;

public class RebootCallback {
    public interface ICallBack {
        void onSuccess();

        void onFailed();
    }
}
