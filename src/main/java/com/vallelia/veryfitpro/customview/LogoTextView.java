/*
 * Draws its text attribute as individually placed characters with a fixed 2-pixel gap, centred in
 * the view. The constructor sets up the paint once, onSizeChanged caches the size, and onDraw
 * passes both to drawText, which measures all characters before placing any.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;

public class LogoTextView extends View {

    private String text;

    private float textSize;

    private int textColor;

    private Paint mPaint;

    private int w;

    private int h;

    public LogoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获得自定义的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LogoTextView);
        text = typedArray.getString(R.styleable.LogoTextView_text);
        // getDimension returns pixels, so the fallback 16 means 16 px.
        textSize = typedArray.getDimension(R.styleable.LogoTextView_textSize, 16);
        // The fallback 0 is fully transparent.
        textColor = typedArray.getColor(R.styleable.LogoTextView_textColor, 0);
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(textSize);
        mPaint.setColor(textColor);
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // drawText centres against these; both stay 0 until the first layout.
        this.w = w;
        this.h = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawText(text,mPaint,canvas);
    }

    private void drawText(String text, Paint mPaint, Canvas canvas) {
        // Null or empty text leaves the view blank.
        if (TextUtils.isEmpty(text))
            return;
        char[] chars = text.toCharArray();
        float staX = 0;
        float staY;
        //计算所有字符的总宽度
        float countWidth = 0;
        for (int i = 0; i < chars.length; i++) {
            countWidth += ViewUtil.getTextRectWidth(mPaint, chars[i] +"");
        }
        //计算总宽度加上字间的总间距
        countWidth = countWidth + (chars.length - 1) * 2;
        // Example: three 10 px glyphs total 30 + 2×2 = 34, so in a 100 px view drawing starts at x
        // 33.
        staX = (w - countWidth) / 2;
        //计算垂直坐标
        staY = h / 2.0F + ViewUtil.getTextRectHeight(mPaint, text) / 2.0F + (mPaint.ascent() + mPaint.descent()) / 4;
        for (int i = 0; i < chars.length; i++) {
            if (i > 0) {
                // Steps past the previous glyph plus the same 2 px gap counted above, giving 45
                // then 57 in that example.
                staX = staX + ViewUtil.getTextRectWidth(mPaint, chars[i - 1] +"") + 2;
            }
            canvas.drawText( chars[i] + "", staX, staY, mPaint);
        }

    }
}
