/*
 * Draws a heart-rate chart: a background band with three labelled threshold guide lines, start and
 * end time labels under it, and the heart-rate curve colored by zone. Callers pass a DataMode
 * through initDatas, which copies the three thresholds into valueY and schedules a redraw. onDraw
 * does nothing until such data exists. Each draw first recomputes margins and scale in initData
 * from the current size and label widths. It then draws guides, axis and times, and finally hands
 * the item list to drawHrLine, which uses the same valueY bounds and scale fields.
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

public class SportTypeHrChartView extends View {
    private int w;
    private int h;
    /**
     * Top of the vertical scale: 225 maps to the plot's top edge and 0 to its bottom. It is also
     * the fixed upper bound of the last zone in valueY.
     */
    private int MAX_VALUE = 225;
    private int MIN_VALUE = 0;
    private Paint mPaint;


    private int bgColor;
    private int textColor;
    private float textSize;
    private int timeColor;
    private float timeSize;

    private int hrColor;
    private Paint hrPaint;
    private float hrSize;


    /**
     * Zone bounds in ascending order. Indices 1 to 3 are the guide lines and are overwritten by
     * initDatas, while 0 and 4 stay at the scale ends. Zone j lies between valueY[j-1] and
     * valueY[j] and is drawn in colors[j].
     */
    private float[] valueY = {MIN_VALUE, 60f, 120f, 180f, MAX_VALUE};


    private int[] colors = new int[]{-12933088, -11030811, -274872,
            -758772, -1298164, -293088};


    private boolean isShowHr = false;
    private int hrValue;

    private float left = 30;
    private float top = 30;
    private float right = 30;
    private float bottom = 30;

    private float chartHeight;
    private float chartWidth;
    private float chartWidthSpan;
    private float chartHeightSpan;
    float maxTextWidth;
    float maxTextHeight;
    float chartYSpace;
    private DataMode dataMode;

    public SportTypeHrChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by position in the SportTypeHrChartView styleable array, so these
        // indices must match that array's order. Missing colors default to 0 and missing sizes to
        // 16 px.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SportTypeHrChartView);
        bgColor = a.getColor(0, 0);
        textColor = a.getColor(3, 0);
        timeColor = a.getColor(5, 0);
        hrColor = a.getColor(1, 0);

        textSize = a.getDimension(4, 16f);
        timeSize = a.getDimension(6, 16f);
        hrSize = a.getDimension(2, 16f);

        a.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        hrPaint = new Paint();
        hrPaint.setAntiAlias(true);

        // Replaces the inline defaults with resource colors; drawHrLine indexes this array by zone
        // number 1 to 4.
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
        // Kept for initData, which derives the plot area from the latest view size on every draw.
        this.w = w;
        this.h = h;
    }


    /**
     * Lays out the plot from the widest of the three guide labels: the left margin is that width
     * plus 10 dp, the top margin half of it, the bottom two thirds and the right none. For
     * example, a 30 px label plus 30 px for 10 dp gives left 60, top 30 and bottom 40. A 300 by
     * 250 view then has a 240 by 180 plot at 0.8 px per beat.
     */
    private void initData() {
        mPaint.setTextSize(textSize);
        maxTextWidth = getMaxValueWidth(String.valueOf((int) valueY[1]),
                String.valueOf((int) valueY[2]), String.valueOf((int) valueY[3]),
                mPaint);

        // Height of the label text, halved later to center each label vertically on its guide
        // line.
        maxTextHeight = ViewUtil.getTextRectHeight(mPaint, String.valueOf(valueY[1]));
        left = maxTextWidth + ScreenUtil.dip2px(10f);
        top = left / 2;
        right = 0;
        bottom = left * 2 / 3;
        chartWidth = w - left - right;
        chartHeight = h - top - bottom;
        chartYSpace = chartHeight / MAX_VALUE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until initDatas has supplied data, so the view stays blank.
        if (dataMode == null) {
            return;
        }
        // Recomputed every frame, so size changes and new thresholds take effect without extra
        // calls.
        initData();

        //draw bg
        mPaint.setColor(bgColor);
        canvas.drawRect(left, top, left + chartWidth, top + chartHeight, mPaint);

        mPaint.setColor(textColor);
        float textX = left / 2;


        // Values map upward from the plot bottom: with top 30, plot height 180 and threshold 120,
        // y = 30 + 180 - 0.8 * 120 = 114.
        float y1 = top + (chartHeight - (chartYSpace) * valueY[1]);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Centered in the left margin, with the baseline moved down half the text height so the
        // number sits level with its line.
        canvas.drawText(String.valueOf((int) valueY[1]), textX, (y1 + (maxTextHeight / 2)), mPaint);

        mPaint.setTextAlign(Paint.Align.LEFT);
        ViewUtil.drawLine(canvas, left, y1, ScreenUtil.dp2px(5f), left * 3 / 2 + chartWidth, mPaint);


        float y2 = top + (chartHeight - (chartYSpace) * valueY[2]);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf((int) valueY[2]), textX, (y2 + (maxTextHeight / 2)), mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        ViewUtil.drawLine(canvas, left, y2, ScreenUtil.dp2px(5f), left * 3 / 2 + chartWidth, mPaint);


        float y3 = top + (chartHeight - (chartYSpace) * valueY[3]);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf((int) valueY[3]), textX, (y3 + (maxTextHeight / 2)), mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        ViewUtil.drawLine(canvas, left, y3, ScreenUtil.dp2px(5f), left * 3 / 2 + chartWidth, mPaint);


        //draw value Y axis
        mPaint.setColor(textColor);
        // The axis runs from the very top of the view, above the plot, down to the plot bottom.
        canvas.drawLine(left, 0, left, top + chartHeight, mPaint);


        //draw time
        mPaint.setTextSize(timeSize);
        mPaint.setColor(timeColor);
        mPaint.setTextAlign(Paint.Align.LEFT);
        String startStr = dataMode.getStartTime();
        float timeTextHeight = ViewUtil.getTextRectHeight(mPaint, startStr);
        // The start time is left-aligned at the plot's left edge and the end time right-aligned at
        // its right edge. Both baselines sit one text height plus 5 dp below the plot.
        canvas.drawText(startStr, left, top + chartHeight + timeTextHeight + ScreenUtil.dp2px(5f), mPaint);
        String endStr = dataMode.getEndTime();

        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(endStr, left + chartWidth, top + chartHeight + timeTextHeight + ScreenUtil.dp2px(5f),
                mPaint);


        // The curve is drawn last so it lies over the background and the guide lines.
        drawHrLine(canvas, dataMode.getItems());
    }


    // Draws the heart rate curve, splitting each segment where it crosses a zone threshold
    // so every part is drawn in the color of its zone.
    private void drawHrLine(Canvas canvas, List<TimeLineHeartRateItem> items) {

        hrPaint.setStrokeWidth(4f);
        hrPaint.setTextAlign(Paint.Align.LEFT);


        if (items != null && items.size() > 0) {
            // The last item's time spans the full width, so item times are expected to start at 0
            // and end with the largest. A time of 0 lands on the left edge.
            chartWidthSpan = chartWidth / items.get(items.size() - 1).getHrTime();
            chartHeightSpan = (chartHeight / MAX_VALUE);

            // Bottom of the plot, where a value of 0 sits.
            float startY = top + chartHeight;
            // previous point (value, time); kept across zero values until a segment can be drawn
            float v1 = 0f;
            float v2 = 0f;

            float x1 = 0;
            float x2 = 0;
            float y1 = 0;
            float y2 = 0;

            // Each pass tries to draw the segment from the saved start point (time v2, value v1)
            // to the current item. The first item only serves as a start point for the next.
            for (int i = 0; i < items.size(); i++) {
                if (i != 0) {

                    // Start from the previous item unless a nonzero start is already held over
                    // from earlier passes.
                    if (v1 == 0) {
                        v1 = items.get(i - 1).getHrValue();
                        v2 = items.get(i - 1).getHrTime();
                    }

                    x1 = items.get(i).getHrTime();
                    y1 = items.get(i).getHrValue();

                    // A segment is drawn only when both ends are nonzero. Zero readings are
                    // skipped, and the line bridges them from the last nonzero point.
                    if (y1 != 0 && v1 != 0) {
                        // Walks the zones from bottom to top, cutting the segment at each
                        // threshold it crosses. Example with thresholds 60, 120, 180: from 100 at
                        // time 10 to 140 at time 20, zone 2 cuts at time 10 + 10 * 20 / 40 = 15
                        // and draws 10 to 15 in colors[2]. Zone 3 then draws 15 to 20 in
                        // colors[3].
                        for (int j = 1; j < valueY.length; j++) {
                            // Rising through this threshold: draw from the start up to the
                            // crossing, then move the start to the crossing so the higher zones
                            // handle the rest.
                            if (v1 <= valueY[j] && y1 >= valueY[j]) {
                                y2 = valueY[j];
                                // Equal ends only reach here when both equal the threshold, so the
                                // other branch's product is zero and the crossing is the start
                                // time.
                                if (y1 != v1) {
                                    x2 = ((y2 - v1) * ((x1 - v2))) / (y1 - v1) + v2;
                                } else {
                                    x2 = ((y2 - v1) * (x1 - v2)) + v2;
                                }

                                hrPaint.setColor(colors[j]);
                                canvas.drawLine(left + v2 * chartWidthSpan, startY - chartHeightSpan * (v1 - valueY[0]),
                                        left + x2 * chartWidthSpan, startY - chartHeightSpan * (y2 - valueY[0]), hrPaint);

                                v1 = valueY[j];
                                v2 = x2;

                            } else if (v1 > valueY[j] && y1 < valueY[j]) {
                                y2 = valueY[j];

                                if (y1 != v1) {
                                    x2 = ((v1 - y2) * ((x1 - v2))) / (v1 - y1) + v2;
                                } else {
                                    x2 = ((v1 - y2) * ((x1 - v2))) + v2;
                                }

                                hrPaint.setColor(colors[j]);
                                canvas.drawLine(left + x1 * chartWidthSpan, startY - chartHeightSpan * (y1 - valueY[0]),
                                        left + x2 * chartWidthSpan, startY - chartHeightSpan * (y2 - valueY[0]), hrPaint);

                                y1 = valueY[j];
                                x1 = x2;

                            } else if (v1 <= valueY[j] && y1 <= valueY[j] && v1 >= valueY[j - 1] && y1 >= valueY[j - 1]) {

                                x2 = x1;
                                y2 = y1;

                                hrPaint.setColor(colors[j]);

                                canvas.drawLine(left + v2 * chartWidthSpan, startY - chartHeightSpan * (v1 - valueY[0]),
                                        left + x2 * chartWidthSpan, startY - chartHeightSpan * (y2 - valueY[0]), hrPaint);

                            }
                        }

                        // Clear the start so the next pass begins from the previous item.
                        v1 = 0f;
                        v2 = 0f;

                    } else if (y1 != 0) {
                        v1 = y1;
                        v2 = x1;
                    }
                }
            }
        }
    }

    /**
     * Returns the widest of the three labels as measured with the paint's current text size.
     */
    private float getMaxValueWidth(String value1, String value2, String value3, Paint paint) {
        float width = ViewUtil.getTextRectWidth(paint, value1);
        float width2 = ViewUtil.getTextRectWidth(paint, value2);
        float width3 = ViewUtil.getTextRectWidth(paint, value3);

        if (!(width > width2)) {
            width = width2;
        }

        if (!(width > width3)) {
            width = width3;
        }

        return width;
    }

    /**
     * Thresholds go into the shared valueY array as fat burn, aerobic and limit at indices 1 to 3,
     * so they must be ascending for the zone cutting to work. Without an interval, the previous
     * thresholds remain. postInvalidate allows this to be called off the UI thread.
     */
    public void initDatas(DataMode dataMode) {
        this.dataMode = dataMode;
        if (dataMode.getInterval() != null) {
            valueY[3] = dataMode.getInterval().getLimit_threshold();
            valueY[2] = dataMode.getInterval().getAerobic_threshold();
            valueY[1] = dataMode.getInterval().getBurn_fat_threshold();
        }
        postInvalidate();
    }

    /**
     * Same as the single-argument form, but also stores the show flag and heart-rate value.
     */
    public void initDatas(DataMode dataMode, boolean isShowHr, int hr) {
        this.dataMode = dataMode;
        this.isShowHr = isShowHr;
        this.hrValue = hr;

        if (dataMode.getInterval() != null) {
            valueY[3] = dataMode.getInterval().getLimit_threshold();
            valueY[2] = dataMode.getInterval().getAerobic_threshold();
            valueY[1] = dataMode.getInterval().getBurn_fat_threshold();
        }
        postInvalidate();
    }

    /**
     * Input for one chart: the time labels under the plot, heart-rate items ordered by time, and
     * an optional threshold set.
     */
    public static class DataMode {
        private String startTime;
        private String endTime;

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

        private List<TimeLineHeartRateItem> items;
        private ProHealthHeartRate interval;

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
