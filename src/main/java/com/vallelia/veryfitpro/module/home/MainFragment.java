/*
 * Drives the home screen. A list view's inflated header holds three switchable panels (sport,
 * sleep and heart rate) with pie and bar charts, a summary strip and a date picker, and the list
 * rows show a timeline for the selected day. The presenter supplies stored records for the
 * selected date index, plus live readings. selectType picks the panel and notifyByType rebuilds
 * it, while live updates refresh only the active panel's numbers. Sync and connection callbacks
 * drive the pull-to-refresh header, a long background stay triggers a re-sync on return, and
 * firmware events may show an upgrade dialog.
 */
package com.vallelia.veryfitpro.module.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.BindColor;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseAnimationListener;
import com.vallelia.veryfitpro.base.BaseFragment;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.common.bean.DeviceUpdateInfo;
import com.vallelia.veryfitpro.common.bean.OtaEvent;
import com.vallelia.veryfitpro.common.ble.BleHelper;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.ble.IDeviceSynchView;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.common.keeplive.MusicContrlService;
import com.vallelia.veryfitpro.common.share.LocalShareUtil;
import com.vallelia.veryfitpro.common.share.ShareHelper;
import com.vallelia.veryfitpro.customview.ButtomChangeView;
import com.vallelia.veryfitpro.customview.DataShowView;
import com.vallelia.veryfitpro.customview.HeartBarChart;
import com.vallelia.veryfitpro.customview.HeartPieView;
import com.vallelia.veryfitpro.customview.LuListView;
import com.vallelia.veryfitpro.customview.MainPopWindow;
import com.vallelia.veryfitpro.customview.PointLineView;
import com.vallelia.veryfitpro.customview.RefreshRelativeLayout;
import com.vallelia.veryfitpro.customview.SleepBarChart;
import com.vallelia.veryfitpro.customview.SleepPieView;
import com.vallelia.veryfitpro.customview.SportBarChart;
import com.vallelia.veryfitpro.customview.SportPieView;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.module.bind.ScanDeviceActivity;
import com.vallelia.veryfitpro.module.device.DeviceUpdateActivity;
import com.vallelia.veryfitpro.module.home.adapter.TimeLineAdapter;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.LanguageUtil;
import com.vallelia.veryfitpro.util.NotificationHelper;
import com.vallelia.veryfitpro.util.ObjectUtil;
import com.vallelia.veryfitpro.util.PageDataUtil;
import com.vallelia.veryfitpro.util.SystemStateUtil;
import com.vallelia.veryfitpro.util.UpdateAgpsUtil;
import com.vallelia.veryfitpro.util.UpgradeAppVersionUtil;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the sync-view callbacks and a single click listener for all header controls,
 * dispatched by view id. It also registers a scroll observer that toggles the floating suspension
 * view.
 */
public class MainFragment extends BaseFragment<MainDataPresenter> implements IDeviceSynchView, View.OnClickListener, ViewTreeObserver.OnScrollChangedListener {
    @Bind(R.id.listView)
    LuListView mTimeLineLV;
    /**
     * Not bound by ButterKnife. initView inflates the header layout and stores it here, and
     * findViewByHeader and initRefreshRelativeLayout both read it, so it must be set before they
     * run.
     */
    RefreshRelativeLayout refreshRelativeLayout;
    @Bind(R.id.suspension_view)
    View suspensionView;
    @Bind(R.id.state_bar_view)
    View state_bar_view;

    @BindColor(R.color.bcv_sel_color)
    int selColor;
    @BindColor(R.color.bcv_unsel_color)
    int unselColor;

    private CommonDialog mCommonDialog;
    TimeLineAdapter timeLineAdapter;
    /**
     * Resolved in findViewByHeader, initFootView and setContentViewHeight, not by the binder.
     */
    View footerViewNoData, footerLayout, emptyView, bottom_myday_view, contentView, ibShare, bottomView, llBackToday;

    /**
     * 30 × 60 × 1000 = 1,800,000 ms. onResume re-syncs only when the away time exceeds this.
     */
    static final int TIME_BACKGROUND = 30 * 60 * 1000;//后台30分钟
    /**
     * Wall-clock time of the last onStop, or -1 before the first stop.
     */
    long onBackTime = -1;
    Handler handler = new Handler();
    /**
     * Set 100 ms after onStop to the negation of AppUtil.appIsRunning. It gates the background
     * re-sync check in onResume.
     */
    boolean isMoniterBackToFore = false;

    DataShowView dataShowView;
    ShareHelper shareHelper;

