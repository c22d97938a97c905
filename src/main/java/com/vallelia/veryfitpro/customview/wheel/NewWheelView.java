/*
 * A wheel that forwards each change of the current item to its registered
 * OnWheelChangedNewListener callbacks and makes zero padding publicly switchable.
 */
package com.vallelia.veryfitpro.customview.wheel;

import android.content.Context;
import android.util.AttributeSet;

import java.util.LinkedList;
import java.util.List;

/**
 * 弹窗里的滚轮 (单位、身高、体重、生日、时间), 当前项变化时通知 OnWheelChangedNewListener
 */
public class NewWheelView extends AbstractWheelView {
    private List<OnWheelChangedNewListener> changingListeners = new LinkedList<>();

    public NewWheelView(Context context) {
        super(context);
    }

    public NewWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param addZero 为 true (默认) 时一位数的条目前补 0
     */
    public void setAddZero(boolean addZero) {
        setAddZeroInternal(addZero);
    }

    /**
     * 添加监听, null 被忽略
     */
    public void addChangingListener(OnWheelChangedNewListener listener) {
        if (listener != null) {
            changingListeners.add(listener);
        }
    }

    @Override
    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates over a copy so a listener can add another listener during the callback without
        // a ConcurrentModificationException. Callbacks fire for every item passed while dragging
        // or flinging, not only when the wheel stops.
        for (OnWheelChangedNewListener listener : new LinkedList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
