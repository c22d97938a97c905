/*
 * Caches the child views of one inflated list row so that repeated lookups skip findViewById. get
 * either inflates a new row and tags it with its holder, or returns the holder already tagged on a
 * recycled row. getView then fills the SparseArray the first time each id is asked for.
 */
package com.vallelia.veryfitpro.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用的ViewHolder，缓存convertView中的控件
 */
public class ViewHolder {

    private final SparseArray<View> mViews;

    private View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mViews = new SparseArray<View>();
        // attachToRoot is false, so parent is used only for layout parameters and the row is not
        // added to it here.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * After clear, each getView searches the row again.
     */
    public void clear() {
        mViews.clear();
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A recycled convertView must have been made by this class, since its tag is cast to
        // ViewHolder.
        return (ViewHolder) convertView.getTag();
    }

    /**
     * 通过viewId获取控件
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id that is not found stores null, so the search is repeated on the next call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: T must match the real view type or a ClassCastException follows where
        // the result is assigned.
        return (T) view;
    }

    public View getConverView() {
        return mConvertView;
    }

    public void setString(int viewId, String str) {
        TextView view = getView(viewId);
        view.setText(str);
    }

    public void setString(int viewId, int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
    }

    /**
     * This setter and the next two require the view at viewId to be an ImageView.
     */
    public void setBackgroundResource(int viewId, int backId) {
        ImageView view = getView(viewId);
        view.setBackgroundResource(backId);
    }

    public void setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
    }

    public void setBackground(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setBackground(drawable);
    }

}
