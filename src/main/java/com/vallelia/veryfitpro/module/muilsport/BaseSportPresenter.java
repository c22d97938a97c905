/*
 * Connects the shared DeviceSportRunPresenter to an ISportRunView. Start, pause, continue and stop
 * commands go down to the device presenter. Its callbacks come back here, where the running flag
 * is updated and each live ProHealthActivity snapshot becomes a display-ready SportRunningBean
 * with formatted distance, pace and target progress. attachView must run before a run starts,
 * because it registers this object for run and connect callbacks and loads the target value that
 * setTargetPrecent divides by. Every call into the view is guarded by isAttachView.
 */
package com.vallelia.veryfitpro.module.muilsport;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.bean.SportRunningBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSportRunPresenter;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.text.DecimalFormat;

/**
 * Implements the three callback interfaces so the device presenter can report run data, connection
 * events and start results back to this object.
 */
public class BaseSportPresenter extends BasePresenter<ISportRunView>
        implements DeviceSportRunPresenter.ISportRunCallBack, DeviceSportRunPresenter.ISportConnectCallBack,
        DeviceSportRunPresenter.ISportStartCallBack{

    /**
     * Holds a fresh empty ProHealthActivity until the first sportRunning call, so getDuration and
     * getStartTime read its defaults before any data arrives.
     */
    ProHealthActivity proHealthActivity = new ProHealthActivity();
    /**
     * One bean is reused and overwritten on every update, so the view receives the same instance
     * each time.
     */
    SportRunningBean sportRunningBean = new SportRunningBean();
    /**
     * Set true on start success and on a manual resume; set false on a manual pause and on a
     * forced stop.
     */
    protected boolean isRunning = false;
    protected DeviceSportRunPresenter deviceSportRunPresenter;

    /**
     * Recorded by stopRun and read back through isSaveData.
     */
    private boolean isSaveData;//是否保存数据

    public static final int SPORT_START_SUCCESS = 0;
    public static final int SPORT_START_FAILD_LOW_POWER = 1;
    public static final int SPORT_START_FAILD = 2;

    public BaseSportPresenter() {
        super();
        // Every BaseSportPresenter shares the single instance returned by getDefault.
        deviceSportRunPresenter = DeviceSportRunPresenter.getDefault();
    }

    private int sportType;

    public int getDuration() {
        return proHealthActivity.getDurations();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public void close() {
        deviceSportRunPresenter.close();
    }

    @Override
    public void attachView(ISportRunView mView) {
        super.attachView(mView);
        deviceSportRunPresenter.setSportRunCallBack(this);
        deviceSportRunPresenter.setConnectCallBack(this);
        // The connect timeout is switched on here; startMuilSport turns it off again before
        // starting.
        deviceSportRunPresenter.setSetConTimeOut(true);
        initData();
    }

    public long getStartTime() { //开始时间
        return proHealthActivity.getDate().getTime();
    }

    private AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();
    private float targetValue;
    private int targetType;
    private boolean isTarget = false;

    /**
     * Picks the target from preferences by setting type: 0 is distance, 1 is duration and 2 is
     * calories. Any other type leaves targetValue at 0, which makes setTargetPrecent skip
     * progress.
     */
    private void initData() {
        //设置目标

        switch (share.getTargetSettingType()) {
            case 0:
                // Distance targets use the British stored value unless the device distance unit is
                // kilometres.
                if(!BleSdkWrapper.isDistUnitKm()){
                    targetValue = NumUtil.parseFloat(share.getBritishTargetSettingValue());
                }else {
                    targetValue = NumUtil.parseFloat(share.getTargetSettingValue());
                }
                break;
            case 1:
                // Multiplied by 60 so the value can be compared with getDurations; a stored "30"
                // becomes 1800.
                targetValue = NumUtil.parseFloat(share.getTargetSettingValue()) * 60;
                if(UnitUtil.getMode() == 2){
                    targetValue = NumUtil.parseFloat(share.getBritishTargetSettingValue())*60;
                }
                break;
            case 2:
                targetValue = NumUtil.parseFloat(share.getTargetSettingValue());
                if(UnitUtil.getMode() == 2){
                    targetValue = NumUtil.parseFloat(share.getBritishTargetSettingValue());
                }
                break;
        }
    }

    public void setLocation(boolean isOpen) {
        deviceSportRunPresenter.setLocation(isOpen);
    }

    /**
     * Passes this object as the start callback, so the sportStartSuccess and failure methods below
     * report the outcome.
     */
    public void startRun(int type, int timeInterval, int distanceInterval, boolean isLocationDist) {
        this.sportType = type;
        deviceSportRunPresenter.startRun(type, timeInterval, distanceInterval, isLocationDist, this);
    }
    
    /**
     * Starts a multi-sport run with zero time and distance intervals and no location-based
     * distance.
     */
    public void startMuilSport(int type) {
        deviceSportRunPresenter.setSetConTimeOut(false);
        startRun(type, 0, 0, false);
    }

    public void startSportByApp(){
        deviceSportRunPresenter.sportStart();
    }

    // 强制开始运动（忽略电量有效性）
    public void forceStartRun(){
        deviceSportRunPresenter.forceStartRun();
    }

    public void continueOnPauseRun(){
        deviceSportRunPresenter.continueOnPauseRun();
    }

    public void startTime() {
        deviceSportRunPresenter.setSendCmd(false);
        deviceSportRunPresenter.startUpdateTimer(false);
    }

    public void pauseRun() {
        deviceSportRunPresenter.pauserRun();
    }

    public boolean isSaveData() {
        return isSaveData;
    }

    /**
     * Stores the flag before forwarding, so isSaveData reports the choice made for this stop.
     */
    public void stopRun(boolean isSaveData) {
        this.isSaveData = isSaveData;
        deviceSportRunPresenter.stopRun(isSaveData);
    }

    /**
     * Used only for forced stops: it clears isRunning and tells the view stopRun(true).
     */
    private void stopRunNow() {
        isRunning = false;
        if (isAttachView()) {
            mWeak.get().stopRun(true);
        }
    }

    /**
     * Two fixed decimals, so 2.5 is shown as "2.50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Cached from the latest snapshot because setTargetPrecent reads them after sportRunning sets
     * them.
     */
    private float kmDistance;
    private float mileDistance;

    @Override
    public void sportPause(boolean isManual) {
        // Only a manual pause clears isRunning; an automatic pause leaves it unchanged, and the
        // view is told which kind of pause it was.
        if (isManual) {
            isRunning = false;
        }
        if (isAttachView()) {
            mWeak.get().pauseRun(isManual);
        }
    }

    @Override
    public void sportResume(boolean isManual) {
        if(isManual){
            isRunning = true;
        }
        if (isAttachView()) {
            mWeak.get().continueRun(isManual);
        }
    }

    @Override
    public void sportStop(boolean isForce) {
        // A non-forced stop leaves isRunning as it is and tells the view stopRun(false).
        if(isForce){
            stopRunNow();
        }else{
            if (isAttachView()) {
                mWeak.get().stopRun(false);
            }
        }
    }

    @Override
    public void sportRunning(ProHealthActivity proHealthActivity, int hr, LatLngBean latLngBean, int signal) {
        // Replaces the stored activity, so getDuration and getStartTime now return live values.
        this.proHealthActivity = proHealthActivity;
        sportRunningBean.duration = DateUtil.computeTimeHMS(this.proHealthActivity.getDurations());
        // Distance arrives in metres; 2500 becomes 2.5 km.
        kmDistance = proHealthActivity.getDistance() / 1000f;
        mileDistance = UnitUtil.getKm2mile(kmDistance);
        sportRunningBean.calorie = String.valueOf(proHealthActivity.getCalories());
        if(BleSdkWrapper.isDistUnitKm()){
            sportRunningBean.distance = decimalFormat.format(kmDistance);
        }else {
            sportRunningBean.distance = decimalFormat.format(mileDistance);
        }

        sportRunningBean.heartRate = String.valueOf(hr);
        sportRunningBean.signalValue = signal;

        String avSpeedPace;
        String pace;
        //平均配速
        if (proHealthActivity.getDistance() >= 10) {
            avSpeedPace = StringUtil.format("%.2f", proHealthActivity.getDurations() / 60f / kmDistance);
            // In mode 2 the mile distance is the divisor, giving minutes per mile.
            if(UnitUtil.getMode() == 2){
                avSpeedPace = StringUtil.format("%.2f", proHealthActivity.getDurations() / 60f / mileDistance);
            }
        } else {
            avSpeedPace = StringUtil.format("%.2f", 0f);
        }
        // Converts the decimal-minute string into the pace text shown to the user.
        pace = DateUtil.computeTimePace(avSpeedPace);
        sportRunningBean.pace = pace;
        sportRunningBean.latLngBean = latLngBean;
        // Must run after distance and calorie are set above, because it reads kmDistance,
        // mileDistance and the calorie string.
        setTargetPrecent();
        if (isAttachView()) {
            mWeak.get().getRunData(sportRunningBean);
        }
    }


    private void setTargetPrecent() {
        int type = share.getTargetSettingType();
        float percent = 0;
        String precentText = "0%";
        // With no target, the method returns and leaves the percent fields from the previous
        // update unchanged.
        if (targetValue == 0){
            return;
        }
        switch (type) {
            case 0:
                if(UnitUtil.getMode() == 1){
                    // 公制
                    percent = kmDistance / targetValue;
                    // The cast truncates: 2.49 km of a 5 km target gives 49.8, shown as "49%",
                    // with percent 0.498.
                    precentText = (int) (kmDistance / targetValue * 100) + "%";
                }else {
                    // 英制
                    percent = mileDistance / targetValue;
                    precentText = (int) (mileDistance / targetValue * 100) + "%";
                }
                break;
            case 1:
                DebugLog.i("getDurations:" + proHealthActivity.getDurations() + "     targetValue:" + targetValue);
                // A duration of 900 against a target of 1800 gives 0.5 and "50%".
                percent = proHealthActivity.getDurations() / targetValue;
                precentText = (int) (proHealthActivity.getDurations() / targetValue * 100) + "%";

                break;
            case 2:
                // Parses the calorie string written in sportRunning.
                percent = Integer.parseInt(sportRunningBean.calorie) / targetValue;
                precentText = (int) (Integer.parseInt(sportRunningBean.calorie) / targetValue * 100) + "%";
                break;
        }
        sportRunningBean.percent = percent;
        sportRunningBean.precentText = precentText;
    }

    @Override
    public void connecetTimeOut() {
        if (isAttachView()) {
            mWeak.get().connecetTimeOut();
        }
    }

    @Override
    public void bleDisconnect() {
        if (isAttachView()) {
            mWeak.get().bleDisconnect();
        }
    }

    @Override
    public void bleConnect() {
        if (isAttachView()) {
            mWeak.get().bleConnect();
        }
    }

    public boolean isCompleteRun() {
        return deviceSportRunPresenter.isCompleteRun();
    }

    /******************** Sport Start ****************************/
    @Override
    public void sportStartSuccess() {
        // Only a successful start sets isRunning; neither failure path changes it.
        isRunning = true;
        if (isAttachView()) {
            mWeak.get().startRun(SPORT_START_SUCCESS);
        }
    }

    @Override
    public void sportStartFaildByLowPower() {
        if (isAttachView()) {
            mWeak.get().startRun(SPORT_START_FAILD_LOW_POWER);
        }
    }

    @Override
    public void sportStartFaild() {
        if (isAttachView()) {
            mWeak.get().startRun(SPORT_START_FAILD);
        }
    }
}
