/*
 * Wraps a ViewPager so that paging can be limited to one direction. While scrolling is disabled,
 * leftward drags are consumed before they reach the pager, and every other touch event passes
 * through.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomerViewpager extends ViewPager {

    private boolean isCanScroll = true;
    /**
     * X of the last touch the pager was allowed to see. Blocked moves leave it unchanged, so later
     * deltas are still measured from that point.
     */
    private float beforeX;

    public CustomerViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerViewpager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(isCanScroll)
            return super.dispatchTouchEvent(ev);
        else{
            int action = ev.getAction();
            switch(action){
                case MotionEvent.ACTION_MOVE:
                    float nowX = ev.getX();
                    float delta = nowX - beforeX;
                    // A drop in X means a leftward drag. Returning true consumes it without
                    // calling super, so the pager never sees it.
                    if(delta<0){//向左滑动
                        return true;
                    }
                    beforeX = ev.getX();
                    break;

                case MotionEvent.ACTION_DOWN:
                    beforeX = ev.getX();
                    break;

            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isScrollble(){
        return isCanScroll;
    }

    public void setScrollble(boolean canScroll){
        isCanScroll = canScroll;

    }
}
