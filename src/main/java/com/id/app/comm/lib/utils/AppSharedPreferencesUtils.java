package com.id.app.comm.lib.utils;

import android.content.Context;

import com.id.app.comm.lib.IdoApp;

/**
 * The user's profile, units, run targets and switches, kept in the app's one preferences store
 * (the same file as SPUtils and SharePreferenceUtils). Some values are shared with screens that
 * use the other two classes: the run voice tips ("SAVE_OPEN_TIPS_MUSIC") and the voice tip
 * frequency ("SAVE_FREQUENCY_SETTING") are written through SharePreferenceUtils.
 */
public class AppSharedPreferencesUtils {

    private static final String USER_GENDER = "USER_GENDER";
    private static final String USER_BIRTHDAY = "USER_BIRTHDAY";
    private static final String USER_HEIGHT = "USER_HEIGHT";
    private static final String USER_HEIGHT_BRITISH = "USER_HEIGHT_BRITISH";
    private static final String USER_WEIGHT = "USER_WEIGHT";
    private static final String USER_WEIGHT_BRITISH = "USER_WEIGHT_BRITISH";
    private static final String USER_WEIGHT_ST = "USER_WEIGHT_ST";
    private static final String USER_UNIT_TYPE = "USER_UNIT_TYPE";
    private static final String STRIDE = "STRIDE";
    private static final String RUN_STRIDE = "RUN_STRIDE";
    private static final String LANGUAGE = "LANGUAGE";
    private static final String TIME_MODE = "TIME_MODE";
    private static final String TOGGLE_SWITCH_STATE = "TOGGLE_SWITCH_STATE";
    private static final String LOG_SWITCH_STATE = "LOG_SWITCH_STATE";
    private static final String DEVICE_LOG_SWITCH_STATE = "DEVICE_LOG_SWITCH_STATE";
    private static final String IS_FLASH_DATA = "IS_FLASH_DATA";
    private static final String PHONE_VALUE = "PHONE_VALUE";
    private static final String BIND_DEVICE_ADDR_TEMP = "BIND_DEVICE_ADDR_TEMP";
    private static final String RETURN_TITLE = "RETURN_TITLE";
    private static final String RETURN_VALUE = "RETURN_VALUE";
    private static final String BRITISH_RETURN_VALUE = "BRITISH_RETURN_VALUE";
    private static final String TARGET_SETTING_TYPE = "TARGET_SETTING_TYPE";
    private static final String TARGET_SETTING_VALUE = "TARGET_SETTING_VALUE";
    private static final String BRITISH_TARGET_SETTING_VALUE = "BRITISH_TARGET_SETTING_VALUE";
    private static final String LAST_STEP_COUNT = "LAST_STEP_COUNT";
    private static final String LAST_STEP_ITEM = "LAST_STEP_ITEM";
    private static final String LAST_STEP_DISTANCE = "LAST_STEP_DISTANCE";
    private static final String LAST_STEP_CAL = "LAST_STEP_CAL";
    /**
     * Written by the run settings dialog through SharePreferenceUtils.
     */
    private static final String SAVE_OPEN_TIPS_MUSIC = "SAVE_OPEN_TIPS_MUSIC";
    /**
     * Written by FrequencySettingActivity through SharePreferenceUtils (FrequencySetting as JSON).
     */
    private static final String SAVE_FREQUENCY_SETTING = "SAVE_FREQUENCY_SETTING";

    /**
     * Gender code 1 is female (the person-info screens seed 165 cm and 50 kg for it).
     */
    private static final int FEMALE = 1;

    private static AppSharedPreferencesUtils instance;

    private AppSharedPreferencesUtils() {
    }

    public static synchronized AppSharedPreferencesUtils getInstance() {
        if (instance == null) {
            instance = new AppSharedPreferencesUtils();
        }
        return instance;
    }

    /**
     * Called by the application; sets IdoApp's context when it is not set yet.
     */
    public void init(Context context) {
        if (IdoApp.getAppContext() == null && context != null) {
            IdoApp.init(context, null);
        }
    }

