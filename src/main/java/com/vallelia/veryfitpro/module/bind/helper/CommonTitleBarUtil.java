/*
 * Fills a shared title bar in the Activity's layout, made of left, middle and right LinearLayout
 * slots inside a parent. Each slot getter finds its slot by id and makes it visible. The
 * list-based addTitle empties all three slots and then adds the given views, so each build call
 * replaces earlier title content. The other builders create icon and text views with fixed
 * margins, sizes, colors and ids, then funnel into that method. When no click listener is given,
 * the left icon, text or slot gets a handler that finishes the Activity. The background helpers
 * choose a slot by index 0 to 3.
 */
package com.vallelia.veryfitpro.module.bind.helper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

import java.util.ArrayList;
import java.util.List;

public class CommonTitleBarUtil {

    // 默认左侧图标显示取消按钮
    public final static int DEFAULT_LEFT_IMAGE = 0;
    // 不显示左侧图标
    public final static int NO_LEFT_IMAGE = -1;
    // 默认右侧图标
    public final static int DEFAULT_RIGHT_IMAGE = 0;
    // 默认标题大小
    public static int defaultTextSize = 18;
    // 设置居左显示
    public final static int leftId = 0;
    // 预留
    public final static int titleId = 1;
    // 预留
    public final static int rightId = 2;
    // 预留
    public final static int rightId0 = 3;
    // 预留
    public final static int rightId1 = 4;
    // 预留
    public final static int leftStrId = 5;
    // 预留
    public final static int rightStrId = 6;


    /**
     * 获取标题栏左侧内容显示区
     *
     * @param activity
     * @return
     */
    public static LinearLayout getTitleLayoutLeft(Activity activity) {
        // The current content view must contain layout_left; otherwise findViewById returns null
        // and the next line throws NullPointerException. Every lookup also makes the slot visible.
        LinearLayout mLayoutLeft = activity
                .findViewById(R.id.layout_left);
        mLayoutLeft.setVisibility(View.VISIBLE);
        return mLayoutLeft;
    }

    /**
     * 获取标题栏中部内容显示区
     *
     * @param activity
     * @return
     */
    public static LinearLayout getTitleLayoutMid(Activity activity) {
        // Looks up layout_mid and makes it visible, with the same requirement that the id exists.
        LinearLayout mLayoutRight = activity
                .findViewById(R.id.layout_mid);
        mLayoutRight.setVisibility(View.VISIBLE);
        return mLayoutRight;
    }

    /**
     * 获取标题栏右侧内容显示区
     *
     * @param activity
     * @return
     */
    public static LinearLayout getTitleLayoutRight(Activity activity) {
        // Looks up layout_right and makes it visible on each call.
        LinearLayout mLayoutRight = activity
                .findViewById(R.id.layout_right);
        mLayoutRight.setVisibility(View.VISIBLE);
        return mLayoutRight;
    }

    /**
     * 获取所有标题栏内容显示区
     *
     * @param activity
     * @return
     */
    public static LinearLayout getTitleLayoutAll(Activity activity) {
        // layout_parent is the container of the whole bar; making it visible shows the bar.
        LinearLayout mLayoutParent = activity
                .findViewById(R.id.layout_parent);
        mLayoutParent.setVisibility(View.VISIBLE);
        return mLayoutParent;
    }

    /**
     * 根据位置索引设置标题栏显示区背景色 0 左侧 1 中部 2 右侧 3 整个 CommonTitleBar
     *
     * @param activity
     * @param color
     * @param position
     */
    public static void setTitleLayoutBgcolor(Activity activity, int color,
                                             int position) {
        LinearLayout mLayout = null;
        // Position 0 is left, 1 middle, 2 right, and 3 or any other value is the whole bar, so
        // position 7 also colors the whole bar.
        switch (position) {
            case 0:
                mLayout = getTitleLayoutLeft(activity);
                break;
            case 1:
                mLayout = getTitleLayoutMid(activity);
                break;
            case 2:
                mLayout = getTitleLayoutRight(activity);
                break;
            case 3:
                mLayout = getTitleLayoutAll(activity);
                break;
            default:
                mLayout = getTitleLayoutAll(activity);
                break;
        }
        // The color is an ARGB color value, not a resource id.
        mLayout.setBackgroundColor(color);
    }

    /**
     * 设置整个 CommonTitleBar 的背景色
     *
     * @param activity
     * @param color
     */
    public static void setTitleLayoutAllBgcolor(Activity activity, int color) {
        // Index 3 selects the parent layout, which colors the whole bar.
        setTitleLayoutBgcolor(activity, color, 3);
    }

