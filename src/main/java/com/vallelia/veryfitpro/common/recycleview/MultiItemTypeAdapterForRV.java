/*
 * A base adapter that holds the item list and the context for subclasses. setListener wires clicks
 * and long clicks on whole rows to a single OnItemClickListener. That listener may be set or
 * replaced at any time, because each click reads it and the holder's current position at that
 * moment.
 */
package com.vallelia.veryfitpro.common.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Base of the RecyclerView adapters over a list of items: holds the items and reports clicks and
 * long clicks on whole rows to an OnItemClickListener.
 */
public abstract class MultiItemTypeAdapterForRV<T> extends RecyclerView.Adapter<CommonRecyclerViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    protected Context mContext;
    protected List<T> mDatas;
    private OnItemClickListener onItemClickListener;

    public MultiItemTypeAdapterForRV(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Hooks row clicks to the listener; the position is read at click time.
     */
    protected void setListener(final CommonRecyclerViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a row that has moved since it was bound
                // reports where it is now. NO_POSITION, seen while a row is being removed, is
                // ignored.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    return onItemClickListener.onItemLongClick(v, holder, position);
                }
                // Without a listener the long click is not consumed, so the view's default
                // handling still runs.
                return false;
            }
        });
    }
}
