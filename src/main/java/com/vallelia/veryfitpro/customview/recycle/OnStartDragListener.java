package com.vallelia.veryfitpro.customview.recycle;

import android.support.v7.widget.RecyclerView;

/**
 * 按下拖动把手时开始拖动这一行
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
