/*
 * Stands in for com.vallelia.ble.callback.ConnectCallBack of the fitness band maker's SDK (connection callbacks), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.callback;

import com.vallelia.ble.bluetooth.connect.ConnectFailedReason;
import com.vallelia.ble.bluetooth.device.BLEDevice;

public class ConnectCallBack {
    public interface ICallBack {
        void onConnectStart();

        void onConnecting();

        void onConnectSuccess();

        void onConnectFailed(ConnectFailedReason reason);

        void onConnectBreak();

        void onInDfuMode(BLEDevice device);

        void onInitCompleted();

        void onDeviceInNotBindStatus();

        void onRetry(int times);
    }
}
