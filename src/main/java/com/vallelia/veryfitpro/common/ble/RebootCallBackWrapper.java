/*
 * Relays a device reboot outcome to an IDeviceSetView. It unregisters from BLEManager first on
 * either outcome, so each wrapper reports once. A failure is reported as an ACException with code
 * -1.
 */
package com.vallelia.veryfitpro.common.ble;

import com.accloud.service.ACException;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.RebootCallback;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;

public class RebootCallBackWrapper implements RebootCallback.ICallBack {
    IDeviceSetView iCallBack;

    /**
     * The view must be non-null, because both handlers call it without a check.
     */
    public RebootCallBackWrapper(IDeviceSetView iCallBack) {
        this.iCallBack = iCallBack;
    }

    @Override
    public void onSuccess() {
        BLEManager.unregisterRebootCallBack(this);
        iCallBack.success(true);
    }

    @Override
    public void onFailed() {
        BLEManager.unregisterRebootCallBack(this);
        iCallBack.error(new ACException(-1, "重启失败"));
    }
}
