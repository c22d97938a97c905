/*
 * Drives the device "more" settings screen, which shows or hides each row according to the
 * device's SupportFunctionInfo and fills the rows from locally stored settings on every resume.
 * Row taps open a sub-screen and toggles send a BLE setting, but only while a device is connected;
 * otherwise a toast is shown and toggles are flipped back 200 ms later. Restarting follows a fixed
 * chain: a confirm dialog, then a data sync reported through iSynchDeviceCallback, then the reboot
 * command once the sync ends, then a disconnect and a jump to MainActivity. All delayed work is
 * posted on one Handler and recorded in mRunnableList, so onDestroy can remove it.
 */
package com.vallelia.veryfitpro.module.device;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.callback.SettingCallBack;
import com.vallelia.ble.protocol.model.AntiLostMode;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.common.keeplive.AssistService;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.LanguageUtil;
import com.vallelia.veryfitpro.util.SystemStateUtil;
import com.vallelia.veryfitpro.util.WeatherHelper;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends BaseActivity implements OnClickListener, SettingCallBack.ICallBack {


    @Bind(R.id.sport_model)
    ItemLableValue sportModel;//活动模式
    @Bind(R.id.biaoPan)
    ItemLableValue biaoPan;//表盘设置
    @Bind(R.id.shortCut)
    ItemLableValue shortCut;//快捷绑定
    @Bind(R.id.show_model)
    ItemLableValue showModel;//显示模式
    @Bind(R.id.setting_language)
    ItemLableValue settingLanguage;//语言设置
    @Bind(R.id.notice_weather)
    ItemToggleLayout noticeWeather;//天气预报
    @Bind(R.id.notice_lost)
    ItemToggleLayout noticeLost;//防丢提醒
    @Bind(R.id.notice_found_phone)
    ItemToggleLayout noticeFoundPhone;//寻找手机
    @Bind(R.id.setting_time)
    ItemLableValue settingTime;//时间设置
    @Bind(R.id.set_step_distance)
    ItemLableValue setStepDistance;//步幅设置
    @Bind(R.id.setting_heartrate_region)
    ItemLableValue heartRate;//心率区间设置
    @Bind(R.id.disturb_model)
    ItemLableValue disturbModel;//勿扰模式设置
    @Bind(R.id.brightness_model)
    ItemLableValue brightnessModel;//屏幕亮度
    @Bind(R.id.restart)
    ItemLableValue restart;//重启设备
    /**
     * Created in initData and used for every connection check, so initData has to run before any
     * listener or onResume uses it.
     */
    private DeviceMorePresenter morePresenter;
    /**
     * Read once in initData and reused by each onResume; when it is null, the rows keep their
     * layout visibility and no values are filled.
     */
    private SupportFunctionInfo functionInfo;
    /**
     * Loaded in setIsDisplayByFunctionInfos and replaced with a default object when nothing is
     * stored, so setNoticeLost can change its mode without a null check.
     */
    private AntiLostMode antilostInfos;
    private List<String> languageList;

    /**
     * Created together with the progress dialog and posted for 60 seconds, so a sync or reboot
     * that never reports back still closes the dialog.
     */
    private SettingTimeoutRunnable mSettingTimeoutRunnable = null;
    /**
     * Created once on first use, so the removeCallbacks call in startSyncScanTimer(false) targets
     * the same instance that was posted.
     */
    private ReBootOutTimeRunable reBootOutTimeRunable = null;
    /**
     * Found inside the progress dialog by showProgressDialog; restartDevice and the reboot success
     * path write to it, so the dialog must already have been shown by synchStart.
     */
    TextView contentProgressTv;
    private Dialog mProgressDialog;
    private Handler handler = new Handler();
    /**
     * Every runnable posted on handler is added here so removeAllCallbacks can cancel it when the
     * activity is destroyed.
     */
    private List<Runnable> mRunnableList = new ArrayList<>();
    private Runnable mWeatherRunnable;
    private Runnable mRestartRunnable;
    private Runnable mDisconnectRunnable;
    /**
     * Kept so a second tap on the restart row does not open another dialog while one is still
     * showing.
     */
    private Dialog restartDialog;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_more;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.more);
        functionInfo = LocalDataManager.getSupportFunctionInfo();
        morePresenter = new DeviceMorePresenter();
        if (functionInfo != null && functionInfo.ex_screen_brightness) {
            brightnessModel.setVisibility(View.VISIBLE);
        } else {
            brightnessModel.setVisibility(View.GONE);
        }
        languageList = LanguageUtil.getLanguageList(mActivity, functionInfo);
        initEvent();
        setBaiduStat("G20", "更多");
    }

    /**
     * Toggles go through the setNotice* methods, which either send the setting over BLE or revert
     * the switch. Row taps go through jumpAcitvity, which requires a connection. The restart row
     * is handled by this activity's onClick.
     */
    private void initEvent() {
        noticeWeather.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout layout, boolean isOn) {
                setNoticeWeather(isOn);
                if (isOn) {
                    setBaiduStat("G24", "天气预报开");
                } else {
                    setBaiduStat("G25", "天气预报关");
                }
            }
        });

        noticeLost.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout layout, boolean isOn) {
                setNoticeLost(isOn);
            }
        });

        noticeFoundPhone.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout layout, boolean isOn) {
                setNoticeFoundPhone(isOn);
            }
        });

        setStepDistance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAcitvity(StepDistanceActivity.class);
            }
        });

        settingTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAcitvity(TimeSettingActivity.class);
            }
        });

        settingLanguage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setBaiduStat("G23", "多语言环境");
                jumpAcitvity(LanguageActivity.class);
            }
        });

        showModel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAcitvity(ShowModelActivity.class);
            }
        });
        shortCut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpAcitvity(ShortCutActivity.class);
            }
        });
        biaoPan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setBaiduStat("G22", "表盘设置");
                jumpAcitvity(DialSettingActivity.class);
            }
        });

        sportModel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setBaiduStat("G21", "活动模式");
                jumpAcitvity(SportModelActivity.class);
            }
        });

        heartRate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setBaiduStat("G26", "心率区间");
                jumpAcitvity(HeartRateRegionActivity.class);
            }
        });
        disturbModel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setBaiduStat("G31", "勿扰模式");
                jumpAcitvity(DisturbModelActivity.class);
            }
        });

        brightnessModel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                jumpAcitvity(BrightnessModelActivity.class);
            }
        });
        // Routed to onClick, which matches R.id.restart and opens the confirmation dialog.
        restart.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setIsDisplayByFunctionInfos(functionInfo);
    }

    private void setIsDisplayByFunctionInfos(SupportFunctionInfo functionInfos) {
        if (functionInfos == null) return;
        //活动模式
        isShow(sportModel, morePresenter.isSupportSportMode(functionInfos));
        //显示模式
        isShow(showModel, functionInfos.displayMode);
        if (functionInfos.displayMode) {
            DisplayMode displayMode = LocalDataManager.getDisplayMode();
            // With no stored display mode, the default is mode 1 (horizontal). A stored mode other
            // than 1 or 2 leaves the row's value unchanged.
            if (displayMode == null) {
                displayMode = new DisplayMode();
                displayMode.mode = 1;
            }
            if (displayMode.mode == 1) {
                showModel.setValue(getString(R.string.show_model_hor));
            } else if (displayMode.mode == 2) {
                showModel.setValue(getString(R.string.show_model_ver));
            }
        }

        //天气预报
        isShow(noticeWeather, functionInfos.weather);
        // The setting callback is registered only when weather or find-phone is supported, because
        // onSuccess acts only on those two setting types.
        if (functionInfos.weather || functionInfos.findPhone) {
            BLEManager.registerSettingCallBack(this);
        }

        //防丢提醒
        isShow(noticeLost, functionInfos.antilost);
        //寻找手机
        isShow(noticeFoundPhone, functionInfos.findPhone);
        //心率区间

        if (functionInfos.heartRate) {
            // The flag is a nullable Boolean: null or false shows the row and true hides it. If
            // heart rate itself is unsupported, the row is hidden whatever the flag says.
            Boolean noShowHRInterval = functionInfos.noShowHRInterval;
            DebugLog.d("心率区间是否显示用这个字段-isNoShowHRInterval= " + noShowHRInterval);
            if (noShowHRInterval == null || !noShowHRInterval) {
                isShow(heartRate, true);
            } else {
                isShow(heartRate, false);
            }
        } else {
            isShow(heartRate, false);
        }
        //勿扰模式
        isShow(disturbModel, functionInfos.doNotDisturb);
        // The do-not-disturb value is read and shown even when the row is hidden.
        boolean onOFf = new DeviceSetPresenter().getDoNotDisturb().getOnOFf();
        disturbModel.setValue(onOFf ? getString(R.string.remind_state_open) : getString(R.string.remind_state_close));
        //表盘设置
        isShow(biaoPan, functionInfos.WatchDial);
        //快捷方式
        isShow(shortCut, functionInfos.shortcut);

        // This value follows the shortcut support flag, not a stored on/off state, so a supported
        // device always shows "open" here.
        shortCut.setValue(!functionInfos.shortcut ? getString(R.string.remind_state_close) : getString(R.string.remind_state_open));
        //步幅
        isShow(setStepDistance, functionInfos.fineTImeControl);
        //时间
        isShow(settingTime, functionInfos.fineTImeControl);
        // Both the step-distance and the time rows depend on fineTImeControl. A stored time mode
        // of 1 shows "12" plus the hour unit, 2 shows "24" plus the hour unit, and any other value
        // shows "follow system".
        if (functionInfos.fineTImeControl) {
            int timemode = AppSharedPreferencesUtils.getInstance().getTimemode();
            switch (timemode) {
                case 1:
                    settingTime.setValue("12" + getString(R.string.unit_hour));
                    break;
                case 2:
                    settingTime.setValue("24" + getString(R.string.unit_hour));
                    break;
                default:
                    settingTime.setValue(getString(R.string.follow_system));
                    break;
            }
        }

        List<String> languageList = LanguageUtil.getLanguageList(mActivity, functionInfos);
        // A device with only one language has nothing to choose, so the row is hidden.
        if (languageList.size() == 1) {
            settingLanguage.setVisibility(View.GONE);
        } else {
            int lang = AppSharedPreferencesUtils.getInstance().getLanguage();
            // The stored language index is used directly as a list position, so index 2 shows the
            // third entry. A position past the end of a shorter device list sets no value.
            if (lang < languageList.size()) {
                settingLanguage.setValue(languageList.get(lang));
            }
        }

        boolean weatherSwitch = LocalDataManager.getWeatherSwitch();
        noticeWeather.setOpen(weatherSwitch);

        antilostInfos = LocalDataManager.getAntiLostMode();
        // A stored mode of 0 turns the anti-lost toggle off, and any other value turns it on. For
        // example, mode 1 shows the toggle as on.
        antilostInfos = antilostInfos == null ? new AntiLostMode() : antilostInfos;

        if (antilostInfos.mode == 0) {
            DebugLog.d("不防丢");
            noticeLost.setOpen(false);
        } else {
            noticeLost.setOpen(true);
        }

        boolean findPhoneSwitch = LocalDataManager.getFindPhoneSwitch();
        // The find-phone toggle is set here only when the stored switch is true.
        if (findPhoneSwitch) {
            DebugLog.d("寻找手机设置");
            noticeFoundPhone.setOpen(true);

        }

    }

    /**
     * Every sub-screen opens only while a device is connected; otherwise the user sees the
     * disconnected toast and stays on this screen.
     */
    protected void jumpAcitvity(Class cls) {
        if (morePresenter.isDeviceConnected()) {
            startActivity(new Intent(this, cls));
        } else {
            showToast(R.string.disConnected);
        }
    }


    private void isShow(View v, boolean isShow) {
        v.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    /**
     * Writes mode 1 for on or 0 for off into the shared antilostInfos and sends it. When
     * disconnected, the toggle is reverted instead.
     */
    private void setNoticeLost(boolean isOn) {
        if (morePresenter.isDeviceConnected()) {
            if (isOn) {
                antilostInfos.mode = 1;
            } else {
                antilostInfos.mode = 0;
            }
            BLEManager.setAntiLostMode(antilostInfos);

        } else {
            setNotConnectedNoticeSwitchState(isOn, noticeLost);
            showToast(R.string.disConnected);
        }
    }


    private void setNoticeFoundPhone(boolean isOn) {
        if (morePresenter.isDeviceConnected()) {
            BLEManager.setFindPhoneSwitch(isOn);
        } else {
            setNotConnectedNoticeSwitchState(isOn, noticeFoundPhone);
            showToast(R.string.disConnected);
        }
    }

    /**
     * Schedules the toggle to return to the opposite of isSwitchOn 200 ms later. For example,
     * switching on while disconnected gives isSwitchOn true, so the toggle is set to off after the
     * delay. The previous revert runnable is dropped from the list before the new one is added.
     */
    private void setNotConnectedNoticeSwitchState(final boolean isSwitchOn, final ItemToggleLayout itemToggleLayout) {
        if (mRunnableList.contains(mDisconnectRunnable)) {
            mRunnableList.remove(mDisconnectRunnable);
        }
        mDisconnectRunnable = new Runnable() {
            @Override
            public void run() {
                itemToggleLayout.setOpen(!isSwitchOn);
            }
        };
        mRunnableList.add(mDisconnectRunnable);
        handler.postDelayed(mDisconnectRunnable, 200);
    }


    /**
     * Switching weather off is sent with no checks. Switching it on requires GPS, then a network
     * connection, then location permission. A missing GPS or network reverts the toggle at once,
     * while a missing permission sends nothing and leaves the outcome to the permission callbacks.
     */
    private void setNoticeWeather(final boolean isSwitchOn) {
        if (!morePresenter.isDeviceConnected()) {
            // Built anew on each disconnected toggle so it restores that toggle's state. Each one
            // is added to mRunnableList so onDestroy can remove it.
            mWeatherRunnable = new Runnable() {
                @Override
                public void run() {
                    noticeWeather.setOpen(!isSwitchOn);
                }
            };
            mRunnableList.add(mWeatherRunnable);
            handler.postDelayed(mWeatherRunnable, 200);
            showToast(R.string.disConnected);
            return;
        }

        if (isSwitchOn) {
            if (!SystemStateUtil.isOpenGPS(this)) {
                DialogUtil.showOpenGpsDialog2(this);
                noticeWeather.setOpen(!isSwitchOn);
                return;
            }
            if (!NetworkUtil.checkNetworkConnect(this.mActivity)) {
                noticeWeather.setOpen(!isSwitchOn);
                showToast(R.string.no_network_tips);
                return;
            }


            if (!checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Request code 100 is the value that requestPermissionsSuccess and
                // requestPermissionsFail match to finish the weather toggle.
                requestPermissions(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                return;
            }


            DebugLog.d("------------天气预报打开------------");
            BLEManager.setWeatherSwitch(true);
        } else {
            DebugLog.d("------------天气预报关闭------------");
            BLEManager.setWeatherSwitch(false);
        }
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        if (requestCode == 100) {
            BLEManager.setWeatherSwitch(true);
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);
        if (requestCode == 100) {
            BLEManager.setWeatherSwitch(false);
            noticeWeather.setOpen(false);
        }
    }

    /**
     * The dialog is dismissed only while the activity is alive, but the reference is always
     * cleared so the next showProgressDialog builds a new dialog. It also cancels the 60-second
     * timeout and unregisters the sync callback, so later sync events cannot reopen the dialog.
     */
    private void closeProgressDialog() {
        if (!isDestroyed() && mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
        handler.removeCallbacks(mSettingTimeoutRunnable);

        DeviceSynchPresenter.getInstance().removeiSynchDeviceCallback(iSynchDeviceCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.restart:
                restartDialog();
                setBaiduStat("G33", "重启设备");
                break;
        }
    }

    /**
     * When the user confirms while connected, the sync callback is registered before the sync
     * starts so synchStart is not missed, and the 2-minute reboot timeout is started. Confirming
     * while disconnected only shows a toast.
     */
    private void restartDialog() {
        if (restartDialog != null && restartDialog.isShowing()) return;
        restartDialog = new CommonDialog.Builder(mActivity)
                .setCancelable(false)
                .setMessage(R.string.cancelRestart)
                .setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setBaiduStat("G34", "取消");
                    }
                })
                .setRightButton(R.string.dialog_reopen, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (morePresenter.isDeviceConnected()) {
                            //开始同步
                            DeviceSynchPresenter.getInstance().addSynchDeviceCallback(iSynchDeviceCallback);
                            DeviceSynchPresenter.getInstance().startSynchCallBackOnMainThread();
                            setBaiduStat("G35", "确认");
                            startSyncScanTimer(true);
                        } else {
                            showToast(R.string.disConnected);
                        }
                    }
                })
                .setLeftTextColor(R.color.device_restart_botton_color)
                .setRightTextColor(R.color.device_restart_botton_color)
                .create();
        restartDialog.show();
    }


    /**
     * Runs when the sync ends, whether it succeeded or failed. It first removes every pending
     * callback on handler, including the 2-minute timeout and the earlier 60-second timeout, and
     * then posts a fresh 60-second timeout for the reboot itself.
     */
    private void restartDevice() {
        if (isDestroyed()) return;
        contentProgressTv.setText(getString(R.string.device_rebooting));
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(mSettingTimeoutRunnable, 60000);

        morePresenter.reStartDevice(new IDeviceSetView() {
            @Override
            public void success(Object object) {
                // After the reboot is accepted, the code marks a reboot sync, disconnects, cancels
                // the 2-minute timer and sets the first-sync flag. Two seconds later it closes the
                // dialog, opens MainActivity and finishes this screen.
                GlobalParas.isRebootSyn = true;
                BLEManager.disConnect();
                startSyncScanTimer(false);
                contentProgressTv.setText(R.string.restart_param_setting);
                SPUtils.put("FIRST_SYNC", true);
                // The restart runnable is built and tracked only once, so repeated successes reuse
                // the same instance.
                if (mRestartRunnable == null) {
                    mRestartRunnable = new Runnable() {
                        @Override
                        public void run() {
                            closeProgressDialog();
                            //跳转主页面
                            DebugLog.d("跳到主页中...");
                            MainActivity.startActivityAndRefresh(mActivity);
                            finish();
                        }
                    };
                    mRunnableList.add(mRestartRunnable);
                }
                handler.postDelayed(mRestartRunnable, 2000);


            }

            @Override
            public void error(Exception e) {
                // A failed reboot closes the dialog, which also cancels its timeout, and tells the
                // user.
                closeProgressDialog();
                showToast(R.string.reboot_failure);

            }
        });
    }

    /**
     * The first call builds and shows the dialog and starts its 60-second timeout. Later calls
     * only change the text, so each progress update does not restart the timeout.
     */
    private void showProgressDialog(String text) {
        if (isDestroyed()) return;
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtil.showBoundResultDialog(this, R.string.restart_param_setting, 0.9f, true);
            contentProgressTv = (TextView) mProgressDialog.findViewById(R.id.bound_result_dialog_tv);

            mSettingTimeoutRunnable = new SettingTimeoutRunnable();
            mRunnableList.add(mSettingTimeoutRunnable);
            handler.postDelayed(mSettingTimeoutRunnable, 60 * 1000);
            mProgressDialog.show();
        }
        contentProgressTv.setText(text);
    }

    DeviceSynchPresenter.ISynchDeviceCallback iSynchDeviceCallback = new DeviceSynchPresenter.ISynchDeviceCallback() {
        @Override
        public void synchStart() {
            DebugLog.d("同步开始");
            // Opens the progress dialog at "0%" through the device_sync_progress format string.
            showProgressDialog(getString(R.string.device_sync_progress, "0%"));
        }

        @Override
        public void synchProgress(int progress) {
            // A progress of 0 is skipped because synchStart has already shown 0%; a progress of
            // 40, for example, updates the text to "40%".
            if (progress > 0) {
                DebugLog.d("正在同步数中,进度为" + progress + "%");
                showProgressDialog(getString(R.string.device_sync_progress, progress + "%"));
            }
        }

        @Override
        public void synchFaild() {
            // A failed sync still goes on to the reboot, exactly as a successful one does.
            restartDevice();

        }

        @Override
        public void synchSuccess() {
            restartDevice();

        }
    };

    /**
     * Passing true posts the 2-minute timeout, which reports a reboot failure; passing false
     * removes it.
     */
    private void startSyncScanTimer(boolean isStart) {
        if (reBootOutTimeRunable == null) {
            reBootOutTimeRunable = new ReBootOutTimeRunable();
            mRunnableList.add(reBootOutTimeRunable);
        }
        if (isStart) {
            handler.postDelayed(reBootOutTimeRunable, 2 * 60 * 1000);
        } else {
            handler.removeCallbacks(reBootOutTimeRunable);
        }

    }

    @Override
    public void onSuccess(SettingCallBack.SettingType type, Object data) {

        switch (type) {
            case WEATHER_SWITCH:

                WeatherHelper.sendWeather();
                break;
            case FIND_PHONE_SWITCH:
                Intent intent = new Intent(IdoApp.getAppContext(), AssistService.class);
                startService(intent);

                break;
        }
    }

    @Override
    public void onFailed(SettingCallBack.SettingType type) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeAllCallbacks();
        DeviceSynchPresenter.getInstance().removeiSynchDeviceCallback(iSynchDeviceCallback);
        BLEManager.unregisterSettingCallBack(this);
    }

    /**
     * Removes only the runnables recorded in mRunnableList; null entries are skipped.
     */
    private void removeAllCallbacks() {
        if (mRunnableList != null && mRunnableList.size() > 0) {
            for (Runnable runnable : mRunnableList) {
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
            }
        }
    }

    /**
     * Closes the progress dialog when neither the sync nor the reboot reports back within 60
     * seconds.
     */
    class SettingTimeoutRunnable implements Runnable {
        @Override
        public void run() {
            closeProgressDialog();
        }
    }

    /**
     * Fires when the restart chain has not cancelled it within 2 minutes of confirmation, and
     * reports the reboot as failed.
     */
    class ReBootOutTimeRunable implements Runnable {
        @Override
        public void run() {
            closeProgressDialog();
            showToast(R.string.reboot_failure);
        }
    }

}
