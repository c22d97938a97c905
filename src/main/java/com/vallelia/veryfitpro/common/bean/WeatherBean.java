/*
 * Current weather with type, temperature, range and humidity, plus a list of forecast entries that
 * each hold only a type and a temperature range.
 */
package com.vallelia.veryfitpro.common.bean;

import java.util.List;

public class WeatherBean {

    public int type;//天气类型
    public int temp;//当前温度
    public int minTemp;//最低温度
    public int maxTemp;//最高温度
    public int humidity;//湿度
    public List<FutureWeatherInfo> futureWeatherInfo;



    public static class FutureWeatherInfo{
        public int type;//天气类型
        public int minTemp;//最低温度
        public int maxTemp;//最高温度

    }

}
