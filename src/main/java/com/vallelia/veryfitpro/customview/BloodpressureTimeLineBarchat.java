/*
 * Draws a blood pressure chart in which each reading is a vertical bar: a hollow circle at the
 * diastolic value, another at the systolic value, a line joining them, and a time label below.
 * setData copies and reverses the readings and requests a redraw. onDraw then reloads the two
 * alert thresholds from SPUtils and derives the plot area from the view size minus the dp margins.
 * It paints the background, the x labels with points, the dashed threshold lines and the y axis,
 * in that order. The y scale is fixed from MIN_VALUE to MAX_VALUE, xPaint is shared by several
 * drawing steps, and the static SimpleDateFormat fields are shared by every instance.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 血压精确到分钟级别
 */

public class BloodpressureTimeLineBarchat extends View {
    private int viewWidth;
    private int viewHeight;
    public int exelColor = 0x3bffffff;
    private Paint exelPaint;
    private Paint xPaint, yPaint, hrPaint;
    private Paint touchPaint;
    /**
     * Margins in dp around the plot area, passed through ScreenUtil.dp2px or dip2px for the axis,
     * background, dash and point positions.
     */
    private int left = 30;
    private int top = 30;
    private int right = 20;
    private int bottom = 30;
    /**
     * Default diastolic and systolic alert values; onDraw overwrites them from SPUtils whenever
     * the stored systolic value is non-zero, and the new values persist for later draws.
     */
    private float MIN_BLOOD_ALERT = 90;
    private float MAX_BLOOD_ALERT = 150;
    /**
     * Fixed bounds of the y axis: a value v maps to viewHeight - (v - MIN_VALUE) * chartHeight /
     * (MAX_VALUE - MIN_VALUE) - bottom margin, so 0 lands on the x axis and 280 on the top margin.
     */
    private float MIN_VALUE = 0;
    private float MAX_VALUE = 280;
    /**
     * Four y values rebuilt on each draw: the axis bounds at both ends and the two alert
     * thresholds between them; only the middle two get labelled dashed lines.
     */
    private float[] scaleY;
    private int chartWidth;
    private int chartHeight;

    /**
     * Private copy of the readings in reverse of the order given to setData; index 0 is drawn in
     * the leftmost slot.
     */
    private List<BloodDataBean> list = new ArrayList<>();
    private String[] xLabels = new String[]{"11:00:56", "12:00:56", "13:00:56", "14:00:56", "15:00:56", "16:00:56", "17:00:56"};
    private float time_textsize = 22f;
    private float textSize = getResources().getDimension(R.dimen.y20);


    public BloodpressureTimeLineBarchat(Context context, AttributeSet attrs) {
        super(context, attrs);
        time_textsize = getResources().getDimension(R.dimen.y10);
        initPaint();
    }


    public int textlineColor = Color.WHITE;

