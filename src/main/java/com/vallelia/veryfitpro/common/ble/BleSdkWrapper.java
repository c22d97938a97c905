/*
 * Static facade over the BLE SDK that the app calls instead of BLEManager and LocalDataManager
 * directly. Most methods forward one call unchanged. Many register methods first unregister the
 * same callback object, so calling them again does not stack a second registration. The getters
 * read state cached by LocalDataManager and substitute defaults when nothing is stored, so callers
 * do not have to check for null. syncAllData and unbind add logic of their own: one queues the
 * user profile from preferences before a full sync, the other chooses between a protocol unbind
 * and a local force unbind.
 */
package com.vallelia.veryfitpro.common.ble;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.business.sync.SyncPara;
import com.vallelia.ble.callback.AppExchangeDataCallBack;
import com.vallelia.ble.callback.BindCallBack;
import com.vallelia.ble.callback.BloodPressureMeasureCallBack;
import com.vallelia.ble.callback.GetDeviceInfoCallBack;
import com.vallelia.ble.callback.OtherProtocolCallBack;
import com.vallelia.ble.callback.QueryStatusCallBack;
import com.vallelia.ble.callback.SyncCallBack;
import com.vallelia.ble.callback.UnbindCallBack;
import com.vallelia.ble.protocol.model.AppExchangeDataIngPara;
import com.vallelia.ble.protocol.model.AppExchangeDataPausePara;
import com.vallelia.ble.protocol.model.AppExchangeDataResumePara;
import com.vallelia.ble.protocol.model.AppExchangeDataStartPara;
import com.vallelia.ble.protocol.model.AppExchangeDataStopPara;
import com.vallelia.ble.protocol.model.BloodPressureAdjustPara;
import com.vallelia.ble.protocol.model.BloodPressureQueryAdjustResultPara;
import com.vallelia.ble.protocol.model.DeviceExchangeDataIngAppReplyPara;
import com.vallelia.ble.protocol.model.DeviceExchangeDataPauseAppReplyData;
import com.vallelia.ble.protocol.model.DeviceExchangeDataResumeAppReplyData;
import com.vallelia.ble.protocol.model.DeviceExchangeDataStartAppReplyData;
import com.vallelia.ble.protocol.model.DeviceExchangeDataStopAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataPauseAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataResumeAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataStopAppReplyData;
import com.vallelia.ble.protocol.model.PressureParam;
import com.vallelia.ble.protocol.model.SPO2Param;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.ble.protocol.model.WeatherInfo;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;

import java.util.Locale;

public class BleSdkWrapper {

    public static boolean isSupportWeight;

    public BleSdkWrapper() {
    }

    /**
     * Instance counterpart of startSyncConfigInfo; both reach the same BLEManager entry point.
     */
    public void beginConfigSync() {
        BLEManager.startSyncConfigInfo();
    }

    public static void unregisterSyncConfigCallBack(SyncCallBack.IConfigCallBack callBack) {
        BLEManager.unregisterSyncConfigCallBack(callBack);
    }

    public static void registerSyncConfigCallBack(SyncCallBack.IConfigCallBack callBack) {
        // Removing first means a callback passed in twice is registered once, not twice.
        unregisterSyncConfigCallBack(callBack);
        BLEManager.registerSyncConfigCallBack(callBack);
    }

    /**
     * 手动同步用户配置信息
     */
    public static void startSyncConfigInfo() {
        BLEManager.startSyncConfigInfo();
    }

    public static void unregisterSyncHealthCallBack(SyncCallBack.IHealthCallBack callBack) {
        BLEManager.unregisterSyncHealthCallBack(callBack);
    }

    public static boolean isBind() {
        return BLEManager.isBind();
    }

    public static boolean isConnected(){
        // Both conditions are needed: a link to a device that is not bound counts as disconnected
        // here, so unbind and other callers take the offline path for it.
        return BLEManager.isConnected() && BLEManager.isBind();
    }

    public static void autoConnect() {
        BLEManager.autoConnect();
    }

