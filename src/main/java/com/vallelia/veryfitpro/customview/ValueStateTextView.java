/*
 * Shows an expand marker as a right-hand drawable: setOpen sets the view's selected state and
 * switches the drawable between the right-pointing and down-pointing arrows.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

/**
 * 设置行右侧的展开标记: 收起时箭头向右, 展开时箭头向下并高亮。
 */
public class ValueStateTextView extends TextView {
    public ValueStateTextView(Context context) {
        this(context, null);
    }

    public ValueStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.views_arrow_right, 0);
        setOpen(false);
    }

    public void setOpen(boolean open) {
        setSelected(open);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, open ? R.drawable.views_arrow_down : R.drawable.views_arrow_right, 0);
    }
}
