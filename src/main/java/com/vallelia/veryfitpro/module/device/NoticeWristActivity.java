/*
 * Screen for the lift-wrist gesture setting. initData loads the saved UpHandGesture, or makes a
 * new one marked on, and shows its on/off flag and start/end times in the toggle and two time
 * labels. The toggle listener and both time-picker callbacks edit that single object in place. The
 * title bar's right action sends it through DeviceSetPresenter.setUpHand. onOff holds 0xaa for on
 * and 0x55 for off, and the time rows and intro text are visible only while it is 0xaa.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.dialog.TimePickerDialog;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.DebugLog;

public class NoticeWristActivity extends BaseActivity {

    @Bind(R.id.wrist_model_toggle)
    public ItemToggleLayout wrist_model_toggle;
    @Bind(R.id.setting_time_ll)
    public LinearLayout setting_time_ll;
    @Bind(R.id.disturb_model_intro_tv)
    public TextView disturb_model_intro_tv;
    @Bind(R.id.tv_notice_wrist_tip)
    public TextView tv_notice_wrist_tip;
    @Bind(R.id.start_times_tv)
    public TextView start_times_tv;
    @Bind(R.id.end_times_tv)
    public TextView end_times_tv;

    DeviceSetPresenter devicePresenter;
    TimePickerDialog startTimePickerDialog;
    TimePickerDialog endTimePickerDialog;
    /**
     * The one gesture object that the toggle and pickers edit and the save action sends; it stays
     * null until initData assigns it.
     */
    private UpHandGesture mUpHandGestrue;


    @Override
    public void initData() {
        // The dialogs are built first because the lines after the title bar call setTime and
        // getTime on them.
        initDatePicker();
        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.notice_lift_wrist).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.d("mUpHandGestrue=" + mUpHandGestrue.toString());
                // When the gesture is off, a new object holding only the off flag is sent instead
                // of the edited one, so times picked on this screen are not sent.
                UpHandGesture toSend = mUpHandGestrue;
                if (mUpHandGestrue.onOff == 0x55) {
                    toSend = new UpHandGesture();
                    toSend.onOff = 0x55;
                }
                // On success the activity shows a toast and closes. On error it only shows a toast
                // and stays open, so the edited values remain for another try.
                devicePresenter.setUpHand(toSend, new IDeviceSetView() {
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
        // The returned gesture may be null when nothing has been stored yet; that case is handled
        // next.
        mUpHandGestrue = LocalDataManager.getUpHandGesture();
        // With no stored gesture, a fresh object is used whose onOff is 0xaa, so the screen starts
        // with the toggle on.
        if (null == mUpHandGestrue) {
            initNoticeWristState(true);
        }
        // Only 0xaa counts as on. A value of 0x55, or any other value such as 0, shows the toggle
        // closed.
        wrist_model_toggle.setOpen(mUpHandGestrue.onOff == 0xaa);
        // Setting the dialog's time and reading it back gives the label the same formatting the
        // picker later passes to onSure.
        startTimePickerDialog.setTime(mUpHandGestrue.startHour, mUpHandGestrue.startMinute);
        start_times_tv.setText(startTimePickerDialog.getTime());
        endTimePickerDialog.setTime(mUpHandGestrue.endHour, mUpHandGestrue.endMinute);
        end_times_tv.setText(endTimePickerDialog.getTime());
        setUpHandGestrueStateInfo();
        wrist_model_toggle.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout view, boolean on) {
                // Only the flag changes on toggle; the stored start and end times are kept, so
                // switching off and on again shows the earlier window.
                mUpHandGestrue.onOff = on ? 0xaa : 0x55;
                setUpHandGestrueStateInfo();
            }
        });
    }

    /**
     * Shows the time rows and the intro text with its open background when onOff is 0xaa. Any
     * other value hides both and resets the background to white.
     */
    private void setUpHandGestrueStateInfo() {
        if (mUpHandGestrue.onOff == 0xaa) {
            setting_time_ll.setVisibility(View.VISIBLE);
            disturb_model_intro_tv.setBackgroundColor(getResources().getColor(R.color.disturb_model_intro_tv_open));
            disturb_model_intro_tv.setVisibility(View.VISIBLE);
        } else {
            setting_time_ll.setVisibility(View.GONE);
            disturb_model_intro_tv.setBackgroundColor(getResources().getColor(R.color.white));
            disturb_model_intro_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the shared gesture with a new object in which only onOff is set from the argument.
     */
    private void initNoticeWristState(boolean onOff) {
        mUpHandGestrue = new UpHandGesture();
        mUpHandGestrue.onOff = onOff ? 0xaa : 0x55;
    }

    /**
     * Each dialog's confirm callback writes the picked time to its label and to mUpHandGestrue,
     * while cancel only dismisses and leaves the stored time unchanged. The callbacks read
     * mUpHandGestrue when they run, which happens after initData has assigned it.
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
                start_times_tv.setText(balance);
                mUpHandGestrue.startHour = hour;
                mUpHandGestrue.startMinute = minute;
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
                end_times_tv.setText(balance);
                mUpHandGestrue.endHour = hour;
                mUpHandGestrue.endMinute = minute;
            }
        });
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_notice_wrist;
    }


    /**
     * The dialog is reset to the stored time before each show, so it opens on the saved value
     * rather than on one left over from a cancelled pick.
     */
    @OnClick({R.id.end_time_rl, R.id.start_time_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.end_time_rl:
            endTimePickerDialog.setTime(mUpHandGestrue.endHour, mUpHandGestrue.endMinute);
            endTimePickerDialog.show();
            break;
        case R.id.start_time_rl:
            startTimePickerDialog.setTime(mUpHandGestrue.startHour, mUpHandGestrue.startMinute);
            startTimePickerDialog.show();
            break;
        }
    }
}
