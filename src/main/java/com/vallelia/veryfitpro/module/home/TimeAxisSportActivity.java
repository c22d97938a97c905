/*
 * Shows the detail screen for one recorded sport session passed in through the launching intent:
 * summary figures, a heart-rate chart, three heart-rate zone bars and, when the session has enough
 * GPS points, a route map drawn by the inherited mapModel. onCreate reads the session before the
 * base class sets up the screen, and initEvent attaches click listeners afterwards because it
 * needs the icon views that initViews looks up. initData fills every view from sportData and the
 * heart-rate samples, and sizes the map and heart-rate sections to the screen. The SATELLITE and
 * MARKER flags, together with mapModel.isHideMapView, hold the map toggle state that onClick
 * flips. The title bar's share button builds a screenshot through ShareHelper and hands it to the
 * system share flow.
 */
package com.vallelia.veryfitpro.module.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseMapActivity;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.common.bean.TimeLineRunData;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.common.share.LocalShareUtil;
import com.vallelia.veryfitpro.common.share.ShareHelper;
import com.vallelia.veryfitpro.customview.BurningRectView;
import com.vallelia.veryfitpro.customview.HistroyRecordHrChartView;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.List;

public class TimeAxisSportActivity extends BaseMapActivity implements View.OnClickListener {
    //运动数据
    private TimeLineRunData runData;
    //运动数据
    private ProHealthActivity sportData;
    //主体布局
    private ViewGroup scrollView;
    private View ll_logo, ll_info, rl_state;
    //地图外布局
    private View mapView_view;
    //地图切换按钮
    private ImageView km_hr_path_iv, map_hr_path_iv, positon_hr_path_iv, see_hr_path_iv;
    //运动类型
    private TextView sport_type_tv;
    //初始时间
    private TextView sport_time_tv;
    //运动时间 距离 配速 卡路里 平均心率
    private TextView history_record_time_tv, history_record_distance_tv, history_record_pace_tv, history_record_carloy_tv, history_record_hr_tv;
    //单位
    private TextView history_record_distance_unit, history_record_pace_unit;


    ShareHelper shareHelper;
    /**
     * Starts false, so setMapType passes true to mapModel on the first toggle call; onClick flips
     * it before each call.
     */
    private boolean SATELLITE = false;
    /**
     * Starts true because route markers are shown initially; the first tap on the distance icon
     * turns them off.
     */
    private boolean MARKER = true;
    private int mapSource = 0;

    /**
     * Heart-rate samples of the session; they feed both the average heart-rate text and the chart.
     */
    private List<TimeLineHeartRateItem> items;
    //管理心率间隔对象
    private ProHealthHeartRate interval;
    private String[] amOrPm;
    private String startTime, endTime;

    private View have_hr_layout;

    private List<LatLngBean> myLatLngs;
    private Handler handler = new Handler();
    private float zoomLevel = 10f;

    private int unitType;
    private String unit;

    private Activity activity;
    /**
     * Largest of the three zone durations, used as the common scale for all three zone bars.
     */
    private int MAX_VALUE;
    private int limitMins;
    private int aerobicMins;
    private int fatMins;

