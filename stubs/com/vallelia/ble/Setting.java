/*
 * Part of the stand-in for the fitness band maker's SDK (com.vallelia.ble), which cannot be had:
 * the kinds of setting the app sends to the band, each with the callback type that answers it
 * (SettingCallBack or OtherProtocolCallBack). Also the key under which LocalDataManager keeps it.
 */
package com.vallelia.ble;

import com.vallelia.ble.callback.OtherProtocolCallBack;
import com.vallelia.ble.callback.SettingCallBack;

enum Setting {
    TIME, GOAL, ALARM, UNIT, USER_INFO, LONG_SIT, HEART_RATE_INTERVAL, HEART_RATE_MODE, NOT_DISTURB,
    SCREEN_BRIGHTNESS, UP_HAND_GESTURE, DISPLAY_MODE, DIAL_PLATE, SHORT_CUT, QUICK_SPORT_MODE,
    SPORT_MODE_SORT, ANTI_LOST, FIND_PHONE_SWITCH, WEATHER_SWITCH, MUSIC_SWITCH, WEATHER_DATA, GPS_HOT_PARA,
    CALORIE_DISTANCE_GOAL(true), MENSTRUAL(true), MENSTRUAL_REMIND(true), SPO2_PARAM(true), PRESSURE_PARAM(true);

    /** Answered on OtherProtocolCallBack rather than SettingCallBack. */
    final boolean other;

    Setting() {
        this(false);
    }

    Setting(boolean other) {
        this.other = other;
    }

    SettingCallBack.SettingType settingType() {
        return SettingCallBack.SettingType.valueOf(name());
    }

    OtherProtocolCallBack.SettingType otherType() {
        return OtherProtocolCallBack.SettingType.valueOf(name());
    }
}
