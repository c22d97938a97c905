/*
 * Draws a value and its unit as text, in one of two layouts chosen once at inflation from a
 * styleable boolean: side by side on one line, or stacked with the value above the unit. Sizes,
 * colours and the starting strings come from the RunBottomView styleable, and setText and
 * setUnitText replace the strings and redraw. onSizeChanged stores the size and the two baselines
 * that the stacked layout reads, so a size must be known before that layout draws.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;

public class RunBottomView extends View {

    private float dataTextSize;
    private float unitTextSize;
    private int dataColor;
    private int unitColor;
    private String data;
    private String unit;
    private float[] yHeights;
    private int w;
    private int h;
    private int len = 2;
    private Paint mPaint;
    private boolean isCurrentLine;

    public RunBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by their index within the RunBottomView styleable; text sizes
        // default to 16 px and colours to 0 when absent.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RunBottomView);
        dataTextSize = array.getDimension(1,16);
        unitTextSize = array.getDimension(6,16);
        dataColor = array.getColor(2,0);
        unitColor = array.getColor(7,0);
        data = array.getString(0);
        unit = array.getString(5);
        isCurrentLine = array.getBoolean(4,false);
        array.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        // Baseline 0 sits at two thirds of the height and baseline 1 at the bottom edge; e.g. h =
        // 90 gives 60 and 90.
        yHeights = new float[len];
        for (int i = 0; i < yHeights.length; i++) {
            if (i == 0){
                yHeights[i] = h * 2 /3.0f;
            } else if (i == 1){
                yHeights[i] = h;
            }

        }
    }

    public void setText(String data){
        this.data = data;
        invalidate();
    }

    public void setUnitText(String unit){
        this.unit = unit;
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isCurrentLine){
            /**
             * 数据 单位
             */
            //第一行的格式为 20 km
            float totalWidth = w;
            mPaint.setTextSize(dataTextSize);
            // With the paint at the value size, half the combined value-plus-unit width is
            // subtracted from the view width and the result halved to give the value's centre;
            // e.g. w = 200 and an 80 px combined width give (200 - 40) / 2 = 80.
            float count = totalWidth -  ViewUtil.getTextRectWidth(mPaint,data + unit)/2.0f;

            float dataStart = count /2.0f;
            float dataY = h/2.0f + ViewUtil.getTextRectHeight(mPaint,data)/2.0f;
            mPaint.setColor(dataColor);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(data,dataStart,dataY,mPaint);
            // The value is centre-aligned, so this is its right edge; the unit starts 16 px
            // further right, left-aligned on the same baseline.
            float x = dataStart + ViewUtil.getTextRectWidth(mPaint,data)/2.0f;

            float unitX = x + 16.0f;
            mPaint.setColor(unitColor);
            mPaint.setTextSize(unitTextSize);
            mPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(unit,unitX,dataY,mPaint);
        } else {
            /*数据*/
            float dataX = w / 2.0f;
            float dataY = yHeights[0];
            mPaint.setColor(dataColor);
            mPaint.setTextSize(dataTextSize);
            canvas.drawText(data, dataX, dataY, mPaint);
            /*单位*/
            float unitX = dataX;
            // The unit baseline sits 10 px above the bottom, and both strings are centred on the
            // horizontal midpoint.
            float unitY = yHeights[1] - 10 ;
            mPaint.setColor(unitColor);
            mPaint.setTextSize(unitTextSize);
            canvas.drawText(unit, unitX, unitY, mPaint);
        }
    }
}
