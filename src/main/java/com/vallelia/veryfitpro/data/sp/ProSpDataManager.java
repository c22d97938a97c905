package com.vallelia.veryfitpro.data.sp;

import android.text.TextUtils;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.data.sp.bean.ProUserInfo;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Static accessors for user and backup values kept in shared preferences through SPUtils.
 */
public class ProSpDataManager {

    /**
     * The same key MineInfoHelper.saveUserInfo writes the user's JSON under.
     */
    private static final String USER_INFO_KEY = "USER_INFO_KEY";
    private static final String PRO_USER_INFO_KEY = "PRO_USER_INFO_KEY";
    private static final String DEVICE_BRIGHTNESS_LEVEL = "BRIGHTNESS_LEVEL_KEY";
    private static final String OLD_LOCAL_DATA_HAS_MIGRATED = "OLD_LOCAL_DATA_HAS_MIGRATED";
    private static final String LAST_HEALTH_DATA_UPLOAD_TIME = "LAST_HEALTH_DATA_UPLOAD_TIME";
    private static final String LAST_HEALTH_DATA_BACKUP_FILE_MD5 = "LAST_HEALTH_DATA_BACKUP_FILE_MD5";

    /**
     * Used for the maximum heart rate when no birth year is known (220 - 30).
     */
    private static final int DEFAULT_MAX_HEART_RATE = 190;

    /**
     * The stored user, or a new empty UserBean when none is stored or the stored text does not
     * parse. Never null; changes to it are kept only after MineInfoHelper.saveUserInfo.
     */
    public static UserBean getCurrentUserBean() {
        String json = (String) SPUtils.get(USER_INFO_KEY, "");
        UserBean userBean = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                userBean = GsonUtil.fromJson(json, UserBean.class);
            } catch (Exception e) {
                DebugLog.e("getCurrentUserBean: " + e);
            }
        }
        return userBean == null ? new UserBean() : userBean;
    }

    public static void saveUserInfo(ProUserInfo userInfo) {
        SPUtils.put(PRO_USER_INFO_KEY, GsonUtil.toJson(userInfo));
    }

    /**
     * The user's maximum heart rate, 220 minus the age in years, from the stored user's birth
     * year, else the birth year in the app preferences.
     */
    public static int getDeviceHeartRateValue() {
        int year = getCurrentUserBean().year;
        if (year <= 0) {
            year = AppSharedPreferencesUtils.getInstance().getUserBirthday();
        }
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        if (year <= 0 || year > currentYear) {
            return DEFAULT_MAX_HEART_RATE;
        }
        return 220 - (currentYear - year);
    }

    public static int getDeciveBrightnessLevle() {
        return (int) SPUtils.get(DEVICE_BRIGHTNESS_LEVEL, -1);
    }

    public static void setDeciveBrightnessLevle(int level) {
        SPUtils.put(DEVICE_BRIGHTNESS_LEVEL, level);
    }

    public static void setOldLocalDataHasMigrated(boolean migrated) {
        SPUtils.put(OLD_LOCAL_DATA_HAS_MIGRATED, migrated);
    }

    /**
     * Stores the time of the last health data upload as the text of the int array, e.g.
     * "[2026, 12, 17, 2, 30]".
     */
    public static void setLastHealthDataUploadTime(int[] uploadTime) {
        SPUtils.put(LAST_HEALTH_DATA_UPLOAD_TIME, Arrays.toString(uploadTime));
    }

    public static void saveLastHealthDataBackupFileMD5(String md5) {
        SPUtils.put(LAST_HEALTH_DATA_BACKUP_FILE_MD5, md5);
    }
}
