/*
 * Lists past workouts from the cache, filtered by an Intent flag into multi-sport records or
 * single-sport records that have GPS tracks. initData reads the flag and distance unit, filters
 * CacheHelper's activities into sportDatas, and shows the no-data view and returns if nothing
 * matches. Otherwise it builds a LuAdapter whose convert fills each row, showing a yyyy/MM header
 * with that month's summed distance from getDistanceByDate only where the month changes. Tapping a
 * row opens a single-sport or multi-sport detail screen, chosen by the same flag.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.module.home.TimeLineDataHelper;
import com.vallelia.veryfitpro.util.ObjectUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SportRunHistoryActivity extends BaseActivity {

    /**
     * Intent extra key for the multi-sport flag read in initData.
     */
    private static final String IS_MUIL_SPORT = "isMuilsport";
    @Bind(R.id.listView)
    ListView mList;
    @Bind(R.id.no_data)
    TextView mNoData;

    /**
     * Rows keep the cache's order, and month headers are hidden by comparing each row only with
     * the one before it.
     */
    private List<ProHealthActivity> sportDatas = new ArrayList<>();

    private boolean isMuilsport;//是否是多运动
    private LuAdapter<ProHealthActivity> adapter;

    Activity activity;

    private String[] amOrPm;

    String unit;
    /**
     * Filled from BleSdkWrapper.getDistanceUnit; convert treats 2 as miles and any other value as
     * kilometres.
     */
    int unitType;

    public static void startActivity(Activity activity, boolean isMuilsport) {
        Intent it = new Intent(activity, SportRunHistoryActivity.class);
        it.putExtra(IS_MUIL_SPORT, isMuilsport);
        activity.startActivity(it);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_run_history;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.history_record);
        activity = this;

        // Defaults to false, so a launch without the extra lists single-sport records.
        isMuilsport = getIntent().getBooleanExtra(IS_MUIL_SPORT,false);
        List<ProHealthActivity> allActivity = CacheHelper.getInstance().getAllActivity();
        unitType = BleSdkWrapper.getDistanceUnit();

        amOrPm = getResources().getStringArray(R.array.amOrpm);
        unit = UnitUtil.getUnitByType(activity,unitType);
        if (null != allActivity) {
            for (ProHealthActivity activity : allActivity) {
                // Records with a duration of zero or less are never listed.
                if (activity.getDurations() > 0) {
                    //多运动
                    if (isMuilsport && !SportDataHelper.getTimeAxisType(activity)) {
                        sportDatas.add(activity);
                    }

                    //单一运动
                    else if (!isMuilsport && SportDataHelper.getTimeAxisType(activity)) {
                        List<LatLngBean> mLatLngs = SportDataHelper.getLatLngBeans(activity);
                        if (!ObjectUtil.isCollectionEmpty(mLatLngs) && mLatLngs.size() > 5) {
                            sportDatas.add(activity);
                        }
                    }
                }
            }
        }
        // With no matching records, neither the adapter nor the click listener is ever set.
        if (null == sportDatas || sportDatas.size() == 0) {
            mNoData.setVisibility(View.VISIBLE);
            return;
        }

        amOrPm = getResources().getStringArray(R.array.amOrpm);
        adapter = new LuAdapter<ProHealthActivity>(this, sportDatas, R.layout.item_sport_run_history) {
            @Override
            public void convert(ViewHolder holder, final int position) {
                final ProHealthActivity activity = sportDatas.get(position);
                holder.getView(R.id.year_month_layout).setVisibility(View.VISIBLE);
                // The header is hidden when this row's yyyy/MM equals the previous row's, so two
                // consecutive rows in one month show it only on the first.
                if (position > 0) {
                    ProHealthActivity bean = sportDatas.get(position - 1);
                    if (getYearMonth(activity.getDate()).equals(getYearMonth(bean.getDate()))) {
                        holder.getView(R.id.year_month_layout).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.year_month_layout).setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.getView(R.id.year_month_layout).setVisibility(View.VISIBLE);}
                holder.setString(R.id.month_tv, getYearMonth(activity.getDate()));
                holder.setString(R.id.day_tv, TimeUtil.timeStamp2Date(activity.getDate().getTime(), "MM-dd HH:mm:ss", TimeUtil.is24Hour(null), amOrPm));
                // Distances are divided by 1000 before display (2500 becomes 2.5); distance_tv
                // gets the month total and mileage_tv gets this record, both converted with
                // getKm2mile in mile mode.
                if(unitType == 2){
                    holder.setString(R.id.distance_tv, getString(R.string.unit_str, NumUtil.format2Point(UnitUtil.getKm2mile(getDistanceByDate().get(getYearMonth(activity.getDate())) / 1000f))) + getString(R.string.unit_mi));
                    holder.setString(R.id.mileage_tv,getString(R.string.unit_str, NumUtil.format2Point(UnitUtil.getKm2mile(activity.getDistance() / 1000f))));
                }else{
                    holder.setString(R.id.mileage_tv,getString(R.string.unit_str, NumUtil.format2Point(activity.getDistance() / 1000f)));
                    holder.setString(R.id.distance_tv, NumUtil.format2Point(getDistanceByDate().get(getYearMonth(activity.getDate())) / 1000f) + getString(R.string.unit_km));
                }

                // In multi-sport mode the mileage and unit fields are reused for calories, and the
                // pace field shows average heart rate with a heart icon.
                if(isMuilsport){
                    ((TextView) holder.getView(R.id.mileage_tv)).setText(String.valueOf(TimeLineDataHelper.getCarloyMoreSport(activity.getType(), activity)));
                    ((TextView) holder.getView(R.id.unit_tv)).setText(getResources().getString(R.string.unit_calory));

                    ((TextView) holder.getView(R.id.with_speed_tv)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.heart, 0, 0, 0);
                    holder.setString(R.id.with_speed_tv, activity.getAvg_hr_value() + getResources().getString(R.string.heart_unit));
                }else{
                    holder.setString(R.id.with_speed_tv, UnitUtil.getPaceStr(activity));
                    holder.setString(R.id.unit_tv, unit);
                }
                holder.setString(R.id.use_time_tv, DateUtil.computeTimeHMS(activity.getDurations()));
                // The device badge shows only for records whose data source is 2 while
                // BleSdkWrapper reports GPS support.
                if (activity.getDataFrom() == 2 && BleSdkWrapper.isSupportGps()) {
                    holder.getView(R.id.is_device).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.is_device).setVisibility(View.GONE);
                }
                holder.setBackgroundResource(R.id.day_iv,SportDataHelper.getSportImgByType(activity.getType()));
            }
        };
        mList.setAdapter(adapter);

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single-sport details also receive the list size.
                if(!isMuilsport) {
                    SportRunHistoryDetailActivity.startActivity(SportRunHistoryActivity.this, sportDatas.get(position), sportDatas.size());
                }else{

                    SportTypeHistoryDetailActivity.startActivity(SportRunHistoryActivity.this, sportDatas.get(position));
                }
            }
        });
    }

    /**
     * Both overloads format to yyyy/MM, the key shared by the row headers and getDistanceByDate's
     * map.
     */
    private String getYearMonth(long date) {
        return TimeUtil.timeStamp2Date(date, "yyyy/MM");
    }

    private String getYearMonth(Date date) {
        return TimeUtil.timeStamp2Date(date.getTime(), "yyyy/MM");
    }

    /**
     * Sums getDistance per yyyy/MM key over sportDatas, e.g. two records in one month with 100 and
     * 250 give 350; returns null when sportDatas is empty.
     */
    private Map<String, Integer> getDistanceByDate() {
        Map<String, Integer> map = null;
        if (sportDatas != null && sportDatas.size() > 0) {
            for (ProHealthActivity activity : sportDatas) {
                boolean noKey = false;
                if (map == null) {
                    map = new HashMap<>();
                    map.put(getYearMonth(activity.getDate().getTime()), activity.getDistance());
                } else {
                    //判断不存在键
                    Set<String> strings = map.keySet();
                    // noKey becomes true when the month is already a key, so the put below adds a
                    // new key only for a month not yet seen.
                    for (String s : strings) {
                        if (getYearMonth(activity.getDate().getTime()).equals(s)) {
                            noKey = true;
                            // Replacing the value of an existing key is not a structural change to
                            // the HashMap, so iterating its keySet here does not fail.
                            map.put(s, map.get(s) + activity.getDistance());
                        }
                    }

                    if (!noKey) {
                        map.put(getYearMonth(activity.getDate().getTime()), activity.getDistance());
                    }
                }
            }
        }
        return map;
    }

}
