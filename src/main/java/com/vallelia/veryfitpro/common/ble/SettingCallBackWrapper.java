/*
 * Handles the reply to one BLE setting command. On success or failure it unregisters from
 * BLEManager and stops the inherited timer. It then either runs the optional RunnableComplete or
 * reports through the inherited success() or baseCallback.error(). When a RunnableComplete is set
 * it replaces that reporting, so a task chain continues whatever the outcome.
 */
package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.SettingCallBack;
import com.vallelia.veryfitpro.common.task.RunnableComplete;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;

public class SettingCallBackWrapper extends TimeOutCallback implements SettingCallBack.ICallBack {
    public SettingCallBackWrapper(IDeviceSetView iDeviceSetView) {
        super(iDeviceSetView);
    }

    public SettingCallBackWrapper() {
        super();
    }
    private RunnableComplete runnableComplete;

    /**
     * Returns this so it can be chained after the constructor; it must be set before the reply
     * arrives to take effect.
     */
    public SettingCallBackWrapper setRunnableComplete(RunnableComplete runnableComplete) {
        this.runnableComplete = runnableComplete;
        return this;
    }

    @Override
    public void onSuccess(SettingCallBack.SettingType settingType, Object o) {
        BLEManager.unregisterSettingCallBack(this);
        removeTimer();
        if (runnableComplete != null) {
            runnableComplete.runFinish();
        } else {
            success();
        }
    }

    @Override
    public void onFailed(SettingCallBack.SettingType type) {
        BLEManager.unregisterSettingCallBack(this);
        removeTimer();
        if (runnableComplete != null) {
            runnableComplete.runFinish();
        } else {
            // Without a base callback the failure is dropped.
            if (baseCallback == null) {
                return;
            }
            baseCallback.error(new Exception("设置失败" + type));
        }
    }

    @Override
    protected void timeOut() {
        // On timeout the completion still runs, so a task chain is not stalled; without one,
        // nothing is reported.
        if (runnableComplete != null) {
            runnableComplete.runFinish();
        }
        BleSdkWrapper.unregisterSettingCallBack(this);
    }
}
