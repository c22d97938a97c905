/*
 * Screen for the pressure setting: an on/off toggle plus a start and end time window. initData
 * builds the two time pickers, fetches a PressureParam from DeviceSetPresenter.getPressure, draws
 * it with setDisturbStateInfo and then attaches listeners in initEvent. The toggle and the picker
 * callbacks edit that one object in place, and the title bar's right action sends it with
 * setPressureParam. Here the object is sent as edited whatever the state of its onOff flag.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.protocol.model.PressureParam;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.dialog.TimePickerDialog;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.DebugLog;

public class PressureActivity extends BaseActivity implements View.OnClickListener {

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
     * The shared pressure settings that the toggle, the pickers and the save action all read and
     * write; 0xaa in onOff means on and 0x55 means off.
     */
    private PressureParam disturb;
    private DeviceSetPresenter devicePresenter;

    TimePickerDialog startTimePickerDialog;
    TimePickerDialog endTimePickerDialog;
    String amOrPm[];

    @Override
    public void initData() {
        // The dialogs must exist before setDisturbStateInfo, which uses them to format the two
        // time labels.
        initDatePicker();
        amOrPm = new String[]{IdoApp.getString(R.string.am), IdoApp.getString(R.string.pm)};

        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.pressure_title)
                .setRightAnimation(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On success it shows a toast and closes. On error it only shows a toast,
                        // keeping the screen and its edits.
                        devicePresenter.setPressureParam(disturb, new IDeviceSetView() {
                            @Override
                            public void success(Object obj) {
                                showToast(R.string.set_success);
                                finish();
                            }

                            @Override
                            public void error(Exception e) {
                                showToast(R.string.set_fail);
                            }
                        });
                    }
                }, true, true);
        // Must come before setDisturbStateInfo and initEvent, since both read disturb.
        disturb = devicePresenter.getPressure();
        setDisturbStateInfo();
        // Listeners are attached only after the first draw from the loaded values.
        initEvent();

    }

    private void initEvent() {

        disturbModelToggle.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout view, boolean on) {
                // After the flag changes, the whole screen is redrawn, including both time labels,
                // from disturb.
                disturb.onOff = on ? 0xaa : 0x55;
                DebugLog.d(disturb.toString());
                setDisturbStateInfo();
            }
        });

        // Both rows use this activity's onClick, which tells them apart by view id.
        startTimeRl.setOnClickListener(this);
        endTimeRl.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.end_time_rl:
                // The stored time is loaded into the dialog before it is shown, so a cancelled
                // earlier pick does not carry over.
                endTimePickerDialog.setTime(disturb.endHour, disturb.endMinute);
                endTimePickerDialog.show();
                break;
            case R.id.start_time_rl:
                startTimePickerDialog.setTime(disturb.startHour, disturb.startMinute);
                startTimePickerDialog.show();
                break;
        }
    }

    /**
     * Confirming writes the formatted time to the label and the hour and minute into disturb.
     * Cancelling only dismisses the dialog.
     */
    private void initDatePicker() {
        startTimePickerDialog = new TimePickerDialog(this);
        startTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                startTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String balance, int hour, int minute) {
                startTimePickerDialog.dismiss();
                startTimesTv.setText(balance);
                disturb.startHour = hour;
                disturb.startMinute = minute;
            }
        });
        endTimePickerDialog = new TimePickerDialog(this);
        endTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                endTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String balance, int hour, int minute) {
                endTimePickerDialog.dismiss();
                endTimesTv.setText(balance);
                disturb.endHour = hour;
                disturb.endMinute = minute;
            }
        });
    }

    /**
     * Redraws everything from disturb. Each label comes from its dialog's formatting after
     * setTime, the toggle is synced, and the rows and intro text are shown only while onOff is
     * 0xaa. Because it also calls setTime on both dialogs, each toggle resets them to the stored
     * times.
     */
    private void setDisturbStateInfo() {
        startTimePickerDialog.setTime(disturb.startHour, disturb.startMinute);
        startTimesTv.setText(startTimePickerDialog.getTime());

        endTimePickerDialog.setTime(disturb.endHour, disturb.endMinute);
        endTimesTv.setText(endTimePickerDialog.getTime());

        // Any onOff other than 0xaa, for example 0x55, shows the toggle closed.
        disturbModelToggle.setOpen(disturb.onOff == 0xaa);

        if (disturb.onOff == 0xaa) {
            settingTimeLl.setVisibility(View.VISIBLE);
            disturbModelIntroTv.setBackgroundColor(getResources().getColor(R.color.disturb_model_intro_tv_open));
            disturbModelIntroTv.setVisibility(View.VISIBLE);
        } else {
            settingTimeLl.setVisibility(View.GONE);
            disturbModelIntroTv.setBackgroundColor(getResources().getColor(R.color.white));
            disturbModelIntroTv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_pressure;
    }
}