    public static void registerSyncHealthCallBack(SyncCallBackWrapper callBackWrapper) {
        // Unregister-then-register keeps a single registration per wrapper object, even if a
        // screen calls this on every resume.
        unregisterSyncHealthCallBack(callBackWrapper);
        BLEManager.registerSyncHealthCallBack(callBackWrapper);
    }

    public static void registerSyncActivityCallBack(ActivityCallBackWrapper callBackWrapper) {
        unregisterSyncActivityCallBack(callBackWrapper);
        BLEManager.registerSyncActivityCallBack(callBackWrapper);
    }

    public static void unregisterSyncActivityCallBack(ActivityCallBackWrapper callBackWrapper) {
        BLEManager.unregisterSyncActivityCallBack(callBackWrapper) ;
    }

    public static void startSyncActivityData() {
        BLEManager.startSyncActivityData() ;
    }

    public static void startSyncHealthData() {
        BLEManager.startSyncHealthData();
    }

    public static void getLiveData() {
        BLEManager.getLiveData() ;
    }

    public static void registerGetDeviceInfoCallBack(GetDeviceInfoCallBack.ICallBack callBack) {
        unregisterGetDeviceInfoCallBack(callBack);
        BLEManager.registerGetDeviceInfoCallBack(callBack);
    }

    public static void unregisterGetDeviceInfoCallBack(GetDeviceInfoCallBack.ICallBack callBack) {
        BLEManager.unregisterGetDeviceInfoCallBack(callBack);
    }

    public static void registerConnectCallBack(BaseConnCallBack baseConnCallBack) {
        unregisterConnectCallBack(baseConnCallBack);
        BLEManager.registerConnectCallBack(baseConnCallBack);
    }

    public static void unregisterConnectCallBack(BaseConnCallBack baseConnCallBack) {
        BLEManager.unregisterConnectCallBack(baseConnCallBack);
    }

    public static void getBasicInfo() {
        BLEManager.getBasicInfo();
    }

    /**
     * Starts a full SDK sync, first making sure the SDK has a user profile to send if none is
     * cached yet.
     */
    public static void syncAllData(SyncPara syncPara) {

        // Only when the SDK has no cached user info; an existing profile is left untouched and is
        // not refreshed from preferences here.
        if (LocalDataManager.getUserInfo() == null) {
            UserInfo userInfo = new UserInfo();
            UserBean userBean = ProSpDataManager.getCurrentUserBean();
            // The stored gender is shifted down by one and then clamped to 0..1, e.g. 1 becomes 0,
            // 2 becomes 1, 0 becomes -1 then 0, and 3 becomes 2 then 1.
            userInfo.gender = userBean.gender - 1;
            if (userInfo.gender < 0){
                userInfo.gender = 0;
            }
            if (userInfo.gender > 1){
                userInfo.gender = 1;
            }
            userInfo.year = userBean.year;
            userInfo.month = userBean.month;
            userInfo.day = userBean.day;
            userInfo.height = userBean.height;
            userInfo.weight = userBean.weight;
            // Queued with the pending setter rather than setUserInfo, and before syncAllData is
            // called.
            setUserInfoPending(userInfo);
        }


        BLEManager.syncAllData(syncPara);
    }

    public static void setWeatherData(WeatherInfo weatherInfo) {
        BLEManager.setWeatherData(weatherInfo);
    }

    /**
     * Completes the unbind whether or not a device is reachable.
     */
    public static void unbind(UnbindCallBack.ICallBack callBack) {

        // Connected means linked and bound; only then is the unbind sent to the device, and the
        // result arrives later through the registered callback.
        if (isConnected()){
            // The callback is registered before the request so that a fast reply is not missed; it
            // is not unregistered here.
            registerUnbindCallBack(callBack);
            BLEManager.unbind();
        }else {
            // Offline path: the binding is dropped locally and onSuccess is called at once, on the
            // caller's thread, before this method returns.
            BLEManager.forceUnbind();
            callBack.onSuccess();
        }
    }

    public static void unregisterBindCallBack(BindCallBack.ICallBack callBack) {
        BLEManager.unregisterBindCallBack(callBack);
    }

