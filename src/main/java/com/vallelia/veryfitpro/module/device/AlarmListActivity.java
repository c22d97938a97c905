/*
 * Shows locally stored alarms, lets the user add, edit, swipe-delete and switch them, and sends
 * the whole list to the connected device through DeviceSetPresenter. Each entry in alarms has a
 * partner at the same index in tempAlarms, holding its weekdays rotated into the list's week-start
 * order; add, delete and edit update both lists, and setAlarm rotates the days back into
 * weekRepeat before sending. The footer row is either an add row or a limit-reached row, chosen
 * from the alarm count and the stored SUPPORT_ALARM_NUM limit. Leaving with changes, judged
 * against toString snapshots taken at load, prompts to save.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.Bind;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.customview.CustomToggleButton;
import com.vallelia.veryfitpro.customview.swipemenulistview.SwipeMenu;
import com.vallelia.veryfitpro.customview.swipemenulistview.SwipeMenuCreator;
import com.vallelia.veryfitpro.customview.swipemenulistview.SwipeMenuItem;
import com.vallelia.veryfitpro.customview.swipemenulistview.SwipeMenuListView;
import com.vallelia.veryfitpro.module.NormalToast;
import com.vallelia.veryfitpro.module.bind.helper.WeekUtil;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.AlarmUtil;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AlarmListActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Static map from alarm id to synced flag, rebuilt in each initData with true for every loaded
     * alarm; the adapter reads false for ids it lacks.
     */
    public static HashMap<Integer, Boolean> isSyn; // 闹钟是否已同步

    /**
     * Ids in use, consulted by onClick to pick the lowest free id for a new alarm.
     */
    private List<Integer> alarmsId = new ArrayList<>();
    /**
     * Loaded alarms that pass the status filter in initData; they become the initial content of
     * alarms.
     */
    private List<Alarm> newAlarms = new ArrayList<>();
    private List<boolean[]> tempAlarms = new ArrayList<>(); // 列表展示用的星期数据

    /**
     * Current footer row, either the add row or the limit-reached row; null while neither is
     * attached.
     */
    private View footerView;
    private Dialog mTipsDialog;
    /**
     * toString of each alarm as first shown, filled by initShowAlarms; getDataChanged compares
     * against it to detect unsaved edits.
     */
    private List<String> defaultAlarmStrs = new ArrayList<>();


    private static final int CUSTOM_ALARM_REQUEST_CODE = 1;
    /**
     * Result code the editor must return for onActivityResult to accept its alarm.
     */
    public static final int CUSTOM_ALARM_RESULT_CODE = 2;

    private DeviceSetPresenter devicePresenter;

    @Bind(R.id.alarm_list)
    SwipeMenuListView alarmList;

    private Activity activity;
    private LuAdapter<Alarm> luAdapter;
    private List<Alarm> alarms;
    /**
     * Row last opened for editing; onActivityResult writes the returned alarm back at this index.
     */
    private int currentModifyIndex;

    private Resources res;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_alarm_list;
    }

    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();
        devicePresenter = new DeviceSetPresenter();
        // Falls back to an empty list so the loops and size checks below never see null.
        alarms = LocalDataManager.getAlarm();
        if (alarms == null) {
            alarms = new ArrayList<>();
        }
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        if (supportFunctionInfo != null) {
            // Caches the device's alarm limit; every reader of SUPPORT_ALARM_NUM uses 10 when
            // nothing has been stored.
            SharePreferenceUtils.putInt(activity, "SUPPORT_ALARM_NUM", supportFunctionInfo.alarmCount);
        }
        // 是否同步
        isSyn = new HashMap<>();
        if (alarms != null && alarms.size() > 0) {
            for (Alarm alarm : alarms) {
                // Only alarms whose status equals 85 are kept and marked as synced; all others are
                // dropped from the list below.
                if (alarm.getAlarmStatus() == 85) {
                    newAlarms.add(alarm);
                    isSyn.put(alarm.getAlarmId(), true);
                }
            }
        }
        // 当只有旧数据时候，要删除
        if (newAlarms.size() == 0) {
            alarms.clear();
        }
        // 设置好闹铃显示
        alarms.clear();
        // After the clears, alarms holds exactly the status-85 alarms in their stored order, or
        // nothing.
        if (newAlarms.size() != 0) {
            alarms.addAll(newAlarms);
        }
        // Collects the ids in use so a later add picks a free one; the footer is then chosen from
        // the filtered count.
        getAlarmIds();
        addFooterView();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation prompts only when the list differs from the load snapshot;
                // otherwise it closes without saving.
                if (getDataChanged()) {
                    showTipsDialog();
                } else {
                    finish();
                }
            }
        });

        commonTitleBarHelper.setTitle(R.string.remind_alarm).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs a connected device; without one the screen shows a toast and
                // closes, dropping the edits.
                if (devicePresenter.isDeviceConnected()) {
                    setAlarm();
                } else {
                    NormalToast.showToast(activity, getResources().getString(R.string.disConnected), 2000);
                    activity.finish();
                }
            }
        }, true, true);

        // Must run before the adapter is created, because the position-based convert reads
        // tempAlarms at each row's index.
        initShowAlarms();
        // 时间格式转换
        final String amOrPm[] = new String[]{IdoApp.getString(R.string.am), IdoApp.getString(R.string.pm)};
        luAdapter = new LuAdapter<Alarm>(activity, alarms, R.layout.item_alarm) {
            @Override
            public void convert(ViewHolder holder, final Alarm item) {
                holder.setBackgroundResource(R.id.alarm_icon, AlarmUtil.setAlarmIcon(item.getAlarmType()));
                holder.setString(R.id.alarm_time, TimeUtil.timeFormatter(item.getAlarmHour(), item.getAlarmMinute(), TimeUtil.is24Hour(activity), amOrPm));
                holder.setString(R.id.alarm_text, setAlarmText(item.getAlarmType()));
                holder.setString(R.id.alarm_sync, setIsSync(isSyn.containsKey(item.getAlarmId()) ? isSyn.get(item.getAlarmId()) : false));
                ((CustomToggleButton) holder.getView(R.id.alarm_switch)).setSwitchState(item.getOn_off());
                ((CustomToggleButton) holder.getView(R.id.alarm_switch)).setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
                    @Override
                    public void onSwitched(boolean isOn) {
                        // The switch edits the alarm object held in alarms directly, so the new
                        // state is sent on the next save with no other bookkeeping.
                        item.setOn_off(isOn);
                    }
                });

            }

            @Override
            public void convert(final ViewHolder holder, final int position) {
                // Weekday text comes from tempAlarms, the display-order copy, not from weekRepeat,
                // so the two lists must stay aligned by position.
                holder.setString(R.id.alarm_cycle, WeekUtil.getWeekStr(tempAlarms.get(position), WeekUtil.getWeeksByWeekStartDay(context, SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1))));
            }

        };
        alarmList.setAdapter(luAdapter);
        initEvent();
    }


    // 发送闹钟数据
    private void setAlarm() {
        // Rotation must come first, because rows and edits keep weekRepeat in display order while
        // the sent list needs the stored order.
        convertDataBasedOnWeekStart(); // 重新组装weekRepeat的顺序
        // The screen finishes on both success and error; only success shows a toast.
        devicePresenter.setAlarm(alarms, new IDeviceSetView() {
            @Override
            public void success(Object object) {
                NormalToast.showToast(AlarmListActivity.this, getResources().getString(R.string.set_success), 1000);
                AlarmListActivity.this.activity.finish();
            }

            @Override
            public void error(Exception e) {
                AlarmListActivity.this.activity.finish();
            }
        });
    }

    // 按每周起始日把列表展示的星期顺序转换回weekRepeat的顺序
    private void convertDataBasedOnWeekStart() {
        // For index 2 the days are left as they are, matching the plain copy alarmToShowAlarm
        // makes for indexes other than 0 and 1. The loop reads alarms at every index of
        // tempAlarms, so both lists must have the same length.
        if (tempAlarms != null && tempAlarms.size() > 0 && SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1) != 2) {
            int size = tempAlarms.size();
            for (int i = 0; i < size; i++) {
                Alarm alarm = alarms.get(i);
                DebugLog.d("闹钟信息1：" + alarm.toString());
                boolean[] newSelectWeekDays = new boolean[7];
                boolean[] selectWeekDays = tempAlarms.get(i);
                // Index 0 undoes the rotation made by alarmToShowAlarm: shown slot 2 goes back to
                // stored slot 0, and shown slots 0 and 1 go back to stored slots 5 and 6.
                if (SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1) == 0) {
                    newSelectWeekDays[0] = selectWeekDays[2];
                    newSelectWeekDays[1] = selectWeekDays[3];
                    newSelectWeekDays[2] = selectWeekDays[4];
                    newSelectWeekDays[3] = selectWeekDays[5];
                    newSelectWeekDays[4] = selectWeekDays[6];
                    newSelectWeekDays[5] = selectWeekDays[0];
                    newSelectWeekDays[6] = selectWeekDays[1];
                } else if (SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1) == 1) {
                    newSelectWeekDays[0] = selectWeekDays[1];
                    newSelectWeekDays[1] = selectWeekDays[2];
                    newSelectWeekDays[2] = selectWeekDays[3];
                    newSelectWeekDays[3] = selectWeekDays[4];
                    newSelectWeekDays[4] = selectWeekDays[5];
                    newSelectWeekDays[5] = selectWeekDays[6];
                    newSelectWeekDays[6] = selectWeekDays[0];
                }
                alarm.setWeekRepeat(newSelectWeekDays);
            }
        }

    }

    private void initEvent() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Each row's swipe menu has a single delete button 90 dp wide, so menu index 0
                // always means delete.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem
                        .setBackground(R.color.progress_color);
                deleteItem.setWidth(ScreenUtil.dp2px(90));
                deleteItem.setText(R.string.delete);
                menu.addMenuItem(deleteItem);
            }
        };
        alarmList.setMenuCreator(creator);
        alarmList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Removes the alarm and its display days at the same position, rebuilds the ids
                // from scratch so the deleted id becomes free, then re-runs addFooterView so a
                // limit-reached footer can give way to the add row.
                if (index == 0) {
                    Alarm alarm = alarms.get(position);
                    alarms.remove(alarm);
                    tempAlarms.remove(position);
                    alarmsId.clear();
                    getAlarmIds();
                    luAdapter.setDatas(alarms);
                    luAdapter.notifyDataSetChanged();
                    addFooterView();
                }
                return false;
            }
        });
        alarmList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is stored before the null check; the footer row gives null from
                // getItemAtPosition and opens nothing.
                currentModifyIndex = position;
                if (parent.getItemAtPosition(position) == null) return;
                Alarm alarm = (Alarm) parent.getItemAtPosition(position);
                // The editor receives the alarm with its days in display order and returns them in
                // that order as showWeeks.
                alarm.setWeekRepeat(tempAlarms.get(position));
                Intent intent = new Intent(AlarmListActivity.this, NewAlarmSetActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("alarm", alarm);
                intent.putExtras(bundle);
                startActivityForResult(intent, CUSTOM_ALARM_REQUEST_CODE);
            }

        });
    }

    // 闹钟达到规定数量移除添加视图
    private void removeFooterView() {
        // Runs after an add: once the count reaches the limit, the attached footer is swapped for
        // the limit-reached row, e.g. with limit 10 the tenth alarm replaces the add row.
        if (footerView != null && alarms.size() >= SharePreferenceUtils.getInt(activity, "SUPPORT_ALARM_NUM", 10)) {
            alarmList.removeFooterView(footerView);
            footerView = null;
            // 闹钟数量已到上限时，添加提示view
            footerView = View.inflate(activity, R.layout.foot_view_alarm_max, null);
            footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.item_device_detail)));
            alarmList.addFooterView(footerView);
        }

    }

    /**
     * 初始化星期数据
     */
    private void initShowAlarms() {
        // Builds tempAlarms and the snapshot strings in one pass, so both follow the order of
        // alarms; each weekRepeat needs at least seven entries for alarmToShowAlarm.
        defaultAlarmStrs.clear();
        for (Alarm alarm : alarms) {
            boolean[] weeks = Arrays.copyOf(alarmToShowAlarm(alarm.getWeekRepeat()), alarm.getWeekRepeat().length);
            tempAlarms.add(weeks);
            defaultAlarmStrs.add(alarm.toString());
        }
    }

    /**
     * 接收修改后的闹钟数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the editor with CUSTOM_ALARM_RESULT_CODE and data is applied; any
        // other return leaves both lists untouched.
        if (requestCode == CUSTOM_ALARM_REQUEST_CODE && resultCode == CUSTOM_ALARM_RESULT_CODE) {
            if (data != null) {
                Alarm alarm = (Alarm) data.getSerializableExtra("alarm");
                DebugLog.d("闹钟设置的回调=" + alarm.toString());
                boolean[] showWeeks = data.getBooleanArrayExtra("showWeeks");
                // The returned days stay in display order, in both weekRepeat and tempAlarms at
                // the edited index, until setAlarm rotates them back.
                alarm.setWeekRepeat(showWeeks);
                tempAlarms.set(currentModifyIndex, showWeeks);
                alarms.set(currentModifyIndex, alarm);
                luAdapter.setDatas(alarms);
                luAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alarm_add) {
            // A new alarm defaults to 7:30, switched on, with days from WeekUtil for the current
            // week start, and is appended to both lists.
            Alarm alarm = new Alarm();
            // 取第一个未使用的闹钟id
            if (alarmsId != null && alarmsId.size() > 0) {
                // Takes the lowest id from 1 up to the limit that is not in use, e.g. ids [1, 3]
                // give 2; if every id is taken, no id is set here.
                for (int i = 1; i <= SharePreferenceUtils.getInt(activity, "SUPPORT_ALARM_NUM", 10); i++) {
                    if (!alarmsId.contains(i)) {
                        alarm.setAlarmId(i);
                        break;
                    }
                }
            } else {
                alarm.setAlarmId(1);
            }
            alarm.setAlarmHour(7);
            alarm.setAlarmMinute(30);
            alarm.setOn_off(true);
            boolean[] selectWeeks = WeekUtil.getSelectWeeksByWeekStartIndex();
            alarm.setWeekRepeat(selectWeeks);
            alarms.add(alarm);
            boolean[] weeks = Arrays.copyOf(selectWeeks, selectWeeks.length);
            tempAlarms.add(weeks);
            luAdapter.setDatas(alarms);
            luAdapter.notifyDataSetChanged();
            // Records the new id, then checks whether the limit was reached so the limit-reached
            // footer can be shown.
            getAlarmIds();
            removeFooterView();
        }
    }


    // 获取闹钟id
    public void getAlarmIds() {
        // Only adds ids and never removes them; the delete handler clears the list before
        // rebuilding it, so ids of deleted alarms become free again.
        if (alarms != null && alarms.size() > 0) {
            for (Alarm alarm : alarms) {
                if (!alarmsId.contains(alarm.getAlarmId())) {
                    alarmsId.add(alarm.getAlarmId());
                }
            }
            // Only logs the collected ids.
            if (alarmsId != null && alarmsId.size() > 0) {
                DebugLog.d("保存闹钟的序列号长度=" + alarmsId.size());
                for (int getAlarmId : alarmsId) {
                    DebugLog.d("保存闹钟的序列号=" + getAlarmId);
                }
            }
        }
    }


    /**
     * 添加闹钟的提示物
     */
    private void addFooterView() {
        // Handles a delete that leaves the count one below the limit, e.g. 9 alarms with limit 10:
        // the attached footer is removed so the add row can be attached below.
        if (footerView != null && alarms.size() == SharePreferenceUtils.getInt(activity, "SUPPORT_ALARM_NUM", 10) - 1) {
            alarmList.removeFooterView(footerView);
            footerView = null;
        }
        // Below the limit the add row is attached, at exactly the limit the limit-reached row;
        // above it, or with a footer still attached, nothing changes.
        if (footerView == null && alarms.size() < SharePreferenceUtils.getInt(activity, "SUPPORT_ALARM_NUM", 10)) {
            footerView = View.inflate(activity, R.layout.alarm_list_footer, null);
            footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.item_device_detail)));
            alarmList.addFooterView(footerView);
        } else if (footerView == null && alarms.size() == SharePreferenceUtils.getInt(activity, "SUPPORT_ALARM_NUM", 10)) {
            // 闹钟数量已到上限时，添加提示view
            footerView = View.inflate(activity, R.layout.foot_view_alarm_max, null);
            footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.item_device_detail)));
            alarmList.addFooterView(footerView);
        }
    }

    // 通过保存的闹钟周期数据获取列表页展示的闹钟周期
    private boolean[] alarmToShowAlarm(boolean[] isSelect) {
        // Rotates stored weekRepeat into list order: index 1 moves stored slot 6 to the front, so
        // stored [T,F,F,F,F,F,F] shows as [F,T,F,F,F,F,F]; index 0 moves slots 5 and 6 to the
        // front; any other index returns a plain copy.
        boolean[] newSelect = new boolean[7];
        if (SharePreferenceUtils.getInt(activity, "WEEK_START_INDEX", 1) == 0) {
            newSelect[0] = isSelect[5];
            newSelect[1] = isSelect[6];
            newSelect[2] = isSelect[0];
            newSelect[3] = isSelect[1];
            newSelect[4] = isSelect[2];
            newSelect[5] = isSelect[3];
            newSelect[6] = isSelect[4];
        } else if (SharePreferenceUtils.getInt(activity, "WEEK_START_INDEX", 1) == 1) {
            newSelect[0] = isSelect[6];
            newSelect[1] = isSelect[0];
            newSelect[2] = isSelect[1];
            newSelect[3] = isSelect[2];
            newSelect[4] = isSelect[3];
            newSelect[5] = isSelect[4];
            newSelect[6] = isSelect[5];
        } else {
            newSelect = Arrays.copyOf(isSelect, isSelect.length);
        }

        return newSelect;
    }

    // 判断提醒类型
    private String setAlarmText(int value) {
        // The alarm type is used directly as an index into the alarmType string array, so it must
        // lie within that array.
        return getResources().getStringArray(R.array.alarmType)[value];
    }

    // 是否同步
    private String setIsSync(boolean value) {
        String[] is_sync = getResources().getStringArray(R.array.is_sync_arr);
        // The first entry of is_sync_arr labels synced alarms, the second unsynced ones.
        return value ? is_sync[0] : is_sync[1];
    }

    // 判断闹钟数据是否发生变化
    private boolean getDataChanged() {
        boolean isDataChanged = false;
        // A different count means changed; otherwise each alarm's toString is compared with the
        // snapshot at the same index, and any mismatch marks the list changed.
        if (defaultAlarmStrs.size() != alarms.size()) {
            isDataChanged = true;
        } else {
            for (int i = 0; i < defaultAlarmStrs.size(); i++) {
                String alarmStr = alarms.get(i).toString();
                String defaultAlarmStr = defaultAlarmStrs.get(i);
                if (!defaultAlarmStr.equals(alarmStr)) {
                    isDataChanged = true;
                }
            }
        }
        return isDataChanged;
    }


    /**
     * 闹钟修改未保存提示弹窗
     */
    private void showTipsDialog() {
        // The dialog is created once and reused on later back presses.
        if (mTipsDialog == null) {
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity, new DialogUtil.IOnclickListener() {
                @Override
                public void leftButton() {
                    // Discard: closes without sending anything.
                    mTipsDialog.dismiss();
                    finish();
                }

                @Override
                public void rightButton() {
                    // Save: sends only when connected, and setAlarm then finishes the screen on
                    // success or error; a disconnected device only gets a toast.
                    if (isDeviceConnected()) {
                        commonTitleBarHelper.startRightAnimation();
                        setAlarm();
                    } else {
                        showToast(R.string.disConnected);
                    }
                }
            });
        }
        mTipsDialog.show();
    }


}