    private static int getInt(String key, int def) {
        return (Integer) SPUtils.get(key, def);
    }

    private static float getFloat(String key, float def) {
        return (Float) SPUtils.get(key, def);
    }

    private static boolean getBoolean(String key, boolean def) {
        return (Boolean) SPUtils.get(key, def);
    }

    private static String getString(String key, String def) {
        return (String) SPUtils.get(key, def);
    }

    // ---- user ----

    public int getUserGender() {
        return getInt(USER_GENDER, 0);
    }

    /**
     * Year of birth; 1990 when none was saved.
     */
    public int getUserBirthday() {
        return getInt(USER_BIRTHDAY, 1990);
    }

    public int getUserHeight() {
        return getInt(USER_HEIGHT, 170);
    }

    public void setUserHeight(int height) {
        SPUtils.put(USER_HEIGHT, height);
    }

    /**
     * Height in inches.
     */
    public int getUserHeightBritish() {
        return getInt(USER_HEIGHT_BRITISH, 67);
    }

    public void setUserHeightBritish(int heightInch) {
        SPUtils.put(USER_HEIGHT_BRITISH, heightInch);
    }

    /**
     * Weight in kg; 65 when none was saved.
     */
    public int getUserWeight() {
        return getInt(USER_WEIGHT, 65);
    }

    /**
     * Weight in kg; without a saved value 50 for gender 1 (female), 65 otherwise.
     */
    public int getUserWeight(int gender) {
        return getInt(USER_WEIGHT, gender == FEMALE ? 50 : 65);
    }

    public void setUserWeight(int weightKg) {
        SPUtils.put(USER_WEIGHT, weightKg);
    }

    /**
     * Weight in lb; 143 when none was saved.
     */
    public int getUserWeightBritish() {
        return getInt(USER_WEIGHT_BRITISH, 143);
    }

    /**
     * Weight in lb; without a saved value 110 for gender 1 (female), 143 otherwise.
     */
    public int getUserWeightBritish(int gender) {
        return getInt(USER_WEIGHT_BRITISH, gender == FEMALE ? 110 : 143);
    }

    public void setUserWeightBritish(int weightLb) {
        SPUtils.put(USER_WEIGHT_BRITISH, weightLb);
    }

    /**
     * Weight in stone; without a saved value 8 for gender 1 (female), 10 otherwise.
     */
    public int getUserWeightST(int gender) {
        return getInt(USER_WEIGHT_ST, gender == FEMALE ? 8 : 10);
    }

    public void setUserWeightST(int weightSt) {
        SPUtils.put(USER_WEIGHT_ST, weightSt);
    }

    /**
     * Unit system of the person-info screens: 1 metric, 2 British.
     */
    public int getUserUnitType() {
        return getInt(USER_UNIT_TYPE, 1);
    }

    public void setUserUnitType(int unitType) {
        SPUtils.put(USER_UNIT_TYPE, unitType);
    }

    // ---- device units ----

    /**
     * Walking stride in cm (0 when none was saved).
     */
    public int getStride() {
        return getInt(STRIDE, 0);
    }

    public void setStride(int stride) {
        SPUtils.put(STRIDE, stride);
    }

    /**
     * Running stride in cm (0 when none was saved).
     */
    public int getRunStride() {
        return getInt(RUN_STRIDE, 0);
    }

    public void setRunStride(int stride) {
        SPUtils.put(RUN_STRIDE, stride);
    }

    /**
     * The band's language code (0 when none was chosen).
     */
    public int getLanguage() {
        return getInt(LANGUAGE, 0);
    }

    public void setLangeuage(int language) {
        SPUtils.put(LANGUAGE, language);
    }

    /**
     * Time mode sent to the band: 0 follow the phone, 1 24-hour, 2 12-hour.
     */
    public int getTimemode() {
        return getInt(TIME_MODE, 0);
    }

    public void setTimemode(int timeMode) {
        SPUtils.put(TIME_MODE, timeMode);
    }

    // ---- switches ----

    /**
     * Master switch of the notification reminders.
     */
    public boolean getToggleSwitchState() {
        return getBoolean(TOGGLE_SWITCH_STATE, false);
    }

