/*
 * A ViewPager of DetailChart pages shown in reverse order. Adapter position p maps to data index
 * count-1-p, so the newest page (index 0) is the rightmost position and swiping right reveals
 * older pages. setDatas replaces the list, refreshes the adapter, jumps to the last position and
 * reports it. Later page changes reach the same notifyPage through the page-change listener added
 * in the constructor.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.vallelia.veryfitpro.module.detail.PageTypeEnum;
import com.vallelia.veryfitpro.module.detail.WeekMonthYearEnum;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 详情页顶部可左右滑动的图表。数据的第 0 页 (本周/本月/今年) 在最右边, 向右滑看更早的页;
 * 显示的页变化时 (包括 setDatas) 回调 PageListener。
 */
public class DetailViewPager extends ViewPager {
    private List<DetailChart.PageData> datas;
    private WeekMonthYearEnum weekMonthYear = WeekMonthYearEnum.WEEK;
    private PageTypeEnum pageType = PageTypeEnum.SPORT;
    private PageListener listener;
    /**
     * This inner adapter reads datas, weekMonthYear and pageType from this pager each time it is
     * asked, so it always reflects the latest setDatas call.
     */
    private ChartAdapter adapter = new ChartAdapter();

    public interface PageListener {
        /**
         * @param data  显示的页
         * @param index 它在数据中的序号, 0 是最近的一页
         */
        void onPageSelected(DetailChart.PageData data, int index);
    }

    public DetailViewPager(Context context) {
        this(context, null);
    }

    public DetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyPage(position);
            }
        });
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    /**
     * 换一组页并显示最近的一页; null 表示还没有数据
     */
    public void setDatas(CopyOnWriteArrayList<DetailChart.PageData> datas, WeekMonthYearEnum weekMonthYear, PageTypeEnum pageType) {
        this.datas = datas;
        this.weekMonthYear = weekMonthYear;
        this.pageType = pageType;
        // The adapter is refreshed before moving, because setCurrentItem clamps the position to
        // the adapter's count. With 4 pages, position 3 is shown and reported as data index 0.
        adapter.notifyDataSetChanged();
        int count = adapter.getCount();
        if (count > 0) {
            setCurrentItem(count - 1, false);
            // Notified directly so the listener hears about the new data even when the position is
            // unchanged and no page-selected event fires.
            notifyPage(count - 1);
        }
    }

    private int dataIndex(int position) {
        // Reverses the order. With 4 pages, position 0 maps to index 3 and position 3 maps to
        // index 0.
        return adapter.getCount() - 1 - position;
    }

    private void notifyPage(int position) {
        if (listener == null || datas == null) {
            return;
        }
        int index = dataIndex(position);
        if (index >= 0 && index < datas.size()) {
            listener.onPageSelected(datas.get(index), index);
        }
    }

    private class ChartAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh chart is built for each position and added to the container, and destroyItem
            // removes it again.
            DetailChart chart = new DetailChart(container.getContext());
            chart.setPageData(datas.get(dataIndex(position)), weekMonthYear, pageType);
            container.addView(chart);
            return chart;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so no chart
            // keeps stale data.
            return POSITION_NONE;
        }
    }
}
