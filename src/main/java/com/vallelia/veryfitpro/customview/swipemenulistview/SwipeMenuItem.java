package com.vallelia.veryfitpro.customview.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单的一项: 背景、宽度 (像素) 和文字
 */
public class SwipeMenuItem {
    private Context mContext;
    private Drawable background;
    private int width;
    private String title;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    /**
     * @param resId 颜色或图片资源
     */
    public void setBackground(int resId) {
        background = mContext.getResources().getDrawable(resId);
    }

    public Drawable getBackground() {
        return background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setText(int resId) {
        title = mContext.getString(resId);
    }

    public String getTitle() {
        return title;
    }
}
