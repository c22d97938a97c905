/*
 * Unbind listener that only unregisters itself from BleSdkWrapper, whether unbinding succeeds or
 * fails.
 */
package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.callback.UnbindCallBack;

public class UnbindCallBackWrapper implements UnbindCallBack.ICallBack {
    @Override
    public void onSuccess() {
        BleSdkWrapper.unregisterUnbindCallBack(this);
    }

    @Override
    public void onFailed() {
        BleSdkWrapper.unregisterUnbindCallBack(this);
    }

}
