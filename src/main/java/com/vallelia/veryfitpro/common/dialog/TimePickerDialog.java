/*
 * Bottom dialog for picking a time of day from wheels for hour, minute and, in 12-hour mode only,
 * AM/PM, with a fixed ":" wheel between them. The constructor picks the hour range from the system
 * 24-hour setting. setTime turns a 24-hour hour into wheel indexes. getTime and the OK click turn
 * the indexes back into a 24-hour hour and display text. Any button click dismisses the dialog
 * first, then reports cancel or the chosen time to the registered callback.
 */
package com.vallelia.veryfitpro.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.wheel.ArrayWheelAdapter;
import com.vallelia.veryfitpro.customview.wheel.NumericWheelAdapter;
import com.vallelia.veryfitpro.customview.wheel.WheelView;
import com.vallelia.veryfitpro.util.DebugLog;

public class TimePickerDialog extends BaseDialog{

    private TextView cancel,ok;
    private WheelView wheel_h,wheel_mi,wheel_amOrpm;
    /**
     * Localized AM/PM labels passed to TimeUtil.timeFormatter. The wheel itself is labelled from
     * the separate amOrpm array resource.
     */
    private String [] amOrPm;
    private OnClickCallback callback;

    public TimePickerDialog(Context mContext) {
        super(mContext);
        dialog.setContentView(R.layout.dialog_time_picker);

        cancel= dialog.findViewById(R.id.cancleTv);
        ok= dialog.findViewById(R.id.setTv);

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

        amOrPm = new String[]{IdoApp.getString(R.string.am), IdoApp.getString(R.string.pm)};

        wheel_amOrpm = dialog.findViewById(R.id.am_pm);
        wheel_h = dialog.findViewById(R.id.hour);


            String[] amOrpmStr = mContext.getResources().getStringArray(R.array.amOrpm);
            WheelView wheel_point = dialog.findViewById(R.id.point);
            // A one-item, disabled, non-cyclic wheel that only shows the separator and lines up
            // with the other wheels.
            ArrayWheelAdapter adapterPoint = new ArrayWheelAdapter(new String[]{":"}, 1);
            wheel_point.setAdapter(adapterPoint);
            wheel_point.setClickable(false);
            wheel_point.setEnabled(false);
            wheel_point.setCyclic(false);

            if(TimeUtil.is24Hour()){
                // In 24-hour mode the wheel index equals the hour, 0 to 23.
                wheel_h.setAdapter(new NumericWheelAdapter(0, 23,"%02d"));
                wheel_amOrpm.setVisibility(View.GONE);
            }else{

                wheel_amOrpm.setAdapter(new ArrayWheelAdapter(amOrpmStr, 2));
                wheel_amOrpm.setCyclic(false);
                wheel_amOrpm.setVisibility(View.VISIBLE);
                // In 12-hour mode index 0 shows 01, so the index is one less than the shown hour.
                // For example, index 8 shows 09.
                wheel_h.setAdapter(new NumericWheelAdapter(1, 12,"%02d"));
            }
            // Cyclic, so scrolling past the last hour wraps to the first.
            wheel_h.setCyclic(true);

            wheel_mi = dialog.findViewById(R.id.min);
            wheel_mi.setAdapter(new NumericWheelAdapter(0, 59,"%02d"));
            wheel_mi.setCyclic(true);

        setDialogLocation(mContext,dialog);
    }


    /**
     * hour is in 24-hour form (0–23) and min is 0–59. Each becomes a wheel index directly or after
     * conversion.
     */
    public void setTime(int hour,int min) {

        // The AM/PM wheel is set even in 24-hour mode, where it is hidden.
        wheel_amOrpm.setCurrentItem((TimeUtil.isAM(hour) ? 0 : 1));
             // In 12-hour mode one is subtracted because index 0 shows 1. For example, a 12-hour
             // value of 9 selects index 8.
             wheel_h.setCurrentItem(TimeUtil.is24Hour() ? hour : TimeUtil.format24To12(hour)-1 );
        wheel_mi.setCurrentItem(min);

    }

    /**
     * @return 返回时间 9:15 AM 或者 9:15
     */
    public  String getTime(){
        // In 24-hour mode this index is already the hour. In 12-hour mode it is replaced below.
        int hour = wheel_h.getCurrentItem();
        int min = wheel_mi.getCurrentItem();

        String timeMode;
        if(TimeUtil.is24Hour()){
            timeMode = TimeUtil.timeFormatter(hour,min, TimeUtil.is24Hour(),amOrPm);
        }else {
            int h;
            h = wheel_h.getCurrentItem() + 1;
            // Adding one undoes the index offset, and AM is index 0. For example, index 8 with PM
            // selected gives a 12-hour value of 9 before conversion to 24-hour.
            h = TimeUtil.format12To24(h, wheel_amOrpm.getCurrentItem() == 0);
            timeMode = TimeUtil.timeFormatter(h, min, TimeUtil.is24Hour(), amOrPm);
            // The converted hour is stored only so the log line shows the 24-hour value.
            hour = h;
        }
        DebugLog.d("timeMode=" + timeMode + " Hour=" + hour + "  Min=" + min);
        return timeMode;
    }


    @Override
    public void onClick(View v) {

        // The dialog is dismissed before either callback runs, so callbacks see it already closed.
        super.onClick(v);

        int i = v.getId();

        if (i == R.id.cancleTv) {
            if (callback != null) {
                callback.onCancel();
            }

        } else if (i == R.id.setTv) {
            if (callback != null) {
                // The same index-to-hour conversion as getTime, so a change to one must be made in
                // the other.
                int hour = wheel_h.getCurrentItem();
                int min = wheel_mi.getCurrentItem();
                String timeMode;
                if (TimeUtil.is24Hour()) {
                    timeMode = TimeUtil.timeFormatter(hour, min, TimeUtil.is24Hour(), amOrPm);
                } else {
                    int h;
                    h = wheel_h.getCurrentItem() + 1;
                    h = TimeUtil.format12To24(h, wheel_amOrpm.getCurrentItem() == 0);
                    timeMode = TimeUtil.timeFormatter(h, min, TimeUtil.is24Hour(), amOrPm);
                    hour = h;
                }
                DebugLog.d("timeMode=" + timeMode + " Hour=" + hour + "  Min=" + min);
                // hour is in 24-hour form in both modes, as the interface documents.
                callback.onSure(timeMode, hour, min);

            }

        }
    }

    public interface OnClickCallback{
        /**
         * 取消
         */
        void onCancel();

        /**
         * 确定
         * @param time 时间
         * @param hour 时 24小时制
         * @param min 分
         */
        void onSure(String time, int hour, int min);
    }

    /**
     * With no callback set, the buttons still close the dialog but report nothing.
     */
    public void setCallback(OnClickCallback callback) {
        this.callback = callback;
    }

}
