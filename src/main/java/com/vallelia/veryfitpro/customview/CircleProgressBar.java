/*
 * Draws a ring-shaped progress gauge: a grey full circle, then an orange arc running clockwise
 * from the top in proportion to progress / maxValue, with the rounded percentage centered inside.
 * The setters only store a value and invalidate, and all geometry is worked out in onDraw from the
 * current size.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 血压测量的进度环: 弧长是 progress / maxValue, 中间显示百分比。
 */
public class CircleProgressBar extends View {
    private static final int BG_COLOR = 0xFFE0E0E0;
    private static final int PROGRESS_COLOR = 0xFFE25832;
    private static final int TEXT_COLOR = 0xFF4B4B4B;

    private int maxValue = 100;
    private int progress;
    private Paint paint;
    private Paint textPaint;
    private RectF oval = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8 * density);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /**
     * @param progress 0..maxValue, 超出时按满圈画
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        // The stroke is centered on the oval's edge, so taking off a whole stroke width keeps the
        // ring well inside the smaller side of the view.
        float radius = size / 2 - paint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setColor(BG_COLOR);
        canvas.drawArc(oval, 0, 360, false, paint);
        // The ratio is clamped to 0..1, and a maxValue of 0 or less draws no arc. Progress 37 of
        // 100 gives 0.37, a 133.2° arc and the label "37%". Progress 150 gives 1.0, a full ring.
        float ratio = maxValue > 0 ? Math.max(0, Math.min(1f, (float) progress / maxValue)) : 0;
        paint.setColor(PROGRESS_COLOR);
        // -90° starts the arc at 12 o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, 360 * ratio, false, paint);
        // The text size is 40% of the ring radius, so the label scales with the view.
        textPaint.setTextSize(radius * 0.4f);
        // ascent is negative, so subtracting half of (ascent + descent) moves the baseline down
        // until the glyphs are centered vertically on cy.
        canvas.drawText(Math.round(ratio * 100) + "%", cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
