package com.vallelia.veryfitpro.module.home;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallelia.ble.BLEManager;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.EventBusHelper;

/**
 * 蓝牙开关广播, registered by VeryFitProApp. When Bluetooth turns on, a bound band that is not
 * connected is connected again, and the screens hear it as message 300 (a scan waiting for
 * Bluetooth starts, the home page syncs).
 */
public class BleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        DebugLog.d("BleReceiver state:" + state);
        if (state == BluetoothAdapter.STATE_ON) {
            //蓝牙打开，自动重连
            if (BLEManager.isBind() && !BLEManager.isConnected()) {
                BLEManager.autoConnect();
            }
            EventBusHelper.post(300);
        }
    }
}
