/*
 * Stands in for com.vallelia.ble.callback.SettingCallBack of the fitness band maker's SDK (setting callbacks), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.callback;

public class SettingCallBack {
    public enum SettingType {
        TIME, GOAL, ALARM, UNIT, USER_INFO, LONG_SIT, HEART_RATE_INTERVAL, HEART_RATE_MODE, NOT_DISTURB,
        SCREEN_BRIGHTNESS, UP_HAND_GESTURE, DISPLAY_MODE, DIAL_PLATE, SHORT_CUT, QUICK_SPORT_MODE,
        SPORT_MODE_SORT, ANTI_LOST, FIND_PHONE_SWITCH, WEATHER_SWITCH, MUSIC_SWITCH, WEATHER_DATA, GPS_HOT_PARA,
        NOTICE
    }

    public interface ICallBack {
        void onSuccess(SettingType type, Object data);

        void onFailed(SettingType type);
    }
}
