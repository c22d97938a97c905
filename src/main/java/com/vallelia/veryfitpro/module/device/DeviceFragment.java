/*
 * Drives the device tab: the bound band's name, sync time, firmware and app versions, battery and
 * MAC, plus setting items whose visibility follows the band's capability record and whose
 * open/closed labels come from locally stored settings. initData sets placeholders and listeners;
 * each time the tab becomes visible, onVisiable re-reads bind state and capabilities, asks the
 * presenter for device data and refreshes labels. The presenter answers through getDevice and
 * getDeviceUpdateInfo, a connection callback refetches or blanks the battery, and OTA events
 * toggle a red dot on the update item. Most actions are refused with a toast while disconnected or
 * syncing.
 */
package com.vallelia.veryfitpro.module.device;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseFragment;
import com.vallelia.veryfitpro.common.bean.DeviceBean;
import com.vallelia.veryfitpro.common.bean.DeviceUpdateInfo;
import com.vallelia.veryfitpro.common.bean.OtaEvent;
import com.vallelia.veryfitpro.common.ble.BaseConnCallBack;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceConfigHelper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.ble.UnbindCallBackWrapper;
import com.vallelia.veryfitpro.common.notification.AppNotifedPersenter;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.data.database.bean.MusicPlayData;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.module.bind.ScanDeviceActivity;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.UpdateAgpsUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IDeviceView so the presenter can push device and update data back, and
 * View.OnClickListener so the photo item can be routed to onClick from initEvent as well.
 */
public class DeviceFragment extends BaseFragment<DevicePresenter> implements IDeviceView, View.OnClickListener {

    @Bind(R.id.tv_device_name)
    TextView tvDeviceName;
    @Bind(R.id.tv_sync_time)
    TextView tvSyncTime;
    @Bind(R.id.tv_device_version)
    TextView tvDeviceVersion;
    @Bind(R.id.tv_app_version)
    TextView tvAppVersion;
    @Bind(R.id.tv_battery)
    TextView tvBattery;
    @Bind(R.id.tv_bind_state)
    TextView tvBindState;
    @Bind(R.id.il_remind_phone)
    ItemLableValue ilRemindPhone;
    @Bind(R.id.il_remind_sport)
    ItemLableValue ilRemindSport;
    @Bind(R.id.il_remind_alarm)
    ItemLableValue ilRemindAlarm;
    @Bind(R.id.il_intelligent_remind)
    ItemLableValue ilIntelligentRemind;
    @Bind(R.id.il_contrl_music)
    ItemLableValue ilContrlMusic;
    @Bind(R.id.il_take_photos)
    ItemLableValue ilTakePhoto;
    @Bind(R.id.il_sleep_detect)
    ItemLableValue ilSleepDetect;
    @Bind(R.id.il_heart_rate_monitor)
    ItemLableValue ilHeartRateMonitor;
    @Bind(R.id.il_found_wristband)
    ItemLableValue ilFoundWristband;
    @Bind(R.id.il_more_fun)
    ItemLableValue ilMoreFun;
    @Bind(R.id.il_blood)
    ItemLableValue il_blood;
    @Bind(R.id.il_pressure)
    ItemLableValue il_pressure;
    @Bind(R.id.il_device_update)
    ItemLableValue ilDeviceUpdate;
    @Bind(R.id.it_notice_lift_wrist)
    ItemToggleLayout upHandItemToggleLayout;
    @Bind(R.id.it_notice_lift_wrist2)
    ItemLableValue upHandItemLayout;
    @Bind(R.id.layout_update_fail)
    View mLayputFail;
    @Bind(R.id.tv_update_fail)
    TextView mTvUpdateFail;
    @Bind(R.id.iv_update_or_cancel)
    ImageView mIvUpdateOrCancel;
    @Bind(R.id.agps_update)
    ItemLableValue mAGPSItem;
    @Bind(R.id.tv_mac)
    TextView mTvMac;
    @Bind(R.id.item_health_care)
    ItemLableValue mHealthCare;

