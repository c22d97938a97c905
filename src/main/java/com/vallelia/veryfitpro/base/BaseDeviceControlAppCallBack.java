package com.vallelia.veryfitpro.base;

import com.vallelia.ble.callback.DeviceControlAppCallBack;

/**
 * A DeviceControlAppCallBack.ICallBack with empty methods, so a screen overrides only the band
 * events it handles.
 */
public class BaseDeviceControlAppCallBack implements DeviceControlAppCallBack.ICallBack {

    @Override
    public void onControlEvent(DeviceControlAppCallBack.DeviceControlEventType type) {
    }

    @Override
    public void onFindPhone(boolean start, long timeOutInMs) {
    }

    @Override
    public void onAntiLostNotice(boolean start, long timeOutInMs) {
    }

    @Override
    public void onOneKeySOS(boolean start, long timeOutInMs) {
    }
}