    /**
     * Passed to the unbound-device dialog; it opens the device scan screen.
     */
    View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(ScanDeviceActivity.class);
        }
    };


    /**
     * Cached from the device's support info in setContentViewHeight, where it picks the header's
     * content/bottom split.
     */
    boolean isSupportTimeLine = true;

    /**
     * Matches the header's link indicator and pull view to the current connection and Bluetooth
     * state, then installs the refresh callback and sizes the header. onResume calls it again
     * after a long background stay, which replaces the earlier callback.
     */
    private void initRefreshRelativeLayout() {
        refreshRelativeLayout.setLinkState(BleSdkWrapper.isConnected());
        refreshRelativeLayout.setFreshViewVisiable(BleHelper.isBluetoothOpen());
        refreshRelativeLayout.setFreshViewState(BleSdkWrapper.isConnected() ? 3 : 7);


        refreshRelativeLayout.setCallback(new RefreshRelativeLayout.RefreshCallback() {
            @Override
            public void refresh() {
                LogUtil.dAndSave("refresh....isBind:" + BleSdkWrapper.isBind() + ",isBluetoothOpen:" + BleHelper.isBluetoothOpen(), Constants.SYCN_PATH);
                // When no device is bound, the pull view gets state 5 and is hidden, and the bind
                // dialog opens. When bound with Bluetooth off, the code asks to enable it and
                // starts no sync; one specific phone model uses the Activity overload. When bound
                // with Bluetooth on, a sync starts.
                if (!BleSdkWrapper.isBind()) {
                    refreshRelativeLayout.setFreshViewState(5);
                    refreshRelativeLayout.setFreshViewinVisiable();
                    DialogUtil.showBoundBleDialog(getActivity(), okListener);
                } else {
                    if (!BleHelper.isBluetoothOpen()) {
                        if ("vivo V3Max A".equals(AppUtil.getPhoneModel())) {
                            BleHelper.openBLE(mActivity);
                        } else {
                            LogUtil.d("openBLE:" + BleHelper.openBLE());
                        }

                    } else {
                        mPersenter.startSynch();
                    }
                    // Recomputed after the branch, so the pull view reflects the current link even
                    // when no sync was started.
                    refreshRelativeLayout.setFreshViewState(BleSdkWrapper.isConnected() ? 3 : 7);
                }
            }
        });
        reSetRefreshRelativeLayoutHeight();
    }

    /**
     * The header gets the screen height minus the y160 dimension. Example: a 1920 px screen and a
     * 200 px y160 give a 1720 px header, which setContentViewHeight then splits.
     */
    void reSetRefreshRelativeLayoutHeight() {
        int with = ScreenUtil.getScreenHeight(getActivity());
        int dx = (int) getResources().getDimension(R.dimen.y160);
        LogUtil.d("屏幕高度:" + with + ",底部菜单栏高度:" + dx);
        with = Math.round(with - dx);

        ViewGroup.LayoutParams layoutParams = refreshRelativeLayout.getLayoutParams();
        // A freshly inflated header has no layout params yet, so list-view params are created; the
        // header's parent becomes the list view through addHeaderView.
        if (layoutParams == null) {
            layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT);
        }
        layoutParams.height = with;
        refreshRelativeLayout.setLayoutParams(layoutParams);
        setContentViewHeight(with);
    }

    /**
     * Splits the header height between the chart area and the bottom strip. The charts get 62%
     * (floored) when the device supports the timeline, otherwise 65%, and the bottom view takes
     * the remainder. Example: 1720 px with the timeline gives floor(1066.4) = 1066 for the charts
     * and 654 for the bottom.
     */
    void setContentViewHeight(int with) {
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        isSupportTimeLine = BleSdkWrapper.getSupportFunctionInfo().timeLine;
        if (isSupportTimeLine) {
            layoutParams.height = (int) Math.floor(with * 0.62f);
        } else {
            layoutParams.height = (int) Math.floor(with * 0.65f);
        }
        contentView.setLayoutParams(layoutParams);

        bottomView = refreshRelativeLayout.findViewById(R.id.main_bottom_ll);
        ViewGroup.LayoutParams bottomlayoutParams = bottomView.getLayoutParams();
        bottomlayoutParams.height = with - layoutParams.height;
        bottomView.setLayoutParams(bottomlayoutParams);
    }

    private ButtomChangeView activityBtn;
    private ButtomChangeView sleepBtn;
    private ButtomChangeView heartRateBtn;

    /**
     * Summary slots, one array of three per tab. initDataShowViewDataMode rebuilds them, the
     * set*ViewData methods fill their values, and they are handed to dataShowView.
     */
    DataShowView.DataMode[] heartRateArray, sportArray, sleepArray;
    private int[] sleepColor;

    private CheckBox cbDate;

    SportPieView sportPieView;
    SportBarChart sportBarChart;


    private SleepPieView sleepCenterDataPie;
    private SleepBarChart sleepBarChart;

    private HeartPieView heartRateCenterDataPie;
    private HeartBarChart heartRateBarChart;

    View rlSport, rlSleep, rlHeartRate;
    private LiveData liveData;

    /**
     * Records for the selected date, reloaded by notifyByType. A null heart-rate record is
     * replaced with an empty one in setHeartRateViewData.
     */
    ProHealthSport currentSport;
    ProHealthSleep currentSleep;
    ProHealthHeartRate currentHeartRate;
    String[] sportTitle, sleepTitle, heartRateTitle, sportUnit;
    private MainPopWindow mainPopWindow;
    /**
     * Date index the user is browsing in the popup. It becomes the presenter's index only through
     * notifyByDate.
     */
    int tempSelectIndex;

    /**
     * Every lookup goes through refreshRelativeLayout, because these views live in the inflated
     * header, not in the layout the binder handled.
     */
    void findViewByHeader() {
        ibShare = refreshRelativeLayout.findViewById(R.id.ib_share);
        contentView = refreshRelativeLayout.findViewById(R.id.main_content_ll);

        activityBtn = (ButtomChangeView) refreshRelativeLayout.findViewById(R.id.btn_activity);
        sleepBtn = (ButtomChangeView) refreshRelativeLayout.findViewById(R.id.btn_sleep);
        heartRateBtn = (ButtomChangeView) refreshRelativeLayout.findViewById(R.id.btn_heart_rate);


        rlSport = refreshRelativeLayout.findViewById(R.id.rl_sport);
        rlSleep = refreshRelativeLayout.findViewById(R.id.rl_sleep);
        rlHeartRate = refreshRelativeLayout.findViewById(R.id.rl_heart_rate);
        sportPieView = (SportPieView) refreshRelativeLayout.findViewById(R.id.sport_centerDataPie);
        sportBarChart = (SportBarChart) refreshRelativeLayout.findViewById(R.id.sport_sportBarChart);
        dataShowView = (DataShowView) refreshRelativeLayout.findViewById(R.id.dataShowView);
        cbDate = (CheckBox) refreshRelativeLayout.findViewById(R.id.cb_date);
        llBackToday = refreshRelativeLayout.findViewById(R.id.ll_back_today);


        sleepCenterDataPie = (SleepPieView) refreshRelativeLayout.findViewById(R.id.sleep_centerDataPie);
        sleepBarChart = (SleepBarChart) refreshRelativeLayout.findViewById(R.id.sleep_BarChart);

        bottom_myday_view = refreshRelativeLayout.findViewById(R.id.bottom_myday_view);

        heartRateCenterDataPie = (HeartPieView) refreshRelativeLayout.findViewById(R.id.heart_rate_centerDataPie);
        heartRateBarChart = (HeartBarChart) refreshRelativeLayout.findViewById(R.id.heart_rate_BarChart);

    }


    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_main;
    }

    /**
     * Order matters here. The header is inflated and its children found before
     * initRefreshRelativeLayout sizes it, since that step needs contentView and bottomView. Header
     * and footers are added before the adapter is set. Listeners are attached last, once every
     * view they touch exists.
     */
    @Override
    protected void initView() {
        ScreenUtil.setImmersiveStatusBar(getActivity());
        View view = View.inflate(getContext(), R.layout.layout_main_header, null);
        refreshRelativeLayout = (RefreshRelativeLayout) view;
        findViewByHeader();
        initRefreshRelativeLayout();

        mTimeLineLV.addHeaderView(view);
        mTimeLineLV.setVisibleView(view);

        // The spacer is sized to the status bar height, so content starts below the immersive
        // status bar set above.
        ViewGroup.LayoutParams params = state_bar_view.getLayoutParams();
        params.height = ScreenUtil.getStatusBarHeight(getResources());
        state_bar_view.setLayoutParams(params);
        initFootView();
        timeLineAdapter = new TimeLineAdapter(getActivity());
        mTimeLineLV.setAdapter(timeLineAdapter);
        initHeaderViewListener();
    }

    /**
     * Runs each time the fragment shows. It refreshes the link state, rebuilds the units and
     * summary modes (the distance unit is read again from MainDataHelper), then re-clicks the
     * current tab so the panel is reloaded with the new modes.
     */
    @Override
    protected void onVisiable() {
        super.onVisiable();
        refreshRelativeLayout.setLinkState(BleSdkWrapper.isConnected());

        refreshRelativeLayout.setFreshViewState(BleSdkWrapper.isConnected() ? 3 : 7);

        sportUnit = new String[]{getString(R.string.unit_calory), MainDataHelper.getUnitStr(),
                getString(R.string.unit_hour_zh), getString(R.string.unit_minute_zh)};

        initDataShowViewDataMode();

        // performClick goes through onClick, which sets selectType again and calls notifyByType,
        // so the panel, summary and timeline are all rebuilt.
        switch (selectType) {
            case 1:
                activityBtn.performClick();
                break;
            case 2:
                sleepBtn.performClick();
                break;
            case 3:
                heartRateBtn.performClick();
                break;
        }
        // Devices without heart-rate support lose the heart tab here; selectType itself is not
        // changed.
        if (!BleSdkWrapper.getSupportFunctionInfo().heartRate) {
            heartRateBtn.setVisibility(View.GONE);
        } else {
            heartRateBtn.setVisibility(View.VISIBLE);
        }
        // Live polling started here is stopped in onStop and in oninVisiable.
        mPersenter.startGeLive();

        //每次页面可见时重新获取状态栏高度
        mStateBarHeight = SystemStateUtil.getStateBarHeight();
    }

    @Override
    public void initData() {
        // sleepColor, the titles and the units must all be set before initDataShowViewDataMode,
        // which indexes into each of them. The method then selects the sport tab and starts a
        // sync.
        sleepColor = new int[]{getResources().getColor(R.color.sleep_deep_color),
                getResources().getColor(R.color.sleep_less_color),
                getResources().getColor(R.color.sleep_awake_color)
        };

        currentSport = mPersenter.getHealthSportBySelectDate();
        currentSleep = mPersenter.getHealthSleepBySelectDate();
        currentHeartRate = mPersenter.getHealthHeartRateBySelectDate();

        sportTitle = new String[]{getString(R.string.unit_calorie_title),
                getString(R.string.unit_kilometer_title),
                getString(R.string.unit_time_title)
        };

        sleepTitle = new String[]{getString(R.string.deep_sleep_title),
                getString(R.string.less_sleep_title),
                getString(R.string.no_sleep_title)};

        heartRateTitle = new String[]{getString(R.string.resting_heart_rate),
                getString(R.string.avg_heart_rate),
                getString(R.string.max_heart_rate)};

        sportUnit = new String[]{getString(R.string.unit_calory), MainDataHelper.getUnitStr(),
                getString(R.string.unit_hour_zh), getString(R.string.unit_minute_zh)};

        initDataShowViewDataMode();
        selectType = 1;
        mPersenter.startSynch();
    }


    /**
     * Without live data (none received yet, or cleared by clearDataSuccess), the live heart rate
     * shown is 0.
     */
    private void setLiveHeartRate() {
        if (liveData != null) {
            heartRateCenterDataPie.setRealHeartRate(liveData.heartRate);
        } else {
            heartRateCenterDataPie.setRealHeartRate(0);
        }
    }

    /**
     * The bar chart always plots today's record, looked up by year, month + 1 (Time.month is
     * zero-based) and day. The pie and summary use the selected date's record and items. The
     * chart's last argument is true only when the selected index is 0. The summary shows the
     * record's resting rate plus the average and maximum that HealthDataHelper derives from the
     * item list.
     */
    private void setHeartRateViewData() {
        // A missing record is replaced with an empty one, so getDate and getSilentHeart have an
        // object to read.
        if (currentHeartRate == null) {
            currentHeartRate = new ProHealthHeartRate();
        }
        List<ProHealthHeartRateItem> list = mPersenter.getHealthHeartRateItemByDate(currentHeartRate.getDate());
        Time time = TimeUtil.getTime();
        ProHealthHeartRate currentHeartRateTemp = ProHealthDataManager.getProHealthHeartRateByDay(time.year, time.month + 1, time.monthDay);
        // With no stored record for today, the chart gets the interval PageDataUtil builds from an
        // empty record, so it still has a start time.
        if (currentHeartRateTemp == null) {
            currentHeartRateTemp = PageDataUtil.getHeartRateInterval(new ProHealthHeartRate());
        }
        heartRateBarChart.setDatas(currentHeartRateTemp, list, currentHeartRateTemp.getStartTime(), mPersenter.getDateIndex() == 0);
        heartRateCenterDataPie.setDatas(currentHeartRate, list);

        heartRateArray[0].value = currentHeartRate.getSilentHeart();
        heartRateArray[1].value = HealthDataHelper.getAvHeartRate(list);
        heartRateArray[2].value = HealthDataHelper.getMaxHeartRate(list);
        dataShowView.updateDatas(heartRateArray);
    }

    /**
     * Live totals from the band are used only when live data exists and the selected index is 0;
     * otherwise the stored record for the selected date supplies them. isAnim is true from
     * notifyByType and false on live updates. In the false case only the totals change and the
     * chart items are not reloaded.
     */
    private void setSportViewData(boolean isAnim) {
        int calory;
        float distance;
        int time;
        int step;

        if (liveData != null && mPersenter.getDateIndex() == 0) {
            calory = liveData.totalCalories;
            distance = MainDataHelper.getDistance(liveData.totalDistances);
            // Integer division drops the remainder; for example, 3725 becomes 62.
            time = liveData.totalActiveTime / 60;
            step = liveData.totalStep;
        } else {
            calory = currentSport.getTotalCalory();
            distance = MainDataHelper.getDistance(currentSport.getTotalDistance());
            time = currentSport.getTotalActiveTime() / 60;
            step = currentSport.getTotalStepCount();
        }

        // The goal is looked up by the stored record's date even when live totals are shown.
        sportPieView.setSportGoal(mPersenter.getGoal(currentSport.getDate()).step);
        sportArray[0].value = calory;
        sportArray[1].value = distance;
        sportArray[2].value = time;
        sportPieView.setSportSteps(step, isAnim);

        sportBarChart.setTotalSteps(step);
        if (isAnim) {
            sportBarChart.initDatas(mPersenter.getHealthSportItemByDate(currentSport.getDate()),
                    mPersenter.getDateIndex() == 0 ? true : false, true);
        }
        dataShowView.updateDatas(sportArray);
    }

    private void setSleepViewData() {
        sleepArray[0].value = currentSleep.getDeepSleepMinutes();
        sleepArray[1].value = currentSleep.getLightSleepMinutes();
        // The third slot is what remains after light and deep sleep. Example: 480 total minutes
        // minus 300 light and 120 deep leaves 60.
        sleepArray[2].value = currentSleep.getTotalSleepMinutes() - currentSleep.getLightSleepMinutes() - currentSleep.getDeepSleepMinutes();

        sleepBarChart.setDatas(currentSleep, mPersenter.getHealthSleepItemByDate(currentSleep.getDate()));
        sleepCenterDataPie.setDatas(currentSleep);
        dataShowView.updateDatas(sleepArray);
    }


    /**
     * initDataShowViewDataMode reads the icon, color, title and unit arrays by index. Each must
     * keep three entries in the order of the summary slots.
     */
    private int[] sportResources = {
            R.drawable.calore2x,
            R.drawable.klometre, R.drawable.main_time
    };

    private int[] sleepResources = {
            R.drawable.deep_sleep,
            R.drawable.less_sleep, R.drawable.no_sleep
    };

    private int[] heartResources = {R.drawable.rest_heartrate,
            R.drawable.avg_heartrate,
            R.drawable.max_heartrate
    };
    /**
     * Sport and heart slots use color 0; only sleep takes real colors, from sleepColor.
     */
    private int[] sportColor = new int[]{0, 0, 0};
    private int[] heartColor = new int[]{0, 0, 0};

    /**
     * Rebuilds all three slot arrays with value 0. The last sport slot gets two units,
     * sportUnit[2] and sportUnit[3], which is why sportUnit holds four entries. Each sleep slot
     * gets hour and minute units, and each heart slot gets one unit.
     */
    private void initDataShowViewDataMode() {
        sportArray = new DataShowView.DataMode[3];
        for (int i = 0; i < sportArray.length; i++) {
            if (i == sportArray.length - 1) {
                sportArray[i] = new DataShowView.DataMode(sportResources[i], sportColor[i],
                        sportTitle[i], 0, sportUnit[i], sportUnit[i + 1]);
            } else {
                sportArray[i] = new DataShowView.DataMode(sportResources[i], sportColor[i],
                        sportTitle[i], 0, sportUnit[i]);
            }
        }

        sleepArray = new DataShowView.DataMode[3];
        for (int i = 0; i < sleepArray.length; i++) {
            sleepArray[i] = new DataShowView.DataMode(sleepResources[i], sleepColor[i],
                    sleepTitle[i], 0, getResources().getString(R.string.unit_hour_zh),
                    getResources().getString(R.string.unit_minute_zh));
        }
        heartRateArray = new DataShowView.DataMode[3];
        for (int i = 0; i < heartRateArray.length; i++) {
            heartRateArray[i] = new DataShowView.DataMode(heartResources[i], heartColor[i],
                    heartRateTitle[i], 0, getResources().getString(R.string.heart_unit));

        }
    }


    /**
     * Header controls share this fragment's onClick, except the date checkbox, which has its own
     * listener, and the heart bar chart, which reports taps through doClick.
     */
    void initHeaderViewListener() {
        activityBtn.setOnClickListener(this);
        sleepBtn.setOnClickListener(this);
        heartRateBtn.setOnClickListener(this);


        sportBarChart.setOnClickListener(this);
        sportPieView.setOnClickListener(this);

        sleepCenterDataPie.setOnClickListener(this);
        sleepBarChart.setOnClickListener(this);
        ibShare.setOnClickListener(this);

        llBackToday.setOnClickListener(this);

        cbDate.setOnCheckedChangeListener(changeListener);

        heartRateCenterDataPie.setOnClickListener(this);
        heartRateBarChart.doClick(clickListener);
        // Any scroll of the list runs onScrollChanged, which toggles the floating suspension view.
        mTimeLineLV.getViewTreeObserver().addOnScrollChangedListener(this);

    }

    /**
     * A tap on the heart bar chart swaps back to the pie, the reverse of the heart pie case in
     * onClick.
     */
    HeartBarChart.TouchOrClickListener clickListener = new HeartBarChart.TouchOrClickListener() {
        @Override
        public void doClick() {
            heartRateCenterDataPie.setEnabled(true);
            heartRateBarChart.setEnabled(true);
            heartRateCenterDataPie.setVisibility(View.VISIBLE);
            heartRateBarChart.setVisibility(View.GONE);
        }
    };

    /**
     * While the user scrolls the picker, only the label and the pending index change; nothing is
     * reloaded until notifyByDate commits.
     */
    void notifyDateChange(int index) {
        tempSelectIndex = index;
        cbDate.setText(mPersenter.getSelectDateStr(index));
    }

    /**
     * Commits the pending index to the presenter and shows "back to today" unless the index is 0.
     * It then rebuilds the current tab for that date.
     */
    void notifyByDate() {
        llBackToday.setVisibility(tempSelectIndex != 0 ? View.VISIBLE : View.GONE);
        mPersenter.setDateIndex(tempSelectIndex);
        notifyByType(selectType);
    }

    /**
     * Adds two footers. The first is a no-data footer sized to fill the area under the header. The
     * second holds emptyView, which checkListView stretches to pad short timelines.
     */
    void initFootView() {
        footerViewNoData = View.inflate(getContext(), R.layout.layout_main_foot_no_data, null);
        mTimeLineLV.addFooterView(footerViewNoData);

        footerLayout = footerViewNoData.findViewById(R.id.footer_layout);
        ViewGroup.LayoutParams params = footerLayout.getLayoutParams();
        // The height comes from dimension resources: y1334 minus y88, the status bar height and
        // y160, plus y1, rounded to whole pixels.
        float dx = getResources().getDimension(R.dimen.y1334) - getResources().getDimension(R.dimen.y88)
                - ScreenUtil.getStatusBarHeight(getResources())
                - getResources().getDimension(R.dimen.y160) + getResources().getDimension(R.dimen.y1);
        params.height = Math.round(dx);
        footerLayout.setLayoutParams(params);

        View footerView = View.inflate(getContext(), R.layout.layout_main_foot, null);
        mTimeLineLV.addFooterView(footerView);
        emptyView = footerView.findViewById(R.id.emptyView);
    }

    @Override
    public void synchStart() {
        // From here, synchProgress and synchComplete drive the pull view.
        refreshRelativeLayout.setFreshViewState(3);
    }


    /**
     * Current tab: 1 for sport, 2 for sleep, 3 for heart rate, as the tab buttons set it in
     * onClick.
     */
    private int selectType = 1;

    /**
     * Checking the box opens the date popup and unchecking closes it. The popup is built once and
     * reused; setDatas refills it with the current tab's values and the committed index on every
     * open.
     */
    CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (mainPopWindow == null) {
                    mainPopWindow = new MainPopWindow(getActivity(), new PointLineView.onDateScrolling() {
                        @Override
                        public void onScrolling(int index) {
                            notifyDateChange(index);
                        }
                    });
                    mainPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // A dismiss without "go to the day" leaves the pending index
                            // uncommitted, so the label is reset to the committed date and the box
                            // is unchecked.
                            if (mPersenter.getDateIndex() != tempSelectIndex) {
                                notifyDateChange(mPersenter.getDateIndex());
                            }
                            cbDate.setChecked(false);
                        }
                    });
                    mainPopWindow.setGoToTheDayOnClicKListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The browsed date is committed before the popup closes, so the
                            // dismiss handler finds matching indexes and leaves the label alone.
                            notifyByDate();
                            mainPopWindow.dismiss();
                        }
                    });
                }
                mainPopWindow.setDatas(selectType, mPersenter.getAllValueByType(selectType), mPersenter.getDateIndex());
                mainPopWindow.showAsDropDown(cbDate);

            } else {
                mainPopWindow.dismiss();
            }
        }
    };

    /**
     * Reloads all three records for the selected date, shows and highlights the panel for type,
     * sets its background and fills its charts and summary. It then refreshes the timeline. A type
     * outside 1–3 hides every panel and fills no data, but the timeline is still refreshed.
     */
    private void notifyByType(int type) {
        mPersenter.isOverDay();
        currentSport = mPersenter.getHealthSportBySelectDate();
        currentSleep = mPersenter.getHealthSleepBySelectDate();
        currentHeartRate = mPersenter.getHealthHeartRateBySelectDate();

        rlSport.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        rlSleep.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        rlHeartRate.setVisibility(type == 3 ? View.VISIBLE : View.GONE);

        activityBtn.setTitleTextColor(type == 1 ? selColor : unselColor);
        activityBtn.setIconIsShow(type == 1);
        sleepBtn.setTitleTextColor(type == 2 ? selColor : unselColor);
        sleepBtn.setIconIsShow(type == 2);
        heartRateBtn.setTitleTextColor(type == 3 ? selColor : unselColor);
        heartRateBtn.setIconIsShow(type == 3);

        switch (type) {
            case 1:
                refreshRelativeLayout.setBackgroundResource(R.drawable.bg_day);
                setSportViewData(true);
                dataShowView.initDatas(1, sportArray);
                break;
            case 2:
                refreshRelativeLayout.setBackgroundResource(R.drawable.bg_sleep);
                setSleepViewData();
                dataShowView.initDatas(2, sleepArray);
                break;
            case 3:
                refreshRelativeLayout.setBackgroundResource(R.drawable.bg_heart);
                setHeartRateViewData();
                dataShowView.initDatas(3, heartRateArray);
                break;
        }
        checkListView();
    }

    /**
     * Returns while detached, because the method reads resources and screen size. Without timeline
     * support, every timeline part is hidden. Otherwise the adapter gets the selected date's
     * entries: an empty list shows the no-data footer, and a non-empty list hides it and pads with
     * emptyView when needed.
     */
    private void checkListView() {
        if (getActivity() == null) {
            return;
        }
        if (!BleSdkWrapper.getSupportFunctionInfo().timeLine) {
            footerLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            suspensionView.setVisibility(View.GONE);
            bottom_myday_view.setVisibility(View.GONE);
            return;
        }
        bottom_myday_view.setVisibility(View.VISIBLE);

        // A cloned Date is passed, so the presenter receives its own instance rather than
        // currentSport's.
        Date date = (Date) currentSport.getDate().clone();
        timeLineAdapter.setListDatas(mPersenter.getTimeLineBeanByDate(date));

        if (!ObjectUtil.isCollectionEmpty(timeLineAdapter.getDadaList())) {
            footerLayout.setVisibility(View.GONE);

            // The available height is the screen height minus y300. When the three-argument
            // getTotalHeightOfListView returns true, no padding is shown. Example: a 1920 px
            // screen and a 300 px y300 leave 1620, so a 1200 px list gets a 420 px emptyView.
            int withFoot = (int) getResources().getDimension(R.dimen.y300);
            int with = ScreenUtil.getScreenHeight(getContext()) - withFoot;
            boolean isHideFoot = ViewUtil.getTotalHeightOfListView(mTimeLineLV, timeLineAdapter, with);
            DebugLog.d("isHideFoot:" + isHideFoot);
            if (isHideFoot) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                int hight = ViewUtil.getTotalHeightOfListView(mTimeLineLV, timeLineAdapter);
                ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
                layoutParams.height = with - hight;
                emptyView.setLayoutParams(layoutParams);
            }
        } else {
            footerLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void synchProgress(int progress) {
        refreshRelativeLayout.syncData(progress);
    }

    @Override
    public void synchComplete(final boolean isSucess) {
        // Sync may complete off the main thread, so the UI work is posted. Re-clicking the current
        // tab reloads its panel from the newly synced data, and music mode is set up after the
        // first completion only.
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                refreshRelativeLayout.onFinishUpdate(isSucess);
                switch (selectType) {
                    case 1:
                        activityBtn.performClick();
                        break;
                    case 2:
                        sleepBtn.performClick();
                        break;
                    case 3:
                        heartRateBtn.performClick();
                        break;
                }
                if (!isInitMusic) {
                    initMusicMode();
                }
            }
        });
        //检测agps更新
        if (!((MainActivity) mActivity).isCheckAgps) {
            ((MainActivity) mActivity).isCheckAgps = true;
            // Runs at most once per MainActivity through its isCheckAgps flag, and only for a
            // bound device reporting ex_gps support. This part runs on the calling thread, not the
            // posted one.
            if (BleSdkWrapper.isBind() && LocalDataManager.getSupportFunctionInfo().ex_gps) {
                LogUtil.d("checkAgpsUpdate...");
                UpdateAgpsUtil.getInstance().checkAgpsUpdate(mActivity);
                LogUtil.d("checkAgpsUpdate...end");
            }
        }

    }

    /**
     * Set on the first attempt even when the music switch is off, so the music setup runs once per
     * fragment instance.
     */
    boolean isInitMusic;

    private void initMusicMode() {
        isInitMusic = true;
        if (LocalDataManager.getMusicSwitch()) {
            BLEManager.enterMusicMode();
            mActivity.startService(new Intent(mActivity, MusicContrlService.class));
        }
    }

    @Override
    public void getLive(LiveData liveData) {
        // Each reading replaces the previous one. Only the sport and heart tabs react; the sleep
        // tab (2) has no live view.
        this.liveData = liveData;
        liveDataChange();
    }

    private void liveDataChange() {
        switch (selectType) {
            case 1:
                setSportViewData(false);
                break;
            case 3:
                setLiveHeartRate();
                setHeartRateViewData();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Tab buttons set selectType, reset their panel to the pie view and call notifyByType.
        // Tapping a chart swaps between the two views of the same panel. The sport pie plays an
        // animation first and swaps in its end callback.
        switch (v.getId()) {
            case R.id.heart_rate_centerDataPie:
                heartRateCenterDataPie.setVisibility(View.GONE);
                heartRateBarChart.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_heart_rate:
                selectType = 3;
                heartRateBarChart.setVisibility(View.GONE);
                heartRateCenterDataPie.setVisibility(View.VISIBLE);
                notifyByType(selectType);
                break;
            case R.id.btn_sleep:
                selectType = 2;
                sleepBarChart.setVisibility(View.GONE);
                sleepCenterDataPie.setVisibility(View.VISIBLE);
                notifyByType(selectType);
                break;
            case R.id.btn_activity:
                selectType = 1;
                sportPieView.setVisibility(View.VISIBLE);
                sportBarChart.setVisibility(View.GONE);
                notifyByType(selectType);
                break;
            case R.id.sport_sportBarChart:
                sportPieView.setEnabled(true);
                sportBarChart.setEnabled(true);
                sportBarChart.setVisibility(View.GONE);
                sportPieView.setVisibility(View.VISIBLE);
                sportPieView.startAnim();
                break;
            case R.id.sleep_centerDataPie:
                v.setVisibility(View.GONE);
                sleepBarChart.setVisibility(View.VISIBLE);
                break;
            case R.id.sleep_BarChart:
                sleepCenterDataPie.setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
                break;
            case R.id.sport_centerDataPie:
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.center_data_pie);
                animation.setAnimationListener(new BaseAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The bar chart appears and starts its own animation only once the pie's
                        // animation has ended.
                        sportBarChart.setEnabled(true);
                        sportBarChart.setVisibility(View.VISIBLE);
                        sportPieView.setEnabled(true);
                        sportPieView.setVisibility(View.GONE);
                        sportBarChart.startAnimSet();
                    }
                });
                v.startAnimation(animation);
                break;
            case R.id.ib_share:
                shareToThirdPlateform();
                break;
            case R.id.ll_back_today:
                // Sets the pending index to 0 before committing it, since notifyByDate reads
                // tempSelectIndex.
                notifyDateChange(0);
                notifyByDate();
                break;

        }
    }

    /**
     * Without a network connection, only a toast shows. The listener is set before shot() so it is
     * ready when the screenshot finishes. It closes the wait dialog, shares the image at
     * ShareHelper.tempPath and unregisters itself.
     */
    private void shareToThirdPlateform() {
        if (!NetUtils.isConnected()) {
            showToast(R.string.network_error);
        } else {
            if (shareHelper == null) {
                shareHelper = new ShareHelper();
            }
            shareHelper.setOnShareListener(() -> {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).dismissWaitDialog();
                }
                LocalShareUtil.shareImg(mActivity, ShareHelper.tempPath, null);
                shareHelper.unRegisterShareListener();
            });
            if (getActivity() != null) {
                ((MainActivity) getActivity()).showWaitDialog("", false);
            }
            shareHelper.shot(getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Records the stop time and stops live polling. The running check is deferred 100 ms
        // through handler, and its result feeds onResume.
        onBackTime = System.currentTimeMillis();
        mPersenter.stopGetLive();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isMoniterBackToFore = !AppUtil.appIsRunning(IdoApp.getAppContext());
            }
        }, 100);
    }

    @Override
    protected void handleMessage(BaseMessage message) {

        // Message 300 starts a sync only while the pull view is shown. Message 301 clears the link
        // indicator and hides the pull view.
        super.handleMessage(message);
        switch (message.getType()) {
            case 300:
                if (refreshRelativeLayout.isShowFreshView()) {
                    mPersenter.startSynch();
                }
                break;
            case 301:
                refreshRelativeLayout.setLinkState(false);
                refreshRelativeLayout.setFreshViewVisiable(false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        DebugLog.d("isMoniterBackToFore:" + isMoniterBackToFore);
        // Example: the app is stopped, reported not running, and resumed 31 minutes later.
        // 1,860,000 ms exceeds 1,800,000, so the header is reset and a sync starts. The flag is
        // not cleared here; the next onStop recomputes it.
        if (isMoniterBackToFore) {
            long dxTime = System.currentTimeMillis() - onBackTime;
            DebugLog.d("dxTime:" + dxTime);
            if (dxTime > TIME_BACKGROUND) {
                initRefreshRelativeLayout();
                mPersenter.startSynch();
            }
        }
    }

    /**
     * Public entry that shows the pull view and starts a sync.
     */
    public void synch() {
        refreshRelativeLayout.setFreshViewVisiable();
        mPersenter.startSynch();
    }

    //运动模块
    public void choiceSport() {
        // Switches to the sport tab directly, without going through the button click.
        selectType = 1;
        notifyByType(selectType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ota(OtaEvent event) {
        // Handles only type-0 events, and only when this fragment is visible, no app-update or OTA
        // dialog is showing, basic device info exists and its energe is at least 20. Forced
        // updates then show the forced dialog. Other updates are rate-limited per version in
        // SharedPreferences and shown only for special upgrades.
        if (event.getType() != 0) {
            return;
        }
        if (!isVisible()) {
            return;
        }
        if (new UpgradeAppVersionUtil().isAppNewVersionDialogShowing()) {
            return;
        }
        if (isOtaUpdateDialogShowing()) {
            return;
        }

        DeviceUpdateInfo info = event.getInfo();
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        if (basicInfo == null) {
            return;
        }
        if (basicInfo.energe < 20) {
            return;
        }
        if (info.isForceUpdate()) {
            mForceUpdateDialog = DialogUtil.showForceUpdateDialog(getActivity(), LanguageUtil.isZh() ? info.getInfo_ch() : info.getInfo_en());
            mForceUpdateDialog.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUpdateActivity.startActivity(getActivity(), info);
                }
            });
        } else {
            final int version = info.getVersion();
            // Each version has its own remind count, don't-remind flag and last remind time, so a
            // new version starts with fresh limits.
            SPUtils.put("ota_upgrade_version_code", version);
            int count = (int) SPUtils.get("ota_upgrade_remind_count_" + version, 0);
            boolean dontRemind = (boolean) SPUtils.get("ota_upgrade_dont_remind_" + version, false);
            if (dontRemind) {
                return;
            }
            long lastTime = (long) SPUtils.get("ota_upgrade_remind_time_" + version, (long) 0);
            long now = System.currentTimeMillis();
            // 2 × 24 × 3600 × 1000 = 172,800,000 ms, which still fits in an int. Example: count 3
            // with the last reminder 30 hours ago stays silent, while count 3 at 50 hours shows
            // the dialog. The fifth "later" brings the count to 5 and silences that version.
            if (count >= 5 || Math.abs(now - lastTime) < 2 * 24 * 3600 * 1000) { // 本地记录5次或者48小时之内不再提醒
                return;
            }

            if (info != null && info.isSpecialUpgrade()) {
                mDialog = DialogUtil.showSpecialUpgradeDialog(getActivity(), LanguageUtil.isZh() ? info.getInfo_ch() : info.getInfo_en());
                mDialog.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setBaiduStat("U3", "立即升级");
                        Intent intent = new Intent(getActivity(), DeviceUpdateActivity.class);
                        // In DFU mode, the screen receives the device id plus the last connected
                        // device's address and name instead of the update info.
                        boolean isDfu = (boolean) SPUtils.get("DFU_MODEL", false);
                        DebugLog.d("isDfu:" + isDfu);
                        if (isDfu && basicInfo != null) {
                            BLEDevice bleDevice = LocalDataManager.getLastConnectedDeviceInfo();
                            intent.putExtra("isDfuMode", true);
                            intent.putExtra("deviceId", basicInfo.deivceId);
                            intent.putExtra("deviceAddr", bleDevice.mDeviceAddress);
                            intent.putExtra("deviceName", bleDevice.mDeviceName);
                        } else {
                            intent.putExtra("deviceInfo", info);
                        }
                        startActivity(intent);
                    }
                });
                mDialog.findViewById(R.id.tv_update_later).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A checked box stops reminders for this version. Otherwise the count
                        // grows by one and the time is stored, which starts the 48-hour quiet
                        // period. The "later" stat is logged in both cases.
                        if (mIsChecked) {
                            SPUtils.put("ota_upgrade_dont_remind_" + version, true);
                            setBaiduStat("U2", "不再提醒");
                        } else {
                            SPUtils.put("ota_upgrade_remind_count_" + version, count + 1);
                            SPUtils.put("ota_upgrade_dont_remind_" + version, false);
                            SPUtils.put("ota_upgrade_remind_time_" + version, System.currentTimeMillis()); // 记录提醒时间
                        }
                        setBaiduStat("U1", "稍后升级");
                        mDialog.dismiss();
                    }
                });
                final CheckBox checkBox = (CheckBox) mDialog.findViewById(R.id.check_box);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only records the checkbox state; the "later" handler reads it.
                        mIsChecked = isChecked;
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearDataSuccess(String event) {
        // Only "clear_localData_success" is handled. It drops live data, so the sport tab falls
        // back to the stored record and the heart tab shows a live rate of 0.
        switch (event) {
            case "clear_localData_success":
                liveData = null;
                liveDataChange();
                break;
        }
    }

    /**
     * Static, like the dialog fields, so any caller can ask whether one of these OTA dialogs is
     * up. ota uses it to avoid stacking dialogs.
     */
    public static boolean isOtaUpdateDialogShowing() {
        return (mForceUpdateDialog != null && mForceUpdateDialog.isShowing())
                || (mDialog != null && mDialog.isShowing());
    }

    /**
     * Static, so one reference is shared across all instances of this fragment.
     */
    private static Dialog mForceUpdateDialog;
    private static Dialog mDialog;
    /**
     * Last state of the special-upgrade dialog's checkbox.
     */
    private boolean mIsChecked = false;
    /**
     * Refreshed in onVisiable and compared with screen y positions in onScrollChanged.
     */
    private int mStateBarHeight;


    @Override
    public void connectTimeout() {
        // In the foreground, one non-cancelable dialog is built on first use and shown again if
        // not already visible. In the background, a notification with the connect tip is posted
        // instead.
        if (GlobalParas.isForeground) {
            if (mCommonDialog == null) {
                mCommonDialog = new CommonDialog.Builder(getContext())
                        .setCancelable(false)
                        .setTitle(R.string.device_connect_timeout)
                        .setMessage(R.string.device_connect_tip)
                        .setRightButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mCommonDialog.dismiss();
                            }
                        }).create();
            }
            if (!mCommonDialog.isShowing()) {
                mCommonDialog.show();
            }
        } else {
            NotificationHelper.getInstance().setNotify(2, R.string.device_connect_tip);
        }
    }

    /**
     * The band connected or dropped: the header shows the link state, and the pull view shows
     * "connected" (3) or "not connected" (7) unless a sync is running.
     */
    @Override
    public void bleStateChange(final boolean connected) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                refreshRelativeLayout.setLinkState(connected);
                // A running sync keeps control of the pull view's state; in that case only the
                // link indicator updates.
                if (!DeviceSynchPresenter.getInstance().isSynchDataIng()) {
                    refreshRelativeLayout.setFreshViewState(connected ? 3 : 7);
                }
            }
        });
    }

    /**
     * Reused buffer for getLocationOnScreen: x goes in [0] and y in [1].
     */
    private int[] position = new int[2];

    @Override
    public void onScrollChanged() {
        // suspensionView appears once the top of bottom_myday_view scrolls up to the status bar
        // height or above, and hides again when it moves below. The isShown checks skip redundant
        // visibility changes.
        bottom_myday_view.getLocationOnScreen(position);
        if (suspensionView == null) {
            return;
        }
        if (position[1] <= mStateBarHeight) {
            if (!suspensionView.isShown()) {
                suspensionView.setVisibility(View.VISIBLE);
            }
        } else {
            if (suspensionView.isShown()) {
                suspensionView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void oninVisiable() {
        super.oninVisiable();
        // Stops the live polling that onVisiable started.
        mPersenter.stopGetLive();
    }
}