    public void setToggleSwitchState(boolean on) {
        SPUtils.put(TOGGLE_SWITCH_STATE, on);
    }

    public boolean getLogSwitchState() {
        return getBoolean(LOG_SWITCH_STATE, false);
    }

    public void setLogSwitchState(boolean on) {
        SPUtils.put(LOG_SWITCH_STATE, on);
    }

    public void setDeviceLogSwitchState(boolean on) {
        SPUtils.put(DEVICE_LOG_SWITCH_STATE, on);
    }

    public void setIsFlashData(boolean flash) {
        SPUtils.put(IS_FLASH_DATA, flash);
    }

    /**
     * Delay of the call reminder, in seconds (3 when none was saved).
     */
    public int getPhoneValue() {
        return getInt(PHONE_VALUE, 3);
    }

    public void setPhoneValue(int delay) {
        SPUtils.put(PHONE_VALUE, delay);
    }

    public void setBindDeviceAddrTemp(String address) {
        SPUtils.put(BIND_DEVICE_ADDR_TEMP, address);
    }

    // ---- run targets ----

    public int getReturnTitle() {
        return getInt(RETURN_TITLE, 0);
    }

    public void setReturnTitle(int title) {
        SPUtils.put(RETURN_TITLE, title);
    }

    public String getReturnValue() {
        return getString(RETURN_VALUE, "");
    }

    public void setReturnValue(String value) {
        SPUtils.put(RETURN_VALUE, value);
    }

    public String getBritishReturnValue() {
        return getString(BRITISH_RETURN_VALUE, "");
    }

    public void setBritishReturnValue(String value) {
        SPUtils.put(BRITISH_RETURN_VALUE, value);
    }

    /**
     * 0 distance, 1 time, 2 calories.
     */
    public int getTargetSettingType() {
        return getInt(TARGET_SETTING_TYPE, 0);
    }

    public void setTargetSettingType(int type) {
        SPUtils.put(TARGET_SETTING_TYPE, type);
    }

    public String getTargetSettingValue() {
        return getString(TARGET_SETTING_VALUE, "");
    }

    public void setTargetSettingValue(String value) {
        SPUtils.put(TARGET_SETTING_VALUE, value);
    }

    public String getBritishTargetSettingValue() {
        return getString(BRITISH_TARGET_SETTING_VALUE, "");
    }

    public void setBritishTargetSettingValue(String value) {
        SPUtils.put(BRITISH_TARGET_SETTING_VALUE, value);
    }

    /**
     * Run voice tips on (default) or off; the run settings dialog writes this key through
     * SharePreferenceUtils.
     */
    public boolean getOpenTipsMusic() {
        return getBoolean(SAVE_OPEN_TIPS_MUSIC, true);
    }

    public void setOpenTipsMusic(boolean open) {
        SPUtils.put(SAVE_OPEN_TIPS_MUSIC, open);
    }

    /**
     * The voice tip frequency as JSON, "" when none was saved.
     */
    public String getFrequencySetting() {
        return getString(SAVE_FREQUENCY_SETTING, "");
    }

    // ---- last step record handed to a fitness platform ----

    public int getLastStepCount() {
        return getInt(LAST_STEP_COUNT, 0);
    }

    public void setLastStepCount(int count) {
        SPUtils.put(LAST_STEP_COUNT, count);
    }

    public int getLastStepItem() {
        return getInt(LAST_STEP_ITEM, 0);
    }

    public void setLastStepItem(int item) {
        SPUtils.put(LAST_STEP_ITEM, item);
    }

    public float getLastStepDistance() {
        return getFloat(LAST_STEP_DISTANCE, 0f);
    }

    public void setLastStepDistance(float distance) {
        SPUtils.put(LAST_STEP_DISTANCE, distance);
    }

    public float getLastStepCal() {
        return getFloat(LAST_STEP_CAL, 0f);
    }

    public void setLastStepCal(float cal) {
        SPUtils.put(LAST_STEP_CAL, cal);
    }
}
