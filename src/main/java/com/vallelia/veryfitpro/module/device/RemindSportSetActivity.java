/*
 * Lets the user edit the reminder settings held in a LongSit model and send them to the connected
 * device. initData loads the stored model or defaults, shows it, snapshots it with
 * saveDefaultLongSitData, and then installs listeners in initEvent. The switch, seek bar and
 * weekday listeners write straight into the model. Picked start and end times stay in activity
 * fields until saveData copies them over. The back button compares the edited state with the
 * snapshot through isDataChanged and asks before discarding. Saving goes through
 * DeviceSetPresenter, and the screen finishes only on success. Weekday arrays are kept in stored
 * order in the model and rotated into the display order of the weekday control.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.dialog.TimePickerDialog;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.customview.WeekDayCheck;
import com.vallelia.veryfitpro.module.bind.helper.WeekUtil;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;

public class RemindSportSetActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.remind_sport_switch)
    ItemToggleLayout remindSportSwitch;
    @Bind(R.id.seekbarValue)
    TextView seekbarValue;
    @Bind(R.id.remind_sport_interval)
    SeekBar remindSportInterval;
    @Bind(R.id.rl_progress_min_max)
    RelativeLayout rlProgressMinMax;
    @Bind(R.id.remind_sport_start)
    ItemLableValue remindSportStart;
    @Bind(R.id.remind_sport_end)
    ItemLableValue remindSportEnd;
    @Bind(R.id.remind_sport_rl)
    LinearLayout remindSportRl;
    @Bind(R.id.week_day)
    WeekDayCheck weekDay;
    @Bind(R.id.remind_sport_set_ll)
    LinearLayout remindSportSetLl;
    private DeviceSetPresenter systemSetPresenter;
    /**
     * Start and end times confirmed in the pickers. They reach longSit only inside saveData, which
     * is why isDataChanged compares these fields rather than the model's times.
     */
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;
    private LongSit longSit;
    /**
     * Bounds of the reminder interval. The seek bar runs from 0 to MAX_INTERVAL - MIN_INTERVAL,
     * and its progress is offset by MIN_INTERVAL.
     */
    private static final int MIN_INTERVAL = 15;
    private static final int MAX_INTERVAL = 180;

    TimePickerDialog startTimePickerDialog;
    TimePickerDialog endTimePickerDialog;

    private Dialog mTipsDialog;

    /**
     * Snapshot of the settings as loaded, taken by saveDefaultLongSitData and compared by
     * isDataChanged. tempWeeks is its own seven-entry array, so later weekday edits in the model
     * cannot alter it.
     */
    private int tempStartHour;
    private int tempStartMin;
    private int tempEndHour;
    private int tempEndMin;
    private int tempInterval;
    private boolean tempOnOff;
    private boolean[] tempWeeks = new boolean[7];

    @Override
    public int getLayoutResID() {

        return R.layout.activity_remind_sport_set;
    }

    @Override
    public void initData() {
        // The pickers are built first because the lines below set their times and read back the
        // formatted text for the two labels.
        initDatePicker();

        systemSetPresenter = new DeviceSetPresenter();

        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.remind_sport)
                .setRightAnimation(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveData();
                    }
                }, true, true);
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving with unsaved edits asks whether to save; otherwise the screen closes
                // straight away.
                if (isDataChanged()) {
                    showTipsDialog();
                } else {
                    mActivity.finish();
                }
            }
        });
        longSit = LocalDataManager.getLongSit();
        // With no stored model, the defaults are 9 to 20 with the shortest interval and every
        // weekday selected. Minutes and the on/off state keep the new model's own initial values.
        if (longSit == null) {
            longSit = new LongSit();
            //默认
            longSit.setStartHour(9);
            longSit.setEndHour(20);
            longSit.setInterval(MIN_INTERVAL);
            longSit.setWeeks(new boolean[]{true, true, true, true, true, true, true});
        }
        startHour = longSit.getStartHour();
        startMin = longSit.getStartMinute();
        endHour = longSit.getEndHour();
        endMin = longSit.getEndMinute();


        // Shows the loaded state on the switch. updateRemindSwitch then reads the same flag from
        // the model to show or hide the detail section and to place the seek bar.
        remindSportSwitch.setOpen(longSit.isOnOff());
        updateRemindSwitch();

        startTimePickerDialog.setTime(longSit.getStartHour(), longSit.getStartMinute());
        remindSportStart.setValue(startTimePickerDialog.getTime());
        endTimePickerDialog.setTime(longSit.getEndHour(), longSit.getEndMinute());
        remindSportEnd.setValue(endTimePickerDialog.getTime());

        // The snapshot is taken after any defaults are applied and before initEvent installs
        // listeners and may replace the weekdays.
        saveDefaultLongSitData(longSit);

        initEvent();
    }

    private void saveData() {
        // Clearing this flag means later visits no longer overwrite the model's weekdays with
        // WeekUtil's selection in initEvent.
        SharePreferenceUtils.putBool(mActivity, "DEVICE_SPORT_SET", false);
        // Only the times need copying here, because interval, on/off and weekdays were already
        // written into longSit by their listeners.
        longSit.setStartHour(startHour);
        longSit.setStartMinute(startMin);
        longSit.setEndMinute(endMin);
        longSit.setEndHour(endHour);
        // The screen closes only after the device call succeeds; on error it stays open so the
        // user can try again.
        systemSetPresenter.setLongSit(longSit, new IDeviceSetView() {
            @Override
            public void success(Object o) {
                showToast(R.string.set_success);
                finish();
            }

            @Override
            public void error(Exception e) {
                showToast(R.string.set_fail);
            }
        });
        setBaiduStat("G5", "保存2");
    }

    private void showTipsDialog() {
        // The dialog is created once and reused on later back presses.
        if (mTipsDialog == null) {
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity, new DialogUtil.IOnclickListener() {
                @Override
                public void leftButton() {
                    finish();
                }

                @Override
                public void rightButton() {
                    //保存数据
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

    private void saveDefaultLongSitData(LongSit longSit) {
        this.tempStartHour = longSit.getStartHour();
        this.tempStartMin = longSit.getStartMinute();
        this.tempEndHour = longSit.getEndHour();
        this.tempEndMin = longSit.getEndMinute();
        this.tempInterval = longSit.getInterval();
        this.tempOnOff = longSit.isOnOff();
        boolean[] weeks = longSit.getWeeks();
        // A null weekday array leaves tempWeeks as it was, which is all false on the first call.
        // Values are copied rather than the array reference kept, so the snapshot does not follow
        // the model.
        if (weeks != null) {
            for (int i = 0; i < weeks.length; i++) {
                tempWeeks[i] = weeks[i];
            }
        }
    }

    private boolean isDataChanged() {
        // Times are compared with the activity fields, and interval and on/off with the model,
        // since that is where each kind of edit is written.
        boolean[] weeks = longSit.getWeeks();
        boolean flag = this.tempStartHour != this.startHour
                || this.tempStartMin != this.startMin
                || this.tempEndHour != this.endHour
                || this.tempEndMin != this.endMin
                || this.tempInterval != longSit.getInterval()
                || this.tempOnOff != longSit.isOnOff()
                || weeks != null && (tempWeeks.length != weeks.length);
        // A weekday array of a different length already counts as a change in the expression
        // above. With equal lengths, each entry is compared and the first difference sets the
        // flag. A null array in the model never counts as a weekday change.
        if (weeks != null) {
            if (tempWeeks.length == weeks.length) {
                for (int i = 0; i < tempWeeks.length; i++) {
                    if (tempWeeks[i] != weeks[i]) {
                        flag = true;
                        break;
                    }
                }
            }
        }

        return flag;
    }

    private void updateRemindSwitch() {
        if (longSit.isOnOff()) {
            remindSportSetLl.setVisibility(View.VISIBLE);
            // The bar covers 0 to 165, and progress is the interval minus 15. For example, an
            // interval of 60 becomes progress 45, and onProgressChanged adds the 15 back.
            remindSportInterval.setMax(MAX_INTERVAL - MIN_INTERVAL);
            remindSportInterval.setProgress(longSit.getInterval() - MIN_INTERVAL);
            seekbarValue.setText(getResources().getString(R.string.remind_sport_alert, longSit.getInterval()));
        } else {
            // When the reminder is off, the detail section is hidden and the seek bar keeps
            // whatever it last showed.
            remindSportSetLl.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        remindSportStart.setOnClickListener(this);
        remindSportEnd.setOnClickListener(this);
        remindSportSwitch.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout itemToggle, boolean on) {
                longSit.setOnOff(on);
                updateRemindSwitch();

            }
        });

        remindSportInterval.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int Progress, boolean fromUser) {
                // Maps progress back to an interval and writes it straight into the model. For
                // example, progress 0 gives 15 and progress 165 gives 180.
                Progress += MIN_INTERVAL;
                longSit.setInterval(Progress);
                seekbarValue.setText(getResources().getString(R.string.remind_sport_alert, Progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        boolean[] weeks = new boolean[7];
        // The flag reads true until saveData first clears it. While it is true, the weekdays come
        // from WeekUtil's selection, turned into stored order, instead of from the model.
        boolean flag = SharePreferenceUtils.getBool(mActivity, "DEVICE_SPORT_SET", true);
        if (flag) {
            boolean[] isSelectWeek = WeekUtil.getSelectWeeksByWeekStartIndex();
            for (int i = 0; i < isSelectWeek.length; i++) {
                weeks[i] = isSelectWeek[i];
            }
            longSit.setWeeks(rotateWeeks(weeks, false));
        }
        // The control takes display order, so the model's stored order is rotated for it.
        weekDay.initAndSetDefault(rotateWeeks(longSit.getWeeks(), true));
        weekDay.setOnChangeLinstener(new WeekDayCheck.OnWeekCheckedChange() {
            @Override
            public void onChange(boolean[] isSelectWeek) {
                boolean[] selectBoolean = isSelectWeek;
                // Converts the control's display order back to stored order. For week start index
                // 0, stored entry i is display entry (i + 5) % 7; for index 1, it is (i + 6) % 7.
                // This matches rotateWeeks with toShow false, and any other index keeps the array
                // as given.
                if (SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1) == 0) {
                    selectBoolean = new boolean[7];
                    selectBoolean[0] = isSelectWeek[5];
                    selectBoolean[1] = isSelectWeek[6];
                    selectBoolean[2] = isSelectWeek[0];
                    selectBoolean[3] = isSelectWeek[1];
                    selectBoolean[4] = isSelectWeek[2];
                    selectBoolean[5] = isSelectWeek[3];
                    selectBoolean[6] = isSelectWeek[4];
                } else if (SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1) == 1) {
                    selectBoolean = new boolean[]{isSelectWeek[6], isSelectWeek[0], isSelectWeek[1], isSelectWeek[2],
                            isSelectWeek[3], isSelectWeek[4], isSelectWeek[5]};
                    DebugLog.i("闹钟信息2:" + isSelectWeek[0] + "   " + isSelectWeek[1] + "   " + isSelectWeek[2] + "   " + isSelectWeek[3] + "   " + isSelectWeek[4] + "   " + isSelectWeek[5] + "   " + isSelectWeek[6] + "   ");
                }
                longSit.setWeeks(selectBoolean);
            }
        });

    }

    /**
     * Turns stored weekdays into the checkbox order (toShow) or back, the rotation onChange
     * applies for week start index 0 or 1.
     */
    private boolean[] rotateWeeks(boolean[] weeks, boolean toShow) {
        // The default of 1 applies when no week start index is stored. Indexes other than 0 and 1
        // return the array unrotated, as onChange does.
        int index = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
        if (index != 0 && index != 1) {
            return weeks;
        }
        // The two branches are inverses, so rotating for display and then back returns the
        // original. With shift 6, display entry 0 is stored entry 1, and stored entry 0 becomes
        // display entry 6.
        int shift = index == 0 ? 5 : 6;
        boolean[] rotated = new boolean[7];
        for (int i = 0; i < 7; i++) {
            if (toShow) {
                // Adding 7 before subtracting keeps the index non-negative. weeks must be non-null
                // with at least seven entries, since every index up to 6 is read.
                rotated[i] = weeks[(i + 7 - shift) % 7];
            } else {
                rotated[i] = weeks[(i + shift) % 7];
            }
        }
        return rotated;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remind_sport_start:
                // Each opening starts the picker from the last confirmed time for that end of the
                // range.
                startTimePickerDialog.setTime(startHour, startMin);
                startTimePickerDialog.show();
                break;
            case R.id.remind_sport_end:
                endTimePickerDialog.setTime(endHour, endMin);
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
            public void onSure(String time, int hour, int min) {
                // Confirming updates only the label and the pending fields, and longSit keeps the
                // old time until saveData. Cancelling leaves both untouched.
                startTimePickerDialog.dismiss();
                remindSportStart.setValue(time);
                startHour = hour;
                startMin = min;
            }
        });
        endTimePickerDialog = new TimePickerDialog(this);
        endTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                endTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String time, int hour, int min) {
                endTimePickerDialog.dismiss();
                remindSportEnd.setValue(time);
                endHour = hour;
                endMin = min;
            }
        });
    }

}
