/*
 * Fetches weather for the stored location, converts it to the band's WeatherInfo, caches it as
 * JSON under "weather_data" and pushes it to the band when connected. sendWeather resends the
 * cached copy, and calls getWeather instead when nothing is cached. Both do nothing unless the
 * device supports weather and the weather switch is on.
 */
package com.vallelia.veryfitpro.util;

import android.text.TextUtils;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.WeatherInfo;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.WeatherBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.http.HttpClient;

public class WeatherHelper {
    /**
     * Latest converted result from getWeather. sendWeather reads the SPUtils copy rather than this
     * field.
     */
    private static WeatherInfo weatherInfo;

    public static void getWeather() {
        //更新天气
        if (LocalDataManager.getSupportFunctionInfo() == null || !LocalDataManager.getSupportFunctionInfo().weather || !LocalDataManager.getWeatherSwitch())
            return;
        // No stored location point means no request is made.
        String point = (String) SPUtils.get("POINT_KEY", "");
        if (TextUtils.isEmpty(point))
            return;
        //获取同步天气
        HttpClient.getInstance().getWeather(point, new IHttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.d("weather从服务器获取 ===> " + data);

                ResultBean<WeatherBean> weatherBeanResultBean = GsonUtil.fromJson(data, ResultBean.class, WeatherBean.class);
                // Parse failures and non-success results are routed to onFaild, which only logs,
                // so the cached weather stays unchanged.
                if (weatherBeanResultBean == null) {
                    this.onFaild(new HttpException("weatherBean is null"));
                    return;
                }
                // Only resultCode 1 counts as success; the logged message uses the separate code
                // field.
                if (weatherBeanResultBean.resultCode != 1) {
                    this.onFaild(new HttpException("code:" + weatherBeanResultBean.code));
                    return;
                }
                weatherInfo = weatherBeanToWeatherInfo(weatherBeanResultBean.data);
                SPUtils.put("weather_data", GsonUtil.toJson(weatherInfo));
                // The data is cached even when the band is disconnected, so sendWeather can push
                // it later.
                if (BleSdkWrapper.isConnected()) {
                    BleSdkWrapper.setWeatherData(weatherInfo);
                }
            }

            @Override
            public void onFaild(HttpException exp) {
                LogUtil.d(exp.getMessage());
                //error no process
            }
        });
    }

    public static void sendWeather() {
        if (LocalDataManager.getSupportFunctionInfo() != null && LocalDataManager.getSupportFunctionInfo().weather && LocalDataManager.getWeatherSwitch()) {
            String weatherJson = (String) SPUtils.get("weather_data", "");
            LogUtil.d("weather从本地器获取 ===> " + weatherJson);
            if (TextUtils.isEmpty(weatherJson)) {
                //获取天气
                getWeather();
                return;
            }
            WeatherInfo localWeather = GsonUtil.fromJson(weatherJson, WeatherInfo.class);
            if (BleSdkWrapper.isConnected()) {
                BleSdkWrapper.setWeatherData(localWeather);
            }
        }
    }

    /**
     * max_temp is never below the current temperature: maxTemp 25 with temp 27 gives 27. future
     * always has two slots; slots beyond the server's forecast list stay null, so one forecast
     * leaves future[1] null.
     */
    private static WeatherInfo weatherBeanToWeatherInfo(WeatherBean weatherBean) {
        WeatherInfo weatherInfo = new WeatherInfo();
        weatherInfo.humidity = weatherBean.humidity;
        weatherInfo.type = weatherBean.type;
        weatherInfo.max_temp = Math.max(weatherBean.maxTemp, weatherBean.temp);
        weatherInfo.min_temp = weatherBean.minTemp;
        weatherInfo.temp = weatherBean.temp;
        weatherInfo.future = new WeatherInfo.WeatherFutureInfo[2];
        for (int i = 0; i < weatherInfo.future.length; i++) {
            if (i < weatherBean.futureWeatherInfo.size()) {
                WeatherBean.FutureWeatherInfo futureWeatherInfo = weatherBean.futureWeatherInfo.get(i);
                WeatherInfo.WeatherFutureInfo futureInfo = new WeatherInfo.WeatherFutureInfo();
                futureInfo.max_temp = futureWeatherInfo.maxTemp;
                futureInfo.min_temp = futureWeatherInfo.minTemp;
                futureInfo.type = futureWeatherInfo.type;
                weatherInfo.future[i] = futureInfo;
            }
        }
        LogUtil.d(weatherInfo);
        return weatherInfo;
    }
}
