/*
 * Shows blood pressure readings for one day, week or month as a chart, a list and latest/max/min
 * figures, and lets the user step back and forward in time. initData loads all stored records once
 * to find the oldest and newest. getData then turns the selected period (currentType) and its
 * offset index into a request to the presenter. The presenter answers through getDayData or
 * getWeekAvgData/getMonthAvgData, which fill the chart, adapter and labels. The radio group and
 * the arrow clicks change currentType or an index and call getData again, and the shared calender
 * field carries the chosen day from the request to the day callback.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.BloodDataBean;
import com.vallelia.veryfitpro.common.share.LocalShareUtil;
import com.vallelia.veryfitpro.common.share.ShareHelper;
import com.vallelia.veryfitpro.customview.BloodpressureAnalysisView;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressed;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.veryfitpro.util.PageDataUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BloodpressureTrendAnalysisActivity extends BaseActivity<BloodPressurePresenter> implements IBloodPressView<List<HealthBloodPressedItemAvg>, List<ProHealthBloodPressedItem>> {
    @Bind(R.id.blood_data_lv)
    public ListView blood_data_lv;
    @Bind(R.id.date_tv)
    public TextView mDate;
    @Bind(R.id.left)
    public ImageView mLeft;
    @Bind(R.id.right)
    public ImageView mRight;
    @Bind(R.id.day_week_month)
    public RadioGroup mDayWeekMonth;
    @Bind(R.id.bloodpressureAnalysisView)
    public BloodpressureAnalysisView mBloodChart;
    @Bind(R.id.lastest)
    public TextView mLastest;
    @Bind(R.id.max)
    public TextView mMax;
    @Bind(R.id.min)
    public TextView mMin;
    @Bind(R.id.lastest_text)
    public TextView mLastestText;
    @Bind(R.id.layout_parent)
    public LinearLayout mTitle;
    @Bind(R.id.top_layout)
    public LinearLayout mTopLayout;
    @Bind(R.id.bottom_layout)
    public RelativeLayout mBottomLayout;
    /**
     * Created in initViews after the share click listener is set; the listener reads it only when
     * clicked.
     */
    ShareHelper shareHelper;
    /**
     * Last checked radio id. It starts as R.id.day to match the DAY default of currentType, so
     * checking the same button again is ignored.
     */
    private int lastCheckId;
    /**
     * Formats the MM/dd start and end labels of week and month ranges.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");
    SimpleDateFormat dayDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the day being shown. getData sets it and getDayData reads it back for the date label,
     * so it must not be moved between the request and the answer.
     */
    Calendar calender = Calendar.getInstance();
    /**
     * Offsets from the current day, week and month: 0 is the current period and -1 the one before.
     * Each type keeps its own offset when the user switches tabs, and getData undoes any step that
     * leaves the stored data range.
     */
    private int dayIndex;
    private int weekIndex;
    private int monthIndex;
    /**
     * Base dates for the week range. They are created on the first week request as today at 00:00
     * and today at 23:59, and are not changed afterwards.
     */
    private Date mStartDate;
    private Date mEndDate;
    /**
     * First day of the week from PageDataUtil, passed to the presenter with each week request.
     */
    private int weekStartDay;

    /**
     * Always sets IS_SHOW_TODAY, so a screen opened this way shows only the given day, with the
     * tab bar hidden and the arrows disabled. month is 1-based; initData subtracts 1 for Calendar.
     */
    public static void startActivity(int year, int month, int day, Activity context) {
        Intent intent = new Intent(context, BloodpressureTrendAnalysisActivity.class);
        intent.putExtra(IS_SHOW_TODAY, true);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        context.startActivity(intent);
    }

    /**
     * Selects the branch of getData and is passed to the chart and adapter so they draw the
     * matching period.
     */
    public enum Type {
        DAY, WEEK, MONTH
    }

    public static final String IS_SHOW_TODAY = "IS_SHOW_TODAY";
    private Type currentType = Type.DAY;
    private List<BloodDataBean> adapterList = new ArrayList<>();
    private BloodAnalysisAdapter bloodAnalysisAdapter;
    /**
     * Placeholder shown in the latest, max and min labels when a period has no data.
     */
    private String empty = "--/--";
    private Dialog shareDialog;
    /**
     * Element 0 and the last element of the full record list. getData uses lastestItem's date as
     * the upper bound and firstItem's as the lower bound when stepping. Both stay null when there
     * are no records.
     */
    private ProHealthBloodPressed lastestItem;
    private ProHealthBloodPressed firstItem;
    private boolean isShowToday;

    @Override
    public void initViews() {
        initLayout(1);
        setTitle(R.string.trend_analysis);
        // The share listener is registered before the screenshot is requested, so the callback is
        // in place when the capture finishes. The callback closes the wait dialog, shares the
        // image at ShareHelper.tempPath and then unregisters itself.
        commonTitleBarHelper.setRightImg(R.drawable.share).setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetWorkAndToast()) {
                    shareHelper.setOnShareListener(() -> {
                    	dismissWaitDialog();
                        LocalShareUtil.shareImg(mActivity, ShareHelper.tempPath, null);
                        shareHelper.unRegisterShareListener();
                    });
                    showWaitDialog("", false);
                    shareHelper.getViewScreenShot(mActivity, mBottomLayout.getTop(), mDayWeekMonth.getHeight(), mTitle, mTopLayout, blood_data_lv);
                }
            }
        });
        shareHelper = new ShareHelper();

        lastCheckId = R.id.day;
        // Maps the checked button to currentType and reloads. Indices are not reset, so returning
        // to a tab resumes at that tab's previous offset.
        mDayWeekMonth.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (lastCheckId == checkedId) {
                    return;
                }
                switch (checkedId) {
                    case R.id.day:
                        currentType = Type.DAY;
                        break;
                    case R.id.week:
                        currentType = Type.WEEK;
                        break;
                    case R.id.month:
                        currentType = Type.MONTH;
                        break;
                }
                lastCheckId = checkedId;
                getData();
            }
        });
        // Opens the result screen for the tapped row. It passes a new bean holding only systolic,
        // diastolic and the row's time, formatted as yyyy-MM-dd by the format field.
        blood_data_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BloodDataBean bean = adapterList.get(position);
                Intent intent = new Intent(mActivity, BloodpressureResultActivity.class);
                BloodDataBean bean1 = new BloodDataBean();
                bean1.systolic = bean.systolic;
                bean1.diastolic = bean.diastolic;
                bean1.date = DateUtil.format(format,bean.time);
                intent.putExtra("BLOOD_BEAN", bean1);
                startActivity(intent);
            }
        });
        weekStartDay = PageDataUtil.getStartWeekDay();
    }

    @Override
    public void initData() {
        // The adapter is built first. If there is no data, the method returns and getData is never
        // called. firstItem stays null, which the arrow handler checks.
        bloodAnalysisAdapter = new BloodAnalysisAdapter(this, adapterList, R.layout.item_blooddata_analysis);
        blood_data_lv.setAdapter(bloodAnalysisAdapter);
        List<ProHealthBloodPressed> proHealthBloodPressedAllData = ProHealthDataManager.getProHealthBloodPressedAllData();
        if (proHealthBloodPressedAllData == null || proHealthBloodPressedAllData.size() <= 0) {
            return;
        }
        lastestItem = proHealthBloodPressedAllData.get(0);
        firstItem = proHealthBloodPressedAllData.get(proHealthBloodPressedAllData.size() - 1);
        isShowToday = getIntent().getBooleanExtra(IS_SHOW_TODAY, false);
        // The default label is today; the day callback later overwrites it with calender's date.
        mDate.setText(dayDateFormat.format(new Date()));
        int year = getIntent().getIntExtra("year", 0);
        int month = getIntent().getIntExtra("month", 0);
        int day = getIntent().getIntExtra("day", 0);
        // Single-day mode hides the tab bar, disables both arrows and sets calender to the passed
        // date. month - 1 converts to Calendar's 0-based month, so 3 becomes index 2.
        if (isShowToday) {
            mDayWeekMonth.setVisibility(View.GONE);
            mLeft.setClickable(false);
            mRight.setClickable(false);
            mLeft.setEnabled(false);
            mRight.setEnabled(false);
            calender.set(year, month - 1, day);
        }
        setListViewHeightBasedOnChildren(bloodAnalysisAdapter, blood_data_lv);
        getData();
    }

    /**
     * Gives the list a fixed height equal to all its rows, so every row is laid out at once. Each
     * row is built from the adapter and measured with unspecified bounds, then the dividers
     * between rows are added. For example, 3 rows of 40 px with a 1 px divider give 3*40 + 1*2 =
     * 122 px.
     */
    private void setListViewHeightBasedOnChildren(BloodAnalysisAdapter adapter, ListView listView) {
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        final int itemCount = adapter.getCount();
        for (int i = 0; i < itemCount; i++) {
            final View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.left, R.id.right})
    public void onViewClicked(View view) {
    	// getData compares against firstItem and lastestItem, which are set only when records
    	// exist, so stepping stops here with a toast.
    	if(firstItem == null){
    		showToast(R.string.noData);
    		return;
    	}
        // Left moves the current type's offset one period back and right moves it one period
        // forward; getData may undo the step.
        switch (view.getId()) {
            case R.id.left:
                if (currentType == Type.DAY) {
                    dayIndex--;
                } else if (currentType == Type.WEEK) {
                    weekIndex--;
                } else if (currentType == Type.MONTH) {
                    monthIndex--;
                }
                getData();
                break;
            case R.id.right:
                if (currentType == Type.DAY) {
                    dayIndex++;
                } else if (currentType == Type.WEEK) {
                    weekIndex++;
                } else if (currentType == Type.MONTH) {
                    monthIndex++;
                }
                getData();
                break;
            default:
                break;
        }
    }

    private void getData() {
        switch (currentType) {
            case DAY:
                // Outside single-day mode the day is rebuilt from now each time, so dayIndex is an
                // absolute offset from today. In single-day mode the arrows are disabled and
                // calender keeps the passed date.
                if (!isShowToday) {
                    calender = Calendar.getInstance();
                }
                mLastestText.setText(getResources().getString(R.string.lastest));
                // For example, dayIndex -2 moves to two days ago. If that instant is before
                // firstItem's date, a toast is shown, dayIndex returns to -1 and nothing is
                // requested. The same check against lastestItem guards forward steps.
                calender.add(Calendar.DATE, dayIndex);
                if (dayIndex < 0 && calender.getTimeInMillis() < firstItem.getDate().getTime()) {
                    showToast(R.string.noData);
                    dayIndex++;
                    return;
                }
                if (dayIndex > 0 && calender.getTimeInMillis() > lastestItem.getDate().getTime()) {
                    showToast(R.string.noData);
                    dayIndex--;
                    return;
                }
                // Calendar months are 0-based, so 1 is added before the month is passed.
                mPersenter.getDayData(calender.get(Calendar.YEAR), calender.get(Calendar.MONTH) + 1, calender.get(Calendar.DATE));
                break;
            case WEEK:
                mLastestText.setText(getResources().getString(R.string.time_heart_avg));
                if (mStartDate == null) {
                    mStartDate = new Date();
                    mStartDate.setHours(0);
                    mStartDate.setMinutes(00);
                }
                if (mEndDate == null) {
                    mEndDate = new Date();
                    mEndDate.setHours(23);
                    mEndDate.setMinutes(59);
                }
                // The week's bounds come from TimeUtil applied to the fixed base dates and
                // weekIndex. The backward check compares the week's end with the oldest record and
                // the forward check compares its start with the newest, so a week that only partly
                // overlaps the data is still shown.
                Date enddayCurrentWeek = TimeUtil.getEnddayCurrentWeek(mEndDate, weekIndex);
                Date startdayCurrentWeek = TimeUtil.getStartdayCurrentWeek(mStartDate, weekIndex);
                if (weekIndex < 0 && enddayCurrentWeek.getTime() < firstItem.getDate().getTime()) {
                    weekIndex++;
                    showToast(R.string.noData);
                    return;
                }
                if (weekIndex > 0 && startdayCurrentWeek.getTime() > lastestItem.getDate().getTime()) {
                    showToast(R.string.noData);
                    weekIndex--;
                    return;
                }
                mDate.setText(simpleDateFormat.format(startdayCurrentWeek) + "-" + simpleDateFormat.format(enddayCurrentWeek));
                // The presenter takes the number of weeks back as a positive count, so weekIndex
                // -1 is sent as 1.
                mPersenter.getWeekAvgData(-weekIndex,weekStartDay);
                break;
            case MONTH:
                mLastestText.setText(getResources().getString(R.string.time_heart_avg));
                // Rebuilt from now each time and then shifted by monthIndex; -1 gives the previous
                // month.
                calender = Calendar.getInstance();
                calender.add(Calendar.MONTH, monthIndex);
                //当月的第一天和最后一天
                calender.set(Calendar.DAY_OF_MONTH, 1);
                calender.set(Calendar.MINUTE, 0);
                calender.set(Calendar.SECOND, 0);
                long startTime = calender.getTime().getTime();
                String startText = simpleDateFormat.format(calender.getTime());
                // getActualMaximum gives the real last day of the month (28 to 31), so the end is
                // that day at the latest hour, 59 minutes and 59 seconds.
                calender.set(Calendar.DAY_OF_MONTH, calender.getActualMaximum(Calendar.DAY_OF_MONTH));
                calender.set(Calendar.HOUR_OF_DAY, calender.getActualMaximum(Calendar.HOUR_OF_DAY));
                calender.set(Calendar.MINUTE, 59);
                calender.set(Calendar.SECOND, 59);
                long endTime = calender.getTime().getTime();
                String endText = simpleDateFormat.format(calender.getTime());
                // Same boundary rule as the week: a month is refused only when it lies wholly
                // before the oldest record or wholly after the newest.
                if (monthIndex < 0 && endTime < firstItem.getDate().getTime()) {
                    showToast(R.string.noData);
                    monthIndex++;
                    return;
                }
                if (monthIndex > 0 && startTime > lastestItem.getDate().getTime()) {
                    showToast(R.string.noData);
                    monthIndex--;
                    return;
                }
                mDate.setText(startText + "-" + endText);
                // calender now points at the last day of the chosen month, so year and month still
                // name that month; 1 is added for Calendar's 0-based months.
                mPersenter.getMonthAvgData(calender.get(Calendar.YEAR), calender.get(Calendar.MONTH) + 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void getDayData(List<ProHealthBloodPressedItem> list) {
        mDate.setText(dayDateFormat.format(calender.getTime()));
        // The list is converted before the empty check, so adapterList is replaced even when no
        // readings came back.
        adapterList = BloodPressureDataHelper.getBloodPressureList(list);
        if (list == null || list.size() == 0) {
            mLastestText.setText(getResources().getString(R.string.lastest));
            initEmptyView();
        } else {
            mBloodChart.setData(adapterList, currentType);
            bloodAnalysisAdapter.setData(adapterList, currentType);
            // Element 0 of the converted list is shown as the latest reading.
            mLastest.setText(adapterList.get(0).systolic + "/" + adapterList.get(0).diastolic);
            // Index 0 of the helper's array fills the max label and index 1 fills the min label.
            ProHealthBloodPressedItem[] dayMaxMinData = BloodPressureDataHelper.getDayMaxMinData(list);
            mMax.setText(dayMaxMinData[0].getSys_blood() + "/" + dayMaxMinData[0].getDias_blood());
            mMin.setText(dayMaxMinData[1].getSys_blood() + "/" + dayMaxMinData[1].getDias_blood());
        }
        // The row count may have changed, so the list height is computed again.
        setListViewHeightBasedOnChildren(bloodAnalysisAdapter, blood_data_lv);
    }

    @Override
    public void getWeekAvgData(List<HealthBloodPressedItemAvg> list) {
        updateData(list);
    }

    @Override
    public void getMonthAvgData(List<HealthBloodPressedItemAvg> list) {
        updateData(list);
    }

    /**
     * Given to the chart when a period has no data.
     */
    private List<BloodDataBean> emptyList = new ArrayList<>();
    /**
     * Used by the list item click to format a row's time.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Shared by the week and month answers. It converts the averages and fills the chart and
     * adapter, then shows the max and min averages. The latest label, which getData relabels as an
     * average, gets the overall systolic and diastolic average from indices 0 and 1 of the
     * helper's array.
     */
    private void updateData(List<HealthBloodPressedItemAvg> list) {
        adapterList = BloodPressureDataHelper.getBloodPressureAvgList(list);
        if (list == null || list.size() <= 0) {
            initEmptyView();
        } else {
            mBloodChart.setData(adapterList, currentType);
            bloodAnalysisAdapter.setData(adapterList, currentType);
            HealthBloodPressedItemAvg[] dayMaxMinAvgData = BloodPressureDataHelper.getDayMaxMinAvgData(list);
            mMax.setText(dayMaxMinAvgData[0].getSys_blood_avg() + "/" + dayMaxMinAvgData[0].getDias_blood_avg());
            mMin.setText(dayMaxMinAvgData[1].getSys_blood_avg() + "/" + dayMaxMinAvgData[1].getDias_blood_avg());
            int[] avgWeekOrMonthData = BloodPressureDataHelper.getAvgWeekOrMonthData(list);
            mLastest.setText(avgWeekOrMonthData[0] + "/" + avgWeekOrMonthData[1]);
        }
        setListViewHeightBasedOnChildren(bloodAnalysisAdapter, blood_data_lv);
    }

    /**
     * Puts the placeholder in all three labels and clears the chart; the adapter gets the current
     * adapterList and type.
     */
    private void initEmptyView() {
        mMax.setText(empty);
        mMin.setText(empty);
        mLastest.setText(empty);
        mBloodChart.setData(emptyList, currentType);
        bloodAnalysisAdapter.setData(adapterList, currentType);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bloodpressure_analysis;
    }
}
