/*
 * Makes a GridView measure itself at its full content height so that all rows are laid out. Only
 * the height spec is replaced; the width spec passes through unchanged.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 以最大可用高度测量，使GridView的内容全部展开
 */
public class CustomMyGridView extends GridView {


    public CustomMyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMyGridView(Context context) {
        super(context);
    }

    public CustomMyGridView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift by 2 keeps the size inside the 30 bits a MeasureSpec leaves below its two mode
        // bits, giving the largest usable AT_MOST bound.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
