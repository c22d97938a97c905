/*
 * Builds a horizontal row of equal-width tab titles from TabBean titles and links them both ways
 * to a ViewPager. Tapping a title sets the pager's current item. The pager's page-change callbacks
 * update the selected index and the scroll fraction that onDraw uses to slide an underline. select
 * also recolours the titles. The row is built only in setViewPager, so nothing shows before that
 * call.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.veryfitpro.module.detail.TabBean;

import java.util.List;

/**
 * 详情页底部的标签栏: 每个 TabBean 一个标题, 点击切换 ViewPager, 选中的标题下画指示条。
 */
public class SlidingTabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFFFFFFFF;
    private static final int NORMAL_COLOR = 0x99FFFFFF;

    private ViewPager viewPager;
    private int selected;
    private float offset;
    private Paint indicatorPaint;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A LinearLayout skips onDraw by default. Without this line the indicator would never
        // appear.
        setWillNotDraw(false);
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    /**
     * @param viewPager 已设好 adapter 的 ViewPager
     * @param fm        不用, 页面由 viewPager 的 adapter 管理
     * @param tabs      每页的标题
     */
    public void setViewPager(ViewPager viewPager, FragmentManager fm, List<TabBean> tabs) {
        this.viewPager = viewPager;
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            int padding = Math.round(10 * density);
            tab.setPadding(padding, padding, padding, padding);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives every tab the same width, which the indicator's
            // offset calculation relies on.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a swipe, position is the left page and positionOffset runs from 0 to 1
                // toward the next page, so the indicator slides between the two tabs.
                selected = position;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Colours the titles and places the indicator for the page that is already showing, before
        // any page-change callback arrives.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        offset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returns early when no tabs exist yet or the index points past the last child.
        if (getChildCount() == 0 || selected >= getChildCount()) {
            return;
        }
        View tab = getChildAt(selected);
        // Tabs 200 px wide with selected 1 and offset 0.5 give left 300 and right 500. After the
        // quarter-width insets, the bar spans 350 to 450, which is half a tab centred between the
        // two titles.
        float left = tab.getLeft() + tab.getWidth() * offset;
        float right = tab.getRight() + tab.getWidth() * offset;
        float density = getResources().getDisplayMetrics().density;
        float inset = tab.getWidth() / 4f;
        canvas.drawRect(left + inset, getHeight() - 3 * density, right - inset, getHeight(), indicatorPaint);
    }
}
