/*
 * Holds the log tag and the file-system paths for the health-data backup upload. Logs go under the
 * library log path. Per-table JSON files are written into a json subfolder of a temp upload
 * directory beneath the app root, and the zip to upload sits next to that subfolder.
 */
package com.vallelia.veryfitpro.data.backup.upload;

import com.id.app.comm.lib.log.LogUtil;

class HealthDataUploadConstants {
    static final String LOG_TAG = "Backup_upload";
    static final String LOG_DIR_PATH = LogUtil.LOG_PATH + "/backup";

    static final String ZIP_DATA_FILE_NAME = "pro_health_data.zip";
    static final String DATA_DIR_PATH = LogUtil.APP_ROOT_PATH + "/temp/upload";
    /**
     * The zip lies directly in DATA_DIR_PATH, one level above JSON_FILE_PATH.
     */
    static final String ZIP_DATA_FILE_PATH = DATA_DIR_PATH + "/" + ZIP_DATA_FILE_NAME;

    static final String JSON_FILE_PATH = DATA_DIR_PATH + "/json";

    static final String HEALTH_SPORT_FILE_PATH = JSON_FILE_PATH + "/health_sport_data.json";
    static final String HEALTH_SLEEP_FILE_PATH = JSON_FILE_PATH + "/health_sleep_data.json";
    static final String HEALTH_HEART_RATE_FILE_PATH = JSON_FILE_PATH + "/health_heart_rate_data.json";
    static final String HEALTH_BLOOD_PRESSED_FILE_PATH = JSON_FILE_PATH + "/health_blood_pressed_data.json";

    static final String HEALTH_ACTIVITY_FILE_PATH = JSON_FILE_PATH + "/health_activity_data.json";
    static final String HEALTH_GPS_FILE_PATH = JSON_FILE_PATH + "/health_gps_data.json";

    static final String HEALTH_WEIGHT_FILE_PATH = JSON_FILE_PATH + "/health_weight_data.json";

    // 用于记录表信息文件
    static final String HEALTH_DATA_INFO_FILE_PATH = JSON_FILE_PATH + "/table_info.json";
}
