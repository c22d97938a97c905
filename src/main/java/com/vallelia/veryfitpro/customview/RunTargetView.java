/*
 * Paints a horizontal progress bar. It first fills the whole view with the background colour, then
 * draws a value-coloured rectangle from the left edge whose width is the view width times the
 * fraction passed to setData.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.veryfitpro.R;

public class RunTargetView extends View {

    private int bgColor;
    private float percent;
    private int valueColor;
    private Paint mPaint;
    private int w;
    private int h;

    public RunTargetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RunTargetView);
        bgColor = array.getColor(0,0);
        valueColor = array.getColor(1,0);
        array.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(bgColor);
        mPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawRect(0,0,w,h,mPaint);
        mPaint.setColor(valueColor);
        // Fractions above 1 are clamped to the full width; e.g. w = 300 fills 150 px at 0.5 and
        // 300 px at 1.4.
        canvas.drawRect(0,0,percent > 1.0f ? w * 1f : w*percent,h,mPaint);
    }

    /**
     * 设置百分比
     *
     * @param percent 如50%，则传入0.5f
     */
    public void setData(float percent) {
        this.percent = percent;
        // postInvalidate lets the fraction be set from a thread other than the UI thread.
        postInvalidate();
    }
}
