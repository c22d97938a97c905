/*
 * Defines the app's storage directory paths as string constants, all built on one root path. The
 * root is resolved from the app context once, when the interface is first initialized, and every
 * other constant is concatenated from it or from LOG_PATH.
 */
package com.id.app.comm.lib.utils;

import com.id.app.comm.lib.IdoApp;

import java.io.File;

/**
 * Some constants end in a slash, such as CRASH_PATH, while others, such as INFO_PATH and BUG_PATH,
 * do not, so code that appends a file name must match the form of the constant it uses.
 */
public interface LogPath {

    /**
     * Prefers the external files directory and falls back to internal storage when that is null.
     * With no context the root is "", so INFO_PATH becomes just "/info". The value is fixed at
     * initialization, so a context set later does not change it.
     */
    static final String APP_ROOT_PATH =
            IdoApp.getAppContext() == null ? "" : (IdoApp.getAppContext().getExternalFilesDir(null) == null ? IdoApp.getAppContext().getFilesDir() : IdoApp.getAppContext().getExternalFilesDir(null)).getPath() + "/Demo Band";
    /**
     * 个人基本资料
     */
    static final String INFO_PATH = APP_ROOT_PATH + "/info";
    /**
     * 日志
     */
    static final String LOG_PATH = APP_ROOT_PATH + "/log";
    /**
     * 图片
     */
    static final String PIC_PATH = APP_ROOT_PATH + "/pic";
    /**
     * 图片分享
     **/
    static final String SHARE_PIC_PATH = APP_ROOT_PATH + "/share";
    /**
     * 缓存
     */
    static final String CACHE_PATH = APP_ROOT_PATH + "/cache";
    /**
     * 本地 local
     */
    static final String FILE_PATH = APP_ROOT_PATH + "/file/";
    /**
     * Crash日志
     */
    static final String CRASH_PATH = LOG_PATH + "/crash/";
    /**
     * 位置日志
     */
    static final String LOCATION_PATH = LOG_PATH + "/location/";
    /**
     * 天气日志
     */
    static final String WEATHER_PATH = LOG_PATH + "/weather/";
    /**
     * 手机获取到的位置
     */
    static final String WEATHERLOCATION_PATH = LOG_PATH + "/weather_location/";
    /**
     * 数据同步日志
     */
    static final String SYCN_PATH = LOG_PATH + "/sync/";
    /**
     * 设备升级日志
     */
    static final String DEVICE_UPDATE_PATH = LOG_PATH + "/device_update/";
    /**
     * APP 升級包
     */
    static final String APK_PATH = APP_ROOT_PATH + File.separator + "/apk/";
    /**
     * APP 意见反馈
     */
    static final String FEED_BACK_PATH = APP_ROOT_PATH + "/pictures";
    /**
     * APP BUG日志
     */
    static final String BUG_PATH = LOG_PATH + "/bug";
    /**
     * 通知
     */
    static final String NOTIFICATION_PATH = LOG_PATH + "/notification/";
    /**
     * 蓝牙信息日志
     */
    static final String BLE_INFO_PATH = LOG_PATH + "/ble/";

    /**
     * Sits under the root rather than under LOG_PATH.
     */
    static final String imageDir = APP_ROOT_PATH + "/DCIM/photo/";

    /**
     * google fit
     */
    static final String GOOGLEFIT_PATH = LOG_PATH + "/googlefit/";
    /**
     * Lives under the log directory, alongside GOOGLEFIT_PATH.
     */
    static final String THIRD_PLARTORM_PATH = LOG_PATH + "/thirdplatform/";

    /**
     * agps 更新
     */
    static final String AGPS_PATH = APP_ROOT_PATH + File.separator + "/agps/";
    /**
     * server
     */
    static final String SERVER_PATH = LOG_PATH + "/server/";

    /**
     * ble sdk 日志
     */
    static final String BLE_SDK_LOG_PATH = LOG_PATH + "/ble_sdk/";

}