    /**
     * Base builder: views are added in list order, left to right. A null list leaves its slot
     * empty. Each view must not already have a parent, or addView throws IllegalStateException.
     */
    public static void addTitle(Activity activity, List<View> leftParams,
                                List<View> midParams, List<View> rightParams) {
        LinearLayout leftLayout = getTitleLayoutLeft(activity);
        LinearLayout midLayout = getTitleLayoutMid(activity);
        LinearLayout rightLayout = getTitleLayoutRight(activity);
        // All three slots are cleared even when a list is null. For example, a left-only title
        // wipes any previous middle and right content.
        leftLayout.removeAllViews();
        midLayout.removeAllViews();
        rightLayout.removeAllViews();
        if (leftParams != null) {
            for (View view : leftParams) {
                leftLayout.addView(view);
            }
        }
        if (midParams != null) {
            for (View view : midParams) {
                midLayout.addView(view);
            }
        }
        if (rightParams != null) {
            for (View view : rightParams) {
                rightLayout.addView(view);
            }
        }
    }

    /**
     * Builds the left slot as an icon button followed by the given text view, then delegates to
     * the list-based addTitle.
     */
    public static void addTitle(Activity activity, int iconId, TextView tv, OnClickListener listener, List<View> midParams, List<View> rightParams) {
        List<View> leftParams = new ArrayList<View>();
        LinearLayout.LayoutParams lp;
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so this is a 20 px left margin regardless of screen density.
        lp.setMargins(20, 0, 0, 0); // Margins 较本单元格 测量像素
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        ImageButton leftIcon = new ImageButton(activity);
        leftIcon.setLayoutParams(lp);
        leftIcon.setId(leftId);
        leftIcon.setPadding(0, 0, 0, 0);

        // iconId 0 shows the cancel drawable, -1 shows no image, and any other value is used as a
        // drawable resource id. The button is added and clickable in all three cases.
        if (iconId == DEFAULT_LEFT_IMAGE) {
            leftIcon.setImageResource(R.drawable.cancel);
        } else if (iconId != NO_LEFT_IMAGE)
            leftIcon.setImageResource(iconId);
        leftIcon.setBackgroundColor(Color.TRANSPARENT);
        // With no listener, both icon and text finish the Activity; otherwise both share the one
        // given listener.
        if (listener == null) {
            leftIcon.setOnClickListener(new OnClickListener() { // 默认实现左侧点击关闭该 Activity

                @Override
                public void onClick(View v) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
            tv.setOnClickListener(new OnClickListener() { // 默认实现左侧文字点击关闭该 Activity

                @Override
                public void onClick(View v) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        } else {
            leftIcon.setOnClickListener(listener);
            tv.setOnClickListener(listener);
        }

        // Order fixes the layout: icon first, then the text to its right.
        leftParams.add(leftIcon);
        leftParams.add(tv);
        addTitle(activity, leftParams, midParams, rightParams);
    }

    /**
     * Creates the left text view; a textSize of 0 or a textColor of 0 means use the default.
     */
    public static void addTitle(Activity activity, int iconId, String leftTitle, int textSize, int textColor, OnClickListener listener, List<View> midParams, List<View> rightParams) {
        // 标题栏位置和大小设置
        TextView left = new TextView(activity);
        left.setText(leftTitle);
        left.setId(leftStrId);
        // Nine ems, one line and end ellipsis: a longer title is cut and ends with an ellipsis.
        left.setMaxEms(9);
        left.setSingleLine(true);
        left.setEllipsize(TextUtils.TruncateAt.END);
        // setTextSize is in sp, so textSize 0 gives 18 sp and textSize 20 gives 20 sp.
        if (textSize == 0) {
            left.setTextSize(defaultTextSize);
        } else {
            left.setTextSize(textSize);
        }
        // Because 0 selects black_need, the color value 0 (fully transparent) cannot be requested
        // here.
        if (textColor == 0) {
            left.setTextColor(activity.getResources().getColor(
                    R.color.black_need));
        } else {

            left.setTextColor(textColor);
        }
        addTitle(activity, iconId, left, listener, midParams, rightParams);
    }

    public static void addLeftTitle(Activity activity, int iconId, String leftTitle, int textSize, int textColor, OnClickListener listener) {

        // Null middle and right lists clear those slots.
        addTitle(activity, iconId, leftTitle, textSize, textColor, listener, null, null);
    }

    /**
     * 添加标题-默认左图标和取消
     *
     * @param activity
     */
    public static void addLeftTitle(Activity activity, String leftTitle, int textSize, int textColor, OnClickListener listener) {

        // Passes DEFAULT_LEFT_IMAGE, so the cancel icon is shown.
        addLeftTitle(activity, DEFAULT_LEFT_IMAGE, leftTitle, textSize, textColor, listener);
    }

    /**
     * 添加标题-不加默认字体大小和颜色
     *
     * @param activity
     */
    public static void addLeftTitle(Activity activity, int iconId, String leftTitle, OnClickListener listener) {

        // Zeros select the default 18 sp size and black_need color.
        addLeftTitle(activity, iconId, leftTitle, 0, 0, listener);
    }

    /**
     * 添加标题右按钮示例
     *
     * @param activity
     * @param iconId
     * @param leftTitle
     * @param textSize
     * @param textColor
     */
    private static void addRightTitle(Activity activity, int iconId, String leftTitle, int textSize, int textColor, OnClickListener listener, List<View> rightParams) {

        // Middle list is null, so the middle slot is emptied whenever right buttons are built this
        // way.
        addTitle(activity, iconId, leftTitle, textSize, textColor, listener, null, rightParams);
    }

    /**
     * 根据情况的不同在右侧添加按钮
     * @param activity
     * @param iconId
     * @param leftTitle
     * @param textSize
     * @param textColor
     * @param listener
     * @param imageView1
     * @param imageView2
     * @param selectCase
     */
    public static void addRightTitle(Activity activity, int iconId, String leftTitle, int textSize, int textColor, OnClickListener listener, View imageView1, View imageView2, int selectCase) {

        // One LayoutParams instance, with a 10 px right margin and right/center gravity, is shared
        // by both right views.
        LinearLayout.LayoutParams lp;
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 10, 0); // Margins 较本单元格 测量像素
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        List<View> rightList = new ArrayList<>();
        // Cases 0 and 4 use only imageView1, so imageView2 is never touched there. Cases 1 and 3
        // add imageView1 then imageView2. Case 2 reverses that order. Any other value leaves the
        // right slot empty.
        switch (selectCase) {
            case 0:
                imageView1.setLayoutParams(lp);
                rightList.add(imageView1);
               break;
            case 1:
                imageView1.setLayoutParams(lp);
                imageView2.setLayoutParams(lp);
                rightList.add(imageView1);
                rightList.add(imageView2);
                break;
            case 2:
                imageView1.setLayoutParams(lp);
                imageView2.setLayoutParams(lp);
                // Adding imageView2 first places it to the left of imageView1.
                rightList.add(imageView2);
                rightList.add(imageView1);
                break;
            case 3:
                imageView1.setLayoutParams(lp);
                imageView2.setLayoutParams(lp);
                rightList.add(imageView1);
                rightList.add(imageView2);
                break;
            case 4:
                imageView1.setLayoutParams(lp);
                rightList.add(imageView1);
                break;
            default:
                break;
        }
        addRightTitle(activity, iconId, leftTitle, textSize, textColor, listener, rightList);
    }

    /**
     * 设置标题栏背景（注意未添加默认背景颜色）
     *
     * @param activity
     * @param background
     *            Drawable
     */

    public static void setTitleLayoutAllBackground(Activity activity,
                                                   Drawable background) {
        // Index 3 targets the whole bar's parent layout.
        setTitleLayoutBackground(activity, background, 3);
    }



    /**
     * Builds white 16 sp texts in the middle and right slots and clears the left slot. The
     * listener goes on the whole right slot, so a click anywhere in it fires. A null listener
     * leaves any earlier listener on that slot in place.
     */
    public static void addMiddleAndRightText(Activity activity, String middle, String rightStr, OnClickListener listener) {
        // Both text views share this LayoutParams instance.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textLeft = new TextView(activity);
        textLeft.setLayoutParams(lp);
        textLeft.setId(titleId);
        textLeft.setPadding(0, 0, 0, 0);
        textLeft.setText(middle);
        textLeft.setTextColor(activity.getResources().getColor(R.color.white));    //字颜色
        textLeft.setTextSize(16);   //字大小

        TextView textRight = new TextView(activity);
        textRight.setLayoutParams(lp);
        textRight.setId(rightId);
        // 15 px right padding keeps the right text off the screen edge.
        textRight.setPadding(0, 0, 15, 0);
        textRight.setText(rightStr);
        textRight.setTextColor(activity.getResources().getColor(R.color.white));    //字颜色
        textRight.setTextSize(16);   //字大小
        List<View> midList = new ArrayList<>();
        midList.add(textLeft);
        List<View> rightList = new ArrayList<>();
        rightList.add(textRight);
        // Null left list empties the left slot; its click listener, if any, is not changed.
        addTitle(activity, null, midList, rightList);
        if (listener != null) {
            getTitleLayoutRight(activity).setOnClickListener(listener);
        }

    }


    /**
     * 添加标题左图标和文字
     *
     * @param activity
     * @param leftIcon  当值为 DEFAULT_LEFT_IMAGE 时显示取消图标
     * @param leftStr
     * @param listener
     */

    public static void addTitleLeftAndMid(Activity activity, int leftIcon, String leftStr, OnClickListener listener) {

        // Unlike addTitle, the icon is set as a background drawable on a plain ImageView, and
        // clicks are handled by the whole left slot.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView leftImg = new ImageView(activity);
        leftImg.setLayoutParams(lp);
        leftImg.setId(leftId);
        leftImg.setPadding(0, 0, 0, 0);
        // 0 gives the cancel drawable, -1 leaves the view without a drawable, and any other value
        // is a resource id.
        if (leftIcon == DEFAULT_LEFT_IMAGE) {
            leftImg.setBackgroundResource(R.drawable.cancel);
        } else if (leftIcon != NO_LEFT_IMAGE)
            leftImg.setBackgroundResource(leftIcon);

        TextView textLeft = new TextView(activity);
        textLeft.setLayoutParams(lp);
        textLeft.setId(titleId);
        textLeft.setPadding(0, 0, 0, 0);
        textLeft.setText(leftStr);
        textLeft.setTextColor(activity.getResources().getColor(R.color.white));    //字颜色
        textLeft.setTextSize(16);   //字大小

        // The listener is attached to the left slot layout, not the image, so the whole slot area
        // is clickable. With no listener, the default finishes the Activity.
        if (listener != null)
            getTitleLayoutLeft(activity).setOnClickListener(listener);
        else
            getTitleLayoutLeft(activity).setOnClickListener(new OnClickListener() { // 默认实现左侧点击关闭该 Activity

                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        List<View> leftList = new ArrayList<>();
        leftList.add(leftImg);

        List<View> midList = new ArrayList<>();
        midList.add(textLeft);
        // Right slot is emptied, but any click listener it had from an earlier call stays
        // attached.
        addTitle(activity, leftList, midList, null);

    }

    /**
     * 设置标题栏背景（注意未添加默认背景颜色）
     *
     * @param activity
     * @param background
     * @param position
     */
    public static void setTitleLayoutBackground(Activity activity,
                                                Drawable background, int position) {
        LinearLayout mLayout = null;
        // Same mapping as the color variant: 0 left, 1 middle, 2 right, anything else the whole
        // bar.
        switch (position) {
            case 0:
                mLayout = getTitleLayoutLeft(activity);
                break;
            case 1:
                mLayout = getTitleLayoutMid(activity);
                break;
            case 2:
                mLayout = getTitleLayoutRight(activity);
                break;
            case 3:
                mLayout = getTitleLayoutAll(activity);
                break;

            default:
                mLayout = getTitleLayoutAll(activity);
                break;
        }
        mLayout.setBackground(background);
    }

    /**
     * Fills all three slots: a background-drawable icon on the left, a white 16 sp middle title
     * and a white 14 sp right text.
     */
    public static void addTitleLeftAndMidAndRight(Activity activity, int leftIcon, String mid, String right, OnClickListener leftListener, OnClickListener rightListener) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView leftImg = new ImageView(activity);
        leftImg.setLayoutParams(lp);
        leftImg.setId(leftId);
        leftImg.setPadding(0, 0, 0, 0);
        // Same icon rules as addTitleLeftAndMid: 0 gives cancel, -1 gives nothing, and any other
        // value is a resource id.
        if (leftIcon == DEFAULT_LEFT_IMAGE) {
            leftImg.setBackgroundResource(R.drawable.cancel);
        } else if (leftIcon != NO_LEFT_IMAGE) {
            leftImg.setBackgroundResource(leftIcon);
        }

        TextView textMid = new TextView(activity);
        textMid.setLayoutParams(lp);
        textMid.setId(titleId);
        textMid.setPadding(0, 0, 0, 0);
        textMid.setText(mid);
        textMid.setTextColor(activity.getResources().getColor(R.color.white));    //字颜色
        textMid.setTextSize(16);   //字大小

        TextView textRight = new TextView(activity);
        textRight.setLayoutParams(lp);
        textRight.setId(rightId);
        textRight.setPadding(0, 0, 15, 0);
        textRight.setText(right);
        textRight.setTextColor(activity.getResources().getColor(R.color.white));    //字颜色
        textRight.setTextSize(14);   //字大小
        // The left listener covers the whole left slot; a null listener falls back to finishing
        // the Activity.
        if (leftListener != null)
            getTitleLayoutLeft(activity).setOnClickListener(leftListener);
        else
            getTitleLayoutLeft(activity).setOnClickListener(new OnClickListener() { // 默认实现左侧点击关闭该 Activity
                @Override
                public void onClick(View view) {
                    activity.finish();
                }
            });

        // A null right listener leaves whatever listener the right slot already had.
        if (rightListener != null) {
            getTitleLayoutRight(activity).setOnClickListener(rightListener);
        }

        List<View> leftList = new ArrayList<>();
        leftList.add(leftImg);

        List<View> midList = new ArrayList<>();
        midList.add(textMid);

        List<View> rightList = new ArrayList<>();
        rightList.add(textRight);
        // All three slots are replaced together, so earlier content in any slot is removed.
        addTitle(activity, leftList, midList, rightList);
    }

}
