/*
 * Scroll view that passes each scroll position change to a single optional listener, along with
 * itself and the new and old offsets.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {


    public interface OnScrollListener{
        void onScrollChanged(ObservableScrollView scrollView,int x,int y,int oldX,int oldY);
    }

    /**
     * Holds at most one listener. Setting a new one replaces the old one, and null stops
     * notifications.
     */
    private OnScrollListener OnScrollListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener){
        OnScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the listener sees the view already at its new offsets.
        super.onScrollChanged(l, t, oldl, oldt);

        if(OnScrollListener != null){
            OnScrollListener.onScrollChanged(this,l,t,oldl,oldt);
        }
    }
}