    /**
     * Starts true so the AGPS icon triggers an update; a failed update sets it false, turning the
     * icon into a cancel button, and nothing in this class sets it back to true.
     */
    private boolean canUpdate = true;
    /**
     * Reflects whether a band is bound: refreshed from BleSdkWrapper.isBind() in onVisiable and
     * set false after a successful unbind; it decides the bind button's label and whether device
     * data is fetched.
     */
    private boolean isBind = true;
    /**
     * Capability record read in getFunctionList; it stays null when nothing is stored, and every
     * use checks for null first.
     */
    private SupportFunctionInfo mFunctionInfo;
    /**
     * Used only to delay the toggle revert in setNotConnectedNoticeSwitchState.
     */
    private Handler handler = new Handler();
    /**
     * Latest firmware update info from the presenter; a null value makes the update item report
     * the latest version.
     */
    private DeviceUpdateInfo mUpdateInfo;

    private static final int REQUEST_CAMERA_CODE = 0x11;

    /**
     * Localized AM/PM labels handed to TimeUtil when the AGPS update time is shown in 12-hour
     * form.
     */
    private String[] amOrPm;

    @Bind(R.id.layout_agps)
    View agpsTipLayout;

    @Bind(R.id.tv_update_tips)
    TextView mTvAGPSTips;
    /**
     * Index 0 is the auto label and index 1 the manual label, for both heart-rate mode and AGPS
     * update mode; setIsOpenTips and setAGPSUpdateModeAndTime index it, so it must be loaded
     * before they run.
     */
    private String[] autoOrManuals;
    /**
     * Battery percentage, written only in getDevice while bound and connected; until then it is 0,
     * so a firmware update tap is refused as low power.
     */
    private int energe;

    @Override
    public void initData() {
        amOrPm = new String[]{IdoApp.getString(R.string.am), IdoApp.getString(R.string.pm)};
        // Device data is requested only for a bound band; the placeholders below show until
        // getDevice fills in real values.
        if (BleSdkWrapper.isBind()) {
            mPersenter.getDeviceNow();
        }
        tvDeviceVersion.setText(getString(R.string.device_version) + "--");
        tvBattery.setText(getString(R.string.battery, "--"));
        tvAppVersion.setText(getString(R.string.app_version) + AppUtil.getVersionName(getActivity()));
        mTvMac.setText(String.format(getString(R.string.device_mac), "--"));
        // The algorithm version text is shown only when the capability record exists and has
        // versionInfo set; the stored default is an empty string.
        if (LocalDataManager.getSupportFunctionInfo() != null) {
            if (LocalDataManager.getSupportFunctionInfo().versionInfo) {
                ilDeviceUpdate.setDescribe((String) SPUtils.get("Arithmetic_Version", ""));
            }
        }

        upHandItemToggleLayout.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout itemToggleLayout, boolean isOpen) {

                // During a sync the switch change is not sent; instead the toggle is flipped back
                // after a short delay so it matches the band again.
                if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
                    showToast(R.string.in_syncing);
                    setNotConnectedNoticeSwitchState(isOpen, itemToggleLayout);
                    return;
                }

