/*
 * Stands in for com.vallelia.ble.BLESpecialAPI of the fitness band maker's SDK, which cannot be
 * had. Own code written from the app's calls only: the old-data migration writes the bind state,
 * the function table and the last connected band into LocalDataManager's store.
 */
package com.vallelia.ble;

import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;

public class BLESpecialAPI {

    public static void setBindMacAddress(String mac) {
        LocalDataManager.prefs().edit().putString(LocalDataManager.BIND_MAC, mac).apply();
    }

    public static void setBind(boolean bind) {
        LocalDataManager.putBoolean(LocalDataManager.BIND, bind);
    }

    public static void saveSupportFunctionInfo(SupportFunctionInfo info) {
        LocalDataManager.put(LocalDataManager.FUNCTION_TABLE, info);
    }

    public static void saveLastConnectedDeviceInfo(BLEDevice device) {
        LocalDataManager.put(LocalDataManager.LAST_DEVICE, device);
    }
}
