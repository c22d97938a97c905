/*
 * Lets the user switch the device's do-not-disturb mode on or off and pick its start and end
 * times, then sends the edited settings to the device. initData builds the two time pickers, reads
 * the current ProDoNotDisturb from DeviceSetPresenter, renders it with setDisturbStateInfo and
 * wires the listeners. The toggle and both pickers write straight into the shared disturb object.
 * Nothing is sent until the title bar's right button passes that object to setDisturbMode, whose
 * success callback closes the screen.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.dialog.TimePickerDialog;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.data.database.bean.ProDoNotDisturb;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.DebugLog;

public class DisturbModelActivity extends BaseActivity implements View.OnClickListener {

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
     * There is one picker per time row. Each keeps the hour and minute it was last given and
     * formats them through getTime.
     */
    TimePickerDialog startTimePickerDialog, endTimePickerDialog;
    String[] amOrPm;
    private DeviceSetPresenter devicePresenter;
    private ProDoNotDisturb disturb ;

    @Override
    public void initData() {
        // This must run before setDisturbStateInfo below, which calls setTime and getTime on both
        // pickers.
        initDatePicker();
        amOrPm = new String[]{IdoApp.getString(R.string.am), IdoApp.getString(R.string.pm)};
        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.disturb_model_str)
                .setRightAnimation(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           // disturb is read when the button is clicked, not when
                                           // the listener is built, so it already holds the value
                                           // assigned further down plus any later edits.
                                           devicePresenter.setDisturbMode(disturb, new IDeviceSetView() {
                                               @Override
                                               public void success(Object data) {
                                                   showToast(R.string.set_success);
                                                   // The screen closes only on success; on error it
                                                   // stays open so the user can try again.
                                                   finish();
                                               }

                                               @Override
                                               public void error(Exception e) {
                                                   showToast(R.string.set_fail);
                                               }
                                           });
                                       }
                                   },
                        true, true);

        // The toggle state and both times shown come from this object, and every edit on the
        // screen changes it in place.
        disturb = devicePresenter.getDoNotDisturb();
        setDisturbStateInfo();
        initEvent();
    }

    private void initEvent() {

        disturbModelToggle.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout toggleLayout, boolean open) {
                // Re-rendering after each toggle shows or hides the time rows and the intro text
                // to match the new state.
                disturb.setOnOFf(open);
                DebugLog.d(disturb.toString());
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

                // Seeds the picker with the stored time so it opens on that value; a start of
                // 22:30 opens at hour 22, minute 30.
                startTimePickerDialog.setTime(disturb.getStartHour(),disturb.getStartMinute());
                startTimePickerDialog.show();

                break;
            case R.id.end_time_rl:

                endTimePickerDialog.setTime(disturb.endHour,disturb.getEndMinute());
                endTimePickerDialog.show();

                break;

        }
    }

    private void initDatePicker() {
        startTimePickerDialog = new TimePickerDialog(this);

        startTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                startTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String time , int hour, int minute) {
                startTimePickerDialog.dismiss();
                startTimesTv.setText(time);
                disturb.setStartHour(hour);
                disturb.setStartMinute(minute);
            }
        });

        endTimePickerDialog = new TimePickerDialog(this);

        endTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                endTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String time , int hour, int minute) {
                endTimePickerDialog.dismiss();
                endTimesTv.setText(time);
                disturb.setEndHour(hour);
                disturb.setEndMinute(minute);
            }
        });
    }



    /**
     * Pushes the stored start and end times through the pickers so the row text uses the same
     * format as a confirmed pick, then syncs the toggle. When the mode is on it shows the time
     * rows and the highlighted intro text; when off it hides both.
     */
    private void setDisturbStateInfo() {

        startTimePickerDialog.setTime(disturb.getStartHour(),disturb.getStartMinute());
        startTimesTv.setText(startTimePickerDialog.getTime());

        endTimePickerDialog.setTime(disturb.getEndHour(),disturb.getEndMinute());
        endTimesTv.setText(endTimePickerDialog.getTime());

        disturbModelToggle.setOpen(disturb.getOnOFf());

        if (disturb.getOnOFf()) {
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
        return R.layout.activity_disturb_model;
    }

}
