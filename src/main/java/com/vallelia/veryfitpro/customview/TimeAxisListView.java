/*
 * Lays out a ListView at the full height of all its rows instead of as a scrolling window.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class TimeAxisListView extends ListView {
    public TimeAxisListView(Context context) {
        super(context);
    }

    public TimeAxisListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeAxisListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with an unbounded height so the list shows all its items
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits store the mode. AT_MOST lets the list choose its own height up to that.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
