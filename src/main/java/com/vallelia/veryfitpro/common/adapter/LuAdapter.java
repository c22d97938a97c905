package com.vallelia.veryfitpro.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items, one layout per row. Subclasses bind a row in either
 * convert(holder, item) or convert(holder, position); both are called for every row.
 */
public class LuAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> datas;
    protected int layoutId;

    public LuAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        convert(holder, position);
        return holder.getConverView();
    }

    public void convert(ViewHolder holder, T item) {
    }

    public void convert(ViewHolder holder, int position) {
    }

    /**
     * Uses the given list from now on.
     */
    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents of the adapter's own list with the given items, so a caller holding
     * that list sees them too.
     */
    public void addAllAndClear(List<T> items) {
        List<T> copy = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
        if (datas == null) {
            datas = new ArrayList<T>();
        }
        datas.clear();
        datas.addAll(copy);
        notifyDataSetChanged();
    }
}
