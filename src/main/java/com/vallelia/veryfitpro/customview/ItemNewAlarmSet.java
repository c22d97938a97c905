/*
 * Alarm-settings row that inflates its own layout with a title, a detail text and an on/off state
 * view, setting the title once from a styled attribute. Callers then fill the detail text as a
 * reminder, a list of repeat days or a time. Each of these setters writes the same TextView, so
 * the last call wins.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;

public class ItemNewAlarmSet extends RelativeLayout {
    private TextView mAlarmSetTitleTv;
    private TextView mAlarmSetTypeTv;
    private ValueStateTextView mValueState;

    public ItemNewAlarmSet(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflator = LayoutInflater.from(context);
        inflator.inflate(R.layout.item_new_alarm_set, this, true);
        mAlarmSetTitleTv = findViewById(R.id.alarm_set_title_tv);
        mAlarmSetTypeTv = findViewById(R.id.alarm_set_type_tv);
        mValueState = (ValueStateTextView) findViewById(R.id.value_state);

        // Title text comes from index 8 of the ItemLableValue styleable
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemLableValue);
        String lable = a.getString(8);
        a.recycle();
        mAlarmSetTitleTv.setText(lable);
    }

    public void setValueState(boolean open) {
        mValueState.setOpen(open);
    }

    public void setAlartRemind(String remind) {
        // A null reminder clears the text.
        if (remind != null) {
            mAlarmSetTypeTv.setText(remind);
        } else {
            mAlarmSetTypeTv.setText("");
        }
    }

    /**
     * Joins the labels of selected days with bare commas, so repeat {true,false,true} with labels
     * {Mon,Tue,Wed} shows "Mon,Wed". Labels are looked up by the index in repeat, so the label
     * array must be at least as long as repeat. Null or empty input leaves the text empty.
     */
    public void setAlartRepeat(boolean[] repeat, String[] alarm_week_text) {
        String everyday = "";
        if (repeat != null && repeat.length > 0 && alarm_week_text != null && alarm_week_text.length > 0) {
            for (int i = 0; i < repeat.length; i++) {
                boolean isSelect = repeat[i];
                if (isSelect) {
                    if (everyday.equals("")) {
                        everyday = alarm_week_text[i];
                    } else {
                        everyday = everyday + "," + alarm_week_text[i];
                    }
                }
            }
        }
        mAlarmSetTypeTv.setText(everyday);
    }

    public void setAlartTime(int hour, int min, Activity context) {
        String[] amOrPm = new String[2];
        amOrPm[0] = IdoApp.getString(R.string.am);
        amOrPm[1] = IdoApp.getString(R.string.pm);
        // TimeUtil picks 12- or 24-hour output from the activity's setting and uses the localized
        // AM/PM labels.
        mAlarmSetTypeTv.setText(TimeUtil.timeFormatter(hour, min, TimeUtil.is24Hour(context), amOrPm));
    }

    public void setAlartTime(int hour, int min, String ampm) {
        // The AM/PM prefix is joined with no space, so hour 7, min 5, "AM" gives "AM07:05".
        mAlarmSetTypeTv.setText(ampm + str2str(hour + "") + ":" + str2str(min + ""));
    }

    private String str2str(String time) {
        // Pads only single-character values: "5" becomes "05", while "12" is unchanged.
        if (time.length() <= 1) {
            time = "0" + time;
        }
        return time;
    }

}
