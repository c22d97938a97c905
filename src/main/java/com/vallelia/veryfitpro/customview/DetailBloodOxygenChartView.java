/*
 * Draws a blood-oxygen line chart on a white plotting area: value labels at 70, 130 and 190 on a
 * 0–250 vertical scale, two reference lines at the data's tip values, axes, evenly spaced time
 * labels, and a polyline with a circle at each reading. Callers pass a DataMode to initDatas,
 * which requests a redraw, and onDraw draws nothing until one has been given. onSizeChanged
 * records the view size. onDraw derives the margins and chart area from that size and from the
 * label widths. drawHrLine then reuses those margins and sizes to place the points.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.BloodOxygen;
import com.vallelia.veryfitpro.common.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class DetailBloodOxygenChartView extends View {

    private int w, h;
    private float chartWidth;
    private float chartHeight;
    private float chartWidthSpan;
    private float chartHeightSpan;
    private int hrValue;
    /**
     * Top of the vertical scale. onDraw and drawHrLine both divide the chart height by it, so a
     * value of 250 reaches the top edge of the chart and 0 the bottom. MIN_VALUE only seeds
     * scaleY[0], which is never drawn.
     */
    private int MAX_VALUE = 250;
    private int MIN_VALUE = 10;
    /**
     * Only entries 1 to 3 are drawn as labels, and their text widths set the left margin.
     */
    private float[] scaleY = new float[]{MIN_VALUE, 70, 130, 190, MAX_VALUE};
    private int[] colors = new int[]{-12933088, -11030811, -274872, -758772, -1298164, -293088};

    private int bgColor, textColor, timeColor, hrColor;
    private float textSize, timeSize, hrSize;
    private Paint mPaint;
    private Paint hrPaint, circlePaint;
    private DataMode dataMode;
    private boolean isShowHr = false;
    /**
     * Initial margins; onDraw overwrites all four before they are used.
     */
    private float left = 30, top = 30, right = 30, bottom = 30;

    public DetailBloodOxygenChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index from the SportTypeHrChartView styleable, so each index must
        // match that styleable's declared order. Each default applies when the attribute is
        // absent.
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.SportTypeHrChartView);
        bgColor = tArray.getColor(0, 0);
        textColor = tArray.getColor(3, 0);
        timeColor = tArray.getColor(5, 0);
        hrColor = tArray.getColor(1, 0);
        textSize = tArray.getDimension(4, 16);
        timeSize = tArray.getDimension(6, 16);
        hrSize = tArray.getDimension(2, 16);
        tArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        hrPaint = new Paint();
        hrPaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        colors = new int[]{getResources().getColor(R.color.time_line_hr_color_1), getResources().getColor(R.color.time_line_hr_color_2), getResources().getColor(R.color.time_line_hr_color_3), getResources().getColor(R.color.time_line_hr_color_4), getResources().getColor(R.color.time_line_hr_color_5), getResources().getColor(R.color.time_line_hr_color_6)};

    }

    /**
     * Width of the widest of the three scale labels, recomputed on every draw.
     */
    float MAX_VALUE_WIDTH;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (dataMode == null) {
            return;
        }
        mPaint.setTextSize(textSize);
        MAX_VALUE_WIDTH = getMaxValueWidth(String.valueOf((int) scaleY[1]), String.valueOf((int) scaleY[2]), String.valueOf((int) scaleY[3]), mPaint);

        // Height of the text "70.0", since String.valueOf of a float keeps the decimal. Half of it
        // is added to each label baseline so the labels sit vertically centred on their value
        // height.
        float valueH = ViewUtil.getTextRectHeight(mPaint, String.valueOf(scaleY[1]));
        // Left is the widest label plus 10dp, and the other margins follow from it. With a 30px
        // label at 3px per dp, left is 60, top 30, right 30 and bottom 40.
        left = MAX_VALUE_WIDTH + ScreenUtil.dip2px(10);
        top = left / 2;
        right = ScreenUtil.dip2px(10);
        bottom = left * 2 / 3;

        chartWidth = w - left - right;
        chartHeight = h - top - bottom;

        // Pixels per value unit. With chartHeight 500, itemH is 2, so a value of 70 lands 140px
        // above the chart bottom, at top + 360.
        float itemH = chartHeight / MAX_VALUE;
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(left, top, left + chartWidth, top + chartHeight, mPaint);

        mPaint.setColor(getContext().getResources().getColor(R.color.frequency_setting_text_color));
        float textX = left / 2;
        //画值=70的点
        float drawTextY = top + (chartHeight - scaleY[1] * itemH);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf((int) scaleY[1]), textX, drawTextY + valueH / 2, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setColor(getResources().getColor(R.color.story_unread));
        // Reference line at the data's maxTipsValue, on the same scale as the labels.
        ViewUtil.drawLine(canvas, left, top + chartHeight - dataMode.maxTipsValue * itemH, ScreenUtil.dp2px(5), left / 2 + chartWidth + left, mPaint);
        //画值=130的点
        drawTextY = top + (chartHeight - scaleY[2] * itemH);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(getContext().getResources().getColor(R.color.frequency_setting_text_color));
        canvas.drawText(String.valueOf((int) scaleY[2]), textX, drawTextY + valueH / 2, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        //画值=190的点
        drawTextY = top + (chartHeight - scaleY[3] * itemH);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(getContext().getResources().getColor(R.color.frequency_setting_text_color));
        canvas.drawText(String.valueOf((int) scaleY[3]), textX, drawTextY + valueH / 2, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setColor(getContext().getResources().getColor(R.color.frequency_setting_text_color));
        //最小提示值的虚线
        ViewUtil.drawLine(canvas, left, top + chartHeight - dataMode.minTipsValue * itemH, ScreenUtil.dp2px(5), left / 2 + chartWidth + left, mPaint);
        //左侧Y轴
        mPaint.setColor(getContext().getResources().getColor(R.color.frequency_setting_text_color));
        // The Y axis runs from the very top of the view, through the top margin, down to the chart
        // bottom. The X axis below it extends through the right margin to the view edge.
        canvas.drawLine(left, 0, left, top + chartHeight, mPaint);
        //底部横向的X轴
        canvas.drawLine(left, top + chartHeight, w, top + chartHeight, mPaint);

        //画时间标签
        mPaint.setTextSize(timeSize);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.LEFT);
        String text = dataMode.getStartTime();
        float dateW = left;
        // The time labels' baseline sits one text height plus 5dp below the X axis.
        float dateH = top + chartHeight + ViewUtil.getTextRectHeight(mPaint, text) + ScreenUtil.dp2px(5);
        if (!dataMode.xLables.isEmpty()) {
            // Labels are spaced evenly across the chart width: 5 labels on an 800px chart give a
            // 200px step, from left to left + 800. Math.max keeps a single label from causing a
            // division by zero; that label is drawn at the left edge.
            float space = chartWidth / Math.max(1, dataMode.xLables.size() - 1);
            for (int i = 0; i < dataMode.xLables.size(); i++) {
                // The first label is left-aligned so it starts at the Y axis, and later labels are
                // centred on their position. With exactly two labels, the second is right-aligned
                // so it ends at the chart's right edge.
                if (i == 0) {
                    mPaint.setTextAlign(Paint.Align.LEFT);
                } else {
                    mPaint.setTextAlign(Paint.Align.CENTER);
                }
                if (dataMode.xLables.size() == 2) {
                    if (i == 1) {
                        mPaint.setTextAlign(Paint.Align.RIGHT);
                    }
                }
                canvas.drawText(dataMode.xLables.get(i), left + i * space, dateH, mPaint);
            }
        }

        drawHrLine(canvas, dataMode.getItems());
    }

    /**
     * Draws the readings as connected points. It relies on left, top, chartWidth and chartHeight
     * having just been set by onDraw. Null, empty and single-item lists draw nothing, because the
     * loop pairs each item with the next.
     */
    private void drawHrLine(Canvas canvas, List<ItemBean> items) {
        float hrTime, hrValue, hrNextTime, hrNextValue;

        hrPaint.setStrokeWidth(4);
        hrPaint.setTextAlign(Paint.Align.LEFT);
        hrPaint.setColor(getResources().getColor(R.color.story_unread));

        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(getResources().getColor(R.color.story_unread));
        circlePaint.setStrokeWidth(4);
        float radius = ScreenUtil.dip2px(3);
        LogUtil.d("radius:" + radius);

        if (items != null && items.size() > 0) {
            float offX = left;
            // offY is 0, so subtracting it below leaves the coordinates unchanged.
            float offY = 0f;
            // In day mode the X axis spans 24 × 60 = 1440 offTime units, so offTime 720 lands at
            // mid-width. Otherwise the last item's offTime is stretched to the full chart width.
            if (dataMode.isDay) {
                chartWidthSpan = chartWidth / (24 * 60);
            } else {
                chartWidthSpan = chartWidth / items.get(items.size() - 1).offTime;
            }

            chartHeightSpan = chartHeight / (MAX_VALUE);

            int length = items.size();
            for (int i = 0; i < length - 1; i++) {
                hrTime = items.get(i).offTime;
                hrValue = items.get(i).value;

                hrNextTime = items.get(i + 1).offTime;
                hrNextValue = items.get(i + 1).value;

                float startY = top + chartHeight;
                float startX = hrTime * chartWidthSpan + offX - offY;
                float endX = hrNextTime * chartWidthSpan + offX - offY;

                startY -= (hrValue - offY) * chartHeightSpan;

                // A circle marks each start point, and the final pair also marks its end point, so
                // every reading gets exactly one circle.
                canvas.drawCircle(startX, startY, radius, hrPaint);

                float endY = top + chartHeight;
                endY -= (hrNextValue - offY) * chartHeightSpan;
                if (i == (length - 2)) {
                    canvas.drawCircle(endX, endY, radius, hrPaint);
                }

                // 画折线
                canvas.drawLine(startX, startY, endX, endY, hrPaint);

            }

        }
    }


    /**
     * Returns the largest of the three text widths measured with paint; onDraw uses it as the
     * width of the label column.
     */
    private float getMaxValueWidth(String s1, String s2, String s3, Paint paint) {
        float res;
        float w1 = ViewUtil.getTextRectWidth(paint, s1);
        float w2 = ViewUtil.getTextRectWidth(paint, s2);
        float w3 = ViewUtil.getTextRectWidth(paint, s3);

        res = w1 > w2 ? w1 : w2;
        res = res > w3 ? res : w3;

        return res;
    }

    /**
     * Replaces the data and calls postInvalidate, which may be called from any thread. The view
     * keeps this reference, so later edits to dataMode show on the next redraw.
     */
    public void initDatas(DataMode dataMode) {
        this.dataMode = dataMode;
        postInvalidate();
    }

    /**
     * Also stores isShowHr and hrValue alongside the data before requesting the redraw.
     */
    public void initDatas(DataMode dataMode, boolean isShowHr, int hrValue) {
        this.dataMode = dataMode;
        this.isShowHr = isShowHr;
        this.hrValue = hrValue;
        postInvalidate();
    }


    /**
     * Chart input: xLables are the time labels, isDay selects the 1440-unit time axis, items are
     * the plotted readings, and maxTipsValue and minTipsValue place the two reference lines on the
     * 0–250 scale. The view reads startTime only to measure label height.
     */
    public static class DataMode {

        private String startTime, endTime;
        private List<ItemBean> items;

        private BloodOxygen interval;
        public List<String> xLables = new ArrayList<>();
        public boolean isDay = false;
        public int maxTipsValue;
        public int minTipsValue;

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


        /**
         * Lists startTime, endTime, items and interval only; the labels, isDay and the tip values
         * are left out.
         */
        @Override
        public String toString() {
            return "DataMode{" + "startTime='" + startTime + '\'' + ", endTime='" + endTime + '\'' + ", items=" + items + ", interval=" + interval + '}';
        }
    }

}
