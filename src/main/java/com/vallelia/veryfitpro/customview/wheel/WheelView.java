/*
 * A wheel that forwards each change of the current item to its registered OnWheelChangedListener
 * callbacks.
 */
package com.vallelia.veryfitpro.customview.wheel;

import android.content.Context;
import android.util.AttributeSet;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择器 (时间、提醒类型、步幅等), 当前项变化时通知 OnWheelChangedListener
 */
public class WheelView extends AbstractWheelView {
    private List<OnWheelChangedListener> changingListeners = new LinkedList<>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 添加监听, null 被忽略
     */
    public void addChangingListener(OnWheelChangedListener listener) {
        if (listener != null) {
            changingListeners.add(listener);
        }
    }

    @Override
    protected void notifyChangingListeners(int oldValue, int newValue) {
        // A copy is iterated so a listener may register another during the callback; this fires
        // for every item passed while dragging or flinging.
        for (OnWheelChangedListener listener : new LinkedList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
