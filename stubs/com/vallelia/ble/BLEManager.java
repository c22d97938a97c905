/*
 * Stands in for com.vallelia.ble.BLEManager of the fitness band maker's SDK, which cannot be had.
 * Own code written from the app's calls only (plus startScanDevices for the app's scan task). It
 * talks to the stand-in band (StandInBand) instead of a radio: every answer goes to the registered
 * callbacks, posted to the main looper, never inside the call. A band that is not connected answers
 * settings with failure; a band that is not answering takes commands and says nothing. Registering
 * the same callback twice keeps one. What the band was sent is kept by LocalDataManager.
 */
package com.vallelia.ble;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.vallelia.ble.bluetooth.connect.ConnectFailedReason;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.business.sync.ISyncDataListener;
import com.vallelia.ble.business.sync.ISyncProgressListener;
import com.vallelia.ble.business.sync.SyncPara;
import com.vallelia.ble.callback.AppExchangeDataCallBack;
import com.vallelia.ble.callback.BindCallBack;
import com.vallelia.ble.callback.BloodPressureMeasureCallBack;
import com.vallelia.ble.callback.ConnectCallBack;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.ble.callback.GetDeviceInfoCallBack;
import com.vallelia.ble.callback.OtherProtocolCallBack;
import com.vallelia.ble.callback.QueryStatusCallBack;
import com.vallelia.ble.callback.RebootCallback;
import com.vallelia.ble.callback.ScanCallBack;
import com.vallelia.ble.callback.SettingCallBack;
import com.vallelia.ble.callback.SyncCallBack;
import com.vallelia.ble.callback.UnbindCallBack;
import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecond;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.data.manage.database.HealthSwimming;
import com.vallelia.ble.dfu.BleDFUConfig;
import com.vallelia.ble.dfu.BleDFUState;
import com.vallelia.ble.gps.agps.IAGpsTranslateStateListener;
import com.vallelia.ble.gps.callback.GpsCallBack;
import com.vallelia.ble.gps.database.HealthGps;
import com.vallelia.ble.gps.database.HealthGpsItem;
import com.vallelia.ble.gps.model.GpsHotStartParam;
import com.vallelia.ble.logs.LogTool;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.ble.protocol.model.AntiLostMode;
import com.vallelia.ble.protocol.model.AppExchangeDataIngDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataIngPara;
import com.vallelia.ble.protocol.model.AppExchangeDataPauseDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataPausePara;
import com.vallelia.ble.protocol.model.AppExchangeDataResumeDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataResumePara;
import com.vallelia.ble.protocol.model.AppExchangeDataStartDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataStartPara;
import com.vallelia.ble.protocol.model.AppExchangeDataStopDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataStopPara;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.BloodPressureAdjustDeviceReplyInfo;
import com.vallelia.ble.protocol.model.BloodPressureAdjustPara;
import com.vallelia.ble.protocol.model.BloodPressureMeasureDeviceReplyData;
import com.vallelia.ble.protocol.model.BloodPressureQueryAdjustResultPara;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.DeviceExchangeDataIngAppReplyPara;
import com.vallelia.ble.protocol.model.DeviceExchangeDataPauseAppReplyData;
import com.vallelia.ble.protocol.model.DeviceExchangeDataResumeAppReplyData;
import com.vallelia.ble.protocol.model.DeviceExchangeDataStartAppReplyData;
import com.vallelia.ble.protocol.model.DeviceExchangeDataStopAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataPauseAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataResumeAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataStopAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataStopPara;
import com.vallelia.ble.protocol.model.DialPlate;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.ble.protocol.model.MenstrualRemind;
import com.vallelia.ble.protocol.model.NotDisturbPara;
import com.vallelia.ble.protocol.model.PressureParam;
import com.vallelia.ble.protocol.model.QuickSportMode;
import com.vallelia.ble.protocol.model.SPO2Param;
import com.vallelia.ble.protocol.model.ShortCut;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.ble.protocol.model.WeatherInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class BLEManager {
    static final String PENDING = "pending_settings";
    /** How long a scan listens. */
    static final long SCAN_PERIOD = 10 * 1000;
    /** Seconds the band gives the wearer to confirm a bind. */
    static final int AUTH_TIMEOUT = 10;
    /** Bytes sent to the band per firmware or AGPS packet step. */
    private static final int CHUNK = 4096;
    private static final long STEP_DELAY = 50;
    private static final Gson GSON = new Gson();

    private static final List<ConnectCallBack.ICallBack> connectCallBacks = new CopyOnWriteArrayList<>();
    private static final List<BindCallBack.ICallBack> bindCallBacks = new CopyOnWriteArrayList<>();
    private static final List<UnbindCallBack.ICallBack> unbindCallBacks = new CopyOnWriteArrayList<>();
    private static final List<GetDeviceInfoCallBack.ICallBack> deviceInfoCallBacks = new CopyOnWriteArrayList<>();
    private static final List<SettingCallBack.ICallBack> settingCallBacks = new CopyOnWriteArrayList<>();
    private static final List<OtherProtocolCallBack.ICallBack> otherProtocolCallBacks = new CopyOnWriteArrayList<>();
    private static final List<SyncCallBack.IConfigCallBack> configCallBacks = new CopyOnWriteArrayList<>();
    private static final List<SyncCallBack.IHealthCallBack> healthCallBacks = new CopyOnWriteArrayList<>();
    private static final List<SyncCallBack.IActivityCallBack> activityCallBacks = new CopyOnWriteArrayList<>();
    private static final List<AppExchangeDataCallBack.ICallBack> exchangeCallBacks = new CopyOnWriteArrayList<>();
    private static final List<BloodPressureMeasureCallBack.ICallBack> bloodPressureCallBacks = new CopyOnWriteArrayList<>();
    private static final List<QueryStatusCallBack.ICallBack> queryStatusCallBacks = new CopyOnWriteArrayList<>();
    private static final List<RebootCallback.ICallBack> rebootCallBacks = new CopyOnWriteArrayList<>();
    private static final List<DeviceControlAppCallBack.ICallBack> controlCallBacks = new CopyOnWriteArrayList<>();
    private static final List<GpsCallBack.IGetGpsInfoCallBack> gpsCallBacks = new CopyOnWriteArrayList<>();
    private static final List<BleDFUState.IListener> dfuListeners = new CopyOnWriteArrayList<>();
    private static LogTool.LogListener logListener;

    /** The band the phone is linked to, null when none. */
    private static volatile StandInBand linked;
    /** The band waiting for its wearer to confirm a bind. */
    private static StandInBand waitingAuth;
    private static int scanRound;
    private static int dfuRound;
    private static int agpsRound;

    private interface Each<T> {
        void on(T callBack);
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static void postDelayed(Runnable task, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delay);
    }

    /** Posts the event to every callback registered when it is delivered. */
    private static <T> void tell(final List<T> callBacks, final Each<T> each) {
        post(new Runnable() {
            @Override
            public void run() {
                for (T callBack : callBacks) {
                    each.on(callBack);
                }
            }
        });
    }

    private static <T> void add(List<T> callBacks, T callBack) {
        synchronized (callBacks) {
            if (callBack != null && !callBacks.contains(callBack)) {
                callBacks.add(callBack);
            }
        }
    }

    private static void log(String text) {
        LogTool.LogListener listener = logListener;
        if (listener != null) {
            listener.onLog(text);
        }
    }

    /** The band that answers a command now: linked and answering, else null. */
    private static StandInBand answering(String command, Object value) {
        StandInBand band = linked;
        log(command + (band == null ? " (not connected)" : ""));
        if (band == null) {
            return null;
        }
        band.receive(command, value);
        return band.answering ? band : null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T copy(T value) {
        if (value == null || value instanceof Boolean || value instanceof Integer) {
            return value;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object one : (List<Object>) value) {
                list.add(copy(one));
            }
            return (T) list;
        }
        return (T) GSON.fromJson(GSON.toJson(value), value.getClass());
    }

    // ---------------------------------------------------------------- scan and connection

    public static boolean isConnected() {
        return linked != null;
    }

    public static boolean isBind() {
        return LocalDataManager.getBoolean(LocalDataManager.BIND);
    }

    /** Listens for SCAN_PERIOD and reports each band in range once. */
    public static void startScanDevices(final ScanCallBack.ICallBack callBack) {
        log("startScanDevices");
        final int round = ++scanRound;
        post(new Runnable() {
            @Override
            public void run() {
                if (round == scanRound) {
                    callBack.onStart();
                }
            }
        });
        List<StandInBand> bands = StandInBand.inRange();
        for (int i = 0; i < bands.size(); i++) {
            final BLEDevice device = bands.get(i).advertisement();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (round == scanRound) {
                        callBack.onFindDevice(device);
                    }
                }
            }, 100L * (i + 1));
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (round == scanRound) {
                    scanRound++;
                    callBack.onScanFinished();
                }
            }
        }, SCAN_PERIOD);
    }

    /** Ends a running scan; its callback hears nothing more. */
    public static void stopScanDevices() {
        log("stopScanDevices");
        scanRound++;
    }

    public static void connect(final BLEDevice device) {
        log("connect " + (device == null ? null : device.mDeviceAddress));
        final StandInBand band = device == null ? null : StandInBand.find(device.mDeviceAddress);
        post(new Runnable() {
            @Override
            public void run() {
                for (ConnectCallBack.ICallBack c : connectCallBacks) {
                    c.onConnectStart();
                }
                if (band == null || !StandInBand.inRange().contains(band)) {
                    for (ConnectCallBack.ICallBack c : connectCallBacks) {
                        c.onConnectFailed(ConnectFailedReason.DEVICE_NOT_FOUND);
                    }
                    return;
                }
                for (ConnectCallBack.ICallBack c : connectCallBacks) {
                    c.onConnecting();
                }
                BLEDevice found = band.advertisement();
                LocalDataManager.put(LocalDataManager.LAST_DEVICE, found);
                if (band.inDfuMode) {
                    for (ConnectCallBack.ICallBack c : connectCallBacks) {
                        c.onInDfuMode(found);
                    }
                    return;
                }
                linked = band;
                for (ConnectCallBack.ICallBack c : connectCallBacks) {
                    c.onConnectSuccess();
                }
                if (isBind() && !band.bound) {
                    for (ConnectCallBack.ICallBack c : connectCallBacks) {
                        c.onDeviceInNotBindStatus();
                    }
                }
                for (ConnectCallBack.ICallBack c : connectCallBacks) {
                    c.onInitCompleted();
                }
            }
        });
    }

    /** Connects to the bound band, or else the last one connected. */
    public static void autoConnect() {
        String mac = LocalDataManager.getBindMacAddress();
        if (mac == null || mac.isEmpty()) {
            BLEDevice last = LocalDataManager.getLastConnectedDeviceInfo();
            mac = last == null ? null : last.mDeviceAddress;
        }
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = mac;
        connect(device);
    }

    public static void disConnect() {
        log("disConnect");
        if (linked != null) {
            linked = null;
            tell(connectCallBacks, new Each<ConnectCallBack.ICallBack>() {
                @Override
                public void on(ConnectCallBack.ICallBack c) {
                    c.onConnectBreak();
                }
            });
        }
    }

    /** The band went out of range or off. */
    static void bandGone(StandInBand band) {
        if (band != null && linked == band) {
            disConnect();
        }
    }

    // ---------------------------------------------------------------- bind

    public static void bind() {
        startBind("bind");
    }

    public static void bindWithNoRetry() {
        startBind("bindWithNoRetry");
    }

    private static void startBind(String command) {
        final StandInBand band = linked;
        log(command + (band == null ? " (not connected)" : ""));
        if (band == null) {
            tell(bindCallBacks, new Each<BindCallBack.ICallBack>() {
                @Override
                public void on(BindCallBack.ICallBack c) {
                    c.onFailed(BindCallBack.BindFailedError.NOT_CONNECTED);
                }
            });
            return;
        }
        band.receive("BIND", null);
        if (!band.answering) {
            return;
        }
        switch (band.bindPolicy) {
            case ACCEPT:
                bound(band);
                tell(bindCallBacks, new Each<BindCallBack.ICallBack>() {
                    @Override
                    public void on(BindCallBack.ICallBack c) {
                        c.onSuccess();
                    }
                });
                break;
            case REJECT:
                tell(bindCallBacks, new Each<BindCallBack.ICallBack>() {
                    @Override
                    public void on(BindCallBack.ICallBack c) {
                        c.onReject();
                    }
                });
                break;
            default:
                waitingAuth = band;
                // the band stops waiting for its wearer after the time it announces
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (waitingAuth == band) {
                            waitingAuth = null;
                        }
                    }
                }, AUTH_TIMEOUT * 1000L);
                tell(bindCallBacks, new Each<BindCallBack.ICallBack>() {
                    @Override
                    public void on(BindCallBack.ICallBack c) {
                        c.onNeedAuth(AUTH_TIMEOUT);
                    }
                });
                break;
        }
    }

    private static void bound(StandInBand band) {
        band.bound = true;
        LocalDataManager.putBoolean(LocalDataManager.BIND, true);
        LocalDataManager.prefs().edit().putString(LocalDataManager.BIND_MAC, band.mac).apply();
    }

    /** The wearer confirmed or refused a bind waiting on the band. */
    static void bindAnswered(StandInBand band, final boolean confirmed) {
        if (waitingAuth != band || linked != band) {
            return;
        }
        waitingAuth = null;
        if (confirmed) {
            bound(band);
        }
        tell(bindCallBacks, new Each<BindCallBack.ICallBack>() {
            @Override
            public void on(BindCallBack.ICallBack c) {
                if (confirmed) {
                    c.onSuccess();
                } else {
                    c.onReject();
                }
            }
        });
    }

    public static void unbind() {
        final StandInBand band = answering("UNBIND", null);
        if (band == null) {
            if (linked == null) {
                tell(unbindCallBacks, new Each<UnbindCallBack.ICallBack>() {
                    @Override
                    public void on(UnbindCallBack.ICallBack c) {
                        c.onFailed();
                    }
                });
            }
            return;
        }
        band.bound = false;
        forgetBind();
        tell(unbindCallBacks, new Each<UnbindCallBack.ICallBack>() {
            @Override
            public void on(UnbindCallBack.ICallBack c) {
                c.onSuccess();
            }
        });
    }

    /** Forgets the bind on the phone only, without the band. */
    public static void forceUnbind() {
        log("forceUnbind");
        forgetBind();
    }

    private static void forgetBind() {
        LocalDataManager.prefs().edit().putBoolean(LocalDataManager.BIND, false)
                .putString(LocalDataManager.BIND_MAC, "").apply();
    }

    public static void reBoot() {
        StandInBand band = answering("REBOOT", null);
        if (band == null) {
            if (linked == null) {
                tell(rebootCallBacks, new Each<RebootCallback.ICallBack>() {
                    @Override
                    public void on(RebootCallback.ICallBack c) {
                        c.onFailed();
                    }
                });
            }
            return;
        }
        tell(rebootCallBacks, new Each<RebootCallback.ICallBack>() {
            @Override
            public void on(RebootCallback.ICallBack c) {
                c.onSuccess();
            }
        });
        // the band restarts, so the link drops
        disConnect();
    }

    // ---------------------------------------------------------------- device info

    public static void getBasicInfo() {
        StandInBand band = answering("GET_BASIC_INFO", null);
        if (band == null) {
            return;
        }
        final BasicInfo info = new BasicInfo();
        info.deivceId = band.deviceId;
        info.energe = band.battery;
        info.firmwareVersion = band.firmwareVersion;
        LocalDataManager.put(LocalDataManager.BASIC_INFO, info);
        tell(deviceInfoCallBacks, new Each<GetDeviceInfoCallBack.ICallBack>() {
            @Override
            public void on(GetDeviceInfoCallBack.ICallBack c) {
                c.onGetBasicInfo(info);
            }
        });
    }

    public static void getFunctionTables() {
        StandInBand band = answering("GET_FUNCTION_TABLE", null);
        if (band == null) {
            return;
        }
        final SupportFunctionInfo info = copy(band.functions);
        LocalDataManager.put(LocalDataManager.FUNCTION_TABLE, info);
        tell(deviceInfoCallBacks, new Each<GetDeviceInfoCallBack.ICallBack>() {
            @Override
            public void on(GetDeviceInfoCallBack.ICallBack c) {
                c.onGetFunctionTable(info);
            }
        });
    }

    public static void getLiveData() {
        StandInBand band = answering("GET_LIVE_DATA", null);
        if (band == null) {
            return;
        }
        final LiveData live = copy(band.live);
        tell(deviceInfoCallBacks, new Each<GetDeviceInfoCallBack.ICallBack>() {
            @Override
            public void on(GetDeviceInfoCallBack.ICallBack c) {
                c.onGetLiveData(live);
            }
        });
    }

    public static void getDeviceSummarySoftVersionInfo() {
        StandInBand band = answering("GET_VERSION_INFO", null);
        if (band == null) {
            return;
        }
        final com.vallelia.ble.protocol.model.DeviceSummarySoftVersionInfo info = copy(band.versionInfo);
        tell(deviceInfoCallBacks, new Each<GetDeviceInfoCallBack.ICallBack>() {
            @Override
            public void on(GetDeviceInfoCallBack.ICallBack c) {
                c.onGetDeviceSummarySoftVersionInfo(info);
            }
        });
    }

    public static void getGpsStatus() {
        StandInBand band = answering("GET_GPS_STATUS", null);
        if (band == null) {
            return;
        }
        final com.vallelia.ble.gps.model.GpsStatus status = copy(band.gpsStatus);
        tell(gpsCallBacks, new Each<GpsCallBack.IGetGpsInfoCallBack>() {
            @Override
            public void on(GpsCallBack.IGetGpsInfoCallBack c) {
                c.onGetGpsStatus(status);
            }
        });
    }

    // ---------------------------------------------------------------- settings

    /** Sends a setting now: kept and acknowledged when the band is linked, failed when not. */
    private static void send(final Setting setting, Object value) {
        final Object sent = copy(value);
        final StandInBand band = linked;
        log("set " + setting + (band == null ? " (not connected)" : ""));
        if (band == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (setting.other) {
                        for (OtherProtocolCallBack.ICallBack c : otherProtocolCallBacks) {
                            c.onFailed(setting.otherType());
                        }
                    } else {
                        for (SettingCallBack.ICallBack c : settingCallBacks) {
                            c.onFailed(setting.settingType());
                        }
                    }
                }
            });
            return;
        }
        band.receive(setting.name(), sent);
        keep(setting, sent);
        unqueue(setting);
        if (!band.answering) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (setting.other) {
                    for (OtherProtocolCallBack.ICallBack c : otherProtocolCallBacks) {
                        c.onSuccess(setting.otherType());
                    }
                } else {
                    for (SettingCallBack.ICallBack c : settingCallBacks) {
                        c.onSuccess(setting.settingType(), sent);
                    }
                }
            }
        });
    }

    /** Keeps a setting now (readable at once) and queues it for the next config sync. */
    private static void pending(Setting setting, Object value) {
        log("pending " + setting);
        keep(setting, copy(value));
        Set<String> queue = new HashSet<>(LocalDataManager.prefs().getStringSet(PENDING, new HashSet<String>()));
        queue.add(setting.name());
        LocalDataManager.prefs().edit().putStringSet(PENDING, queue).apply();
    }

    private static void keep(Setting setting, Object value) {
        if (setting != Setting.TIME) {
            LocalDataManager.put(setting.name(), value);
        }
    }

    private static void unqueue(Setting setting) {
        Set<String> queue = new HashSet<>(LocalDataManager.prefs().getStringSet(PENDING, new HashSet<String>()));
        if (queue.remove(setting.name())) {
            LocalDataManager.prefs().edit().putStringSet(PENDING, queue).apply();
        }
    }

    /** Hands every queued setting to the band. */
    private static void sendQueue(StandInBand band) {
        Set<String> queue = LocalDataManager.prefs().getStringSet(PENDING, new HashSet<String>());
        for (Setting setting : Setting.values()) {
            if (queue.contains(setting.name())) {
                String json = LocalDataManager.prefs().getString(setting.name(), null);
                band.receive(setting.name(), json == null ? null : GSON.fromJson(json, Object.class));
            }
        }
        LocalDataManager.prefs().edit().remove(PENDING).apply();
    }

    public static void setTime() {
        send(Setting.TIME, System.currentTimeMillis());
    }

    public static void setGoal(Goal goal) {
        send(Setting.GOAL, goal);
    }

    /** The band keeps each alarm it is sent as set on the band (status 0x55). */
    public static void setAlarm(List<Alarm> alarms) {
        List<Alarm> set = copy(alarms);
        if (set != null) {
            for (Alarm alarm : set) {
                alarm.setAlarmStatus(0x55);
            }
        }
        send(Setting.ALARM, set);
    }

    public static void setUnit(Units units) {
        send(Setting.UNIT, units);
    }

    public static void setUserInfo(UserInfo userInfo) {
        send(Setting.USER_INFO, userInfo);
    }

    public static void setLongSit(LongSit longSit) {
        send(Setting.LONG_SIT, longSit);
    }

    public static void setHeartRateInterval(HeartRateInterval heartRateInterval) {
        send(Setting.HEART_RATE_INTERVAL, heartRateInterval);
    }

    public static void setHeartRateMeasureMode(HeartRateMeasureMode mode) {
        send(Setting.HEART_RATE_MODE, mode);
    }

    public static void setNotDisturbPara(NotDisturbPara notDisturbPara) {
        send(Setting.NOT_DISTURB, notDisturbPara);
    }

    public static void setScreenBrightness(int level) {
        send(Setting.SCREEN_BRIGHTNESS, level);
    }

    public static void setUpHandGesture(UpHandGesture upHandGesture) {
        send(Setting.UP_HAND_GESTURE, upHandGesture);
    }

    public static void setDisplayMode(DisplayMode displayMode) {
        send(Setting.DISPLAY_MODE, displayMode);
    }

    public static void setDialPlate(DialPlate dialPlate) {
        send(Setting.DIAL_PLATE, dialPlate);
    }

    public static void setShortCut(ShortCut shortCut) {
        send(Setting.SHORT_CUT, shortCut);
    }

    public static void setQuickSportMode(QuickSportMode quickSportMode) {
        send(Setting.QUICK_SPORT_MODE, quickSportMode);
    }

    public static void setSportModeSortInfo(SportModeSort sportModeSort) {
        send(Setting.SPORT_MODE_SORT, sportModeSort);
    }

    public static void setAntiLostMode(AntiLostMode antiLostMode) {
        send(Setting.ANTI_LOST, antiLostMode);
    }

    public static void setFindPhoneSwitch(boolean on) {
        send(Setting.FIND_PHONE_SWITCH, on);
    }

    public static void setWeatherSwitch(boolean on) {
        send(Setting.WEATHER_SWITCH, on);
    }

    public static void setMusicSwitch(boolean on) {
        send(Setting.MUSIC_SWITCH, on);
    }

    public static void setWeatherData(WeatherInfo weatherInfo) {
        send(Setting.WEATHER_DATA, weatherInfo);
    }

    public static void setGpsHotPara(GpsHotStartParam param) {
        send(Setting.GPS_HOT_PARA, param);
    }

    public static void setCalorieAndDistanceGoal(CalorieAndDistanceGoal goal) {
        send(Setting.CALORIE_DISTANCE_GOAL, goal);
    }

    public static void setMenstrual(Menstrual menstrual) {
        send(Setting.MENSTRUAL, menstrual);
    }

    public static void setMenstrualRemind(MenstrualRemind menstrualRemind) {
        send(Setting.MENSTRUAL_REMIND, menstrualRemind);
    }

    public static void setSPO2Param(SPO2Param param) {
        send(Setting.SPO2_PARAM, param);
    }

    public static void setPressureParam(PressureParam param) {
        send(Setting.PRESSURE_PARAM, param);
    }

    public static void setGoalPending(Goal goal) {
        pending(Setting.GOAL, goal);
    }

    public static void setAlarmPending(List<Alarm> alarms) {
        pending(Setting.ALARM, alarms);
    }

    public static void setUnitPending(Units units) {
        pending(Setting.UNIT, units);
    }

    public static void setUserInfoPending(UserInfo userInfo) {
        pending(Setting.USER_INFO, userInfo);
    }

    public static void setLongSitPending(LongSit longSit) {
        pending(Setting.LONG_SIT, longSit);
    }

    public static void setHeartRateIntervalPending(HeartRateInterval heartRateInterval) {
        pending(Setting.HEART_RATE_INTERVAL, heartRateInterval);
    }

    public static void setHeartRateMeasureModePending(HeartRateMeasureMode mode) {
        pending(Setting.HEART_RATE_MODE, mode);
    }

    public static void setNotDisturbParaPending(NotDisturbPara notDisturbPara) {
        pending(Setting.NOT_DISTURB, notDisturbPara);
    }

    public static void setScreenBrightnessPending(int level) {
        pending(Setting.SCREEN_BRIGHTNESS, level);
    }

    public static void setUpHandGesturePending(UpHandGesture upHandGesture) {
        pending(Setting.UP_HAND_GESTURE, upHandGesture);
    }

    public static void setDisplayModePending(DisplayMode displayMode) {
        pending(Setting.DISPLAY_MODE, displayMode);
    }

    public static void setDialPlatePending(DialPlate dialPlate) {
        pending(Setting.DIAL_PLATE, dialPlate);
    }

    public static void setQuickSportModePending(QuickSportMode quickSportMode) {
        pending(Setting.QUICK_SPORT_MODE, quickSportMode);
    }

    public static void setSportModeSortInfoPending(SportModeSort sportModeSort) {
        pending(Setting.SPORT_MODE_SORT, sportModeSort);
    }

    public static void setAntiLostModePending(AntiLostMode antiLostMode) {
        pending(Setting.ANTI_LOST, antiLostMode);
    }

    public static void setFindPhoneSwitchPending(boolean on) {
        pending(Setting.FIND_PHONE_SWITCH, on);
    }

    public static void setWeatherSwitchPending(boolean on) {
        pending(Setting.WEATHER_SWITCH, on);
    }

    public static void setMusicSwitchPending(boolean on) {
        pending(Setting.MUSIC_SWITCH, on);
    }

    public static void setCalorieAndDistanceGoalPending(CalorieAndDistanceGoal goal) {
        pending(Setting.CALORIE_DISTANCE_GOAL, goal);
    }

    public static void setMenstrualPending(Menstrual menstrual) {
        pending(Setting.MENSTRUAL, menstrual);
    }

    public static void setMenstrualRemindPending(MenstrualRemind menstrualRemind) {
        pending(Setting.MENSTRUAL_REMIND, menstrualRemind);
    }

    // ---------------------------------------------------------------- notices

    /** A call or SMS notice: kind ("call" or "sms"), the caller or sender, the text. */
    public static void setPhoneNotice(String kind, String from, String text) {
        notice("PHONE_NOTICE", kind, from, text);
    }

    /** An app notice: kind (the app's package), the title, the text. */
    public static void setAppNotice(String kind, String title, String text) {
        notice("APP_NOTICE", kind, title, text);
    }

    /** The linked band keeps the notice; one not connected answers with failure, as for settings. */
    private static void notice(String command, String kind, String from, String text) {
        StandInBand band = linked;
        log(command + " " + kind + (band == null ? " (not connected)" : ""));
        if (band == null) {
            tell(settingCallBacks, new Each<SettingCallBack.ICallBack>() {
                @Override
                public void on(SettingCallBack.ICallBack c) {
                    c.onFailed(SettingCallBack.SettingType.NOTICE);
                }
            });
            return;
        }
        band.notice(command, kind, from, text);
    }

    // ---------------------------------------------------------------- modes

    public static void enterCameraMode() {
        answering("ENTER_CAMERA_MODE", null);
    }

    public static void exitCameraMode() {
        answering("EXIT_CAMERA_MODE", null);
    }

    public static void enterMusicMode() {
        answering("ENTER_MUSIC_MODE", null);
    }

    public static void exitMusicMode() {
        answering("EXIT_MUSIC_MODE", null);
    }

    // ---------------------------------------------------------------- sync

    /** Config (when asked), then every record the band holds, to the listeners in the SyncPara. */
    public static void syncAllData(final SyncPara syncPara) {
        final StandInBand band = linked;
        log("syncAllData" + (band == null ? " (not connected)" : ""));
        if (band != null) {
            band.receive("SYNC_ALL", null);
        }
        post(new Runnable() {
            @Override
            public void run() {
                ISyncProgressListener progress = syncPara.iSyncProgressListener;
                if (progress != null) {
                    progress.onStart();
                }
                if (band == null || linked != band) {
                    if (progress != null) {
                        progress.onFailed();
                    }
                    return;
                }
                if (!band.answering) {
                    return;
                }
                if (syncPara.isNeedSyncConfigData) {
                    syncConfig(band);
                }
                handOver(band, syncPara.iSyncDataListener, progress);
                if (progress != null) {
                    progress.onSuccess();
                }
            }
        });
    }

    private static void syncConfig(StandInBand band) {
        for (SyncCallBack.IConfigCallBack c : configCallBacks) {
            c.onStart();
        }
        sendQueue(band);
        for (SyncCallBack.IConfigCallBack c : configCallBacks) {
            c.onSuccess();
        }
    }

    /** Hands every stored record to the listener, then the band drops them. */
    private static void handOver(StandInBand band, ISyncDataListener l, ISyncProgressListener progress) {
        int total = band.sport.size() + band.sleep.size() + band.heartRate.size() + band.bloodPressure.size()
                + band.activity.size() + band.gps.size() + band.spO2.size() + band.pressure.size()
                + band.heartRateSecond.size() + band.swimming.size();
        int done = 0;
        for (StandInBand.Record<HealthSport, HealthSportItem> r : band.sport) {
            if (l != null) l.onGetSportData(r.head, r.items, false);
            done = progress(progress, ++done, total);
        }
        for (StandInBand.Record<HealthSleep, HealthSleepItem> r : band.sleep) {
            if (l != null) l.onGetSleepData(r.head, r.items);
            done = progress(progress, ++done, total);
        }
        for (StandInBand.Record<HealthHeartRate, HealthHeartRateItem> r : band.heartRate) {
            if (l != null) l.onGetHeartRateData(r.head, r.items, false);
            done = progress(progress, ++done, total);
        }
        for (StandInBand.Record<HealthBloodPressed, HealthBloodPressedItem> r : band.bloodPressure) {
            if (l != null) l.onGetBloodPressureData(r.head, r.items, false);
            done = progress(progress, ++done, total);
        }
        for (HealthActivity r : band.activity) {
            if (l != null) l.onGetActivityData(r);
            done = progress(progress, ++done, total);
        }
        for (StandInBand.Record<HealthGps, HealthGpsItem> r : band.gps) {
            if (l != null) l.onGetGpsData(r.head, r.items, false);
            done = progress(progress, ++done, total);
        }
        for (StandInBand.Record<HealthSpO2, HealthSpO2Item> r : band.spO2) {
            LocalDataManager.saveSpO2(r.head, r.items);
            if (l != null) l.onGetSpO2Data(r.head, r.items);
            done = progress(progress, ++done, total);
        }
        for (StandInBand.Record<HealthPressure, HealthPressureItem> r : band.pressure) {
            LocalDataManager.savePressure(r.head, r.items);
            done = progress(progress, ++done, total);
        }
        for (HealthHeartRateSecond r : band.heartRateSecond) {
            if (l != null) l.onGetHeartRateSecondData(r);
            done = progress(progress, ++done, total);
        }
        for (HealthSwimming r : band.swimming) {
            if (l != null) l.onGetSwimmingData(r);
            done = progress(progress, ++done, total);
        }
        band.sport.clear();
        band.sleep.clear();
        band.heartRate.clear();
        band.bloodPressure.clear();
        band.activity.clear();
        band.gps.clear();
        band.spO2.clear();
        band.pressure.clear();
        band.heartRateSecond.clear();
        band.swimming.clear();
    }

    private static int progress(ISyncProgressListener progress, int done, int total) {
        if (progress != null) {
            progress.onProgress(done * 100 / total);
        }
        return done;
    }

    /** Hands the queued settings to the band. */
    public static void startSyncConfigInfo() {
        final StandInBand band = linked;
        log("startSyncConfigInfo" + (band == null ? " (not connected)" : ""));
        post(new Runnable() {
            @Override
            public void run() {
                if (band == null || linked != band) {
                    for (SyncCallBack.IConfigCallBack c : configCallBacks) {
                        c.onFailed();
                    }
                    return;
                }
                if (band.answering) {
                    syncConfig(band);
                }
            }
        });
    }

    /** Sport, sleep, heart rate and blood pressure records to the health callbacks. */
    public static void startSyncHealthData() {
        final StandInBand band = linked;
        log("startSyncHealthData" + (band == null ? " (not connected)" : ""));
        post(new Runnable() {
            @Override
            public void run() {
                for (SyncCallBack.IHealthCallBack c : healthCallBacks) {
                    c.onStart();
                }
                if (band == null || linked != band) {
                    for (SyncCallBack.IHealthCallBack c : healthCallBacks) {
                        c.onFailed();
                    }
                    return;
                }
                if (!band.answering) {
                    return;
                }
                int total = band.sport.size() + band.sleep.size() + band.heartRate.size() + band.bloodPressure.size();
                int done = 0;
                for (StandInBand.Record<HealthSport, HealthSportItem> r : band.sport) {
                    for (SyncCallBack.IHealthCallBack c : healthCallBacks) {
                        c.onGetSportData(r.head, r.items, false);
                        c.onProgress((done + 1) * 100 / total);
                    }
                    done++;
                }
                for (StandInBand.Record<HealthSleep, HealthSleepItem> r : band.sleep) {
                    for (SyncCallBack.IHealthCallBack c : healthCallBacks) {
                        c.onGetSleepData(r.head, r.items);
                        c.onProgress((done + 1) * 100 / total);
                    }
                    done++;
                }
                for (StandInBand.Record<HealthHeartRate, HealthHeartRateItem> r : band.heartRate) {
                    for (SyncCallBack.IHealthCallBack c : healthCallBacks) {
                        c.onGetHeartRateData(r.head, r.items, false);
                        c.onProgress((done + 1) * 100 / total);
                    }
                    done++;
                }
                for (StandInBand.Record<HealthBloodPressed, HealthBloodPressedItem> r : band.bloodPressure) {
                    for (SyncCallBack.IHealthCallBack c : healthCallBacks) {
                        c.onGetBloodPressureData(r.head, r.items, false);
                        c.onProgress((done + 1) * 100 / total);
                    }
                    done++;
                }
                band.sport.clear();
                band.sleep.clear();
                band.heartRate.clear();
                band.bloodPressure.clear();
                for (SyncCallBack.IHealthCallBack c : healthCallBacks) {
                    c.onSuccess();
                }
            }
        });
    }

    /** Activity records to the activity callbacks. */
    public static void startSyncActivityData() {
        final StandInBand band = linked;
        log("startSyncActivityData" + (band == null ? " (not connected)" : ""));
        post(new Runnable() {
            @Override
            public void run() {
                for (SyncCallBack.IActivityCallBack c : activityCallBacks) {
                    c.onStart();
                }
                if (band == null || linked != band) {
                    for (SyncCallBack.IActivityCallBack c : activityCallBacks) {
                        c.onFailed();
                    }
                    return;
                }
                if (!band.answering) {
                    return;
                }
                for (HealthActivity r : band.activity) {
                    for (SyncCallBack.IActivityCallBack c : activityCallBacks) {
                        c.onGetActivityData(r);
                    }
                }
                band.activity.clear();
                for (SyncCallBack.IActivityCallBack c : activityCallBacks) {
                    c.onSuccess();
                }
            }
        });
    }

    // ---------------------------------------------------------------- blood pressure

    public static void startMeasureBloodPressure() {
        replyBloodPressure(answering("START_MEASURE_BLOOD_PRESSURE", null));
    }

    public static void getBloodPressureData() {
        replyBloodPressure(answering("GET_BLOOD_PRESSURE_DATA", null));
    }

    private static void replyBloodPressure(StandInBand band) {
        if (band == null || band.bloodPressureReply == null) {
            return;
        }
        final BloodPressureMeasureDeviceReplyData reply = copy(band.bloodPressureReply);
        tell(bloodPressureCallBacks, new Each<BloodPressureMeasureCallBack.ICallBack>() {
            @Override
            public void on(BloodPressureMeasureCallBack.ICallBack c) {
                c.onReply(reply);
            }
        });
    }

    public static void stopMeasureBloodPressure() {
        answering("STOP_MEASURE_BLOOD_PRESSURE", null);
    }

    public static void setBloodPressureAdjustPara(BloodPressureAdjustPara para) {
        StandInBand band = linked;
        answering("BLOOD_PRESSURE_ADJUST", copy(para));
        if (band != null && para != null) {
            band.adjustSystolic = para.systolic;
            band.adjustDiastolic = para.diastolic;
        }
    }

    public static void queryBloodPressureAdjustResult(BloodPressureQueryAdjustResultPara para) {
        StandInBand band = answering("QUERY_BLOOD_PRESSURE_ADJUST", null);
        if (band == null || band.bloodPressureAdjustResult == null) {
            return;
        }
        final BloodPressureAdjustDeviceReplyInfo.BloodAdjustResult result = band.bloodPressureAdjustResult;
        tell(queryStatusCallBacks, new Each<QueryStatusCallBack.ICallBack>() {
            @Override
            public void on(QueryStatusCallBack.ICallBack c) {
                c.onQueryBloodAdjustResult(result);
            }
        });
    }

    // ---------------------------------------------------------------- sport data exchange

    public static void appExchangeDataStart(AppExchangeDataStartPara para) {
        StandInBand band = answering("EXCHANGE_START", copy(para));
        if (band == null) {
            return;
        }
        final AppExchangeDataStartDeviceReplyData reply = new AppExchangeDataStartDeviceReplyData();
        // a sport already running on the band is replaced only when forced
        reply.ret_code = band.exchanging && para.force_start != 1 ? 1 : 0;
        if (reply.ret_code == 0) {
            band.exchanging = true;
        }
        tell(exchangeCallBacks, new Each<AppExchangeDataCallBack.ICallBack>() {
            @Override
            public void on(AppExchangeDataCallBack.ICallBack c) {
                c.onReplyExchangeDataStart(reply);
            }
        });
    }

    /** The band answers with its own counters and the heart rate samples it was given. */
    public static void appExchangeDataIng(AppExchangeDataIngPara para) {
        StandInBand band = answering("EXCHANGE_ING", copy(para));
        if (band == null) {
            return;
        }
        final AppExchangeDataIngDeviceReplyData reply = new AppExchangeDataIngDeviceReplyData();
        reply.status = band.exchanging ? 1 : 0;
        reply.step = band.live.totalStep;
        reply.calories = band.live.totalCalories;
        reply.distance = band.live.totalDistances;
        reply.cur_hr_value = band.live.heartRate;
        reply.hr_value = band.exchangeHeartRates == null ? new int[0] : band.exchangeHeartRates.clone();
        reply.interval_second = band.exchangeHeartRateInterval;
        reply.hr_value_serial = ++band.exchangeSerial;
        band.exchangeHeartRates = new int[0];
        tell(exchangeCallBacks, new Each<AppExchangeDataCallBack.ICallBack>() {
            @Override
            public void on(AppExchangeDataCallBack.ICallBack c) {
                c.onReplyExchangeDateIng(reply);
            }
        });
    }

    public static void appExchangeDataPause(AppExchangeDataPausePara para) {
        StandInBand band = answering("EXCHANGE_PAUSE", copy(para));
        if (band == null) {
            return;
        }
        final AppExchangeDataPauseDeviceReplyData reply = new AppExchangeDataPauseDeviceReplyData();
        reply.err_code = band.exchanging ? 0 : 1;
        tell(exchangeCallBacks, new Each<AppExchangeDataCallBack.ICallBack>() {
            @Override
            public void on(AppExchangeDataCallBack.ICallBack c) {
                c.onReplyExchangeDatePause(reply);
            }
        });
    }

    public static void appExchangeDataResume(AppExchangeDataResumePara para) {
        StandInBand band = answering("EXCHANGE_RESUME", copy(para));
        if (band == null) {
            return;
        }
        final AppExchangeDataResumeDeviceReplyData reply = new AppExchangeDataResumeDeviceReplyData();
        reply.err_code = band.exchanging ? 0 : 1;
        tell(exchangeCallBacks, new Each<AppExchangeDataCallBack.ICallBack>() {
            @Override
            public void on(AppExchangeDataCallBack.ICallBack c) {
                c.onReplyExchangeDateResume(reply);
            }
        });
    }

    public static void appExchangeDataStop(AppExchangeDataStopPara para) {
        StandInBand band = answering("EXCHANGE_STOP", copy(para));
        if (band == null) {
            return;
        }
        final AppExchangeDataStopDeviceReplyData reply = new AppExchangeDataStopDeviceReplyData();
        reply.errCode = band.exchanging ? 0 : 1;
        band.exchanging = false;
        tell(exchangeCallBacks, new Each<AppExchangeDataCallBack.ICallBack>() {
            @Override
            public void on(AppExchangeDataCallBack.ICallBack c) {
                c.onReplyExchangeDateStop(reply);
            }
        });
    }

    static void bandStopsSport(StandInBand band, boolean save) {
        if (linked != band || !band.exchanging) {
            return;
        }
        band.exchanging = false;
        final DeviceNoticeAppExchangeDataStopPara para = new DeviceNoticeAppExchangeDataStopPara();
        para.is_save = save ? 1 : 0;
        tell(exchangeCallBacks, new Each<AppExchangeDataCallBack.ICallBack>() {
            @Override
            public void on(AppExchangeDataCallBack.ICallBack c) {
                c.onDeviceNoticeAppStop(para);
            }
        });
    }

    public static void replyDeviceNoticeAppExchangeDataStop(DeviceNoticeAppExchangeDataStopAppReplyData replyData) {
        answering("REPLY_NOTICE_STOP", copy(replyData));
    }

    public static void replyDeviceNoticeAppExchangeDataPause(DeviceNoticeAppExchangeDataPauseAppReplyData replyData) {
        answering("REPLY_NOTICE_PAUSE", copy(replyData));
    }

    public static void replyDeviceNoticeAppExchangeDataResume(DeviceNoticeAppExchangeDataResumeAppReplyData replyData) {
        answering("REPLY_NOTICE_RESUME", copy(replyData));
    }

    public static void replyDeviceExchangeDataStart(DeviceExchangeDataStartAppReplyData replyData) {
        answering("REPLY_EXCHANGE_START", copy(replyData));
    }

    public static void replyDeviceExchangeDataIng(DeviceExchangeDataIngAppReplyPara replyData) {
        answering("REPLY_EXCHANGE_ING", copy(replyData));
    }

    public static void replyDeviceExchangeDataStop(DeviceExchangeDataStopAppReplyData replyData) {
        answering("REPLY_EXCHANGE_STOP", copy(replyData));
    }

    public static void replyDeviceExchangeDataPause(DeviceExchangeDataPauseAppReplyData replyData) {
        answering("REPLY_EXCHANGE_PAUSE", copy(replyData));
    }

    public static void replyDeviceExchangeDataResume(DeviceExchangeDataResumeAppReplyData replyData) {
        answering("REPLY_EXCHANGE_RESUME", copy(replyData));
    }

    // ---------------------------------------------------------------- the band drives the phone

    static void bandControls(StandInBand band, final DeviceControlAppCallBack.DeviceControlEventType type) {
        if (linked != band) {
            return;
        }
        tell(controlCallBacks, new Each<DeviceControlAppCallBack.ICallBack>() {
            @Override
            public void on(DeviceControlAppCallBack.ICallBack c) {
                c.onControlEvent(type);
            }
        });
    }

    static void bandFindsPhone(StandInBand band, final boolean start, final long timeOutInMs) {
        if (linked != band) {
            return;
        }
        tell(controlCallBacks, new Each<DeviceControlAppCallBack.ICallBack>() {
            @Override
            public void on(DeviceControlAppCallBack.ICallBack c) {
                c.onFindPhone(start, timeOutInMs);
            }
        });
    }

    // ---------------------------------------------------------------- firmware update and AGPS

    /** Writes the firmware file to the band named by the config, packet by packet. */
    public static void startDFU(final BleDFUConfig config) {
        log("startDFU " + config.getFilePath());
        final int round = ++dfuRound;
        final File file = config.getFilePath() == null ? null : new File(config.getFilePath());
        final StandInBand band = StandInBand.find(config.getMacAddress());
        post(new Runnable() {
            @Override
            public void run() {
                for (BleDFUState.IListener l : dfuListeners) {
                    l.onPrepare();
                }
                BleDFUState.FailReason failed = null;
                if (file == null || !file.isFile()) {
                    failed = BleDFUState.FailReason.FILE_NOT_FOUND;
                } else if (band == null || !band.answering) {
                    failed = BleDFUState.FailReason.DEVICE_NOT_FOUND;
                }
                if (failed != null) {
                    for (BleDFUState.IListener l : dfuListeners) {
                        l.onFailed(failed);
                    }
                    return;
                }
                band.inDfuMode = true;
                band.receive("DFU", file.getName());
                for (BleDFUState.IListener l : dfuListeners) {
                    l.onDeviceInDFUMode();
                }
                transfer(file, 0, round, true, band, null);
            }
        });
    }

    public static void cancelDFU() {
        log("cancelDFU");
        dfuRound++;
        tell(dfuListeners, new Each<BleDFUState.IListener>() {
            @Override
            public void on(BleDFUState.IListener l) {
                l.onCanceled();
            }
        });
    }

    /** Sends the AGPS file to the linked band, packet by packet. */
    public static void startTranAgpsFile(String path, final IAGpsTranslateStateListener listener) {
        final int round = ++agpsRound;
        final File file = path == null ? null : new File(path);
        final StandInBand band = answering("AGPS", file == null ? null : file.getName());
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                if (file == null || !file.isFile()) {
                    listener.onFailed("file not found: " + file);
                } else if (band == null) {
                    listener.onFailed("device not connected");
                } else {
                    transfer(file, 0, round, false, band, listener);
                }
            }
        });
    }

    public static void stopTranAgpsFile() {
        log("stopTranAgpsFile");
        agpsRound++;
    }

    /** Reads the file from offset in CHUNK steps, one posted step per packet. */
    private static void transfer(final File file, final long offset, final int round, final boolean dfu,
                                 final StandInBand band, final IAGpsTranslateStateListener agps) {
        if (round != (dfu ? dfuRound : agpsRound)) {
            return;
        }
        long sent = offset;
        try (InputStream in = new FileInputStream(file)) {
            long skipped = in.skip(offset);
            byte[] buffer = new byte[CHUNK];
            int read = skipped == offset ? in.read(buffer) : -1;
            if (read > 0) {
                sent += read;
            }
        } catch (Exception e) {
            if (dfu) {
                for (BleDFUState.IListener l : dfuListeners) {
                    l.onFailed(BleDFUState.FailReason.TRANSFER_FAILED);
                }
            } else {
                agps.onFailed(e.toString());
            }
            return;
        }
        long size = file.length();
        int percent = size == 0 ? 100 : (int) (sent * 100 / size);
        if (dfu) {
            for (BleDFUState.IListener l : dfuListeners) {
                l.onProgress(percent);
            }
        } else {
            agps.onProgress(percent);
        }
        if (sent < size) {
            final long next = sent;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    transfer(file, next, round, dfu, band, agps);
                }
            }, STEP_DELAY);
            return;
        }
        if (dfu) {
            band.firmwareBytes = size;
            band.inDfuMode = false;
            for (BleDFUState.IListener l : dfuListeners) {
                l.onSuccess();
            }
        } else {
            band.agpsBytes = size;
            agps.onSuccess();
        }
    }

    // ---------------------------------------------------------------- registers

    public static void setLogListener(LogTool.LogListener listener) {
        logListener = listener;
    }

    public static void registerConnectCallBack(ConnectCallBack.ICallBack c) {
        add(connectCallBacks, c);
    }

    public static void unregisterConnectCallBack(ConnectCallBack.ICallBack c) {
        connectCallBacks.remove(c);
    }

    public static void registerBindCallBack(BindCallBack.ICallBack c) {
        add(bindCallBacks, c);
    }

    public static void unregisterBindCallBack(BindCallBack.ICallBack c) {
        bindCallBacks.remove(c);
    }

    public static void registerUnbindCallBack(UnbindCallBack.ICallBack c) {
        add(unbindCallBacks, c);
    }

    public static void unregisterUnbindCallBack(UnbindCallBack.ICallBack c) {
        unbindCallBacks.remove(c);
    }

    public static void registerGetDeviceInfoCallBack(GetDeviceInfoCallBack.ICallBack c) {
        add(deviceInfoCallBacks, c);
    }

    public static void unregisterGetDeviceInfoCallBack(GetDeviceInfoCallBack.ICallBack c) {
        deviceInfoCallBacks.remove(c);
    }

    public static void registerSettingCallBack(SettingCallBack.ICallBack c) {
        add(settingCallBacks, c);
    }

    public static void unregisterSettingCallBack(SettingCallBack.ICallBack c) {
        settingCallBacks.remove(c);
    }

    public static void registerOtherProtocolCallBack(OtherProtocolCallBack.ICallBack c) {
        add(otherProtocolCallBacks, c);
    }

    public static void unregisterOtherProtocolCallBack(OtherProtocolCallBack.ICallBack c) {
        otherProtocolCallBacks.remove(c);
    }

    public static void registerSyncConfigCallBack(SyncCallBack.IConfigCallBack c) {
        add(configCallBacks, c);
    }

    public static void unregisterSyncConfigCallBack(SyncCallBack.IConfigCallBack c) {
        configCallBacks.remove(c);
    }

    public static void registerSyncHealthCallBack(SyncCallBack.IHealthCallBack c) {
        add(healthCallBacks, c);
    }

    public static void unregisterSyncHealthCallBack(SyncCallBack.IHealthCallBack c) {
        healthCallBacks.remove(c);
    }

    public static void registerSyncActivityCallBack(SyncCallBack.IActivityCallBack c) {
        add(activityCallBacks, c);
    }

    public static void unregisterSyncActivityCallBack(SyncCallBack.IActivityCallBack c) {
        activityCallBacks.remove(c);
    }

    public static void registerAppExchangeDataCallBack(AppExchangeDataCallBack.ICallBack c) {
        add(exchangeCallBacks, c);
    }

    public static void unregisterAppExchangeDataCallBack(AppExchangeDataCallBack.ICallBack c) {
        exchangeCallBacks.remove(c);
    }

    public static void registerBloodPressureMeasureCallBack(BloodPressureMeasureCallBack.ICallBack c) {
        add(bloodPressureCallBacks, c);
    }

    public static void unregisterBloodPressureMeasureCallBack(BloodPressureMeasureCallBack.ICallBack c) {
        bloodPressureCallBacks.remove(c);
    }

    public static void registerQueryStatusCallBack(QueryStatusCallBack.ICallBack c) {
        add(queryStatusCallBacks, c);
    }

    public static void unregisterQueryStatusCallBack(QueryStatusCallBack.ICallBack c) {
        queryStatusCallBacks.remove(c);
    }

    public static void registerRebootCallBack(RebootCallback.ICallBack c) {
        add(rebootCallBacks, c);
    }

    public static void unregisterRebootCallBack(RebootCallback.ICallBack c) {
        rebootCallBacks.remove(c);
    }

    public static void registerDeviceControlAppCallBack(DeviceControlAppCallBack.ICallBack c) {
        add(controlCallBacks, c);
    }

    public static void unregisterDeviceControlAppCallBack(DeviceControlAppCallBack.ICallBack c) {
        controlCallBacks.remove(c);
    }

    public static void registerGetGpsInfoCallBack(GpsCallBack.IGetGpsInfoCallBack c) {
        add(gpsCallBacks, c);
    }

    public static void unregisterGetGpsInfoCallBack(GpsCallBack.IGetGpsInfoCallBack c) {
        gpsCallBacks.remove(c);
    }

    public static void addDFUStateListener(BleDFUState.IListener l) {
        add(dfuListeners, l);
    }

    public static void removeDFUStateListener(BleDFUState.IListener l) {
        dfuListeners.remove(l);
    }
}