    private View tvHideMapTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent must carry a TimeLineRunData under the key "runData". Both fields are set
        // before super.onCreate so that any setup the base class runs already sees them.
        runData = (TimeLineRunData) getIntent().getExtras().getSerializable("runData");
        sportData = runData.getSportData();
        super.onCreate(savedInstanceState);
        // Listeners are attached here, after super.onCreate, because they go on icon views that
        // are only found in initViews.
        initEvent();
    }

    private HistroyRecordHrChartView histroyRecordHrChartView;
    private BurningRectView limit_brv, fat_brv, hr_brv;
    private TextView tvAvghr;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_time_axis_sport;
    }

    @Override
    public void initViews() {
        super.initViews();
        String sport_type = TimeLineDataHelper.getNameBySportType(sportData.getType(), getResources());
        commonTitleBarHelper.initLayout(1).setTitle(sport_type)
                .setRightImg(R.drawable.share)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing is refused with a toast while offline, so no wait dialog or
                        // capture is started.
                        if (!NetUtils.isConnected(TimeAxisSportActivity.this)) {
                            showToast(R.string.network_error);
                            return;
                        }
                        shot();
                    }
                });
        mapView_view = findViewById(R.id.mapView_view);
        sport_type_tv = findViewById(R.id.sport_type_tv);
        sport_time_tv = findViewById(R.id.sport_time_tv);

        history_record_time_tv = findViewById(R.id.history_record_time_tv);
        history_record_distance_tv = findViewById(R.id.history_record_distance_tv);
        history_record_distance_unit = findViewById(R.id.history_record_distance_unit);
        history_record_pace_tv = findViewById(R.id.history_record_pace_tv);
        history_record_pace_unit = findViewById(R.id.history_record_pace_unit);
        history_record_carloy_tv = findViewById(R.id.history_record_carloy_tv);
        history_record_hr_tv = findViewById(R.id.history_record_hr_tv);

        km_hr_path_iv = findViewById(R.id.km_hr_path_iv);
        map_hr_path_iv = findViewById(R.id.map_hr_path_iv);
        positon_hr_path_iv = findViewById(R.id.positon_hr_path_iv);
        see_hr_path_iv = findViewById(R.id.see_hr_path_iv);

        tvAvghr = (TextView) findViewById(R.id.avg_hr_tv);

        histroyRecordHrChartView = (HistroyRecordHrChartView) findViewById(R.id.histroyRecordHrChartView);
        limit_brv = (BurningRectView) findViewById(R.id.limit_brv);
        fat_brv = (BurningRectView) findViewById(R.id.fat_brv);
        hr_brv = (BurningRectView) findViewById(R.id.hr_brv);
        scrollView = findViewById(R.id.scrollView);
        ll_logo = findViewById(R.id.ll_logo);
        ll_info = findViewById(R.id.ll_info);
        rl_state = findViewById(R.id.rl_state);
        have_hr_layout = findViewById(R.id.have_hr_layout);

        tvHideMapTips = findViewById(R.id.tvHideMapTips);
    }

    @Override
    public void initData() {
        ScreenUtil.initScreen(this);
        activity = this;
        unitType = BleSdkWrapper.getDistanceUnit();
        unit = UnitUtil.getUnitByType(activity, unitType);

        // The route points decide, both here and in shot, whether a map is drawn and captured; the
        // same list is handed to mapModel for drawing.
        myLatLngs = SportDataHelper.getLatLngBeans(runData.getSportData());
        mapModel.setLatLngBeanList(myLatLngs);
        sport_type_tv.setText(TimeLineDataHelper.getNameBySportType(sportData.getType(), getResources()));
        history_record_time_tv.setText(DateUtil.computeTimeHMS(sportData.getDurations()));
        //英制单位,距离换算为英里
        if (unitType == 2) {
            km_hr_path_iv.setImageResource(R.drawable.map_mi);
            // Distance is divided by 1000 to get kilometres and then converted to miles; for
            // example 5230 gives 5.23 km before conversion. The value goes through a string and
            // parseFloat before getKm2mile, then is formatted to two decimals.
            history_record_distance_tv.setText(StringUtil.format("%.2f", UnitUtil.getKm2mile(NumUtil.parseFloat(sportData.getDistance() / 1000.00f + ""))));
        } else {
            history_record_distance_tv.setText(StringUtil.format("%.2f", sportData.getDistance() / 1000.00f));
        }
        history_record_pace_tv.setText(TimeLineDataHelper.getPaceStr(sportData));

        history_record_carloy_tv.setText(TimeLineDataHelper.getCarloyStr(sportData));

        items = runData.getValues();
        history_record_hr_tv.setText(TimeLineDataHelper.getAvHeartRateStr(sportData, items));

        // The heart-rate zone interval is looked up for the session's own calendar date and given
        // to the chart below.
        interval = CacheHelper.getInstance().getHeartRateIntervalByDate(DateUtil.getDate(sportData.getYear(), sportData.getMonth(), sportData.getDay()));

        amOrPm = getResources().getStringArray(R.array.amOrpm);
        if (sportData != null) {
            // Times are passed as minutes since midnight: a start at 18:30 gives 18*60+30 = 1110.
            // The end adds durations/60 with integer division, so 1800 seconds adds 30 and gives
            // 1140, and leftover seconds are dropped.
            startTime = TimeUtil.timeFormatterForTimeAxis(sportData.getHour() * 60 + sportData.getMinute(),
                    TimeUtil.is24Hour(activity), amOrPm, true);
            endTime = TimeUtil.timeFormatterForTimeAxis((sportData.getHour() * 60 + sportData.getMinute() + sportData.getDurations() / 60),
                    TimeUtil.is24Hour(activity), amOrPm, true);
            limitMins = sportData.getLimit_mins();
            aerobicMins = sportData.getAerobic_mins();
            fatMins = sportData.getBurn_fat_mins();
            tvAvghr.setText(TimeLineDataHelper.getAvHeartRateStr(sportData, items));
        } else {
            limitMins = 0;
            aerobicMins = 0;
            fatMins = 0;
            tvAvghr.setText("--");
        }
        //解析数据
        HistroyRecordHrChartView.DataMode mode = new HistroyRecordHrChartView.DataMode();
        mode.setStartTime(startTime);
        mode.setEndTime(endTime);
        mode.setInterval(interval);
        mode.setItems(items);
        histroyRecordHrChartView.initDatas(mode, false);

        // Zones 12, 20 and 5 minutes give MAX_VALUE 20, so the bars are drawn at 12/20, 20/20 and
        // 5/20 of the full length.
        int temp = limitMins > aerobicMins ? limitMins : aerobicMins;

        MAX_VALUE = temp > fatMins ? temp : fatMins;
        limit_brv.setData(limitMins, MAX_VALUE);//最大值
        hr_brv.setData(aerobicMins, MAX_VALUE);
        fat_brv.setData(fatMins, MAX_VALUE);

        ViewGroup.LayoutParams params = mapView_view.getLayoutParams();
        // The map area height is the screen height minus the title bar, a 10dp margin and the
        // status bar, so the map fills the space under the title.
        params.height = (int) (ScreenUtil.getScreenHeight(this)
                - getResources().getDimension(R.dimen.run_title_height)
                - getResources().getDimension(R.dimen.size10dp)
                - ScreenUtil.getStatusBarHeight(getResources()));
        mapView_view.setLayoutParams(params);

        ViewGroup.LayoutParams have_hr_layout_lp = have_hr_layout.getLayoutParams();
        // The heart-rate section uses the same height sum but takes off 20dp instead of 10dp.
        have_hr_layout_lp.height = (int) (ScreenUtil.getScreenHeight(this)
                - getResources().getDimension(R.dimen.run_title_height)
                - getResources().getDimension(R.dimen.size20dp)
                - ScreenUtil.getStatusBarHeight(getResources()));
        have_hr_layout.setLayoutParams(have_hr_layout_lp);

        // At least six points are needed to draw a route; with five or fewer, or none, the map
        // area is hidden. runData.getDate() must hold a numeric string, or Long.parseLong throws.
        if (myLatLngs != null && myLatLngs.size() > 5) {//有地图才显示地图
            mapView_view.setVisibility(View.VISIBLE);
            mapModel.drawAllAndShot(Long.parseLong(runData.getDate()), runData.type);
        } else {//没地图隐藏
            mapView_view.setVisibility(View.GONE);
        }

        if (unitType == 2) {
            // The unit labels come from the layout with the kilometre text in them; in imperial
            // mode that text is swapped for the unit string from UnitUtil in both the distance and
            // pace labels.
            history_record_distance_unit.setText(history_record_distance_unit.getText().toString().replace(getString(R.string.unit_km), unit));
            history_record_pace_unit.setText(history_record_pace_unit.getText().toString().replace(getString(R.string.unit_km), unit));
        }

        if (sportData != null) {
            if (TimeUtil.is24Hour(activity)) {
                sport_time_tv.setText(TimeUtil.timeStamp2Date(sportData.getDate().getTime(), "yyyy-MM-dd HH:mm:ss"));
            } else {
                // The time of day is split from "HH:mm:ss" into minutes of the day and seconds for
                // the 12-hour formatter; "14:05:09" gives minSum 845 and 9 seconds.
                String[] ss = TimeUtil.timeStamp2Date(sportData.getDate().getTime(), "HH:mm:ss").split(":");
                int minSum = Integer.parseInt(ss[0]) * 60 + Integer.parseInt(ss[1]);
                String[] amOrPm = getResources().getStringArray(R.array.amOrpm);
                sport_time_tv.setText(TimeUtil.timeStamp2Date(sportData.getDate().getTime(), "yyyy-MM-dd ")
                        + TimeUtil.timeFormatter(minSum,  Integer.parseInt(ss[2]), TimeUtil.is24Hour(activity), amOrPm, true));
            }
        }

        // Created last in initData; shot relies on it existing when the share button is tapped.
        shareHelper = new ShareHelper();
    }

    private void setMapType() {
        // mapModel receives the opposite of SATELLITE. The icon is only changed while mapView is
        // non-null.
        mapModel.setMapType(!SATELLITE);
        if (mapView != null) {
            if (SATELLITE) {
                map_hr_path_iv.setImageResource(R.drawable.map_hr_path);
            } else {
                map_hr_path_iv.setImageResource(R.drawable.normal_map_hr_path);  //图标切换
            }
        }
    }

    public void initEvent() {
        km_hr_path_iv.setOnClickListener(this);
        map_hr_path_iv.setOnClickListener(this);
        positon_hr_path_iv.setOnClickListener(this);
        see_hr_path_iv.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mapModel.onSaveInstanceState(outState);
    }

    private void shot() {
        // The listener is set before the capture starts so the finished image is caught. It closes
        // the wait dialog, shares the file at ShareHelper.tempPath and then unregisters itself, so
        // each tap registers a fresh listener.
        shareHelper.setOnShareListener(() -> {

            dismissWaitDialog();
            LocalShareUtil.shareImg(mActivity, ShareHelper.tempPath, null);
            shareHelper.unRegisterShareListener();
        });

        // The dialog is not cancelable, so it stays up until the share listener dismisses it.
        showWaitDialog("", false);

        // This uses the same more-than-five-points rule as initData. With a map, the scroll
        // content and the listed views are captured along with the map; without one, the whole
        // activity is captured.
        if (myLatLngs != null && myLatLngs.size() > 5) {
            shareHelper.shotWithMapView(mapModel, scrollView, true, ll_logo, ll_info, rl_state, have_hr_layout, tvHideMapTips);
        } else {
            shareHelper.shot(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.km_hr_path_iv:
                // While the map is hidden, the marker and map-type toggles do nothing, so their
                // flags stay as they were.
                if (mapModel.isHideMapView) {
                    return;
                }
                MARKER = !MARKER;
                mapModel.setIsMarker(MARKER);
                if (MARKER) {
                    // The icon follows both the marker state and the unit: mile icons in imperial
                    // mode, kilometre icons otherwise.
                    km_hr_path_iv.setImageResource(unitType == 2 ? R.drawable.map_mi : R.drawable.km_hr_path);
                } else {
                    km_hr_path_iv.setImageResource(unitType == 2 ? R.drawable.map_mi_none : R.drawable.no_km_hr_path);
                }
                break;
            case R.id.map_hr_path_iv:
                if (mapModel.isHideMapView) {
                    return;
                }
                SATELLITE = !SATELLITE;

                setMapType();
                break;
            case R.id.see_hr_path_iv:
                // The hidden flag is flipped on mapModel and passed back to its setter. The tip
                // view and the eye icon follow the flag, and the info panel drops to half opacity
                // while the map is hidden.
                mapModel.isHideMapView = !mapModel.isHideMapView;
                mapModel.setIsHideMapView(mapModel.isHideMapView);
                tvHideMapTips.setVisibility(mapModel.isHideMapView ? View.VISIBLE : View.GONE);
                see_hr_path_iv.setImageResource(mapModel.isHideMapView ? R.drawable.see_no_hr_path : R.drawable.see_yes_hr_path);
                ll_info.setAlpha(mapModel.isHideMapView ? 0.5f : 1f);
                break;
            case R.id.positon_hr_path_iv:
                // The position button always reaches mapModel.ajustMapView, even while the map is
                // hidden.
                mapModel.ajustMapView();
                break;
        }
    }
}
