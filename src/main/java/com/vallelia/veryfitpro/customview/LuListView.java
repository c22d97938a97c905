/*
 * Keeps the list from intercepting a downward drag begun at its top while a separately supplied
 * share button is fully shown, so the touch stays with the child views.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 添加分享按钮时，对列表进行拦截处理的方法
 */
public class LuListView extends ListView {
    private View share_btn;
    private int lastY;
    private int mTouchSlop;

    public LuListView(Context context) {
        super(context);
        init();
    }

    public LuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setVisibleView(View view) {
        this.share_btn = view;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only set on press, so dy measures the whole drag since the press.
                lastY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) ev.getY() - lastY;
                // share_btn must be set via setVisibleView before any drag reaches here.
                int y = share_btn.getTop();

                // 分享按钮是否完全显示
                if (dy > mTouchSlop && getFirstVisiblePosition() == 0 && y >= 0) {
                    return false;
                }

                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
