/*
 * Draws one night's sleep summary: deep, light and awake minute totals across the top, a legend
 * with colour swatches, and, when segment items exist, a timeline box whose coloured bars step
 * through each ProHealthSleepItem from sleep start to sleep end. onSizeChanged divides the view
 * into a 14 by 9 grid of points from which every drawing position is taken. setDatas stores the
 * record and its items and requests onDraw. getStartAndEndTime supplies the time labels, and
 * drawSleepBar converts each item's offset minutes into a width using the total sleep minutes.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.TimeUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;

import java.util.List;

public class TimeLineSleepChart extends View{

    /**
     * Grid points per row and column; the edge points sit on the view borders, so the gaps are w /
     * 13 and h / 8.
     */
    private int xlen = 14;
    private int ylen = 9;

    private int w, h;
    private float xScale;
    private float yScale;

    private float[] xCoordinates;
    private float[] yCoordinates;

    private int deepColor, lessColor, awakColor, textColor;

    private float bigTextSize, normalTextSize, smallTextSize;
    private Paint mPaint;

    private ProHealthSleep sleepData;
    private List<ProHealthSleepItem> sleepItems;

    public TimeLineSleepChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeLineSleepChart);
        deepColor = typedArray.getColor(2, Color.TRANSPARENT);
        lessColor = typedArray.getColor(3, Color.TRANSPARENT);
        awakColor = typedArray.getColor(0, Color.TRANSPARENT);
        textColor = typedArray.getColor(6,Color.WHITE);
        bigTextSize = typedArray.getDimension(1, 24);
        normalTextSize = typedArray.getDimension(4, 18);
        smallTextSize = typedArray.getDimension(5, 12);
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;

        calculation(w, h);
    }

    private void calculation(int w, int h) {
        // Example: w 1040 gives xScale 80 and columns at 0, 80, ..., 1040; h 640 gives rows 80
        // apart.
        xScale = w / (float)(xlen - 1);
        yScale = h / (float)(ylen - 1);

        xCoordinates = new float[xlen];
        for (int i = 0; i < xlen; i++) {
            xCoordinates[i] = i * xScale;
        }

        yCoordinates = new float[ylen];
        for (int i = 0; i <ylen; i++) {
            yCoordinates[i] = i * yScale;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without a record nothing is drawn at all, not even the legend.
        if (sleepData == null) {
            return;
        }

        String hourZhStr = getResources().getString(R.string.unit_hour_zh);
        String minuteZhStr = getResources().getString(R.string.unit_minute_zh);
        // Awake minutes are whatever of the total is neither deep nor light, so the three totals
        // add up to getTotalSleepMinutes.
        int sleepMinutes_awake = sleepData != null ? sleepData.getTotalSleepMinutes() - sleepData.getDeepSleepMinutes() - sleepData.getLightSleepMinutes() : 0;
        int sleepMinutes_deep = sleepData != null ? sleepData.getDeepSleepMinutes() : 0;
        int sleepMinutes_less = sleepData != null ? sleepData.getLightSleepMinutes() : 0;
        // The three totals sit at column 2, the view centre and column 11 (xlen - 3), mirrored
        // about the middle.
        ViewUtil.drawText(canvas, sleepMinutes_deep, xCoordinates[2], yCoordinates[1], 5f, bigTextSize, normalTextSize, textColor, hourZhStr, minuteZhStr, Paint.Align.CENTER);
        ViewUtil.drawText(canvas, sleepMinutes_less, w / 2, yCoordinates[1], 5f, bigTextSize, normalTextSize, textColor,hourZhStr, minuteZhStr, Paint.Align.CENTER);
        ViewUtil.drawText(canvas, sleepMinutes_awake, xCoordinates[xlen - 1 - 2], yCoordinates[1], 5f, bigTextSize, normalTextSize, textColor, hourZhStr, minuteZhStr, Paint.Align.CENTER);

        float sourceX = xCoordinates[2] + 10;
        // Legend labels share one baseline, 2.5 times closer to row 1 than a full row gap would
        // be.
        float sourceY = yCoordinates[2] - yScale / 2.5f;
        mPaint.setColor(textColor);
        mPaint.setTextSize(normalTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(textColor);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(normalTextSize);
        String deepStr = getResources().getString(R.string.deep_sleep_title);
        canvas.drawText(deepStr, sourceX, sourceY, mPaint);
        float deepTextWidth = ViewUtil.getTextRectWidth(mPaint, deepStr);
        mPaint.setColor(deepColor);
        // A 20 by 20 px swatch ending 10 px left of the centred text, its bottom on the text
        // baseline.
        canvas.drawRect(sourceX - deepTextWidth / 2 - 30, //x 坐标
                sourceY - 20,// y坐标
                sourceX - deepTextWidth / 2 - 10,// x1坐标
                sourceY,
                mPaint);

        sourceX = w / 2 + 10;
        mPaint.setColor(textColor);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(normalTextSize);
        String lessStr = getResources().getString(R.string.less_sleep_title);
        canvas.drawText(lessStr,sourceX, sourceY, mPaint);
        float lessTextWidth = ViewUtil.getTextRectWidth(mPaint, lessStr);
        mPaint.setColor(lessColor);
        canvas.drawRect(sourceX - lessTextWidth / 2 - 30, //x 坐标
                sourceY - 20,// y坐标
                sourceX - lessTextWidth / 2 - 10,// x1坐标
                sourceY,
                mPaint);

        sourceX = xCoordinates[xlen - 1 - 2] + 10;
        mPaint.setColor(textColor);
        String awakeStr = getResources().getString(R.string.no_sleep_title);
        // Reuses the text size and centre alignment left by the light-sleep legend.
        canvas.drawText(awakeStr, sourceX, sourceY, mPaint);
        float awakeTextWidth = ViewUtil.getTextRectWidth(mPaint, awakeStr);
        mPaint.setColor(awakColor);
        canvas.drawRect(sourceX - awakeTextWidth / 2 - 30, //x 坐标
                sourceY - 20,// y坐标
                sourceX - awakeTextWidth / 2 - 10,// x1坐标
                sourceY,
                mPaint);

        // Without segment items only the totals and legend are drawn.
        if (sleepItems == null || sleepItems.size() <= 0) {
            return;
        }
        //开始绘制睡眠条
        // 竖线 和 横线
        float startX = xCoordinates[2] - xScale / 2;
        float endX = xCoordinates[xlen - 1 - 2] + xScale / 2;
        float startY = yCoordinates[2] + yScale / 3;
        float endY = yCoordinates[ylen - 1 - 1];

        mPaint.setColor(textColor);
        mPaint.setTextSize(smallTextSize);
        canvas.drawLine(startX, startY, startX, endY, mPaint);
        canvas.drawLine(endX, startY, endX, endY, mPaint);
        // The baseline overhangs each vertical edge by another half column; the time labels use
        // these outer ends.
        canvas.drawLine(startX - xScale / 2, endY, endX + xScale / 2, endY, mPaint);

        String[] unitArray = getResources().getStringArray(R.array.amOrpm);//天： 上午、下午

        //将时间平均分成5段
        //获取时间表上的6组时间字符串
        String[] timeFormatterArray = new String[6];

        // Five equal steps in whole minutes; 480 total minutes give labels every 96 minutes.
        int step = sleepData.getTotalSleepMinutes() / (timeFormatterArray.length - 1);

        int startTime = getStartAndEndTime(sleepData)[0];
        int endTime = getStartAndEndTime(sleepData)[1];
        String sleepStartTimeStr = "";
        String sleepEndTimeStr = "";
        for(int k = 0; k < timeFormatterArray.length; k++) {
            if (k == 0) {
                // The end labels are formatted differently from the middle ones, and the first and
                // last also produce sleepStartTimeStr and sleepEndTimeStr for the box corners.
                sleepStartTimeStr = TimeUtil.timeFormatter(startTime, TimeUtil.is24Hour((Activity) getContext()), unitArray, true);
                timeFormatterArray[k] = TimeUtil.timeFormatter(startTime, TimeUtil.is24Hour((Activity) getContext()), unitArray, true, true);
            } else if (k == timeFormatterArray.length - 1) {
                sleepEndTimeStr = TimeUtil.timeFormatter(endTime, TimeUtil.is24Hour((Activity) getContext()), unitArray, true);
                timeFormatterArray[k] = TimeUtil.timeFormatter(endTime, TimeUtil.is24Hour((Activity) getContext()), unitArray, true, false);
            } else {
                timeFormatterArray[k] = TimeUtil.timeFormatter((startTime + k * step), TimeUtil.is24Hour((Activity) getContext()), unitArray, false);
            }
        }

        // Spreads six labels over the full baseline: the first anchor is startX - xScale / 2 and
        // the last lands at endX + xScale / 2.
        float timeFormatterSplit = (endX - startX + xScale) / (timeFormatterArray.length - 1);
        mPaint.setTextSize(smallTextSize);
        if (timeFormatterArray != null && timeFormatterArray.length > 0) {
            for (int i = 0; i < timeFormatterArray.length; i++) {

                // Left and right alignment at the ends keep the outer labels inside the baseline's
                // span.
                if (i == 0) {
                    mPaint.setTextAlign(Paint.Align.LEFT);
                } else if (i == timeFormatterArray.length - 1) {
                    mPaint.setTextAlign(Paint.Align.RIGHT);
                } else {
                    mPaint.setTextAlign(Paint.Align.CENTER);
                }

                canvas.drawText(timeFormatterArray[i], startX + i * timeFormatterSplit - xScale / 2 , endY + yScale / 3.5f, mPaint);
            }
        }

        mPaint.setTextSize(normalTextSize);
        mPaint.setTextAlign(Paint.Align.LEFT);
        // Start and end times sit just inside the box's top corners, one text height below startY.
        canvas.drawText(sleepStartTimeStr, startX , startY + ViewUtil.getTextRectHeight(mPaint, sleepStartTimeStr), mPaint);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(sleepEndTimeStr, endX , startY + ViewUtil.getTextRectHeight(mPaint, sleepEndTimeStr), mPaint);
        drawSleepBar(canvas, startX, startY, endX, endY);
    }

    private void drawSleepBar(Canvas canvas, float startX, float startY, float endX, float endY) {
        float barHeight = endY - startY;
        // Pixels per minute despite the name; a 600 px box and 480 total minutes give 1.25, so a
        // 60-minute item is 75 px wide.
        float widthPerHour = (endX - startX) / sleepData.getTotalSleepMinutes();
        int color = mPaint.getColor();
        float top = startY;
        float temp = startX;
        float sourceX = startX;

        for (int i = 0; i < sleepItems.size(); i++) {
            if (i > 0) {
                // Each segment starts where the previous one ended; temp begins at startX, so
                // every iteration could read it.
                sourceX = temp;
            }

            ProHealthSleepItem sleepItem = sleepItems.get(i);
            int offSetTime = (sleepItem.getOffsetMinute());
            float left = sourceX;
            float right =  sourceX + offSetTime * widthPerHour;
            // Deeper sleep is drawn taller: deep rises to 4/20 of the box height, light to 8/20
            // and awake to 12/20, all down to endY; any other status reuses the previous colour
            // and height.
            if (sleepItem.getSleepStatus() == 1) {
                color = awakColor;
                top = startY + 12 * barHeight / 20;
            } else if (sleepItem.getSleepStatus() == 2) {
                color = lessColor;
                top = startY + 8 * barHeight / 20;
            } else if (sleepItem.getSleepStatus() == 3) {
                color = deepColor;
                top = startY + 4 * barHeight / 20;
            }


            temp = right;
            mPaint.setColor(color);
            // A segment ending more than 0.1 px past the box is skipped, though the cursor still
            // advances past it; the tolerance absorbs float rounding when offsets sum exactly to
            // the total.
            if (temp > endX + 0.1) {
                continue;
            }
            canvas.drawRect(sourceX,top, right, endY, mPaint);
        }
    }

    private int[] getStartAndEndTime(ProHealthSleep sleep) {
        // Converts the end time to minutes after midnight.
        int sleepData_endtime = sleep.getSleepEndedTimeH() * 60 + sleep.getSleepEndedTimeM();
        int sleepData_totaltime = sleep.getTotalSleepMinutes();
        // An end earlier than the duration means sleep began the previous day; adding 1440 keeps
        // start non-negative. Example: end 07:00 (420) with 480 minutes becomes 1860, so start is
        // 1380 (23:00).
        if (sleepData_endtime < sleepData_totaltime) {
            sleepData_endtime = sleepData_endtime + 24 * 60;
        }
        int start = sleepData_endtime - sleepData_totaltime;
        int end = sleepData_endtime;
        return new int[]{start, end};
    }

    /**
     * Both references are stored as given; a null record hides the whole chart, and null or empty
     * items leave only the totals and legend.
     */
    public void setDatas(ProHealthSleep sleepData, List<ProHealthSleepItem> sleepItems) {
        this.sleepData = sleepData;
        this.sleepItems = sleepItems;

        invalidate();
    }
}
