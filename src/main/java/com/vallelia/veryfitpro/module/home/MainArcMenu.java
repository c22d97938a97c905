package com.vallelia.veryfitpro.module.home;

import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.vallelia.veryfitpro.base.BaseAnimationListener;

/**
 * The arc menu behind the run tab. Its icons fly out of the run button (the bottom centre of the
 * menu group) when it opens and back into it when it closes. The group animated is whichever of
 * the three menu layouts is visible: the blood-pressure menu, the run menu or the weight-only one.
 */
public class MainArcMenu {

    /**
     * True from the start of an open until the start of the next close.
     */
    public boolean isShown;
    private boolean animating;
    private boolean supportBloodBressure;
    private Activity activity;
    private RelativeLayout rlBlood, rlRun, rlOnlyWeight;

    public void init(Activity activity) {
        this.activity = activity;
    }

    public boolean isShown() {
        return isShown;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setSupportBloodBressure(boolean supportBloodBressure) {
        this.supportBloodBressure = supportBloodBressure;
    }

    public void setViewgroup(RelativeLayout rlBlood, RelativeLayout rlRun, RelativeLayout rlOnlyWeight) {
        this.rlBlood = rlBlood;
        this.rlRun = rlRun;
        this.rlOnlyWeight = rlOnlyWeight;
    }

    /**
     * The menu group shown: blood pressure when the band supports it, otherwise the first of the
     * run and weight-only groups that is visible.
     */
    private RelativeLayout currentGroup() {
        if (supportBloodBressure && rlBlood != null) {
            return rlBlood;
        }
        if (rlRun != null && rlRun.getVisibility() == View.VISIBLE) {
            return rlRun;
        }
        if (rlOnlyWeight != null && rlOnlyWeight.getVisibility() == View.VISIBLE) {
            return rlOnlyWeight;
        }
        return rlRun;
    }

    public void openMenuAnimation(int durationMillis) {
        isShown = true;
        animate(true, durationMillis);
    }

    public void closeMenuAnimation(int durationMillis) {
        isShown = false;
        animate(false, durationMillis);
    }

    private void animate(final boolean open, int durationMillis) {
        RelativeLayout group = currentGroup();
        if (group == null || group.getChildCount() == 0) {
            animating = false;
            return;
        }
        animating = true;
        int count = group.getChildCount();
        int last = count - 1;
        while (last >= 0 && group.getChildAt(last).getVisibility() == View.GONE) {
            last--;
        }
        for (int i = 0; i < count; i++) {
            final View child = group.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Offset from the icon's place to the bottom centre of the group.
            float dx = group.getWidth() / 2f - (child.getLeft() + child.getWidth() / 2f);
            float dy = group.getHeight() - (child.getTop() + child.getHeight() / 2f);
            AnimationSet set = new AnimationSet(true);
            TranslateAnimation move = open ? new TranslateAnimation(dx, 0, dy, 0) : new TranslateAnimation(0, dx, 0, dy);
            AlphaAnimation alpha = open ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            set.addAnimation(move);
            set.addAnimation(alpha);
            set.setDuration(durationMillis);
            set.setInterpolator(open ? new OvershootInterpolator(1.5f) : new AccelerateInterpolator());
            set.setFillAfter(!open);
            if (i == last) {
                set.setAnimationListener(new BaseAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animating = false;
                    }
                });
            }
            child.startAnimation(set);
        }
        if (durationMillis <= 0 || last < 0) {
            animating = false;
        }
    }

    /**
     * A rotation about the view's centre that keeps its end angle.
     */
    public Animation getRotateAnimation(float fromDegrees, float toDegrees, int durationMillis, int startOffset) {
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(durationMillis);
        rotate.setStartOffset(startOffset);
        rotate.setFillAfter(true);
        rotate.setInterpolator(new LinearInterpolator());
        return rotate;
    }

    /**
     * Forgets the menu state after it was closed or left open by another screen. The icons keep
     * their running close animation; the next open replaces it.
     */
    public void clear() {
        animating = false;
        isShown = false;
    }
}
