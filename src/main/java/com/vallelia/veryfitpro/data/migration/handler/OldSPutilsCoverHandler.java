/*
 * Copies a fixed list of preference entries from the old store, read through SPOldUtils, into the
 * current store, written through SPUtils, under the same key strings. The single static method
 * reads and writes each key in turn with no branching and keeps no state of its own. All it
 * carries is the key list and the default passed with each read, whose literal type (boolean, int,
 * long or String) is the type that entry is expected to hold.
 */
package com.vallelia.veryfitpro.data.migration.handler;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.data.migration.old.utils.SPOldUtils;

/**
 * <p>
 * this is to handler old version of sp utils migration
 **/
public class OldSPutilsCoverHandler implements Constants {

    /**
     * Each line is an independent read-then-write, and nothing checks whether the old store
     * actually held the key. An absent key is still written to the new store, using whatever
     * SPOldUtils.get yields for the given default. Key strings are matched exactly as written,
     * including case and spelling, so an edited key reads a different entry.
     */
    public static void handlerSPUtilData() {
        SPUtils.put("agreed_user_agreement", SPOldUtils.get("agreed_user_agreement", false));
        SPUtils.put("DEVICE_ID", SPOldUtils.get("DEVICE_ID", 0));
        SPUtils.put("isFirstScanFail", SPOldUtils.get("isFirstScanFail", false));
        SPUtils.put("IS_FORBID", SPOldUtils.get("IS_FORBID", false));
        SPUtils.put("DFU_MODEL", SPOldUtils.get("DFU_MODEL", false));
        SPUtils.put("DEVICE_NAME", SPOldUtils.get("DEVICE_NAME", ""));
        SPUtils.put("FIRST_BIND", SPOldUtils.get("FIRST_BIND", false));
        SPUtils.put("first_bind_setting", SPOldUtils.get("first_bind_setting", false));
        SPUtils.put("DEVICE_NAME", SPOldUtils.get("DEVICE_NAME", ""));
        SPUtils.put("IS_CM", SPOldUtils.get("IS_CM", false));
        // Unit settings default to 0x01 rather than 0, so a missing weight or temperature unit is
        // written as 1.
        SPUtils.put("WEIGHT_UNIT", SPOldUtils.get("WEIGHT_UNIT", 0x01));
        SPUtils.put("TEMPERATURE_UNIT", SPOldUtils.get("TEMPERATURE_UNIT", 0x01));

        SPUtils.put("is_first_bind", SPOldUtils.get("is_first_bind", false));
        SPUtils.put("MAP_SOUCE_KEY", SPOldUtils.get("MAP_SOUCE_KEY", 0));
        SPUtils.put("COUNTRY_KEY", SPOldUtils.get("COUNTRY_KEY", ""));
        SPUtils.put("POINT_KEY", SPOldUtils.get("POINT_KEY", ""));

        SPUtils.put("has_set_stride", SPOldUtils.get("has_set_stride", false));
        SPUtils.put("update_version", SPOldUtils.get("update_version", ""));

        SPUtils.put("weather_data", SPOldUtils.get("weather_data", ""));
        SPUtils.put("date", SPOldUtils.get("date", ""));
        SPUtils.put("downloadFailed", SPOldUtils.get("downloadFailed", false));

        SPUtils.put("strava_access_token", SPOldUtils.get("strava_access_token", ""));
        // The result is cast to long so the upload time reaches SPUtils.put as a long, in line
        // with the 0L default.
        SPUtils.put("strava_last_upload_time", (long) SPOldUtils.get("strava_last_upload_time", 0L));
        SPUtils.put("notification_status", SPOldUtils.get("notification_status", false));
        SPUtils.put("agps_update_mode", SPOldUtils.get("agps_update_mode", 0x00));
        SPUtils.put("agps_update_time", SPOldUtils.get("agps_update_time", 0L));
        SPUtils.put("TIME_BACK", SPOldUtils.get("TIME_BACK", 0L));

        SPUtils.put("uploadDbName", SPOldUtils.get("uploadDbName", ""));
        SPUtils.put("googlefit", SPOldUtils.get("googlefit", 0));
        SPUtils.put("ISSYN_DATA", SPOldUtils.get("ISSYN_DATA", false));
        SPUtils.put("LAST_SYS_TIME", SPOldUtils.get("LAST_SYS_TIME", 0L));

        SPUtils.put("IS_AUTO_LOGIN", SPOldUtils.get("IS_AUTO_LOGIN", false));
        SPUtils.put("IS_FACEBOOK_LOGIN", SPOldUtils.get("IS_FACEBOOK_LOGIN", false));

        SPUtils.put("pwdKey", SPOldUtils.get("pwdKey", ""));
        SPUtils.put("emailKey", SPOldUtils.get("emailKey", ""));
        SPUtils.put("OPENID", SPOldUtils.get("OPENID", ""));
        SPUtils.put("TOKEN", SPOldUtils.get("TOKEN", ""));
        SPUtils.put("COUNTRY_CODE_KEY", SPOldUtils.get("COUNTRY_CODE_KEY", ""));

        SPUtils.put("DEVICE_ID_KEY", SPOldUtils.get("DEVICE_ID_KEY", ""));

        SPUtils.put("UPLOAD_LAST_DATE_KEY", SPOldUtils.get("UPLOAD_LAST_DATE_KEY", ""));
        SPUtils.put("SHRINK_BLOODPRESSURE", SPOldUtils.get("SHRINK_BLOODPRESSURE", 0));
        SPUtils.put("DIASTOLIC_BLOODPRESSURE", SPOldUtils.get("DIASTOLIC_BLOODPRESSURE", 0));

        SPUtils.put("FISRT_BIND", SPOldUtils.get("FISRT_BIND", false));
        SPUtils.put("BALANCE_DEVICE", SPOldUtils.get("BALANCE_DEVICE", ""));
        SPUtils.put("WEIGHT_TYPE", SPOldUtils.get("WEIGHT_TYPE", 0));

        SPUtils.put("BLE_CAMERA_MODE_KEY", SPOldUtils.get("BLE_CAMERA_MODE_KEY", false));

        SPUtils.put("agps_file_download_url", SPOldUtils.get("agps_file_download_url", ""));
        SPUtils.put("IS_RESOVLER_CONFIG_KEY", SPOldUtils.get("IS_RESOVLER_CONFIG_KEY", false));
        // The brightness level defaults to -1 rather than 0, so a missing level is written as -1.
        SPUtils.put("BRIGHTNESS_LEVEL_KEY", SPOldUtils.get("BRIGHTNESS_LEVEL_KEY", -1));
        // The key contains a space after the underscore. It is used exactly as written in both
        // calls, so the two strings must stay identical.
        SPUtils.put("UPDATE_ DEVICE", SPOldUtils.get("UPDATE_ DEVICE", 0L));

        SPUtils.put("CHANGE_TIME_ING", SPOldUtils.get("CHANGE_TIME_ING", false));

        SPUtils.put("languageKey", SPOldUtils.get("languageKey", 0));
        SPUtils.put("IS_FIRST_SETTING", SPOldUtils.get("IS_FIRST_SETTING", false));
        SPUtils.put("SHORT_CUT_LAST_INDEX", SPOldUtils.get("SHORT_CUT_LAST_INDEX", 0X01));

        SPUtils.put("IS_FIRST_SETTING", SPOldUtils.get("IS_FIRST_SETTING", false));
        // Unlike most boolean entries this one defaults to true, so a missing entry is written as
        // true; isFirstInMyselfFragment below works the same way.
        SPUtils.put("isSavePwd", SPOldUtils.get("isSavePwd", true));
        SPUtils.put("LOG_COLLECTE_STR", SPOldUtils.get("LOG_COLLECTE_STR", false));

        SPUtils.put("uploadTime", SPOldUtils.get("uploadTime", ""));
        SPUtils.put("IS_SHOW_BACK_UP_DIALOG_KEY", SPOldUtils.get("IS_SHOW_BACK_UP_DIALOG_KEY", false));

        SPUtils.put("isFirstInMyselfFragment", SPOldUtils.get("isFirstInMyselfFragment", true));
        SPUtils.put("headPhoto", SPOldUtils.get("headPhoto", ""));

        SPUtils.put("INTELLIGENT_REMIND_STATE", SPOldUtils.get("INTELLIGENT_REMIND_STATE", false));
        SPUtils.put("BALANCE_USER_ID", SPOldUtils.get("BALANCE_USER_ID", ""));

        SPUtils.put("IS_FIRST_SELECT_WEIGHT", SPOldUtils.get("IS_FIRST_SELECT_WEIGHT", false));

        SPUtils.put("OPENID", SPOldUtils.get("OPENID", ""));
        SPUtils.put("TOKEN", SPOldUtils.get("TOKEN", ""));
    }
}
