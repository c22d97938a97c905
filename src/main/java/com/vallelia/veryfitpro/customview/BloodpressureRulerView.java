/*
 * Draws a horizontally scrolling ruler in which the tick under a fixed center indicator selects an
 * integer between minData and maxData, shown above the indicator with optional unit and title
 * text. The view size feeds calulateData, which derives tick spacing, line counts and offsets.
 * onDraw then paints the ticks, the indicator with the value, and an edge-fading gradient, all in
 * scrolled content coordinates. Touches move the view's own scrollX, and onScrollChanged turns
 * each offset back into centerData and reports it to the listener. Lifting the finger posts
 * endDraw, which adds a few decaying fling steps before endScroll snaps to the nearest tick and
 * clamps to the range.
 */
package com.vallelia.veryfitpro.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.module.NormalToast;

import java.util.Calendar;

/**
 * The lint check is suppressed because onTouchEvent consumes gestures without calling
 * performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class BloodpressureRulerView extends View {

    private int maxData = 1000;//最大值
    private int minData = 0;//最小值
    private int stepData = 10;//数据间隔
    private int stepLineNum = 5;//线间隔或者说一大格分为几小格
    private int mScaleLineColor = 0xFF168AAD;//刻度线颜色
    private int mArrowLineColor = 0xFFE25832;//指示线颜色
    private int mTitleTextColor = 0xFF4B4B4B;//刻度颜色
    private int mTitleDataColor = 0xFFE25832;//刻度数值颜色

    private boolean isWeight = false;
    private String[] weightUnit = new String[]{"kg", "lbs"};
    private String currentUnit;

    private float startX; // 开始滑动的坐标
    private float pre;   // 上一次触摸的x坐标
    /**
     * Holds the scale of the most recently drawn tick; onTouchEvent also reads it to size the
     * touch band when isScroll is set.
     */
    private float lineScale; // 刻度线的占比大小 - 画布 / 刻度线
    private int spaceWidth; // 刻度线之间的间距
    private int smallStepWidth; // 小刻度 宽
    private int vHight; // view height
    private int viewHeight;
    private int viewWidth;
    private int vWidth; // view width
    private int halfScreenLines = 20;// 半个屏幕的刻度线数
    private int maxScreenLineNum;// 屏幕上最大刻度线数
    private int maxLineNum;// 刻度线总数
    /**
     * Screen x of the indicator, half the view width minus one; the tick at index scrollX /
     * smallStepWidth appears here.
     */
    private int defaultOffset;// 中心刻度的偏移量
    /**
     * Largest scroll offset, reached when the last tick sits under the indicator; getRealOffset
     * clamps to it.
     */
    private int maxOffset;// 尾部线偏移量
    private float longLineLength; //长刻度线长度
    private float textSize; //刻度字体大小
    private float padding = 15;
    private Paint paint;

    /**
     * Value under the indicator, recomputed from the scroll offset in onScrollChanged and read by
     * drawTitle.
     */
    private int centerData;
    private boolean mCurrentLineShow = true;//刻度线位置
    private String unit = "";

    private String content;
    private String unitBig = "";
    private boolean isCalculateFinish = false;

    /**
     * Last value given to setData and its scroll offset, kept so that calulateData can reapply the
     * value once the view has a size.
     */
    private int defaultRulerScrollX = 0, defaultRulerData = 0;

    private OnDataSelectedListener listener;

    private VelocityTracker velocityTracker;
    /**
     * Horizontal velocity in pixels per second measured at ACTION_UP; endDraw keeps flinging only
     * while its magnitude exceeds 5000.
     */
    protected int mVelocity;
    private boolean isScroll;
    private String title = "";
    private static final float MEDIUM_LINE_SCALE = 0.7f;//中刻度线的占比大小
    private static final float SHORT_LINE_SCALE = 0.4f;//小刻度线的占比大小
    private static final float LONG_LINE_SCALE = 1F;//长刻度线的占比大小
    private static final int LINE_WIDTH = 2; // 刻度线宽度
    private static final float LINE_SCALE_FOR_HIGHT = 0.25f;//长刻度线长度占 view 的比例

    public BloodpressureRulerView(Context context) {
        super(context);
        init();
    }

    public BloodpressureRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        /*从布局文件中获取各个参数的配置值*/
        TypedArray tpr = context.obtainStyledAttributes(attrs, R.styleable.BloodpressureRulerView);
        //刻度线颜色
        mScaleLineColor = tpr.getColor(R.styleable.BloodpressureRulerView_brvScaleLineColor, 0xFF168AAD);
        //指示线颜色
        mArrowLineColor = tpr.getColor(R.styleable.BloodpressureRulerView_brvArrowLineColor, 0xFFE25832);
        //刻度颜色
        mTitleTextColor = tpr.getColor(R.styleable.BloodpressureRulerView_brvTitleTextColor, 0xFF4B4B4B);
        //刻度数值颜色
        mTitleDataColor = tpr.getColor(R.styleable.BloodpressureRulerView_brvTitleDataColor, 0xFFE25832);
        //刻度线位置
        mCurrentLineShow = tpr.getBoolean(R.styleable.BloodpressureRulerView_brvCurrentLineShow, true);
        isScroll = tpr.getBoolean(R.styleable.BloodpressureRulerView_brvIsScrolling, false);
        // Without range attributes, the ruler runs from 150 below the current calendar year up to
        // that year.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        maxData = tpr.getInteger(R.styleable.BloodpressureRulerView_brvMaxData, currentYear);
        minData = tpr.getInteger(R.styleable.BloodpressureRulerView_brvMinData, currentYear - 150);
        stepData = tpr.getInteger(R.styleable.BloodpressureRulerView_brvStepDivisions, 10);//数据间隔
        halfScreenLines = tpr.getInteger(R.styleable.BloodpressureRulerView_brvHalfScreenLines,20);
        stepLineNum = tpr.getInt(R.styleable.BloodpressureRulerView_brvStepLineNum, 5);//线间隔

        unit = tpr.getString(R.styleable.BloodpressureRulerView_brvUnit);//单位数字
        unitBig = tpr.getString(R.styleable.BloodpressureRulerView_brvUtilBig);//单位数字
        title = tpr.getString(R.styleable.BloodpressureRulerView_brvTitle);//单位数字
        // Null strings from missing attributes become "", so the draw code's unit.equals and
        // title.equals checks get a non-null value from the layout.
        unit = getNewStr(unit);
        unitBig = getNewStr(unitBig);
        title = getNewStr(title);
        tpr.recycle();// 回收内存
        init();
    }

    private String getNewStr(String str) {
        if (str == null || str.equals("")) {
            return "";
        }
        return str;
    }


    /**
     * Reads no styled attributes, so every field keeps its declared default until initData or the
     * setters change it.
     */
    public BloodpressureRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Measures the tight ink bounds of the text at the paint's current size, not its advance
     * width, so callers must set the text size first.
     */
    public static float getTextRectWidth(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    /**
     * Full line height from font top to bottom at the current text size, used to stack the title
     * above the value.
     */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return  fm.bottom - fm.top;
    }

    public boolean isWeight() {
        return isWeight;
    }

    public void setIsWeight(boolean isWeight) {
        this.isWeight = isWeight;
    }

    public String getCurrentUnit() {
        return currentUnit;
    }

    public void setCurrentUnit(String currentUnit) {
        this.currentUnit = currentUnit;
    }

    public boolean ismCurrentLineShow() {
        return mCurrentLineShow;
    }

    public void setmCurrentLineShow(boolean mCurrentLineShow) {
        this.mCurrentLineShow = mCurrentLineShow;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d("ruler", "onSizeChanged(" + w + "," + h + "," + oldw + "," + oldh + ")");
        Log.d("ruler", "pLeft:" + getPaddingLeft() + " pRight:" + getPaddingRight() + " pBottom:" + getPaddingBottom() + " pTop:" + getPaddingTop());
        Log.d("ruler", "getWidth:" + getWidth() + " getHeight:" + getHeight());
        // The size is stored before calulateData runs because every geometry value is derived from
        // it.
        viewWidth = w;
        viewHeight = h;
        //计算刻度值
        calulateData();
    }

    /**
     * 计算刻度值
     */
    public void calulateData() {
        // Content size excludes padding; tick lengths take a quarter of the content height.
        vWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        vHight = viewHeight - getPaddingBottom() - getPaddingTop();
        longLineLength = vHight * LINE_SCALE_FOR_HIGHT;
        // One line per value step: with min 0, max 200, stepData 10 and stepLineNum 5, (200 * 10)
        // / 10 + 1 gives 201 lines.
        maxLineNum = ((maxData - minData) * (stepLineNum * 2)) / stepData + 1;
        maxScreenLineNum = halfScreenLines * 2 + 1;
        // Fits maxScreenLineNum lines of width 2 across the content width: with 1080 pixels and 41
        // lines, (1080 - 82) / 40 gives 24 by integer division, so smallStepWidth is 26.
        spaceWidth = (vWidth - maxScreenLineNum * LINE_WIDTH) / (maxScreenLineNum - 1);
        smallStepWidth = spaceWidth + LINE_WIDTH;
        defaultOffset = viewWidth / 2 - 1;
        maxOffset = (maxLineNum - 1) * smallStepWidth;
        textSize = longLineLength * 0.2f;
        // A ruler that is never laid out (gone) has no step width and stays unfinished.
        isCalculateFinish = smallStepWidth > 0;
        // centerData starts at minData, and setData then reapplies any value stored before layout,
        // scrolling to it now that smallStepWidth is known.
        centerData = minData;
        setData(defaultRulerData);
    }

    /**
     * @param unit        单位
     * @param unitBig     单位大
     * @param maxData     最大值
     * @param minData     最小值
     * @param stepData    大格数据
     * @param stepLineNum 大格分小格数目
     */
    public void initData(String unit, String unitBig, int maxData, int minData, int stepData, int stepLineNum) {
        // Replaces the range and unit strings and recomputes geometry at once; the units are
        // stored as given, without the null-to-empty conversion the attribute constructor applies.
        this.maxData = maxData;
        this.minData = minData;
        this.stepData = stepData;
        this.stepLineNum = stepLineNum;
        this.unit = unit;
        this.unitBig = unitBig;
        calulateData();
        invalidate();
    }


    /**
     * 初始化
     */
    public void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(LINE_WIDTH);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLines(canvas);
        drawTitle(canvas);
        drawShader(canvas);
    }


    /**
     * 绘制刻度线
     *
     * @param canvas
     */
    public void drawLines(Canvas canvas) {
        paint.setStrokeWidth(LINE_WIDTH);
        paint.setTextAlign(Paint.Align.CENTER);
        int x = getScrollX();
        // Lines left of the indicator by more than defaultOffset are off screen, so drawing starts
        // after them; with defaultOffset 539, step 26 and scrollX 2990, it starts at index 94.
        int firstNeedDrawLineIndex = defaultOffset > x ? 0 : (x - defaultOffset) / smallStepWidth + 1;
        int lastNeedDrawLineIndex = Math.max(firstNeedDrawLineIndex + maxScreenLineNum, maxLineNum);
        lastNeedDrawLineIndex = lastNeedDrawLineIndex >= maxLineNum ? maxLineNum : lastNeedDrawLineIndex;
        //画布平移
        canvas.save();
        // The canvas already carries the view's -scrollX shift, and this translate adds
        // defaultOffset - x, so line i lands on screen at i * smallStepWidth + defaultOffset - x.
        canvas.translate(defaultOffset - x, 0);
        lineScale = LONG_LINE_SCALE;
        for (int i = firstNeedDrawLineIndex; i < lastNeedDrawLineIndex; i++) {
            //每个刻度线的在view中的位置
            int xPosition = x + (i) * smallStepWidth;
            // Computes that same screen position by hand; lines falling inside the left or right
            // padding are painted transparent instead of skipped.
            int xPosition1 = xPosition - x + defaultOffset - x;
            if (xPosition1 < getPaddingLeft() || xPosition1 > getWidth() - getPaddingRight()) {
                paint.setColor(Color.TRANSPARENT);
            } else {
                paint.setColor(mScaleLineColor);
                paint.setTextSize(textSize * 2);
            }
            String temp = getText(i);
            // Adding minData % 10 aligns long ticks to values ending in zero: with minData 1875
            // and one value per line, index 5 is value 1880 and (5 + 5) % 10 == 0 gives a long,
            // labelled tick, while every fifth index between them gives a medium one.
            if ((i + minData % 10) % stepLineNum == 0) {
                if ((i + minData % 10) % (stepLineNum * 2) != 0) {
                    lineScale = MEDIUM_LINE_SCALE;
                } else {
                    lineScale = LONG_LINE_SCALE;
                    // For the lbs unit, the label equal to maxData is left out; every other long
                    // tick gets its value drawn just above its top.
                    if (!("lbs").equals(unit) || !String.valueOf(maxData).equals(temp)) {
                        canvas.drawText(temp, xPosition, vHight - longLineLength * 1.1f, paint);
                    }
                }

            } else {
                lineScale = SHORT_LINE_SCALE;
            }
            // The label text is parsed back to a number so that, in lbs, tick lines above 451 are
            // omitted while other units draw every line.
            Integer tempInteger = Integer.valueOf(temp);
            if ("lbs".equals(unit) && tempInteger > 451) {
                //最大值 只画字不画线
            } else {
                canvas.drawLine(xPosition, vHight, xPosition, vHight - (longLineLength * lineScale), paint);
            }

        }
        canvas.restore();
    }

    /**
     * 中间数值
     *
     * @param canvas
     */
    private void drawTitle(Canvas canvas) {
        // Center of the view in scrolled content coordinates, so the indicator stays fixed on
        // screen while the content moves.
        int currentScrollX = getWidth() / 2 - 1 + getScrollX();
        // The indicator is as tall as a long tick and ends in a circle just below the tick
        // baseline.
        int startY = (int) (vHight - longLineLength * LONG_LINE_SCALE);
        paint.setColor(mArrowLineColor);
        paint.setStrokeWidth(5);
        canvas.drawLine(currentScrollX, vHight, currentScrollX, startY, paint);
        //Title Circle
        canvas.drawCircle(currentScrollX, vHight + (longLineLength * 0.1f), longLineLength * 0.1f, paint);
        paint.setStrokeWidth(1);
        paint.setColor(mTitleTextColor);
        //计算数字定位
        int baselineY = (int) (startY - longLineLength * LONG_LINE_SCALE);
        if (mCurrentLineShow) {
            Log.i("BloodpressureRulerView", mCurrentLineShow + "走外层");
            // Chooses a layout by which of unit and unitBig are set: exactly one, neither, or
            // both.
            if (unit.equals("") || unitBig.equals("")) {
                if (!unit.equals("") && unitBig.equals("") || unit.equals("") && !unitBig.equals("")) {
                    if (!unit.equals("")) {
                        content = unit;
                    } else {
                        content = unitBig;
                    }
                    paint.setTextSize(textSize*2);
                    // Widths are measured at the sizes used for drawing: units at twice textSize,
                    // the number and slash at 2.8 times.
                    float curUnitWidth = getTextRectWidth(paint, content);

                    paint.setTextSize(textSize*2.8f);
                    content = centerData + "";
                    float curDisWidth = getTextRectWidth(paint, content);

                    float redLineWidth = getTextRectWidth(paint, "/");
                    paint.setTextSize(textSize*2);
                    paint.setColor(0xFF20AFD8);
                    // With total width T = unit + number + slash, and centered alignment inherited
                    // from drawLines, the unit's right edge is placed at center + T/2, the slash
                    // just left of it and the number starting at center - T/2, so the group reads
                    // number, slash, unit centered on the indicator.
                    canvas.drawText(unit.equals("") ? unitBig : unit, currentScrollX + (curUnitWidth + curDisWidth + redLineWidth) / 2 - curUnitWidth / 2, baselineY, paint);
                    paint.setTextSize(textSize*2.8f);
                    paint.setColor(0xFF9A9A9A);
                    canvas.drawText("/", currentScrollX + (curUnitWidth + curDisWidth + redLineWidth) / 2 - redLineWidth / 2 - curUnitWidth, baselineY, paint);
                    paint.setColor(mTitleDataColor);
                    canvas.drawText(centerData + "", currentScrollX - (curUnitWidth + curDisWidth + redLineWidth) / 2 + curDisWidth / 2, baselineY, paint);
                    Log.i("BloodpressureRulerView", title + "...2.1");
                    if (!title.equals("")) {
                        // The title is stacked one text line above the value.
                        int baselineY1 = (int) (baselineY - getTextHeight(paint));
                        paint.setColor(mTitleTextColor);
                        paint.setTextSize(textSize * 2);
                        content = title;
                        Log.i("BloodpressureRulerView", title + "...2.2");
                        canvas.drawText(content, currentScrollX, baselineY1, paint);
                    }
                } else {
                    Log.i("BloodpressureRulerView", title + "...2.3");
                    paint.setTextSize(textSize * 2.8f);
                    content = centerData + "";
                    canvas.drawText(content, currentScrollX, baselineY, paint);
                    if (!title.equals("")) {
                        int baselineY1 = (int) (baselineY - getTextHeight(paint));
                        paint.setTextSize(textSize * 2);
                        content = title;
                        canvas.drawText(content, currentScrollX, baselineY1, paint);

                    }

                }
            } else {


                // With both units set, the value is split by stepData into a whole part and a
                // remainder, each zero-padded to two digits; with stepData 10, 65 shows as 06
                // unitBig 05 unit.
                int integer = centerData / stepData;
                int decimals = centerData % stepData;
                float padding1 = longLineLength * 0.1f;
                content = integer + unitBig + decimals + unit;
                NormalToast.testDataToast(getContext(), "测试数据：" + content, 1);

                paint.setTextSize(textSize * 2.8f);
                String temp = String.format("%02d", integer);
                String decimalsText = String.format("%02d", decimals);

                paint.setColor(mTitleDataColor);
                paint.setTextSize(textSize * 2.8f);
                float numWidth = getTextRectWidth(paint, temp);
                float centerWidth = getTextRectWidth(paint, decimalsText);

                paint.setTextSize(textSize * 2);
                float unitBigWidth = getTextRectWidth(paint, unitBig);
                float unitWidth = getTextRectWidth(paint, unit);
                // Half the total width of the four pieces and their three gaps; left-aligned
                // drawing starts at center - left so the group is centered.
                float left = (numWidth + padding1 + unitBigWidth + padding1 + centerWidth + padding1 + unitWidth) / 2f;
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTextSize(textSize * 2.8f);
                paint.setColor(mTitleDataColor);
                /*
                 * 文字竖直居中： Y = centerY + (textBottom - textTop)/2f - textBottom
                 */
                baselineY = (int) (baselineY - (paint.descent() + paint.ascent()) / 2f);
                canvas.drawText(temp, currentScrollX - left, baselineY, paint);
                canvas.drawText(decimalsText, currentScrollX - left + numWidth + padding1 + unitBigWidth + padding1, baselineY, paint);

                paint.setTextSize(textSize * 2);
                paint.setColor(mTitleTextColor);
                canvas.drawText(unitBig, currentScrollX - left + numWidth + padding1, baselineY, paint);
                canvas.drawText(unit, currentScrollX - left + numWidth + padding1 + unitBigWidth + padding1 + centerWidth + padding1, baselineY, paint);
                Log.i("BloodpressureRulerView", title + "...1");
                if (!title.equals("")) {
                    paint.setTextAlign(Paint.Align.CENTER);
                    // The title goes 1.3 line heights above the centered value, drawn centered on
                    // the indicator.
                    int baselineY1 = (int) (baselineY - getTextHeight(paint)*1.3f);
                    paint.setTextSize(textSize * 2);
                    paint.setColor(mTitleTextColor);
                    content = title;
                    Log.i("BloodpressureRulerView", title + "...1.2");
                    canvas.drawText(content, currentScrollX, baselineY1, paint);
                }

            }

        } else {
            Log.i("BloodpressureRulerView", mCurrentLineShow + "走里层");
            if (unit.equals("") || unitBig.equals("")) {
                if (!unit.equals("") && unitBig.equals("") || unit.equals("") && !unitBig.equals("")) {
                    paint.setTextSize(textSize * 2.8f);
                    paint.setColor(mTitleDataColor);
                    paint.setTextAlign(Paint.Align.CENTER);
                    // In lbs, the displayed value is capped at 451, and the cap is written back
                    // into centerData itself.
                    if (unit.equals("lbs") && centerData > 451) {
                        centerData = 451;
                    }
                    content = centerData + "";
                    canvas.drawText(content, currentScrollX, baselineY, paint);
                    float disWidth = getTextRectWidth(paint, content);
                    if (!unit.equals("")) {
                        // kg and lbs labels come from the units string array at index 0 and 1; any
                        // other unit string is drawn as given.
                        String[] tempUnit = getResources().getStringArray(R.array.units);
                        if (unit.equals("kg")) {
                            content = tempUnit[0];
                        } else if (unit.equals("lbs")) {
                            content = tempUnit[1];
                        } else {
                            content = unit;
                        }

                    } else {
                        content = unitBig;
                    }
                    paint.setTextAlign(Paint.Align.LEFT);
                    paint.setTextSize(textSize * 2);
                    paint.setColor(mTitleTextColor);
                    // The unit starts a fixed 15 pixels right of the centered number, and the
                    // title ends 15 pixels left of it.
                    canvas.drawText(content, currentScrollX + (disWidth / 2) + padding, baselineY, paint);
                    if (!title.equals("")) {
                        content = title;
                        paint.setTextSize(textSize * 2);
                        paint.setTextAlign(Paint.Align.RIGHT);
                        paint.setColor(mTitleTextColor);
                        canvas.drawText(content, currentScrollX - (disWidth / 2) - padding, baselineY, paint);
                    }
                } else {
                    // With no units, the number starts at the indicator and the title ends there,
                    // so they sit on either side of it.
                    paint.setTextSize(textSize * 2.8f);
                    paint.setColor(mTitleDataColor);
                    content = centerData + "";
                    paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(content, currentScrollX, baselineY, paint);
                    float disWidth = getTextRectWidth(paint, content);
                    if (!title.equals("")) {
                        content = title;
                        paint.setTextSize(textSize * 2);
                        paint.setColor(mTitleTextColor);
                        paint.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText(content, currentScrollX, baselineY, paint);
                    }

                }
            } else {

                // Same split layout as the first branch, but without vertical centering; all
                // pieces keep the title text color set above, and the title is right-aligned just
                // left of the group.
                int integer = centerData / stepData;
                int decimals = centerData % stepData;
                float padding1 = longLineLength * 0.1f;
                content = integer + unitBig + decimals + unit;
                NormalToast.testDataToast(getContext(), "测试数据：" + content, 1);

                paint.setTextSize(textSize * 2.8f);
                String temp = String.format("%02d", integer);
                String decimalsText = String.format("%02d", decimals);

                paint.setTextSize(textSize * 2.8f);
                float numWidth = getTextRectWidth(paint, temp);
                float centerWidth = getTextRectWidth(paint, decimalsText);

                paint.setTextSize(textSize * 2);
                float unitBigWidth = getTextRectWidth(paint, unitBig);
                float unitWidth = getTextRectWidth(paint, unit);
                float left = (numWidth + padding1 + unitBigWidth + padding1 + centerWidth + padding1 + unitWidth) / 2f;
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTextSize(textSize * 2.8f);
                canvas.drawText(temp, currentScrollX - left, baselineY, paint);
                canvas.drawText(decimalsText, currentScrollX - left + numWidth + padding1 + unitBigWidth + padding1, baselineY, paint);

                paint.setTextSize(textSize * 2);
                canvas.drawText(unitBig, currentScrollX - left + numWidth + padding1, baselineY, paint);
                canvas.drawText(unit, currentScrollX - left + numWidth + padding1 + unitBigWidth + padding1 + centerWidth + padding1, baselineY, paint);
                if (!title.equals("")) {
                    content = title;
                    paint.setTextSize(textSize * 2);
                    paint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(content, currentScrollX - left - padding, baselineY, paint);
                }
            }
        }
    }

    /**
     * 设置初始数值
     *
     * @param startValue
     */
    public void setData(int startValue) {
        defaultRulerData = startValue;
        // centerData is floored at minData; when scrollTo does move the view, onScrollChanged
        // recomputes it from the offset.
        centerData = Math.max(startValue, minData);
        int min = (defaultRulerData - minData) < 0 ? 0 : defaultRulerData - minData;
        int stepDataNum = stepData / (stepLineNum * 2);
        int line = min / stepDataNum;
        defaultRulerScrollX = line * smallStepWidth;
        // Before layout only the value is stored; after layout the ruler scrolls to it and posts
        // endDraw, which snaps through endScroll unless a fast fling is pending.
        if (isCalculateFinish) {
            scrollTo(defaultRulerScrollX, 0);
            postDelayed(endDraw, 50l);
        }
        invalidate();
    }

    public void setOffset(int startValue) {
        // Takes a line index rather than a value: index 115 with minData 1875 and one value per
        // line records 1990 and scrolls to 115 * smallStepWidth.
        defaultRulerData = minData + startValue * (stepData / (stepLineNum * 2));
        if (isCalculateFinish) {
            defaultRulerScrollX = startValue * smallStepWidth;
            scrollTo(defaultRulerScrollX, 0);
        }
    }

    public int getCenterData() {
        return centerData;
    }

    /**
     * 提供渐变效果
     *
     * @param canvas
     */
    private void drawShader(Canvas canvas) {
        int off = this.computeHorizontalScrollOffset();
        int leftPadding = getPaddingLeft();
        int rightPadding = getPaddingRight();
        int[] colors = new int[]{0xffffffff, 0x4BFFFFFF, 0x00ffffff, 0x4BFFFFFF, 0xffffffff};
        float[] transLateScales = new float[]{0F, 0.3f, 0.5f, 0.7f, 1f};
        // Gradient runs opaque white at both edges to transparent at the middle, fading ticks
        // toward the sides of the view.
        LinearGradient shader = new LinearGradient(leftPadding / 2 + off, 0, off + vWidth + rightPadding / 2 + leftPadding, 0, colors, transLateScales, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // Covers only the tick band, from 1.5 long-tick lengths above the baseline down to it,
        // across the visible width at the current scroll offset.
        canvas.drawRect(off, vHight - longLineLength * 1.5f, off + this.getWidth(), vHight, paint);
        paint.setShader(null);
    }

    /**
     * 滑动监听
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Clamps the offset to the ruler's length before converting, so overscroll while dragging
        // reports minData or the last value.
        centerData = getDataByOffsetX(getRealOffset(getScrollX()));
        if (listener != null) {
            listener.OnDataSelected(centerData);
        }
    }

    public int getDataByOffsetX(int scrollX) {
        return (scrollX / smallStepWidth) * (stepData / (stepLineNum * 2)) + minData;
    }

    /**
     * 返回真实的offset。一个有效数据对应一个offset。
     */
    public int getRealOffset(int x) {
        return Math.min(maxOffset, Math.max(0, x));
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels any pending fling or snap from the previous gesture.
                removeCallbacks(endDraw);
                initOrResetVelocityTracker(event);

                // Stops parent containers from taking the horizontal drag as their own scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                startX = event.getRawX();
                pre = startX;
                // Resets the fling counter so endDraw can run its full number of steps after this
                // gesture.
                drawCount = 1;
                if (isScroll) {
                    // With isScroll set, only touches inside the tick band start a drag; returning
                    // false declines the whole gesture.
                    if (event.getY() > (vHight - longLineLength * lineScale) && event.getY() < vHight) {
                    } else {
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                getParent().requestDisallowInterceptTouchEvent(true);
                // Raw screen coordinates are used so the view's own scrolling does not change the
                // finger delta; moving the finger right lowers scrollX, and no clamping happens
                // until endScroll.
                scrollBy((int) (pre - event.getRawX()), 0);
                pre = event.getRawX();
                break;
            case MotionEvent.ACTION_CANCEL:
                endScroll();
                break;

            case MotionEvent.ACTION_UP:
                velocityTracker.addMovement(event);
                // Velocity is taken in pixels per second, capped at the system maximum fling
                // velocity.
                velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity());
                mVelocity = (int) velocityTracker.getXVelocity();
                // The 50 ms delay lets endDraw read the stored velocity and either fling or snap.
                postDelayed(endDraw, 50l);
                break;
        }


        return true;
    }

    /**
     * 初始化或重置速度追踪器
     *
     * @param event
     */
    public void initOrResetVelocityTracker(MotionEvent event) {
        // A new tracker records the down event; an existing one is only cleared.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(event);
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * 释放速度追踪器
     */
    public void releaseVelocityTracker() {
        if (null != velocityTracker) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    protected int drawCount;
    private Runnable endDraw = new Runnable() {
        private int MAX_REDRAW_COUNT = 8;

        @Override
        public void run() {
            // Each step moves a distance that shrinks with the remaining count: at 8000 px/s the
            // steps are 375, 325, 275 and on down to 75, about 1575 pixels in all, after which
            // endScroll snaps.
            if (drawCount < MAX_REDRAW_COUNT && Math.abs(mVelocity) > 5000) {
                int redrawCount = MAX_REDRAW_COUNT - drawCount;
                //惯性滑动，每段的距离随剩余次数递减
                int i = (int) (-mVelocity * 0.05D / MAX_REDRAW_COUNT * (redrawCount + 0.5));
                scrollBy(i, 0);
                drawCount++;
                // Delays grow with each step, 40 ms after the first and up to 100 ms, so the fling
                // slows down.
                postDelayed(endDraw, 20 + drawCount * 10);
            } else {
                endScroll();
            }
        }
    };

    /**
     * 滑动结束时对齐到最近的刻度
     */
    public void endScroll() {

        int currentScrollX = getScrollX();// 滑动的距离
        // 目标移动距离
        int targetScrollX = (currentScrollX % smallStepWidth) > (smallStepWidth * 0.5f) ? currentScrollX + (smallStepWidth - (currentScrollX % smallStepWidth))
                : currentScrollX - (currentScrollX % smallStepWidth);

        // Line count times step gives the last tick's offset; in lbs the limit stops four ticks
        // earlier.
        int bei = "lbs".equals(unit) ? 4 : 0;
        int i1 = (maxData - minData) * stepLineNum * 2 / stepData;
        int cha = bei * smallStepWidth;
        int max = i1 * smallStepWidth-cha;
        // Negative offsets from dragging past the start are pulled back to 0.
        if (targetScrollX < 0) {
            targetScrollX = 0;
        } else if (targetScrollX >= max) {
            targetScrollX = max;
        }
        scrollTo(targetScrollX, 0);
        releaseVelocityTracker();
        // Releases the parent's lock so enclosing scroll containers can intercept touches again.
        getParent().requestDisallowInterceptTouchEvent(false);
    }

    public String getText(int index) {
        // Line value is minData plus index times the value per line; with both units set, only the
        // whole part after dividing by stepData is shown, so value 65 with stepData 10 labels as
        // 6.
        if (unitBig.equals("") || unit.equals("")) {
            return ((minData + (index * (stepData / (stepLineNum * 2)))) + "");
        } else {
            return ((minData + (index * (stepData / (stepLineNum * 2)))) / stepData + "");
        }
    }

    public interface OnDataSelectedListener {
        /**
         * 选中的数据
         *
         * @param selectData
         */
        void OnDataSelected(int selectData);
    }

    public void setListener(OnDataSelectedListener listener) {
        this.listener = listener;
    }
}
