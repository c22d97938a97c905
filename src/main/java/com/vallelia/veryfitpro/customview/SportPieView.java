/*
 * Draws a step-progress ring with the step count and the goal text inside it. setSportGoal and
 * setSportSteps store values and redraw. shownSteps is what onDraw actually renders; it is either
 * set directly or driven from 0 to sportSteps by a one-second ValueAnimator in startAnim. The
 * ring's sweep is shownSteps divided by the goal, capped at a full circle.
 */
package com.vallelia.veryfitpro.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.veryfitpro.R;

/**
 * 首页的步数圆环: 环的长度是步数占目标的比例 (最多一整圈), 中间是步数和目标。
 */
public class SportPieView extends View {
    private static final int RING_BG_COLOR = 0x33FFFFFF;
    private static final int RING_COLOR = 0xFFFFFFFF;
    private static final int TEXT_COLOR = 0xFFFFFFFF;

    private int sportGoal;
    private int sportSteps;
    /** 正在显示的步数, 动画时从 0 增长到 sportSteps */
    private float shownSteps;
    private Paint ringPaint;
    private Paint textPaint;
    private RectF oval = new RectF();
    private ValueAnimator animator;

    public SportPieView(Context context) {
        this(context, null);
    }

    public SportPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(10 * density);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSportGoal(int sportGoal) {
        this.sportGoal = sportGoal;
        invalidate();
    }

    /**
     * @param isAnim true 时从 0 动画到 steps
     */
    public void setSportSteps(int steps, boolean isAnim) {
        this.sportSteps = steps;
        if (isAnim) {
            startAnim();
        } else {
            // Cancelling first stops a running animation from overwriting shownSteps with
            // intermediate values after the direct assignment.
            if (animator != null) {
                animator.cancel();
            }
            shownSteps = steps;
            invalidate();
        }
    }

    /**
     * 圆环和步数从 0 增长到当前步数
     */
    public void startAnim() {
        // Restarting cancels the earlier animator, so only one animation updates shownSteps at a
        // time. The new run always starts from 0 and targets whatever sportSteps holds at this
        // moment.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, sportSteps);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownSteps = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // The centre is taken inside the padding, so padding on one side shifts the ring.
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Subtracting the stroke width from half the size keeps the ring inside the padded area.
        float radius = size / 2 - ringPaint.getStrokeWidth();
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setColor(RING_BG_COLOR);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // A goal of 10000 with 2500 steps shown gives a ratio of 0.25, which draws a 90° arc from
        // the top. A goal of 0 or less draws no progress arc. Steps above the goal still draw one
        // full circle.
        float ratio = sportGoal > 0 ? Math.min(1f, shownSteps / sportGoal) : 0;
        if (ratio > 0) {
            ringPaint.setColor(RING_COLOR);
            canvas.drawArc(oval, -90, 360 * ratio, false, ringPaint);
        }
        textPaint.setTextSize(radius * 0.4f);
        // The number rounds the animated float, so it counts up in whole steps while the ring
        // grows.
        canvas.drawText(String.valueOf(Math.round(shownSteps)), cx, cy + radius * 0.1f, textPaint);
        textPaint.setTextSize(13 * density);
        canvas.drawText(getResources().getString(R.string.views_sport_goal, sportGoal), cx, cy + radius * 0.45f, textPaint);
    }
}
