/*
 * Tracks whether any activity of the app is visible by counting started minus stopped activities,
 * and flips GlobalParas.isForeground when that count moves between 0 and 1. On return to the
 * foreground it reconnects BLE if no device is connected. It also refreshes the weather when the
 * app stayed in the background for more than ten minutes, measured from a timestamp stored in
 * shared preferences when the last activity stopped.
 */
package com.vallelia.veryfitpro;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.WeatherHelper;

public class VeryFitProActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private VeryFitProActivityLifecycleCallbacks() {
    }

    private static VeryFitProActivityLifecycleCallbacks sLifecycleCallbacks;
    /**
     * Activities between onActivityStarted and onActivityStopped; 0 means the app is in the
     * background.
     */
    private static int count = 0;

    /**
     * Lazily creates one instance without synchronization; the application registers and
     * unregisters through this method, so both calls use the same object.
     */
    public static VeryFitProActivityLifecycleCallbacks getInstance() {
        if (sLifecycleCallbacks == null) {
            sLifecycleCallbacks = new VeryFitProActivityLifecycleCallbacks();
        }

        return sLifecycleCallbacks;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

        // Checked before the increment, so only the 0 to 1 step runs this block. Moving between
        // activities does not reach it, because the new activity starts before the old one stops
        // (1, 2, 1).
        if (count == 0) {
            //app back to foreground
            DebugLog.d(">>>>>>>>>>>>>>>>>>>" + "切到前台" + " " + " lifecycle");
            GlobalParas.isForeground = true;

            if (!BLEManager.isConnected()) {
                BLEManager.autoConnect();
            }
            long timeToBack = (long) SPUtils.get(TIME_TO_BACK, 0L);
            // The default of 0 means no background time was ever stored, so no weather fetch
            // happens. Example: left at t=0 ms and returned at t=660000 ms gives a difference of
            // 660000, which is more than 600000, so the weather is fetched.
            if(timeToBack>0){
                long currentTime = System.currentTimeMillis();
                long diffMins = 10 * 60 * 1000L;
                if (currentTime - timeToBack > diffMins) {
                    //超过10分钟获取天气
                    WeatherHelper.getWeather();
                }
            }
        }

        count++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    private static final String TIME_TO_BACK = "TIME_TO_BACK";

    @Override
    public void onActivityStopped(Activity activity) {

        count--;
        // Only the stop of the last visible activity brings the count back to 0.
        if (count == 0) {
            DebugLog.d(">>>>>>>>>>>>>>>>>>>" + "切到后台" + "  lifecycle" + activity);
            GlobalParas.isForeground = false;
            //记录切入后台的时间
            SPUtils.put(TIME_TO_BACK, System.currentTimeMillis());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
