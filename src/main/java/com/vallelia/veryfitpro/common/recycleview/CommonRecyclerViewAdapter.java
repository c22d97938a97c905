/*
 * A RecyclerView adapter where every row uses the same layout, whatever its view type. Each holder
 * gets its row click listeners when it is created, and onBindViewHolder passes the item at the
 * row's position to the subclass's convert.
 */
package com.vallelia.veryfitpro.common.recycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter with one row layout; subclasses bind each row in convert.
 */
public abstract class CommonRecyclerViewAdapter<T> extends MultiItemTypeAdapterForRV<T> {

    protected int mLayoutId;

    public CommonRecyclerViewAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        this.mLayoutId = layoutId;
    }

    @Override
    public CommonRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        CommonRecyclerViewHolder holder = new CommonRecyclerViewHolder(view);
        // The listeners are attached once per holder rather than on every bind, because they read
        // the position only when the row is clicked.
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonRecyclerViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    protected abstract void convert(CommonRecyclerViewHolder holder, T item, int position);
}
