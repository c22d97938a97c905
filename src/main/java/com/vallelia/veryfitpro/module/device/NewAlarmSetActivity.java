/*
 * Edits one alarm passed in under the intent extra "alarm": three header rows (alarm type, weekly
 * repeat, time) each expand a panel holding a wheel or a weekday checker, and opening one closes
 * the others. initData copies the alarm's repeat days into tempAlarm, snapshots the alarm text,
 * fills the wheels and only then attaches listeners and click handlers. Wheel listeners write the
 * chosen type, hour and minute straight into the shared alarm object, while weekday changes go
 * only to tempAlarm. onResume rebuilds the time wheels when the system 12/24-hour setting has
 * changed. The title bar's right action converts the hour to 24-hour form, marks the alarm
 * unsynced if anything changed, returns alarm and tempAlarm with result code 2 and finishes.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.ItemNewAlarmSet;
import com.vallelia.veryfitpro.customview.WeekDayCheckAlarm;
import com.vallelia.veryfitpro.customview.wheel.ArrayWheelAdapter;
import com.vallelia.veryfitpro.customview.wheel.NumericWheelAdapter;
import com.vallelia.veryfitpro.customview.wheel.OnWheelChangedListener;
import com.vallelia.veryfitpro.customview.wheel.WheelView;
import com.vallelia.veryfitpro.module.bind.helper.WeekUtil;
import com.vallelia.veryfitpro.util.AlarmUtil;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.Arrays;

/**
 * Implements OnClickListener so the three header rows share one handler, onClick.
 */
