/*
 * Pager adapter that cycles a fixed list of pre-built views across 200 pages, reusing each view by
 * reparenting it when its page is created. Because getCount is constant, notifyDataSetChanged
 * records the count so that getItemPosition reports POSITION_NONE for that many calls. This makes
 * the pager re-instantiate its pages.
 */
package com.vallelia.veryfitpro.module.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.id.app.comm.lib.log.LogUtil;

import java.util.List;

public class StatasDetailAdapter<T extends View> extends PagerAdapter{
   private List<T>list;
   private int mChildCount = 0;
   public static final int MAX_COUNT = 200;
    public StatasDetailAdapter(List<T> list) {
        this.list=list;
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if ( mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The position wraps onto the list, e.g. position 7 with 3 views gives index 1; the list
        // must be non-empty.
        int index = position % list.size();
        LogUtil.d("position:"+position+" index="+index);
        T cardPagerView = list.get(index);
        // A view can have only one parent, so it is detached from any earlier container before it
        // is added.
        ViewGroup cardParent = (ViewGroup) cardPagerView.getParent();
        if (cardParent != null) {
            cardParent.removeView(cardPagerView);
        }
        container.addView(cardPagerView, 0);
        return cardPagerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return MAX_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
