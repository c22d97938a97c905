/*
 * Exposes one shared instance with a typed getter and setter for each key in a legacy preference
 * store named "veryfit_multi_app". getInstance creates the object lazily, and init passes the
 * store name to the CommonPreferences superclass. All reads and writes go through the inherited
 * setValue and getValue, and each getter supplies its own default for a missing key. BleDevice and
 * ConfigGPS values are stored as Gson JSON strings and decoded by getTargetValue. clearData and
 * onkeyReset write fixed default values back over groups of keys.
 */
package com.vallelia.veryfitpro.data.migration.old.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.fitness.data.BleDevice;
import com.google.gson.Gson;
import com.vallelia.ble.gps.model.ConfigGPS;

@Deprecated
public class OldDeviceSpUtils extends CommonPreferences {

    /**
     * Store name handed to the superclass in init; data saved under any other name would not be
     * visible here.
     */
    private static final String SP_NAME = "veryfit_multi_app";


    /**
     * These string values are the keys actually persisted. Changing one means values already saved
     * under the old key can no longer be found.
     */
    private static final String DEVICE_NAME= "device.name";
    private static final String UUID = "device_uuid";
    private static final String FUNTION_INFOS = "FUNTION_INFOS";
    private static final String BIND_CODE= "BIND_CODE";
    // 语言  12小时制
    public static final String LANGUAGE_KEY = "LANGUAGE_KEY";
    public static final String SPORT_MODE = "SPORT_MODE";
    public static final String TIME_FORMAT_KEY = "TIME_FORMAT_KEY";
    private static final String SAVE_TIME = "SAVE_TIME";
    private static final String BIND_CMD_REMOVE_HANDLE= "BIND_CMD_REMOVE_HANDLE";
    // 是否已经绑定
    private static final String ISBIND = "isbind";
    // 实时天气开关
    private static final String WEATHER_SWITCH ="WEATHER_SWITCH";
    // sos功能
    private static final String SOS = "sos";
    private static final String IS_REBOOT_CMD = "IS_REBOOT_CMD";
    private static final String IS_CAN_CONNECT = "iscan.connect";
    // 是否是第一次连接设备
    private static final String ISFIRST = "isfirsr";
    // 一周起始日
    private static final String WEEK_START_DAY = "WEEK_START_DAY";
    // 快捷端口
    private static final String Shortcut = "Shortcut";
    private static final String BIND_DEVICE_ADDR = "bind_device_addr";
    //表盘样式
    private String WatchDial ="WatchDial";
    // 步数数据时间偏差0时区
    private static final String SPORT_OFFSET_INDEX = "STEP_OFFSET_INDEX";
    // 心率等数据时间偏差0时区
    private static final String HEART_RATE_OFFSET_INDEX = "HEART_RATE_OFFSET_INDEX";
    private static final String  BLOOD_PRESSED_OFFSET_INDEX = "BLOOD_PRESSED_OFFSET_INDEX";
    //auth认证码
    private static final String BIND_AUTH_CODE = "BIND_AUTH_CODE";
    //清除缓存数据
    private static final String CLEAN_DATA = "CLEAN_DATA";
    //最大心率预警阀
    private static final String SET_MAX_HEART_RATE_EARLY_WARNING = "SET_MAX_HEART_RATE_EARLY_WARNING";
    //绑定设备命令是否下发成功
    private static final String SET_BIND_CMD_REQUEST_RESULT = "SET_BIND_CMD_REQUEST_RESULT";
    //设置音乐控制的状态
    private static final String SET_MUSIC_CONTROL_STATUS = "SET_MUSIC_CONTROL_STATUS";
    //是否一键开启数据同步
    private static final String ONE_KEY_START_SYNC_ACTIVITY_DATA = "ONE_KEY_START_SYNC_ACTIVITY_DATA";
    //抬手动作
    private static final String NEW_UP_HAND_GESTRUE = "NEW_UP_HAND_GESTRUE";
    //重置抬手动作
    private static final String RESET_UP_HAND_GESTRUE = "RESET_UP_HAND_GESTRUE";
    //心率模式
    private static final String HEART_RATE_MODE = "HEART_RATE_MODE";
    private static final String SET_USER_INFO_AND_GOAL = "SET_USER_INFO_AND_GOAL";
    private static final String SUMMER_TIME = "SUMMER_TIME";
    private static final String SET_SCREEN_BRIGHTNESS = "SET_SCREEN_BRIGHTNESS";
    /**
     * Holds a JSON string made by Gson, not a plain value.
     */
    private static final String KEY_LAST_CONNECTED_DEVICE_INFO = "lastConnectedDeviceInfo";
    private static final String KEY_COLLECT_REBOOT_LOG = "isNeedCollectRebootLog";
    private static final String SET_CONFIG_GPS_PARA = "SET_CONFIG_GPS_PARA";
    private static final String LAST_STAT_DEVICE_INFO_TIME = "last_stat_device_info_time";
    private static final String STAT_DEVICE_INFO_SOURCE = "stat_device_info_source";
    private static final String KEY_MENSTRUATION = "MENSTRUATION";
    private static final String KEY_MENSTRUATION_REMIND = "MENSTRUATION_REMIND";
    private static final String KEY_CALORIE_DISTANCE_GOAL = "CALORIE_DISTANCE_GOAL";
    private static final String KEY_SPORT_MODE_SORT = "SPORT_MODE_SORT";