    public static void registerBindCallBack(BindCallBack.ICallBack callBack){
        // Unlike most register methods here, this one does not unregister first, so repeated calls
        // with the same object rely on BLEManager's own handling.
        BLEManager.registerBindCallBack(callBack);
    }
    public static void unregisterUnbindCallBack(UnbindCallBack.ICallBack callBack) {
        BLEManager.unregisterUnbindCallBack(callBack);
    }

    public static void registerUnbindCallBack(UnbindCallBack.ICallBack callBack) {
        BLEManager.registerUnbindCallBack(callBack);
    }

    public static void disConnect() {
        BLEManager.disConnect();
    }

    public static void unregisterAppExchangeDataCallBack(AppExchangeDataCallBack.ICallBack callBack) {
        BLEManager.unregisterAppExchangeDataCallBack(callBack);
    }

    /**
     * Same unregister-then-register pattern for data exchange events coming from the device.
     */
    public static void registerAppExchangeDataCallBack(AppExchangeDataCallBack.ICallBack callBack) {
        unregisterAppExchangeDataCallBack(callBack);
        BLEManager.registerAppExchangeDataCallBack(callBack);
    }

    /**
     * The reply methods below each answer one kind of device-side exchange event; they are called
     * from inside AppExchangeDataCallBack handlers with the matching reply object.
     */
    public static void replyDeviceNoticeAppExchangeDataStop(DeviceNoticeAppExchangeDataStopAppReplyData replyData) {
        BLEManager.replyDeviceNoticeAppExchangeDataStop(replyData);
    }

    public static void replyDeviceNoticeAppExchangeDataPause(DeviceNoticeAppExchangeDataPauseAppReplyData replyData) {
        BLEManager.replyDeviceNoticeAppExchangeDataPause(replyData);
    }

    public static void replyDeviceNoticeAppExchangeDataResume(DeviceNoticeAppExchangeDataResumeAppReplyData replyData) {
        BLEManager.replyDeviceNoticeAppExchangeDataResume(replyData);
    }

    public static void replyDeviceExchangeDataStart(DeviceExchangeDataStartAppReplyData replyData) {
        BLEManager.replyDeviceExchangeDataStart(replyData);
    }

    public static void replyDeviceExchangeDataIng(DeviceExchangeDataIngAppReplyPara replyData) {
        BLEManager.replyDeviceExchangeDataIng(replyData);
    }

    public static void replyDeviceExchangeDataStop(DeviceExchangeDataStopAppReplyData replyData) {
        BLEManager.replyDeviceExchangeDataStop(replyData);
    }

    public static void replyDeviceExchangeDataPause(DeviceExchangeDataPauseAppReplyData replyData) {
        BLEManager.replyDeviceExchangeDataPause(replyData);
    }

    public static void replyDeviceExchangeDataResume(DeviceExchangeDataResumeAppReplyData replyData) {
        BLEManager.replyDeviceExchangeDataResume(replyData);
    }

    /**
     * Packs the pause moment into day, hour, minute and second fields and sends the app's pause of
     * the data exchange to the device.
     */
    public static void appSwitchPause(int day, int hour, int minute, int second) {
        AppExchangeDataPausePara appExchangeDataPausePara = new AppExchangeDataPausePara();
        appExchangeDataPausePara.day = day;
        appExchangeDataPausePara.hour = hour;
        appExchangeDataPausePara.minute = minute;
        appExchangeDataPausePara.second = second;
        BLEManager.appExchangeDataPause(appExchangeDataPausePara);
    }

    /**
     * Same time packing as appSwitchPause, sent as a resume.
     */
    public static void appSwitchRestore(int day, int hour, int minute, int second) {
        AppExchangeDataResumePara appExchangeDataResumePara = new AppExchangeDataResumePara();
        appExchangeDataResumePara.day = day;
        appExchangeDataResumePara.hour = hour;
        appExchangeDataResumePara.minute = minute;
        appExchangeDataResumePara.second = second;
        BLEManager.appExchangeDataResume(appExchangeDataResumePara);
    }

