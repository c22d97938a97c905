/*
 * Stands in for com.vallelia.ble.protocol.model.WeatherInfo of the fitness band maker's SDK (weather data), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class WeatherInfo {
    public int type;
    public int temp;
    public int max_temp;
    public int min_temp;
    public int humidity;
    public WeatherFutureInfo[] future;

    public static class WeatherFutureInfo {
        public int type;
        public int max_temp;
        public int min_temp;
    }

    @Override
    public String toString() {
        return "WeatherInfo" + new com.google.gson.Gson().toJson(this);
    }
}