    /**
     * Lazily filled by getInstance and reused by every later call.
     */
    private static OldDeviceSpUtils instance;

    public static final OldDeviceSpUtils getInstance() {
        if (instance == null) {
            instance = new OldDeviceSpUtils();
        }
        return instance;
    }

   /**
    * getInstance builds the object without a Context, so the store name and Context are supplied
    * only here.
    */
   public void init(Context context) {
        super.init(context, SP_NAME);
    }



    /**
     * Resets only the bind flag, bound address, first-connection flag and sos flag; all other keys
     * keep their stored values.
     */
    public void clearData() {
        setIsBind(false);
        // Writes an empty string rather than removing the key, so getBindDeviceAddr afterwards
        // returns "", the same as its default.
        setBindDeviceAddr("");
        setIsFirst(true);
        setSos(false);
    }


    /**
     * Writes a default into most keys. Several match their getter defaults, such as week start 1,
     * weather switch true and bind-remove-handle true. Keys such as the blood-pressure offset,
     * screen brightness, summer time, reset-up-hand flag, GPS config and the stored device JSON
     * are not touched.
     */
    public void onkeyReset(){
        setBindDeviceAddr("");
        setLanguage(0);
        setTimeFormat(0);
        setBindCode(false);
        setDeviceName("");
        setUUid("");
        setFunctionInfos("");
        setSportMode("");
        setIsBindRemoveHande(true);
        setIsBind(false);
        setWeatherSwitch(true);
        setSos(false);
        setIsRebootCmd(false);
        setIsCanConnect(false);
        setIsFirst(true);
        setWeekStart(1);
        setShortcut("");
        setWatchDial("");
        setSportOffsetIndex(0);
        setHeartRateOffsetIndex(0);
        setSaveTime(0);
        setBindAuthCode("");
        setCleanData(false);
        setMaxHeartRateEarlyWarning("");
        setBindCmdRequestResult(false);
        setMusicControlStatus(false);
        setOneKeyStartSyncActivityData(false);
        setUpHandGestrue("");
        setHeartRateMode("");
        setUserInfoAndGoal(false);
    }


    public void setBindDeviceAddr(String address) {
        setValue(BIND_DEVICE_ADDR, address);
    }

    public String getBindDeviceAddr() {
        return getValue(BIND_DEVICE_ADDR, "");
    }

    public void setLanguage(int i) {
        setValue(LANGUAGE_KEY, i);
    }
    public int getLanguage(){
        return getValue(LANGUAGE_KEY, 0);
    }

    public void  setTimeFormat(int i) {
        setValue(TIME_FORMAT_KEY, i);
    }

    public int getTimeFormat() {
        return getValue(TIME_FORMAT_KEY, 0);
    }


    public void setBindCode(boolean code){
        setValue(BIND_CODE, code);
    }

    public boolean getBindCode(){
        return getValue(BIND_CODE, false);
    }

    public void  setDeviceName(String deviceName) {
        setValue(DEVICE_NAME, deviceName);
    }

    public String getDeviceName(){
        return getValue(DEVICE_NAME, "");
    }

    public void setUUid(String uuid){
        setValue(UUID, uuid);
    }

    public String getUUid(){
        return getValue(UUID, "");
    }


    public void setFunctionInfos(String functionInfos){
        setValue(FUNTION_INFOS, functionInfos);
    }

    public String getFunctionInfos(){
        return getValue(FUNTION_INFOS, "");
    }

    public void setSportMode(String sportMode) {
        setValue(SPORT_MODE, sportMode);
    }

    public String getSportMode() {
        return getValue(SPORT_MODE, "");
    }

    public void setIsBindRemoveHande(boolean isBind){
        setValue(BIND_CMD_REMOVE_HANDLE, isBind);
    }

    public boolean getIsBindRemoveHande() {
        // Unlike most boolean keys here, a missing value reads as true.
        return getValue(BIND_CMD_REMOVE_HANDLE, true);
    }

    public void setIsBind(boolean isBind){
        setValue(ISBIND, isBind);
    }

    public boolean getIsBind() {
        return getValue(ISBIND, false);
    }

