/*
 * Process-wide static flags and a cached app version bean, read and written by other classes with
 * no locking, plus a check of whether the installed package was built debuggable.
 */
package com.vallelia.veryfitpro;

import android.content.pm.ApplicationInfo;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.common.bean.AppVersionInfoBean;

public class GlobalParas {

    public static boolean isCustomization = true;

    public static boolean isRebootSyn = false;

    /**
     * default is foreground when app start
     */
    public static boolean isForeground = true;

    public static boolean isMonkey = false;

    public static boolean has_new_version_app = false;

    public static AppVersionInfoBean sAppVersionInfoBean = null;

    public static boolean isDebug() {
        try {
            ApplicationInfo info = IdoApp.getAppContext().getApplicationInfo();
            // The debuggable bit comes from the application's flags; any exception while getting
            // the application info yields false, so callers always get a plain boolean.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
