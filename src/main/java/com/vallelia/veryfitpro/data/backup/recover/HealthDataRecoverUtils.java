/*
 * Writes restore log lines, normal ones through p and errors through e, into the backup log folder
 * under one tag.
 */
package com.vallelia.veryfitpro.data.backup.recover;

import com.id.app.comm.lib.log.MouldLogUtil;

class HealthDataRecoverUtils {

    static void logP(String msg) {
        MouldLogUtil.p(HealthDataRecoverConstants.LOG_DIR_PATH, HealthDataRecoverConstants.LOG_TAG, msg);
    }

    static void logE(String msg) {
        MouldLogUtil.e(HealthDataRecoverConstants.LOG_DIR_PATH, HealthDataRecoverConstants.LOG_TAG, msg);
    }
}
