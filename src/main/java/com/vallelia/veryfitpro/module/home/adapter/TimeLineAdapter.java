/*
 * Binds a list of daily health timeline entries (milestones, sports, runs, weight, sleep, blood
 * pressure, blood oxygen and pressure) to list rows, one layout per entry type. getView inflates
 * or reuses a row, keeps that row's holder both in the view tag and in the matching holder field,
 * then calls the handler for the type, which fills the views from that field. Expanded or
 * collapsed state lives in showMap, keyed by each entry's date string. The handlers read showMap
 * to pick icons and scale, and ScaleClickListener flips it when a header is tapped. Map snapshot
 * drawables are cached in drawableHashMap by activity start time.
 */
package com.vallelia.veryfitpro.module.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.TimeLineBean;
import com.vallelia.veryfitpro.common.bean.TimeLineBloodOxygenBean;
import com.vallelia.veryfitpro.common.bean.TimeLineBloodPressureData;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.common.bean.TimeLinePressureBean;
import com.vallelia.veryfitpro.common.bean.TimeLineRunData;
import com.vallelia.veryfitpro.common.bean.TimeLineSleepData;
import com.vallelia.veryfitpro.common.bean.TimeLineSportTypeData;
import com.vallelia.veryfitpro.common.bean.TimeLineWeightData;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.customview.BloodpressureTimeLineBarchat;
import com.vallelia.veryfitpro.customview.ScaleView;
import com.vallelia.veryfitpro.customview.SportTypeHrChartView;
import com.vallelia.veryfitpro.customview.TimeLineBloodOxygenChartView;
import com.vallelia.veryfitpro.customview.TimeLinePressureBarChart;
import com.vallelia.veryfitpro.customview.TimeLineSleepChart;
import com.vallelia.veryfitpro.customview.TimeaxisWeightView;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.module.bloodpressure.BloodpressureTrendAnalysisActivity;
import com.vallelia.veryfitpro.module.home.DetailBloodOxygenActivity;
import com.vallelia.veryfitpro.module.home.DetailPressureActivity;
import com.vallelia.veryfitpro.module.home.MainDataHelper;
import com.vallelia.veryfitpro.module.home.TimeAxisSportActivity;
import com.vallelia.veryfitpro.module.home.TimeLineDataHelper;
import com.vallelia.veryfitpro.module.weight.BalanceChartActivity;
import com.vallelia.veryfitpro.module.weight.WeightDataHelper;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeLineAdapter<T extends TimeLineBean> extends BaseAdapter {

    /**
     * View-type codes read from TimeLineBean.type; they double as the values getItemViewType
     * returns, so each must stay below TYPE_COUNT.
     */
    public static final int TYPE_MILESTONE = 0;  //里程碑
    public static final int TYPE_SPORT_TYPE = 1;
    public static final int TYPE_RUNNING = 2;
    public static final int TYPE_WEIGHT = 3;
    public static final int TYPE_SLEEP = 6;
    public static final int TYPE_BLOODPRESSURE = 7;
    public static final int TYPE_BLOODOXYGEN = 8;  //血氧
    public static final int TYPE_PRESSURE = 9;   //压力
    /**
     * Returned by getViewTypeCount; the largest code used is 9, so 10 keeps every code in the
     * 0..count-1 range the list recycler requires.
     */
    public static final int TYPE_COUNT = 10;   //类型的总个数

    /**
     * Expansion state per date string: true shows the chart area at full scale, false collapses
     * it. Entries that share a date share one flag.
     */
    private Map<String, Boolean> showMap = new HashMap<>();
    /**
     * Holds the caller's list itself, as setListDatas assigns the reference it is given.
     */
    private List<TimeLineBean> dadaList = new ArrayList<>();

    private Activity activity;

    /**
     * Holder of the row currently being bound for each type; getView overwrites it on every call
     * and the handlers read it, so its value only describes the row of the current getView call or
     * listener setup.
     */
    private MileStoneHolder mileStoneHolder;
    private SportTypeHolder sportTypeHolder;
    private RunHolder runHolder;
    private WeightHolder weightHolder;
    private SleepHolder sleepHolder;
    private BloodpressureHolder bloodpressureHolder= null;
    private BloodOxygenHolder bloodOxygenHolder;
    private PressureHolder pressureHolder;
    private Resources res;
    String[] amOrPm;


    /**
     * Decoded map snapshots keyed by the activity start time in milliseconds, so scrolling back to
     * a run does not re-read its PNG from disk.
     */
    private LongSparseArray<Drawable> drawableHashMap = new LongSparseArray<>();

    /**
     * Loads the AM/PM label array once; TimeLineDataHelper uses it to format sport start and end
     * times.
     */
    public TimeLineAdapter(Activity activity) {
        this.activity = activity;
        res = activity.getResources();
        this.amOrPm = res.getStringArray(R.array.amOrpm);
    }

    /**
     * Dates already in showMap keep their flag, so a reload keeps what the user collapsed, while
     * new dates start expanded.
     */
    public void setListDatas(List<TimeLineBean> timeLineBeans) {

        this.dadaList = timeLineBeans;

        for (TimeLineBean bean : timeLineBeans) {
            if (!showMap.containsKey(bean.date)) {
                showMap.put(bean.date, true);
            }
        }
        // Triggers a rebind of visible rows so they pick up the new list and any new showMap
        // entries.
        notifyDataSetChanged();

    }

    public List<TimeLineBean> getDadaList() {
        return dadaList;
    }

    /**
     * The entry's own type field selects the layout, so the list only hands back recycled rows
     * inflated for the same type.
     */
    @Override
    public int getItemViewType(int position) {
        TimeLineBean data = (TimeLineBean) getItem(position);
        return data.type;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * A null list reports zero rows, so getItem's null branch is not reached through normal list
     * calls.
     */
    @Override
    public int getCount() {
        return dadaList == null ? 0 : dadaList.size();
    }

    /**
     * Falls back to the boxed position when the list is null; callers that cast the result to
     * TimeLineBean rely on the list being set.
     */
    @Override
    public Object getItem(int position) {
        return dadaList == null ? position : dadaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Each row follows the same order: reuse or inflate, publish the holder into its field, then
     * run the type handler that reads that field.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TimeLineBean timeBean = (TimeLineBean) getItem(position);

        int viewType = getItemViewType(position);
        // createConverView inflates the layout and its init method both tags the view and assigns
        // the holder field the handler will use.
        if (convertView == null) {
            convertView = createConverView(viewType);
        } else {
            // A recycled view arrives with the holder stored by its init method, and because
            // recycling is per view type the matching branch here sets the same field the
            // following handler reads.
            Object tag = convertView.getTag();
            if (tag instanceof MileStoneHolder) {
                mileStoneHolder = (MileStoneHolder) convertView.getTag();
            } else if (tag instanceof SportTypeHolder) {
                sportTypeHolder = (SportTypeHolder) convertView.getTag();
            } else if (tag instanceof RunHolder) {
                runHolder = (RunHolder) convertView.getTag();
            } else if (tag instanceof WeightHolder) {
                weightHolder = (WeightHolder) convertView.getTag();
            }else if (tag instanceof SleepHolder) {
                sleepHolder = (SleepHolder) convertView.getTag();
            }else if (tag instanceof BloodpressureHolder) {
                bloodpressureHolder = (BloodpressureHolder) convertView
                        .getTag();
            }else if (tag instanceof BloodOxygenHolder) {
                bloodOxygenHolder = (BloodOxygenHolder) tag;
            }else if(tag instanceof PressureHolder){
                pressureHolder= (PressureHolder) tag;
            }
        }


        switch (viewType) {
            case TYPE_MILESTONE:
                // Milestone rows only hide their cup area; no other data from the bean is bound.
                mileStoneHolder.cup_root.setVisibility(View.GONE);
                break;
            case TYPE_SPORT_TYPE:
                handlerSportType(timeBean, viewType, position);
                break;
            case TYPE_RUNNING:
                handlerRunType(timeBean, viewType, position);
                break;
            case TYPE_WEIGHT:
                handlerWeightType(timeBean, viewType, position);
                break;
            case TYPE_SLEEP:
                handlerSleepType(timeBean, viewType, position);
                break;
            case TYPE_BLOODPRESSURE:
                handlerBloodPressureType(timeBean, viewType, position);
                break;
            case TYPE_BLOODOXYGEN:
                handlerBloodOxygenType(timeBean,viewType,position);
                break;
            case TYPE_PRESSURE:
                handlerPressureType(timeBean,viewType,position);
                break;

        }
        return convertView;
    }

    /**
     * Every case runs one init method, which stores the new holder in the view tag and in its
     * field, as getView requires before dispatching.
     */
    private View createConverView(int viewType) {
        View convertView = null;
        switch (viewType) {
            case TYPE_MILESTONE:
                convertView = View.inflate(activity, R.layout.item_timeline_milestone, null);
                initMileStoneHolder(convertView);
                break;
            case TYPE_SPORT_TYPE:
                convertView = View.inflate(activity, R.layout.item_timeline_sport_type, null);
                initSportTypeHolder(convertView);
                break;
            case TYPE_RUNNING:
                convertView = View.inflate(activity, R.layout.item_timeline_running, null);
                initRunHolder(convertView);
                break;
            case TYPE_WEIGHT:
                convertView = View.inflate(activity, R.layout.item_timeline_weight, null);
                initWeightHolder(convertView);
                break;
            case TYPE_SLEEP:
                convertView = View.inflate(activity, R.layout.item_timeline_sleep, null);
                initSleepHolder(convertView);
                break;
            case TYPE_BLOODPRESSURE:
                convertView = View.inflate(activity,
                        R.layout.item_timeline_bloodpressure, null);
                initBloodPressure(convertView);
                break;
            case TYPE_BLOODOXYGEN:
                convertView = View.inflate(activity,
                        R.layout.item_timeline_blood_oxygen, null);
                initBloodOxygenHolder(convertView);
                break;
            case TYPE_PRESSURE:
                convertView = View.inflate(activity,
                        R.layout.item_timeline_pressure, null);
                initPressureHolder(convertView);
                break;

        }
        return convertView;
    }

    /**
     * Fills a pressure row: bar chart, start time and the minimum, average and maximum values,
     * each shown as hours and minutes.
     */
    private void handlerPressureType(TimeLineBean bean, int viewType, int position){

        TimeLinePressureBean data = (TimeLinePressureBean) bean;

        // The two boolean flags are passed through to the bar chart as given.
        pressureHolder.pressureBarChart.initDatas(data.pressure.itemBeanList,true,false);

        // Tapping the bar chart opens the pressure detail screen for this entry's date; the
        // listener captures the bean, not the recycled holder.
        pressureHolder.pressureBarChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailPressureActivity.startActivity((Activity) view.getContext(),data.date);
            }
        });

        // Unboxes the flag stored for this date; setListDatas puts one entry for every date in the
        // list it receives.
        boolean isShow = showMap.get(bean.date);

        pressureHolder .sport_type_imageId.setImageResource(isShow ? R.drawable.time_line_pressure : R.drawable.time_line_pressure_d);

        // startTime is split into hours and minutes of the day with two-digit padding, for example
        // 485 gives "08:05".
        String startTime = StringUtil.format("%02d",data.pressure.startTime/60)+":"+ StringUtil.format("%02d",data.pressure.startTime %60);
        pressureHolder.tvTime .setText(startTime);

        // The same split is applied to each statistic, so a value of 125 is shown as "02h05m".
        pressureHolder.tvMinPressure .setText(StringUtil.format("%02d",data.pressure.minPressure/60)+"h" +
                StringUtil.format("%02d",data.pressure.minPressure%60)+"m");

        pressureHolder.tvAvgPressure .setText(StringUtil.format("%02d",data.pressure.avgPressure/60)+"h" +
                StringUtil.format("%02d",data.pressure.avgPressure%60)+"m");

        pressureHolder.tvMaxPressure .setText(StringUtil.format("%02d",data.pressure.maxPressure/60)+"h" +
                StringUtil.format("%02d",data.pressure.maxPressure%60)+"m");

        // The header toggles this row's chartView and swaps sport_type_imageId between the normal
        // and dimmed pressure icons.
        pressureHolder.top_beam_bulation.setOnClickListener(new ScaleClickListener(pressureHolder.chartView, bean.date, position, pressureHolder.sport_type_imageId));

    }

    /**
     * Fills a blood oxygen row: current value through a format string, average, maximum and
     * minimum as percentages, start time, and a chart built from a DataMode.
     */
    private void handlerBloodOxygenType(TimeLineBean bean, int viewType, int position) {

        final TimeLineBloodOxygenBean data = (TimeLineBloodOxygenBean) bean;

        bloodOxygenHolder.tvAvgBloodOxgen .setText(data.bloodOxygen.avgBloodOxygen+"%");

        // The resource string is a format pattern that receives the current reading value.
        String currentOxygenStr = activity.getResources().getString(R.string.blood_oxygen_pre);

         bloodOxygenHolder.tvCurrentBloodOxygen .setText(StringUtil.format(currentOxygenStr,data.bloodOxygen .value));

         bloodOxygenHolder.tvMaxBloodOxygen .setText(data.bloodOxygen .maxBloodOxygen+"%");

         bloodOxygenHolder.tvMinBloodOxygen .setText(data.bloodOxygen .minBloodOxygen+"%");

         bloodOxygenHolder.tvTime .setText(data.startTimeStr);

        // The chart takes its time span from the display strings and its interval and items from
        // the bloodOxygen object.
        TimeLineBloodOxygenChartView.DataMode dataMode = new  TimeLineBloodOxygenChartView.DataMode();
        dataMode.setStartTime(data.startTimeStr);
        dataMode.setEndTime(data.endTimeStr);
        dataMode.setInterval(data.bloodOxygen);
        dataMode.setItems(data.bloodOxygen .itemBeanList);

         // Built before the icon is set so the listener holds this row's chartView, date, position
         // and icon.
         bloodOxygenHolder.top_beam_bulation.setOnClickListener(new ScaleClickListener(bloodOxygenHolder .chartView, bean.date, position, bloodOxygenHolder.sport_type_imageId));

        // Selects the coloured icon when the date is expanded and the gray one when collapsed.
        boolean isShow = showMap.get(bean.date);

        bloodOxygenHolder .sport_type_imageId.setImageResource(isShow ? R.drawable.time_line_blood_oxygen : R.drawable.time_line_blood_oxygen_gray);

        bloodOxygenHolder .bloodOxygenHrChartView.initDatas(dataMode);

        bloodOxygenHolder .bloodOxygenHrChartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailBloodOxygenActivity.startActivity((Activity) view.getContext(),data.date);
            }
        });

    }

    /**
     * Fills a blood pressure row, resets and scales its chart area, and links taps to the trend
     * analysis screen for that day.
     */
    private void handlerBloodPressureType(TimeLineBean bean, int viewType, int position) {

        final TimeLineBloodPressureData data = (TimeLineBloodPressureData) bean;

        boolean isShow = showMap.get(bean.date);

        bloodpressureHolder.iv_beam_bulation.setImageResource(isShow ? R.drawable.bp_on : R.drawable.bp_off);

        // Header text joins the time and latest reading, for example "08:30  120/80mmHg" if
        // lastest holds "120/80".
        bloodpressureHolder.time.setText(data.time + "  " + data.lastest + "mmHg");

        // init() runs before toggle so the scale set by toggle is the last one applied to this
        // recycled chart view.
        bloodpressureHolder.chartView.init();

        bloodpressureHolder.chart.setData(data.newBloodpressureDatas);

        bloodpressureHolder.max.setText(data.max);

        bloodpressureHolder.min.setText(data.min);

        bloodpressureHolder.lastest.setText(data.lastest);

        // Applies the stored expansion state so a recycled row does not keep the previous entry's
        // scale.
        toggle(bloodpressureHolder.chartView, bean.date);

        bloodpressureHolder.top_beam_bulation.setOnClickListener(new ScaleClickListener(bloodpressureHolder.chartView, bean.date, position, bloodpressureHolder.iv_beam_bulation));

        bloodpressureHolder.chartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getDate() is parsed as epoch milliseconds; Date.getYear counts from 1900 and
                // getMonth from 0, so both are shifted to give the calendar year and a 1-based
                // month, while getDate is already the day of the month.
                BloodpressureTrendAnalysisActivity.startActivity(
                        new Date(Long.parseLong(data.getDate())).getYear()+1900,
                        new Date(Long.parseLong(data.getDate())).getMonth()+1,
                        new Date(Long.parseLong(data.getDate())).getDate(),
                        ((Activity)v.getContext()));
            }
        });
    }


    /**
     * 开关，按展开状态设置缩放比例
     */
    private void toggle(ScaleView scaleView, String key) {

        // A scale of 1 shows the view at full height and 0 collapses it, matching the height test
        // in ScaleClickListener.
        boolean isShow = showMap.get(key);

        if (isShow) {
            scaleView.setScalePre(1);
        } else {
            scaleView.setScalePre(0);
        }
    }

    /**
     * 处理睡眠
     */
    private void handlerSleepType(TimeLineBean bean, int viewType, int position) {

        // Fills a sleep row only when there is sleep data with a positive length; otherwise the
        // whole row is hidden.
        final TimeLineSleepData data = (TimeLineSleepData) bean;

        // For example hour 0 and minute 0 hides the row, while hour 0 and minute 5 shows it.
        if (data.healthSleep != null && (data.hour > 0 || data.minute > 0)) {
            // Set back to visible explicitly because a recycled sleep row may have been hidden by
            // an earlier empty entry.
            sleepHolder.sleepRoot.setVisibility(View.VISIBLE);

            // The description format receives the time string, hours and minutes in that order.
            String desCription = res.getString(R.string.sleep_desc, data.timeStr, data.hour, data.minute);

            sleepHolder.sleep_desc.setText(desCription);

            sleepHolder.sleepChart.setDatas(data.healthSleep, data.sleepItems);

            boolean isShow = showMap.get(bean.date);
            sleepHolder.iv_beam_bulation.setImageResource(isShow ? R.drawable.ic_sleep : R.drawable.ic_sleep_p);
            toggle(sleepHolder.chartView, bean.date);
            sleepHolder.top_beam_bulation.setOnClickListener(new ScaleClickListener(sleepHolder.chartView, bean.date, position, sleepHolder.iv_beam_bulation));

        } else {

            // Collapses the row to nothing rather than showing empty text and an empty chart.
            sleepHolder.sleepRoot.setVisibility(View.GONE);

        }
    }

    /**
     * 处理体重
     */
    private void handlerWeightType(TimeLineBean bean, int viewType, int position) {

        // Fills a weight row: time, latest weight to one decimal, unit, the weight view and the
        // toggle header.
        final TimeLineWeightData dada = (TimeLineWeightData) bean;
        weightHolder.tv_time.setText(dada.time);
        // One decimal place, for example 70.26 is shown as "70.3".
        weightHolder.tv_last_weight.setText(StringUtil.format("%.1f", (dada.curWeightValue)));
        weightHolder.tv_weight_unit.setText(WeightDataHelper.getWeightUnitStr());
        boolean isShow = showMap.get(bean.date);
        weightHolder.iv_beam_bulation.setImageResource(isShow ? R.drawable.ic_weight : R.drawable.ic_weight_d);
        // The weight view receives the whole bean; chartView.init() then resets the scaling
        // container before toggle applies the stored state.
        weightHolder.view_weight.setDatas(dada);
        weightHolder.chartView.init();

        toggle(weightHolder.chartView, bean.date);
        weightHolder.top_beam_bulation.setOnClickListener(new ScaleClickListener(weightHolder.chartView, bean.date, position, weightHolder.iv_beam_bulation));

        // The chart only opens the balance chart screen when CacheHelper reports weight support;
        // the intent carries the bean under "weightData".
        if (CacheHelper.isSupportWeight()) {
            weightHolder.chartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), BalanceChartActivity.class);
                    intent.putExtra("weightData", dada);//体重数据
                    v.getContext().startActivity(intent);
                }
            });
        }
    }


    /**
     * 处理跑步
     */
    private void handlerRunType(TimeLineBean bean, int viewType, int position) {
        // Fills a run row: icon and name for the run type, a description with start time, minutes
        // and heart rates, distance, pace, calories, and an optional map snapshot.
        TimeLineRunData data = (TimeLineRunData) bean;

        // The else branch hides the whole run row when the cast bean is null.
        if (data != null) {
            final ProHealthActivity sportData = data.getSportData();//活动相关信息---设置信息
            // The icon depends on the run type and on whether this date is expanded.
            runHolder.run_type_imageId.setImageResource(TimeLineDataHelper.getImageByRunType(sportData.getType(), showMap.get(bean.date)));

            runHolder.run_type_text.setText(TimeLineDataHelper.getNameByRunType(sportData.getType(), activity.getResources()));
            String start_time = TimeLineDataHelper.getSportStartTime(sportData, amOrPm);

            List<TimeLineHeartRateItem> values = data.getValues();//心率信息

            //04月17日 下午 07:15开始，运动持续时间30分钟，最大心率98bpm，平均心率88bpm。
            int minute = sportData.getDurations() <= 60 ? 1 : sportData.getDurations() / 60;
            // The minute count before this line shows at least 1: 45 seconds gives 1, 90 gives 1
            // by integer division, 1830 gives 30.
            String runDes = res.getString(R.string.run_desc_str, start_time, minute,
                    TimeLineDataHelper.getMaxHeartRateStr(sportData, values),
                    TimeLineDataHelper.getAvHeartRateStr(sportData, values));
            runHolder.run_type_desc.setText(runDes);

            // Distance is converted by MainDataHelper, formatted to two decimals and suffixed with
            // the current unit string.
            String distance = NumUtil.format2Point(MainDataHelper.getDistance(sportData.getDistance())) + MainDataHelper.getUnitStr();

            runHolder.run_type_distance.setText(distance);

            runHolder.run_type_avgSpeed.setText(TimeLineDataHelper.getPaceStr(sportData));//配速

            runHolder.run_type_calory.setText(res.getString(R.string.run_carloy, TimeLineDataHelper.getCarloyStr(sportData)));

            // Stores the list position on the chart view.
            runHolder.chartView.setTag(position);

            // Entries flagged as uploaded show only the heart rate chart: no ring icon, no map,
            // and the info block stretches to the row's height.
            if (sportData.getIsUploaded()) {//如果数据是为通过ble运动传进来的。只显示心率图
                DebugLog.d("ble\u53d1\u8d77\u7684\uff0c\u53ea\u663e\u793a\u5fc3\u7387\u56fe");
                runHolder.run_type_text.setCompoundDrawables(null, null, null, null);
                runHolder.chartView.isShowMap(false);
                runHolder.ll_map.setVisibility(View.GONE);
                setLayoutParamsMatchParent(runHolder.rl_info);
            } else {//app发起的才显示图

                // A ring icon is added to the right of the type name when dataFrom is 2 and the
                // device reports GPS support.
                if (sportData.getDataFrom() == 2 && BleSdkWrapper.isSupportGps()) {//来自ble
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                    // set to its intrinsic size first or nothing would be drawn.
                    Drawable drawableRight = res.getDrawable(R.drawable.ring);
                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                    //这一步必须要做,否则不会显示.
                    runHolder.run_type_text.setCompoundDrawables(null, null, drawableRight, null);
                } else {
                    runHolder.run_type_text.setCompoundDrawables(null, null, null, null);
                }

                // With coordinates the map panel is shown and the info block wraps its content;
                // without them the map is hidden and the block fills the row.
                boolean hasLatLng = data.hasLatLng;
                if (hasLatLng) {//有经纬度数据
                    runHolder.chartView.isShowMap(true);

                    runHolder.ll_map.setVisibility(View.VISIBLE);
                    long time = sportData.getDate().getTime();
                    // The activity start time in milliseconds names the snapshot file and keys the
                    // drawable cache.
                    setMapShot(time);

                    setLayoutParamsWrapContent(runHolder.rl_info);
                } else { //没有经纬度数据
                    runHolder.chartView.isShowMap(false);
                    runHolder.ll_map.setVisibility(View.GONE);
                    setLayoutParamsMatchParent(runHolder.rl_info);
                }
            }

            // Tapping the chart area opens the sport detail screen with this entry's data.
            runHolder.chartView.setOnClickListener(new JumpClickListener(data));

            // Applied after the map choice so the scale reflects this date's stored state on the
            // recycled view.
            toggle(runHolder.chartView, bean.date);

            runHolder.top_beam_bulation.setOnClickListener(new ScaleClickListener(runHolder.chartView, bean.date, position, runHolder.run_type_imageId));
        } else {
            runHolder.run_root.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the map snapshot into the current runHolder, so it must be called while runHolder
     * belongs to the row being bound.
     */
    private void setMapShot(long time) {

        // The file is named after the start time, for example <PIC_PATH>/<start-ms>.png.
        String mapPath = Constants.PIC_PATH + "/" + time + ".png";
        Drawable drawable = null;
        // Existence is checked before the cache, so if the file is gone the placeholder is shown
        // even when a drawable was cached earlier.
        if (FileUtil.fileExists(mapPath)) {
            drawable = drawableHashMap.get(time);
            if (drawable == null) {
                drawable = Drawable.createFromPath(mapPath);
                // Only a successful decode is cached, so a file that fails to decode is tried
                // again on the next bind.
                if (drawable != null)
                    drawableHashMap.put(time, drawable);
            }
        }
        // Falls back to the default network image when no file or decode result is available.
        if (drawable != null)
            runHolder.ll_map_iv.setImageDrawable(drawable);
        else
            runHolder.ll_map_iv.setImageResource(R.drawable.network_default);
    }

    /**
     * 处理运动类型
     */
    private void handlerSportType(TimeLineBean bean, int viewType, int position) {
        // Fills a general sport row: type icon and title, description with start time, minutes,
        // calories and maximum heart rate, average heart rate, calories, and a heart rate chart
        // when there is heart rate data.
        TimeLineSportTypeData data = (TimeLineSportTypeData) bean;

        if (data != null) {
            ProHealthActivity sportData = data.getSportData();//体育活动信息----
            String date = bean.getDate();
            // An empty date string falls back to the current time; otherwise the date is parsed as
            // epoch milliseconds to find that day's heart rate interval setting.
            long reqLong = TextUtils.isEmpty(date) ? System.currentTimeMillis() : Long.parseLong(bean.getDate());
            Date todayData = new Date(reqLong);//当天日期----判断是否在心率间隔时间中
            // The day's heart rate interval setting is handed to the chart DataMode below.
            ProHealthHeartRate heartRateSetting = CacheHelper.getInstance().getHeartRateIntervalByDate(todayData);//心率的信息----
            sportTypeHolder.sport_type_imageId.setImageResource(TimeLineDataHelper.getTimeLineImageBySportType(sportData.getType(), showMap.get(bean.date)));
            sportTypeHolder.sport_type_title.setText(TimeLineDataHelper.getNameBySportType(sportData.getType(), activity.getResources()));
            String start_time = TimeLineDataHelper.getSportStartTime(sportData, amOrPm);
            String end_time = TimeLineDataHelper.getSportEndTime(sportData, amOrPm);

            // Durations are divided by 60 and floored at 1, so 45 gives 1 and 1830 gives 30.
            int minute = Math.max(1, sportData.getDurations() / 60);
            String sport_desc = res.getString(R.string.sport_desc_str, start_time,
                    minute,
                    TimeLineDataHelper.getCarloyMoreSport(sportData.getType(), sportData),
                    TimeLineDataHelper.getDataStr(sportData.getMax_hr_value()));
            sportTypeHolder.sport_type_desc.setText(sport_desc);

            String big_bpm = res.getString(R.string.big_bpm,
                    TimeLineDataHelper.getDataStr(sportData.getAvg_hr_value()));
            sportTypeHolder.sport_type_big_bpm.setText(big_bpm);

            // Computes the same calorie value used in the description again, this time for the
            // large calorie field.
            int carloyMoreSport = TimeLineDataHelper.getCarloyMoreSport(sportData.getType(), sportData);
            sportTypeHolder.sport_type_big_carloy.setText(TimeLineDataHelper.getDataStr(carloyMoreSport) + res.getString(R.string.unit_calory));

            // Same ring icon rule as run rows; the bounds must be set before setCompoundDrawables
            // for the icon to appear.
            if (sportData.getDataFrom() == 2 && BleSdkWrapper.isSupportGps()) {//来自ble
                Drawable drawableRight = res.getDrawable(R.drawable.ring);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                //这一步必须要做,否则不会显示.
                sportTypeHolder.sport_type_title.setCompoundDrawables(null, null, drawableRight, null);
            } else {
                sportTypeHolder.sport_type_title.setCompoundDrawables(null, null, null, null);
            }

            // With heart rate data the chart is shown and the info block wraps; without it the
            // chart is hidden, the map flag is cleared and the info block fills the row.
            if (data.hasHeartRate) {
                sportTypeHolder.sportTypeHrChartView.setVisibility(View.VISIBLE);

                // The chart gets the formatted start and end times, the day's interval setting and
                // the heart rate items.
                SportTypeHrChartView.DataMode dataMode = new SportTypeHrChartView.DataMode();
                dataMode.setStartTime(start_time);
                dataMode.setEndTime(end_time);
                dataMode.setInterval(heartRateSetting);
                dataMode.setItems(data.getValues());

                sportTypeHolder.sportTypeHrChartView.initDatas(dataMode);

                sportTypeHolder.chartView.init();

                // Height changes go through the shared helpers, which also request a new layout.
                setLayoutParamsWrapContent(sportTypeHolder.rl_info);
            } else {

                sportTypeHolder.chartView.isShowMap(false);
                sportTypeHolder.sportTypeHrChartView.setVisibility(View.GONE);
                setLayoutParamsMatchParent(sportTypeHolder.rl_info);
            }

            // Applies the date's expansion state after the chart choice so a recycled row shows
            // the right scale.
            toggle(sportTypeHolder.chartView, bean.date);

            // The same bean is passed to JumpClickListener as a TimeLineRunData, so tapping opens
            // the sport detail screen.
            sportTypeHolder.chartView.setOnClickListener(new JumpClickListener((TimeLineRunData) bean));
            sportTypeHolder.top_beam_bulation.setOnClickListener(new ScaleClickListener(sportTypeHolder.chartView, bean.date, position, sportTypeHolder.sport_type_imageId));
        } else {
            sportTypeHolder.sport_root.setVisibility(View.GONE);
        }
    }


    /**
     * Each init method looks up the views of one layout, tags the root with the new holder and
     * publishes it in the matching field.
     */
    private void initMileStoneHolder(View convertView) {
        mileStoneHolder = new MileStoneHolder();
        mileStoneHolder.cup_root = convertView.findViewById(R.id.cup_root);
        mileStoneHolder.tv_time = convertView.findViewById(R.id.tv_time);
        convertView.setTag(mileStoneHolder);
    }

    /**
     * Only the views bound by handlerSportType are looked up; sport_root is not assigned here.
     */
    private void initSportTypeHolder(View convertView) {
        sportTypeHolder = new SportTypeHolder();
        sportTypeHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);
        sportTypeHolder.sport_type_imageId = convertView.findViewById(R.id.sport_type_imageId);
        sportTypeHolder.sport_type_title = convertView.findViewById(R.id.sport_type_title);
        sportTypeHolder.sport_type_desc = convertView.findViewById(R.id.sport_type_desc);
        sportTypeHolder.sport_type_big_bpm = convertView.findViewById(R.id.sport_type_big_bpm);
        sportTypeHolder.sport_type_big_carloy = convertView.findViewById(R.id.sport_type_big_carloy);
        sportTypeHolder.sportTypeHrChartView = convertView.findViewById(R.id.sportTypeHrChartView);
        sportTypeHolder.chartView = convertView.findViewById(R.id.chartView);
        sportTypeHolder.rl_info = convertView.findViewById(R.id.rl_info);
        convertView.setTag(sportTypeHolder);
    }

    /**
     * The run layout uses the ids run_type_iv and run_type_tv for the icon and the type name.
     */
    private void initRunHolder(View convertView) {
        runHolder = new RunHolder();
        runHolder.run_root = convertView.findViewById(R.id.run_root);
        runHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);
        runHolder.run_type_imageId = convertView.findViewById(R.id.run_type_iv);
        runHolder.run_type_text = convertView.findViewById(R.id.run_type_tv);
        runHolder.run_type_desc = convertView.findViewById(R.id.run_type_desc);
        runHolder.run_type_distance = convertView.findViewById(R.id.run_type_distance);
        runHolder.run_type_avgSpeed = convertView.findViewById(R.id.run_type_avgSpeed);
        runHolder.run_type_calory = convertView.findViewById(R.id.run_type_calory);
        runHolder.ll_map = convertView.findViewById(R.id.ll_map);
        runHolder.ll_map_iv = convertView.findViewById(R.id.ll_map_iv);
        runHolder.chartView = convertView.findViewById(R.id.chartView);
        runHolder.rl_info = convertView.findViewById(R.id.rl_info);
        convertView.setTag(runHolder);
    }

    /**
     * sport_type_imageId of SleepHolder is not assigned here; the sleep handler uses
     * iv_beam_bulation for its icon.
     */
    private void initSleepHolder(View convertView) {
        sleepHolder = new SleepHolder();
        sleepHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);
        sleepHolder.sleep_desc = convertView.findViewById(R.id.sleep_desc);
        sleepHolder.sleepRoot = convertView.findViewById(R.id.sleep_root);
        sleepHolder.sleepChart = convertView.findViewById(R.id.mysleep_chart);
        sleepHolder.chartView = convertView.findViewById(R.id.chartView);
        sleepHolder.iv_beam_bulation = convertView.findViewById(R.id.iv_beam_bulation);

        convertView.setTag(sleepHolder);
    }

    /**
     * Binds the weight row views, including the custom weight view and the scalable chart
     * container.
     */
    private void initWeightHolder(View convertView) {
        weightHolder = new WeightHolder();
        weightHolder.weight_root = convertView.findViewById(R.id.weight_root);
        weightHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);
        weightHolder.tv_time = convertView.findViewById(R.id.tv_time);
        weightHolder.tv_last_weight = convertView.findViewById(R.id.tv_last_weight);
        weightHolder.tv_weight_unit = convertView.findViewById(R.id.tv_weight_unit);
        weightHolder.iv_beam_bulation = convertView.findViewById(R.id.iv_beam_bulation);
        weightHolder.view_weight = convertView.findViewById(R.id.view_weight);
        weightHolder.chartView = convertView.findViewById(R.id.chartView);
        convertView.setTag(weightHolder);
    }

    /**
     * The blood pressure layout maps tv_time, new_blood_tv, max_blood_tv and min_blood_tv to the
     * text fields, and bloodpressureAnalysisView to the chart.
     */
    private void initBloodPressure(View convertView){
        bloodpressureHolder = new BloodpressureHolder();
        bloodpressureHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);
        bloodpressureHolder.iv_beam_bulation = convertView.findViewById(R.id.iv_beam_bulation);
        bloodpressureHolder.chartView = convertView.findViewById(R.id.chartView);
        bloodpressureHolder.time=convertView.findViewById(R.id.tv_time);
        bloodpressureHolder.lastest=convertView.findViewById(R.id.new_blood_tv);
        bloodpressureHolder.max=convertView.findViewById(R.id.max_blood_tv);
        bloodpressureHolder.min=convertView.findViewById(R.id.min_blood_tv);
        bloodpressureHolder.chart=convertView.findViewById(R.id.bloodpressureAnalysisView);
        convertView.setTag(bloodpressureHolder);
    }

    /**
     * Binds the blood oxygen views and tags the row so getView can find the holder on reuse.
     */
    private void initBloodOxygenHolder(View view){

        bloodOxygenHolder = new BloodOxygenHolder();
        bloodOxygenHolder.tvCurrentBloodOxygen =  view.findViewById(R.id.tvCurrentBloodOxygen);
        bloodOxygenHolder.tvAvgBloodOxgen =  view.findViewById(R.id.tvAvgBloodOxgen);
        bloodOxygenHolder.tvMaxBloodOxygen = view.findViewById(R.id.tvMaxBloodOxygen);
        bloodOxygenHolder.tvMinBloodOxygen = view.findViewById(R.id.tvMinBloodOxygen);
        bloodOxygenHolder.bloodOxygenHrChartView = view.findViewById(R.id.bloodOxygenHrChartView);
        bloodOxygenHolder.tvTime = view.findViewById(R.id.tvTime);
        bloodOxygenHolder.top_beam_bulation = view.findViewById(R.id.top_beam_bulation);
        bloodOxygenHolder.chartView = view.findViewById(R.id.chartView);
        bloodOxygenHolder.sport_type_imageId = view.findViewById(R.id.sport_type_imageId);

        view.setTag(bloodOxygenHolder);

    }

    /**
     * Binds the pressure views and tags the row so getView can find the holder on reuse.
     */
    private void initPressureHolder(View view){

        pressureHolder = new PressureHolder();
        pressureHolder.pressureBarChart = view.findViewById(R.id.pressureBarChart);
        pressureHolder.sport_type_imageId = view.findViewById(R.id.sport_type_imageId);
        pressureHolder.top_beam_bulation = view.findViewById(R.id.top_beam_bulation);
        pressureHolder.chartView = view.findViewById(R.id.chartView);
        pressureHolder.sport_type_imageId = view.findViewById(R.id.sport_type_imageId);
        pressureHolder.tvMaxPressure = view.findViewById(R.id.tvMaxPressure);
        pressureHolder.tvAvgPressure = view.findViewById(R.id.tvAvgPressure);
        pressureHolder.tvMinPressure = view.findViewById(R.id.tvMinPressure);
        pressureHolder.tvTime = view.findViewById(R.id.tvTime);

        view.setTag(pressureHolder);
    }

    /**
     * Views of a blood pressure row; chartView is the scalable area that toggle and
     * ScaleClickListener resize.
     */
    private static class BloodpressureHolder{
        ScaleView chartView;
        View top_beam_bulation;
        ImageView iv_beam_bulation;
        TextView time;
        TextView lastest;
        TextView max;
        TextView min;
        BloodpressureTimeLineBarchat chart;
    }
    // 睡眠-----
    private static class SleepHolder {
        /**
         * Views of a sleep row; sleepRoot is hidden as a whole when there is no sleep to show.
         */
        ScaleView chartView;
        ImageView iv_beam_bulation;
        TextView sleep_desc;
        TimeLineSleepChart sleepChart;
        RelativeLayout sleepRoot;
        View top_beam_bulation;
        ImageView sport_type_imageId;
    }

    // 体重
    private static class WeightHolder {
        /**
         * Views of a weight row; chartView is the scalable area and view_weight draws the weight
         * data.
         */
        ScaleView chartView;
        ImageView iv_beam_bulation;
        TextView tv_time;
        TextView tv_last_weight;
        TextView tv_weight_unit;
        TimeaxisWeightView view_weight;
        RelativeLayout weight_root;
        View top_beam_bulation;

    }

    // 跑步
    private static class RunHolder {
        /**
         * Views of a run row; ll_map and ll_map_iv hold the map snapshot, and rl_info switches
         * between filling the row and wrapping its content.
         */
        ScaleView chartView;
        TextView run_type_text;
        TextView run_type_desc;//**月**日 下午 10：20开始，持续1小时，最大心率133bpm，平均心率94bpm。
        TextView run_type_distance; //10.00
        TextView run_type_avgSpeed;//配速
        TextView run_type_calory; //消耗500 大卡（运动中）
        ImageView run_type_imageId; //跑步图标
        ImageView ll_map_iv;
        RelativeLayout run_root;
        View ll_map;
        View top_beam_bulation;
        View rl_info;
    }

    // 运动
    private static class SportTypeHolder {
        /**
         * Views of a general sport row; sportTypeHrChartView is hidden when the entry has no heart
         * rate data.
         */
        ScaleView chartView;
        RelativeLayout sport_root;
        TextView sport_type_desc;//**月**日 下午 10：20开始，持续1小时，最大心率133bpm，平均心率94bpm。
        TextView sport_type_big_bpm; //心率
        TextView sport_type_big_carloy; //大卡数
        TextView sport_type_title; //运动的类型等
        ImageView sport_type_imageId; //图标
        View top_beam_bulation;
        RelativeLayout rl_info;
        SportTypeHrChartView sportTypeHrChartView;//心率图
    }

    // 里程碑
    private static class MileStoneHolder {
        /**
         * Views of a milestone row; only cup_root is used, to hide it.
         */
        RelativeLayout cup_root;
        TextView tv_time;
    }

    /**
     * Opens TimeAxisSportActivity with the entry serialized under the key "runData";
     * putSerializable only accepts it because TimeLineRunData is Serializable.
     */
    class JumpClickListener implements View.OnClickListener {
        TimeLineRunData runData;

        JumpClickListener(TimeLineRunData data) {
            runData = data;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), TimeAxisSportActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("runData", runData);
            intent.putExtras(bundle);
            v.getContext().startActivity(intent);
        }
    }

    /**
     * scale div 隐藏显示的监听
     */
    class ScaleClickListener implements View.OnClickListener {
        /**
         * Holds the scalable view, the showMap key, the row position and the header icon captured
         * at bind time.
         */
        ScaleView scaleView;
        String key;
        int position;
        ImageView iv;

        ScaleClickListener(ScaleView scaleView, String key, int position, ImageView iv) {
            this.scaleView = scaleView;
            this.key = key;
            this.position = position;
            this.iv = iv;
        }

        /**
         * Flips the expansion state of one date and animates the scalable area, then redraws the
         * header icon for the new state.
         */
        @Override
        public void onClick(View v) {
            // The current height decides the direction: any height above 0 counts as expanded and
            // is closed, 0 is opened.
            int scale_height = scaleView.getHeight();
            // Made visible first so the opening animation can be seen when the view was hidden.
            scaleView.setVisibility(View.VISIBLE);
            int itemViewType = getItemViewType(position);
            if (scale_height > 0) {
                //把当前项对应的key设置为隐藏
                showMap.put(key, false);
                scaleView.closeAnimator();
            } else {
                //把当前项对应的key设置为显示
                showMap.put(key, true);
                scaleView.openAnimator();
            }

            // The icon is chosen by the view type of the stored position, looked up when the tap
            // happens.
            switch (itemViewType) {
                case TYPE_SLEEP:
                    iv.setImageResource(showMap.get(key) ? R.drawable.ic_sleep : R.drawable.ic_sleep_p);
                    break;
                case TYPE_SPORT_TYPE:
                    // Sport and run icons also depend on the activity type, so the entry is read
                    // back from the list by the captured position.
                    TimeLineSportTypeData sportData = (TimeLineSportTypeData) getItem(position);
                    iv.setImageResource(TimeLineDataHelper.getTimeLineImageBySportType(sportData.getSportData().getType(), showMap.get(key)));
                    break;
                case TYPE_RUNNING:
                    TimeLineRunData runData = (TimeLineRunData) getItem(position);
                    iv.setImageResource(TimeLineDataHelper.getImageByRunType(runData.getSportData().getType(), showMap.get(key)));
                    break;
                case TYPE_WEIGHT:
                    iv.setImageResource(showMap.get(key) ? R.drawable.ic_weight : R.drawable.ic_weight_d);
                    break;
                case TYPE_BLOODPRESSURE:
                    iv.setImageResource(showMap.get(key) ? R.drawable.bp_on
                            : R.drawable.bp_off);
                    break;
                case TYPE_BLOODOXYGEN:
                    iv.setImageResource(showMap.get(key)?R.drawable.time_line_blood_oxygen : R.drawable.time_line_blood_oxygen_gray);
                    break;
                case TYPE_PRESSURE:
                    iv.setImageResource(showMap.get(key)?R.drawable.time_line_pressure : R.drawable.time_line_pressure_d);
                    break;
            }


        }
    }

    /**
     * Changes the height of the view's existing layout params in place, so the view must already
     * have params from its inflated layout; requestLayout makes the change take effect.
     */
    private void setLayoutParamsMatchParent(View view) {
        view.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
        view.requestLayout();
    }

    /**
     * Same as the match-parent helper but lets the view wrap its content.
     */
    private void setLayoutParamsWrapContent(View view) {
        view.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        view.requestLayout();
    }


    /**
     * 压力
     */
    static class PressureHolder{
         /**
          * Views of a pressure row; pressureBarChart takes the item list and the text fields show
          * the start time and the hour-minute statistics.
          */
         ScaleView chartView;
         View top_beam_bulation;
         TextView tvMaxPressure;
         TextView tvAvgPressure;
         TextView tvMinPressure;
         ImageView sport_type_imageId;
         TimeLinePressureBarChart pressureBarChart;
         TextView tvTime;

    }

    /**
     * 血氧
     */
    static class BloodOxygenHolder {
         /**
          * Views of a blood oxygen row; bloodOxygenHrChartView draws the readings built into a
          * DataMode by the handler.
          */
         TextView tvCurrentBloodOxygen;
         TextView tvAvgBloodOxgen;
         TextView tvMaxBloodOxygen;
         TextView tvMinBloodOxygen;
         TimeLineBloodOxygenChartView bloodOxygenHrChartView;
         TextView tvTime;
         ScaleView chartView;
         View top_beam_bulation;
         ImageView sport_type_imageId;
    }
}
