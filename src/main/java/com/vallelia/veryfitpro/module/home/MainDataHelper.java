/*
 * Converts app-side data for the home screen and the device protocol. It turns a distance value
 * divided by 1000 into the device's distance unit, copies a weather bean into the protocol's
 * WeatherInfo, and maps weather description text to an integer weather type. Every method is
 * static and keeps no state, so calls can come in any order.
 */
package com.vallelia.veryfitpro.module.home;

import android.text.TextUtils;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.ble.protocol.model.WeatherInfo;
import com.vallelia.veryfitpro.common.bean.WeatherBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.UnitUtil;

public class MainDataHelper {

    public static String getUnitStr() {
        return UnitUtil.getUnitStr();
    }

    /**
     * Divides the input by 1000, then converts kilometres to miles through UnitUtil unless the
     * device is set to kilometres; for example, 5000 gives 5.0, or its mile equivalent when miles
     * are set.
     */
    public static float getDistance(int cm) {
        return BleSdkWrapper.isDistUnitKm() ? (float) cm / 1000 : UnitUtil.km2mile((float) cm / 1000);
    }


    public static WeatherInfo WeatherBeanToWeatherInfo(WeatherBean weatherBean) {
        WeatherInfo info = new WeatherInfo();
        info.humidity = weatherBean.humidity;
        info.type = weatherBean.type;
        // Taking the larger of the forecast maximum and the current temperature keeps the sent
        // maximum from being below the current reading.
        info.max_temp = Math.max(weatherBean.maxTemp, weatherBean.temp);
        info.min_temp = weatherBean.minTemp;
        info.temp = weatherBean.temp;
        // Only two future days are sent; slots past the end of the bean's future list stay null,
        // and any further future entries are ignored.
        info.future = new WeatherInfo.WeatherFutureInfo[2];
        for (int i = 0; i < info.future.length; i++) {
            if (i < weatherBean.futureWeatherInfo.size()) {
                WeatherBean.FutureWeatherInfo futureWeatherInfo = weatherBean.futureWeatherInfo.get(i);
                WeatherInfo.WeatherFutureInfo futureInfo = new WeatherInfo.WeatherFutureInfo();
                futureInfo.max_temp = futureWeatherInfo.maxTemp;
                futureInfo.min_temp = futureWeatherInfo.minTemp;
                futureInfo.type = futureWeatherInfo.type;
                info.future[i] = futureInfo;
            }
        }
        LogUtil.d(info);
        return info;
    }

    /**
     * Returns 0 for null, empty or unmatched text. Exact matches are tried first, then substring
     * checks ordered so that longer phrases win over the characters they contain: text with the
     * thunder-shower phrase yields 18 before the shower (6) or rain (4) checks can match.
     */
    public static int weatherToType(String weather) {
        DebugLog.d("weather:" + weather);
        int type = 0;
        if (TextUtils.isEmpty(weather)) {
            return 0;
        } else if (weather.equals("晴")) {
            type = 1;
        } else if (weather.equals("阴")) {
            type = 3;
        } else if (weather.equals("雨夹雪")) {
            type = 8;
        } else if (weather.equals("台风")) {
            type = 9;
        } else if (weather.equals("清风") || weather.equals("有风") || weather.equals("微风") || weather.equals("和风")) {
            type = 15;
        } else if (weather.equals("冷")) {
            type = 14;
        } else if (weather.equals("热")) {
            type = 13;
        } else if (weather.equals("多云转晴")) {
            type = 19;
        } else if (weather.contains("沙尘暴") || weather.equals("扬沙") || weather.equals("浮尘")) {
            type = 10;
        } else if (weather.contains("雷阵雨")) {
            type = 18;
        } else if (weather.contains("暴雨")) {
            type = 5;
        } else if (weather.contains("阵雨")) {
            type = 6;
        } else if (weather.contains("雪")) {
            type = 7;
        } else if (weather.contains("雨")) {
            type = 4;
        } else if (weather.contains("云")) {
            type = 2;
        } else if (weather.contains("风")) {
            type = 16;
        } else if (weather.contains("霾") || weather.contains("雾")) {
            type = 17;
        }
        DebugLog.d("weatherType:" + type);
        return type;
    }
}
