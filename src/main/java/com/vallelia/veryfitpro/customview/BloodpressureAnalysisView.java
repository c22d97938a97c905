/*
 * Draws a blood pressure chart with a translucent background panel, two axes, a value scale with
 * two dashed alert lines, and one column per reading. Each column has a diastolic circle, a
 * systolic circle and a line joining them. setData copies the readings, reverses them and requests
 * a redraw; onSizeChanged stores the view size. onDraw then recomputes the chart area from the dp
 * margins and draws the background, the x axis with labels and points, the scale with alert lines,
 * and finally the y axis. Values from 0 to 280 are mapped linearly onto the chart height, and the
 * two alert thresholds are read once in the constructor.
 */
package com.vallelia.veryfitpro.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.BloodDataBean;
import com.vallelia.veryfitpro.module.bloodpressure.BloodPressureDataHelper;
import com.vallelia.veryfitpro.module.bloodpressure.BloodpressureTrendAnalysisActivity;
import com.vallelia.veryfitpro.util.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BloodpressureAnalysisView extends View {

    /**
     * Owned copy of the readings; setData clears and refills it, so the caller's list is never
     * reordered.
     */
    private List<BloodDataBean> list = new ArrayList<>();
    private int viewWidth;
    private int viewHeight;
    private int chartWidth;
    private int chartHeight;
    private Paint yPaint;
    private Paint exelPaint;
    private Paint xPaint;

    /**
     * Translucent white fill for the chart panel.
     */
    private int exelColor = 0x3bffffff;
    /**
     * Margins are in dp and are converted with dp2px on every draw.
     */
    private int left = 30;
    private int top = 0;
    private int right = 20;
    private int bottom = 30;

    /**
     * The scale range mapped onto chartHeight; with MIN_VALUE at 0, a value's height is simply
     * value times the ratio.
     */
    private float MIN_VALUE = 0;
    private float MAX_VALUE = 280;

    private String MIN_BLOOD_STR;
    private String MAX_BLOOD_STR;
    /**
     * Default thresholds, always overwritten in the constructor.
     */
    private float MIN_BLOOD_ALERT = 81;
    private float MAX_BLOOD_ALERT = 140;
    private float time_textsize = 22;
    private int textlineColor = 0xFF929292;
    /**
     * Tick values; indexes 2 and 5 hold the diastolic and systolic alert values, and the first and
     * last entries are never drawn.
     */
    private float[] scaleY;

    private float textSize = getResources().getDimension(R.dimen.y20);
    private boolean isOnclick = true;

    Paint bloodPaint = new Paint();
    Paint linePaint = new Paint();
    public BloodpressureAnalysisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        time_textsize = getResources().getDimension(R.dimen.y10);
        MIN_BLOOD_STR = getResources().getString(R.string.min_cordon);
        MAX_BLOOD_STR = getResources().getString(R.string.max_cordon);
        DebugLog.d("获取收缩压值：" + ((Integer) SPUtils.get("SHRINK_BLOODPRESSURE", 0)));
        // A stored systolic value of 0 counts as unset, so both thresholds come from the helper:
        // ints[0] becomes the upper alert and ints[1] the lower.
        if ((Integer) SPUtils.get("SHRINK_BLOODPRESSURE", 0) == 0) {
            int[] ints = BloodPressureDataHelper.getShrinkAndDiastolic();
            MIN_BLOOD_ALERT = ints[1];
            MAX_BLOOD_ALERT = ints[0];
        } else {
            MIN_BLOOD_ALERT = (int) SPUtils.get("DIASTOLIC_BLOODPRESSURE", 0);
            MAX_BLOOD_ALERT = (int) SPUtils.get("SHRINK_BLOODPRESSURE", 0);
        }
        // The thresholds are placed at fixed indexes 2 and 5 whatever their size, because
        // drawValueAndDottedLine picks the dashed lines by index, not by value.
        scaleY = new float[]{MIN_VALUE, 10, MIN_BLOOD_ALERT, 70, 130, MAX_BLOOD_ALERT,190, 250, 280};
        initPaint();
    }
    public boolean isOnclick() {
        return isOnclick;
    }

    private void initPaint() {
        exelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        yPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on each draw from the size stored by onSizeChanged.
        chartWidth = viewWidth - ScreenUtil.dp2px(right) - ScreenUtil.dp2px(left);
        chartHeight = viewHeight - ScreenUtil.dp2px(bottom) - ScreenUtil.dp2px(top);
        // The order sets layering: the background goes underneath and the y axis is drawn last, on
        // top of the scale.
        drawExelBackground(canvas);
        drawX(canvas);
        drawValueAndDottedLine(canvas);
        drawY(canvas);
    }

    private void drawY(Canvas canvas) {
        yPaint.setStrokeWidth(1);
        yPaint.setColor(textlineColor);
        canvas.drawLine(ScreenUtil.dp2px(left), ScreenUtil.dp2px(top), ScreenUtil.dp2px(left), viewHeight - ScreenUtil.dp2px(bottom), yPaint);
    }

    private void drawX(Canvas canvas) {
        yPaint.setColor(textlineColor);
        canvas.drawLine(ScreenUtil.dp2px(left), viewHeight - ScreenUtil.dp2px(bottom), viewWidth - ScreenUtil.dp2px(right), viewHeight - ScreenUtil.dp2px(bottom), yPaint);
        xPaint.setColor(textlineColor);
        xPaint.setTextSize(time_textsize);
        // Pixels per unit; for example, a chartHeight of 560 gives 2, so a reading of 80 sits 160
        // px above the x axis.
        float dis = chartHeight/ (MAX_VALUE - MIN_VALUE);
        if (list == null || list.size() == 0) {
            return;
        }
        int xCount = list.size();
        // At least 7 slots, so a few readings do not spread across the full width; 3 readings on a
        // 700 px chart get 100 px slots and fill only the first three.
        if(xCount < 7){
            xCount = 7;
        }
        // Integer division, so any leftover pixels stay unused at the right.
        int distX = chartWidth / xCount;
        xPaint.setTextAlign(Paint.Align.LEFT);
        xPaint.setStrokeWidth(1);
        for (int i = 0; i < xCount; i++) {
            // Padding slots beyond the data get neither a label nor a point.
            if(i < list.size()){
                if(type == BloodpressureTrendAnalysisActivity.Type.DAY) {
                    // The 24-hour format thins out its labels, while the 12-hour branch labels
                    // every reading.
                    if (TimeUtil.is24Hour(null)) {
                        String time = simpleDateFormat2.format(list.get(i).time);
                        //x轴坐标绘制开头、中间、结尾
                        if (xCount > 15) {
                            // With more than 15 readings, only the first, middle and last are
                            // labelled; with 20, that is slots 0, 10 and 19. Points are still
                            // drawn for every reading.
                            if (i == 0 || i == (xCount / 2) || i == xCount - 1) {
                                // The label baseline sits halfway down the bottom margin.
                                canvas.drawText(time, ScreenUtil.dp2px(left) + distX * i, viewHeight - ScreenUtil.dp2px(bottom) / 2, xPaint);
                            }
                        } else {
                            canvas.drawText(time, ScreenUtil.dp2px(left) + distX * i, viewHeight - ScreenUtil.dp2px(bottom) / 2, xPaint);
                        }
                        drawBloodpoints(canvas,distX,dis,time,i);
                    }else {
                        String time = simpleDateFormat3.format(list.get(i).time);
                        canvas.drawText(time, ScreenUtil.dp2px(left) + distX * i, viewHeight - ScreenUtil.dp2px(bottom) / 2, xPaint);
                        drawBloodpoints(canvas,distX,dis,time,i);
                    }
                }else {
                    // Trend types other than DAY label each reading with its month and day.
                    String time = simpleDateFormat.format(list.get(i).time);
                    if(xCount > 15){
                        if(i == 0 || i==(xCount/2) || i==xCount-1) {
                            canvas.drawText(time, ScreenUtil.dp2px(left) + distX * i, viewHeight - ScreenUtil.dp2px(bottom)/2 , xPaint);
                        }
                    }else {
                        canvas.drawText(time, ScreenUtil.dp2px(left) + distX * i, viewHeight - ScreenUtil.dp2px(bottom)/2, xPaint);
                    }
                    drawBloodpoints(canvas,distX,dis,time,i);
                }
            }
        }
    }

    /**
     * The column x is the slot start plus half the label's text width, so the points centre over
     * the label even when the label is skipped. Both circles use the y6 radius, and the joining
     * line is shortened by that radius at each end so it stays outside the circles. The systolic
     * circle is drawn last in the darker colour.
     */
    public void drawBloodpoints(Canvas canvas,int distX,float dis,String time,int i){
        bloodPaint.setStyle(Paint.Style.STROKE);
        bloodPaint.setStrokeWidth(2);
        bloodPaint.setColor(0xFFFFC3AD);
        // For example, with viewHeight 700, a 60 px bottom margin, a ratio of 2 and a diastolic
        // value of 80, y is 700 - 160 - 60 = 480.
        float y = viewHeight - list.get(i).diastolic * dis - ScreenUtil.dp2px(bottom);
        canvas.drawCircle(ScreenUtil.dp2px(left) + distX * i + ViewUtil.getTextRectWidth(xPaint, time + "") / 2f, y ,getResources().getDimension(R.dimen.y6), bloodPaint);
        float y1 = viewHeight - list.get(i).systolic * dis - ScreenUtil.dp2px(bottom);
        canvas.drawLine(ScreenUtil.dp2px(left) + distX * i + ViewUtil.getTextRectWidth(xPaint, time + "") / 2f,y-getResources().getDimension(R.dimen.y6),
                ScreenUtil.dp2px(left) + distX * i + ViewUtil.getTextRectWidth(xPaint, time + "") / 2f,y1+getResources().getDimension(R.dimen.y6),bloodPaint);

        bloodPaint.setColor(0xFFFC5E27);
        canvas.drawCircle(ScreenUtil.dp2px(left) + distX * i + ViewUtil.getTextRectWidth(xPaint, time + "") / 2f, y1 ,getResources().getDimension(R.dimen.y6), bloodPaint);
    }
    /**
     * Set only by setData; it picks the label format in drawX.
     */
    BloodpressureTrendAnalysisActivity.Type type;
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm");
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("hh:mm a");
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");


    /**
     * 画左侧数值刻度，以及警戒线处的虚线
     *
     * @param canvas
     */
    private void drawValueAndDottedLine(Canvas canvas) {
        xPaint.setColor(textlineColor);
        xPaint.setStrokeWidth(1);
        xPaint.setTextAlign(Paint.Align.CENTER);
        xPaint.setTextSize(textSize * 1);

        linePaint.setColor(textlineColor);
        linePaint.setStrokeWidth(1);
        linePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setTextSize(textSize * 1);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));

        //数值转换比率：图表高度/（最大值-最小值）
        float dis = chartHeight/ (MAX_VALUE - MIN_VALUE);
        //获取数值的一半高度（用于坐标轴末端标注数值在直线中间）
        float valueRectHeightCent = ViewUtil.getTextRectHeight(xPaint, "" + (int) scaleY[0]) / 2f;
        //从方块图左边开始
        int x = ScreenUtil.dip2px(left);
        //横坐标长度
        int endX = viewWidth-x- ScreenUtil.dip2px(right);
        //每段虚线的长度
        int distX= ScreenUtil.dp2px(6f);
        // Number of dash periods that fit; an endX of 600 with a distX of 18 gives 33.
        int count = endX/distX;
        //i为刻度下标，首尾两个刻度不画
        for (int i = 1; i <scaleY.length-1; i++) {
            xPaint.setTextAlign(Paint.Align.CENTER);

            //y坐标的转换：视图高度-（数值-最小值）*比率-底部间隔
            float y = viewHeight - (scaleY[i] - MIN_VALUE) * dis - ScreenUtil.dp2px(bottom);
            //舒张压、收缩压警戒线画虚线
            if(i == 2|| i == 5 ){
                xPaint.setTextAlign(Paint.Align.CENTER);


                float startx;
                // The dashes are drawn by hand: each one is distX long, followed by a gap of half
                // distX. With a distX of 18, the dashes run 0–18, 27–45, 54–72 and so on from x.
                float endx =  x+distX;
                canvas.drawLine(x, y, endx, y, xPaint);
                //文字右端：虚线到达横坐标末端时取末端，否则取最后一段虚线的终点
                float textX = endx;
                for (int n = 1;n<=count;n++){
                    startx = endx + distX/2;
                    endx = startx + distX;
                    // The final dash is clipped to the axis end, and textX records where the line
                    // actually stopped.
                    if(endx>=(x+endX)){
                        textX = x + endX;
                        canvas.drawLine(startx, y, textX, y, xPaint);
                        break;
                    }
                    canvas.drawLine(startx, y, endx, y, xPaint);
                    textX = endx;
                }


                // The alert label is right-aligned to the line's end and raised by y4 above it;
                // the match is on exact value equality with the thresholds.
                if (scaleY[i] == MIN_BLOOD_ALERT) {
                    xPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(MIN_BLOOD_STR, textX, y - getResources().getDimension(R.dimen.y4), xPaint);
                } else if (scaleY[i] == MAX_BLOOD_ALERT) {
                    xPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(MAX_BLOOD_STR, textX, y - getResources().getDimension(R.dimen.y4), xPaint);
                }
            }else {
                // Ordinary ticks get their integer value centred at x equal to the raw left field
                // in pixels, and lowered by half the text height so the text centres on the tick.
                xPaint.setTextAlign(Paint.Align.CENTER);
                //绘制数值刻度
                canvas.drawText("" + (int) scaleY[i], left, y + valueRectHeightCent, xPaint);
            }

        }
    }

    /**
     * 设置血压数值，绘图
     *
     * @param list
     */
    public void setData(List<BloodDataBean> list, BloodpressureTrendAnalysisActivity.Type type) {
        // Clearing and copying keeps the reverse below from touching the caller's list.
        this.list.clear();
        this.list.addAll(list);
        this.type = type;
        // Reversed so that the input's last element is drawn in the leftmost slot.
        Collections.reverse(this.list);
        // Triggers onDraw, which rebuilds the whole chart from the list.
        invalidate();
    }

    /**
     * 画图表背景颜色
     *
     * @param canvas
     */
    private void drawExelBackground(Canvas canvas) {
        exelPaint.setColor(exelColor);
        // Covers exactly the area inside the margins; the axes are later drawn along its left and
        // bottom edges.
        canvas.drawRect(ScreenUtil.dp2px(left), ScreenUtil.dp2px(top), viewWidth - ScreenUtil.dp2px(right), viewHeight - ScreenUtil.dp2px(bottom), exelPaint);
    }
}
