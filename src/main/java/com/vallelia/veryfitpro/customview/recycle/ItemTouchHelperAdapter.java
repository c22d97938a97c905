package com.vallelia.veryfitpro.customview.recycle;

/**
 * 拖动排序和滑动删除时对数据的改动
 */
public interface ItemTouchHelperAdapter {
    /**
     * 把 fromPosition 的一行移到 toPosition
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * 删除 position 的一行
     */
    void onItemDismiss(int position);
}
