/*
 * Draws a day's step data as 96 vertical bars against labeled grid lines, with a bitmap at the top
 * and the step total centered below. Host code calls initDatas with the item list (item i fills
 * bar slot i) to set the grid values and the pixels-per-step scale, setTotalSteps for the bottom
 * number, and startAnimSet to replay the intro. onDraw works as a state machine on initDraw,
 * animing1 and animing2. Anim1 grows short stubs outward from the middle bar, anim2 drops them to
 * the baseline at random speeds, and anim3 animates yScale from zero so the data bars and grid
 * rise. onSizeChanged computes the layout into fields that every draw method reads.
 */
package com.vallelia.veryfitpro.customview;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SportBarChart  extends View {
    private int mWidth,mHeight;

    /**
     * Horizontal pitch of one slot: the width left after the 1.5×xOffSet margins on both sides,
     * divided by barNum.
     */
    private float barWidth;
    /**
     * Half of barWidth; used as the bar stroke width and as the length of the short intro stubs.
     */
    private float barWid;
    /**
     * Each bar is a 15-minute slot: 96 × 15 = 1440 minutes, the X labels run 0 to 24, and today's
     * slot count is minutes / 15.
     */
    private int barNum = 96;
    private final int ANIM2PROGRESS_MAX = 30;
    private int anim1Progress;
    private int anim2Progress;
    /**
     * Starts true and is cleared when the stubs reach both ends, which hands off to the second
     * stage.
     */
    private boolean animing1 = true;
    private boolean animing2,initDraw;
    private float xOffSet;
    private float xWidth;
    private float[]  yHeight = new float[4];//y轴各参数高度
    private float[] lineHeight = new float[3];//X轴所在高度以及每条线距离

    /**
     * Per-bar falling speed for the second intro stage, built lazily from yZero once layout
     * exists.
     */
    private int[] yVelocitys;
    private float yZero;//Y轴最小值高度
    private float yAxisLength;//Y轴有效长度
    private float yScale;//Y轴有效长度/最最大值 即一个计数占用的像素
    private List<ProHealthSportItem> healthSportItems = new ArrayList<>();
    private ObjectAnimator anim1,anim2,anim3;
    private Paint barPaint,textPaint,dataPaint,unitPaint;
    private float textSize,sportToOneLineH,topH,centerH,bottomH;
    private int textColor,barColor,middleIndex,bitmapW,bitmapH;
    private Drawable topDrawable;
    private Bitmap sportBitmap,finishBeforeBitmap,finishAfterBitmap;
    /**
     * Grid values set by initDatas: MAX is the largest step count, MIDDLE and MIN are two thirds
     * and one third of it.
     */
    private int MAX_VALUE,MIN_VALUE,MIDDLE_VALUE;
    private boolean isToday,isDouble,isDrawTAB;
    private int tempSteps = 0;
    private float radTopPadding;

    public SportBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index, so the styleable order must stay text size, text color,
        // bar color, drawable; text color -1 is opaque white.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SportBarChart);
        textSize =  typedArray.getDimension(0,28f);
        textColor = typedArray.getColor(1, -1);
        barColor = typedArray.getColor(2, 0xffef5440);
        topDrawable = typedArray.getDrawable(3);
        typedArray.recycle();
        initPaint();
        sportBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sport_bar_chart_top);
        finishBeforeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finish_before);
        finishAfterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finish_after);
        radTopPadding = finishBeforeBitmap.getHeight() > finishBeforeBitmap.getWidth() ?
                finishBeforeBitmap.getHeight() : finishBeforeBitmap.getWidth();
    }

    private void initPaint(){
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(barColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        // The step number is drawn 1.8× the base size, and the unit beside it stays at base size
        // in unitPaint.
        dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dataPaint.setColor(textColor);
        dataPaint.setTextAlign(Paint.Align.LEFT);
        dataPaint.setTextSize(textSize*1.8f);

        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(textColor);
        unitPaint.setTextSize(textSize);
        unitPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every layout value depends on the view size, so calculate runs first and initYscale then
        // recomputes pixels per step from the new plot height.
        mWidth = w;
        mHeight = h;
        calculate();
        initYscale();
    }

    private void calculate(){
        bitmapH = sportBitmap.getHeight();
        bitmapW = sportBitmap.getWidth();
        topH = bitmapH;
        // The height splits into a top band as tall as the title bitmap, a bottom band one
        // dataPaint line tall, and the plot band between them.
        bottomH = ViewUtil.getTextHeight(dataPaint);
        centerH = mHeight - topH - bottomH;
        // Integer division: a 600 px tall view gives a 20 px gap, used as padding around the plot.
        sportToOneLineH = mHeight/30;
        yHeight[0] = sportToOneLineH ;
        yHeight[1] = topH + sportToOneLineH;
        yHeight[2] = topH + centerH;
        // The cast requires the view's context to be an Activity; this is the baseline of the step
        // total, 3 dp above the bottom.
        yHeight[3] = mHeight - ScreenUtil.dp2px(3,(Activity)getContext());

        // Plot top and baseline sit two gaps inside the center band. Example: topH 60, centerH 480
        // and gap 20 give lineHeight[0] 100 and lineHeight[2] 500.
        lineHeight[0] = topH + sportToOneLineH + sportToOneLineH;
        lineHeight[1] = lineHeight[0] + centerH/2f - sportToOneLineH;
        lineHeight[2] = topH + (centerH - sportToOneLineH) - sportToOneLineH;

        barPaint.setTextSize(textSize);
        // The width of "100" at label size reserves room for the Y labels; each side margin is 1.5
        // of it.
        xOffSet = ViewUtil.getTextRectWidth(barPaint,"100");
        // Example: 1080 px wide with xOffSet 40 gives (1080 − 120) / 96 = 10 px per slot and 5 px
        // bars.
        barWidth = (mWidth - 3*xOffSet) / barNum;
        barWid = barWidth*0.5f;
        // Both hold the plot height. yZero caps how far a stub falls in drawAnim2, so a capped
        // stub ends exactly on the baseline.
        yZero = lineHeight[2] - lineHeight[0];
        yAxisLength = lineHeight[2] - lineHeight[0];
        DebugLog.d("mWidth= "+mWidth +",xOffSet= "+xOffSet+",(mWidth - 2*xOffSet)= "+(mWidth - 2*xOffSet)
                +",barWidth= "+barWidth+",barWid= "+barWid);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The first pass only starts anim1 and draws nothing; each animator set invalidates, which
        // drives later frames through the branches below.
        if (!initDraw){
            initDraw = true;
            startAnim1();
        }else if (animing1){
            drawAnim1(canvas);
        }else  if (animing2){
            drawAnim2(canvas);
        }else{
            if(isDrawTAB) {
                drawTitle(canvas);
            }
            drawCenterData(canvas);
            if(isDrawTAB){
                drawSportSteps(canvas);
            }
        }
    }

    private void drawNoData(Canvas canvas) {
        barPaint.setTextSize(textSize*1.5f);
        barPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(getResources().getString(R.string.noData),mWidth/2,mHeight/2,barPaint);
    }

    private void drawAnim2(Canvas canvas) {
        if(yVelocitys == null) {
            initYvelocity();
        }

        // The falling range widens by one bar on each side per progress step around middleIndex,
        // which initDatas sets to 47 for 96 bars.
        int leftIndex = middleIndex - anim2Progress;
        int rightIndex = middleIndex + anim2Progress;

        int left = Math.max(0, leftIndex);
        int right = Math.min(rightIndex, barNum - 1);
        barPaint.setStrokeWidth(barWid);
        boolean isYOver = true; // 是否所有的Y高度都结束了 = yZero
        for (int i = left; i <= right; i++) {
            // A bar starts falling when the range reaches it, so its drop is speed × 0.2 × steps
            // since then. Example: yZero 300 and roll 10 give speed 30, so it falls 6 px per step
            // and is capped after 50 steps.
            float temp = yVelocitys[i] * 0.2f * (anim2Progress- Math.abs(i - middleIndex));
            float y1 = barWid + temp;
            //过滤y1 数值上限 超过yZero 则赋值yZero
            y1 = Math.min(y1,yZero);

            // isYOver stays false once any bar is above the cap, because the check runs only while
            // it is still true; Math.min returns yZero itself when capped, so the exact float
            // comparison holds.
            if (isYOver){//所有Y值固定为yZero 才算结束
                if (y1 == yZero) {
                    isYOver = true;
                }else{
                    isYOver = false;
                }
            }

            float x2 = i * barWidth + barWid / 2f + 1.5f * xOffSet;
            // The stub keeps length barWid while its bottom moves down from the plot top; at the
            // cap it ends on lineHeight[2].
            canvas.drawLine( x2, lineHeight[0] + y1 - barWid, x2, lineHeight[0] + y1, barPaint);
        }

        int right1 = barNum - 1;
        int left1 = 0;
        // Bars outside the range are drawn at rest at the plot top, walking inward from both ends
        // until both range edges are reached.
        for (; left1 < left || right1 > right; left1++,right1--) {
            float y = barWid;
            float x2 = left1 * barWidth + barWid / 2f + 1.5f * xOffSet;
            float x3 = right1 * barWidth + barWid / 2f + 1.5f * xOffSet;
            canvas.drawLine(x2,lineHeight[0] + y,x2,lineHeight[0],barPaint);
            canvas.drawLine(x3,lineHeight[0] + y,x3,lineHeight[0],barPaint);
        }
        // With middleIndex 47, progress 48 is the first value at which the range spans 0..95.
        if (left == 0 && right == barNum - 1) {
            if(isYOver) {
                anim2Progress = 0;
                animing2 = false;
                anim2.cancel();
                // Without data or with a zero maximum, one more invalidate reaches the static
                // branch of onDraw instead of anim3.
                if(healthSportItems != null && MAX_VALUE != 0) {
                    startAnim3();
                }else {
                    invalidate();
                }
            }else {
                anim2Progress =  100000;//设置过大的值 实现无限绘制，需不间断绘制 直到Y值全部是yZero
                invalidate();
            }
        }

    }

    private void startAnim3(){
        if(anim3 != null){
            anim3.cancel();
        }
        // Animates yScale from 0 to the value initYscale computed, through setYScale, so the data
        // bars and grid lines rise from the baseline over 500 ms.
        anim3 = ObjectAnimator.ofFloat(this,"yScale",new float[]{0,yScale}).setDuration(500);
        anim3.start();
    }

    public void setYScale(float y) {
        this.yScale = y;
        invalidate();
    }

    private void drawAnim1(Canvas canvas) {
        //左右依次变长  p范围: 0~barNum/2+1
        int left = middleIndex - anim1Progress;
        int right = middleIndex + anim1Progress;

        left = Math.max(0, left);
        right = Math.min(right, barNum - 1);

        barPaint.setStrokeWidth(barWid);
        for (int i = left; i <= right; i++) {
            float x = i * barWidth + barWid + 1.5f * xOffSet;
            canvas.drawLine(x,lineHeight[0],x,lineHeight[0]+barWid,barPaint);
        }

        // This happens at progress 48, just before anim1's end value 49; startAnim2 sets animing2
        // so the next frame draws the second stage.
        if (left == 0 && right == barNum - 1) {
            animing1 = false;
            anim1.cancel();
            startAnim2();
        }
    }

    private void startAnim2() {
        animing2 = true;
        if(anim2 != null){
            anim2.cancel();
        }
        // End value 48 + 90 = 138 leaves even the farthest bar 90 steps of travel. Example: yZero
        // 300 with the slowest roll 14 gives speed 21, and 21 × 0.2 × 90 = 378 > 300, so every bar
        // is capped by the end.
        float t = barNum/2 + 90f;
        anim2 = ObjectAnimator.ofInt(this,"anim2Progress",new int[]{1,(int)(t)}).setDuration(2000);
        anim2.start();
    }

    private void startAnim1(){
        animing1 = true;
        if(anim1 != null){
            anim1.cancel();
        }
        // Runs 0 to barNum/2+1 (49) in 500 ms; ObjectAnimator finds setAnim1Progress from the
        // property name, and each set redraws.
        anim1 = ObjectAnimator.ofInt(this,"anim1Progress",new int[]{0,barNum/2+1}).setDuration(500);
        anim1.start();
    }

    /**
     * Only the animators are cancelled; the animing flags keep their values, so a later redraw
     * still draws the stage that was active.
     */
    public void closeAnimin(){
        if(anim1 != null){
            anim1.cancel();
        }
        if(anim2 != null){
            anim2.cancel();
        }
        if(anim3 != null){
            anim3.cancel();
        }
    }

    public void setAnim1Progress(int atim1Progress) {
        this.anim1Progress = atim1Progress;
        invalidate();
    }

    public void setAnim2Progress(int anim2Progress) {
        this.anim2Progress = anim2Progress;
        invalidate();
    }

    private void initYvelocity(){
        yVelocitys = new int[barNum];
        Random random = new Random();
        for(int i=0;i<yVelocitys.length;i++){
            // The array starts at zero, so this rerolls 0..14 until it gets at least 6, leaving
            // rolls 6..14.
            while (yVelocitys[i] < 6){
                yVelocitys[i] = random.nextInt(15);
            }
            // Speed is yZero / roll, so a bar needs about 5 × roll progress steps (30 to 70) to
            // reach the baseline.
            yVelocitys[i] = (int)(yZero/yVelocitys[i]);
        }
    }

    private void drawCenterData(Canvas canvas){
        // Order matters for the shared paint: drawY leaves stroke 1 for the baseline drawn in
        // drawX, drawX switches to barWid for the bars, and drawXLine resets it to 1.
        drawY(canvas);
        drawX(canvas);
        drawXLine(canvas);
    }

    private void drawXLine(Canvas canvas) {
        barPaint.setStrokeWidth(1);
        // At full yScale the MAX line lands on lineHeight[0], the plot top; during anim3 all three
        // lines rise with yScale.
        canvas.drawLine(1.5f*xOffSet,lineHeight[2]-yScale*MAX_VALUE,mWidth-1.5f*xOffSet,
                lineHeight[2]-yScale*MAX_VALUE,barPaint);
        canvas.drawLine(1.5f*xOffSet,lineHeight[2]-yScale*MIDDLE_VALUE,mWidth-1.5f*xOffSet,
                lineHeight[2]-yScale*MIDDLE_VALUE,barPaint);
        canvas.drawLine(1.5f*xOffSet,lineHeight[2]-yScale*MIN_VALUE,mWidth-1.5f*xOffSet,
                lineHeight[2]-yScale*MIN_VALUE,barPaint);
    }

    private void drawX(Canvas canvas) {
        canvas.drawLine(1.5f*xOffSet,lineHeight[2],mWidth-1.5f*xOffSet,lineHeight[2],barPaint);
        xWidth = mWidth - 3*xOffSet;
        float xScale = xWidth/6;
        float xleft = 1.5f*xOffSet;//左边 从0 开始计算
        float textHeight = ViewUtil.getTextHeight(barPaint);
        // Seven labels 0, 4, ..., 24 split the axis into six 4-hour steps; the end labels are
        // aligned left and right so they stay inside the margins.
        for (int i=0;i<7;i++){
            float x = i*xScale + xleft;
            if (i == 0) {
                barPaint.setTextAlign(Paint.Align.LEFT);
            }else if (i == 6) {
                barPaint.setTextAlign(Paint.Align.RIGHT);
            }else{
                barPaint.setTextAlign(Paint.Align.CENTER);
            }
            canvas.drawText(""+i*4,x ,lineHeight[2]+textHeight,barPaint);
        }

        barPaint.setStrokeWidth(barWid);
        barPaint.setTextAlign(Paint.Align.CENTER);

        int dataCount;
        // For today only slots already begun get data bars. Example: a TimeUtil minute count of
        // 630 gives 42 bars.
        if(isToday){
            int total_minute = TimeUtil.getToDayTotalMinutes(System.currentTimeMillis());//计算到目前为止一共经过的分钟数
            int count = 15;
            dataCount = total_minute / count;
        }else {
            dataCount = barNum;
        }

        for (int i=0;i<barNum;i++){
            // Every slot gets a barWid-high stub on the baseline, with or without data.
            canvas.drawLine(barWidth * i + barWid + 1.5f * xOffSet,lineHeight[2], barWidth * i + barWid + 1.5f * xOffSet
                    ,lineHeight[2]-barWid,barPaint);

            if (i < dataCount && healthSportItems != null && healthSportItems.size() > 0) {
                float temp = lineHeight[2];
                // Slots past the list end are skipped; the height truncates to whole pixels.
                // Example: yScale 1/3 and 600 steps give 200 px.
                if(i < healthSportItems.size()) {
                    ProHealthSportItem item = healthSportItems.get(i);
                    int value = (int) (yScale * item.getStepCount());
                    canvas.drawLine(barWidth * i + barWid + 1.5f * xOffSet, temp, barWidth * i + barWid + 1.5f * xOffSet
                            , lineHeight[2] - value, barPaint);
                }

            }
        }
    }

    private void drawY(Canvas canvas) {
        barPaint.setStrokeWidth(1);
        barPaint.setTextSize(textSize*1);
        barPaint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting the mean of ascent and descent shifts each label down
        // to center it on its grid line.
        float textHeight = (barPaint.ascent()+barPaint.descent())/2;
        canvas.drawText(""+MAX_VALUE ,xOffSet*0.75f ,lineHeight[2]-yScale*MAX_VALUE - textHeight,barPaint);
        canvas.drawText(""+MIDDLE_VALUE ,xOffSet*0.75f ,lineHeight[2]-yScale*MIDDLE_VALUE - textHeight,barPaint);
        canvas.drawText(""+MIN_VALUE ,xOffSet*0.75f ,lineHeight[2]-yScale*MIN_VALUE  - textHeight,barPaint);
        canvas.drawText("0" ,xOffSet*0.75f ,lineHeight[2] - textHeight,barPaint);
        // The Y axis runs from the baseline to one gap above the MAX line.
        canvas.drawLine(1.5f*xOffSet,lineHeight[2],1.5f*xOffSet,lineHeight[2]-yScale*MAX_VALUE-sportToOneLineH,barPaint);
    }

    private void drawSportSteps(Canvas canvas){
        String steps = tempSteps + getResources().getString(R.string.unit_step);
        StringBuffer sbNum = new StringBuffer("");
        int intTemp = 0;
        // Characters accepted by NumUtil.strIsChangeInt are collected as the number until the
        // first rejected one, where the unit starts.
        for (int i=0;i<steps.length();i++){
            String temp = steps.substring(i,i+1);
            if (!NumUtil.strIsChangeInt(temp)){
                intTemp = i;
                break;
            }else{
                sbNum.append(temp);
            }
        }
        String unit = steps.substring(intTemp);
        steps = sbNum.toString();

        float stepsWidth = ViewUtil.getTextRectWidth(dataPaint,steps);
        float stepsHeight = ViewUtil.getTextRectHeight(dataPaint,steps);
        float unitWidth = ViewUtil.getTextRectWidth(unitPaint,unit);
        float unitHeight = ViewUtil.getTextRectHeight(unitPaint,unit);
        // The smaller unit text is lifted by half the height difference so it sits against the
        // larger number.
        float diff = stepsHeight - unitHeight;

        float toFloat = mWidth/2;
        // Number and unit are centered together: the number starts half their combined width left
        // of center and the unit follows right after it.
        float rateText = (unitWidth + stepsWidth)/2;
        canvas.drawText(steps,toFloat - rateText,yHeight[3],dataPaint);
        canvas.drawText(unit,mWidth/2 - rateText + stepsWidth,yHeight[3] - diff/2,unitPaint);
    }

    private void drawTitle(Canvas canvas){
        // Centered horizontally using integer halves, with its top at the gap yHeight[0].
        canvas.drawBitmap(sportBitmap,mWidth/2 - bitmapW/2,yHeight[0],textPaint);
    }

    public void setTotalSteps(int totalSteps) {
        this.tempSteps = totalSteps;
        invalidate();
    }

    public void initDatas(final List<ProHealthSportItem> healthSportItems, boolean isToday, boolean isHaveAnim) {
        this.isToday = isToday;
        this.healthSportItems = healthSportItems;
        MAX_VALUE = 0;
        if(healthSportItems != null && healthSportItems.size() > 0) {
            // The list reference is stored, not copied; MAX_VALUE becomes the largest step count
            // in it.
            for (int i = 0; i < healthSportItems.size(); i++) {
                ProHealthSportItem item = healthSportItems.get(i);
                if (item.getStepCount() > MAX_VALUE) {
                    MAX_VALUE = item.getStepCount();
                }
            }
        }else {
            MAX_VALUE = 0;
        }

        // Example: max 900 gives grid values 900, 600 and 300; an empty list falls back to
        // 3000/2000/1000 so the grid still has labels.
        if(MAX_VALUE != 0) {
            isDrawTAB = true;
            MIDDLE_VALUE = MAX_VALUE * 2 / 3;

            MIN_VALUE = MAX_VALUE / 3;
        }else{
            isDrawTAB = true;
            MAX_VALUE = 3000;
            MIDDLE_VALUE = 2000;
            MIN_VALUE = 1000;
        }
        // For an even barNum, middleIndex is the left of the two middle bars: 96 gives 47, and 95
        // also gives 47.
        isDouble = barNum % 2 == 0;
        int total = isDouble ? 1 : 0;
        middleIndex = barNum / 2 - total;
        // A running anim3 is cancelled so it cannot overwrite the yScale computed for the new
        // data.
        if(anim3 != null){
            anim3.cancel();
        }
        initYscale();

        // initDraw false replays the intro on the next draw; today's data or isHaveAnim false
        // skips straight to the static chart.
        initDraw = false;
        if(isToday || !isHaveAnim) {
            initDraw = true;
            animing1 = false;
            animing2 = false;
        }

        invalidate();
    }

    private void initYscale(){
        if(MAX_VALUE != 0) {
            // Pixels per step so that MAX_VALUE reaches the plot top; skipped while MAX_VALUE is
            // 0, before initDatas has run.
            yScale = (lineHeight[2] - lineHeight[0]) / (float) MAX_VALUE;
        }
    }

    public void startAnimSet() {
        setVisibility(VISIBLE);
        // Resetting initDraw makes the next onDraw start anim1 again from the middle bar.
        initDraw = false;
        invalidate();
    }

}
