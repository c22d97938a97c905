/*
 * Shows a sleep record as two concentric stroked circles drawn behind an inflated layout that
 * holds an animated image and three text views. The constructor reads the background color
 * attribute and starts the frame animation. It also decodes a bitmap only to measure its larger
 * side, which later serves as padding. onSizeChanged turns the view size and that padding into the
 * circle radius that onDraw uses. setDatas fills the text views: the total duration becomes a
 * spannable with enlarged digits, and the start time is found by subtracting the duration from the
 * end time, wrapping back across midnight.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.util.DebugLog;

/**
 * 饼状View
 */
public class SleepPieView extends RelativeLayout {

    private int w, h;
    private int colorBg;
    private int ringColorBg = Color.WHITE;
    private float ringW = 2f;
    private Paint paint, ringPaint;

    private float radTopPadding;
    private float minSize;
    private float outRadius;
    private Bitmap bitmap;

    private TextView totalTime, startTime, endTime;
    private ImageView imageview;

    private int defaultHeight = 750;
    private int bigScreenHeight = 780;
    private int largeScreenHeight = 950;

    private int twokScreenHeight = 1000;

    public SleepPieView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_sleep_pie_view, this);

        imageview = (ImageView) findViewById(R.id.stateImg);
        totalTime = (TextView) findViewById(R.id.total_time);
        startTime = (TextView) findViewById(R.id.start_time);
        endTime = (TextView) findViewById(R.id.end_time);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SleepPieView);
        // Index 0 is the first attribute in the SleepPieView styleable. If it is not set in XML,
        // the color is fully transparent and the outer circle draws nothing visible.
        colorBg = ta.getColor(0, 0x00000000);

        ta.recycle();

        imageview.setImageResource(R.drawable.sleep_zzz);
        // The cast requires sleep_zzz to be an animation-list drawable. The animation starts as
        // soon as the view is constructed.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageview.getDrawable();
        animationDrawable.start();

        // ViewGroups skip onDraw by default, so this flag must be cleared for the circles to be
        // painted.
        setWillNotDraw(false);

        initPaint();

        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finish_before);
        // Only the larger side of the bitmap is kept. onSizeChanged subtracts half of it from the
        // radius, which leaves a gap of that half between the ring and the view edge.
        radTopPadding = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getHeight() : bitmap.getWidth();

        // Field initializers run before this body, so the array already exists here. It is filled
        // before setDatas passes it to the formatter as the AM/PM labels.
        amOrpm[0] = context.getResources().getString(R.string.am);
        amOrpm[1] = context.getResources().getString(R.string.pm);

    }

    private void initPaint() {

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(colorBg);
        paint.setStyle(Paint.Style.STROKE);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColorBg);
        ringPaint.setStrokeWidth(ringW);
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.w = w;
        this.h = h;

        // Example: w=1080 and h=1200 give minSize 1080, which is capped to 1000. With a 40 px
        // bitmap, outRadius = 500 - 20 = 480.
        minSize = w < h ? w : h;

        if (minSize > 1000) {
            minSize = 1000;
        }

        outRadius = minSize / 2 - radTopPadding / 2 ;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //  绘制空心圆 （Paint.Style.STROKE;）
        canvas.drawCircle(w / 2, h / 2, outRadius, paint);

        // The white ring is inset by its own 2 px stroke width, so it sits just inside the outer
        // circle.
        canvas.drawCircle(w / 2, h / 2, outRadius - ringW, ringPaint);

    }


    /**
     * A null record shows a zero duration and midnight for both times. In that branch the context
     * is cast to Activity, so the view must then be hosted directly by an Activity.
     */
    public void setDatas(ProHealthSleep proHealthSleep) {
        sleepData = proHealthSleep;
        if (sleepData != null) {
            totalTime.setText(getTotalSleepTimeSpan(sleepData.getTotalSleepMinutes()));
            int[] timeHourAndMin = getStartTimeHourAndMin(proHealthSleep);
            startTime.setText(getResources().getString(R.string.sleepStartTime, TimeUtil.timeFormatter(timeHourAndMin[0] * 60 + timeHourAndMin[1], TimeUtil.is24Hour(getContext()),amOrpm,true)));
            endTime.setText(getResources().getString(R.string.sleepEndTime, TimeUtil.timeFormatter(sleepData.getSleepEndedTimeH() * 60 + sleepData.getSleepEndedTimeM(), TimeUtil.is24Hour(getContext()),amOrpm)));
        } else {
            totalTime.setText(getTotalSleepTimeSpan(0));
            startTime.setText(getResources().getString(R.string.sleepStartTime, TimeUtil.timeFormatter(0, TimeUtil.is24Hour((Activity) getContext()),amOrpm)));
            endTime.setText(getResources().getString(R.string.sleepEndTime, TimeUtil.timeFormatter(0, TimeUtil.is24Hour((Activity) getContext()),amOrpm)));
        }

    }

    /**
     * Example: time=125 gives hour 2 and minute 5. The text becomes 2, the hour unit, 5, then the
     * minute unit. The "2" at [0,1) and the "5" just before the minute unit are drawn at 1.33
     * times the size.
     */
    private SpannableString getTotalSleepTimeSpan(int time) {
        int hour = time/60;
        int minute = time%60;

        String hourUitZh = getResources().getString(R.string.unit_hour_zh);
        String minuteUitZh = getResources().getString(R.string.unit_minute_zh);

        String allTime = hour + hourUitZh + minute + minuteUitZh;

        int hourEnd = (hour + "").length();
        int start = 0;
        int end = start + hourEnd;
        if (end < 0) {
            end = 0;
        }

        // the minute digits end where the minute unit begins
        int minuteEnd = allTime.indexOf(minuteUitZh);
        // If the minute unit is not found, the index is clamped to zero so setSpan gets no
        // negative bounds.
        if (minuteEnd < 0) {
            minuteEnd = 0;
        }
        int minuteStrat = minuteEnd - (minute + "").length();
        if (minuteStrat < 0) {
            minuteStrat = 0;
        }

        SpannableString spannableString = new SpannableString(allTime);
        spannableString.setSpan(new RelativeSizeSpan(1.3333334f), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.3333334f), minuteStrat, minuteEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return spannableString;

    }


    /**
     * 获取入睡开始时间，小时和分钟数组
     * *
     *
     * @return 数组0是小时，数组1 是分钟。 格式为：3，26，返回24小时制
     */
    private int[] getStartTimeHourAndMin(ProHealthSleep proHealthSleep) {

        //结束时间的总分钟数
        int endTimeMinutes = proHealthSleep.getSleepEndedTimeH() * 60 + proHealthSleep.getSleepEndedTimeM();

        //总的睡眠时间
        int sleepMinutes = proHealthSleep.getTotalSleepMinutes();

        DebugLog.d("结束时间：" + endTimeMinutes + ",总的睡眠时间：" + sleepMinutes);

        //start time on the previous day
        if (endTimeMinutes < sleepMinutes) {
            endTimeMinutes = endTimeMinutes + 24 * 60;
        }

        int startTimeMinutes = endTimeMinutes - sleepMinutes;
        DebugLog.d("睡眠开始时间：" + startTimeMinutes);
        int[] startTime = new int[2];
        startTime[0] = startTimeMinutes / 60;
        startTime[1] = startTimeMinutes % 60;
        return startTime;
    }

    /**
     * Holds the record last passed to setDatas, which may be null.
     */
    private ProHealthSleep sleepData;
    private String[] amOrpm = new String[2];

}
