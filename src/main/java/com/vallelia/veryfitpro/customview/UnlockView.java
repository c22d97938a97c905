/*
 * A round button that triggers UnLockListener.lockSuccess after being held for HOLD_MS. Touch down
 * starts a ValueAnimator from 0 to 1 whose progress draws a ring around the button. Lifting or
 * cancelling the touch calls cancelHold, which cancels the animator. The canceled flag, set in the
 * animator's cancel callback, stops the end callback from reporting success after an early
 * release.
 */
package com.vallelia.veryfitpro.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 运动中的锁屏按钮: 按住一秒, 外圈走满后回调 lockSuccess; 提前松手则取消。
 */
public class UnlockView extends View {
    private static final long HOLD_MS = 1000;
    private static final int BUTTON_COLOR = 0xFF37474F;
    private static final int RING_COLOR = 0xFFFFC107;

    private UnLockListener unLockListener;
    private ValueAnimator animator;
    /**
     * Fraction of the hold completed, from 0 to 1, drawn as the ring's sweep. Each finish or
     * cancel resets it to 0.
     */
    private float progress;
    /**
     * Set when the current animator is cancelled. onAnimationEnd reads it to tell a completed hold
     * from an interrupted one.
     */
    private boolean canceled;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public interface UnLockListener {
        /** 按住满一秒, 锁屏 */
        void lockSuccess();
    }

    public UnlockView(Context context) {
        super(context);
    }

    public UnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnLockListener(UnLockListener unLockListener) {
        this.unLockListener = unLockListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action returns true, so the view keeps receiving the gesture up to its UP or
        // CANCEL event.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startHold();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelHold();
                return true;
            default:
                return true;
        }
    }

    private void startHold() {
        // Cancelling the old animator fires its cancel callback, which sets canceled to true.
        // Resetting canceled to false must therefore come after that, or the new hold could never
        // succeed.
        cancelHold();
        canceled = false;
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(HOLD_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                progress = 0;
                invalidate();
                // ValueAnimator calls onAnimationEnd after onAnimationCancel too, so this check
                // fires lockSuccess only when the full duration ran out.
                if (!canceled && unLockListener != null) {
                    unLockListener.lockSuccess();
                }
            }
        });
        animator.start();
    }

    private void cancelHold() {
        if (animator != null) {
            // Clearing the field means a later cancelHold does not touch this animator again.
            animator.cancel();
            animator = null;
        }
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float stroke = 4 * density;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(BUTTON_COLOR);
        canvas.drawCircle(cx, cy, radius, paint);
        if (progress > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(RING_COLOR);
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // A progress of 0.25 draws a 90° arc clockwise from the top, on the button's edge.
            canvas.drawArc(oval, -90, 360 * progress, false, paint);
        }
    }
}
