/*
 * Wraps AbstractWheelView as a wheel of text items showing three rows. setItems copies the list
 * and installs an ArrayWheelAdapter built from it. The selection getters and setters use
 * zero-based positions taken from the base class's current item. The change hook reports to
 * OnWheelViewListener with the position shifted by OFFSET, together with the item text.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.vallelia.veryfitpro.customview.wheel.AbstractWheelView;
import com.vallelia.veryfitpro.customview.wheel.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字列表滚轮 (引导页的单位选择)。
 * setSeletion / getSeletedIndex 用从 0 开始的位置; 监听收到的 selectedIndex 从 OFFSET 开始计,
 * 即第一项为 1、第二项为 2。
 */
public class WheelView extends AbstractWheelView {
    /** 监听里的序号相对位置的偏移 */
    public static final int OFFSET = 1;

    private List<String> items = new ArrayList<>();
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        super(context);
        // OFFSET·2 + 1 = 3 visible rows: the selected item plus one above and one below.
        setVisibleItems(OFFSET * 2 + 1);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibleItems(OFFSET * 2 + 1);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibleItems(OFFSET * 2 + 1);
    }

    public void setItems(List<String> list) {
        // Copying the list means later changes to the caller's list do not reach the adapter or
        // getSeletedItem.
        items = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        setAdapter(new ArrayWheelAdapter<>(items.toArray(new String[0])));
    }

    /**
     * 选中第 position 项 (从 0 开始)
     */
    public void setSeletion(int position) {
        setCurrentItem(position);
    }

    /**
     * @return 选中项的位置, 从 0 开始
     */
    public int getSeletedIndex() {
        return getCurrentItem();
    }

    public String getSeletedItem() {
        int index = getCurrentItem();
        // Returns null when the position is out of range, including when the list is empty.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void notifyChangingListeners(int oldValue, int newValue) {
        if (onWheelViewListener != null) {
            // Moving to the first item reports selectedIndex 1, and the second item reports 2. The
            // base class's own notifyChangingListeners is not called here.
            onWheelViewListener.onSelected(newValue + OFFSET, getSeletedItem());
        }
    }

    public interface OnWheelViewListener {
        /**
         * @param selectedIndex 选中项的位置加 OFFSET
         * @param item          选中项的文字
         */
        void onSelected(int selectedIndex, String item);
    }
}
