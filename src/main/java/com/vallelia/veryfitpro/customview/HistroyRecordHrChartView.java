/*
 * Draws a heart-rate history chart: a background, labelled guide lines at the zone thresholds,
 * start and end time labels, and a line of readings whose pieces are colored by the zone they fall
 * in. Callers fill a DataMode and pass it to initDatas, which may also replace the three inner
 * thresholds; until then onDraw draws nothing. The vertical scale runs from 0 at the bottom to
 * MAX_VALUE at the top, and the last item's time maps to the full width. drawHrLine keeps a
 * carried point in fields across loop passes so that zero readings are skipped.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;

import java.util.List;

public class HistroyRecordHrChartView extends View {
    /**
     * Top of the vertical scale in bpm; every y position divides the chart height by it.
     */
    private int MAX_VALUE = 225;
    private int MIN_VALUE = 0;

    /**
     * Zone edges in bpm, lowest first. initDatas overwrites indices 1 to 3 while 0 and 4 stay at
     * the scale ends; drawHrLine walks these edges to split segments and onDraw labels indices 1
     * to 3.
     */
    private float[] scaleY = {MIN_VALUE, 60, 120, 180, MAX_VALUE};
    /**
     * colors[j] paints the part of a line between scaleY[j-1] and scaleY[j].
     */
    private int[] colors = new int[]{0xFF3AA820, 0xFF57AEE5, 0xFFFEF4AA, 0xFFFFCD65, 0xFFF4643C, 0xFFF4643C};
    /**
     * onDraw resets these to the view's full bounds, so left is 0 and the chart has no margin.
     */
    private float left = 30, top = 30, right = 30, bottom = 30;
    private Paint mPaint , hrPaint;
    private int w;
    private int h;
    private float chartWidth;
    private float chartHeight;
    /**
     * Point carried across zero readings by drawHrLine; a tempY1 of 0 means no point is carried.
     */
    private float tempY1 = 0, tempX1 = 0;
    /**
     * Pixels per time unit and per bpm, recomputed on each drawHrLine call.
     */
    private float chartWidthSpan, chartHeightSpan;
    private DataMode dataMode;
    private boolean isHaveDraw;
    private boolean isDrawY = true;


    private int bgColor;
    private int textColor;
    private int timeColor;
    private int hrColor;
    private float textSize;
    private float timeSize;
    private float hrSize;

    public HistroyRecordHrChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads SportTypeHrChartView attributes by index: 0 background, 1 and 2 hrColor and
        // hrSize, 3 and 4 label color and size, 5 and 6 time color and size; sizes default to 16
        // px.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SportTypeHrChartView);
        bgColor = a.getColor(0, 0);
        textColor = a.getColor(3, 0);
        timeColor = a.getColor(5, 0);
        hrColor = a.getColor(1, 0);
        textSize = a.getDimension(4, 16);
        timeSize = a.getDimension(6, 16);
        hrSize = a.getDimension(2, 16);
        a.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        hrPaint = new Paint();
        hrPaint.setAntiAlias(true);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        // The chart spans the whole view.
        chartWidth = w;
        chartHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn, not even the background, until initDatas supplies data.
        if (dataMode == null) {
            return;
        }

        mPaint.setTextSize(textSize);

        left = 0;
        top = 0;
        right = w;
        bottom = h;
        // Pixels per bpm: a 450 px tall view gives 2, so the 30 bpm line sits at y = 450 - 60 =
        // 390.
        float value1 = chartHeight / MAX_VALUE;

        mPaint.setColor(bgColor);
        canvas.drawRect(left, top, left + chartWidth, top + chartHeight, mPaint);

        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setColor(textColor);
        float line30Y = top + (chartHeight - value1 * 30);

        // Height of the first threshold's label, used as the unit for the minimum gap between
        // guide lines.
        float labelHeight = ViewUtil.getTextRectHeight(mPaint, String.valueOf((int) scaleY[1]));

        // The fixed 30 bpm guide is drawn only when the first threshold is at least 30, so it
        // never lies above that threshold's line.
        if(scaleY[1]>=30) {
            //避免数据太靠近
            canvas.drawText("30", left, line30Y- ScreenUtil.dp2px(2), mPaint);
            ViewUtil.drawLine(canvas, left, line30Y, ScreenUtil.dp2px(5), chartWidth + left * 3f / 2, mPaint);
        }
        // Each threshold line is pushed up until it sits at least 4/3 label heights above the one
        // below, and the line moves with its label. With 30 px labels, line30Y 390 and line1Y 370
        // leave a gap of 20, short of 40, so line1Y moves to 350; later lines measure against the
        // moved one.
        float line1Y = top + (chartHeight - value1 * scaleY[1]);
        //判定两者之间是否太靠近
        if(line30Y-line1Y<labelHeight*4/3){
            //如果太靠近
            line1Y -=(labelHeight*4/3-(line30Y-line1Y));
        }

        canvas.drawText(String.valueOf((int) scaleY[1]), left, line1Y- ScreenUtil.dp2px(2), mPaint);
        ViewUtil.drawLine(canvas, left, line1Y, ScreenUtil.dp2px(5), chartWidth + left * 3f / 2, mPaint);

        float line2Y = top + (chartHeight - value1 * scaleY[2]);
        //判定两者之间是否太靠近
        if(line1Y-line2Y<labelHeight*4/3){
            //如果太靠近
            line2Y -=(labelHeight*4/3-(line1Y-line2Y));
        }

        canvas.drawText(String.valueOf((int) scaleY[2]), left, line2Y, mPaint);
        ViewUtil.drawLine(canvas, left, line2Y, ScreenUtil.dp2px(5), chartWidth + left * 3f / 2, mPaint);


        float line3Y = top + (chartHeight - value1 * scaleY[3]);
        if(line2Y-line3Y<labelHeight*4/3){
            //如果太靠近
            line3Y -=(labelHeight*4/3-(line2Y-line3Y));
        }
        canvas.drawText(String.valueOf((int) scaleY[3]), left, line3Y- ScreenUtil.dp2px(2), mPaint);
        ViewUtil.drawLine(canvas, left, line3Y, ScreenUtil.dp2px(5), chartWidth + left * 3f / 2, mPaint);

        // isDrawY is set by the two-argument initDatas and defaults to true.
        if (isDrawY) {
            mPaint.setColor(textColor);
            canvas.drawLine(left, 0, left, top + chartHeight, mPaint);
        }
        mPaint.setTextSize(timeSize);
        mPaint.setColor(timeColor);
        mPaint.setTextAlign(Paint.Align.LEFT);
        String startTime = dataMode.getStartTime();
        // The time baseline sits under the chart bottom by one text height plus 5 dp.
        float timeBaselineY = top + chartHeight + ViewUtil.getTextRectHeight(mPaint, startTime) + ScreenUtil.dp2px(5);
        canvas.drawText(startTime, left, timeBaselineY, mPaint);

        // Right alignment ends the end time at the chart's right edge.
        mPaint.setTextAlign(Paint.Align.RIGHT);
        String endTime = dataMode.getEndTime();
        canvas.drawText(endTime, left + chartWidth, timeBaselineY, mPaint);

        drawHrLine(canvas, dataMode.getItems());
    }

    /**
     * Draws each pair of neighbouring readings as a segment, cut at every zone edge it crosses so
     * each piece gets its zone's color. Zero readings are gaps: the last nonzero point is carried
     * in the fields and joined to the next nonzero one.
     */
    private void drawHrLine(Canvas canvas, List<TimeLineHeartRateItem> items) {
        hrPaint.setStrokeWidth(7);
        hrPaint.setTextAlign(Paint.Align.LEFT);
        if (items != null && items.size() > 0) {
            // x is time times chartWidthSpan, so time 0 lands at the left edge and the last item's
            // time at the right edge.
            chartWidthSpan = chartWidth / items.get(items.size() - 1).getHrTime();
            chartHeightSpan = chartHeight / MAX_VALUE;
            float tempX = left, tempY = top + chartHeight;
            // Clearing the carry here stops a point from one draw leaking into the next.
            this.tempX1 = 0f;
            this.tempY1 = 0f;
            for (int i = 0; i < items.size(); i++) {
                if (i == 0) {
                    continue;
                }
                // 上一个有效点保存在字段中，跨越心率为0的点
                float tempX1 = this.tempX1, tempY1 = this.tempY1;
                // With no carried point the segment starts at the previous item; a carried point
                // instead bridges the zeros in between.
                if (this.tempY1 == 0) {
                    tempX1 = items.get(i - 1).getHrTime();
                    tempY1 = items.get(i - 1).getHrValue();
                }
                float tempX2 = items.get(i).getHrTime();
                float tempY2 = items.get(i).getHrValue();

                // Both ends are valid, so the carry is cleared and the segment is cut at each
                // edge, lowest first. Rising from 50 to 130 with edges 60, 120 and 180 draws 50-60
                // in colors[1], 60-120 in colors[2], then 120-130 in colors[3] through the third
                // branch.
                if (tempY1 != 0 && tempY2 != 0) {
                    this.tempY1 = 0f;
                    this.tempX1 = 0f;
                    for (int j = 1; j < scaleY.length; j++) {
                        if (tempY1 <= scaleY[j] && tempY2 >= scaleY[j]) {

                            float y3 = scaleY[j];
                            // Linear interpolation of the crossing time: from (0, 50) to (8, 130),
                            // the 60 bpm edge falls at x = 0 + 8 * 10 / 80 = 1.
                            float x3 = tempX1 + (tempX2 - tempX1) * (y3 - tempY1) / (tempY2 - tempY1);
                            hrPaint.setColor(colors[j]);
                            canvas.drawLine(tempX + tempX1 * chartWidthSpan, tempY - (tempY1 - scaleY[0]) * chartHeightSpan, tempX + x3 * chartWidthSpan, tempY - (y3 - scaleY[0]) * chartHeightSpan, hrPaint);
                            tempY1 = y3;
                            tempX1 = x3;
                        } else if (tempY1 > scaleY[j] && tempY2 < scaleY[j]) {
                            float y3 = scaleY[j];
                            float x3 = tempX1 + (tempX2 - tempX1) * (tempY1 - y3) / (tempY1 - tempY2);
                            hrPaint.setColor(colors[j]);
                            canvas.drawLine(tempX + tempX2 * chartWidthSpan, tempY - (tempY2 - scaleY[0]) * chartHeightSpan, tempX + x3 * chartWidthSpan, tempY - (y3 - scaleY[0]) * chartHeightSpan, hrPaint);
                            tempY2 = y3;
                            tempX2 = x3;
                        } else if (tempY1 <= scaleY[j] && tempY2 <= scaleY[j]) {
                            if (tempY1 >= scaleY[j - 1] && tempY2 >= scaleY[j - 1]) {
                                hrPaint.setColor(colors[j]);
                                canvas.drawLine(tempX + tempX1 * chartWidthSpan, tempY - (tempY1 - scaleY[0]) * chartHeightSpan, tempX + tempX2 * chartWidthSpan, tempY - (tempY2 - scaleY[0]) * chartHeightSpan, hrPaint);
                            }
                        }
                    }
                } else if (tempY1 != 0) {
                    this.tempX1 = tempX1;
                    this.tempY1 = tempY1;
                } else if (tempY2 != 0) {
                    this.tempX1 = tempX2;
                    this.tempY1 = tempY2;
                }

            }
        }
    }

    /**
     * Stores the data and copies the interval's three thresholds into scaleY, keeping 0 and
     * MAX_VALUE. It only stores state, so the chart shows it on the next draw.
     */
    public void initDatas(DataMode mode) {
        this.dataMode = mode;
        if (mode.getInterval() != null) {
            // This overload puts the burn-fat threshold at index 1 and the limit threshold at
            // index 3. mode must not be null.
            this.scaleY[1] = mode.getInterval().getBurn_fat_threshold();
            this.scaleY[2] = mode.getInterval().getAerobic_threshold();
            this.scaleY[3] = mode.getInterval().getLimit_threshold();
        }
    }

    /**
     * The isDrawY choice persists for later calls to the one-argument overload, which leaves it
     * unchanged.
     */
    public void initDatas(DataMode mode, boolean isDrawY) {
        this.dataMode = mode;
        this.isDrawY = isDrawY;
        if (mode.getInterval() != null) {
            // Same order as the other overload, with burn-fat lowest. isDrawY also controls
            // the vertical axis line.
            this.scaleY[1] = mode.getInterval().getBurn_fat_threshold();
            this.scaleY[2] = mode.getInterval().getAerobic_threshold();
            this.scaleY[3] = mode.getInterval().getLimit_threshold();
        }
    }

    /**
     * Data for one chart: start and end labels drawn at the bottom corners, readings plotted by
     * drawHrLine, and an optional interval whose thresholds initDatas copies into the scale.
     */
    public static class DataMode {
        //开始时间
        private String startTime;
        //结束时间
        private String endTime;
        //每个心率点
        private List<TimeLineHeartRateItem> items;

        private ProHealthHeartRate interval;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public List<TimeLineHeartRateItem> getItems() {
            return items;
        }

        public void setItems(List<TimeLineHeartRateItem> items) {
            this.items = items;
        }

        public ProHealthHeartRate getInterval() {
            return interval;
        }

        public void setInterval(ProHealthHeartRate interval) {
            this.interval = interval;
        }

        @Override
        public String toString() {
            return "DataMode{" +
                    "startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", items=" + items +
                    ", interval=" + interval +
                    '}';
        }
    }

}
