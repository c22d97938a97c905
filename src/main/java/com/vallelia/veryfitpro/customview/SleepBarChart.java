/*
 * Renders one night of sleep: a header bitmap, a time axis under a row of vertical bars whose
 * colour and height follow each segment's sleep status, and the total duration in hours and
 * minutes along the bottom. setDatas stores the record and its segments, precomputes the hour and
 * minute split, and redraws. onDraw calls drawTitle, then drawTime, then drawCenterData, because
 * the first two store topHeight and bottomHeight, which the centre area uses to fit between them.
 * Without a record or without segments, it draws only a no-data message and the axis lines.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;

import java.util.List;

public class SleepBarChart extends View {
    private Paint topPaint;
    private Paint centerPaint;
    private Paint bottomPaint;
    private Paint sleepPaint;
    private int w;
    private int h;
    private ProHealthSleep sleepData;
    private List<ProHealthSleepItem> sleepItems;
    private int[] colors;
    private int textColor = Color.WHITE;
    private float tittleTextSize;
    private float xLabelTextSize;
    private String[] xtimes;
    private int xOffet = 20;
    private float xLable = 0F;
    private float yLable = 0F;
    private float topHeight;
    private float bottomHeight;
    private float centerHeight;
    private float centerWithd;
    private float timeTextSize;
    private Drawable topDrawable;
    private Bitmap topBitmap;
    private float topWidth;
    private float titleSpan;
    private int[] sleepTimes;
    private float yOffSet;
    private float xOffSet;
    private float startHeight;
    private float endHeight;
    private float xBarHeight;
    private int screenWidth;

    public SleepBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SleepBarChart);
        Resources resources = getResources();
        // Colour slots are ordered awake, light, deep, matching sleep statuses 1, 2 and 3 in
        // drawSleepBar.
        colors = new int[]{resources.getColor(R.color.sleep_awake_color), resources.getColor(R.color.sleep_less_color), resources.getColor(R.color.sleep_deep_color)};
        textColor = array.getColor(0, resources.getColor(R.color.theme_text_color_lable));
        tittleTextSize = array.getDimension(5, 20);
        xLabelTextSize = array.getDimension(5, 20);
        timeTextSize = array.getDimension(4, 20);
        array.recycle();
        sleepTimes = new int[2];
        initPaint();
        topDrawable = resources.getDrawable(R.drawable.home_sleep_3_5s);
        topBitmap = BitmapFactory.decodeResource(resources, R.drawable.home_sleep_3_5s);
        screenWidth = ScreenUtil.getScreenWidth(context);
    }

    private void initPaint() {
        topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sleepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // This is integer division: h = 452 gives a 30 px gap above the header bitmap.
        titleSpan = h / 15;
        drawTitle(canvas);

        if (sleepData != null && sleepItems != null && sleepItems.size() > 0) {
            drawTime(canvas);
        }


        drawCenterData(canvas);
    }

    private void drawCenterData(Canvas canvas) {
        centerHeight = h - topHeight - bottomHeight;
        yOffSet = centerHeight / 20;
        // Integer division again: w = 600 gives 20, leaving a 560 px label span. The separate
        // fixed 20 px xOffet lifts the label baseline above the bottom text.
        xOffSet = w / 30;
        centerWithd = w - xOffSet * 2;
        startHeight = topHeight + yOffSet;
        // bottomHeight keeps the value from the last drawTime call, or 0 before any call, since
        // drawTime runs only when data is present.
        endHeight = h - bottomHeight - xOffet;
        centerPaint.setColor(Color.WHITE);
        centerPaint.setStrokeWidth(1);

        xBarHeight = ScreenUtil.dp2px(10, (Activity) getContext());


        String[] timeStrLs = getResources().getStringArray(R.array.amOrpm);
        String startStr = "";
        String endStr = "";
        if (sleepData != null && sleepItems != null && sleepItems.size() > 0) {
            xtimes = new String[6];
            // Six labels split the night into five equal steps of whole minutes; e.g. 480 minutes
            // gives a step of 96, so with a start of 1380 the inner labels are at 1476, 1572, 1668
            // and 1764 minutes before formatting.
            int timeSpan = sleepData.getTotalSleepMinutes() / (xtimes.length - 1);
            startStr = TimeUtil.timeFormatter(getStartAndEndTime(sleepData)[0], TimeUtil.is24Hour((Activity) getContext()), timeStrLs, true);
            endStr = TimeUtil.timeFormatter(getStartAndEndTime(sleepData)[1], TimeUtil.is24Hour((Activity) getContext()), timeStrLs, true);

            // The first and last labels use the exact start and end from getStartAndEndTime; the
            // inner ones add the step to the start.
            for (int i = 0; i < xtimes.length; i++) {
                if (i == 0) {
                    xtimes[i] = TimeUtil.timeFormatter(getStartAndEndTime(sleepData)[0], TimeUtil.is24Hour((Activity) getContext()), timeStrLs, true, true);
                } else if (i == xtimes.length - 1) {
                    xtimes[i] = TimeUtil.timeFormatter(getStartAndEndTime(sleepData)[1], TimeUtil.is24Hour((Activity) getContext()), timeStrLs, true, false);
                } else {
                    xtimes[i] = TimeUtil.timeFormatter(getStartAndEndTime(sleepData)[0] + timeSpan * i, TimeUtil.is24Hour((Activity) getContext()), timeStrLs, false);
                }
            }
            // Labels are spaced evenly across centerWithd; the first is left-aligned and the last
            // right-aligned, so neither runs past the outer margins.
            float timeSpan2 = centerWithd / (xtimes.length - 1);
            centerPaint.setTextSize(xLabelTextSize * 0.8f);
            if (xtimes != null && xtimes.length > 0) {
                for (int i = 0; i < xtimes.length; i++) {
                    if (i == 0) {
                        centerPaint.setTextAlign(Paint.Align.LEFT);
                    } else if (i == xtimes.length - 1) {
                        centerPaint.setTextAlign(Paint.Align.RIGHT);
                    } else {
                        centerPaint.setTextAlign(Paint.Align.CENTER);
                    }
                    canvas.drawText(xtimes[i], xOffSet + i * timeSpan2, endHeight, centerPaint);
                }
            }

            centerPaint.setTextAlign(Paint.Align.LEFT);
            // The start and end strings sit at the top, lined up with the two vertical axes at
            // xOffSet * 2 from each side.
            canvas.drawText(startStr, xOffSet * 2, startHeight, centerPaint);
            centerPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(endStr, w - xOffSet * 2, startHeight, centerPaint);


            drawSleepBar(canvas);

        } else {
            centerPaint.setColor(textColor);
            centerPaint.setTextSize(xLabelTextSize * 1.5f);
            centerPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(getResources().getString(R.string.noData), w / 2, h / 2, centerPaint);
        }

        // Axis lines are drawn in both branches: a baseline xBarHeight above the label row, and
        // two verticals at the inner margins rising to startHeight. In the no-data branch they
        // take textColor.
        canvas.drawLine(xOffSet, endHeight - xBarHeight, w - xOffSet, endHeight - xBarHeight, centerPaint);
        canvas.drawLine(xOffSet * 2, endHeight - xBarHeight, xOffSet * 2, startHeight, centerPaint);
        canvas.drawLine(w - xOffSet * 2, endHeight - xBarHeight, w - xOffSet * 2, startHeight, centerPaint);


    }

    private void drawSleepBar(Canvas canvas) {
        float sleepBeginX = xOffSet * 2;
        float sleepEndX = w - xOffSet * 2;
        //按清醒、浅睡、深睡分不同高度
        float sleepBeginY = startHeight + yOffSet * 3;
        float sleepEndY = endHeight - xBarHeight;
        float ctime = sleepEndY - sleepBeginY;

        // This is pixels per minute across the span between the two axes; e.g. 520 px over 480
        // minutes is about 1.08.
        float minuteSpan = (sleepEndX - sleepBeginX) / sleepData.getTotalSleepMinutes();
        sleepPaint.setTextAlign(Paint.Align.RIGHT);
        float tPoint = 0F;
        for (int i = 0; i < sleepItems.size(); i++) {
            ProHealthSleepItem item = sleepItems.get(i);
            if (item.getSleepStatus() == 1) {
                //清醒
                sleepPaint.setColor(colors[0]);
                // tPoint is the bar's top. Awake bars reach half of ctime, light bars 70 percent
                // and deep bars 95 percent, so deeper sleep draws taller. Any other status draws
                // up to the top of the view and keeps the previous colour.
                tPoint = ctime * 10 / 20 + sleepBeginY;
            } else if (item.getSleepStatus() == 2) {
                //浅睡
                sleepPaint.setColor(colors[1]);
                tPoint = ctime * 6 / 20 + sleepBeginY;
            } else if (item.getSleepStatus() == 3) {
                //深睡
                sleepPaint.setColor(colors[2]);
                tPoint = ctime * 1 / 20 + sleepBeginY;
            } else {
                tPoint = 0F;
            }
            // Each segment is one vertical line whose stroke width equals its duration in pixels;
            // e.g. 60 minutes at 1.08 px per minute is about 65 px wide.
            sleepPaint.setStrokeWidth(minuteSpan * item.getOffsetMinute());
            if (i == 0) {
                // X is the line's centre, so it advances by half the previous width plus half the
                // current one, which makes neighbouring bars touch without gaps.
                sleepBeginX = sleepBeginX + minuteSpan * item.getOffsetMinute() / 2;
            } else {
                ProHealthSleepItem preItem = sleepItems.get(i - 1);
                sleepBeginX = sleepBeginX + minuteSpan * preItem.getOffsetMinute() / 2 + minuteSpan * item.getOffsetMinute() / 2;
            }
            // Bars whose centre falls past the right axis are skipped.
            if (sleepBeginX <= w - xOffSet * 2) {
                canvas.drawLine(sleepBeginX, sleepEndY, sleepBeginX, tPoint, sleepPaint);
            }

        }

    }

    private void drawTime(Canvas canvas) {
        bottomPaint.setColor(Color.WHITE);
        float realTamTextSize = timeTextSize * 2;
        bottomPaint.setTextSize(realTamTextSize);
        // The text size scales with screen width in pixels: timeTextSize times 2 above 720, 1.6 at
        // exactly 720, and 1.2 below, then times 1.5 when drawing.
        if (screenWidth == 720) {
            realTamTextSize = timeTextSize * 1.6f;
        } else if (screenWidth < 720) {
            realTamTextSize = timeTextSize * 1.2f;
        }
        String text = "" + getTotalSleepTimeSpanText(sleepTimes[0], sleepTimes[1]);

        bottomPaint.setTextAlign(Paint.Align.CENTER);
        bottomPaint.setColor(Color.WHITE);
        bottomPaint.setTextSize(realTamTextSize * 1.5f);
        // ascent is negative, so fh is usually negative and the baseline lands |fh| / 2 above the
        // bottom edge; e.g. ascent -28 and descent 7 put it 10.5 px up.
        float fh = bottomPaint.ascent() + bottomPaint.descent();
        canvas.drawText(text, w / 2, h + fh / 2, bottomPaint);

        // The reserved bottom band is the measured text height plus that same |fh| / 2 offset;
        // drawCenterData reads it to place endHeight.
        bottomHeight = ViewUtil.getTextRectHeight(bottomPaint, text) - fh / 2;
    }

    private void drawTitle(Canvas canvas) {
        if (sleepData != null && sleepItems != null && sleepItems.size() > 0) {

            topPaint.setTextAlign(Paint.Align.CENTER);
            topWidth = topBitmap.getWidth();
            // The bitmap is centred horizontally and is drawn only when data is present.
            canvas.drawBitmap(topBitmap, w / 2 - topWidth / 2, titleSpan, topPaint);
        }
        // topHeight is set even without data, so the centre area keeps the same top whether or not
        // the header is drawn.
        topHeight = topBitmap.getHeight() + titleSpan;
    }


    public void setDatas(ProHealthSleep sleepData, List<ProHealthSleepItem> sleepItems) {
        if (sleepItems != null && sleepItems.size() > 0) {
            for (ProHealthSleepItem healthSleepItem : sleepItems) {

            }
        }
        this.sleepData = sleepData;
        this.sleepItems = sleepItems;
        if (sleepData != null) {
            // Total minutes are split into hours and remainder, e.g. 485 gives 8 and 5, and
            // drawTime passes the pair to getTotalSleepTimeSpanText.
            sleepTimes[0] = sleepData.getTotalSleepMinutes() / 60;
            sleepTimes[1] = sleepData.getTotalSleepMinutes() % 60;

        } else {
            sleepTimes[0] = 0;
            sleepTimes[1] = 0;
        }

        invalidate();
    }

    private SpannableString getTotalSleepTimeSpanText(int hours, int minute) {
        String hoursUnit = getResources().getString(R.string.unit_hour_zh);
        String minuteUnit = getResources().getString(R.string.unit_minute_zh);
        String str = hours + hoursUnit + minute + minuteUnit;
        SpannableString spanText = new SpannableString(str);
        // Both numbers are enlarged by 4/3. The hour digits span from 0 to their length, and the
        // minute digits end where the first minute unit begins; e.g. with units h and min, 8h5min
        // gives spans 0-1 and 2-3, with negative bounds clamped to 0.
        int endHours = (hours + "").length() + 0;
        if (endHours < 0) {
            endHours = 0;
        }
        int endMinute = str.indexOf(minuteUnit);
        if (endMinute < 0) {
            endMinute = 0;
        }

        int startMinute = endMinute - (minute + "").length();
        if (startMinute < 0) {
            startMinute = 0;
        }


        spanText.setSpan(new RelativeSizeSpan(4.0f / 3), 0, endHours, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new RelativeSizeSpan(4.0f / 3), startMinute, endMinute, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * 获取开始和结束时间
     */
    private int[] getStartAndEndTime(ProHealthSleep proHealthSleep) {
        int start = 0;
        // End is counted in minutes past midnight. When it is smaller than the total, sleep began
        // the previous day, so a day is added: an end of 420 with 480 minutes becomes 1860, giving
        // a start of 1380.
        int end = proHealthSleep.getSleepEndedTimeH() * 60 + proHealthSleep.getSleepEndedTimeM();

        int total = proHealthSleep.getTotalSleepMinutes();
        if (end < total) {
            end += 24 * 60;
        }
        start = end - total;
        return new int[]{start, end};
    }


}
