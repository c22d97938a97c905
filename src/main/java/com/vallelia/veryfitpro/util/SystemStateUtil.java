/*
 * Reads two pieces of system state: whether the GPS location provider is enabled, and the status
 * bar's height in pixels.
 */
package com.vallelia.veryfitpro.util;

import android.content.Context;
import android.location.LocationManager;

import com.id.app.comm.lib.IdoApp;

/**
 * Describe:一些系统状态获取工具类
 */

public class SystemStateUtil {

    /**
     * 是否开启GPS
     */
    public static boolean isOpenGPS(Context context) {
        // A null context counts as GPS off; only the GPS provider is checked, not network
        // location.
        if (context == null) return false;
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // 通过GPS卫星定位
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 获取状态栏高度的方法
     */
    public static int getStateBarHeight() {

        Context context = IdoApp.getAppContext();
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the framework has no such dimension, leaving result at 0
        // for the fallback below.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        // 获取不到时用默认值替代
        if (result == 0) {
            // Falls back to 20 dp rounded up; at density 2.625 this gives ceil(52.5) = 53 pixels.
            result = (int) Math.ceil(20 * context.getResources().getDisplayMetrics().density);
        }
        return result;
    }

}