    /**
     * Ends the app-driven exchange with the session totals; is_save is passed through as an int
     * flag, and every field is copied unchanged into the stop parameters.
     */
    public static void appSwitchDataEnd(int day, int hour, int minute, int second, int sport_type,
                                        int durations, int calories, int distance, int is_save) {
        AppExchangeDataStopPara appExchangeDataStopPara = new AppExchangeDataStopPara();
        appExchangeDataStopPara.day = day;
        appExchangeDataStopPara.hour = hour;
        appExchangeDataStopPara.minute = minute;
        appExchangeDataStopPara.second = second;
        appExchangeDataStopPara.sport_type = sport_type;
        appExchangeDataStopPara.durations = durations;
        appExchangeDataStopPara.calories = calories;
        appExchangeDataStopPara.distance = distance;
        appExchangeDataStopPara.is_save = is_save;
        BLEManager.appExchangeDataStop(appExchangeDataStopPara);
    }

    /**
     * Progress updates and the start are built by the caller, unlike pause, resume and stop, which
     * are assembled here from separate values.
     */
    public static void appSwitchDataIng(AppExchangeDataIngPara appExchangeDataIngPara) {
        BLEManager.appExchangeDataIng(appExchangeDataIngPara);
    }

    public static void appSwitchDataStart(AppExchangeDataStartPara appExchangeDataStartPara) {
        BLEManager.appExchangeDataStart(appExchangeDataStartPara);
    }

    /**
     * Never returns null: stored units win, otherwise defaults are built from the device locale.
     */
    public static Units getUnits(){
        Units units = LocalDataManager.getUnits();
        if (units == null){// no units stored yet: fall back to locale-based defaults
            units = new Units();
            // A Chinese-language locale selects 1 for distance, weight, temperature and language;
            // every other locale selects 2.
            boolean isCheckLanguage = Locale.getDefault().getLanguage().equals("zh");
            units.dist = isCheckLanguage? 1: 2;
            units.weight = isCheckLanguage? 1: 2;
            units.temp = isCheckLanguage? 1:2;
            // The stride default and timeMode 0 are the same for every locale.
            units.stride = 75;
            units.language = isCheckLanguage? 1: 2;
            units.timeMode = 0;
        }
        return units;
    }

    /**
     * True when the distance unit is 1, which includes the Chinese-locale default when nothing is
     * stored.
     */
    public static boolean isDistUnitKm(){
        Units units;
        if ((units = BleSdkWrapper.getUnits()) == null){
            return true;
        }
        return units.dist == 1;
    }

    /**
     * Returns the raw dist code, 1 or 2 under the defaults above.
     */
    public static int getDistanceUnit(){
        Units units;
        if ((units = BleSdkWrapper.getUnits()) == null){
            return 1;
        }
        return units.dist;
    }

    public static int getWeightUnit(){
        Units units;
        if ((units = BleSdkWrapper.getUnits()) == null){
            return 1;
        }
        return units.weight;
    }

    /**
     * Returns the address of the last connected device as cached by LocalDataManager, or an empty
     * string when none is recorded, so callers test isEmpty rather than null.
     */
    public static String getBindMac(){
        BLEDevice bindDevice = LocalDataManager.getLastConnectedDeviceInfo();
        if (bindDevice != null){
            return bindDevice.mDeviceAddress;
        }
        return "";
    }

    /**
     * Falls back to a freshly constructed SupportFunctionInfo, so feature checks such as
     * isSupportGps read its field defaults instead of throwing.
     */
    public static SupportFunctionInfo getSupportFunctionInfo(){
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        if (supportFunctionInfo == null){
            supportFunctionInfo = new SupportFunctionInfo();
        }
        return supportFunctionInfo;
    }

    /**
     * Registers the wrapper before asking for the function table so the reply has a listener; the
     * wrapper stays registered afterwards.
     */
    public static void getFunctionTables(GetDeviceInfoCallBackWrapper callBackWrapper) {
        registerGetDeviceInfoCallBack(callBackWrapper);
        BLEManager.getFunctionTables();
    }

