/*
 * Receives device-information replies from the BLE SDK. For most reply kinds it unregisters itself
 * through BleSdkWrapper and reports completion with success(), inherited from TimeOutCallback.
 * Some handlers first write the received data to the sync log path. The language and flash-bin
 * handlers are empty. The soft-version handler stores algorithm versions in shared preferences
 * instead of finishing. On timeout the wrapper only unregisters itself.
 */
package com.vallelia.veryfitpro.common.ble;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.log.MouldLogUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.callback.GetDeviceInfoCallBack;
import com.vallelia.ble.protocol.model.ActivityDataCount;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.BatteryInfo;
import com.vallelia.ble.protocol.model.CanDownLangInfo;
import com.vallelia.ble.protocol.model.CanDownLangInfoV3;
import com.vallelia.ble.protocol.model.DeviceSummarySoftVersionInfo;
import com.vallelia.ble.protocol.model.FlashBinInfo;
import com.vallelia.ble.protocol.model.HIDInfo;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.ble.protocol.model.NoticeSwitchInfo;
import com.vallelia.ble.protocol.model.SNInfo;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.SystemTime;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;
import com.vallelia.veryfitpro.util.DebugLog;

public class GetDeviceInfoCallBackWrapper extends TimeOutCallback implements GetDeviceInfoCallBack.ICallBack {

    public GetDeviceInfoCallBackWrapper(IDeviceSetView iDeviceSetView) {
        super(iDeviceSetView);
    }

    public GetDeviceInfoCallBackWrapper() {
        super();
    }

    @Override
    public void onGetBasicInfo(BasicInfo basicInfo) {
        // A null reply still counts as completion; only the logged text differs.
        LogUtil.dAndSave("onGetBasicInfo" + ((basicInfo != null) ? basicInfo.toString() : " basicInfo is null"), Constants.SYCN_PATH);
        // Unregistering before success() keeps this one-shot wrapper from handling later
        // device-info replies.
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(this);
        success();
    }

    @Override
    public void onGetFunctionTable(SupportFunctionInfo supportFunctionInfo) {
        // A null function table returns before unregistering, so the wrapper stays registered and
        // success() is not called for this reply.
        if (supportFunctionInfo == null) {
            return;
        }
        MouldLogUtil.p(Constants.SYCN_PATH, "onGetFunctionTable", supportFunctionInfo.toString());
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(this);
        success();
    }


    @Override
    public void onGetTime(SystemTime systemTime) {
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(this);
        success();
    }

    @Override
    public void onGetMacAddress(String macAddress) {
        MouldLogUtil.p(Constants.SYCN_PATH, "onGetMacAddress", String.valueOf(macAddress == null ? "mac is null" : macAddress));
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(this);
        success();

    }

    @Override
    public void onGetBatteryInfo(BatteryInfo batteryInfo) {
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(this);
        success();
    }

    @Override
    public void onGetSNInfo(SNInfo snInfo) {
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(this);
        success();
    }

    @Override
    public void onGetNoticeCenterSwitchStatus(NoticeSwitchInfo noticeSwitchInfo) {
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(this);
        success();
    }

    @Override
    public void onGetLiveData(LiveData liveData) {
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(this);
        success();
    }

    @Override
    public void onGetHIDInfo(HIDInfo hidInfo) {
        // Here success() runs before unregistering, the reverse order of the other handlers.
        success();
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(this);
    }

    @Override
    public void onGetActivityCount(ActivityDataCount activityDataCount) {
        success();
        MouldLogUtil.p(Constants.SYCN_PATH, "onGetActivityCount", activityDataCount.toString());
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(this);


    }

    /**
     * Language-list replies are ignored and leave the wrapper registered.
     */
    @Override
    public void onGetCanDownloadLangInfo(CanDownLangInfo info) {

    }

    @Override
    public void onGetCanDownloadLangInfoV3(CanDownLangInfoV3 info) {

    }

    @Override
    public void onGetDeviceSummarySoftVersionInfo(DeviceSummarySoftVersionInfo info) {
        DebugLog.d(info.toString());
        // Joins five version fields with dots and stores the result under Arithmetic_Version; for
        // example, step 1, sleep 2, hr 3, gesture 4 and pcb 5 give "1.2.3.4.5". This handler
        // neither unregisters nor calls success().
        SPUtils.put("Arithmetic_Version", info.stepAlgorithmVersion + "." + info.sleepAlgorithmVersion +"."+info.hrAlgorithmVersion+"."+ info.gestureRecognitionVersion+ "." +info.pcbVersion);

    }

    @Override
    protected void timeOut() {

        // A timeout only detaches the wrapper; no success or error is reported here.
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(this);

    }

    /**
     * Flash-bin replies are ignored and leave the wrapper registered.
     */
    @Override
    public void onGetFlashBinInfo(FlashBinInfo info) {

    }
}
