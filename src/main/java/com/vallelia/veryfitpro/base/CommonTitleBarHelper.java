package com.vallelia.veryfitpro.base;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

/**
 * The title bar of a BaseActivity screen: a back button on the left, the title in the middle and
 * an image or text action on the right. It uses the bar in the screen's layout
 * (R.layout.layout_common_title_bar included, found by R.id.layout_parent); a layout without one
 * gets the bar put on top of it the first time a setter needs it. Setters return this so calls
 * can be chained.
 * <p>
 * initLayout(1) gives an image action on the right, initLayout(2) a text action. The right
 * action's animation (setRightAnimation, startRightAnimation) spins the right image while a
 * setting is being sent.
 */
public class CommonTitleBarHelper {

    public static final int TYPE_RIGHT_TEXT = 2;

    private final Activity activity;
    private LinearLayout parent;
    private ImageView leftImg;
    private TextView titleTv;
    private ImageView rightImg;
    private TextView rightTv;
    private int rightTextPadding = -1;
    private boolean animating;
    private boolean animateOnClick;
    private View.OnClickListener rightListener;

    public CommonTitleBarHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the bar with its back button; type 1 prepares an image action on the right, type 2 a
     * text action.
     */
    public CommonTitleBarHelper initLayout(int type) {
        ensureBar();
        parent.setVisibility(View.VISIBLE);
        leftImg.setVisibility(View.VISIBLE);
        if (type == TYPE_RIGHT_TEXT) {
            rightImg.setVisibility(View.GONE);
            if (rightTv.getText().length() > 0) {
                rightTv.setVisibility(View.VISIBLE);
            }
        } else {
            rightTv.setVisibility(View.GONE);
        }
        return this;
    }

    public CommonTitleBarHelper setTitle(int resId) {
        return setTitle(activity.getString(resId));
    }

    public CommonTitleBarHelper setTitle(String title) {
        ensureBar();
        titleTv.setText(title);
        return this;
    }

    public CommonTitleBarHelper setLeftOnClick(View.OnClickListener listener) {
        ensureBar();
        leftImg.setOnClickListener(listener);
        ((View) leftImg.getParent()).setOnClickListener(listener);
        return this;
    }

    public CommonTitleBarHelper setRightImg(int resId) {
        ensureBar();
        rightImg.setImageResource(resId);
        rightImg.setVisibility(View.VISIBLE);
        rightTv.setVisibility(View.GONE);
        return this;
    }

    public CommonTitleBarHelper setRightText(int resId) {
        ensureBar();
        rightTv.setText(resId);
        rightTv.setVisibility(View.VISIBLE);
        rightImg.setVisibility(View.GONE);
        return this;
    }

    /**
     * Left and right padding of the right text, in pixels; may be given before initLayout.
     */
    public CommonTitleBarHelper setRightTextPadding(int padding) {
        rightTextPadding = padding;
        if (rightTv != null) {
            rightTv.setPadding(padding, 0, padding, 0);
        }
        return this;
    }

    public CommonTitleBarHelper setRightOnClick(View.OnClickListener listener) {
        ensureBar();
        rightListener = listener;
        return this;
    }

    /**
     * Makes the right action a confirm button that can spin while its work runs.
     *
     * @param listener       called on a click that is not ignored
     * @param showConfirmImg show the confirm mark as the right image
     * @param animateOnClick start spinning before the listener is called; when false the screen
     *                       calls startRightAnimation itself when its work really starts
     */
    public CommonTitleBarHelper setRightAnimation(View.OnClickListener listener, boolean showConfirmImg, boolean animateOnClick) {
        ensureBar();
        if (showConfirmImg) {
            setRightImg(R.drawable.title_bar_ok);
        }
        this.animateOnClick = animateOnClick;
        rightListener = listener;
        return this;
    }

    public void startRightAnimation() {
        ensureBar();
        if (animating) {
            return;
        }
        animating = true;
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        rightImg.startAnimation(rotate);
    }

    public void closeAnimation() {
        if (rightImg != null) {
            rightImg.clearAnimation();
        }
        animating = false;
    }

    /**
     * Background colour of the whole bar, from a colour resource.
     */
    public CommonTitleBarHelper setBarBackground(int colorRes) {
        ensureBar();
        parent.setBackgroundColor(activity.getResources().getColor(colorRes));
        return this;
    }

    public View getTitleLayoutAll(Activity activity) {
        ensureBar();
        return parent;
    }

    private void onRightClick(View v) {
        if (rightListener == null) {
            return;
        }
        if (animateOnClick && rightImg.getVisibility() == View.VISIBLE) {
            startRightAnimation();
        }
        rightListener.onClick(v);
    }

    /**
     * Finds the bar in the screen (or puts one on top of the content) and fills its sections with
     * the back button, the title and the right action views, once.
     */
    private void ensureBar() {
        if (parent != null) {
            return;
        }
        View found = activity.findViewById(R.id.layout_parent);
        if (found instanceof LinearLayout) {
            parent = (LinearLayout) found;
        } else {
            parent = insertBar();
        }
        LinearLayout left = parent.findViewById(R.id.layout_left);
        LinearLayout mid = parent.findViewById(R.id.layout_mid);
        LinearLayout right = parent.findViewById(R.id.layout_right);

        int barHeight = activity.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        int textColor = activity.getResources().getColor(R.color.title_bar_text);

        leftImg = new ImageView(activity);
        leftImg.setImageResource(R.drawable.title_bar_back);
        leftImg.setScaleType(ImageView.ScaleType.CENTER);
        leftImg.setLayoutParams(new LinearLayout.LayoutParams(barHeight, ViewGroup.LayoutParams.MATCH_PARENT));
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        };
        leftImg.setOnClickListener(back);
        left.setOnClickListener(back);
        left.addView(leftImg);

        titleTv = new TextView(activity);
        titleTv.setTextColor(textColor);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.title_bar_text_size));
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setSingleLine(true);
        titleTv.setText(activity.getTitle());
        mid.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rightImg = new ImageView(activity);
        rightImg.setScaleType(ImageView.ScaleType.CENTER);
        rightImg.setVisibility(View.GONE);
        right.addView(rightImg, new LinearLayout.LayoutParams(barHeight, ViewGroup.LayoutParams.MATCH_PARENT));

        rightTv = new TextView(activity);
        rightTv.setTextColor(textColor);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.title_bar_right_text_size));
        rightTv.setGravity(Gravity.CENTER);
        rightTv.setVisibility(View.GONE);
        if (rightTextPadding >= 0) {
            rightTv.setPadding(rightTextPadding, 0, rightTextPadding, 0);
        }
        right.addView(rightTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick(v);
            }
        });
    }

    /**
     * Wraps the screen's content in a vertical LinearLayout with the bar above it.
     */
    private LinearLayout insertBar() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        LinearLayout bar = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.layout_common_title_bar, content, false);
        if (content == null) {
            return bar;
        }
        LinearLayout wrapper = new LinearLayout(activity);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.addView(bar);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            wrapper.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        content.addView(wrapper, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return bar;
    }
}
