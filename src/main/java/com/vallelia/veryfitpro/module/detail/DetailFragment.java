/*
 * Shows a top chart and a tabbed bottom pager for activity, sleep and, when the device reports
 * heart-rate support, heart rate. Each time the fragment becomes visible, LoadDataTask fills nine
 * shared lists (three page types by week, month and year) on a pool thread, then posts updateDatas
 * back through the handler. updateDatas picks the list that matches the current tab and period and
 * hands it to both the chart and the selected bottom fragment. Tab swipes set pageType and the
 * chart-type icon cycles weekMonthYear, and both end in updateDatas; scrolling the chart forwards
 * the chosen point to the bottom fragment. Loading needs initData to have created task, and
 * updateDatas needs initView to have set bottomAdapter.
 */
package com.vallelia.veryfitpro.module.detail;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseFragment;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.customview.DetailChart;
import com.vallelia.veryfitpro.customview.DetailViewPager;
import com.vallelia.veryfitpro.customview.SlidingTabLayout;
import com.vallelia.veryfitpro.module.detail.adapter.MyPagerAdapter;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.PageDataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DetailFragment extends BaseFragment<DetailPresenterCard> implements DetailViewPager.PageListener {

    @Bind(R.id.chart_container)
    DetailViewPager chartContainer;
    @Bind(R.id.chart_type_tv)
    TextView chartTypeTv;

    @Bind(R.id.bottomViewPager)
    ViewPager mBottomViewPager;

    @Bind(R.id.details_change_item)
    SlidingTabLayout tabLayout;

    /**
     * Created once in initData and submitted again on each visibility change.
     */
    private LoadDataTask task;

    private WeekMonthYearEnum weekMonthYear = WeekMonthYearEnum.WEEK;
    private PageTypeEnum pageType = PageTypeEnum.SPORT;
    /**
     * firstLoadIndex goes to getFirstPageDatas for the first load; secondLoadIndex caps the
     * presenter's index in the extra loads, so an index of 7 becomes 4 and an index of 2 stays 2.
     */
    private int firstLoadIndex = 1;
    private int secondLoadIndex = 4;

    /**
     * Written by LoadDataTask on a pool thread and read by updateDatas on the handler's thread;
     * volatile makes each newly assigned list visible to that reader. Each field stays null until
     * the first load assigns it.
     */
    private volatile CopyOnWriteArrayList<DetailChart.PageData> sportWeekData, sportMonthData, sportYearData,
            sleepWeekData, sleepMonthData, sleepYearData, heartWeekData, heartMonthData, heartYearData;
    private MyPagerAdapter bottomAdapter;

    /**
     * Built without a Looper argument, so it posts to the looper of the thread that constructed
     * the fragment; the loader uses it to leave the pool thread before touching views.
     */
    private Handler handler = new Handler();

    /**
     * Static, so all instances share one cached pool, which adds threads when tasks overlap and
     * reuses idle ones.
     */
    public static ExecutorService executorService = Executors.newCachedThreadPool();


    @Override
    public void initView() {
        ArrayList<TabBean> list = new ArrayList<>();
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Heart-rate support decides the tab count: three titles with it, two without.
        if (BleSdkWrapper.getSupportFunctionInfo().heartRate) {
            titleRes = new int[]{R.string.activity_title_str, R.string.sleep_title_str, R.string.heart_title_str};
        } else {
            titleRes = new int[]{R.string.activity_title_str, R.string.sleep_title_str};
        }
        for (int i = 0; i < titleRes.length; i++) {
            // Existing child fragments are reused by position only when their count equals the tab
            // count. For example, three titles with three existing fragments reuse them, while
            // three titles with two existing fragments, or with none, create three new
            // DetailBottomFragments.
            if (fragments == null || fragments.size() != titleRes.length) {
                list.add(new TabBean(getString(titleRes[i]), new DetailBottomFragment()));
            } else {
                list.add(new TabBean(getString(titleRes[i]), fragments.get(i)));
            }

        }
        bottomAdapter = new MyPagerAdapter(list, getChildFragmentManager());
        mBottomViewPager.setAdapter(bottomAdapter);
        // Setting the offscreen limit to the tab count keeps every bottom page retained, so none
        // is destroyed while another tab is shown.
        mBottomViewPager.setOffscreenPageLimit(list.size());
        tabLayout.setViewPager(mBottomViewPager, getChildFragmentManager(), list);

        mBottomViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the titleRes order: 0 is activity, 1 is sleep and 2 is heart
                // rate. Any other position leaves the background and pageType unchanged before
                // updateDatas redraws.
                switch (position) {
                    case 0:
                        mRootView.setBackgroundResource(R.drawable.bg_day);
                        pageType = PageTypeEnum.SPORT;

                        setBaiduStat("F1", "活动详情");
                        break;
                    case 1:
                        mRootView.setBackgroundResource(R.drawable.bg_sleep);
                        pageType = PageTypeEnum.SLEEP;
                        setBaiduStat("F3", "睡眠详情");
                        break;
                    case 2:
                        mRootView.setBackgroundResource(R.drawable.bg_heart);
                        pageType = PageTypeEnum.HEARTRATE;
                        setBaiduStat("F5", "心率详情");
                        break;
                    default:
                        break;
                }
                updateDatas();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_detail;
    }

    @Override
    public void initData() {
        task = new LoadDataTask();
        // Registers this fragment so the chart's page scrolls arrive in onPageSelected(PageData,
        // int).
        chartContainer.setListener(this);
    }

    @Override
    protected void onVisiable() {
        super.onVisiable();
        // Reloads all nine lists on every visibility change. A run waits for a previous one to
        // finish, and each run replaces every list.
        executorService.execute(task);
    }

    /**
     * Replaced in initView; until then it is empty.
     */
    int titleRes[] = new int[]{};


    @OnClick({R.id.chart_type_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chart_type_iv:
                // Each click advances the period one step in the cycle week, month, year and back
                // to week, updating the label to match.
                switch (weekMonthYear) {
                    case WEEK:
                        weekMonthYear = WeekMonthYearEnum.MONTH;
                        chartTypeTv.setText(R.string.chart_type_month_str);
                        setBaiduStat("F2", "日历1");
                        break;
                    case MONTH:
                        weekMonthYear = WeekMonthYearEnum.YEAR;
                        chartTypeTv.setText(R.string.chart_type_year_str);
                        setBaiduStat("F4", "日历2");
                        break;
                    case YEAR:
                        weekMonthYear = WeekMonthYearEnum.WEEK;
                        chartTypeTv.setText(R.string.chart_type_week_str);
                        setBaiduStat("F6", "日历3");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Redraws with the new period from the lists already loaded; no reload starts here.
        updateDatas();
    }


    /**
     * Submitted to executorService as a Runnable rather than started as its own thread.
     */
    public class LoadDataTask extends Thread {
        @Override
        public synchronized void run() {
            super.run();
            //先加载第一页
            sportWeekData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.SPORT, firstLoadIndex, null);
            sportMonthData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.SPORT, firstLoadIndex, null);
            sportYearData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.SPORT, firstLoadIndex, null);
            sleepWeekData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.SLEEP, firstLoadIndex, null);
            sleepMonthData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.SLEEP, firstLoadIndex, null);
            sleepYearData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.SLEEP, firstLoadIndex, null);
            heartWeekData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.HEARTRATE, firstLoadIndex, null);
            heartMonthData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.HEARTRATE, firstLoadIndex, null);
            heartYearData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.HEARTRATE, firstLoadIndex, null);

            //加载多页
            if (mPersenter.getIndex(WeekMonthYearEnum.WEEK) > 0 ||
                    mPersenter.getIndex(WeekMonthYearEnum.MONTH) > 0 ||
                    mPersenter.getIndex(WeekMonthYearEnum.YEAR) > 0) {
                // The guard is shared, so once any one period's index is positive, all nine
                // appends run, and a period whose index is 0 passes 0. Each index is capped at
                // secondLoadIndex, so an index of 6 passes 4.
                sportWeekData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.SPORT,
                        mPersenter.getIndex(WeekMonthYearEnum.WEEK) > secondLoadIndex ? secondLoadIndex
                                : mPersenter.getIndex(WeekMonthYearEnum.WEEK), null));
                sleepWeekData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.SLEEP,
                        mPersenter.getIndex(WeekMonthYearEnum.WEEK) > secondLoadIndex ? secondLoadIndex
                                : mPersenter.getIndex(WeekMonthYearEnum.WEEK), null));
                heartWeekData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.HEARTRATE,
                        mPersenter.getIndex(WeekMonthYearEnum.WEEK) > secondLoadIndex ? secondLoadIndex
                                : mPersenter.getIndex(WeekMonthYearEnum.WEEK), null));

                sportMonthData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.SPORT,
                        mPersenter.getIndex(WeekMonthYearEnum.MONTH) > secondLoadIndex ? secondLoadIndex
                                : mPersenter.getIndex(WeekMonthYearEnum.MONTH), null));
                sleepMonthData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.SLEEP,
                        mPersenter.getIndex(WeekMonthYearEnum.MONTH) > secondLoadIndex ? secondLoadIndex
                                : mPersenter.getIndex(WeekMonthYearEnum.MONTH), null));
                heartMonthData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.HEARTRATE,
                        mPersenter.getIndex(WeekMonthYearEnum.MONTH) > secondLoadIndex ? secondLoadIndex
                                : mPersenter.getIndex(WeekMonthYearEnum.MONTH), null));
                sportYearData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.SPORT,
                        mPersenter.getIndex(WeekMonthYearEnum.YEAR) > secondLoadIndex ? secondLoadIndex
                                : mPersenter.getIndex(WeekMonthYearEnum.YEAR), null));
                sleepYearData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.SLEEP,
                        mPersenter.getIndex(WeekMonthYearEnum.YEAR) > secondLoadIndex ? secondLoadIndex
                                : mPersenter.getIndex(WeekMonthYearEnum.YEAR), null));
                heartYearData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.HEARTRATE,
                        mPersenter.getIndex(WeekMonthYearEnum.YEAR) > secondLoadIndex ? secondLoadIndex
                                : mPersenter.getIndex(WeekMonthYearEnum.YEAR), null));
            }

            DebugLog.d("睡眠详情=" + sleepMonthData.toString());

            // updateDatas touches views, so it is posted to the handler instead of running on the
            // pool thread; it draws whichever tab and period are current when the post runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateDatas();
                }
            });
        }
    }


    private void updateDatas() {
        // Picks one of the nine lists from pageType and weekMonthYear and assigns it to
        // currentDatas inline, so the same list reaches the chart and the bottom fragment; SLEEP
        // with MONTH, for example, sends sleepMonthData. If no case matches, the chart is left
        // untouched and currentDatas stays null.
        CopyOnWriteArrayList<DetailChart.PageData> currentDatas = null;
        switch (pageType) {
            case SPORT:
                switch (weekMonthYear) {
                    case WEEK:
                        chartContainer.setDatas(currentDatas = sportWeekData, weekMonthYear, pageType);
                        break;
                    case MONTH:
                        chartContainer.setDatas(currentDatas = sportMonthData, weekMonthYear, pageType);
                        break;
                    case YEAR:
                        chartContainer.setDatas(currentDatas = sportYearData, weekMonthYear, pageType);
                        break;
                    default:
                        break;
                }
                break;
            case SLEEP:
                switch (weekMonthYear) {
                    case WEEK:
                        chartContainer.setDatas(currentDatas = sleepWeekData, weekMonthYear, pageType);
                        break;
                    case MONTH:
                        chartContainer.setDatas(currentDatas = sleepMonthData, weekMonthYear, pageType);
                        break;
                    case YEAR:
                        chartContainer.setDatas(currentDatas = sleepYearData, weekMonthYear, pageType);
                        break;
                    default:
                        break;
                }
                break;
            case HEARTRATE:
                switch (weekMonthYear) {
                    case WEEK:
                        chartContainer.setDatas(currentDatas = heartWeekData, weekMonthYear, pageType);
                        break;
                    case MONTH:
                        chartContainer.setDatas(currentDatas = heartMonthData, weekMonthYear, pageType);
                        break;
                    case YEAR:
                        chartContainer.setDatas(currentDatas = heartYearData, weekMonthYear, pageType);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        // The cast relies on every tab's fragment being a DetailBottomFragment, which is how
        // initView fills the adapter when it creates new ones.
        DetailBottomFragment bottomFragment = (DetailBottomFragment) bottomAdapter.getItem(mBottomViewPager.getCurrentItem());
        bottomFragment.update(weekMonthYear, pageType, currentDatas);
    }

    @Override
    public void onPageSelected(DetailChart.PageData data, int index) {
        // Chart callbacks can arrive after the fragment has left its activity; returning here
        // skips the bottom update then. The index argument is not used, and only the page data
        // reaches the current tab.
        if (getActivity() == null) {
            return;
        }
        DetailBottomFragment bottomFragment = (DetailBottomFragment) bottomAdapter.getItem(mBottomViewPager.getCurrentItem());
        bottomFragment.updateByTopScroll(data);
    }
}
