/*
 * Stands in for com.vallelia.ble.callback.OtherProtocolCallBack of the fitness band maker's SDK (callbacks of the newer settings), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.callback;

public class OtherProtocolCallBack {
    public enum SettingType {
        CALORIE_DISTANCE_GOAL, MENSTRUAL, MENSTRUAL_REMIND, SPO2_PARAM, PRESSURE_PARAM
    }

    public interface ICallBack {
        void onSuccess(SettingType type);

        void onFailed(SettingType type);
    }
}
