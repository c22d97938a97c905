/*
 * Draws a time-line chart of values across one day: a background rectangle, three labelled
 * horizontal scale lines, an optional average caption at the top right, start and end time labels
 * below, and a polyline of ItemBean points joined by hollow circles. Callers hand over a DataMode
 * through initDatas, which stores it and requests a redraw. onDraw uses the size saved in
 * onSizeChanged and recomputes the margins and chart area on every pass before calling drawHrLine.
 * drawHrLine reads those fields, so it only works after onDraw has set them.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.BloodOxygen;
import com.vallelia.veryfitpro.common.bean.ItemBean;

import java.util.List;

public class TimeLineBloodOxygenChartView extends View {
    /**
     * Value mapped to the top of the chart area; onDraw divides chartHeight by it, so a 450px
     * chart gives 2px per unit.
     */
    private int MAX_VALUE = 225;
    private int MIN_VALUE = 0;

    /**
     * Tick values 0, 60, 120, 180 and 225; onDraw draws labelled lines only for indices 1 to 3,
     * and drawHrLine subtracts index 0 as the baseline.
     */
    private float[] scaleY = {MIN_VALUE,30 * 2, 60 * 2, 90 * 2,MAX_VALUE};
    private int[] colors = {-12933088, -11030811, -274872, -758772, -1298164, -293088};
    private int w;
    private int h;
    private boolean isShowHr = false;
    private int hrValue;
    private DataMode dataMode;
    /**
     * Starting margins only; onDraw overwrites all four from the label width on every pass.
     */
    private float left = 30;
    private float top = 30;
    private float right = 30;
    private float bottom = 30;
    private float chartWidth;
    private float chartHeight;
    private int bgColor;
    private int textColor;
    private int timeColor;
    private int hrColor;
    private float textSize;
    private float timeSize;
    private float hrSize;
    private Paint mPaint;
    private Paint hrPaint;
    private Paint circlePaint;
    private Paint circleFloatPaint;
    /**
     * Pixels per minute of the day and per value unit, recalculated in drawHrLine on each draw.
     */
    private float chartWidthSpan;
    private float chartHeightSpan;

    public TimeLineBloodOxygenChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the SportTypeHrChartView attributes; a missing color falls back to 0 and a missing
        // size to 16px.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SportTypeHrChartView);
        bgColor = typedArray.getColor(R.styleable.SportTypeHrChartView_hcv_background_color, 0);
        textColor = typedArray.getColor(R.styleable.SportTypeHrChartView_hcv_text_color, 0);
        timeColor = typedArray.getColor(R.styleable.SportTypeHrChartView_hcv_time_color, 0);
        hrColor = typedArray.getColor(R.styleable.SportTypeHrChartView_hcv_hr_color, 0);
        textSize = typedArray.getDimension(R.styleable.SportTypeHrChartView_hcv_text_size, 16);
        timeSize = typedArray.getDimension(R.styleable.SportTypeHrChartView_hcv_time_size, 16);
        hrSize = typedArray.getDimension(R.styleable.SportTypeHrChartView_hcv_hr_size, 16);
        typedArray.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        hrPaint = new Paint();
        hrPaint.setAntiAlias(true);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circleFloatPaint = new Paint();
        circleFloatPaint.setAntiAlias(true);
        circleFloatPaint.setStyle(Paint.Style.FILL);
        // Filled with the background color; drawHrLine sets only its stroke width.
        circleFloatPaint.setColor(bgColor);

        colors = new int[]{getResources().getColor(R.color.time_line_hr_color_1),
                getResources().getColor(R.color.time_line_hr_color_2),
                getResources().getColor(R.color.time_line_hr_color_3),
                getResources().getColor(R.color.time_line_hr_color_4),
                getResources().getColor(R.color.time_line_hr_color_5),
                getResources().getColor(R.color.time_line_hr_color_6)};
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Saved for onDraw, which derives chartWidth and chartHeight from them.
        this.w = w;
        this.h = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until initDatas has supplied a DataMode.
        if (dataMode == null) return;
        mPaint.setTextSize(textSize);
        // The widest of the three drawn labels sets the left margin so the labels fit; a 30px
        // "180" plus 10dp becomes left.
        float maxValueWidth = getMaxValueWidth(String.valueOf((int) scaleY[1]), String.valueOf((int) scaleY[2]), String.valueOf((int) scaleY[3]), mPaint);
        float textHeight = ViewUtil.getTextRectHeight(mPaint, String.valueOf(scaleY[1]));
        // Other margins scale with left: left 60 gives top 30 and bottom 40, and right is 0 so the
        // chart reaches the right edge.
        left = maxValueWidth + ScreenUtil.dip2px(10);
        top = left / 2;
        right = 0;
        bottom = left * 2 / 3;
        chartWidth = w - left - right;
        chartHeight = h - top - bottom;
        float spanHeight = chartHeight / MAX_VALUE;
        //绘制中间图标背景
        mPaint.setColor(bgColor);
        canvas.drawRect(left, top, left + chartWidth, top + chartHeight, mPaint);
        //绘制刻度
        mPaint.setColor(textColor);
        float textHorizontal = left / 2;//刻度显示的横坐标
        // Screen y grows downward, so a value is measured down from the top: with chartHeight 450
        // and MAX_VALUE 225, the 60 tick sits at 450 - 120 = 330 below top.
        float y = chartHeight - scaleY[1] * spanHeight;
        float y1 = top + y;
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Centered in the left margin, with the baseline lowered by half the text height so the
        // label lines up with its scale line.
        canvas.drawText(String.valueOf((int) scaleY[1]), textHorizontal, y1 + textHeight / 2, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        ViewUtil.drawLine(canvas, left, y1, ScreenUtil.dp2px(5), left * 3 / 2 + chartWidth, mPaint);

        y = chartHeight - scaleY[2] * spanHeight;
        y1 = top + y;
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf((int) scaleY[2]), textHorizontal, y1 + textHeight / 2, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        ViewUtil.drawLine(canvas, left, y1, ScreenUtil.dp2px(5), left * 3 / 2 + chartWidth, mPaint);

        y = chartHeight - scaleY[3] * spanHeight;
        y1 = top + y;
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf((int) scaleY[3]), textHorizontal, y1 + textHeight / 2, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        ViewUtil.drawLine(canvas, left, y1, ScreenUtil.dp2px(5), left * 3 / 2 + chartWidth, mPaint);

        // The caption is right-aligned to the chart's right edge, with its baseline one text
        // height below top so it sits inside the chart.
        if (isShowHr) {//在上方显示心率值
            mPaint.setTextAlign(Paint.Align.RIGHT);
            mPaint.setColor(hrColor);
            mPaint.setTextSize(hrSize);
            String showHrValue = getResources().getString(R.string.time_heart_avg) + " " + hrValue + " " + getResources().getString(R.string.heart_unit);
            textHeight = ViewUtil.getTextRectHeight(mPaint, showHrValue);
            //这里要加上left 不然会因为 textAlign 不显示在最右边
            canvas.drawText(showHrValue, left + chartWidth, top + textHeight, mPaint);
        }
        // Restores the label color, since the caption branch may have switched it to hrColor.
        mPaint.setColor(textColor);
        //绘制坐标轴
        canvas.drawLine(left, 0, left, top + chartHeight, mPaint);

        //绘制底部刻度显示文本
        mPaint.setTextSize(timeSize);
        mPaint.setColor(timeColor);
        mPaint.setTextAlign(Paint.Align.LEFT);
        String startTime = dataMode.getStartTime();
        // Holds the text height, not its width; it lowers the time baseline below the chart bottom
        // by that height plus 5dp.
        float time_width_start = ViewUtil.getTextRectHeight(mPaint, startTime);
        float y2 = top + chartHeight + time_width_start + ScreenUtil.dp2px(5);
        float v = left + chartWidth;
        canvas.drawText(startTime, left, y2, mPaint);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        // Right-aligned so the end time ends at the chart's right edge.
        canvas.drawText(dataMode.getEndTime(), v, y2, mPaint);

        // Must follow the margin and chart-size calculations above, because drawHrLine reads left,
        // top, chartWidth and chartHeight.
        drawHrLine(canvas, dataMode.getItems());

    }

    /**
     * 画折线图
     *
     * @param canvas
     * @param items
     */
    private void drawHrLine(Canvas canvas, List<ItemBean> items) {
        hrPaint.setStrokeWidth(4);
        hrPaint.setTextAlign(Paint.Align.LEFT);
        hrPaint.setColor(textColor);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(textColor);
        circlePaint.setStrokeWidth(4);
        circleFloatPaint.setStrokeWidth(4);
        float radius = ScreenUtil.dip2px(3);//小圆点半径
        LogUtil.d("radius:" + radius);
        // A null or empty list draws nothing; a single item also draws nothing because the loop
        // needs a pair.
        if (items != null && items.size() > 0) {
            float startX = left;
            // offTime is scaled as a minute of the day over 24*60 slots, leaving 10dp spare: width
            // 1450px with 10dp = 30px gives about 0.986px per minute, so offTime 720 lands about
            // 710px right of left.
            chartWidthSpan = (chartWidth - ScreenUtil.dip2px(10)) / (24 * 60);
            chartHeightSpan = chartHeight / MAX_VALUE;
            float startY = top + chartHeight;
            // Each pass draws the circle for point i and the segment to point i + 1; the final
            // point's circle comes only on the last pass.
            for (int i = 0; i < items.size() - 1; i++) {
                float value1 = items.get(i).value;
                float time1 = items.get(i).offTime;
                float value2 = items.get(i + 1).value;
                float time2 = items.get(i + 1).offTime;
                float x1 = time1 * chartWidthSpan + startX;
                // Points rise from the chart bottom by value above scaleY[0] times the unit
                // height.
                float y1 = startY - (value1 - scaleY[0]) * chartHeightSpan;

                //画起点小圆点
                canvas.drawCircle(x1, y1, radius, circlePaint);

                float x2 = time2 * chartWidthSpan + startX;
                float y2 = startY - (value2 - scaleY[0]) * chartHeightSpan;

                //画最后一个结尾小圆点
                if (i == items.size() - 2) {
                    canvas.drawCircle(x2, y2, radius, circlePaint);
                }
                //求y差值和x差值
                float diffY = y1 - y2;
                float diffX = x2 - x1;
                //根据反正切值求弧度
                double radians = Math.atan(diffY / diffX);
                //计算以(x1,y1)为中心x偏移量和y偏移量(偏移量根据弧度值 构建直角三角形求得)
                float x1Temp = (float) (x1 + radius * Math.cos(radians));
                float y1Temp = (float) (y1 - radius * Math.sin(radians));
                float x2Temp;
                float y2Temp;
                //根据反正切值求弧度
                double radians1 = Math.atan(diffX / diffY);
                //计算以(x2,y2)为中心x偏移量和y偏移量
                if (y1 >= y2) {
                    x2Temp = (float) (x2 - radius * Math.sin(radians1));
                    y2Temp = (float) (y2 + radius * Math.cos(radians1));
                } else {
                    x2Temp = (float) (x2 + radius * Math.sin(radians1));
                    y2Temp = (float) (y2 - radius * Math.cos(radians1));
                }

                //画线段
                canvas.drawLine(x1Temp, y1Temp, x2Temp, y2Temp, hrPaint);
            }
        }
    }

    /**
     * Returns the largest of the three measured widths.
     */
    private float getMaxValueWidth(String s, String s1, String s2, Paint paint) {
        float w1 = ViewUtil.getTextRectWidth(paint, s);
        float w2 = ViewUtil.getTextRectWidth(paint, s1);
        float w3 = ViewUtil.getTextRectWidth(paint, s2);
        float w = w1 > w2 ? w1 : w2;
        w = w > w3 ? w : w3;
        return w;
    }

    /**
     * postInvalidate can be called off the UI thread; isShowHr and hrValue keep their earlier
     * values.
     */
    public void initDatas(DataMode dataMode) {
        this.dataMode = dataMode;
        postInvalidate();
    }

    public void initDatas(DataMode dataMode, boolean isShowHr, int hrValue) {
        this.dataMode = dataMode;
        this.isShowHr = isShowHr;
        this.hrValue = hrValue;
        postInvalidate();
    }

    /**
     * Holds what the chart shows: time labels for the bottom edge and items placed by offTime and
     * value.
     */
    public static class DataMode {
        private String startTime;
        private String endTime;
        private List<ItemBean> items;
        /**
         * Stored and printed by toString, but the drawing code never reads it.
         */
        private BloodOxygen interval;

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

        public List<ItemBean> getItems() {
            return items;
        }

        public void setItems(List<ItemBean> items) {
            this.items = items;
        }

        public BloodOxygen getInterval() {
            return interval;
        }

        public void setInterval(BloodOxygen interval) {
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
