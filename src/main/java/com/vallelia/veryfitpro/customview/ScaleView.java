/*
 * A LinearLayout whose height is animated between zero and a target height, originalH.
 * openAnimator and closeAnimator run a 300 ms ObjectAnimator on the property "scalePre", which the
 * animator maps to setScalePre by reflection. Each frame rewrites the layout height as originalH
 * times the current fraction. isShowMap and setOriginalH only change the target, and the new
 * target takes effect on the next setScalePre call.
 */
package com.vallelia.veryfitpro.customview;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.id.app.comm.lib.utils.ScreenUtil;

public class ScaleView extends LinearLayout {

    public int originalH;

    private float scalePre;
    private float scalePre2;
    boolean flag = true;
    private boolean isOpen = false;

    public ScaleView(Context context) {
        super(context);
        init();
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // The context must be an Activity, since the cast fails otherwise.
        originalH = ScreenUtil.dp2px(290.0f, ((Activity) getContext()));
    }

    public void setOriginalH() {
        originalH = 350;
    }

    public void closeAnimator() {
        isOpen = false;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "scalePre", 1f, 0.0f);
        animator.setDuration(300);
        animator.start();
    }

    public void openAnimator() {
        isOpen = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "scalePre", 0f, 1.0f);
        animator.setDuration(300);
        animator.start();
    }

    public void isShowMap(boolean state) {
        if (state) {
            originalH = ScreenUtil.dp2px(290.0f, ((Activity) getContext()));
        } else {
            originalH = ScreenUtil.dp2px(100.0f, ((Activity) getContext()));
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setScalePre(float scalePre) {
        this.scalePre = scalePre;
        ViewGroup.LayoutParams params = getLayoutParams();
        // This needs non-null layout params, so the view must already sit in a parent; e.g.
        // originalH = 870 and a fraction of 0.5 give a height of 435 px.
        params.height = (int) (originalH * scalePre);
        setLayoutParams(params);
        postInvalidate();
        requestLayout();
        forceLayout();
    }

}
