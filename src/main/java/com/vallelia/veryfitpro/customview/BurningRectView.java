/*
 * Draws a horizontal bar for a value against a maximum, followed by a caption, the value and its
 * unit. Colours, sizes, padding, the bar proportion and both strings come from XML attributes in
 * the constructor. setData supplies the value and maximum and requests a redraw; onDraw then sizes
 * the bar through ViewUtil and places all text just past the bar's end.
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

public class BurningRectView extends View {

    private Paint mPaint;
    private int viewWidth;
    private int viewHeight;
    private int rectColor;
    private int normalColor;
    private int valueColor;
    private int unitColor;
    private float textLeftPadding;
    private float rectProportion;
    private float normalSize;
    private float valueSize;
    private float unitSize;
    private String text, unit;
    private int value;
    private int MAX_VALUE;


    public BurningRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index, so each number must match the attribute's position in the
        // BurningRectView styleable; the bar proportion is read with getDimension and defaults to
        // 0.7.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BurningRectView);
        rectColor = array.getColor(2, 0);
        normalColor = array.getColor(0, 0);
        valueColor = array.getColor(9, 0);
        unitColor = array.getColor(7, 0);
        textLeftPadding = array.getDimension(5, 20);
        rectProportion = array.getDimension(3, 0.7f);
        normalSize = array.getDimension(1, 16);
        valueSize = array.getDimension(10, 16);
        unitSize = array.getDimension(8, 16);

        text = array.getString(4);
        unit = array.getString(6);
        array.recycle();


        mPaint = new Paint();
        mPaint.setAntiAlias(true);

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
        //绘制矩形
        mPaint.setColor(rectColor);
        ViewUtil.drawRect(canvas, 0F, 0F, viewHeight, value, MAX_VALUE, viewWidth, rectProportion, 0F
                , mPaint);

        //绘制text
        float startX = textLeftPadding + ViewUtil.calculateRectW(value, MAX_VALUE, viewWidth, rectProportion);
        mPaint.setTextAlign(Paint.Align.LEFT);
        //正常Text
        mPaint.setColor(normalColor);
        mPaint.setTextSize(normalSize);
        // The caption's baseline sits one text height below the vertical centre, putting the
        // caption in the lower half.
        float startY = viewHeight / 2 + (ViewUtil.getTextRectHeight(mPaint, text));
        canvas.drawText(text, startX, startY, mPaint);
        //值text
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setColor(valueColor);
        mPaint.setTextSize(valueSize);
        float rectHeight = ViewUtil.getTextRectHeight(mPaint, String.valueOf(value));
        float rectWidth = ViewUtil.getTextRectWidth(mPaint, String.valueOf(value));
        // Using the value's own text height as its baseline puts the top of the digits near the
        // view's top edge; the unit shares that baseline and is offset by the value's width.
        canvas.drawText(String.valueOf(value), startX, rectHeight, mPaint);

        //标识text
        mPaint.setColor(unitColor);
        mPaint.setTextSize(unitSize);
        canvas.drawText(unit, startX + rectWidth, rectHeight, mPaint);

    }

    /**
     * postInvalidate lets this be called from any thread; until the first call, both the value and
     * the maximum are 0.
     */
    public void setData(int data, int maxValue) {
        this.value = data;
        this.MAX_VALUE = maxValue;
        postInvalidate();
    }
}
