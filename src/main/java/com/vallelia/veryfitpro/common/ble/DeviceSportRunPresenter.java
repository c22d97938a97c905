/*
 * Runs one workout session, either paired with a band over BLE or timed on the phone alone, and
 * keeps the running totals in a single shared ProHealthActivity. startRun stamps the start time
 * into the start and in-progress parameter objects. It then either sends a start command and waits
 * for the band's reply, or goes straight to sportStartSuccess. From there a one-second Handler
 * tick adds elapsed seconds, recomputes calories, reports to the ISportRunCallBack and sends
 * progress to the band on every second tick. Band replies and band-initiated pause, resume and
 * stop arrive through changCallBack, are moved to the main thread and end in pauseSuccess,
 * resumeSuccess or stopSuccess. stopSuccess unregisters the callbacks and, when saving is on,
 * stores the heart-rate list, GPS points and activity.
 */
package com.vallelia.veryfitpro.common.ble;

import android.os.Handler;
import android.text.format.Time;

import com.google.gson.Gson;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.vallelia.ble.protocol.model.AppExchangeDataIngDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataIngPara;
import com.vallelia.ble.protocol.model.AppExchangeDataPauseDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataResumeDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataStartDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataStartPara;
import com.vallelia.ble.protocol.model.AppExchangeDataStopDeviceReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataPauseAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataPausePara;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataResumeAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataResumePara;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataStopAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataStopPara;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.location.LocationMessage;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTrace;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.EventBusHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One shared instance is reached through getDefault, so session state, callbacks and timers carry
 * over between screens until the next startRun or sportStartSuccess resets them.
 */
public class DeviceSportRunPresenter {

    static DeviceSportRunPresenter defaultInstance;

    /**
     * When true, the session is timed on the phone without band commands. It is set in startRun,
     * forced true by the connection timeout and set back to false by onInitCompleted, so the
     * pause, resume, stop and calorie paths can switch mid-session.
     */
    private boolean isAppComplete;

    /**
     * Only RUNNING lets the tick add time and reschedule itself; PAUSE and STOP leave the tick
     * unscheduled.
     */
    private final int SPORT_STATE_NONE = 0;
    private final int SPORT_STATE_RUNNING = 1;
    private final int SPORT_STATE_STOP = 2;
    private final int SPORT_STATE_PAUSE = 3;

    /**
     * Tick period in milliseconds; progress goes to the band every second tick, so every two
     * seconds.
     */
    private final int UPDATE_DATA_INTEVALE = 1 * 1000;
    /**
     * GPS points collected in arrival order during the session; they are cleared at start and
     * written out in saveSportRunData.
     */
    public List<LatLngBean> latLngDomainList = new ArrayList<>();

    RunTimerTask runTimerTask = new RunTimerTask();

    /**
     * The record for the current session, rebuilt on every successful start; the tick, band
     * replies and location updates all write into this one object.
     */
    private ProHealthActivity trainDomain;

    private String fileName;

    private LatLngBean currentLatLng;

    private int type;
    private int target_type;
    private int target_value;
    /**
     * Its day/hour/minute/second fields hold the session start time, and they are sent again with
     * the pause, restore and end commands, so they must not change mid-session.
     */
    private AppExchangeDataStartPara switchDataAppStart = new AppExchangeDataStartPara();
    private AppExchangeDataIngPara switchDataAppIng = new AppExchangeDataIngPara();

    private int sportState = SPORT_STATE_NONE;
    /**
     * Counts ticks while running; even values trigger a progress send to the band.
     */
    private long changeIndex;
    private int gpsSignValue = 1;
    /**
     * Heart-rate packets keyed by the band's serial number; a repeated serial replaces the earlier
     * array in this map.
     */
    private LinkedHashMap<Integer, int[]> serialHeartRate = new LinkedHashMap<>();
    /**
     * Handler that runs the tick; it uses the looper of the thread that built the singleton.
     */
    private Handler updateHandler = new Handler();
    private int heartRate;

