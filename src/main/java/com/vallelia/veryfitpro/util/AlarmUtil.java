/*
 * Maps alarm types to display texts and drawables. getAlarmSupportTypes reads eight support flags
 * from the device's SupportFunctionInfo in a fixed order and returns the indices of the flags that
 * are set. getAlarmText uses those indices to pick entries from the alarmType string array, so
 * that array's order must match the flag order. setAlaryTypeIdByAlarmText finds a text's position
 * in a given list. The two setAlarmIcon overloads map a text or an index from 0 to 7 to a
 * drawable, with a generic icon as fallback.
 */
package com.vallelia.veryfitpro.util;

import android.app.Activity;

import com.id.app.comm.lib.utils.NumUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;

public class AlarmUtil {
    public static String[] getAlarmText(Activity activity) {
        String[] alarms = getAlarmTexts(activity);
        for (int i = 0; i < alarms.length; i++) {
            DebugLog.d("闹钟原本类型：" + alarms[i]);
        }
        // Each supported index picks the matching entry of the full text array; for example,
        // supported types {0,2,7} give three texts taken from entries 0, 2 and 7.
        int alarms_item[] = getAlarmSupportTypes();
        DebugLog.d("alarmSupportTypes长度：" + alarms_item.length);
        String[] customAlarms = new String[alarms_item.length];
        for (int i = 0; i < alarms_item.length; i++) {
            customAlarms[i] = alarms[alarms_item[i]];
        }
        for (int i = 0; i < customAlarms.length; i++) {
            DebugLog.d("闹钟支持的类型" + alarms_item[i] + ",类型值：" + customAlarms[i]);
        }
        return customAlarms;
    }

    /**
     * Returns the position of the last match, or -1 if there is none. When the list comes from
     * getAlarmText, this is a position in the filtered list, not the type index 0–7.
     */
    public static int setAlaryTypeIdByAlarmText(Activity activity, String[] mAlarmText, String text) {
        int mAlarmTypeId = -1;
        for (int i = 0; i < mAlarmText.length; i++) {
            if (text.equals(mAlarmText[i])) {
                mAlarmTypeId = i;
            }
        }
        return mAlarmTypeId;
    }

    /**
     * Compares against the first eight entries of the full alarmType array, so that array needs at
     * least eight entries; a text that matches none of them gets the generic icon.
     */
    public static int setAlarmIcon(Activity activity, String type) {
        String[] alarms = getAlarmTexts(activity);
        if (type.equals(alarms[0])) {
            return R.drawable.device_alarm_wakeup;
        } else if (type.equals(alarms[1])) {
            return R.drawable.device_alarm_sleep;
        } else if (type.equals(alarms[2])) {
            return R.drawable.device_alarm_sport;
        } else if (type.equals(alarms[3])) {
            return R.drawable.device_alarm_pill;
        } else if (type.equals(alarms[4])) {
            return R.drawable.device_alarm_dating;
        } else if (type.equals(alarms[5])) {
            return R.drawable.device_alarm_together;
        } else if (type.equals(alarms[6])) {
            return R.drawable.device_alarm_meeting;
        } else if (type.equals(alarms[7])) {
            return R.drawable.device_alarm_customize;
        }
        return R.drawable.alarm_icon;
    }


    public static int[] getAlarmSupportTypes() {
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        // With no support info from the device, the result is an empty array, so getAlarmText also
        // returns an empty array.
        if(supportFunctionInfo == null){
            return new int[0];
        }
        // The position of each flag in this array defines its type index, and this order matches
        // the text array and the icon switch.
        Boolean[] alarms1 = {
                supportFunctionInfo.alarmWakeUp,
                supportFunctionInfo.alarmSleep,
                supportFunctionInfo.alarmSport,
                supportFunctionInfo.alarmMedicine,
                supportFunctionInfo.alarmDating,
                supportFunctionInfo.alarmParty,
                supportFunctionInfo.alarmMetting,
                supportFunctionInfo.alarmCustom
        };
        // Builds a comma-separated list of set indices: flags set at 0, 2 and 7 give "0,2,7,". The
        // trailing comma is then dropped, and the list is split and turned back into {0,2,7}.
        StringBuilder stringBuilder = new StringBuilder("");
        for (int i = 0; i < alarms1.length; i++) {
            DebugLog.d("闹钟类型，是否支持：" + (alarms1[i]));
            if (alarms1[i]) {
                stringBuilder.append(i + ",");
            }
        }
        // 没有支持的类型
        if (stringBuilder.length() == 0) {
            return new int[0];
        }

        String supportTypes = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        DebugLog.d("支持的类型=" + supportTypes);
        String[] stringArray = supportTypes.split(",");
        int[] intArray = new int[stringArray.length];
        for (int i = 0; i < stringArray.length; i++) {
            // NumUtil.isEmptyInt converts each piece back to an int.
            intArray[i] = NumUtil.isEmptyInt(stringArray[i]);
        }
        return intArray;
    }


    public static String[] getAlarmTexts(Activity activity) {
        return activity.getResources().getStringArray(R.array.alarmType);
    }


    /**
     * 设置闹钟图标
     */
    public static int setAlarmIcon(int alarm_type) {
        int alarm_icon;
        switch (alarm_type) {
            case 0:
                alarm_icon = R.drawable.device_alarm_wakeup;
                break;
            case 1:
                alarm_icon = R.drawable.device_alarm_sleep;

                break;
            case 2:
                alarm_icon = R.drawable.device_alarm_sport;
                break;
            case 3:
                alarm_icon = R.drawable.device_alarm_pill;
                break;
            case 4:
                alarm_icon = R.drawable.device_alarm_dating;
                break;
            case 5:
                alarm_icon = R.drawable.device_alarm_together;
                break;
            case 6:
                alarm_icon = R.drawable.device_alarm_meeting;
                break;
            case 7:
                alarm_icon = R.drawable.device_alarm_customize;
                break;
            default:
                alarm_icon = R.drawable.alarm_icon;
                break;
        }
        return alarm_icon;
    }
}