    private void initPaint() {
        exelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        yPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hrPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    /***
     * 绘制画布
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // When the stored systolic value is 0, which is also the default asked for here, the
        // current thresholds are kept; otherwise both are reloaded from their keys.
        if ((int) SPUtils.get("SHRINK_BLOODPRESSURE", 0) != 0) {
            MIN_BLOOD_ALERT = (int) SPUtils.get("DIASTOLIC_BLOODPRESSURE", 0);
            MAX_BLOOD_ALERT = (int) SPUtils.get("SHRINK_BLOODPRESSURE", 0);

        }
        //y轴刻度值的数组
        scaleY = new float[]{MIN_VALUE, MIN_BLOOD_ALERT, MAX_BLOOD_ALERT, MAX_VALUE};
        //图表区域的宽和高
        chartWidth = viewWidth - ScreenUtil.dp2px(right) - ScreenUtil.dp2px(left);
        chartHeight = viewHeight - ScreenUtil.dp2px(bottom) - ScreenUtil.dp2px(top);
        //绘制背景
        drawExelBackground(canvas);
        //绘制x轴
        drawX(canvas);
        //绘制线并填充其中的值
        drawValueAndDottedLine(canvas);
        //绘制y轴
        drawY(canvas);
    }

    private void drawY(Canvas canvas) {
        yPaint.setStrokeWidth(1);
        yPaint.setColor(textlineColor);
        //画y轴
        canvas.drawLine(ScreenUtil.dp2px(left), ScreenUtil.dp2px(top), ScreenUtil.dp2px(left), viewHeight - ScreenUtil.dp2px(bottom), yPaint);
    }

    private void drawX(Canvas canvas) {
        xPaint.setColor(textlineColor);
        xPaint.setTextSize(time_textsize);
        // Pixels per unit of the y scale; for example, a chartHeight of 560 px gives 560 / 280 = 2
        // px per unit.
        float heightPerValue = (chartHeight / (MAX_VALUE - MIN_VALUE));
        // With no readings the method returns before drawing the x axis line, so an empty chart
        // shows only the background, threshold lines and y axis.
        if (list == null || list.size() == 0) {
            return;
        }
        // At least 7 slots are laid out, so fewer than 7 readings keep the spacing of 7 and leave
        // empty slots on the right; more readings make the slots narrower.
        int xisCount = list.size() < 7 ? 7 : list.size();
        // Integer slot width; chartWidth already excludes the right margin, which is subtracted
        // once more here, e.g. 600 px - 40 px = 560 / 7 = 80 px per slot.
        int averageXWidth = (chartWidth - ScreenUtil.dp2px(right)) / xisCount;
        // drawValueAndDottedLine switches xPaint to centred text at another size, so size and
        // alignment are reset on every draw; each label starts at its slot's left edge.
        xPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < xisCount; i++) {
            if (i < list.size()) {
                // The label format follows the system 24-hour setting: HH:mm in 24-hour mode,
                // hh:mm otherwise.
                if (TimeUtil.is24Hour(null)) {
                    String text24Time = simpleDateFormat.format(list.get(i).time);
                    //绘制血压横坐标，点数较多时只绘制首、中、尾
                    if (xisCount > 15) {
                        // With more than 15 readings only the first, middle and last labels are
                        // drawn, e.g. 21 readings label slots 0, 10 and 20; points are still drawn
                        // for all of them.
                        if (i == 0 || i == xisCount / 2 || i == xisCount - 1) {
                            canvas.drawText(text24Time, ScreenUtil.dp2px(left) + i * averageXWidth, viewHeight - ScreenUtil.dp2px(bottom) / 2, xPaint);
                        }
                    } else {
                        canvas.drawText(text24Time, ScreenUtil.dp2px(left) + i * averageXWidth, viewHeight - ScreenUtil.dp2px(bottom) / 2, xPaint);
                    }
                    String key = simpleDateFormat.format(list.get(i).time);
                    // The formatted label is passed on only so the point can be centred under it
                    // by its measured width.
                    drawBloodpoints(canvas, averageXWidth, heightPerValue, key, i);
                } else {
                    // The 12-hour branch labels every reading, however many there are.
                    String text12H = simpleDateFormat2.format(list.get(i).time);
                    //绘制血压横坐标数
                    canvas.drawText("" + text12H, ScreenUtil.dp2px(left) + i * averageXWidth, viewHeight - ScreenUtil.dp2px(bottom) / 2, xPaint);
                    String key = simpleDateFormat2.format(list.get(i).time);
                    drawBloodpoints(canvas, averageXWidth, heightPerValue, key, i);
                }
            }

        }
        //画x轴
        xPaint.setStrokeWidth(1);
        canvas.drawLine(ScreenUtil.dp2px(left), viewHeight - ScreenUtil.dp2px(bottom), viewWidth - ScreenUtil.dp2px(right), viewHeight - ScreenUtil.dp2px(bottom), xPaint);
    }

    Paint bloodPaint = new Paint();
    Paint linePaint = new Paint();

    /**
     * 绘制血压点
     *
     * @param canvas
     * @param averageXWidth 圆点之间的宽度
     * @param heightPerValue y轴中每一个数值得大小
     * @param key
     * @param i             圆点的序号
     */
    public void drawBloodpoints(Canvas canvas, int averageXWidth, float heightPerValue, String key, int i) {
        bloodPaint.setStyle(Paint.Style.STROKE);//空心
        bloodPaint.setStrokeWidth(2);
        bloodPaint.setColor(Color.WHITE);
        // Uses the same value-to-pixel mapping as the y scale, e.g. viewHeight 700, a 60 px bottom
        // margin and 2 px per unit put diastolic 80 at 700 - 160 - 60 = 480.
        float diastolicY = (viewHeight - (list.get(i).diastolic - MIN_VALUE) * heightPerValue - ScreenUtil.dp2px(bottom));
        // The x centre is the slot's left edge plus half the label width, which centres the marks
        // under the left-aligned label; the width uses xPaint's text size as set in drawX before
        // this call.
        canvas.drawCircle(ScreenUtil.dp2px(left) + averageXWidth * i + ViewUtil.getTextRectWidth(xPaint, "" + key) / 2f, diastolicY, 10f, bloodPaint);
        // The joining line is shortened by the 10 px circle radius at each end so it meets the
        // circle outlines; a higher systolic value gives a smaller y, above the diastolic circle.
        float systolicY = viewHeight - (list.get(i).systolic - MIN_VALUE) * heightPerValue - ScreenUtil.dp2px(bottom);
        //绘制两点之间的线
        canvas.drawLine(ScreenUtil.dp2px(left) + averageXWidth * i + ViewUtil.getTextRectWidth(xPaint, "" + key) / 2f, diastolicY - 10f, ScreenUtil.dp2px(left) + averageXWidth * i + ViewUtil.getTextRectWidth(xPaint, "" + key) / 2f, systolicY + 10f, bloodPaint);


        bloodPaint.setColor(Color.WHITE);

        canvas.drawCircle(ScreenUtil.dp2px(left) + averageXWidth * i + ViewUtil.getTextRectWidth(xPaint, "" + key) / 2f, systolicY, 10f, bloodPaint);
    }

    /***
     * 绘制刻度线
     * @param canvas
     */
    private void drawValueAndDottedLine(Canvas canvas) {
        xPaint.setColor(textlineColor);
        xPaint.setStrokeWidth(1);
        xPaint.setTextAlign(Paint.Align.CENTER);
        xPaint.setTextSize(textSize * 1);
        //虚线画笔
        linePaint.setColor(textlineColor);
        linePaint.setStrokeWidth(1);
        linePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setTextSize(textSize * 1);
        //设置画笔为画线
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        //每个数值对应的高度
        float valuePerHeight = (chartHeight / (MAX_VALUE - MIN_VALUE));
        //文字高度的一半，用于让刻度值与线垂直居中
        float textHeightOffset = ViewUtil.getTextRectHeight(xPaint, "" + (int) scaleY[0]) / 2f;
        // The label drawn at each threshold is shifted down by half its own text height so it sits
        // vertically centred on its line.
        int startX = ScreenUtil.dip2px(left);
        //刻度线的长度
        int length = viewWidth - startX - ScreenUtil.dip2px(right);
        // Each dash is 6 dp long and each gap is half that, e.g. 12 px dashes with 6 px gaps; size
        // caps the number of passes through the inner loop.
        int dashLength = ScreenUtil.dp2px(6);
        int size = length / dashLength;
        //绘制横线，scaleY的长度是4
        for (int i = 1; i < scaleY.length - 1; i++) {
            //左侧竖向刻度值的y轴坐标
            float y = viewHeight - (scaleY[i] - MIN_VALUE) * valuePerHeight - ScreenUtil.dp2px(bottom);
            //绘制刻度值
            canvas.drawText("" + (int) scaleY[i], left, y + textHeightOffset, xPaint);
            // tempLength tracks the end of the last segment drawn, starting after the first dash,
            // which is drawn from startX.
            float tempLength = startX + dashLength;
            // 左侧开始的一段实线
            canvas.drawLine(startX, y, startX + dashLength, y, xPaint);
            //绘制中间的线
            for (int j = 1; j <= size; j++) {
                //中间虚线段的起点x坐标
                float miniStartX = tempLength + dashLength / 2;
                // The start and end of every dash are clamped to the right margin so no segment
                // runs past the plot area.
                if (miniStartX > viewWidth - ScreenUtil.dp2px(right)) {
                    miniStartX = viewWidth - ScreenUtil.dp2px(right);
                }
                tempLength = miniStartX + dashLength;
                //绘制最后的一段线
                if (tempLength >= startX + length) {
                    // Once a dash would reach the end of the line, a final shorter segment ends at
                    // startX + length, or at the right margin if that is smaller, and the loop
                    // stops.
                    canvas.drawLine(miniStartX, y, (startX + length > viewWidth - ScreenUtil.dp2px(right)) ? viewWidth - ScreenUtil.dp2px(right) : startX + length, y, this.xPaint);
                    break;
                }
                if (tempLength > viewWidth - ScreenUtil.dp2px(right)) {
                    tempLength = viewWidth - ScreenUtil.dp2px(right);
                }
                //绘制中间段虚线
                canvas.drawLine(miniStartX, y, tempLength, y, this.xPaint);

            }
        }
    }


    /**
     * 绘制表格背景
     *
     * @param canvas
     */
    private void drawExelBackground(Canvas canvas) {
        // Drawn first, so the axes, threshold lines and points are painted over this fill.
        exelPaint.setColor(exelColor);
        canvas.drawRect(ScreenUtil.dp2px(left), ScreenUtil.dp2px(top), viewWidth - ScreenUtil.dp2px(right), viewHeight - ScreenUtil.dp2px(bottom), exelPaint);
    }


    /**
     * Static, so every chart instance shares these formatters; within this class they are used
     * only in drawX.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("hh:mm");

    /**
     * Copies the caller's readings, so later changes to the passed list do not reach the chart
     * until setData runs again; invalidate must be called on the UI thread.
     */
    public void setData(List<BloodDataBean> bloodPressureDatas) {
        list.clear();
        list.addAll(bloodPressureDatas);
        //首先让集合数据进行反转
        Collections.reverse(list);
        invalidate();//重绘画布内容
    }
}