    /**
     * Every heart-rate sample received this session, used for the average and maximum and saved as
     * JSON.
     */
    private List<Integer> heartRateList = new ArrayList<>();
    /**
     * Wall-clock seconds at the last tick or timer start, used to measure elapsed time between
     * ticks.
     */
    private long lastCurrentTimeMillis = 0;
    private Handler handler = new Handler();

    private ISportStartCallBack iSportStart;

    /**
     * Decides whether stopSuccess persists the session; set by stopRun and by a band stop notice.
     */
    private boolean isSaveData = true;

    /**
     * Makes sure a run of disconnect events reports bleDisconnect and arms the timeout only once,
     * until onInitCompleted or disConnectRunning clears it.
     */
    private boolean isFirstDisConnt = false;
    private boolean isLocation = false;

    public boolean isLocation() {
        return isLocation;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    protected boolean isRunning;

    public void setLocation(boolean location) {
        isLocation = location;
    }

    protected boolean isCompleteRun = true;

    public boolean isCompleteRun() {
        return isCompleteRun;
    }

    /**
     * Fires TIME_OUT_CONNECT after a first disconnect when no reconnect has cleared it, and
     * switches the session to phone-only timing so later stop, pause and calorie steps stop
     * waiting on the band.
     */
    private Runnable disConnRun = new Runnable() {
        @Override
        public void run() {
            DebugLog.d("超时了........");
            isAppComplete = true;
            if (connectCallBack != null) {
                connectCallBack.connecetTimeOut();
            }
        }
    };

    private static final int TIME_OUT_CONNECT = 15 * 1000;

    public static DeviceSportRunPresenter getDefault() {
        if (defaultInstance == null) {
            synchronized (DeviceSportRunPresenter.class) {
                if (defaultInstance == null) {
                    defaultInstance = new DeviceSportRunPresenter();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * With a band, the session only begins once the band replies to the start command
     * (handlerReplay); phone-only sessions begin at once. Start data must be built before startCmd
     * or sportStartSuccess reads switchDataAppStart.
     */
    public void startRun(int type, int target_type, int target_value, boolean isAppComplete, ISportStartCallBack iSportStart) {
        this.isAppComplete = isAppComplete;
        this.type = type;
        initSportValue(type, target_type, target_value);
        initSwithchData(type, target_type, target_value, AppExchangeDataStartPara.FORCE_START_INVALID);
        this.iSportStart = iSportStart;
        // Reset here and not in sportStartSuccess, so a forced restart through forceStartRun keeps
        // the earlier maximum.
        maxHeartRate = 0;
        if (!isAppComplete) {
            startCmd(AppExchangeDataStartPara.FORCE_START_INVALID);
            // Callbacks are registered after the command is sent; they stay registered until
            // stopSuccess or close removes them.
            BleSdkWrapper.registerAppExchangeDataCallBack(changCallBack);
            BleSdkWrapper.registerConnectCallBack(connCallBack);
        } else {
            //发送手机计时开始-直接成功
            sportStartSuccess();
        }

    }

    public void removeSportStartCallback() {
        this.iSportStart = null;
    }

    /**
     * Posts event 200 to start and 201 to stop location updates, but only when location use has
     * been enabled with setLocation.
     */
    private void locationState(boolean isStart) {
        if (isLocation) {
            EventBusHelper.post(isStart ? 200 : 201);
        }
    }

    /**
     * The local pause takes effect at once in both branches; with a connected band the pause
     * command follows, carrying the start time. An err_code 0 reply runs pauseSuccess again, which
     * sets the same state and removes the already-removed tick.
     */
    public void pauserRun() {
        isSendCmd = true;
        if (isAppComplete || !BleSdkWrapper.isConnected()) {
            pauseSuccess();
        } else {
            LogUtil.d("*************************pauserRun");
            pauseSuccess();
            BleSdkWrapper.appSwitchPause(switchDataAppStart.day, switchDataAppStart.hour, switchDataAppStart.minute, switchDataAppStart.second);
        }
    }

    /**
     * Acts as a toggle: resumes when paused, otherwise pauses, including when not yet started or
     * already stopped.
     */
    public void continueOnPauseRun() {
        isSendCmd = true;
        if (sportState == SPORT_STATE_PAUSE) {
            resumeRun();
        } else {
            pauserRun();
        }
    }

    /**
     * 处理暂停的逻辑
     */
    private void pauseSuccess() {
        // Setting PAUSE before removing the tick also stops a tick that is already queued, since
        // run checks the state before adding time.
        sportState = SPORT_STATE_PAUSE;
        LogUtil.d("*************************pauseSuccess");
        stopUpdateTimer();
        locationState(false);
        //回调
        if (sportRunCallBack != null) {
            sportRunCallBack.sportPause(true);
        }
    }

    /**
     * isSend true waits one full period before the first tick; band-driven resumes pass false and
     * tick at once. startUpdateTimer resets the reference second, so time spent paused is never
     * counted.
     */
    private void resumeSuccess(boolean isSend) {
        sportState = SPORT_STATE_RUNNING;
        startUpdateTimer(isSend);
        // Location tracking is resumed only for types 4 and below, the same split used at start
        // and in completeCalorie.
        if (type <= 4) {
            locationState(true);
        }
        if (sportRunCallBack != null) {
            sportRunCallBack.sportResume(true);
        }
    }

    /**
     * Like pauserRun, resumes locally first and then sends the restore command with the start time
     * when a band is connected.
     */
    public void resumeRun() {
        isSendCmd = true;
        if (isAppComplete || !BleSdkWrapper.isConnected()) {
            resumeSuccess(true);
        } else {
            resumeSuccess(true);
            BleSdkWrapper.appSwitchRestore(switchDataAppStart.day, switchDataAppStart.hour, switchDataAppStart.minute, switchDataAppStart.second);
        }
    }

    private ISportRunCallBack sportRunCallBack;

    public void setSportRunCallBack(ISportRunCallBack sportRunCallBack) {
        this.sportRunCallBack = sportRunCallBack;
    }

    public boolean isAppComplete() {
        return isAppComplete;
    }

    /**
     * Runs on the main thread. With a connected band it only sends the end command and waits for
     * onReplyExchangeDateStop to finish the stop; otherwise it stops locally at once.
     */
    public void stopRun(final boolean isSave) {
        DebugLog.d("结束运动------isAppComplete:" + isAppComplete + ",isConnected:" + BleSdkWrapper.isConnected());
        this.isSaveData = isSave;
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isAppComplete && BleSdkWrapper.isConnected()) {
                    endCmd(isSave ? 1 : 0);
                } else {
                    stopSuccess(isSave);
                }
            }
        });
    }

    /**
     * Sends the final duration, calories and distance with the start time and sport type; isSave
     * is 1 to keep the record and 0 to discard it. trainDomain must already exist, so this needs a
     * prior successful start.
     */
    public void endCmd(int isSave) {
        //把之前保存的记录上传到手环
        int durations = trainDomain.getDurations();
        int calories = trainDomain.getCalories();
        int distance = trainDomain.getDistance();
        BleSdkWrapper.appSwitchDataEnd(switchDataAppStart.day, switchDataAppStart.hour, switchDataAppStart.minute, switchDataAppStart.second, type, durations, calories, distance, isSave);
    }

    /**
     * Ends the session: drops event and BLE registrations, stops the tick and location, saves if
     * asked and notifies the UI.
     */
    private void stopSuccess(boolean isSaveData) {
        LogUtil.d("stopSuccess");
        EventBusHelper.unregister(this);
        isCompleteRun = true;

        // This reads the field as set by stopRun or the band stop notice, before the parameter is
        // copied into it two lines below.
        CacheHelper.getInstance().setNeedRefreshTimeLineData(this.isSaveData);

        sportState = SPORT_STATE_STOP;
        this.isSaveData = isSaveData;
        stopUpdateTimer();
        locationState(false);
        BleSdkWrapper.unregisterConnectCallBack(connCallBack);
        BleSdkWrapper.unregisterAppExchangeDataCallBack(changCallBack);
        saveSportRunData();
        if (sportRunCallBack != null) {
            sportRunCallBack.sportStop(true);
        }
    }

    /**
     * Delivered on the main thread while registered, which is from sportStartSuccess until
     * stopSuccess; only type 202 messages carry a position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(LocationMessage message) {
        if (message.getType() == 202) {
            //接收位置信息
            locationChange(message);
        }
    }

    /**
     * Each GPS point is stored with the activity's start date, which links the trace rows to the
     * activity saved after them.
     */
    private void saveSportRunData() {
        DebugLog.d("----saveSportRunData---" + isSaveData);
        if (isSaveData) {
            trainDomain.setHr_data_vlaue_json(new Gson().toJson(heartRateList));
            DebugLog.d("----经纬度---" + latLngDomainList.size());
            for (LatLngBean bean : latLngDomainList) {
                ProAppGpsTrace trace = new ProAppGpsTrace();
                trace.setStartDate(trainDomain.getDate().getTime());
                trace.setLatitude(bean.latitude);
                trace.setLongitude(bean.longitude);
                trace.setCreateTimeString(bean.currentTimeMillis);
                ProHealthDataManager.addProAppGpsTraceData(trace);
            }
            ProHealthDataManager.addDataFromApp(trainDomain);
        }
    }

    public void savePicImg(String heightPicImgPath) {
    }

    /**
     * Detaches the UI callbacks, cancels the pending timeout and the tick and unregisters both BLE
     * callbacks, without changing sportState or saving anything.
     */
    public void close() {
        sportRunCallBack = null;
        connectCallBack = null;
        unRegisterConnectCallBcak();
        stopUpdateTimer();
        BleSdkWrapper.unregisterAppExchangeDataCallBack(changCallBack);
    }

    /**
     * Sends the start command again with force_start set to 1, using the start data already built
     * in startRun.
     */
    public void forceStartRun(){
        startCmd(1);
    }

    /**
     * 初始化运动相关的值
     */
    private void initSportValue(int type, int targetType, int targetValue) {
        this.type = type;
        target_type = targetType;
        target_value = targetValue;
        this.type = type;
        sportState = SPORT_STATE_NONE;
    }

    private ISportConnectCallBack connectCallBack;

    /**
     * Receives connect, disconnect and timeout events from connCallBack and disConnRun.
     */
    public void setConnectCallBack(ISportConnectCallBack connectCallBack) {
        this.connectCallBack = connectCallBack;
    }

    /**
     * Cancels a pending timeout as well, so a disconnect already reported cannot later switch the
     * session to phone-only timing.
     */
    public void unRegisterConnectCallBcak() {
        handler.removeCallbacks(disConnRun);
        BleSdkWrapper.unregisterConnectCallBack(connCallBack);
    }

    public boolean isSetConTimeOut() {
        return setConTimeOut;
    }

    public void setSetConTimeOut(boolean setConTimeOut) {
        this.setConTimeOut = setConTimeOut;
    }

    /**
     * When false, a disconnect is only reported and the session never falls back to phone-only
     * timing.
     */
    private boolean setConTimeOut;

    /**
     * Re-arms disconnect reporting and listens for connection events again, for example after
     * close has removed them.
     */
    public void disConnectRunning() {

        isFirstDisConnt = false;
        BleSdkWrapper.registerConnectCallBack(connCallBack);
    }

    /**
     * Connection listener shared by startRun, disConnectRunning and the unregister paths.
     */
    private BaseConnCallBack connCallBack = new BaseConnCallBack() {
        @Override
        public void onInitCompleted() {
            super.onInitCompleted();
            DebugLog.d("onInitCompleted....");
            isFirstDisConnt = false;
            isAppComplete = false;
            handler.removeCallbacks(disConnRun);
            if (connectCallBack != null) {
                connectCallBack.bleConnect();
            }
        }

        @Override
        public void onConnectBreak() {
            DebugLog.d("断线了....:" + setConTimeOut);
            if (!isFirstDisConnt) {
                isFirstDisConnt = true;

                if (connectCallBack != null) {
                    connectCallBack.bleDisconnect();
                }
                if (setConTimeOut) {
                    handler.postDelayed(disConnRun, TIME_OUT_CONNECT);
                }
            }
        }
    };

    /**
     * Each handler reposts to the main thread, so state changes from band replies are ordered with
     * UI calls and the tick's callbacks.
     */
    private AppExchangeDataCallBackWrapper changCallBack = new AppExchangeDataCallBackWrapper() {

        @Override
        public void onReplyExchangeDataStart(final AppExchangeDataStartDeviceReplyData data) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    handlerReplay(data.ret_code);
                }
            });
        }

        @Override
        public void onReplyExchangeDateIng(final AppExchangeDataIngDeviceReplyData data) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    DebugLog.d("onReplyExchangeDateIng----code=" + data.toString());
                    if (data.status == 1) {
                        int[] hr_value = data.hr_value;
                        if (hr_value != null && hr_value.length > 0 && data.interval_second > 0) {
                            serialHeartRate.put(data.hr_value_serial, hr_value);

                            // Despite its name, this accumulates the sum of all heart-rate
                            // samples, not a time.
                            int duration = 0;
                            for (int i = 0; i < hr_value.length; i++) {
                                heartRateList.add(hr_value[i]);
                            }
                            int heartRateLength = heartRateList.size();
                            for (int i = 0; i < heartRateLength; i++) {
                                duration += heartRateList.get(i);
                                maxHeartRate = Math.max(maxHeartRate, heartRateList.get(i));
                            }
                            trainDomain.setAvg_hr_value(duration / heartRateLength);
                            trainDomain.setMax_hr_value(maxHeartRate);
                        }
                        // With a band, calories, steps and distance come from the band;
                        // completeCalorie keeps these values while connected.
                        trainDomain.setCalories(data.calories);
                        trainDomain.setStep(data.step);
                        trainDomain.setDistance(data.distance);
                        heartRate = data.cur_hr_value;
                    }
                }
            });
        }

        @Override
        public void onReplyExchangeDateStop(final AppExchangeDataStopDeviceReplyData data) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    DebugLog.d("onReplyExchangeDateStop----code=" + data.toString());
                    // errCode 0 finishes the stop with the save choice from stopRun; any other
                    // value leaves the session running and reports sportStop(false).
                    if (data.errCode == 0) {
                        stopSuccess(isSaveData);
                    } else {
                        DebugLog.d("onSysEvt_SWITCH_APP_PAUSE");
                        if (sportRunCallBack != null) {
                            sportRunCallBack.sportStop(false);
                        }
                    }
                }
            });

        }

        @Override
        public void onReplyExchangeDatePause(final AppExchangeDataPauseDeviceReplyData data) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("*************************onReplyExchangeDatePause :" + data.toString());
                    if (data.err_code == 0) {
                        pauseSuccess();
                    } else {
                        DebugLog.d("onSysEvt_SWITCH_APP_PAUSE");
                        if (sportRunCallBack != null) {
                            sportRunCallBack.sportPause(false);
                        }
                    }
                }
            });
        }

        @Override
        public void onReplyExchangeDateResume(final AppExchangeDataResumeDeviceReplyData data) {
            DebugLog.d("onReplyExchangeDateResume:" + this.toString());
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    DebugLog.d("onReplyExchangeDateResume----code=" + data.toString());
                    if (data.err_code == 0) {
                        resumeSuccess(false);
                    } else {
                        DebugLog.d("onSysEvt_SWITCH_APP_PAUSE");
                        if (sportRunCallBack != null) {
                            sportRunCallBack.sportResume(false);
                        }
                    }
                }
            });
        }

        @Override
        public void onDeviceNoticeAppStop(final DeviceNoticeAppExchangeDataStopPara data) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    DebugLog.d("onDeviceNoticeAppStop----code=" + data.toString());
                    DeviceNoticeAppExchangeDataStopAppReplyData dataStopAppReplyData = new DeviceNoticeAppExchangeDataStopAppReplyData();
                    dataStopAppReplyData.err_code = 0;
                    dataStopAppReplyData.calories = trainDomain.getCalories();
                    dataStopAppReplyData.duration = trainDomain.getDurations();
                    dataStopAppReplyData.distance = trainDomain.getDistance();
                    BleSdkWrapper.replyDeviceNoticeAppExchangeDataStop(dataStopAppReplyData);
                    isSaveData = data.is_save == 1;
                    stopSuccess(isSaveData);
                }
            });

        }

        @Override
        public void onDeviceNoticeAppPause(final DeviceNoticeAppExchangeDataPausePara deviceNoticeAppExchangeDataPausePara) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    DebugLog.d("onDeviceNoticeAppPause----code=" + deviceNoticeAppExchangeDataPausePara.toString());
                    DeviceNoticeAppExchangeDataPauseAppReplyData data = new DeviceNoticeAppExchangeDataPauseAppReplyData();
                    data.err_code = 0;
                    BleSdkWrapper.replyDeviceNoticeAppExchangeDataPause(data);
                    pauseSuccess();
                }
            });

        }

        @Override
        public void onDeviceNoticeAppResume(final DeviceNoticeAppExchangeDataResumePara deviceNoticeAppExchangeDataResumePara) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    DebugLog.d("onDeviceNoticeAppResume----code=" + deviceNoticeAppExchangeDataResumePara.toString());
                    DeviceNoticeAppExchangeDataResumeAppReplyData data = new DeviceNoticeAppExchangeDataResumeAppReplyData();
                    data.err_code = 0;
                    BleSdkWrapper.replyDeviceNoticeAppExchangeDataResume(data);
                    resumeSuccess(false);
                }
            });
        }
    };
    /**
     * Highest heart rate seen since startRun; compared against every stored sample on each packet.
     */
    private int maxHeartRate = 0;

    /**
     * Maps the band's start reply: 0 begins the session, 1 and 2 report the two start failures,
     * and other codes are ignored, leaving the session in NONE.
     */
    private void handlerReplay(int errCode) {
        switch (errCode) {
            case 0:
                sportStartSuccess();
                break;
            case 1:
                if (iSportStart != null) {
                    iSportStart.sportStartFaild();
                }
                break;
            case 2:
                if (iSportStart != null) {
                    iSportStart.sportStartFaildByLowPower();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 与手机交互，成功开始
     */
    public void sportStart() {
        sportStartSuccess();
    }

    /**
     * Builds a fresh record and clears the point, heart-rate and serial collections so a restart
     * does not mix sessions. stopUpdateTimer comes before startUpdateTimer so at most one tick
     * chain runs.
     */
    private void sportStartSuccess() {
        DebugLog.d("sportStartSuccess");
        sportState = SPORT_STATE_RUNNING;
        isCompleteRun = false;
        initTrainDomain();
        // Location messages are received only from here on, so locationChange always has a
        // trainDomain to write into.
        EventBusHelper.register(this);
        changeIndex = 0;
        gpsSignValue = 1;
        latLngDomainList.clear();
        heartRateList.clear();
        serialHeartRate.clear();
        stopUpdateTimer();
        startUpdateTimer(true);
        if (type <= 4) {
            locationState(true);
        }
        if (iSportStart != null) {
            iSportStart.sportStartSuccess();
        }
    }

    /**
     * The date and the hour/minute/second come from the stamped start time, and year/month/day
     * from today's date.
     */
    private void initTrainDomain() {
        trainDomain = new ProHealthActivity();
        trainDomain.setType(type);
        trainDomain.setDate(DateUtil.getDateByHMS(
                switchDataAppStart.hour, switchDataAppStart.minute,
                switchDataAppStart.second));
        trainDomain.setDataFrom(1);
        int[] YYMMDD = DateUtil.todayYearMonthDay();
        trainDomain.setYear(YYMMDD[0]);
        trainDomain.setMonth(YYMMDD[1]);
        trainDomain.setDay(YYMMDD[2]);
        trainDomain.setHour(switchDataAppStart.hour);
        trainDomain.setMinute(switchDataAppStart.minute);
        trainDomain.setSecond(switchDataAppStart.second);
        trainDomain.setMacAddress(BleSdkWrapper.getBindMac());
    }


    /**
     * Calories are recomputed only in phone mode. Types 4 and below use distance in kilometres,
     * for example 2500 m gives 2.5; other types use elapsed duration. With a band, the value the
     * band sent is kept.
     */
    private void completeCalorie() {
        int calor = trainDomain.getCalories();
        if (isAppComplete || !BleSdkWrapper.isConnected()) { // app完成的
            if (type <= 4) {
                calor = SportDataHelper.getSportGpsCarloy(type, (trainDomain.getDistance() / 1000d));
            } else {
                calor = SportDataHelper.getSportCarloy(type, trainDomain.getDurations());
            }
        }
        trainDomain.setCalories(calor);
    }

    /**
     * 开始定时器
     */
    public void startUpdateTimer(boolean delayed) {
        // Resets the reference second so the next tick counts only time since now, not time spent
        // paused or stopped.
        lastCurrentTimeMillis = System.currentTimeMillis() / 1000;

        // Removing first keeps repeated starts from running two ticks in parallel.
        updateHandler.removeCallbacks(runTimerTask);
        if (delayed) {
            updateHandler.postDelayed(runTimerTask, UPDATE_DATA_INTEVALE);
        } else {
            updateHandler.post(runTimerTask);
        }
    }

    /**
     * Sends progress on the in-progress object, which carries the start time; distance comes from
     * sendDistance, the last location total, in metres.
     */
    private void changeCmd() {
        int durations = trainDomain.getDurations();
        int calories = trainDomain.getCalories();
        switchDataAppIng.status = gpsSignValue;
        switchDataAppIng.duration = durations;
        switchDataAppIng.calories = calories;
        switchDataAppIng.distance = sendDistance;//距离要以米为单位
        BleSdkWrapper.appSwitchDataIng(switchDataAppIng);
    }

    private void stopUpdateTimer() {
        updateHandler.removeCallbacks(runTimerTask);
    }

    /**
     * Only force_start changes between the first send and forceStartRun; the rest of the start
     * data is reused.
     */
    private void startCmd(int forceStart) {
        switchDataAppStart.force_start = forceStart;
        DebugLog.d("发送开始命令:" + switchDataAppStart.toString());
        BleSdkWrapper.appSwitchDataStart(switchDataAppStart);
    }

    /**
     * A TimerTask posted to a Handler: it runs on the Handler's looper and reschedules itself only
     * while RUNNING, so any pause or stop ends the chain.
     */
    private class RunTimerTask extends TimerTask {
        @Override
        public void run() {
            long current = System.currentTimeMillis() / 1000;
            if (sportState == SPORT_STATE_RUNNING) {//跑动的时候计算，暂停或者停止的时候不算
                // Whole seconds since the last tick, with a floor of 1: ticks at 100 s and 103 s
                // add 3, and a tick in the same second still adds 1.
                int subValue = (int) (current - lastCurrentTimeMillis);
                int finalSubValue = Math.max(1, subValue);
                trainDomain.setDurations(trainDomain.getDurations() + finalSubValue);

                lastCurrentTimeMillis = current;
                completeCalorie();
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (sportRunCallBack != null) {
                            sportRunCallBack.sportRunning(trainDomain, heartRate, currentLatLng, gpsSignValue);
                        }
                    }
                });
                // Ticks 2, 4, 6 and so on send progress, but only in band mode, while connected
                // and when setSendCmd has not turned sending off.
                changeIndex++;
                // 每隔两秒发送一次数据
                if (changeIndex % 2 == 0) {
                    if (!isAppComplete && BleSdkWrapper.isConnected() && isSendCmd) {
                        changeCmd();
                    }
                }
                updateHandler.postDelayed(this, UPDATE_DATA_INTEVALE);
            }
        }
    }

    /**
     * Stamps the current local day and time into both parameter objects, so every later command
     * and the saved record share one start time.
     */
    public void initSwithchData(int sportType, int target_type, int target_value, int force_start) {
        Time t = new Time(Time.getCurrentTimezone()); // 获取Time对象
        t.setToNow(); // 设置时间为当前时间
        switchDataAppStart.day = t.monthDay;
        switchDataAppStart.hour = t.hour;
        switchDataAppStart.minute = t.minute;
        switchDataAppStart.second = t.second;
        switchDataAppStart.sportType = sportType;
        switchDataAppStart.target_type = target_type;
        switchDataAppStart.target_value = target_value;
        switchDataAppStart.force_start = force_start;
        switchDataAppIng.day = switchDataAppStart.day;
        switchDataAppIng.hour = switchDataAppStart.hour;
        switchDataAppIng.minute = switchDataAppStart.minute;
        switchDataAppIng.second = switchDataAppStart.second;
    }

    /**
     * In phone mode the location's total distance becomes the session distance. With a band it is
     * only kept for the next changeCmd, and the recorded distance comes from the band's reply.
     */
    private void locationChange(LocationMessage message) {
        gpsSignValue = message.gpsAccuracyStatus;
        if (isAppComplete || !BleSdkWrapper.isConnected()) {
            trainDomain.setDistance(message.totalDistance);
        } else {
            // 连接手环时，距离随交换数据发送给手环
            sendDistance = message.totalDistance;
        }
        currentLatLng = message.getData();
        // A message without a position still updates the GPS signal and distance but adds no trace
        // point.
        if (currentLatLng != null) {
            latLngDomainList.add(currentLatLng);
        }
    }

    private int sendDistance;

    /**
     * Gate for the periodic progress send; pause and resume calls set it back to true.
     */
    private boolean isSendCmd = true;

    public void setSendCmd(boolean sendCmd) {
        isSendCmd = sendCmd;
    }

    /**
     * Outcome of a start request, delivered from handlerReplay or directly from sportStartSuccess.
     */
    public interface ISportStartCallBack {
        void sportStartSuccess();

        void sportStartFaild();

        void sportStartFaildByLowPower();
    }

    /**
     * Per-tick updates and the results of pause, resume and stop; false means the band rejected
     * the request and the state did not change.
     */
    public interface ISportRunCallBack {

        void sportRunning(ProHealthActivity bean, int heartRate, LatLngBean latLng, int gpSign);

        void sportStop(boolean post);

        void sportPause(boolean post);

        void sportResume(boolean post);
    }

    /**
     * BLE link events while a session runs; connecetTimeOut fires when no reconnect arrives within
     * TIME_OUT_CONNECT after a disconnect.
     */
    public interface ISportConnectCallBack {

        void bleConnect();

        void bleDisconnect();

        void connecetTimeOut();
    }
}
