/*
 * Shows a paged stress detail screen for a date passed in by intent, in day, week, month or year
 * form. initData prepares three reusable page views with a ring chart each, starts the pager at
 * position 100 and loads the day view; the radio group reloads a chosen type through setData.
 * Swipes and arrow clicks move the pager, and its page listener asks the presenter for the
 * previous or next period and renders it through setDate. curruntPosition is the shared state that
 * picks which page view is filled and which way the user moved. The share button captures the
 * screen and shares the image.
 */
package com.vallelia.veryfitpro.module.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.DetailPressureBean;
import com.vallelia.veryfitpro.common.share.LocalShareUtil;
import com.vallelia.veryfitpro.common.share.ShareHelper;
import com.vallelia.veryfitpro.customview.CustomerViewpager;
import com.vallelia.veryfitpro.customview.DetailPressureBarChart;
import com.vallelia.veryfitpro.customview.RoundRateView;
import com.vallelia.veryfitpro.module.home.adapter.StatasDetailAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DetailPressureActivity extends BaseActivity<PressureDetailPresenter> {

    /**
     * Intent extra key holding the start date as milliseconds for new Date(long).
     */
    private static final String DATE = "DATE";
    @Bind(R.id.timeLinePressureBarChart)
    DetailPressureBarChart timeLinePressureBarChart;
    @Bind(R.id.day_week_month)
    RadioGroup day_week_month;
    @Bind(R.id.tvDate)
    TextView tvDate;
    @Bind(R.id.ivPre)
    ImageView ivPre;
    @Bind(R.id.ivNext)
    ImageView ivNext;
    @Bind(R.id.viewPager)
    CustomerViewpager viewPager;
    private List<View> viewList = new ArrayList<>();
    StatasDetailAdapter<View> adapter;
    Date date;
    private DetailTimeType timeType;
    int dateIndex;
    /**
     * Pager position of the shown page, compared in onPageSelected to choose the period direction
     * and taken modulo the view count in setDate.
     */
    private int curruntPosition;
    private ShareHelper shareHelper = new ShareHelper();

    /**
     * Changing the pager item fires onPageSelected, which updates curruntPosition and loads the
     * period.
     */
    @OnClick({R.id.ivNext, R.id.ivPre})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivNext:
                viewPager.setCurrentItem(curruntPosition+1);
                break;
            case R.id.ivPre:
                viewPager.setCurrentItem(curruntPosition-1);
                break;
        }
    }

    /**
     * time must be a decimal string of milliseconds, because Long.valueOf throws
     * NumberFormatException for anything else.
     */
    public static void startActivity(Activity activity,String time) {
        Intent intent =new Intent(activity, DetailPressureActivity.class);
        intent.putExtra(DATE, Long.valueOf(time));
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return  R.layout.activity_pressure_detail;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1)
                .setTitle(R.string.pressure_detail_title)
                .setRightImg(R.drawable.share)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!NetUtils.isConnected(mActivity)) {
                            showToast(R.string.network_error);
                            return;
                        }
                        // One shot gives one share: the listener shares the saved image, then
                        // unregisters itself.
                        shareHelper.setOnShareListener(() -> {
                            dismissWaitDialog();
                            LocalShareUtil.shareImg(mActivity, ShareHelper.tempPath, null);
                            shareHelper.unRegisterShareListener();
                        });
                        // The wait dialog shown here is closed by the listener once the capture
                        // completes.
                        showWaitDialog("", false);
                        shareHelper.shot(DetailPressureActivity.this);
                    }
                });

        // Without the extra, the date falls back to 0 milliseconds.
        long date =getIntent().getLongExtra(DATE,0);
        this.date =new Date(date);
        dateIndex= DateUtil.daysBetween(this.date,new Date());

        // Each of the three page views gets its ring unit label and a blank value before any data
        // arrives; pager positions map to them modulo 3, e.g. 100 to view 1 and 101 to view 2.
        for (int i = 0; i < 3; i++) {
            View view =View.inflate(this, R.layout.layout_pressure_detail_content,null);
            viewList.add(view);
            RoundRateView roundRateView = (RoundRateView)view.findViewById(R.id.roundRateView);
            roundRateView.precentUnit = "\u603b\u5206";
            roundRateView.precentStr = " ";
        }
        adapter =new StatasDetailAdapter(viewList);
        viewPager.setAdapter(adapter);
        curruntPosition=100;
        viewPager.setCurrentItem(curruntPosition);
        day_week_month.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.day) {
                    setData(DetailTimeType.DAY);
                } else if (i == R.id.week) {
                    setData(DetailTimeType.WEEK);
                } else if (i == R.id.month) {
                    setData(DetailTimeType.MONTH);
                } else if (i == R.id.year) {
                    setData(DetailTimeType.YEAR);
                }
            }
        });
        // The page listener is added after the initial jump to 100, so that jump does not step the
        // presenter's period.
        viewPager.addOnPageChangeListener(onPageChangeListener);
        viewPager.setScrollble(isCanScrollOfLeft());
        setData(DetailTimeType.DAY);
    }

    private boolean isCanScrollOfLeft() {
        return mPersenter.isNext();
    }

    private void setData(DetailTimeType timeType) {
        this.timeType = timeType;
        DetailPressureBean data= mPersenter.getCurrentPressure(date,timeType);
        // Reset before setCurrentItem so the resulting onPageSelected sees equal positions and
        // does not load a second period.
        curruntPosition=100;
        viewPager.setCurrentItem(curruntPosition);
        setDate(data);
    }
    private void setDate(DetailPressureBean pressureBean) {
        // The bar chart sits on the activity layout rather than on a page, so it is redrawn for
        // every period; only the day type sets its day flag.
        timeLinePressureBarChart.initDatas(pressureBean.items, pressureBean.xLables, timeType == DetailTimeType.DAY);
        tvDate.setText(pressureBean.date);
        View view= viewList.get(curruntPosition%viewList.size());

        RoundRateView roundRateView = (RoundRateView)view.findViewById(R.id.roundRateView);

        // The ring receives its values in a fixed order: easy, max, mid, then min.
        List<Integer> items = new ArrayList<>();
        items.add(pressureBean.pressure.easyPressure);
        items.add(pressureBean.pressure.maxPressure);
        items.add(pressureBean.pressure.midPressure);
        items.add(pressureBean.pressure.minPressure);

        ((TextView) view.findViewById(R.id.tvEasyTime)).setText(pressureBean.easyPressure);
        ((TextView) view.findViewById(R.id.tvMaxTime)).setText(pressureBean.maxPressure);
        ((TextView) view.findViewById(R.id.tvMidTime)).setText(pressureBean.midPressure);
        ((TextView) view.findViewById(R.id.tvMinTime)).setText(pressureBean.minPressure);
        roundRateView.precentUnit = "\u603b\u5206";
        // An average of 0 is shown as "--" rather than as 0.
        roundRateView.precentStr = pressureBean.avgPressure == 0 ? "--" : pressureBean.avgPressure + "";
        roundRateView.setList(items);
        adapter.notifyDataSetChanged();
        viewPager.setScrollble(isCanScrollOfLeft());
        // The presenter's isNext() decides both whether the pager may scroll and whether the next
        // arrow shows.
        ivNext.setVisibility(isCanScrollOfLeft() ? View.VISIBLE : View.INVISIBLE);

    }
    ViewPager.OnPageChangeListener onPageChangeListener =new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // Equal positions, as after the reset to 100, match neither branch and load nothing.
            if(curruntPosition>position){//向左滑
                curruntPosition =position;
                setDate(mPersenter.preDate());
            }else if(curruntPosition<position){//向右
                curruntPosition =position;
                setDate(mPersenter.nextDate());
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

}