    public void setWeatherSwitch(boolean bool) {
        setValue(WEATHER_SWITCH, bool);
    }

    public boolean getWeatherSwitch(){
        return getValue(WEATHER_SWITCH, true);
    }

    public void setSos(boolean sos){
        setValue(SOS, sos);
    }

    public boolean getSos() {
        return getValue(SOS, false);
    }

    public void setIsRebootCmd(boolean isRebootCmd){
        setValue(IS_REBOOT_CMD, isRebootCmd);
    }

    public boolean getIsRebootCmd() {
        return getValue(IS_REBOOT_CMD, false);
    }

    public void setIsCanConnect(boolean isCanConnect){
        setValue(IS_CAN_CONNECT, isCanConnect);
    }

    public boolean getIsCanConnect() {
        return getValue(IS_CAN_CONNECT, false);
    }

    public void setIsFirst(boolean isFirst){
        setValue(ISFIRST, isFirst);
    }

    public boolean getIsFirst() {
        // A missing key reads as true, so a fresh store counts as a first connection.
        return getValue(ISFIRST, true);
    }

    public void setWeekStart(int week){
        setValue(WEEK_START_DAY, week);
    }

    public int getWeekStart() {
        // A missing key reads as 1, the same value onkeyReset writes.
        return getValue(WEEK_START_DAY, 1);
    }

    public void setShortcut(String value) {
        setValue(Shortcut, value);
    }

    public String getShortcut() {
        return getValue(Shortcut, "");
    }



    public void setWatchDial(String watchDail){
        setValue(WatchDial,watchDail);
    }
    public String getWatchDial() {
        return getValue(WatchDial, "");
    }

    public int getSportOffsetIndex() {
        return getValue(SPORT_OFFSET_INDEX, 0);
    }

    public void setSportOffsetIndex(int value) {
        setValue(SPORT_OFFSET_INDEX, value);
    }

    public int getHeartRateOffsetIndex() {
        return getValue(HEART_RATE_OFFSET_INDEX, 0);
    }

    public void setHeartRateOffsetIndex(int value) {
        setValue(HEART_RATE_OFFSET_INDEX, value);
    }

    public int getBloodPressedOffsetIndex() {
        return getValue(BLOOD_PRESSED_OFFSET_INDEX, 0);
    }

    public void setBloodPressedOffsetIndex(int value) {
        setValue(BLOOD_PRESSED_OFFSET_INDEX, value);
    }

    public int getSaveTime() {
        return getValue(SAVE_TIME, 0);
    }


    public void setSaveTime(int value) {
        setValue(SAVE_TIME, value);
    }


    public String getBindAuthCode() {
        return getValue(BIND_AUTH_CODE,"");
    }

    public void setBindAuthCode(String bindAuthCode){
        setValue(BIND_AUTH_CODE,bindAuthCode);
    }

    public boolean isCleanData() {
        return getValue(CLEAN_DATA, false);
    }
    public void setCleanData(boolean cleanData) {
        setValue(CLEAN_DATA, cleanData);
    }

    public void setMaxHeartRateEarlyWarning(String value) {
        setValue(SET_MAX_HEART_RATE_EARLY_WARNING, value);
    }

    public String getMaxHeartRateEarlyWarning(){
        return getValue(SET_MAX_HEART_RATE_EARLY_WARNING,"");
    }

    public boolean getBindCmdRequestResult(){
        return getValue(SET_BIND_CMD_REQUEST_RESULT,false);
    }

    public void setBindCmdRequestResult(boolean b){
        setValue(SET_BIND_CMD_REQUEST_RESULT,b);
    }

    public void setMusicControlStatus(boolean value){
        setValue(SET_MUSIC_CONTROL_STATUS,value);
    }

    public boolean getMusicControlStatus(){
        return getValue(SET_MUSIC_CONTROL_STATUS,false);
    }

    public void setOneKeyStartSyncActivityData(boolean value){
        setValue(ONE_KEY_START_SYNC_ACTIVITY_DATA,value);
    }

    public boolean getOneKeyStartSyncActivityData(){
        return getValue(ONE_KEY_START_SYNC_ACTIVITY_DATA,false);
    }

    public void setUpHandGestrue(String value){
        setValue(NEW_UP_HAND_GESTRUE,value);
    }

    public String getUpHandGestrue(){
        return getValue(NEW_UP_HAND_GESTRUE,"");
    }

    public String getHeartRateMode() {
        return getValue(HEART_RATE_MODE, "");
    }

    public void setHeartRateMode(String value){
        setValue(HEART_RATE_MODE,value);
    }

    public void setUserInfoAndGoal(boolean value) {
        setValue(SET_USER_INFO_AND_GOAL, value);
    }

