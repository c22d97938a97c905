package com.id.app.comm.lib.log;

import android.util.Log;

/**
 * Logs of one module: each line goes to logcat under the module's tag and into the module's
 * folder (one file per day, see LogUtil.dAndSave).
 */
public class MouldLogUtil {

    /**
     * Progress line of a module.
     */
    public static void p(String dir, String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        LogUtil.save(dir, "[" + tag + "] " + msg);
    }

    /**
     * Error line of a module.
     */
    public static void e(String dir, String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        LogUtil.save(dir, "[" + tag + "][E] " + msg);
    }
}
