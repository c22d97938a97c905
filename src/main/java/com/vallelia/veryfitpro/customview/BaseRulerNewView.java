/*
 * Adds only two public unit flags to BaseRulerView; this class's code never reads them, so callers
 * keep them in step with the units given to initData.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 引导页的身高、体重刻度尺。isLb / isWeightSt 由调用者随单位一起设置, 表示当前尺子的体重单位。
 */
public class BaseRulerNewView extends BaseRulerView {
    /** 当前是磅 */
    public boolean isLb;
    /** 当前是英石 */
    public boolean isWeightSt;

    public BaseRulerNewView(Context context) {
        super(context);
    }

    public BaseRulerNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRulerNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
