/*
 * Radio button that can draw a colored dot near the top-right edge of its top compound drawable.
 * notify switches the dot on or off and triggers a redraw.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.vallelia.veryfitpro.R;

public class NotifyRadioButton extends AppCompatRadioButton {

    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    boolean mNotify;

    float mRadius;

    private Context context;

    public NotifyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With COMPLEX_UNIT_PX the value comes back unscaled, so the radius is 9 pixels on every
        // screen density.
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 9, context.getResources().getDisplayMetrics());
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mNotify) {
            mPaint.setColor(context.getResources().getColor(R.color.theme_tittle_bg));
            // Index 1 is the top drawable. A button set to notify must have one, or this lookup
            // fails.
            Rect rect = getCompoundDrawables()[1].getBounds();
            // For a 100-pixel-wide button with a 40×40 top drawable, the center is x = 50 + 20 =
            // 70 and y = paddingTop + 8, using integer division.
            canvas.drawCircle( getMeasuredWidth()/2 + rect.width()/2 , getPaddingTop() + rect.height()/5, mRadius, mPaint);
        } else {
            mPaint.setColor(Color.TRANSPARENT);
            canvas.drawLine(0, 0, 0, 0, mPaint);
        }
    }

    /**
     * onDraw reads this flag, and invalidate makes the change show on the next frame.
     */
    public void notify(boolean state) {
        mNotify = state;
        invalidate();
    }
}
