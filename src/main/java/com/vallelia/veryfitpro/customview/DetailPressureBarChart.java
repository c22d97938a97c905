/*
 * Draws a bar chart of pressure readings: each HealthPressureItem becomes a vertical bar placed
 * along the x axis by its offset and colored by its value band, over three grid lines and y labels
 * scaled to the largest value. onSizeChanged runs calculate to lay out bands and margins from the
 * view size, then initYscale converts value units to pixels. initDatas sets the items, scale
 * values and x labels and redraws. onDraw calls drawY, drawX and drawXLine in that order, since
 * each step sets paint color and stroke that the next one relies on or must undo. Staged intro
 * animations are driven by ObjectAnimators through setters named after their animated properties.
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
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.veryfitpro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DetailPressureBarChart extends View {

    /**
     * Top of the value scale: initDatas sets it to the largest item value, or to 100 when no value
     * is above zero. MIDDLE_VALUE and MIN_VALUE are two-thirds and one-third of it in integer
     * math, so a maximum of 90 gives 60 and 30.
     */
    private int MAX_VALUE;
    private int MIDDLE_VALUE;
    private int MIN_VALUE;
    private final int ANIM2PROGRESS_MAX = 30;
    private boolean initDraw;
    private int tempSteps = 0;

    private int mHeight;
    private int mWidth;

    /**
     * Vertical positions: [0] top of the title bitmap, [1] top of the plot band, [2] bottom of the
     * center band, [3] baseline of the step text, 3 dp above the bottom edge.
     */
    private float[] yHeight = new float[4];
    /**
     * [0] is where MAX_VALUE lands, [1] lies roughly midway, and [2] is the baseline the bars
     * stand on.
     */
    private float[] lineHeight = new float[3];

    private float yAxisLength;
    /**
     * Pixels per value unit. It stays 0 until both a size and a nonzero MAX_VALUE are known, so
     * bars drawn earlier have no height.
     */
    private float yScale;
    private float xWidth;

    private List<HealthPressureItem> healthSportItems = new ArrayList<>();


    private Bitmap sportBitmap;
    private Bitmap finishBeforeBitmap;
    private Bitmap finishAfterBitmap;
    private float radTopPadding;
    private Drawable topDrawable;

    private int bitmapW;
    private int bitmapH;
    private float xOffSet;
    private float topH;
    private float centerH;
    private float bottomH;
    private float sportToOneLineH;
    private float barWid;
    private float barWidth;
    private Paint barPaint;
    private Paint textPaint;
    private Paint dataPaint;
    private Paint unitPaint;
    /**
     * Per-bar drop speeds for the second intro animation, built lazily by initYvelocity.
     */
    private int[] yVelocitys;
    private float yZero;
    /**
     * Bar count: 96 until initDatas sets it to the item count, which is also how many items drawX
     * reads.
     */
    private int barNum = 96;
    private boolean animing1 = true;
    private boolean animing2;
    private boolean animing3;
    /**
     * Bar the intro animations spread outward from.
     */
    private int middleIndex;
    private boolean isDouble;
    private boolean isDay = false;
    private float textSize;
    private int textColor;
    private ObjectAnimator anim1;
    private ObjectAnimator anim2;
    private ObjectAnimator anim3;
    private int anim1Progress;
    private boolean isToday;
    private boolean isDrawTAB;
    private int anim2Progress;
    private int barColor;

    private List<String> xLables = new ArrayList<>();

    public DetailPressureBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index 0 to 3. initPaint must run after this so the paints pick up
        // the colors and text size read here.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SportBarChart);
        textSize = a.getDimension(0, 28);
        textColor = a.getColor(1, Color.WHITE);
        barColor = a.getColor(2, Color.WHITE);
        topDrawable = a.getDrawable(3);
        a.recycle();
        initPaint();
        sportBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sport_bar_chart_top);

        finishBeforeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finish_before);
        finishAfterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finish_after);

        // radTopPadding takes the larger side of the finish_before bitmap.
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
        dataPaint.setTextSize(textSize * 1.8F);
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
        calculate();
        initYscale();
    }


    /**
     * Splits the height into a top band as tall as the top bitmap, a bottom band one line of
     * dataPaint text tall, and the center band between them. sportToOneLineH uses integer
     * division, so a 600 px view gives 20 px.
     */
    private void calculate() {
        bitmapH = sportBitmap.getHeight();
        bitmapW = sportBitmap.getWidth();
        topH = bitmapH;
        bottomH = ViewUtil.getTextHeight(dataPaint);
        centerH = mHeight - topH - bottomH;
        sportToOneLineH = mHeight / 30;
        yHeight[0] = sportToOneLineH;
        yHeight[1] = topH + sportToOneLineH;
        yHeight[2] = topH + centerH;
        yHeight[3] = mHeight - ScreenUtil.dp2px(3, (Activity) getContext());

        // With topH 60, centerH 480 and a 20 px inset: lineHeight[0] is 100, lineHeight[2] is 500,
        // and the axis is 400 px long.
        lineHeight[0] = topH + sportToOneLineH + sportToOneLineH;
        lineHeight[1] = lineHeight[0] + centerH / 2 - sportToOneLineH;
        lineHeight[2] = topH + (centerH - sportToOneLineH)- sportToOneLineH;


        // The text size is set before measuring "100", so the left margin fits a three-digit
        // label. 1.5 times xOffSet is inset on each side, and the rest is split into 96 slots with
        // bars half a slot wide.
        barPaint.setTextSize(textSize);
        xOffSet = ViewUtil.getTextRectWidth(barPaint, "100");
        barWidth = (mWidth - xOffSet * 3) / 96;
        barWid = barWidth * 0.5f;

        yZero = lineHeight[2] - lineHeight[0];
        yAxisLength = lineHeight[2] - lineHeight[0];

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCenterData(canvas);
    }

    private void drawNoData(Canvas canvas) {
        barPaint.setTextSize(textSize * 1.5F);
        barPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(getResources().getString(R.string.noData), mWidth / 2, mHeight / 2, barPaint);
    }

    /**
     * Bars within anim2Progress of middleIndex fall from the top line toward the baseline, each at
     * its own speed, and bars outside that range stay as stubs on the top line.
     */
    private void drawAnim2(Canvas canvas) {
        if(yVelocitys == null){
            initYvelocity();
        }
        int left = middleIndex - anim2Progress;
        int right = middleIndex + anim2Progress;
        left = Math.max(0, left);
        right = Math.min(right, barNum - 1);

        barPaint.setStrokeWidth(barWid);
        boolean drawOver = true;
        for (int i = left; i <= right; i++) {
            float y = yVelocitys[i];
            // A bar drops faster the further the front has passed it. With speed 30 and distance
            // 0, each progress step adds 6 px until the bar is clamped at yZero.
            float tempY = barWid + 0.2f * y * (anim2Progress - Math.abs(i - middleIndex));
            tempY = Math.min(tempY, yZero);
            // drawOver stays true only while every bar visited so far has reached yZero, and once
            // false it stays false for this frame.
            if (drawOver) {
                if (tempY == yZero) {
                    drawOver = true;
                } else {
                    drawOver = false;
                }
            }
            float x = i * barWidth + barWid / 2 + xOffSet * 1.5f;
            canvas.drawLine(x, lineHeight[0] + tempY - barWid, x, lineHeight[0] + tempY, barPaint);
        }


        int tempIndex = barNum - 1;
        // Walks inward from both ends at once, drawing stubs for the bars not yet reached.
        for (int i = 0; i < left || tempIndex > right; i++, tempIndex--) {
            float x = i * barWidth + barWid / 2 + xOffSet * 1.5f;
            float x2 = tempIndex * barWidth + barWid / 2 + xOffSet * 1.5f;
            canvas.drawLine(x, lineHeight[0] + barWid, x, lineHeight[0], barPaint);
            canvas.drawLine(x2, lineHeight[0] + barWid, x2, lineHeight[0], barPaint);
        }
        // Once the range spans every bar: if all bars have landed, the animation stops and anim3
        // grows the real bars. Otherwise progress jumps to 100000, which clamps every bar to
        // yZero, so the next frame finishes.
        if (left == 0 && right == barNum - 1) {
            if (drawOver) {
                anim2Progress = 0;
                animing2 = false;
                anim2.cancel();
                if (healthSportItems == null || MAX_VALUE == 0) {
                    invalidate();
                } else {
                    startAnim3();
                }
            } else {
                anim2Progress = 100000;
                invalidate();
            }
        }
    }

    /**
     * Animates the "yScale" property through setYScale from 0 to the current scale in 500 ms, so
     * bars grow from the baseline.
     */
    private void startAnim3() {
        if(anim3 != null){
            anim3.cancel();
        }
        anim3 = ObjectAnimator.ofFloat(this, "yScale", 0, yScale).setDuration(500);
        anim3.start();
    }

    public void setYScale(float yScale){
        this.yScale = yScale;
        invalidate();
    }

    /**
     * Spreads flat stubs along the top line outward from middleIndex. When they cover every bar,
     * it hands off to anim2.
     */
    private void drawAnim1(Canvas canvas) {

        int left = middleIndex - anim1Progress;
        int right = middleIndex + anim1Progress;
        left = Math.max(0, left);
        right = Math.min(right, barNum - 1);
        barPaint.setStrokeWidth(barWid);
        for (int i = left; i <= right; i++) {
            float x = barWidth * i + barWid + xOffSet * 1.5f;
            canvas.drawLine(x, lineHeight[0], x, lineHeight[0] + barWid, barPaint);
        }
        if (left == 0 && right == barNum - 1) {
            animing1 = false;
            anim1.cancel();
            startAnim2();
        }
    }

    private void startAnim2() {
        animing2 = true;
        if(anim2 != null)
        anim2.cancel();
        // With 96 bars this runs from 1 to 138. The 90 steps past the half-width give the
        // outermost bars time to fall.
        anim2 = ObjectAnimator.ofInt(this, "anim2Progress", 1, barNum / 2 + ANIM2PROGRESS_MAX * 3);
        anim2.setDuration(2 * 1000);
        anim2.start();
    }

    private void startAnim1() {
        animing1 = true;
        if(anim1 != null)
        anim1.cancel();
        // With 96 bars this runs from 0 to 49. left reaches 0 at 47 and right reaches 95 at 48, so
        // the hand-off in drawAnim1 is reached.
        anim1 = ObjectAnimator.ofInt(this, "anim1Progress", 0, barNum / 2 + 1);
        anim1.setDuration(500);
        anim1.start();
    }

    /**
     * Cancels whichever animators have been created.
     */
    public void closeAnimin() {
        if (anim1 != null)
        anim1.cancel();
        if (anim2 != null)
        anim2.cancel();
        if (anim3 != null)
        anim3.cancel();
    }

    /**
     * ObjectAnimator calls this by reflection from the "anim1Progress" property name, so the
     * method name must match it.
     */
    public void setAnim1Progress(int anim1Progress) {
        this.anim1Progress = anim1Progress;
        invalidate();
    }

    public void setAnim2Progress(int anim2Progress) {
        this.anim2Progress = anim2Progress;
        invalidate();
    }

    /**
     * The inner loop repeats nextInt(15) until it gets 6 to 14, so each divisor is nonzero.
     */
    private void initYvelocity() {
        yVelocitys = new int[barNum];
        Random random = new Random();
        for (int i = 0; i < yVelocitys.length; i++) {
            while (yVelocitys[i] < 6) {
                yVelocitys[i] = random.nextInt(15);
            }
            // With yZero 400 and a draw of 8, the speed is 50. Larger draws give slower bars.
            yVelocitys[i] = (int) (yZero / yVelocitys[i]);
        }

    }

    private void drawCenterData(Canvas canvas) {
        drawY(canvas);
        drawX(canvas);
        drawXLine(canvas);
    }

    /**
     * The color is reset because drawX leaves barPaint in the last bar's color. Since yScale is
     * the axis length divided by MAX_VALUE, the top line falls on lineHeight[0].
     */
    private void drawXLine(Canvas canvas) {
        barPaint.setColor(getResources().getColor(R.color.have_weight));
        barPaint.setStrokeWidth(1.0F);
        canvas.drawLine(xOffSet * 1.5f ,lineHeight[2] - yScale * MAX_VALUE, mWidth - xOffSet * 1.5f , lineHeight[2] - yScale * MAX_VALUE, barPaint);
        canvas.drawLine(xOffSet * 1.5f ,lineHeight[2] - yScale * MIDDLE_VALUE, mWidth - xOffSet * 1.5f , lineHeight[2] - yScale * MIDDLE_VALUE, barPaint);
        canvas.drawLine(xOffSet * 1.5f ,lineHeight[2] - yScale * MIN_VALUE, mWidth - xOffSet * 1.5f , lineHeight[2] - yScale * MIN_VALUE, barPaint);
    }

    /**
     * The baseline uses the color and 1 px stroke left by drawY.
     */
    private void drawX(Canvas canvas) {
        canvas.drawLine(xOffSet * 1.5f, lineHeight[2], mWidth - xOffSet * 1.5f, lineHeight[2], barPaint);
        xWidth = mWidth - xOffSet * 3;
        // Labels are spaced evenly across the plot width, so 5 labels over 800 px sit 200 px
        // apart.
        int xlen = xLables.size();

        //绘制刻度值
        float avgXWid = xWidth / (xlen - 1);
        float textHeight = ViewUtil.getTextHeight(barPaint);

        for (int i = 0; i < xlen; i++) {
            float x = i * avgXWid + xOffSet * 1.5f;
            // The end labels are aligned inward so their text stays within the plot width.
            if(i == 0){
                barPaint.setTextAlign(Paint.Align.LEFT);
            }else if(i == xlen - 1){
                barPaint.setTextAlign(Paint.Align.RIGHT);
            }else{
                barPaint.setTextAlign(Paint.Align.CENTER);
            }

            canvas.drawText(xLables.get(i), x, lineHeight[2] + textHeight, barPaint);
        }
        barPaint.setStrokeWidth(barWid);
        barPaint.setTextAlign(Paint.Align.CENTER);
        // Stroke and alignment are restored before this early return, so later drawing sees bar
        // settings.
        if (healthSportItems.isEmpty()){
            return;
        }
        float xWid;
        // With a plot 900 px wide and 10 dp equal to 30 px, each minute is 870 / 1440 px, about
        // 0.6 px.
        if (isDay) {
            xWid = (xWidth - ScreenUtil.dip2px(10)) / (24 * 60);
        } else {
            // In day mode offset is treated as minutes across 24 * 60. Otherwise the last item's
            // offset sets the full width, so items must be sorted by ascending offset; a last
            // offset of zero puts every bar at the left inset. 10 dp is taken off the width and
            // 5 dp added below, leaving a 5 dp inset on each side.
            xWid = healthSportItems.get(healthSportItems.size() - 1).offset == 0 ? 0
                    : (xWidth - ScreenUtil.dip2px(10)) / (healthSportItems.get(healthSportItems.size() - 1).offset);
        }
        for (int i = 0; i < barNum; i++) {
            // The x position is the left inset, plus offset times the per-unit width, plus 5 dp.
            // In day mode, offset 720 lands halfway across the usable width.
            float x = xOffSet * 1.5f + healthSportItems.get(i).offset * xWid + ScreenUtil.dip2px(5);
            float y = lineHeight[2];
            float y2 = lineHeight[2] -barWid;
            HealthPressureItem item = healthSportItems.get(i);
            // Value bands: above 80, above 60, above 30, and the rest. For example, 75 takes the
            // middle color and 30 takes the lowest.
            if (item.getValue() > 80) {
                barPaint.setColor(getResources().getColor(R.color.pressure_max_color));
            } else if (item.getValue() > 60) {
                barPaint.setColor(getResources().getColor(R.color.pressure_mid_color));
            } else if (item.getValue() > 30) {
                barPaint.setColor(getResources().getColor(R.color.pressure_min_color));
            } else {
                barPaint.setColor(getResources().getColor(R.color.pressure_easy_color));
            }
            // A stub of height barWid is drawn first, so values near zero still show. The full bar
            // height is then cut to whole pixels.
            canvas.drawLine(x, y, x, y2, barPaint);
            if (healthSportItems != null && healthSportItems.size() > 0) {
                if(i < healthSportItems.size())
                    canvas.drawLine(x,y, x, y - (int)(yScale * healthSportItems.get(i).getValue()), barPaint);
            }

        }

    }

    /**
     * fontHeight is half of ascent plus descent, which is usually negative, so subtracting it
     * centers each label vertically on its grid line.
     */
    private void drawY(Canvas canvas) {
        barPaint.setColor(getResources().getColor(R.color.have_weight));
        barPaint.setStrokeWidth(1.0F);
        barPaint.setTextSize(textSize * 1.0f);
        barPaint.setTextAlign(Paint.Align.CENTER);
        float fontHeight = (barPaint.ascent() + barPaint.descent()) / 2;
        canvas.drawText("" + MAX_VALUE, xOffSet * 0.75f, lineHeight[2] - yScale * MAX_VALUE - fontHeight, barPaint);
        canvas.drawText("" + MIDDLE_VALUE, xOffSet * 0.75f, lineHeight[2] - yScale * MIDDLE_VALUE - fontHeight, barPaint);
        canvas.drawText("" + MIN_VALUE, xOffSet * 0.75f, lineHeight[2] - yScale * MIN_VALUE - fontHeight, barPaint);
        // Labels are centered in the left margin at 0.75 times xOffSet. The axis line below
        // extends sportToOneLineH above the MAX_VALUE line.
        canvas.drawText("" + 0, xOffSet * 0.75f, lineHeight[2] - fontHeight, barPaint);
        //y轴线
        canvas.drawLine(xOffSet * 1.5f, lineHeight[2], xOffSet * 1.5f, lineHeight[2] - yScale * MAX_VALUE - sportToOneLineH, barPaint);
    }


    /**
     * Splits the step text at the first character NumUtil.strIsChangeInt rejects. If every
     * character is accepted, setpIndex stays 0 and unit becomes the whole string.
     */
    private void drawSportSteps(Canvas canvas) {
        String data = tempSteps + "" + getResources().getString(R.string.unit_step);
        StringBuffer expstep = new StringBuffer("");
        int setpIndex = 0;
        for (int i = 0; i < data.length(); i++) {
            String temp = data.substring(i, i + 1);
            if (NumUtil.strIsChangeInt(temp)) {
                expstep.append(temp);
            } else {
                setpIndex = i;
                break;
            }
        }
        String step = expstep.toString();
        String unit = data.substring(setpIndex);
        float stepWidth = ViewUtil.getTextRectWidth(dataPaint, step);
        float unitWidth = ViewUtil.getTextRectWidth(unitPaint, unit);
        float stepHeight = ViewUtil.getTextRectHeight(dataPaint, step);
        float unitHeight = ViewUtil.getTextRectHeight(unitPaint, unit);

        // The number is right-aligned and the unit left-aligned at one x, so they meet there.
        // Shifting by half the width difference centers the pair: widths 120 and 40 put x 40 px
        // right of center, so the pair spans 80 px each way.
        float dataUntiWid = stepWidth - unitWidth;
        // The unit's baseline is raised by half the height difference to sit midway beside the
        // larger digits.
        float dataUntiHei = stepHeight - unitHeight;
        if (dataUntiWid > 0) {
            canvas.drawText(step, mWidth / 2 + dataUntiWid / 2, yHeight[3], dataPaint);
            canvas.drawText(unit, mWidth / 2 + dataUntiWid / 2, yHeight[3] - dataUntiHei / 2, unitPaint);
        } else if (dataUntiWid < 0) {
            canvas.drawText(step, mWidth / 2 - dataUntiWid / 2, yHeight[3], dataPaint);
            canvas.drawText(unit, mWidth / 2 - dataUntiWid / 2, yHeight[3] - dataUntiHei / 2, unitPaint);
        } else {
            canvas.drawText(step, mWidth / 2, yHeight[3], dataPaint);
            canvas.drawText(unit, mWidth / 2, yHeight[3] - dataUntiHei / 2, unitPaint);
        }
    }

    /**
     * Centers the top bitmap horizontally at yHeight[0].
     */
    private void drawTitle(Canvas canvas) {
        canvas.drawBitmap(sportBitmap, mWidth / 2 - bitmapW / 2, yHeight[0], textPaint);

    }

    /**
     * Stores the step total and redraws.
     */
    public void setTotalSteps(int tempSteps) {
        this.tempSteps = tempSteps;
        invalidate();
    }


    /**
     * Keeps a reference to the caller's item list, or an empty list for null. The list is scanned
     * for its largest value to set the scale.
     */
    public void initDatas(List<HealthPressureItem> healthSportItems, List<String> xlables, boolean isDay) {
        this.isDay = isDay;
        this.healthSportItems = healthSportItems != null ? healthSportItems : new ArrayList<HealthPressureItem>();
        MAX_VALUE = 0;
        if (healthSportItems != null && healthSportItems.size() > 0) {
            for (int i = 0; i < healthSportItems.size(); i++) {
                HealthPressureItem item = healthSportItems.get(i);
                if (item.getValue() > MAX_VALUE) {
                    MAX_VALUE = item.getValue()  ;
                }
            }
        } else {
            MAX_VALUE = 0;
        }
        if (MAX_VALUE != 0) {
            isDrawTAB = true;
            MIDDLE_VALUE = MAX_VALUE * 2 / 3;
            MIN_VALUE = MAX_VALUE / 3;
        } else {
            isDrawTAB = true;
            MAX_VALUE = 100;
            MIDDLE_VALUE = 60;
            MIN_VALUE = 30;
        }

        // middleIndex is the centre bar, or the left of the two centre bars for an even count: 96
        // bars give 47 and 5 give 2.
        barNum = this.healthSportItems.size();

        isDouble = barNum % 2 == 0 ? true : false;
        middleIndex = barNum / 2 - (isDouble ? 1 : 0);

        // Before the first layout, lineHeight is all zeros, so yScale becomes 0 until
        // onSizeChanged recomputes it.
        initYscale();
        initDraw = false;
        // The labels are copied into the view's own list, so later changes to the caller's list do
        // not show.
        xLables.clear();
        xLables.addAll(xlables);
        invalidate();
    }

    /**
     * Maps MAX_VALUE to the full axis, so a 400 px axis with a maximum of 100 gives 4 px per unit.
     * Zero is skipped, which leaves the previous scale in place.
     */
    private void initYscale() {
        if (MAX_VALUE != 0) {
            yScale = (lineHeight[2] - lineHeight[0]) / MAX_VALUE;
        }
    }

    /**
     * Makes the view visible, clears initDraw and redraws.
     */
    public void startAnimSet() {
        setVisibility(View.VISIBLE);
        initDraw = false;
        invalidate();
    }
}
