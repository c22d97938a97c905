/*
 * Draws a switch as a rounded track with a round white thumb, and keeps the state in switchOn. A
 * tap reaches performClick through View's touch handling; performClick flips the state, redraws,
 * runs any OnClickListener and then reports the new state to OnSwitchListener. setSwitchState
 * changes the state without any callback. A disabled switch ignores touches and draws its track at
 * half opacity.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关按钮。点击切换状态并回调 OnSwitchListener; setSwitchState 只改状态, 不回调。
 */
public class CustomToggleButton extends View {
    private static final int TRACK_ON_COLOR = 0xFF3FC35F;
    private static final int TRACK_OFF_COLOR = 0xFFCFCFCF;
    private static final int THUMB_COLOR = 0xFFFFFFFF;

    private boolean switchOn;
    private OnSwitchListener onSwitchListener;
    private Paint paint;
    private RectF rect = new RectF();

    public CustomToggleButton(Context context) {
        this(context, null);
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Being clickable makes View.onTouchEvent turn a tap into a performClick call.
        setClickable(true);
    }

    public interface OnSwitchListener {
        /**
         * @param isSwitchOn 点击后的状态
         */
        void onSwitched(boolean isSwitchOn);
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    /**
     * 设置状态, 不回调监听
     */
    public void setSwitchState(boolean switchOn) {
        this.switchOn = switchOn;
        invalidate();
    }

    public boolean getSwitchState() {
        return switchOn;
    }

    @Override
    public boolean performClick() {
        // The state flips before super.performClick, so an OnClickListener already sees the new
        // value, and OnSwitchListener receives the state as it is after the click.
        switchOn = !switchOn;
        invalidate();
        boolean handled = super.performClick();
        if (onSwitchListener != null) {
            onSwitchListener.onSwitched(switchOn);
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // When disabled the touch is not consumed here, so the event can pass to the parent.
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The intrinsic size is 48×28 dp plus padding. resolveSize then applies the parent's
        // constraint.
        int w = (int) (48 * density) + getPaddingLeft() + getPaddingRight();
        int h = (int) (28 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        if (right <= left || height <= 0) {
            return;
        }
        rect.set(left, top, right, bottom);
        paint.setColor(switchOn ? TRACK_ON_COLOR : TRACK_OFF_COLOR);
        if (!isEnabled()) {
            // The alpha set here fades only the track. setColor(THUMB_COLOR) below replaces the
            // alpha with the opaque value from that color.
            paint.setAlpha(128);
        }
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);
        // The thumb radius is 42% of the track height, leaving an 8% margin. A 56 px track gives a
        // radius of 23.52 px.
        float radius = height / 2 - height * 0.08f;
        // The thumb center sits half a track height in from the end that matches the state, so it
        // lines up with the track's rounded cap.
        float cx = switchOn ? right - height / 2 : left + height / 2;
        paint.setColor(THUMB_COLOR);
        canvas.drawCircle(cx, top + height / 2, radius, paint);
    }
}
