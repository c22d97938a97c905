/*
 * Lays out a row of seven toggle buttons for weekdays, labelled in locale short names starting
 * from the stored first day of the week. The weeks array holds one flag per button in display
 * order. A click flips one flag, recolours every button through showState, and passes the whole
 * array to the listener. initAndSetDefault replaces the array, and showState must run after any
 * change so the colours match the flags.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.id.app.comm.lib.utils.SharePreferenceUtils;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * 一排七个星期按钮, 从设置的一周第一天 (WEEK_START_INDEX: 0 周六, 1 周日, 2 周一) 排起。
 * 数组的第 i 项对应第 i 个按钮; 点击切换并回调整个数组。
 */
public class WeekDayCheck extends LinearLayout {
    private static final int CHECKED_COLOR = 0xFF2D8CF0;
    private static final int UNCHECKED_COLOR = 0xFFE0E0E0;
    private static final int CHECKED_TEXT = 0xFFFFFFFF;
    private static final int UNCHECKED_TEXT = 0xFF616161;

    private boolean[] weeks = new boolean[7];
    private TextView[] dayViews = new TextView[7];
    private OnWeekCheckedChange onChangeLinstener;

    public interface OnWeekCheckedChange {
        /**
         * @param weeks 七天是否选中, 按按钮顺序
         */
        void onChange(boolean[] weeks);
    }

    public WeekDayCheck(Context context) {
        this(context, null);
    }

    public WeekDayCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The start-day setting is read under the key WEEK_START_INDEX, with 1 passed as the
        // second argument. Values other than 0 and 2 start the week on Sunday.
        String[] labels = getWeekLabels(SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1));
        float density = getResources().getDisplayMetrics().density;
        int margin = Math.round(3 * density);
        for (int i = 0; i < 7; i++) {
            TextView day = new TextView(context);
            day.setText(labels[i]);
            day.setGravity(Gravity.CENTER);
            day.setTextSize(13);
            day.setPadding(0, Math.round(8 * density), 0, Math.round(8 * density));
            final int index = i;
            day.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    weeks[index] = !weeks[index];
                    showState();
                    if (onChangeLinstener != null) {
                        // The listener receives the view's own array, so later clicks change the
                        // same array it was handed.
                        onChangeLinstener.onChange(weeks);
                    }
                }
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(margin, 0, margin, 0);
            addView(day, params);
            dayViews[i] = day;
        }
        showState();
    }

    /**
     * 周名, 从 weekStartIndex 指定的那天排起
     */
    private static String[] getWeekLabels(int weekStartIndex) {
        // Short weekday names are indexed by the Calendar day constants 1 (Sunday) to 7
        // (Saturday); index 0 is not used.
        String[] shortWeekdays = new DateFormatSymbols().getShortWeekdays();
        int first = weekStartIndex == 0 ? Calendar.SATURDAY : weekStartIndex == 2 ? Calendar.MONDAY : Calendar.SUNDAY;
        String[] labels = new String[7];
        for (int i = 0; i < 7; i++) {
            // With Monday (2), i = 0 gives index 2 (Monday) and i = 6 gives 7 % 7 + 1 = 1
            // (Sunday). With Saturday (7), i = 1 wraps around to 1 (Sunday).
            labels[i] = shortWeekdays[(first - 1 + i) % 7 + 1];
        }
        return labels;
    }

    /**
     * 设置初始选中的天, null 或不足七项时缺的按未选
     */
    public void initAndSetDefault(boolean[] defaultWeeks) {
        // A fresh array leaves every day unchecked unless it is copied in below. Extra entries
        // beyond seven are ignored.
        weeks = new boolean[7];
        if (defaultWeeks != null) {
            System.arraycopy(defaultWeeks, 0, weeks, 0, Math.min(7, defaultWeeks.length));
        }
        showState();
    }

    public void setOnChangeLinstener(OnWeekCheckedChange onChangeLinstener) {
        this.onChangeLinstener = onChangeLinstener;
    }

    private void showState() {
        for (int i = 0; i < 7; i++) {
            dayViews[i].setBackgroundColor(weeks[i] ? CHECKED_COLOR : UNCHECKED_COLOR);
            dayViews[i].setTextColor(weeks[i] ? CHECKED_TEXT : UNCHECKED_TEXT);
        }
    }
}