    public boolean getUserInfoAndGoal(){
        return getValue(SET_USER_INFO_AND_GOAL,false);
    }

    public void setResetUpHandGestrue(boolean value){
        setValue(RESET_UP_HAND_GESTRUE,value);
    }

    public boolean getResetUpHandGestrue(){
        return getValue(RESET_UP_HAND_GESTRUE,false);
    }
    public int getScreenBrightness() {
        // A missing key reads as 60.
        return getValue(SET_SCREEN_BRIGHTNESS, 60);
    }

    public void setScreenBrightness(int watchLightLever) {
        setValue(SET_SCREEN_BRIGHTNESS, watchLightLever);
    }

    public boolean getSummerTime() {
        return getValue(SUMMER_TIME, false);
    }

    public void setSummerTime(boolean value) {
        setValue(SUMMER_TIME, value);
    }

    public void saveLastConnectedDeviceInfo(BleDevice mBleDevice) {
        // A new Gson instance serializes the device on each call. A null device is stored as the
        // text "null", which getTargetValue then parses back to null.
        setValue(KEY_LAST_CONNECTED_DEVICE_INFO, new Gson().toJson(mBleDevice));
    }

    public BleDevice getLastConnectedDeviceInfo() {
        // Returns null when nothing was ever stored, because the empty default is caught before
        // Gson is called.
        return getTargetValue(KEY_LAST_CONNECTED_DEVICE_INFO, BleDevice.class);
    }

    public void setIsNeedCollectRebootLog(boolean value){
        setValue(KEY_COLLECT_REBOOT_LOG,value);
    }

    public boolean isNeedCollectRebootLog() {
        return getValue(KEY_COLLECT_REBOOT_LOG, false);
    }

    public void setGpsConfigPara(ConfigGPS configGPS) {
        setValue(SET_CONFIG_GPS_PARA, new Gson().toJson(configGPS));
    }

    public void saveLastStatDeviceInfoTime(long timeMillis) {
        setValue(LAST_STAT_DEVICE_INFO_TIME, timeMillis);
    }

    public long getLastStatDeviceInfoTime() {
        // The 0L literal keeps the long variant of getValue, so the stored type stays long.
        return getValue(LAST_STAT_DEVICE_INFO_TIME, 0L);
    }

    public String getDeviceStatInfoSource() {
        return getValue(STAT_DEVICE_INFO_SOURCE, "");
    }

    public void saveDeviceStatInfoSource(String source) {
        setValue(STAT_DEVICE_INFO_SOURCE, source);
    }


    public ConfigGPS getGpsConfigPara() {
        // Only gnsValue, cycleMS, operationMode and startMode are copied into a fresh ConfigGPS.
        // Any other field keeps the value set by ConfigGPS's constructor, and null is returned
        // when no JSON is stored.
        ConfigGPS bean = getTargetValue(SET_CONFIG_GPS_PARA, ConfigGPS.class);

        if (null != bean) {
            ConfigGPS mConfigGPS = new ConfigGPS();
            mConfigGPS.gnsValue = bean.gnsValue;
            mConfigGPS.cycleMS = bean.cycleMS;
            mConfigGPS.operationMode = bean.operationMode;
            mConfigGPS.startMode = bean.startMode;
            return mConfigGPS;
        }

        return null;
    }

    /**
     * This class has no setter for this key or the next three; each read returns "" when the key
     * is absent.
     */
    public String getMenstruation() {

        return getValue(KEY_MENSTRUATION, "");
    }

    public String getMenstrualRemind() {

        return getValue(KEY_MENSTRUATION_REMIND, "");
    }

    public String getCalorieAndDistanceGoal() {

        return getValue(KEY_CALORIE_DISTANCE_GOAL, "");
    }

    public String getSportModeSort() {

        return getValue(KEY_SPORT_MODE_SORT, "");
    }

    /**
     * Reads the key as a string with "" as the default. An empty or missing value returns null
     * without calling Gson, and anything else is parsed into clazz by a new Gson, which throws
     * JsonSyntaxException on malformed JSON.
     */
    private <T> T getTargetValue(String key, Class<T> clazz) {
        String value = getValue(key, "");
        return TextUtils.isEmpty(value) ? null : new Gson().fromJson(value, clazz);
    }

    /**
     * These generic accessors accept any key string and use the same store, so a caller passing
     * one of the key values above reads or overwrites that entry.
     */
    public int getIntValue(String key, int defaultValue) {
        return getValue(key, defaultValue);
    }

    public void saveIntValue(String key, int value) {
        setValue(key, value);
    }

    public String getStringValue(String key, String defaultValue) {
        return getValue(key, defaultValue);
    }

    public void saveStringValue(String key, String value) {
        setValue(key, value);
    }

}
