/*
 * Logs each bind outcome to the BLE info log. Success and failure unregister the listener through
 * BleSdkWrapper, ending its use; cancel, reject and auth requests only log and keep it registered,
 * so it still hears the final result.
 */
package com.vallelia.veryfitpro.common.ble;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.ble.callback.BindCallBack;
import com.vallelia.veryfitpro.Constants;

public class BindCallBackWrapper implements BindCallBack.ICallBack {
    @Override
    public void onSuccess() {
        LogUtil.dAndSave("bind onSuccess ", Constants.BLE_INFO_PATH);
        BleSdkWrapper.unregisterBindCallBack(this);
    }

    @Override
    public void onFailed(BindCallBack.BindFailedError bindFailedError) {
        LogUtil.dAndSave("bind onFailed " + bindFailedError, Constants.BLE_INFO_PATH);
        BleSdkWrapper.unregisterBindCallBack(this);
    }

    @Override
    public void onCancel() {
        LogUtil.dAndSave("bind onCancel ", Constants.BLE_INFO_PATH);
    }

    @Override
    public void onReject() {
        LogUtil.dAndSave("bind onReject ", Constants.BLE_INFO_PATH);
    }

    @Override
    public void onNeedAuth(int type) {
        // The auth type is not written to the log.
        LogUtil.dAndSave("bind onNeedAuth ", Constants.BLE_INFO_PATH);
    }
}
