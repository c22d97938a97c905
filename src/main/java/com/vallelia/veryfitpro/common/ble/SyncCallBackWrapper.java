/*
 * Logs each stage of a health-data sync, both to the debug log and to the sync log file under the
 * tag ConfigCallBackWrapper, and unregisters itself from BLEManager once the sync stops, succeeds
 * or fails. onStart loads the device's supported-function info from LocalDataManager into
 * functionInfos. onProgress then reads it to decide whether to write an extra timeline line. The
 * data callbacks only format the received record and its item list, substituting placeholder text
 * for nulls. They store nothing, so subclasses must override them to use the data.
 */
package com.vallelia.veryfitpro.common.ble;

import com.id.app.comm.lib.log.MouldLogUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.callback.SyncCallBack;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.List;

public class SyncCallBackWrapper implements SyncCallBack.IHealthCallBack {

    /**
     * Null until onStart runs, and it stays null if LocalDataManager returns null, which is why
     * onProgress checks it before reading timeLine.
     */
    protected SupportFunctionInfo functionInfos;

    @Override
    public void onStart() {
        String s = "同步开始onStart" + toString();
        DebugLog.d(s);
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",s);
        // Loaded again at every start, so a change in the connected device's reported functions
        // shows up on the next sync.
        functionInfos = LocalDataManager.getSupportFunctionInfo();
    }

    @Override
    public void onProgress(int progress) {
        String s = "同步进度中....onProgress:" + progress;
        DebugLog.d(s);
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",s);
        // The extra timeline line appears only when the device reports timeline support. Progress
        // arriving before onStart simply skips it.
        if(functionInfos != null && functionInfos.timeLine){
            DebugLog.d("同步进度中....支持时间轴:" + progress);
            MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper","同步进度中....支持时间轴:" + progress);
        }
    }

    @Override
    public void onStop() {
        DebugLog.d("同步....onStop:");
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper","同步....onStop:");
        // Each of the three ending callbacks unregisters this same instance, so a wrapper hears
        // one sync only and must be registered again to hear the next.
        BLEManager.unregisterSyncHealthCallBack(this);
    }

    @Override
    public void onSuccess() {
        DebugLog.d("同步....onSuccess:");
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper","同步....onSuccess:");
        BLEManager.unregisterSyncHealthCallBack(this);
    }

    @Override
    public void onFailed() {
        DebugLog.d("同步....onFailed:");
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper","同步....onFailed:");
        BLEManager.unregisterSyncHealthCallBack(this);
    }

    @Override
    public void onGetSportData(HealthSport healthSport, List<HealthSportItem> list, boolean isAiSports) {
        // Each part is formatted separately, so a null record or a null list still produces a
        // line, for example "healthSport is null,healthSportAndItems:[...]".
        String s = "同步....onGetSportData:"+(healthSport == null ? "healthSport is null":healthSport.toString()) + ",healthSportAndItems:" + (list == null?"list is null":list.toString());
        DebugLog.d(s);
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",s);
    }

    @Override
    public void onGetSleepData(HealthSleep healthSleep, List<HealthSleepItem> list) {
        String s = "同步....onGetSleepData:" + (healthSleep == null ? "healthSleep is null" : healthSleep.toString()) + ",睡眠详情:" + (list == null ? "list is null" : list.toString());
        DebugLog.d(s);
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",s);
    }

    @Override
    public void onGetHeartRateData(HealthHeartRate healthHeartRate, List<HealthHeartRateItem> list, boolean isAiSports) {
        String s = "同步....onGetHeartRateData:"+ (healthHeartRate == null ? "healthHeartRate is null" : healthHeartRate.toString())+",心率详情:"+(list == null?"list is null":list.toString());
        // Unlike sport and sleep, heart-rate and blood-pressure data go only to the sync log file,
        // not to DebugLog.
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",s);
    }

    @Override
    public void onGetBloodPressureData(HealthBloodPressed healthBloodPressed, List<HealthBloodPressedItem> list, boolean isAiSports) {
        // For a null record the text holds just the word healthBloodPressed instead of an "is
        // null" phrase.
        String s = "同步....onGetBloodPressureData:" + (healthBloodPressed == null ? "healthBloodPressed":healthBloodPressed.toString()) + ",血压详情:" +  (list == null?"list is null":list.toString());
        MouldLogUtil.p(Constants.SYCN_PATH,"ConfigCallBackWrapper",s);
    }


}
