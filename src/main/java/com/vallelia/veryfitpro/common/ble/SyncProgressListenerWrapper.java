/*
 * Logs sync progress events and, when any sync starts, deletes the FIRST_SYNC preference. After
 * that, any later check finds the key missing, not just one set to false.
 */
package com.vallelia.veryfitpro.common.ble;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.business.sync.ISyncProgressListener;

/**
 * 描述：同步进度回调
 */

public class SyncProgressListenerWrapper implements ISyncProgressListener {
    @Override
    public void onStart() {
        LogUtil.d("onStart");
        SPUtils.remove("FIRST_SYNC");
    }

    @Override
    public void onProgress(int i) {
        LogUtil.d("onProgress " + i);
    }

    @Override
    public void onSuccess() {
        LogUtil.d("onSuccess ");
    }

    @Override
    public void onFailed() {
        LogUtil.d("onFailed ");
    }

}
