/*
 * Shows one recorded workout with three switchable panels: a route map, a pace list per distance
 * step and a heart-rate chart. initViews reads the workout and an optional count from the intent
 * and finds the views. initData sets up the title bar and swaps the distance units. onCreate sends
 * the workout and count to the presenter, whose result arrives in getRunHistoryDetail and fills
 * the text, map, zone bars, pace list and chart. The radio group sets type, which picks the
 * visible panel and how share captures it. When no count was passed, leaving the screen opens
 * MainActivity.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.maps.MapView;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.DateUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseMapActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.common.bean.HistoryRecordDetailsData;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.bean.SportRunHistoryBean;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.common.share.LocalShareUtil;
import com.vallelia.veryfitpro.common.share.ShareHelper;
import com.vallelia.veryfitpro.customview.BurningRectView;
import com.vallelia.veryfitpro.customview.CircleImageView;
import com.vallelia.veryfitpro.customview.HistroyRecordHrChartView;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.util.ObjectUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.ArrayList;
import java.util.List;

public class SportRunHistoryDetailActivity extends BaseMapActivity<SportRunHistoryDetailPresenter>
        implements RadioGroup.OnCheckedChangeListener,  ISportRunHistoryView {

    /**
     * The workout on display, read from the intent. getRunHistoryDetail also uses it directly for
     * the average pace text and for its date and type when drawing the map.
     */
    ProHealthActivity sportData;
    /**
     * Distance unit code from BleSdkWrapper. The value 2 takes the branches that append unit with
     * no space and use the map_mi icons.
     */
    private int unitType;
    private String unit;
    private View
            ll_logo,
            ll_info,
            rl_state,
            fl_googlemap,
            mapView_layout,
            haveHrLayout,
            noHrLayout,
            tvHideMapTips;
    @Bind(R.id.ll_heart_rate_root)
    View ll_heart_rate_root;
    @Bind(R.id.ll_pace_root)
    View ll_pace_root;

    private ImageView
            map_hr_path_iv,
            positon_hr_path_iv,
            km_hr_path_iv,
            see_hr_path_iv
            ;
    private CircleImageView mine_header;
    private MapView mapView;
    @Bind(R.id.rl_map_root)
    ViewGroup rl_map_root;

    private TextView
            sport_time_tv,
            run_count,
            history_record_time_tv,
            history_record_distance_tv,
            history_record_distance_unit,
            history_record_pace_tv,
            history_record_pace_unit,
            history_record_carloy_tv,
            history_record_hr_tv,
            sport_type_tv,
            run_username
            , totalTime
            , avgSpeed
            , quickSpeed
            , avg_hr_tv;
    private RelativeLayout share_title;
    Dialog dialog;

    private boolean isPrepared = false;
    /**
     * Flipped by the map-type icon; setMapType passes its negation to mapModel.setMapType and
     * swaps the icon.
     */
    private boolean SATELLITE = false;//地图类型
    /**
     * Starts true and is flipped by the km icon, which pushes the new value to
     * mapModel.setIsMarker before adjusting the map.
     */
    private boolean MARKER = true;
    private AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();
    private ListView lv;
    private List<HistoryRecordDetailsData> list = new ArrayList<>();
    private LuAdapter<HistoryRecordDetailsData> adapter;//历史记录配速adapter

    private BurningRectView
            limit_brv,
            fat_brv,
            hr_brv;
    /**
     * Intent extra keys shared by the startActivity helpers and initViews.
     */
    private static final String SPORT_DATA_KEY = "SPORT_DATA_KEY";
    private static final String SPORT_COUNT_KEY = "SPORT_COUNT_KEY";
    @Bind(R.id.history_detail_rg) RadioGroup history_detail_rg;
    ShareHelper shareHelper;

    private static final int TYPE_MAP = 0;
    private static final int TYPE_PACE = 1;
    private static final int TYPE_HEART_RATE = 2;

    /**
     * The panel now showing, one of the three TYPE_ values. It starts at 0, TYPE_MAP, until the
     * radio group reports a change, and share branches on it.
     */
    int type;
    private List<LatLngBean> mLatLngList;
    private ArrayList<TimeLineHeartRateItem> items;
    private HistroyRecordHrChartView histroyRecordHrChartView;
    private int sportCount;
    private int count;


    /**
     * Passing the count lets initViews skip recounting, and back navigation then just finishes.
     */
    public static void startActivity(Activity activity, ProHealthActivity outer_data, int sportCount) {
        Intent intent = new Intent(activity, SportRunHistoryDetailActivity.class);
        intent.putExtra(SPORT_DATA_KEY, outer_data);
        intent.putExtra(SPORT_COUNT_KEY, sportCount);
        activity.startActivity(intent);
    }

    /**
     * Omits the count, so initViews recounts from the cache and sets finishToMainActivity.
     */
    public static void startActivity(Activity activity, ProHealthActivity outer_data) {
        Intent intent = new Intent(activity, SportRunHistoryDetailActivity.class);
        intent.putExtra(SPORT_DATA_KEY, outer_data);
        activity.startActivity(intent);
    }

    private View mRootView;
    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_run_history_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Plain views are found by id from the decor view. The four @Bind fields are filled
        // separately by the view binder.
        mRootView = getWindow().getDecorView();
        // The caller must supply this extra, because getRunHistoryDetail calls sportData.getDate()
        // and getType() without checking it.
        sportData = (ProHealthActivity) getIntent().getSerializableExtra(SPORT_DATA_KEY);
        // -1 is the default that marks "no count passed".
        sportCount = getIntent().getIntExtra(SPORT_COUNT_KEY, -1);
        if (sportCount == -1){
            sportCount = 0;
            //未传入运动次数时 重新计算运动次数
            List<ProHealthActivity> sportList = CacheHelper.getInstance().getAllActivity();
            // Counts cached activities with positive duration that SportDataHelper.getTimeAxisType
            // accepts. For example, three cached workouts with durations 0, 600 and 1200, where
            // the last two pass, give sportCount 2.
            for (ProHealthActivity sport : sportList){
                if ((sport.getDurations() > 0 && SportDataHelper.getTimeAxisType(sport)))
                    sportCount ++;
            }
            // Opened without a count, so both back paths start MainActivity instead of returning
            // to the caller.
            finishToMainActivity = true;
        }

        sport_type_tv = (TextView) mRootView.findViewById(R.id.sport_type_tv);
        sport_time_tv = (TextView) mRootView.findViewById(R.id.sport_time_tv);
        history_record_time_tv = (TextView) mRootView.findViewById(R.id.history_record_time_tv);
        history_record_distance_tv = (TextView) mRootView.findViewById(R.id.history_record_distance_tv);
        history_record_distance_unit = (TextView) mRootView.findViewById(R.id.history_record_distance_unit);
        history_record_pace_tv = (TextView) mRootView.findViewById(R.id.history_record_pace_tv);
        history_record_pace_unit = (TextView) mRootView.findViewById(R.id.history_record_pace_unit);
        history_record_carloy_tv = (TextView) mRootView.findViewById(R.id.history_record_carloy_tv);
        history_record_hr_tv = (TextView) mRootView.findViewById(R.id.history_record_hr_tv);
        km_hr_path_iv = (ImageView) mRootView.findViewById(R.id.km_hr_path_iv);
        map_hr_path_iv = (ImageView) mRootView.findViewById(R.id.map_hr_path_iv);
        positon_hr_path_iv = (ImageView) mRootView.findViewById(R.id.positon_hr_path_iv);
        see_hr_path_iv = (ImageView) mRootView.findViewById(R.id.see_hr_path_iv);


        mapView_layout = mRootView.findViewById(R.id.mapView_layout);
        //图片
        ll_logo = mRootView.findViewById(R.id.ll_logo);
        ll_info = mRootView.findViewById(R.id.ll_info);
        rl_state = mRootView.findViewById(R.id.rl_state);
        tvHideMapTips = mRootView.findViewById(R.id.tvHideMapTips);
        run_count = (TextView) mRootView.findViewById(R.id.run_count);
        run_username = (TextView) mRootView.findViewById(R.id.run_username);
        mine_header = (CircleImageView) mRootView.findViewById(R.id.mine_header);
        share_title = (RelativeLayout) mRootView.findViewById(R.id.share_title);
        lv = (ListView) mRootView.findViewById(R.id.lv);
        totalTime = (TextView) mRootView.findViewById(R.id.total_time_tv);
        avgSpeed = (TextView) mRootView.findViewById(R.id.avg_speed_tv);
        quickSpeed = (TextView) mRootView.findViewById(R.id.most_quick_speed_tv);
        avg_hr_tv = (TextView) mRootView.findViewById(R.id.avg_hr_tv);
        histroyRecordHrChartView = (HistroyRecordHrChartView) mRootView.findViewById(R.id.histroyRecordHrChartView);
        haveHrLayout = mRootView.findViewById(R.id.have_hr_layout);
        noHrLayout = mRootView.findViewById(R.id.no_hr_layout);
        //区间脂肪图
        limit_brv = (BurningRectView) mRootView.findViewById(R.id.limit_brv);
        fat_brv = (BurningRectView) mRootView.findViewById(R.id.fat_brv);
        hr_brv = (BurningRectView) mRootView.findViewById(R.id.hr_brv);
        //配速adapter setting
        adapter = new LuAdapter<HistoryRecordDetailsData>(this, list, R.layout.item_sport_run_history_pace) {
            @Override
            public void convert(ViewHolder holder, int i) {
                HistoryRecordDetailsData data = list.get(i);
                // A null entry returns early and leaves the row's views unfilled.
                if (null == data)
                    return;
                // The last row hides its divider and prefixes the distance with "<". A final entry
                // with distance 0.4 reads "<0.4" plus the unit. When unitType is 2 the unit string
                // is appended directly; otherwise a space and the unit_km string are added.
                if (i == list.size() - 1) {
                    holder.getView(R.id.line).setVisibility(View.GONE);

                    if (unitType == 2) {
                        holder.setString(R.id.item_mileage_tv, "<" + data.getDistance() + unit);
                    } else {
                        holder.setString(R.id.item_mileage_tv, "<" + data.getDistance() + " " + getResources().getString(R.string.unit_km));
                    }
                } else {
                    holder.getView(R.id.line).setVisibility(View.VISIBLE);
                    if (unitType == 2) {
                        holder.setString(R.id.item_mileage_tv, data.getDistance() + unit);
                    } else {
                        holder.setString(R.id.item_mileage_tv, data.getDistance() + " " + getResources().getString(R.string.unit_km));
                    }
                }

                holder.setString(R.id.item_speed_tv, DateUtil.computeTimeMS(data.getPaceSpeed()));
                holder.setString(R.id.item_time_tv, DateUtil.computeTimeHMS(data.getUseTime()));
            }
        };
        // Rows stay empty until getRunHistoryDetail loads recordDetailsDataList through
        // addAllAndClear.
        lv.setAdapter(adapter);
    }
    /**
     * When true, the back key and the title-bar back button both start MainActivity and finish
     * this screen; otherwise they simply finish.
     */
    private boolean finishToMainActivity = false;
    @Override
    public void initData() {
        // The right icon of the title bar starts share with the panel that is currently selected.
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.tab_details)
                .setRightImg(R.drawable.share)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        share();
                    }
                });
        // Registered here, so switching panels only works once initData has run.
        history_detail_rg.setOnCheckedChangeListener(this);
        // unitType and unit are read later by the pace list rows and the km icon toggle, so they
        // must be set before either is used.
        unitType = BleSdkWrapper.getDistanceUnit();
        unit = UnitUtil.getUnitByType(this, unitType);
        // For a non-km unit, every occurrence of the unit_km string in the two unit labels is
        // replaced with unit. The km icon also starts as map_mi so it matches the unit.
        if (!BleSdkWrapper.isDistUnitKm()){
            String km = getString(R.string.unit_km);
            String value = history_record_pace_unit.getText().toString();
            value  = value.replace(km, unit);
            history_record_pace_unit.setText(value);

            value = history_record_distance_unit.getText().toString();
            value = value.replace(km,unit);
            history_record_distance_unit.setText(value);
            km_hr_path_iv.setImageResource(R.drawable.map_mi);
        }
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finishToMainActivity){
                    startActivityAndSelfFinish(MainActivity.class);
                }else {
                    finish();
                }
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The share title is shown only while the map panel is captured, so it is hidden again
        // whenever the screen resumes, such as after returning from sharing.
        setShareTitleVisibe(false);
    }

    private void share() {
        // One ShareHelper is created lazily and reused for later shares.
        if (shareHelper == null) {
            shareHelper = new ShareHelper();
        }
        SportRunHistoryDetailActivity activity = this;
        // The listener is installed before the capture starts. When it fires, it closes the wait
        // dialog, shares the image at ShareHelper.tempPath and unregisters itself, so each share
        // gets a fresh listener.
        shareHelper.setOnShareListener(() -> {
            activity.dismissWaitDialog();
            LocalShareUtil.shareImg(mActivity, ShareHelper.tempPath, null);
            shareHelper.unRegisterShareListener();
        });
        showWaitDialog("", false);
        // The map panel is captured with mapModel and the overlay views after the share title is
        // shown. The pace and heart-rate panels are captured through the whole activity.
        switch (type) {
            case TYPE_MAP:
                setShareTitleVisibe(true);
                shareHelper.shotWithMapView(mapModel, rl_map_root, false, ll_logo, ll_info, rl_state, share_title,tvHideMapTips);
                break;
            case TYPE_PACE:
            case TYPE_HEART_RATE:
                shareHelper.shot(this);
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is delivered back through getRunHistoryDetail.
        mPersenter.getRunHistoryDetail(sportData, sportCount);
    }

    public void setShareTitleVisibe(boolean visibe) {
        if (visibe) {
            share_title.setVisibility(View.VISIBLE);
        } else {
            share_title.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.km_hr_path_iv,
            R.id.map_hr_path_iv,
            R.id.see_hr_path_iv,
            R.id.positon_hr_path_iv
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.km_hr_path_iv:
                //公里点
                if (mapModel.isHideMapView) {
                    return;
                }

                // The icon reflects both the new state and the unit. When on, it shows map_mi or
                // km_hr_path; when off, map_mi_none or no_km_hr_path. After that, ajustMapView is
                // called.
                MARKER = !MARKER;
                mapModel.setIsMarker(MARKER);
                if (MARKER) {
                    if (unitType == 2){
                        km_hr_path_iv.setImageResource(R.drawable.map_mi);
                    }else {
                        km_hr_path_iv.setImageResource(R.drawable.km_hr_path);
                    }
                } else {
                    if (unitType == 2)
                        km_hr_path_iv.setImageResource(R.drawable.map_mi_none);
                    else
                        km_hr_path_iv.setImageResource(R.drawable.no_km_hr_path);

                }
                mapModel.ajustMapView();

                break;
            case R.id.map_hr_path_iv:
                //切换地图，卫星图和非卫星图
                if (mapModel.isHideMapView) {
                    return;
                }
                SATELLITE = !SATELLITE;
                setMapType();
                break;
            case R.id.positon_hr_path_iv:
                //中心点
                mapModel.ajustMapView();
                break;
            case R.id.see_hr_path_iv:
                //是否隐藏地图端
                mapModel.isHideMapView = !mapModel.isHideMapView;
                boolean hidelMapView = mapModel.isHideMapView;
                mapModel.setIsHideMapView(hidelMapView);
                see_hr_path_iv.setImageResource(hidelMapView ? R.drawable.see_no_hr_path : R.drawable.see_yes_hr_path);
                float alpha = hidelMapView ? 0.5f : 1.0f;
                ll_info.setAlpha(alpha);
                tvHideMapTips.setVisibility(hidelMapView ? View.VISIBLE : View.GONE);
                break;
        }
    }

    private void setMapType() {
        // mapModel receives the opposite of SATELLITE. The icon shows map_hr_path when SATELLITE
        // is true and normal_map_hr_path when it is false.
        mapModel.setMapType(!SATELLITE);
        if (SATELLITE) {
            map_hr_path_iv.setImageResource(R.drawable.map_hr_path);
        } else {
            map_hr_path_iv.setImageResource(R.drawable.normal_map_hr_path);
        }
    }

    /**
     * 路径 配速 心率 选择
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unknown id leaves type unchanged. Either way, exactly the one panel that matches type
        // is visible afterwards.
        switch (checkedId) {
            case R.id.path_rb:
                type = TYPE_MAP;
                break;
            case R.id.details_rb:
                type = TYPE_PACE;
                break;
            case R.id.heart_rb:
                type = TYPE_HEART_RATE;
                break;
        }

        rl_map_root.setVisibility(type == TYPE_MAP ? View.VISIBLE : View.GONE);
        ll_pace_root.setVisibility(type == TYPE_PACE ? View.VISIBLE : View.GONE);
        ll_heart_rate_root.setVisibility(type == TYPE_HEART_RATE ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onBackPressed() {
        // Mirrors the title-bar back button so both exits behave the same.
        if (finishToMainActivity){
            startActivityAndSelfFinish(MainActivity.class);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void getRunHistoryDetail(SportRunHistoryBean runHistoryBean) {
        // In the summary block, empty strings show as "--". The detail block's time, heart-rate
        // and speed fields are set as given, with no placeholder.
        sport_time_tv.setText(runHistoryBean.detailDate);
        sport_type_tv.setText(runHistoryBean.sportType);
        history_record_time_tv.setText(TextUtils.isEmpty(runHistoryBean.sportDuration) ? "--" : runHistoryBean.sportDuration);
        history_record_distance_tv.setText(TextUtils.isEmpty(runHistoryBean.distance) ? "--" : runHistoryBean.distance);
        history_record_pace_tv.setText(TextUtils.isEmpty(runHistoryBean.pace) ? "--" : runHistoryBean.pace);
        history_record_carloy_tv.setText(TextUtils.isEmpty(runHistoryBean.carloy) ? "--" :runHistoryBean.carloy);
        history_record_hr_tv.setText(TextUtils.isEmpty(runHistoryBean.avgHeartRate) ? "--" :runHistoryBean.avgHeartRate);
        totalTime.setText(runHistoryBean.sportDuration);
        avg_hr_tv.setText(runHistoryBean.avgHeartRate);
        // Average pace is computed from sportData by UnitUtil rather than taken from the bean.
        avgSpeed.setText(UnitUtil.getPaceStr(sportData));
        quickSpeed.setText(runHistoryBean.quickSpeed);
        run_count.setText(runHistoryBean.sportCount);

        // Route points must be set before drawAllAndShot. That call receives the workout's start
        // time in milliseconds and its type.
        mapModel.setLatLngBeanList(runHistoryBean.latLngBeans);
        mapModel.drawAllAndShot(sportData.getDate().getTime(), sportData.getType());
        // All three zone bars use runHistoryBean.maxValue as their common scale, so their lengths
        // are comparable.
        limit_brv.setData(runHistoryBean.limitMins, runHistoryBean.maxValue);
        hr_brv.setData(runHistoryBean.aerobicMins, runHistoryBean.maxValue);
        fat_brv.setData(runHistoryBean.fatMins, runHistoryBean.maxValue);
        adapter.addAllAndClear(runHistoryBean.recordDetailsDataList);


        // An empty heart-rate series swaps in the no-data layout. Otherwise the chart is filled
        // and both layouts keep their existing visibility.
        if (ObjectUtil.isCollectionEmpty(runHistoryBean.dataMode.getItems())) {
        /*如果没有数据切换到没有数据的界面*/
            noHrLayout.setVisibility(View.VISIBLE);
            haveHrLayout.setVisibility(View.GONE);
        } else {
            histroyRecordHrChartView.initDatas(runHistoryBean.dataMode,false);
        }
    }
}
