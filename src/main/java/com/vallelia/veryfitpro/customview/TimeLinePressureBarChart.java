/*
 * Draws a day-long bar chart in which each ItemBean's offTime (minutes) places a thin bar along an
 * x axis labelled 0 to 24 in steps of 4, and its value sets the bar's height. initDatas derives
 * MAX_VALUE, MIDDLE_VALUE and MIN_VALUE from the data, and onSizeChanged fixes the vertical layout
 * in lineHeight. initYscale combines the two into yScale, so it runs on both paths and gives a
 * usable scale only once both have happened. onDraw then draws the y labels, the x axis with its
 * bars, and three guide lines at the derived values, all with the shared barPaint, whose stroke
 * width and alignment each step resets.
 */
package com.vallelia.veryfitpro.customview;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TimeLinePressureBarChart extends View{

    private Drawable topDrawable;//顶图 有点奇怪 目前没有用上
    /**
     * Stroke width of every bar, set in calculate to half of barWidth.
     */
    private float barWid;
    private float yAxisLength;
    /**
     * Stays 0 until MAX_VALUE is nonzero, so before initDatas every guide line and y label
     * collapses onto the baseline lineHeight[2].
     */
    private float yScale;// y轴 每px分度值
    private List<ItemBean> healthSportItems = new ArrayList<ItemBean>();

    private int[] yVelocitys ;
    private float yZero;
    private float barWidth;//每条柱子宽度

    /**
     * The left and right margins are each 1.5 times this width, so the plot spans mWidth - 3 *
     * xOffSet pixels.
     */
    private float xOffSet; // 三个数字一段长度
    private int bitmapW;
    private int bitmapH;

    private boolean isDouble;
    /**
     * initDatas replaces this with the list size, and drawX draws no more bars than this count.
     */
    private int barNum = 96;//柱子数量

    /**
     * MAX_VALUE maps to lineHeight[0]; MIDDLE_VALUE and MIN_VALUE are the other two guide-line
     * levels, derived together in initDatas.
     */
    private int MAX_VALUE;
    private int MIN_VALUE;
    private int MIDDLE_VALUE;

    private Paint dataPaint,unitPaint;
    private Paint textPaint;
    private Paint barPaint;
    private float textSize;
    private int mWidth,mHeight;

    private int barColor;
    private int textColor;

    private float topH;
    private float centerH;
    private float bottomH;

    private int tempSteps = 0;
    private float[] yHeight = new float[4];//文字 数据 底部线 标题图片(根据字体大小而定) Y坐标
    private float[] lineHeight = new float[3];// 三条横线  Y坐标
    private boolean isToday;
    private float sportToOneLineH;
    private boolean isDrawTAB;
    private float radTopPadding;
    private Bitmap sportBitmap;

    private boolean animing1 = true;
    private int anim1Progress;
    private ObjectAnimator anim1;


    private boolean animing2;
    private int anim2Progress;
    private ObjectAnimator anim2;
    private final int ANIM2PROGRESS_MAX = 30;
    private boolean animing3;
    private ObjectAnimator anim3;
    private boolean initDraw;

    private Bitmap finishBeforeBitmap;
    private Bitmap finishAfterBitmap;

    private int middleIndex;

    public TimeLinePressureBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index: text size, text colour, bar colour and top drawable, each
        // with a default when the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SportBarChart);
        textSize = typedArray.getDimension(0, 28f);
        textColor = typedArray.getColor(1, Color.WHITE);
        barColor = typedArray.getColor(2, Color.WHITE);
        topDrawable = typedArray.getDrawable(3);
        typedArray.recycle();

        // Must follow the attribute reads, because initPaint copies barColor, textColor and
        // textSize into the paints.
        initPaint();
        sportBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sport_bar_chart_top);
        finishBeforeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finish_before);
        finishAfterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finish_after);

        // radTopPadding takes the larger of the bitmap's height and width.
        radTopPadding = finishBeforeBitmap.getHeight() > finishBeforeBitmap.getWidth() ? finishBeforeBitmap.getHeight() : finishBeforeBitmap.getWidth();
    }

    private void initPaint() {
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(barColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dataPaint.setColor(textColor);
        dataPaint.setTextAlign(Paint.Align.RIGHT);
        // Right alignment makes the large number end at its x anchor, where the left-aligned
        // unitPaint text begins, so drawSportSteps can join the two at one x.
        dataPaint.setTextSize(textSize * 1.8f);

        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(textColor);
        unitPaint.setTextSize(textSize);
        unitPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        // calculate must run first, since initYscale reads lineHeight.
        calculate();
        initYscale();
    }

    private void calculate() {
        bitmapH = sportBitmap.getHeight();
        bitmapW = sportBitmap.getWidth();
        topH = bitmapH;
        bottomH = ViewUtil.getTextHeight(dataPaint);

        // Example: mHeight 600, bitmap height 60 and text height 40 give centerH 500.
        centerH = mHeight - topH - bottomH;

        // Integer division: mHeight 620 gives 20, not 20.67.
        sportToOneLineH = mHeight / 30;
        yHeight[0] = sportToOneLineH;
        yHeight[1] = topH + sportToOneLineH;
        yHeight[2] = topH + centerH;
        // The cast requires the view's context to be an Activity.
        yHeight[3] = mHeight - ScreenUtil.dp2px(3, (Activity) getContext());

        // With the example above (topH 60, centerH 500, step 20): lineHeight[0] = 100,
        // lineHeight[1] = 100 + 250 - 20 = 330 and lineHeight[2] = 520, the baseline for bars.
        lineHeight[0] = topH + sportToOneLineH + sportToOneLineH;
        lineHeight[1] = lineHeight[0] + centerH / 2 - sportToOneLineH;
        lineHeight[2] = topH + centerH - sportToOneLineH - sportToOneLineH;

        barPaint.setTextSize(textSize);
        xOffSet = ViewUtil.getTextRectWidth(barPaint, "100");
        // Splits the plot width into 96 fixed slots, independent of the data size.
        barWidth = (mWidth - xOffSet * 3) / 96f;
        barWid = barWidth * 0.5f;

        yZero = lineHeight[2] - lineHeight[0];
        yAxisLength = lineHeight[2] - lineHeight[0];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // drawY must run first: it sets stroke width 1 and text size, which drawX's axis line and
        // labels then use.
        drawCenterData(canvas);
    }

    /**
     * 没有数据  绘制没有数据文字
     * @param canvas
     */
    private void drawNoData(Canvas canvas) {
        // Changes barPaint's text size and alignment; drawY and drawX set their own values again
        // before they draw.
        barPaint.setTextSize(textSize * 1.5f);
        barPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(getResources().getString(R.string.noData), mWidth / 2, mHeight / 2, barPaint);
    }

    /**
     * 取随机值 可以换掉 用数目算出来一的最大步
     */
    private void initYvelocity() {
        yVelocitys = new int[barNum];
        Random random = new Random();
        for (int i = 0; i < yVelocitys.length ; i++) {
            // Draws until the divisor lies between 6 and 14, so each entry becomes yZero divided
            // by that number (yZero 420 and 7 give 60).
            while (yVelocitys[i] < 6) {
                yVelocitys[i] = random.nextInt(15);
            }
            yVelocitys[i] = (int) (yZero/yVelocitys[i]);
        }
    }

    /***
     * 绘制中间焦点部分
     */
    private void drawCenterData(Canvas canvas) {

        drawY(canvas);

        drawX(canvas);

        drawXLine(canvas);
    }

    /**
     * 绘制水平线
     * @param canvas
     */
    private void drawXLine(Canvas canvas) {
        // Resets the stroke width, which drawX leaves at barWid.
        barPaint.setStrokeWidth(1);

        // Each guide lies at lineHeight[2] - yScale * value; with baseline 520, top 100 and
        // MAX_VALUE 90, yScale is 4.67, so MIDDLE_VALUE 60 lands at 240 and MIN_VALUE 30 at 380.
        canvas.drawLine(xOffSet * 1.5f, lineHeight[2] - yScale*MAX_VALUE, mWidth - xOffSet * 1.5f, lineHeight[2] - yScale*MAX_VALUE, barPaint);

        canvas.drawLine(xOffSet * 1.5f, lineHeight[2] - yScale*MIDDLE_VALUE, mWidth - xOffSet * 1.5f, lineHeight[2] - yScale*MIDDLE_VALUE, barPaint);
        canvas.drawLine(xOffSet * 1.5f, lineHeight[2] - yScale*MIN_VALUE, mWidth - xOffSet * 1.5f, lineHeight[2] - yScale*MIN_VALUE, barPaint);
    }

    /**
     * 绘制x 轴
     * @param canvas
     */
    private void drawX(Canvas canvas) {
        canvas.drawLine(xOffSet * 1.5f, lineHeight[2], mWidth - xOffSet * 1.5f, lineHeight[2], barPaint);

        xWidth = mWidth - 3 * xOffSet;
        // Six intervals give seven labels, 0 to 24 hours, one every four hours.
        float intervalWidth = xWidth / 6;
        int startIndex = 0;

        float textHeight = ViewUtil.getTextHeight(barPaint);
        float numY = lineHeight[2] + textHeight;
        for ( int i = startIndex; i < 7 ; i++ ) {
            float xKey = i * intervalWidth + xOffSet * 1.5f;
            // The end labels are aligned inward so they stay within the axis span.
            if (i == 0) {
                barPaint.setTextAlign(Paint.Align.LEFT);

            } else if (i == 6) {
                barPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                barPaint.setTextAlign(Paint.Align.CENTER);
            }

            canvas.drawText("" + (i) * 4, xKey, numY, barPaint);
        }

        barPaint.setStrokeWidth(barWid);
        barPaint.setTextAlign(Paint.Align.CENTER);



        // Pixels per minute of the day, leaving 10dp spare; with xWidth 990 and 30px for 10dp,
        // minuteW is 960 / 1440 = 0.667, so offTime 720 sits 480px right of the axis start.
        float minuteW = (xWidth - ScreenUtil.dip2px(10f)) / (24 * 60f);

        for (int i = 0; i < healthSportItems.size(); i++) {
            ItemBean itemBean = healthSportItems.get(i);

            int offTime = itemBean.offTime;
        }

        // barNum may still be the default before any data is set
        for (int i = 0; i < barNum && i < healthSportItems.size(); i++) {
            float offX = healthSportItems.get(i).offTime * minuteW;

            float startX = xOffSet * 1.5f + offX;
            float startY = lineHeight[2];

            float endX = startX;
            // A stub of height barWid is drawn for every item, so entries of value 0 still show a
            // mark.
            float endY = lineHeight[2] - barWid;

            canvas.drawLine(startX, startY, endX, endY, barPaint);

            if (healthSportItems != null && healthSportItems.size() > 0 && i < healthSportItems.size()) {
                // Bar height is value * yScale, truncated to whole pixels, so the largest value
                // reaches lineHeight[0].
                canvas.drawLine(startX, startY, startX, startY - (int) (yScale * healthSportItems.get(i).value), barPaint);
            }

        }

    }

    /**
     * 绘制y轴
     * @param canvas
     */
    private void drawY(Canvas canvas) {
        barPaint.setStrokeWidth(1f);
        barPaint.setTextSize(textSize * 1.0f);
        barPaint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting this half-sum moves the baseline down and centres
        // each label vertically on its guide line.
        float baseline = (barPaint.ascent() + barPaint.descent()) / 2;

        // x = 0.75 * xOffSet centres the labels in the 1.5 * xOffSet left margin.
        canvas.drawText(MAX_VALUE + "", xOffSet * 0.75f, lineHeight[2] - yScale*MAX_VALUE - baseline, barPaint);
        canvas.drawText(MIDDLE_VALUE + "", xOffSet * 0.75f, lineHeight[2] - yScale*MIDDLE_VALUE - baseline, barPaint);
        canvas.drawText(MIN_VALUE + "", xOffSet * 0.75f, lineHeight[2] - yScale*MIN_VALUE - baseline, barPaint);
        canvas.drawText("0", xOffSet * 0.75f, lineHeight[2] - baseline, barPaint);

        // The y axis extends sportToOneLineH above the MAX_VALUE guide.
        canvas.drawLine(xOffSet * 1.5f,lineHeight[2], xOffSet * 1.5f,lineHeight[2] - yScale*MAX_VALUE - sportToOneLineH, barPaint);
    }

    private void drawSportSteps(Canvas canvas) {
        String stepsStr = tempSteps +getResources().getString(R.string.unit_step);
        StringBuffer stringBuffer = new StringBuffer("");
        String temp;
        int stepB = 0;
        // Collects the leading characters accepted by NumUtil.strIsChangeInt as the number and
        // records the first other index, from which stepUnit starts.
        for(int i = 0; i < stepsStr.length(); i++) {
            temp = stepsStr.substring(i, i+1);
            if(NumUtil.strIsChangeInt(temp)) {//是数字
                stringBuffer.append(temp);
            } else {//不是数字
                stepB = i;
                break;
            }
        }

        String step = stringBuffer.toString();
        String stepUnit = stepsStr.substring(stepB);

        float stepW = ViewUtil.getTextRectWidth(dataPaint, step);
        float uniW = ViewUtil.getTextRectWidth(unitPaint, stepUnit);
        float dataH = ViewUtil.getTextRectHeight(dataPaint, step);
        float unitH = ViewUtil.getTextRectHeight(unitPaint,stepUnit);

        float wOffset = stepW - uniW;
        float hOffset = dataH - unitH;

        // Example: stepW 200 and uniW 60 give wOffset 140, so the anchor is mWidth/2 + 70; the
        // number spans mWidth/2 - 130 to + 70 and the unit + 70 to + 130, centring the pair.
        if (wOffset > 0) {//居中 从中间向左绘制
            canvas.drawText(step,mWidth/2+wOffset/2, yHeight[3], dataPaint);
            // The unit baseline is raised by half the height difference so the smaller text sits
            // mid-height beside the number.
            canvas.drawText(stepUnit,mWidth/2+wOffset/2,yHeight[3]-hOffset/2, unitPaint);
        } else if (wOffset < 0) {//居中 从中间向右绘制
            canvas.drawText(step,mWidth/2-wOffset/2, yHeight[3], dataPaint);
            canvas.drawText(stepUnit,mWidth/2-wOffset/2,yHeight[3]-hOffset/2, unitPaint);
        } else { // 居中绘制
            canvas.drawText(step, mWidth/2, yHeight[3], dataPaint);
            canvas.drawText(stepUnit, mWidth/2, yHeight[3]-hOffset/2, unitPaint);
        }

    }

    private void drawTitle(Canvas canvas) {
        // Centres sportBitmap horizontally at the top offset yHeight[0].
        canvas.drawBitmap(sportBitmap, mWidth / 2 - bitmapW / 2, yHeight[0], textPaint);
    }


    private float xWidth;

    public void setTotalSteps(int totalStep) {
        this.tempSteps = totalStep;

        invalidate();
    }

    /**
     * 绘制底部条柱
     *
     * @param healthSportItems 数据
     */
    public void initDatas(List<ItemBean> healthSportItems, boolean isToday, boolean isAnim) {
        this.isToday = isToday;

        // A null list is replaced by an empty one so drawX can always call size().
        this.healthSportItems = healthSportItems != null ? healthSportItems : new ArrayList<ItemBean>();
        //更新Y坐标尺寸
        MAX_VALUE = 0;

        if (healthSportItems != null && healthSportItems.size() > 0) {
            for (int i = 0; i < healthSportItems.size(); i++) {
                ItemBean itemBean = healthSportItems.get(i);
                // MAX_VALUE starts at 0, so only positive values can raise it.
                if (itemBean.value > MAX_VALUE) {
                    MAX_VALUE = itemBean.value;
                }
            }
        } else {
            MAX_VALUE = 0;
        }

        if (MAX_VALUE != 0) {
            isDrawTAB = true;
            // Integer arithmetic: MAX_VALUE 100 gives guides at 66 and 33.
            MIDDLE_VALUE = MAX_VALUE * 2/3;
            MIN_VALUE = MAX_VALUE / 3;
        } else {
            isDrawTAB = true;
            // With no positive data, fixed levels keep the axis labelled and yScale nonzero.
            MAX_VALUE = 3000;
            MIDDLE_VALUE = 2000;
            MIN_VALUE = 1000;
        }

        barNum = this.healthSportItems.size();
        isDouble = barNum % 2 == 0;
        // Lower-middle index: 96 items give 47, five give 2.
        middleIndex = barNum / 2 - (isDouble ? 1 : 0);

        // Recomputes yScale for the new MAX_VALUE; if the view has no size yet, lineHeight is zero
        // and onSizeChanged recomputes it later.
        initYscale();

        initDraw = false;
        //今天数据 或者无动画 则使用无动画，直接initDraw设置为true
        if (isToday || !isAnim) {
            initDraw = true;
            animing1 = false;
            animing2 = false;
        }

        invalidate();
    }

    private void initYscale() {
        // y轴 每px分度值

        if (MAX_VALUE != 0) {
            // Example: baseline 520, top 100 and MAX_VALUE 90 give 420 / 90 = 4.67 px per unit.
            yScale = (lineHeight[2] - lineHeight[0]) / (float)MAX_VALUE;
        }
    }

    //开始动画
    public void startAnimSet() {
        setVisibility(VISIBLE);
        // Clears initDraw and redraws; the other data-dependent state is left as initDatas set it.
        initDraw = false;
        invalidate();
    }

}
