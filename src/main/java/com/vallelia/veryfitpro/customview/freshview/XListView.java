package com.vallelia.veryfitpro.customview.freshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

/**
 * 下拉刷新、上拉加载的列表。在顶部下拉超过 REFRESH_DP 松手回调 onRefresh, 直到 stopRefresh;
 * 滚到底 (或点底部) 且还有更多时回调 onLoadMore, 直到 stopLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private static final int REFRESH_DP = 60;
    private static final float PULL_RATIO = 1.8f;

    private IXListViewListener mListViewListener;
    private LinearLayout headerContainer;
    private TextView headerText;
    private TextView footerView;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean isLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private float lastY = -1;
    private int refreshHeight;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = Math.round(REFRESH_DP * getResources().getDisplayMetrics().density);
        headerContainer = new LinearLayout(context);
        headerContainer.setGravity(Gravity.CENTER);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerContainer.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerContainer, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
        showFooter();
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        showFooter();
    }

    /**
     * @param isLoadmore 是否还有更多可加载, 底部显示 "加载更多" 或 "没有更多"
     */
    public void setIsLoadmore(boolean isLoadmore) {
        this.isLoadmore = isLoadmore;
        showFooter();
    }

    /**
     * 刷新结束, 收起头部
     */
    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    /**
     * 加载结束
     */
    public void stopLoadMore() {
        loading = false;
        showFooter();
    }

    private void showFooter() {
        footerView.setVisibility(pullLoadEnable ? VISIBLE : GONE);
        if (loading) {
            footerView.setText(R.string.views_xlist_loading);
        } else {
            footerView.setText(isLoadmore ? R.string.views_xlist_load_more : R.string.views_xlist_no_more);
        }
    }

    private void startLoadMore() {
        if (!pullLoadEnable || !isLoadmore || loading || refreshing) {
            return;
        }
        loading = true;
        showFooter();
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        return headerContainer.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerContainer.getLayoutParams();
        lp.height = Math.max(0, height);
        headerContainer.setLayoutParams(lp);
        if (refreshing) {
            headerText.setText(R.string.views_xlist_refreshing);
        } else {
            headerText.setText(lp.height >= refreshHeight ? R.string.views_xlist_release : R.string.views_xlist_pull);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || dy > 0)) {
                    setHeaderHeight(Math.round(getHeaderHeight() + dy / PULL_RATIO));
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && getHeaderHeight() > 0) {
                    if (pullRefreshEnable && getHeaderHeight() >= refreshHeight) {
                        refreshing = true;
                        setHeaderHeight(refreshHeight);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount && getFirstVisiblePosition() > 0) {
            startLoadMore();
        }
    }
}
