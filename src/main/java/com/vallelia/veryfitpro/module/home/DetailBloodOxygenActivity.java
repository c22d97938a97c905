/*
 * Shows a paged blood-oxygen detail screen for a date passed in by intent, in day, week, month or
 * year form. initData builds three reusable page views, starts the pager at position 100 and loads
 * the day view; the radio group reloads a chosen time type through setData. Swipes and arrow
 * clicks move the pager, and its page listener asks the presenter for the previous or next period
 * and renders it through setDate. curruntPosition is the shared state: it picks which of the three
 * views is filled and tells onPageSelected which way the user moved. The title bar's share button
 * captures the screen and shares the image.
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
import com.vallelia.veryfitpro.common.bean.DetailBloodOxygen;
import com.vallelia.veryfitpro.common.share.LocalShareUtil;
import com.vallelia.veryfitpro.common.share.ShareHelper;
import com.vallelia.veryfitpro.customview.CustomerViewpager;
import com.vallelia.veryfitpro.customview.DetailBloodOxygenChartView;
import com.vallelia.veryfitpro.module.home.adapter.StatasDetailAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DetailBloodOxygenActivity extends BaseActivity<BloodOxygenDetailPresenter> {

    /**
     * Intent extra key holding the start date as milliseconds for new Date(long).
     */
    private static final String DATE = "DATE";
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
     * Pager position of the shown page; onPageSelected compares it with the new position to pick
     * the previous or next period, and setDate takes it modulo the view count to pick the page
     * view.
     */
    private int curruntPosition;
    private ShareHelper shareHelper;

    /**
     * Moving the pager by one fires onPageSelected, which both updates curruntPosition and loads
     * the period, so this method only changes the pager item.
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
        Intent intent =new Intent(activity, DetailBloodOxygenActivity.class);
        intent.putExtra(DATE, Long.valueOf(time));
        activity.startActivity(intent);
    }
    ViewPager.OnPageChangeListener onPageChangeListener =new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // A position equal to curruntPosition, as after setData resets both to 100, matches
            // neither branch, so no period step is taken.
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

    @Override
    public int getLayoutResID() {
        return  R.layout.activity_blood_oxygen_detail;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1)
                .setTitle(R.string.blood_oxygen_detail_title)
                .setRightImg(R.drawable.share)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!NetUtils.isConnected(mActivity)) {
                            showToast(R.string.network_error);
                            return;
                        }
                        shareToThirdPlateform();
                    }
                });

        // Without the extra, the date falls back to 0 milliseconds.
        long date =getIntent().getLongExtra(DATE,0);
        this.date =new Date(date);
        dateIndex= DateUtil.daysBetween(this.date,new Date());

        // Three page views are recycled across pager positions: position 100 uses view 100 % 3 =
        // 1, 101 uses 2 and 99 uses 0, so the pages next to the shown one are always different
        // views.
        for (int i = 0; i < 3; i++) {
            View view =View.inflate(this, R.layout.layout_detail_pressure_content,null);
            viewList.add(view);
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

    private void shareToThirdPlateform() {
        if (!NetUtils.isConnected()) {
            showToast(R.string.network_error);
            return;
        }
        // The helper is created on the first share and reused after that.
        if (shareHelper == null) {
            shareHelper = new ShareHelper();
        }
        final DetailBloodOxygenActivity context = this;
        // The listener is set before shot so the capture's completion reaches it; it closes the
        // wait dialog, shares the image file at ShareHelper.tempPath and unregisters itself.
        shareHelper.setOnShareListener(() -> {
            context.dismissWaitDialog();
            LocalShareUtil.shareImg(mActivity,ShareHelper.tempPath,null);
            context.shareHelper.unRegisterShareListener();
        });
        context.showWaitDialog("", false);
        shareHelper.shot(this);
    }

    private void setData(DetailTimeType timeType) {
        this.timeType = timeType;
        // The presenter builds the period for the stored intent date and the chosen type.
        DetailBloodOxygen data= mPersenter.getCurrentPressure(date,timeType);
        // curruntPosition is reset before setCurrentItem, so the onPageSelected this may fire sees
        // equal positions and does not load an extra period on top of this one.
        curruntPosition=100;
        viewPager.setCurrentItem(curruntPosition);
        setDate(data);
    }
    private void setDate(DetailBloodOxygen date) {

        tvDate.setText(date.date);
        // Fills the view that the current pager position maps to, e.g. position 101 fills viewList
        // entry 2.
        View view= viewList.get(curruntPosition%viewList.size());
        DetailBloodOxygenChartView detailBloodOxygenChartView = (DetailBloodOxygenChartView)view.findViewById(R.id.detailBloodOxygenChartView);

        TextView tvAvgBloodOxgen = (TextView)view.findViewById(R.id.tvAvgBloodOxgen);
        TextView tvMaxBloodOxygen = (TextView)view.findViewById(R.id.tvMaxBloodOxygen);
        TextView tvMinBloodOxygen = (TextView)view.findViewById(R.id.tvMinBloodOxygen);
        // Each value is shown with a percent sign appended, e.g. 97 becomes 97%.
        tvAvgBloodOxgen.setText(date.bloodOxygen.avgBloodOxygen + "%");
        tvMaxBloodOxygen.setText(date.bloodOxygen.maxBloodOxygen + "%");
        tvMinBloodOxygen.setText(date.bloodOxygen.minBloodOxygen + "%");
        DetailBloodOxygenChartView.DataMode dataMode =new DetailBloodOxygenChartView.DataMode();
        dataMode.setStartTime(date.startTimeStr);
        dataMode.setEndTime(date.endTimeStr);
        dataMode.setInterval(date.bloodOxygen);
        dataMode.setItems(date.bloodOxygen.itemBeanList);
        dataMode.maxTipsValue =180;
        dataMode.minTipsValue =60;
        dataMode.xLables =date.xLabel;
        // Only the day type puts the chart in day mode.
        dataMode.isDay =timeType==DetailTimeType.DAY;


        detailBloodOxygenChartView.initDatas(dataMode);
        adapter.notifyDataSetChanged();
        // After each render, the presenter's isNext() decides whether the pager may scroll and
        // whether the next arrow shows; the previous arrow is never hidden here.
        viewPager.setScrollble(isCanScrollOfLeft());
        ivNext.setVisibility(isCanScrollOfLeft() ? View.VISIBLE : View.INVISIBLE);
    }
    private boolean isCanScrollOfLeft() {
        return mPersenter.isNext();
    }

}