    public static void setUnit(Units units) {
        BLEManager.setUnit(units) ;
    }

    public static void setUserInfo(UserInfo userInfo) {
        BLEManager.setUserInfo(userInfo) ;
    }

    public static void registerSettingCallBack(SettingCallBackWrapper callBackWrapper) {
        unregisterSettingCallBack(callBackWrapper);
        BLEManager.registerSettingCallBack(callBackWrapper);
    }

    public static void unregisterSettingCallBack(SettingCallBackWrapper callBackWrapper) {
        BLEManager.unregisterSettingCallBack(callBackWrapper);
    }

    public static boolean isSupportGps(){
        SupportFunctionInfo supportFunctionInfo = getSupportFunctionInfo();
        return supportFunctionInfo.ex_gps;
    }

    /**
     * The arguments are systolic then diastolic; they are assigned to the parameter object by
     * name, so their order inside it does not matter.
     */
    public static void setBloodPressureAdjustPara(int systolic, int diastolic) {
        BloodPressureAdjustPara para = new BloodPressureAdjustPara();
        para.diastolic = diastolic;
        para.systolic = systolic;
        BLEManager.setBloodPressureAdjustPara(para);
    }

    public static void queryBloodPressureAdjustResult() {
        // The query carries no caller data; a fresh, empty parameter object is sent each time.
        BLEManager.queryBloodPressureAdjustResult(new BloodPressureQueryAdjustResultPara());
    }

    /**
     * Measurement replies are delivered to this callback; register it before
     * startMeasureBloodPressure so that early replies are not lost.
     */
    public static void registerBloodPressureMeasureCallBack(BloodPressureMeasureCallBack.ICallBack callBack) {
        unregisterBloodPressureMeasureCallBack(callBack);
        BLEManager.registerBloodPressureMeasureCallBack(callBack);
    }

    public static void unregisterBloodPressureMeasureCallBack(BloodPressureMeasureCallBack.ICallBack callBack) {
        BLEManager.unregisterBloodPressureMeasureCallBack(callBack);
    }

    public static void startMeasureBloodPressure() {
        BLEManager.startMeasureBloodPressure();
    }

    public static void getBloodPressureData() {
        BLEManager.getBloodPressureData();
    }

    /**
     * Despite the method name, this stops the blood pressure measurement.
     */
    public static void endMeasureBloodPressed() {
        BLEManager.stopMeasureBloodPressure();
    }

    public static void registerQueryStatusCallBack(QueryStatusCallBack.ICallBack callBack) {
        unregisterQueryStatusCallBack(callBack);
        BLEManager.registerQueryStatusCallBack(callBack);
    }

    public static void unregisterQueryStatusCallBack(QueryStatusCallBack.ICallBack callBack) {
        BLEManager.unregisterQueryStatusCallBack(callBack);
    }

    /**
     * Logs the profile, then queues it with the SDK; syncAllData uses this path when no profile is
     * cached.
     */
    public static void setUserInfoPending(UserInfo userInfo){
        LogUtil.d(userInfo);
        BLEManager.setUserInfoPending(userInfo);
    }

    /**
     * Connects to the given device; binding is a separate step through bind and BindCallBack.
     */
    public static void connect(BLEDevice bleDevice) {
        BLEManager.connect(bleDevice);
    }

    public static void bind() {
        BLEManager.bind();
    }

    /**
     * Forwards as is, with no prior unregister.
     */
    public static void registerOtherProtocolCallBack(OtherProtocolCallBack.ICallBack callBack) {
        BLEManager.registerOtherProtocolCallBack(callBack);
    }

    public static void unregisterOtherProtocolCallBack(OtherProtocolCallBack.ICallBack callBack) {
        BLEManager.unregisterOtherProtocolCallBack(callBack);
    }

    public static void setSPO2Param(SPO2Param spo2Param) {
        BLEManager.setSPO2Param(spo2Param);
    }

    public static void setPressureParam(PressureParam pressureParam) {
        BLEManager.setPressureParam(pressureParam);
    }
}
