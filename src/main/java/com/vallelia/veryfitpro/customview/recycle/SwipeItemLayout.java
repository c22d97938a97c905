package com.vallelia.veryfitpro.customview.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可左滑露出菜单的一行: 第一个子 View 是内容, 被平移露出后面的菜单。
 * OnSwipeItemTouchListener 在列表上按下时收起其他打开的行。
 */
public class SwipeItemLayout extends FrameLayout {
    private static SwipeItemLayout sOpenItem;

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 露出宽度为 menuWidth 的菜单
     */
    public void open(int menuWidth) {
        if (sOpenItem != null && sOpenItem != this) {
            sOpenItem.close();
        }
        if (getChildCount() > 0) {
            getChildAt(getChildCount() - 1).setTranslationX(-menuWidth);
        }
        sOpenItem = this;
    }

    public void close() {
        if (getChildCount() > 0) {
            getChildAt(getChildCount() - 1).setTranslationX(0);
        }
        if (sOpenItem == this) {
            sOpenItem = null;
        }
    }

    /**
     * 列表上按下时, 按在别的行上就收起打开的行
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        public OnSwipeItemTouchListener(Context context) {
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN && sOpenItem != null) {
                View touched = rv.findChildViewUnder(e.getX(), e.getY());
                if (touched != sOpenItem) {
                    sOpenItem.close();
                }
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
