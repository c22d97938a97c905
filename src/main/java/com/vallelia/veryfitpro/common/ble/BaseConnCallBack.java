/*
 * Default connection listener that writes each BLE connection event to the BLE info log file.
 * Success and a broken link both refresh the notification through NotificationHelper, so it
 * follows the connection state. Other events only log, and the bind-status and retry events do
 * nothing; subclasses can override single events.
 */
package com.vallelia.veryfitpro.common.ble;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.ble.bluetooth.connect.ConnectFailedReason;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.callback.ConnectCallBack;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.util.NotificationHelper;

public class BaseConnCallBack implements ConnectCallBack.ICallBack {

    @Override
    public void onConnectStart() {
        // The instance's toString is appended so the log shows which listener got the event.
        LogUtil.dAndSave("onConnectStart " + this.toString(), Constants.BLE_INFO_PATH);
    }

    @Override
    public void onConnecting() {
        LogUtil.dAndSave("onConnecting " + this.toString(), Constants.BLE_INFO_PATH);
    }

    @Override
    public void onConnectSuccess() {
        LogUtil.dAndSave("onConnectSuccess" + this.toString(), Constants.BLE_INFO_PATH);
        NotificationHelper.getInstance().setNotify();
    }

    @Override
    public void onConnectFailed(ConnectFailedReason reason) {
        LogUtil.dAndSave("onConnectFailed", Constants.BLE_INFO_PATH);
    }

    @Override
    public void onConnectBreak() {
        LogUtil.dAndSave("onConnectBreak", Constants.BLE_INFO_PATH);
        NotificationHelper.getInstance().setNotify();
    }

    @Override
    public void onInDfuMode(BLEDevice inDfuDevice) {
        // Expects a non-null device, since its toString is called.
        LogUtil.dAndSave("onInDfuMode:" + inDfuDevice.toString(), Constants.BLE_INFO_PATH);
    }

    @Override
    public void onInitCompleted() {
        LogUtil.dAndSave("onInitCompleted",Constants.BLE_INFO_PATH);
    }

    @Override
    public void onDeviceInNotBindStatus() {
    }

    @Override
    public void onRetry(int times) {
    }
}
