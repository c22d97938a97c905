/*
 * Adds nothing of its own: each constructor passes its arguments to the matching
 * BloodpressureRulerView constructor, so drawing, dragging and value reporting all come from that
 * base class.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 目标、生日、体重的刻度尺。刻度、滑动和 OnDataSelectedListener 与 BloodpressureRulerView 相同:
 * 每条线是 stepData / (stepLineNum * 2), 拖动时把中间的值报给监听, getCenterData 读出它。
 */
public class RulerView extends BloodpressureRulerView {

    public RulerView(Context context) {
        super(context);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
