/*
 * Edits one SPO2Param object, read from DeviceSetPresenter, and sends it back to the device when
 * the title bar's right action is pressed. The toggle sets onOff to 170 or 85, and
 * setDisturbStateInfo redraws to show or hide the time-window rows. Two time-picker dialogs write
 * the start and end hour and minute into that same object. No listener sends anything itself, so
 * every edit stays local until the right action. initData order matters, because the dialogs must
 * exist before setDisturbStateInfo calls setTime and getTime on them.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.protocol.model.SPO2Param;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.dialog.TimePickerDialog;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.DebugLog;

public class BloodOxygenActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.disturb_model_toggle)
    ItemToggleLayout disturbModelToggle;
    @Bind(R.id.disturb_model_intro_tv)
    TextView disturbModelIntroTv;
    @Bind(R.id.start_times_tv)
    TextView startTimesTv;
    @Bind(R.id.start_time_rl)
    RelativeLayout startTimeRl;
    @Bind(R.id.end_times_tv)
    TextView endTimesTv;
    @Bind(R.id.end_time_rl)
    RelativeLayout endTimeRl;
    @Bind(R.id.setting_time_ll)
    LinearLayout settingTimeLl;

    /**
     * Serves both to load the current SPO2 settings and to send the edited ones.
     */
    private DeviceSetPresenter devicePresenter;
    /**
     * Both dialogs are built in initDatePicker and are also used by setDisturbStateInfo to turn
     * hour and minute into display text.
     */
    TimePickerDialog startTimePickerDialog;
    TimePickerDialog endTimePickerDialog;
    String[] amOrPm;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_blood_oxygen;
    }

    /**
     * Shared state that the toggle, both pickers and the send handler all change or read directly,
     * and it is set from the presenter in initData.
     */
    private SPO2Param disturb;

    @Override
    public void initData() {

        // Must come before setDisturbStateInfo below, which would otherwise call setTime on null
        // dialogs.
        initDatePicker();
        amOrPm = new String[]{IdoApp.getString(R.string.am), IdoApp.getString(R.string.pm)};
        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.blood_oxygen_title).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the disturb field when clicked, so the send includes every toggle and
                // picker change made after loading.
                devicePresenter.setSPO2param(disturb, new IDeviceSetView() {
                    @Override
                    public void success(Object o) {
                        showToast(R.string.set_success);
                        finish();
                    }

                    @Override
                    public void error(Exception error) {
                        // On error the screen stays open with the edits kept, so the user can
                        // press again.
                        showToast(R.string.set_fail);
                    }
                });
            }
        }, true, true);
        // Loaded after the title bar is set up, which is still before any click can run, since the
        // handler reads the field only when pressed.
        disturb = devicePresenter.getSPO2Param();

        setDisturbStateInfo();
        initEvent();
    }

    private void initEvent() {
        disturbModelToggle.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout itemToggleLayout, boolean isToggleOpen) {
                // 170 means on and 85 means off, and setDisturbStateInfo treats any value other
                // than 170 as off.
                disturb.onOff = isToggleOpen ? 170 : 85;
                DebugLog.d(disturb.toString());
                // Redraws at once so the time rows appear or disappear with the toggle.
                setDisturbStateInfo();
            }
        });
        startTimeRl.setOnClickListener(this);
        endTimeRl.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_time_rl:
                // Presets the dialog to the stored start time so it opens on that value rather
                // than on the last picked one.
                startTimePickerDialog.setTime(disturb.startHour, disturb.startMinute);
                startTimePickerDialog.show();
                break;
            case R.id.end_time_rl:
                endTimePickerDialog.setTime(disturb.endHour, disturb.endMinute);

                endTimePickerDialog.show();
                break;
        }
    }

    /**
     * 初始化日期控件
     */
    private void initDatePicker() {
        startTimePickerDialog = new TimePickerDialog(BloodOxygenActivity.this);
        startTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                startTimePickerDialog.dismiss();
            }

            // onSure updates both the label and disturb, while onCancel above only dismisses and
            // leaves disturb unchanged.
            @Override
            public void onSure(String time, int hour, int minute) {
                startTimePickerDialog.dismiss();
                startTimesTv.setText(time);
                disturb.startHour = hour;
                disturb.startMinute = minute;

            }
        });


        endTimePickerDialog = new TimePickerDialog(BloodOxygenActivity.this);
        endTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                endTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String time, int hour, int minute) {
                endTimePickerDialog.dismiss();
                endTimesTv.setText(time);
                disturb.endHour = hour;
                disturb.endMinute = minute;
            }
        });


    }


    /**
     * Syncs every control with disturb, formatting each time through its dialog's setTime then
     * getTime. Only onOff equal to 170 shows the time rows and the tinted intro, and every other
     * value hides both.
     */
    private void setDisturbStateInfo() {

        startTimePickerDialog.setTime(disturb.startHour, disturb.startMinute);

        startTimesTv.setText(startTimePickerDialog.getTime());
        endTimePickerDialog.setTime(disturb.endHour, disturb.endMinute);

        endTimesTv.setText(endTimePickerDialog.getTime());

        disturbModelToggle.setOpen(disturb.onOff == 170 ? true : false);
        if (disturb.onOff == 170) {
            settingTimeLl.setVisibility(View.VISIBLE);
            disturbModelIntroTv.setBackgroundColor(getResources().getColor(R.color.disturb_model_intro_tv_open));
            disturbModelIntroTv.setVisibility(View.VISIBLE);
        } else {
            settingTimeLl.setVisibility(View.GONE);
            disturbModelIntroTv.setBackgroundColor(getResources().getColor(R.color.white));
            disturbModelIntroTv.setVisibility(View.GONE);
        }
    }
}
