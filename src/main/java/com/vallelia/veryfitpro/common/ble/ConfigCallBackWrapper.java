/*
 * Config sync listener that writes each stage to the debug log and to the sync file log under
 * Constants.SYCN_PATH. On stop, success and failure it unregisters itself from BLEManager, so one
 * instance handles the end of one config sync run. onStart keeps it registered, so it still
 * receives whichever end event follows.
 */
package com.vallelia.veryfitpro.common.ble;

import com.id.app.comm.lib.log.MouldLogUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.SyncCallBack;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.util.DebugLog;

public class ConfigCallBackWrapper implements SyncCallBack.IConfigCallBack {

    @Override
    public void onStart() {
        DebugLog.d("配置信息onStart开始");
        MouldLogUtil.p(Constants.SYCN_PATH, "ConfigCallBackWrapper","配置信息onStart开始");
    }

    @Override
    public void onStop() {
        DebugLog.d("配置信息onStop");
        MouldLogUtil.p(Constants.SYCN_PATH, "ConfigCallBackWrapper","配置信息onStop");
        // Unregisters itself from inside its own callback; registering the same instance again
        // re-arms it for another run.
        BLEManager.unregisterSyncConfigCallBack(this);
    }

    @Override
    public void onSuccess() {
        DebugLog.d("配置信息onSuccess");
        MouldLogUtil.p(Constants.SYCN_PATH, "ConfigCallBackWrapper","配置信息onSuccess");
        BLEManager.unregisterSyncConfigCallBack(this);
    }

    @Override
    public void onFailed() {
        DebugLog.d("配置信息onFailed");
        MouldLogUtil.p(Constants.SYCN_PATH, "ConfigCallBackWrapper","配置信息onFailed");
        BLEManager.unregisterSyncConfigCallBack(this);
    }
}