                setNoticeLiftWrist(isOpen);
            }
        });

        initEvent();

        autoOrManuals = getResources().getStringArray(R.array.auto_or_manual_array);
        agpsTipLayout.setVisibility(View.GONE);
    }


    /**
     * Click handler that opens the given Activity class, shared by most setting items.
     */
    private class JumpActivityListener implements View.OnClickListener {
        private Class mClass = null;

        public JumpActivityListener(Class jumpClass) {
            mClass = jumpClass;
        }


        @Override
        public void onClick(View v) {
            jumpActivity(mClass);
        }


        /**
         * Checks run in order: detached fragment returns silently, then a missing connection and
         * then a running sync each show a toast; only when all pass is the screen started.
         */
        private void jumpActivity(final Class jumpActivityClass) {
            if (getActivity() == null) {
                return;
            }
            if (!BLEManager.isConnected()) {
                showToast(R.string.disConnected);
                return;
            }

            if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
                showToast(R.string.in_syncing);

                return;
            }
            startActivity(new Intent(getActivity(), jumpActivityClass));
        }


    }


    private void initEvent() {
        ilRemindPhone.setOnClickListener(new JumpActivityListener(RemindPhoneActivity.class));
        // Each item opens its own settings screen through JumpActivityListener, which applies the
        // same connection and sync checks to all of them.
        ilRemindSport.setOnClickListener(new JumpActivityListener(RemindSportSetActivity.class));
        ilRemindAlarm.setOnClickListener(new JumpActivityListener(AlarmListActivity.class));
        ilIntelligentRemind.setOnClickListener(new JumpActivityListener(IntelligentRemindActivity.class));
        ilContrlMusic.setOnClickListener(new JumpActivityListener(MusicControlActivity.class));
        ilHeartRateMonitor.setOnClickListener(new JumpActivityListener(HeartRateAutoDetectActivity.class));
        // The photo item uses the fragment's onClick so it goes through the camera permission path
        // instead of a plain screen jump.
        ilTakePhoto.setOnClickListener(this);
        ilMoreFun.setOnClickListener(new JumpActivityListener(MoreActivity.class));

        upHandItemLayout.setOnClickListener(new JumpActivityListener(NoticeWristActivity.class));
        mAGPSItem.setOnClickListener(new JumpActivityListener(AGPSUpdateModeSettingActivity.class));
        mHealthCare.setOnClickListener(new JumpActivityListener(HealthCareActivity.class));
        il_blood.setOnClickListener(new JumpActivityListener(BloodOxygenActivity.class));
        il_pressure.setOnClickListener(new JumpActivityListener(PressureActivity.class));

        // Registered here but unregistered only in onDestroy, so callbacks can arrive after
        // onDestroyView has cleared the bound views.
        BleSdkWrapper.registerConnectCallBack(baseConnCallBack);

        initUpdateFailedContent();
    }

    /**
     * Builds the failure line as update_fail text, then the retry text as a clickable span, then
     * update_fail2; the LinkMovementMethod is required or taps on the span would not reach
     * RetryClickableSpan.
     */
    private void initUpdateFailedContent() {
        String reTryStr = getString(R.string.retry);
        String endStr = getString(R.string.update_fail2);
        SpannableString spannableString = new SpannableString(reTryStr);
        spannableString.setSpan(new RetryClickableSpan(), 0, reTryStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvUpdateFail.setText(R.string.update_fail);
        mTvUpdateFail.append(spannableString);
        mTvUpdateFail.append(endStr);
        mTvUpdateFail.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields through the binder, so code that runs after this point and
        // touches views must check for null.
        ButterKnife.unbind(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEvent.
        BleSdkWrapper.unregisterConnectCallBack(baseConnCallBack);
    }

    private void setNoticeLiftWrist(boolean isOpen) {
        if (mPersenter.isDeviceConnected()) {
            UpHandGesture upHandGesture = getUpHandGesture();
            // 0xaa is written for on and 0x55 for off; the same 0xaa value is what setIsOpenTips
            // reads as open.
            upHandGesture.onOff = isOpen ? 0xaa : 0x55;
            upHandGesture.hasTimeRange = 1;
            BLEManager.setUpHandGesture(upHandGesture);
        } else {
            // When disconnected nothing is sent and the toggle is flipped back after the delay.
            setNotConnectedNoticeSwitchState(isOpen, upHandItemToggleLayout);
            showToast(R.string.disConnected);
        }
    }

    private UpHandGesture getUpHandGesture() {
        // Falls back to a new gesture with onOff 0xaa when nothing is stored, so the toggle shows
        // as open by default.
        UpHandGesture upHandGesture = LocalDataManager.getUpHandGesture();
        if (upHandGesture == null) {
            upHandGesture = new UpHandGesture();
            upHandGesture.onOff = 0xaa;
        }
        return upHandGesture;
    }

    private void setNotConnectedNoticeSwitchState(final boolean isOpen, final ItemToggleLayout itemToggleLayout) {
        // The revert runs 500 ms later and sets the opposite of isOpen, undoing the user's change;
        // for example, switching on while syncing leaves the toggle off again after half a second.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                itemToggleLayout.setOpen(!isOpen);
            }
        }, 500);
    }

    /**
     * The label names the action, not the state: a bound band shows the unbind text and an unbound
     * one the bind text.
     */
    private void bindState() {
        if (isBind) {
            tvBindState.setText(R.string.unbind);
        } else {
            tvBindState.setText(R.string.bind);
        }
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_device;
    }


    @OnClick({R.id.tv_bind_state, R.id.il_take_photos, R.id.il_device_update, R.id.iv_update_or_cancel})
    public void onClick(View v) {
        // Also reached from the photo item's listener set in initEvent.
        switch (v.getId()) {
            case R.id.tv_bind_state://解绑或绑定
                bindOrUnbind();
                break;
            case R.id.il_take_photos://拍照
                // The statistic is recorded before the checks, so it counts every tap, refused or
                // not.
                setBaiduStat("G16", "拍照");
                // Here the sync check comes before the connection check; the device update case
                // below checks the connection first.
                if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
                    showToast(R.string.in_syncing);
                    return;
                }

                if (BLEManager.isConnected()) {
                    takePhoto();
                    return;
                }

                showToast(R.string.disConnected);

                break;
            case R.id.il_device_update://设备升级
                setBaiduStat("H36", "设备升级");
                if (!BLEManager.isConnected()) {
                    showToast(R.string.disConnected);
                    return;
                }
                if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
                    showToast(R.string.in_syncing);
                    return;
                }


                // A null info (never fetched, or the capability lacks deviceUpdate) falls through
                // to the latest-version toast.
                if (mUpdateInfo != null && mUpdateInfo.needUpdate) {//固件有新版本
                    DebugLog.d("升级设备升级设备");
                    // A battery below 20% blocks every update; with energe 25 the check passes for
                    // most devices, but the next check refuses id 226, which needs at least 30%.
                    if (energe < 20) {
                        showToast(R.string.otaLowPower);
                        return;
                    }

                    //id226升级要求电量不低于30%
                    if (mUpdateInfo.id == 226 && energe < 30) {
                        showToast(R.string.otaLowPower);
                        return;
                    }

                    DeviceUpdateActivity.startActivity(getActivity(), mUpdateInfo);
                } else {
                    showToast(R.string.latest_version);
                }

                break;
            case R.id.iv_update_or_cancel:
                // After a failure the icon acts as cancel: it hides the tip and clears
                // has_new_version so onVisiable does not show the tip again.
                if (canUpdate) {
                    UpdateAgpsUtil.getInstance().updateAgps(iAgpsUpdateCallBack);
                } else {
                    agpsTipLayout.setVisibility(View.GONE);
                    UpdateAgpsUtil.getInstance().has_new_version = false;//点取消后不在提示有agps更新
                }
                break;
        }
    }

    private void takePhoto() {
        //获取权限
        boolean isPermissions = checkSelfPermission(Manifest.permission.CAMERA);
        DebugLog.d("isPermissions:" + isPermissions);
        String phoneType = Build.MANUFACTURER;
        phoneType.equalsIgnoreCase("Meizu");
        if (!isPermissions) {
            requestPermissions(REQUEST_CAMERA_CODE, new String[]{Manifest.permission.CAMERA});
        } else {
            startActivity(new Intent(getActivity(), CameraActivity.class));
        }
    }

    private void bindOrUnbind() {
        // Returns at once when GlobalParas.isMonkey is set, so neither bind nor unbind can start.
        if (GlobalParas.isMonkey) {
            return;
        }

        // Unbinding is blocked while a sync runs; binding opens the scan screen directly.
        if (isBind) {
            if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
                showToast(R.string.in_syncing);
                return;
            }

            showUnBindDialog();
        } else {
            startActivity(ScanDeviceActivity.class);
        }
    }

    Dialog unBindDialog;

    private void showUnBindDialog() {
        // The dialog is created once and kept; later calls show the same instance again.
        if (unBindDialog == null) {
            unBindDialog = DialogUtil.showUnbindDialog(getActivity(), ubBindClick);
        } else {
            unBindDialog.show();
        }
    }

    View.OnClickListener ubBindClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only success is handled here; on failure the screen is left unchanged.
            BleSdkWrapper.unbind(new UnbindCallBackWrapper() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    unBindSuccess();
                    tvDeviceVersion.setText(getString(R.string.device_version) + "--");
                    tvBattery.setText(getString(R.string.battery, "--"));
                }
            });
        }
    };


    /**
     * Resets stored device state after an unbind: it clears the device id, stored settings,
     * time-range labels, the DFU flag, the AGPS check code and the algorithm version, marks the
     * next sync as first, and pushes a fresh SDK config. It then opens the scan screen,
     * disconnects and finishes the host activity.
     */
    private void unBindSuccess() {
        SPUtils.put("first_start_app", false);
        SPUtils.put("DEVICE_ID", 0);
        SPUtils.put("BALANCE_DEVICE", "");

        LocalDataManager.clearAllSettingPara();
        SharePreferenceUtils.putString(SharePreferenceUtils.WRIST_TIME_DISTANCE, getString(R.string.nosetting));
        SharePreferenceUtils.putString(SharePreferenceUtils.HEART_TIME_DISTANCE, getString(R.string.nosetting));
        SharePreferenceUtils.putString(SharePreferenceUtils.SLEEP_TIME_DISTANCE, getString(R.string.nosetting));
        SharePreferenceUtils.putString(SharePreferenceUtils.DISTURB_TIME_DISATACE, getString(R.string.nosetting));
        SPUtils.put("DFU_MODEL", false);


        isBind = false;
        bindState();
        // FIRST_SYNC is written to both preference stores.
        SharePreferenceUtils.putBool("FIRST_SYNC", true);
        SPUtils.put("FIRST_SYNC", true);
        DeviceSynchPresenter.getInstance().setUpdateSdkConfig(true);
        SPUtils.put("AGPS_CHECK_CODE", "");
        DeviceConfigHelper.updateSDKConfig();
        ProSpDeviceManager.resetIntelligentRemind();
        UpdateAgpsUtil.getInstance().has_new_version = false;//解绑后不在提示agps更新

        SPUtils.put("Arithmetic_Version", "");
        SPUtils.put("DFU_MODEL", false);

        startActivity(ScanDeviceActivity.class);
        BleSdkWrapper.disConnect();
        // finish is called last, after the scan screen has been started.
        getActivity().finish();
    }

    @Override
    protected void onVisiable() {


        // Runs every time the tab becomes visible. getFunctionList must run before setIsOpenTips
        // and the AGPS check below, because both read mFunctionInfo.
        isBind = BleSdkWrapper.isBind();
        bindState();
        getFunctionList();

        LogUtil.dAndSave("onVisiable isBind：" + isBind, LogPath.BUG_PATH);

        if (isBind) {
            mPersenter.getDevice();
        } else {
            ilDeviceUpdate.setValue(getString(R.string.disConnected));
        }
        setIsOpenTips();

        agpsTipLayout.setVisibility(View.GONE);

        if (mFunctionInfo != null) {
            if (mFunctionInfo.ex_gps) {
                // The AGPS tip appears only when the band supports GPS, a new version exists, no
                // update is running, and either the mode is manual (1) or no update has happened
                // yet; for example, with mode 0 and agpsUpdateCount 2 it stays hidden.
                if (UpdateAgpsUtil.getInstance().has_new_version && !UpdateAgpsUtil.getInstance().isAGPSUpdating) {
                    int agpsUpdateMode = (int) SPUtils.get("agps_update_mode", 0);
                    if (1 == agpsUpdateMode || UpdateAgpsUtil.getInstance().agpsUpdateCount == 0) {//手动更新模式或尚未更新过时弹出提示
                        agpsTipLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Both handlers return when the fragment is no longer added, because they use resources and
     * the presenter.
     */
    private BaseConnCallBack baseConnCallBack = new BaseConnCallBack() {
        @Override
        public void onConnectSuccess() {
            if (!isAdded()) {
                return;
            }
            if (isBind) {
                mPersenter.getDeviceNow();
            }
        }

        @Override
        public void onConnectBreak() {
            if (!isAdded()) {
                return;
            }
            // Needed because this callback outlives the bound views: after onDestroyView the field
            // is null until the next bind.
            if (tvBattery == null) {
                return;
            }
            tvBattery.setText(getString(R.string.battery, "--"));
        }
    };

    @Override
    public void getDevice(DeviceBean deviceBean) {
        // Update info is requested only when the capability record is known and has deviceUpdate
        // set.
        if (mFunctionInfo != null) {
            if (mFunctionInfo.deviceUpdate) {//方案支持才去获取
                mPersenter.getDeviceUpdateInfo();
            }
        }
        tvDeviceName.setText(deviceBean.deviceName);
        tvSyncTime.setText(deviceBean.time);
        // The firmware version is shown with a V prefix in the header but without it on the update
        // item.
        tvDeviceVersion.setText(getString(R.string.device_version) + "V" + String.valueOf(deviceBean.deviceVersion));
        mTvMac.setText(String.format(getString(R.string.device_mac), deviceBean.macAddress));
        ilDeviceUpdate.setValue(getString(R.string.device_version) + deviceBean.deviceVersion);
        // energe is updated only while bound and connected; otherwise the battery shows -- and
        // energe keeps its previous value.
        if (BleSdkWrapper.isBind() && BleSdkWrapper.isConnected()) {
            energe = deviceBean.energe;
            tvBattery.setText(getString(R.string.battery, String.valueOf(deviceBean.energe)) + "%");
        } else {
            tvBattery.setText(getString(R.string.battery, "--"));
        }
    }


    @Override
    public void getDeviceUpdateInfo(final DeviceUpdateInfo info) {
        // The field is overwritten even with null, so a null reply clears any earlier update info.
        mUpdateInfo = info;
        if (mUpdateInfo == null) {
            return;
        }

        LogUtil.dAndSave("getDeviceUpdateInfo isBind：" + isBind, LogPath.BUG_PATH);

        if (isBind) {
            ilDeviceUpdate.setValue(getString(R.string.device_version) + info.version);
        } else {
            ilDeviceUpdate.setValue(getString(R.string.disConnected));
        }
        if (info.needUpdate) {//需要更新
            // A missing BasicInfo is replaced by a fresh one so the battery and id checks below
            // can run.
            BasicInfo basicInfo = LocalDataManager.getBasicInfo();
            //版本更新 并且 连接 强制更新时 开启弹窗
            if (basicInfo == null) {
                basicInfo = new BasicInfo();
            }

            // The forced-update dialog needs a connection, a forced update and a battery of at
            // least 20%; id 226 also needs 30%, so at 25% it returns without a dialog, while
            // another id at 25% gets one.
            if (BleSdkWrapper.isConnected() && info.isForceUpdate() && basicInfo.energe >= 20) {
                //id226升级还有个前提条件，电量要大于等于30%
                if (basicInfo.deivceId == 226 && basicInfo.energe < 30) {
                    return;
                }
                DialogUtil.showForceUpdateDialog(getActivity(), AppUtil.isInChina() ? info.info_ch : info.info_en, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeviceUpdateActivity.startActivity(getActivity(), info);
                    }
                });
            }
        } else {
            // The red dot is added only by the OTA event with type 0; here it is removed when no
            // update is needed.
            cancelRedDot();
        }
    }

    /**
     * Created lazily and reused by setRedDot and cancelRedDot.
     */
    private Drawable drawableLeft = null;
    private Drawable drawableRight = null;

    /**
     * Keeps only the right arrow on the item's value TextView. setBounds is required because
     * setCompoundDrawables draws with the bounds already set on each drawable.
     */
    private void cancelRedDot() {
        if (drawableRight == null) {
            drawableRight = getResources().getDrawable(R.drawable.v_right_s);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        }
        TextView viewById = (TextView) ilDeviceUpdate.findViewById(R.id.value);
        viewById.setCompoundDrawables(null, null, drawableRight, null);
    }

    /**
     * Puts the red dot on the left of the value text and keeps the arrow on the right, loading
     * each drawable once.
     */
    private void setRedDot() {
        if (drawableLeft == null) {
            drawableLeft = getResources().getDrawable(R.drawable.dot_red);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        }
        if (drawableRight == null) {
            drawableRight = getResources().getDrawable(R.drawable.v_right_s);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        }
        TextView viewById = (TextView) ilDeviceUpdate.findViewById(R.id.value);
        viewById.setCompoundDrawables(drawableLeft, null, drawableRight, null);
    }


    /**
     * Fills the open/closed labels from locally stored settings. Missing records count as closed,
     * except lift-wrist, which defaults to open, and heart rate, which defaults to auto.
     */
    private void setIsOpenTips() {
        NoticeOnOff noticeOnOff = ProSpDeviceManager.getNoticeOff();
        boolean callOnOff;
        if (noticeOnOff == null) {
            callOnOff = false;
        } else {
            callOnOff = noticeOnOff.CallonOff;
        }

        String open = getString(R.string.remind_state_open);
        String close = getString(R.string.remind_state_close);
        ilRemindPhone.setValue(callOnOff ? open : close);
        //定时锻炼提醒状态获取 用于更新UI
        LongSit longSit = LocalDataManager.getLongSit();
        if (longSit == null) {
            longSit = new LongSit();
        }
        ilRemindSport.setValue(longSit.isOnOff() ? open : close);

        List<Alarm> alarmList = LocalDataManager.getAlarm();
        // The alarm item shows open if at least one alarm is on; an empty or missing list shows
        // closed.
        if (alarmList == null || alarmList.size() <= 0) {//定时提醒状态获取 用于更新UI
            ilRemindAlarm.setValue(close);
        } else {
            boolean isOpen = false;
            for (int i = 0; i < alarmList.size(); i++) {
                if (alarmList.get(i).getOn_off()) {
                    isOpen = true;
                    break;
                }
            }
            ilRemindAlarm.setValue(isOpen ? open : close);
        }

        ilIntelligentRemind.setValue(AppNotifedPersenter.getInstance().isOpenNotifed() ? open : close);
        // With music control on, the label shows the selected music's name, or the not-set text
        // when none is selected.
        if (LocalDataManager.getMusicSwitch()) {
            MusicPlayData selectedMusic = MusicControlHelper.getSelectedMusic();
            ilContrlMusic.setValue(selectedMusic != null ? selectedMusic.playName : getString(R.string.nosetting));
        } else {
            ilContrlMusic.setValue(getResources().getString(R.string.remind_state_close));
        }

        HeartRateMeasureMode heartRateMode = LocalDataManager.getHeartRateMode();//获取本地数据，相应的更新界面显示
        // A stored mode of 0x00 is replaced by 0x88 just like a missing record, so both show
        // autoOrManuals[0]; any other value shows the manual label.
        if (heartRateMode == null) {
            heartRateMode = new HeartRateMeasureMode();
            heartRateMode.mode = 0x88;//默认为自动检测
        } else if (heartRateMode.mode == 0x00) {//防止脏数据
            heartRateMode.mode = 0x88;
        }

        UpHandGesture upHandGesture = getUpHandGesture();

        upHandItemToggleLayout.setOpen(upHandGesture.onOff == 0xaa);
        // Without a capability record the toggle is shown and the jump item hidden; with one,
        // getFunctionList has already set both.
        if (mFunctionInfo == null) {
            upHandItemToggleLayout.setVisibility(View.VISIBLE);
            upHandItemLayout.setVisibility(View.GONE);
        }
        ilHeartRateMonitor.setValue(heartRateMode.mode == 0x88 ? autoOrManuals[0] : autoOrManuals[1]);
        Menstrual menstrual = LocalDataManager.getMenstrual();
        // The health-care item reads open only when a menstrual record exists and its on_off is
        // 0xaa.
        if(menstrual != null && menstrual.on_off == 0xaa){
            mHealthCare.setValue(getResources().getString(R.string.remind_state_open));
        }else {
            mHealthCare.setValue(getResources().getString(R.string.remind_state_close));
        }
    }


    private void getFunctionList() {
        // When no record is stored this returns early and every item keeps its previous
        // visibility.
        mFunctionInfo = LocalDataManager.getSupportFunctionInfo();

        if (mFunctionInfo == null) {
            return;
        }

        ilRemindPhone.setVisibility(mFunctionInfo.calling ? View.VISIBLE : View.GONE);
        ilRemindSport.setVisibility(mFunctionInfo.sedentariness ? View.VISIBLE : View.GONE);

        //支持闹钟时显示定时提醒
        boolean isSupportAlarm = mFunctionInfo.alarmCount != 0;
        ilRemindAlarm.setVisibility(isSupportAlarm ? View.VISIBLE : View.GONE);
        ilContrlMusic.setVisibility(mFunctionInfo.bleControlMusic ? View.VISIBLE : View.GONE);
        ilTakePhoto.setVisibility(mFunctionInfo.bleControlTakePhoto ? View.VISIBLE : View.GONE);
        ilTakePhoto.setHasBottomLine(true);
        // The sleep-detect item is hidden whatever the capabilities say.
        ilSleepDetect.setVisibility(View.GONE);
        ilHeartRateMonitor.setVisibility(mFunctionInfo.heartRate ? View.VISIBLE : View.GONE);

        if (mFunctionInfo.upHandGestrue) {
            BasicInfo basicInfo = LocalDataManager.getBasicInfo();
            // Device id 611 gets the jump item with an open/closed label instead of the toggle;
            // any other device with the gesture capability gets the toggle.
            if (basicInfo != null && basicInfo.deivceId == 611) {//611显示跳转项而非开关
                upHandItemToggleLayout.setVisibility(View.GONE);
                upHandItemLayout.setVisibility(View.VISIBLE);

                UpHandGesture upHandGesture = getUpHandGesture();
                upHandItemLayout.setValue(getString(upHandGesture.onOff == 0xaa ? R.string.remind_state_open : R.string.remind_state_close));

            } else {
                upHandItemToggleLayout.setVisibility(View.VISIBLE);
                upHandItemLayout.setVisibility(View.GONE);
            }
        } else {
            upHandItemToggleLayout.setVisibility(View.GONE);
            upHandItemLayout.setVisibility(View.GONE);
        }

        ilDeviceUpdate.setVisibility(mFunctionInfo.deviceUpdate ? View.VISIBLE : View.GONE);

        il_blood.setVisibility(mFunctionInfo.ex_main3_spo2_data ? View.VISIBLE : View.GONE);
        il_pressure.setVisibility(mFunctionInfo.ex_main3_pressure ? View.VISIBLE : View.GONE);

        if (mFunctionInfo.ex_gps) {
            mAGPSItem.setVisibility(View.VISIBLE);
            setAGPSUpdateModeAndTime();
        } else {
            mAGPSItem.setVisibility(View.GONE);
        }
        mHealthCare.setVisibility(mFunctionInfo.ex_main3_menstruation ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.item_health_care)
    public void onViewClicked() {

    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        // Only the camera request code leads to the camera screen; other codes are ignored.
        if (requestCode == REQUEST_CAMERA_CODE) {
            startActivity(new Intent(getActivity(), CameraActivity.class));
            DebugLog.d("权限申请回来。。。。");
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        // A refused permission is only logged; the user sees no message.
        DebugLog.d("权限木有申请回来。。。。");
    }

    /**
     * The retry link inside the failure text restarts the AGPS update with the same callback as
     * the update icon.
     */
    class RetryClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            UpdateAgpsUtil.getInstance().updateAgps(iAgpsUpdateCallBack);
            // A transparent highlight hides the color that LinkMovementMethod would otherwise
            // leave on the tapped link.
            mTvUpdateFail.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link in the tips blue without an underline, overriding the default link
            // style set by the super call.
            ds.setColor(getResources().getColor(R.color.tips_blue_color));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Success hides the tip and refreshes the mode and time shown on the AGPS item. Failure
     * switches the icon to cancel (canUpdate false), hides the tip text and shows the failure line
     * with its retry link.
     */
    private UpdateAgpsUtil.IAgpsUpdateCallBack iAgpsUpdateCallBack = new UpdateAgpsUtil.IAgpsUpdateCallBack() {

        @Override
        public void onResult(boolean success) {
            if (success) {
                agpsTipLayout.setVisibility(View.GONE);
                showToast(R.string.upgrade_success);
                setAGPSUpdateModeAndTime();
            } else {
                showToast(R.string.upgrade_failed);
                canUpdate = false;
                mIvUpdateOrCancel.setImageResource(R.drawable.icon_agps_cancel);
                mTvAGPSTips.setVisibility(View.GONE);
                mLayputFail.setVisibility(View.VISIBLE);
            }
        }
    };


    private void setAGPSUpdateModeAndTime() {
        // Mode key 0 maps to autoOrManuals[0] and any other value to [1]. A stored time of 0 adds
        // no time; for example, key 1 with a positive time shows the manual label followed by the
        // formatted yy/MM/dd HH:mm time.
        int key = (int) SPUtils.get("agps_update_mode", 0);
        long time = (long) SPUtils.get("agps_update_time", 0L);
        String timeString = "";
        if (time > 0L) {
            // TimeUtil decides 12- or 24-hour format from the system setting and uses amOrPm for
            // the 12-hour form.
            timeString = TimeUtil.timeStamp2Date(time, "yy/MM/dd HH:mm", TimeUtil.is24Hour(getActivity()), amOrPm);
        }
        String modeName = key == 0 ? autoOrManuals[0] : autoOrManuals[1];
        String value = modeName;
        if (!TextUtils.isEmpty(timeString)) {
            value += String.format(getActivity().getString(R.string.agps_update_time), timeString);
        }
        mAGPSItem.setValue(value);
    }

    /**
     * 获取Ota类型状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ota(OtaEvent event) {
        // Runs on the main thread: type 0 adds the red dot, -1 and 100 remove it, and any other
        // type leaves the dot as it is.
        switch (event.getType()) {
            case 0:
                setRedDot();
                break;
            case -1:
            case 100:
                cancelRedDot();
                break;
        }
    }


}
