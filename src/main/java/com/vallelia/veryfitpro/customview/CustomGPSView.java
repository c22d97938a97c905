/*
 * Draws three side-by-side bars of rising height as a signal meter. The first `strength` bars are
 * lit: with one bar lit it is orange, with two or three they are green, and unlit bars stay faint
 * white. The setter clamps the level and redraws.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * GPS 信号格: 三根高度递增的柱子, 信号强度 (0 无, 1 弱, 2 中, 3 强) 决定点亮几根。
 */
public class CustomGPSView extends View {
    private static final int BARS = 3;
    private static final int ON_COLOR = 0xFF43A047;
    private static final int WEAK_COLOR = 0xFFFB8C00;
    private static final int OFF_COLOR = 0x55FFFFFF;

    private int strength;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomGPSView(Context context) {
        super(context);
    }

    public CustomGPSView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param strength 0..3, 超出时按最近的一端
     */
    public void setGPSSignalStrength(int strength) {
        // Clamps the input to 0..3, so -1 becomes 0 and 5 becomes 3.
        this.strength = Math.max(0, Math.min(BARS, strength));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The preferred size is 24×16 dp, and resolveSize lets an exact or at-most size from the
        // parent override it.
        setMeasuredDimension(resolveSize((int) (24 * density), widthMeasureSpec), resolveSize((int) (16 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = (float) getWidth() / BARS;
        float barWidth = slot * 0.6f;
        for (int i = 0; i < BARS; i++) {
            // Bar i is (i+1)/3 of the view height. In a 48 px tall view the bars are 16, 32 and 48
            // px, all standing on the bottom edge.
            float height = getHeight() * (i + 1) / (float) BARS;
            paint.setColor(i < strength ? (strength == 1 ? WEAK_COLOR : ON_COLOR) : OFF_COLOR);
            // Each bar is 60% of its slot and centered in it, which leaves 20% of the slot empty
            // on each side.
            float left = i * slot + (slot - barWidth) / 2;
            canvas.drawRect(left, getHeight() - height, left + barWidth, getHeight(), paint);
        }
    }
}
