/*
 * Adds nothing to WeekDayCheck; both constructors forward to it unchanged.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 闹钟的重复日: 与 WeekDayCheck 相同的七个按钮。
 */
public class WeekDayCheckAlarm extends WeekDayCheck {

    public WeekDayCheckAlarm(Context context) {
        super(context);
    }

    public WeekDayCheckAlarm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
