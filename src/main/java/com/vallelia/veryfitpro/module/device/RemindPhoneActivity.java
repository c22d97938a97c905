/*
 * Lets the user switch incoming-call reminders on or off and pick a delay, then stores both
 * locally. initData reads the stored switch and delay and keeps a copy of each as a baseline. It
 * sets the slider range from a device-dependent minimum and then registers listeners that update
 * the working values as the user acts. The title bar's right action saves and closes after a
 * one-second pause, while back compares the working values with the baseline and asks before
 * leaving. Turning the switch on requests call-related permissions, and a refusal turns it back
 * off.
 */
package com.vallelia.veryfitpro.module.device;

import android.Manifest;
import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;

public class RemindPhoneActivity extends BaseActivity {
    /**
     * Request code passed to requestPermissions and checked in requestPermissionsFail, so only a
     * refusal of this request turns the switch off.
     */
    private static final int REQUEST_PHONE_PERMISSION = 17;
    /**
     * Upper bound of the delay; the slider spans MAX_DELAY - MIN_DELAY steps above the minimum.
     */
    private static int MAX_DELAY = 30;
    /**
     * MIN_DELAY is static and not final, so initData sets it again for the current device on
     * every instance in the same process.
     */
    private static int MIN_DELAY = 3;

    /**
     * Working values changed by the listeners; saveData writes these two.
     */
    private int delayTime;
    private boolean phoneSwitch;
    /**
     * Values as loaded in initData; getDataChanged compares the working values against them to
     * decide whether leaving needs a prompt.
     */
    private int tempDelay;
    private boolean tempSwitch;
    private Dialog mTipsDialog;
    private NoticeOnOff noticeOnOff;

    @Bind(R.id.toggleLayout)
    ItemToggleLayout toggleLayout;
    @Bind(R.id.phone_delay)
    TextView phoneDelay;
    @Bind(R.id.phone_remind_delay)
    SeekBar phoneRemindDelay;
    @Bind(R.id.rl_progress_min_max)
    RelativeLayout rlProgressMinMax;
    @Bind(R.id.phone_ll)
    LinearLayout phoneLl;
    @Bind(R.id.tv_alert_min)
    TextView mTvAlertMin;
    @Bind(R.id.tv_alert_max)
    TextView mTvAlertMax;


    @Override
    public int getLayoutResID() {
        return R.layout.activity_phone;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.remind_phone).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData();
            }
        }, true, true);
        // Back with unsaved changes opens the save prompt instead of closing.
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getDataChanged()) {
                    showTipsDialog();
                } else {
                    finish();
                }
            }
        });
        // A null basic info falls to the default minimum of 3.
        BasicInfo basic = LocalDataManager.getBasicInfo();
        // these device ids allow a shorter minimum delay
        if (basic != null && (basic.deivceId == 6715 || basic.deivceId == 6716 || basic.deivceId == 6717)) {
            MIN_DELAY = 2;
        } else {
            MIN_DELAY = 3;
        }
        mTvAlertMin.setText(String.valueOf(MIN_DELAY));
        noticeOnOff = ProSpDeviceManager.getNoticeOff();
        // With nothing stored, a fresh NoticeOnOff is used so that the switch read and saveData
        // have an object to work on.
        if (noticeOnOff == null) {
            noticeOnOff = new NoticeOnOff();
        }
        phoneSwitch = noticeOnOff.isCallonOff();
        tempSwitch = phoneSwitch;
        toggleLayout.setOpen(phoneSwitch);
        // Slider progress is offset from the delay: with MIN_DELAY 3 the max is 27, and progress p
        // stands for a delay of p + 3, so progress 27 gives 30.
        phoneRemindDelay.setMax(MAX_DELAY - MIN_DELAY);
        delayTime = share.getPhoneValue();
        tempDelay = delayTime;
        // Only when the switch is on are the panel shown and the slider positioned; otherwise the
        // toggle listener does this when it is switched on.
        if (phoneSwitch) {
            phoneLl.setVisibility(View.VISIBLE);
            phoneRemindDelay.setProgress(delayTime - MIN_DELAY);
            phoneDelay.setText(getResources().getString(R.string.phone_alert, delayTime));
        }

        initEvent();
    }

    private void initEvent() {
        toggleLayout.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout view, boolean isOpen) {
                // Permissions are requested but not awaited: the panel is shown and phoneSwitch is
                // set right away, and requestPermissionsFail reverts them if the user refuses.
                if (isOpen) {
                    //Android P 及以上还需要接听电话权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        if (!checkSelfPermission(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                                Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS)) {
                            requestPermissions(REQUEST_PHONE_PERMISSION, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                                    Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS);
                        }
                    } else {
                        if (!checkSelfPermission(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                                Manifest.permission.READ_CALL_LOG)) {
                            requestPermissions(REQUEST_PHONE_PERMISSION, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                                    Manifest.permission.READ_CALL_LOG);
                        }
                    }
                    phoneLl.setVisibility(View.VISIBLE);
                    // Restores the slider from delayTime, which keeps the last chosen value while
                    // the switch was off.
                    phoneRemindDelay.setProgress(delayTime - MIN_DELAY);
                    phoneDelay.setText(getResources().getString(R.string.phone_alert, delayTime));
                } else {
                    phoneLl.setVisibility(View.GONE);
                }
                phoneSwitch = isOpen;
            }
        });
        phoneRemindDelay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Maps progress back to a delay; for example, progress 10 with MIN_DELAY 2 gives
                // 12.
                delayTime = progress + MIN_DELAY;
                phoneDelay.setText(getResources().getString(R.string.phone_alert, delayTime));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the slider first snaps it to the current delayTime, keeping the thumb
                // and the label in step.
                seekBar.setProgress(delayTime - MIN_DELAY);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void showTipsDialog() {
        // The dialog is built once and reused on later back presses.
        if (mTipsDialog == null) {
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity,
                    new DialogUtil.IOnclickListener() {
                        @Override
                        public void leftButton() {
                            mTipsDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void rightButton() {
                            // Saving from the prompt needs a connected device; otherwise only a
                            // toast is shown.
                            if (isDeviceConnected()) {
                                commonTitleBarHelper.startRightAnimation();
                                saveData();
                            } else {
                                showToast(R.string.disConnected);
                            }
                        }
                    });
        }
        mTipsDialog.show();
    }

    /**
     * Writes the delay and the switch, then closes after 1000 ms so the success toast appears
     * first. The Handler uses the calling thread's looper, which for these click callbacks is the
     * main thread.
     */
    private void saveData() {
        share.setPhoneValue(delayTime);
        noticeOnOff.setCallonOff(phoneSwitch);
        ProSpDeviceManager.setNoticeOff(noticeOnOff);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast(R.string.set_success);
                finish();
            }
        }, 1000);
        setBaiduStat("G3", "保存1");
    }

    /**
     * True when either working value differs from its baseline, so turning the switch off and back
     * on with the same delay counts as unchanged.
     */
    private boolean getDataChanged() {
        return tempDelay != delayTime || tempSwitch != phoneSwitch;
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        DebugLog.d("permissionSuccess");
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        // A refusal turns the switch off in both the view and the field, so a later save stores it
        // as off.
        if (requestCode == REQUEST_PHONE_PERMISSION) {
            toggleLayout.setOpen(false);
            phoneLl.setVisibility(View.GONE);
            DebugLog.d("permissionFail");
            phoneSwitch = false;
        }
    }

}