public class NewAlarmSetActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.remind_alarm_set)
    ItemNewAlarmSet remindAlarmSet;
    @Bind(R.id.remind_wheel)
    WheelView remindWheel;
    @Bind(R.id.remind_alarm_set_content_ll)
    LinearLayout remindAlarmSetContentLl;
    @Bind(R.id.remind_alarm_set_ll)
    LinearLayout remindAlarmSetLl;
    @Bind(R.id.repeat_alarm_set)
    ItemNewAlarmSet repeatAlarmSet;
    @Bind(R.id.repeat_week_day)
    WeekDayCheckAlarm repeatWeekDay;
    @Bind(R.id.repeat_alarm_set_content_ll)
    LinearLayout repeatAlarmSetContentLl;
    @Bind(R.id.repeat_alarm_set_ll)
    LinearLayout repeatAlarmSetLl;
    @Bind(R.id.time_alarm_set)
    ItemNewAlarmSet timeAlarmSet;
    @Bind(R.id.alarm_set_am_pm)
    WheelView alarmSetAmPm;
    @Bind(R.id.alarm_set_hour)
    WheelView alarmSetHour;
    @Bind(R.id.alarm_set_min)
    WheelView alarmSetMin;
    @Bind(R.id.point)
    WheelView pointWheelView;
    @Bind(R.id.time_alarm_set_content_ll)
    LinearLayout timeAlarmSetContentLl;
    @Bind(R.id.time_alarm_set_ll)
    LinearLayout timeAlarmSetLl;
    private Activity activity;
    /**
     * Two label lists from AlarmUtil: the wheel shows alartTypes, while the alarm's numeric type
     * indexes alartTypesTwo.
     */
    private String[] alartTypes;
    private String[] alartTypesTwo;
    /**
     * Text of the alarm plus its repeat days at load time; compared on save to decide whether the
     * alarm needs re-syncing.
     */
    private String defaultAlarmStr;
    private String[] weeks;
    private Alarm alarm;
    /**
     * Seven weekday flags edited by the checker; they are returned separately as "showWeeks" and
     * never written back into alarm here.
     */
    private boolean[] tempAlarm = new boolean[7];
    /**
     * Records which header row was last clicked.
     */
    private AlarmEnum alarmEnum = AlarmEnum.REMIND;
    private String[] amOrpm;
    /**
     * Cached 12/24-hour setting, compared in onResume to detect a change of the system setting.
     */
    private boolean is24;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_new_alarm_set;
    }

    @Override
    public void initData() {
        activity = this;
        // The caller must supply a Serializable Alarm under "alarm"; without it alarm is null and
        // the next line throws a NullPointerException.
        alarm = (Alarm) getIntent().getSerializableExtra("alarm");
        // Weekday edits change only this copy.
        tempAlarm = Arrays.copyOf(alarm.getWeekRepeat(), alarm.getWeekRepeat().length);
        // The snapshot uses the same toString-plus-days format as the save check, so any
        // difference in either part counts as a change.
        defaultAlarmStr = alarm.toString() + Arrays.toString(tempAlarm);
        alartTypes = AlarmUtil.getAlarmText(this);
        alartTypesTwo = AlarmUtil.getAlarmTexts(this);
        // getAlarmType is used as an array index here, so it must lie within alartTypesTwo.
        remindAlarmSet.setAlartRemind(alartTypesTwo[alarm.getAlarmType()]);
        // Weekday labels are ordered by the stored week start index, defaulting to 1 when none is
        // saved.
        weeks = WeekUtil.getWeeksByWeekStartDay(this, SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1));
        repeatAlarmSet.setAlartRemind(WeekUtil.getWeekStr(tempAlarm, weeks));
        repeatWeekDay.initAndSetDefault(tempAlarm);
        amOrpm = getResources().getStringArray(R.array.amOrpm);
        timeAlarmSet.setAlartTime(alarm.getAlarmHour(), alarm.getAlarmMinute(), activity);
        // is24 must be set before setAlarmTime, which picks the hour range and AM/PM visibility
        // from it.
        is24 = TimeUtil.is24Hour(activity);
        setAlarmRemind();
        setAlarmTime();
        // Listeners are attached after the wheels have their adapters and current items.
        setWheelListener();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // changeTimeZ acts only when the system 12/24-hour setting no longer matches is24.
        changeTimeZ();
    }


    /**
     * Rebuilds the time wheels and the time row after a 12/24-hour switch, converting alarm's hour
     * first when moving to 24-hour mode.
     */
    private void changeTimeZ() {
        if (is24 != TimeUtil.is24Hour(activity)) {
            is24 = TimeUtil.is24Hour(activity);
            //移除滚轮监听，不用滚动滚轮跟新时间
            alarmSetAmPm.addChangingListener(null);
            alarmSetHour.addChangingListener(null);
            alarmSetMin.addChangingListener(null);
            // Switching to 24-hour with AM selected: 12 becomes 0 (midnight), any other hour is
            // kept, e.g. 7 stays 7.
            if (is24 && alarmSetAmPm.getCurrentItem() == 0) {
                if (alarm.getAlarmHour() == 12) {
                    alarm.setAlarmHour(0);
                } else {
                    alarm.setAlarmHour(alarm.getAlarmHour());
                }
            } else if (is24) {
                if (alarm.getAlarmHour() == 24) {
                    alarm.setAlarmHour(12);
                } else {
                    alarm.setAlarmHour(alarm.getAlarmHour() < 12 ? alarm.getAlarmHour() + 12 : alarm.getAlarmHour());
                }
            }
            // Wheels are refilled from the converted alarm before listeners are attached again.
            setAlarmTime();
            setWheelListener();
            if (is24) {
                timeAlarmSet.setAlartTime(alarm.getAlarmHour(), alarm.getAlarmMinute(), activity);
            } else {
                // The 12-hour label takes AM or PM from the AM/PM wheel's current position.
                timeAlarmSet.setAlartTime(TimeUtil.format24To12(alarm.getAlarmHour()), alarm.getAlarmMinute(), amOrpm[alarmSetAmPm.getCurrentItem()]);
            }
        }
    }

    private void setAlarmTime() {
        if (is24) {
            alarmSetAmPm.setVisibility(View.GONE);
        } else {
            alarmSetAmPm.setVisibility(View.VISIBLE);
            alarmSetAmPm.setAdapter(new ArrayWheelAdapter<>(amOrpm, 2));
            // Index 0 of amOrpm is AM and index 1 is PM, matching the checks on getCurrentItem()
            // == 0 elsewhere.
            alarmSetAmPm.setCurrentItem(TimeUtil.isAM(alarm.getAlarmHour()) ? 0 : 1);
            alarmSetAmPm.setCyclic(false);
        }

//        设置小时表头
        if (is24) {
            // In 24-hour mode the wheel runs 0–23, so the item index equals the hour.
            alarmSetHour.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        } else {
            alarmSetHour.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        }
        //如果时区类型变化，设置当前小时也要变化
        alarmSetHour.setCurrentItem(is24 ? alarm.getAlarmHour() : TimeUtil.format24To12(alarm.getAlarmHour()) - 1);
        alarmSetHour.setCyclic(true);
//        设置分钟表头
        alarmSetMin.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        // The minute wheel runs 0–59, so the minute is used directly as the index.
        alarmSetMin.setCurrentItem(alarm.getAlarmMinute());
        alarmSetMin.setCyclic(true);
//        设置时钟间的分隔符
        pointWheelView.setAdapter(new ArrayWheelAdapter<>(new String[]{":"}, 1));
        pointWheelView.setClickable(false);
        pointWheelView.setEnabled(false);
    }

    private void setAlarmRemind() {
        //设置提醒类型滚轮表头
        remindWheel.setAdapter(new ArrayWheelAdapter<>(alartTypes, 30));
        //滚轮滚动的位置设置成当前闹钟类型的位置
        remindWheel.setCurrentItem(AlarmUtil.setAlaryTypeIdByAlarmText(activity, alartTypes, alartTypesTwo[alarm.getAlarmType()]));
        //滚轮不循环滚动
        remindWheel.setCyclic(false);
        //设置滚动改变监听，重新设置当前值
        remindWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                remindAlarmSet.setAlartRemind(alartTypes[newValue]);
                // Maps the chosen wheel text back to a type id by looking it up in alartTypesTwo.
                alarm.setAlarmType(AlarmUtil.setAlaryTypeIdByAlarmText(activity, alartTypesTwo, alartTypes[newValue]));
            }
        });
    }

    private void initEvent() {
        //设置界面跳转和点选
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.remind_alarm).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // A visible AM/PM wheel means 12-hour mode, where alarm holds a 12-hour value from
                // the wheel listeners that must be turned into 24-hour form before returning.
                if (alarmSetAmPm.getVisibility() == View.VISIBLE) {
                    DebugLog.d("12小时制：" + alarm.toString());
                    // AM: 12 becomes 0, other hours are kept, e.g. 12 AM → 0, 9 AM → 9.
                    if (alarmSetAmPm.getCurrentItem() == 0) {
                        if (alarm.getAlarmHour() == 12) {
                            alarm.setAlarmHour(0);
                        } else {
                            alarm.setAlarmHour(alarm.getAlarmHour());
                        }
                    } else {
                        // PM: 24 becomes 12, hours below 12 gain 12, e.g. 7 PM → 19; 12 PM stays
                        // 12.
                        if (alarm.getAlarmHour() == 24) {
                            alarm.setAlarmHour(12);
                        } else {
                            alarm.setAlarmHour(alarm.getAlarmHour() < 12 ? alarm.getAlarmHour() + 12 : alarm.getAlarmHour());
                        }
                    }
                } else {
                    DebugLog.d("24小时制：" + alarm.toString());
                }
                // Any change to the alarm's text or its repeat days since load clears the alarm's
                // synced flag in AlarmListActivity.isSyn.
                if (!defaultAlarmStr.equals(alarm.toString() + Arrays.toString(tempAlarm))) {
                    AlarmListActivity.isSyn.put(alarm.getAlarmId(), false);
                }
                intent.putExtra("alarm", alarm);
                intent.putExtra("showWeeks", tempAlarm);
                DebugLog.d("alarm:" + alarm.toString());
                DebugLog.d("tempAlarm:" + Arrays.toString(tempAlarm));
                // Result code 2 carries the edited alarm and the weekday flags back to the caller.
                setResult(2, intent);
                // Type ids 0 to 6 each report their own statistics event, G7 to G13; other ids
                // report none.
                switch (alarm.getAlarmType()) {
                    case 0:
                        setBaiduStat("G7", "起床");
                        break;
                    case 1:
                        setBaiduStat("G8", "睡觉");
                        break;
                    case 2:
                        setBaiduStat("G9", "锻炼");
                        break;
                    case 3:
                        setBaiduStat("G10", "吃药");
                        break;
                    case 4:
                        setBaiduStat("G11", "约会");
                        break;
                    case 5:
                        setBaiduStat("G12", "聚会");
                        break;
                    case 6:
                        setBaiduStat("G13", "会议");
                        break;
                }
                activity.finish();
            }


        }, true, true);
        //设置每周重复日的监听器
        repeatWeekDay.setOnChangeLinstener(new WeekDayCheckAlarm.OnWeekCheckedChange() {
            @Override
            public void onChange(boolean[] checkedDays) {
                // Stores its own copy of the checked days, then refreshes the repeat row's summary
                // text.
                tempAlarm = Arrays.copyOfRange(checkedDays, 0, checkedDays.length);
                DebugLog.d("onChange:" + Arrays.toString(tempAlarm));
                repeatAlarmSet.setAlartRemind(WeekUtil.getWeekStr(tempAlarm, weeks));
            }
        });
        // All three rows go to onClick, which toggles their panels.
        remindAlarmSet.setOnClickListener(this);
        repeatAlarmSet.setOnClickListener(this);
        timeAlarmSet.setOnClickListener(this);
    }

    /**
     * 创建时间滚轮的监听
     */
    private void setWheelListener() {
        //设置上下午滚轮滚动监听，重新设置当前值
        alarmSetAmPm.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                DebugLog.d("闹钟滑动上下午的动作oldValue=" + oldValue + ",newValue=" + newValue);
                // Hour and minute are read from the wheel positions rather than from alarm, so the
                // label and alarm follow what the wheels show.
                int hour = alarmSetHour.getCurrentItem();
                int min = alarmSetMin.getCurrentItem();
                if (is24) {
                    timeAlarmSet.setAlartTime(hour, min, activity);
                } else {
                    // In 12-hour mode the hour wheel starts at 1, so index 6 means hour 7; alarm
                    // then holds this 12-hour value until the save action converts it.
                    hour += 1;
                    // Re-selects the new AM/PM position before the label is built from
                    // amOrpm[newValue].
                    alarmSetAmPm.setCurrentItem(newValue);
                    timeAlarmSet.setAlartTime(hour, min, amOrpm[newValue]);
                }
                // The AM/PM change alone does not alter the stored hour; the AM/PM choice is
                // applied only when saving.
                alarm.setAlarmHour(hour);
                alarm.setAlarmMinute(min);
            }
        });
        //设置小时滚轮滚动监听，重新设置当前值
        alarmSetHour.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                DebugLog.d("闹钟滑动小时的动作oldValue=" + oldValue + ",newValue=" + newValue);
                int min = alarmSetMin.getCurrentItem();
                if (is24) {
                    timeAlarmSet.setAlartTime(newValue, min, activity);
                } else {
                    // Same index-to-hour shift as the AM/PM listener: index 11 gives 12.
                    newValue += 1;
                    timeAlarmSet.setAlartTime(newValue, min, amOrpm[alarmSetAmPm.getCurrentItem()]);
                }
                // Also stores the minute so alarm matches both wheels after any hour change.
                alarm.setAlarmHour(newValue);
                alarm.setAlarmMinute(min);
            }
        });
        //设置分钟滚轮滚动监听，重新设置当前值
        alarmSetMin.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                DebugLog.d("闹钟滑动分钟的动作oldValue=" + oldValue + ",newValue=" + newValue);
                int hour = alarmSetHour.getCurrentItem();
                if (is24) {
                    timeAlarmSet.setAlartTime(hour, newValue, activity);
                } else {
                    // In 12-hour mode the hour index is shifted by one, as in the other listeners.
                    hour += 1;
                    timeAlarmSet.setAlartTime(hour, newValue, amOrpm[alarmSetAmPm.getCurrentItem()]);
                }
                alarm.setAlarmHour(hour);
                alarm.setAlarmMinute(newValue);
            }
        });
    }

    /**
     * 3个项目的点选监听
     */
    @Override
    public void onClick(View view) {
        // Each header row records its panel in alarmEnum and toggles that panel; other ids are
        // ignored.
        switch (view.getId()) {
            case R.id.remind_alarm_set: {
                alarmEnum = AlarmEnum.REMIND;
                isOpenView(alarmEnum);
            }
            break;
            case R.id.repeat_alarm_set: {
                alarmEnum = AlarmEnum.REPEAT;
                isOpenView(alarmEnum);
            }
            break;
            case R.id.time_alarm_set: {
                alarmEnum = AlarmEnum.TIME;
                isOpenView(alarmEnum);
            }
            break;

        }

    }

    /**
     * 改变显示项目的开关
     */
    private void isOpenView(AlarmEnum ae) {
        // Toggles the chosen panel and its row's state, and always closes the other two, so after
        // any call at most one of the three panels is visible.
        switch (ae) {
            case REMIND: {
                if (remindAlarmSetLl.getVisibility() == View.VISIBLE) {
                    remindAlarmSetLl.setVisibility(View.GONE);
                    remindAlarmSet.setValueState(false);
                } else {
                    remindAlarmSetLl.setVisibility(View.VISIBLE);
                    remindAlarmSet.setValueState(true);
                    // Each panel's content is dimmed to 0.7 alpha when it opens.
                    remindAlarmSetContentLl.setAlpha(0.7f);
                }
                repeatAlarmSetLl.setVisibility(View.GONE);
                repeatAlarmSet.setValueState(false);
                timeAlarmSetLl.setVisibility(View.GONE);
                timeAlarmSet.setValueState(false);
            }
            break;
            case REPEAT: {
                if (repeatAlarmSetLl.getVisibility() == View.VISIBLE) {
                    repeatAlarmSetLl.setVisibility(View.GONE);
                    repeatAlarmSet.setValueState(false);
                } else {
                    repeatAlarmSetLl.setVisibility(View.VISIBLE);
                    repeatAlarmSet.setValueState(true);
                    // Same dimming as the type panel, applied each time the repeat panel opens.
                    repeatAlarmSetContentLl.setAlpha(0.7f);
                }
                remindAlarmSetLl.setVisibility(View.GONE);
                remindAlarmSet.setValueState(false);
                timeAlarmSetLl.setVisibility(View.GONE);
                timeAlarmSet.setValueState(false);

            }
            break;
            case TIME: {
                if (timeAlarmSetLl.getVisibility() == View.VISIBLE) {
                    timeAlarmSetLl.setVisibility(View.GONE);
                    timeAlarmSet.setValueState(false);
                } else {
                    timeAlarmSetLl.setVisibility(View.VISIBLE);
                    timeAlarmSet.setValueState(true);
                    // Opening the time panel dims its content, whether the wheels show 12-hour or
                    // 24-hour time.
                    timeAlarmSetContentLl.setAlpha(0.7f);
                }
                remindAlarmSetLl.setVisibility(View.GONE);
                remindAlarmSet.setValueState(false);
                repeatAlarmSetLl.setVisibility(View.GONE);
                repeatAlarmSet.setValueState(false);

            }
            break;
        }
    }

}
