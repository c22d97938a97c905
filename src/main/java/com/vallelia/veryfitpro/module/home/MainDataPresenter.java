/*
 * Presenter for the home screen that passes device sync, connection and live-data events to an
 * attached view, and builds the per-day health data the screen shows. The constructor registers
 * three callbacks and detachView removes the same three instances, so every presenter that is
 * created must be detached or it keeps getting device events. Sync callbacks switch to the main
 * thread and reach the view only while it is attached; a successful sync also writes time, goal,
 * units and GPS hot-start data to the device. getTimeLineBeanByDate combines sport, stress, SpO2,
 * weight, sleep and blood pressure for one day, and the dateIndex field chooses the day that the
 * getXxxBySelectDate methods read from the cached date list.
 */
package com.vallelia.veryfitpro.module.home;

import android.os.Handler;
import android.text.TextUtils;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.StringUtil;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.connect.ConnectFailedReason;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.gps.model.GpsHotStartParam;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.BloodDataBean;
import com.vallelia.veryfitpro.common.bean.BloodOxygen;
import com.vallelia.veryfitpro.common.bean.ItemBean;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.bean.TimeLineBean;
import com.vallelia.veryfitpro.common.bean.TimeLineBloodOxygenBean;
import com.vallelia.veryfitpro.common.bean.TimeLineBloodPressureData;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.common.bean.TimeLinePressureBean;
import com.vallelia.veryfitpro.common.bean.TimeLineSleepData;
import com.vallelia.veryfitpro.common.bean.TimeLineSportTypeData;
import com.vallelia.veryfitpro.common.bean.TimeLineWeightData;
import com.vallelia.veryfitpro.common.ble.BaseConnCallBack;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.ble.GetDeviceInfoCallBackWrapper;
import com.vallelia.veryfitpro.common.ble.IDeviceSynchView;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.module.bloodpressure.BloodPressureDataHelper;
import com.vallelia.veryfitpro.module.weight.WeightDataHelper;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.EventBusHelper;
import com.vallelia.veryfitpro.util.ObjectUtil;
import com.vallelia.veryfitpro.util.UnitUtil;
import com.vallelia.veryfitpro.util.UpdateAgpsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The view is reached only through mWeak.get() after an isAttachView() check, so every callback
 * below returns quietly once the view is gone.
 */
public class MainDataPresenter extends BasePresenter<IDeviceSynchView> {
    /**
     * Index into CacheHelper's date list, where 0 is today (getSelectDateStr and isOverDay both
     * treat element 0 that way); the setter does no range check, so the readers compare it with
     * the list size themselves.
     */
    private int dateIndex;
    /**
     * Formats a year/month/day label with zero-padded month and day; only getSelectDateStr uses
     * it.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * Registration happens here, so events can reach the view as soon as the object exists, before
     * any attach.
     */
    public MainDataPresenter() {
        init();
    }

    /**
     * Resolves the goal in this order: the goal stored for that calendar day, then the device goal
     * from LocalDataManager, then the last stored goal of all days, then fixed defaults; a
     * fallback object is returned without being saved here.
     */
    public ProDailyGoal getGoal(Date baseDate){

        // java.util.Date counts years from 1900 and months from 0, hence the +1900 and +1 to get
        // calendar year and month.
        ProDailyGoal dailyGoal = ProHealthDataManager.getProDailyGoalByDay(baseDate.getYear() + 1900, baseDate.getMonth() + 1, baseDate.getDate());
        if (dailyGoal == null) {
            Goal goal = LocalDataManager.getGoal();
            if (goal != null) {
                dailyGoal = new ProDailyGoal();
                dailyGoal.setStep(goal.sport_step);
                dailyGoal.setSleep(goal.sleep_time);
                // The device Goal carries no weight, so the weight target is a fixed 60 kg with
                // its pound value derived from it, which keeps both units consistent.
                dailyGoal.setMetricWeight(60.0F);
                dailyGoal.setInchWeight(UnitUtil.getKg2Pound(60.0F));
            } else {
                //查询所有的目标，如果有的话，取出最近的一次目标信息，如果没有则设置 为默认值
                List<ProDailyGoal> allGoal = ProHealthDataManager.getProDailyGoalAllData();
                // The last list element is taken, which is the most recent goal only if
                // getProDailyGoalAllData returns goals in ascending order.
                if (allGoal != null && allGoal.size() > 0) {
                    dailyGoal = allGoal.get(allGoal.size() - 1);
                } else {
                    // Hard defaults: 10000 steps, 480 for sleep in the same unit as
                    // Goal.sleep_time, and 60 kg.
                    dailyGoal = new ProDailyGoal();
                    dailyGoal.setStep( 10000);
                    dailyGoal.setSleep( 480);
                    dailyGoal.setMetricWeight(60.0F);
                    dailyGoal.setInchWeight(UnitUtil.getKg2Pound(60.0F));
                }
            }
        }
        return dailyGoal;

    }
    /**
     * Sends the saved position to the device as GPS hot-start data, but only when a device is
     * connected and reports ex_gps support.
     */
    private void initGpsLocation() {
        if (BleSdkWrapper.isConnected() && LocalDataManager.getSupportFunctionInfo().ex_gps) {
            String gpskey = (String) SPUtils.get("POINT_KEY", "");
            // The stored value must hold a comma because it is split into longitude (first part)
            // and latitude (second part); empty or comma-less values send nothing.
            if (TextUtils.isEmpty(gpskey) || !gpskey.contains(",")) {
                return;
            }
            // Any parse or cast failure, such as a non-numeric part or a stored altitude that is
            // not a String, is caught and logged, and no parameters are sent.
            try {
                String[] strings = gpskey.split(",");
                GpsHotStartParam param = new GpsHotStartParam();
                param.setLongitude(Double.valueOf(strings[0]));
                param.setLatitude(Double.valueOf(strings[1]));
                param.setAltitude(Double.valueOf((String) SPUtils.get("ALTITUDE_KEY", Double.valueOf(0.0))));
                BLEManager.setGpsHotPara(param);
            } catch (Exception e) {
                DebugLog.d(e.toString());
            }
        }
    }
    /**
     * The three registrations here are undone one-for-one in detachView; adding a callback here
     * needs a matching removal there.
     */
    private void init() {
        initDate();
        DeviceSynchPresenter.getInstance().addSynchDeviceCallback(iSynchDeviceCallback);
        BleSdkWrapper.registerConnectCallBack(connectCallBack);
        DeviceSynchPresenter.getInstance().addGetLiveCallback(getLiveCallback);
    }

    private void initDate() {
    }

    /**
     * The same field instances are passed to the remove calls, so removal matches what init
     * registered.
     */
    @Override
    public void detachView() {
        super.detachView();
        DebugLog.d("detachView");
        DeviceSynchPresenter.getInstance().removeiSynchDeviceCallback(iSynchDeviceCallback);
        BleSdkWrapper.unregisterConnectCallBack(connectCallBack);
        DeviceSynchPresenter.getInstance().removeGetLiveCallback(getLiveCallback);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the presenter, so
     * construction needs a looper thread such as the main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Sync events can arrive off the main thread, so each view call is posted to the main thread
     * with ThreadUtil.
     */
    DeviceSynchPresenter.ISynchDeviceCallback iSynchDeviceCallback = new DeviceSynchPresenter.ISynchDeviceCallback() {

        @Override
        public void synchStart() {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Attachment is checked again inside the runnable because the view can detach
                    // between posting and running.
                    if (isAttachView()) {
                        mWeak.get().synchStart();
                    }
                }
            });
        }

        @Override
        public void synchProgress(int progress) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isAttachView()) {
                        mWeak.get().synchProgress(progress);
                    }
                }
            });
        }

        // A failed sync has no separate view method; it is reported as synchComplete(false).
        @Override
        public void synchFaild() {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isAttachView()) {
                        mWeak.get().synchComplete(false);
                    }
                }
            });
        }

        // These device writes run on the thread that delivers the callback, while only the view
        // notification is posted to the main thread.
        @Override
        public void synchSuccess() {
            // 设置手环信息
            BLEManager.setTime();
            Goal goal = LocalDataManager.getGoal();
            if (goal != null) {
                BLEManager.setGoal(goal);
            }
            // The unit write runs on mHandler's looper about half a second after the time and goal
            // writes.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BLEManager.setUnit(LocalDataManager.getUnits());
                }
            }, 500);
            EventBusHelper.post(101);
            // FIRST_BIND starts true and is switched to false after the first successful sync
            // while connected; later syncs read false and leave it alone.
            if (BLEManager.isConnected()) {
                // 首次绑定
                boolean first = (boolean) SPUtils.get("FIRST_BIND", true);
                if (first) {
                    SPUtils.put("FIRST_BIND", false);
                }
            }
            // The view hears of success after the device writes above are issued, but the AGPS and
            // GPS steps below run after the post and may finish later.
            ThreadUtil.runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    if (isAttachView()) {
                        mWeak.get().synchComplete(true);
                    }
                }
            });

            // connect success AGPS start
            UpdateAgpsUtil.getInstance().getGpsStatus();
            initGpsLocation();

            // The info callback is registered before the version request so that the reply has a
            // receiver.
            if (LocalDataManager.getSupportFunctionInfo().versionInfo) {
                BleSdkWrapper.registerGetDeviceInfoCallBack(new GetDeviceInfoCallBackWrapper());
                BLEManager.getDeviceSummarySoftVersionInfo();
            }
        }
    };
    /**
     * Live data is passed on with no switch to the main thread, so the view's getLive runs on
     * whichever thread DeviceSynchPresenter uses.
     */
    DeviceSynchPresenter.IGetLiveCallback getLiveCallback = new DeviceSynchPresenter.IGetLiveCallback() {

        @Override
        public void getLive(final LiveData mLiveData) {
            if (isAttachView()) {
                mWeak.get().getLive(mLiveData);
            }
        }
    };
    /**
     * Each override calls the base class first and then maps the event to the view; a failed
     * connection and a broken connection both report false.
     */
    BaseConnCallBack connectCallBack = new BaseConnCallBack() {

        @Override
        public void onConnectSuccess() {
            super.onConnectSuccess();
            if (isAttachView()) {
                mWeak.get().bleStateChange(true);
            }
        }

        @Override
        public void onConnectFailed(ConnectFailedReason reason) {
            super.onConnectFailed(reason);
            if (isAttachView()) {
                mWeak.get().bleStateChange(false);
            }
        }

        @Override
        public void onConnectBreak() {
            super.onConnectBreak();
            if (isAttachView()) {
                mWeak.get().bleStateChange(false);
            }
        }

        @Override
        public void onRetry(int retry) {
            super.onRetry(retry);
            // The view gets a timeout notice only when the retry count is exactly 5 or 10; other
            // counts reach only the base class.
            if (isAttachView() && (retry == 5 || retry == 10)) {
                mWeak.get().connectTimeout();
            }
        }

    };

    public void startSynch() {
        DeviceSynchPresenter.getInstance().startSynch();
    }

    public void startGeLive() {
        DeviceSynchPresenter.getInstance().startGeLive();
    }

    public void stopGetLive() {
        DeviceSynchPresenter.getInstance().stopGetLive();
    }


    /**
     * Index 0 gives the localized today string; any other index is capped at the last list
     * position, so with 7 cached dates an index of 9 shows the date at position 6. The list must
     * hold at least one date for this branch.
     */
    public String getSelectDateStr(int selectIndex) {
        String textDate;
        if (selectIndex == 0) {
            textDate = IdoApp.getAppContext().getResources().getString(R.string.today);
        } else {
            //防止下标超出日期列表
            selectIndex = Math.min(selectIndex, CacheHelper.getInstance().getDateList().size() - 1);
            Date date = CacheHelper.getInstance().getDateList().get(selectIndex);
            textDate = dateFormat.format(date);
        }

        return textDate;
    }

    /**
     * Adds up minutes in three heart-rate zones from the samples of one sport entry and writes
     * them into that entry's activity, replacing earlier values; an empty sample list leaves them
     * as they were.
     */
    private void comleteSportMin(TimeLineSportTypeData sportTypeData, Date date) {
        //重新计算有氧、燃脂、极限心率 分钟
        List<TimeLineHeartRateItem> heartRateItems = sportTypeData.getValues();
        if (!ObjectUtil.isCollectionEmpty(heartRateItems)) {
            ProHealthHeartRate proHealthHeartRate = CacheHelper.getInstance().getHeartRateIntervalByDate(date);
            int size = heartRateItems.size();
            int aerobicTime = 0, burnFatTime = 0, limitTime = 0;
            for (int i = 0; i < size; i++) {
                TimeLineHeartRateItem item = heartRateItems.get(i);
                int offset;
                // Each sample is credited with the time since the previous sample, and the first
                // sample with its own hrTime measured from zero.
                if (i == 0) {
                    offset = item.getHrTime();
                } else {
                    TimeLineHeartRateItem lastItem = heartRateItems.get(i - 1);
                    offset = item.getHrTime() - lastItem.getHrTime();
                }
                // Thresholds are tested from highest to lowest with strict greater-than, so a
                // sample goes only to the highest zone it exceeds. Example with limit 160, aerobic
                // 130, burn-fat 100 and samples (5,120), (8,165), (10,90): burn-fat gets 5, limit
                // gets 3, and the last sample, at 90, is counted in no zone.
                if (item.getHrValue() > proHealthHeartRate.getLimit_threshold()) {
                    limitTime += offset;
                } else if (item.getHrValue() > proHealthHeartRate.getAerobic_threshold()) {
                    aerobicTime += offset;
                } else if (item.getHrValue() > proHealthHeartRate.getBurn_fat_threshold()) {
                    burnFatTime += offset;
                }
            }
            // hrTime offsets are already minutes, so the totals are minutes.
            sportTypeData.getSportData().setAerobic_mins(aerobicTime);
            sportTypeData.getSportData().setBurn_fat_mins(burnFatTime);
            sportTypeData.getSportData().setLimit_mins(limitTime);
        }
    }

    /**
     * Builds one day's timeline: sport entries, stress, SpO2 and weight are sorted together, and
     * sleep and blood pressure are appended after the sort, so they always come last whatever
     * their time.
     */
    public List<TimeLineBean> getTimeLineBeanByDate(Date date) {
        List<TimeLineBean> timeLineBeans = new ArrayList<>();
        List<TimeLineSportTypeData> tmp = CacheHelper.getInstance().getTimeLineBeanByDate(date);
        // Sleep is read first but added only after sorting, which keeps it outside the sorted
        // part.
        List<TimeLineSleepData> sleepData=getSleepData(date);

        if (!ObjectUtil.isCollectionEmpty(tmp)) {
            for (TimeLineSportTypeData sportTypeData : tmp) {
                ProHealthActivity activity = sportTypeData.getSportData();
                // Zone minutes are recalculated before the distance filter, so even entries that
                // are later skipped have their activity changed.
                comleteSportMin(sportTypeData, date);

                // Activity types 1 to 4 become type 2 entries that can carry a map; all other
                // types become type 1 entries with no distance filter.
                if (getTimeAxisType(activity)) {
                    //运动数据小于10米不显示
                    if(activity.getDistance()<10&&activity.getDataFrom()!=2){
                        continue;
                    }
                    sportTypeData.setType(2);
                    List<LatLngBean> latLngBeanList = SportDataHelper.getLatLngBeans(activity);
                    // A map is flagged only when there are at least six location points; fewer
                    // points leave hasLatLng unchanged.
                    if (!ObjectUtil.isCollectionEmpty(latLngBeanList) && latLngBeanList.size() > 5) {
                            sportTypeData.hasLatLng = true;
                    }

                    timeLineBeans.add(sportTypeData);
                } else {
                    sportTypeData.setType(1);

                    timeLineBeans.add(sportTypeData);
                }
            }
        }

        TimeLinePressureBean pressureBean = getPressure(date);
        if (pressureBean != null) {
            timeLineBeans.add(pressureBean);
        }

        TimeLineBloodOxygenBean bloodOxygenBean = getBloodOxygen(date);
        if (bloodOxygenBean != null) {
            timeLineBeans.add(bloodOxygenBean);
        }

        TimeLineWeightData weightBean = getWeight(date);

        if (weightBean != null) {
            timeLineBeans.add(weightBean);
        }
        // The ordering comes from TimeLineBean's natural order; everything added after this line
        // stays unsorted at the end.
        Collections.sort(timeLineBeans);


        if (sleepData != null && sleepData.size()>0) {
            timeLineBeans.addAll(sleepData);
        }

        TimeLineBloodPressureData timeLineBloodPressureData = getBloodPressureData(date);
        if(timeLineBloodPressureData != null) {
            timeLineBeans.add(timeLineBloodPressureData);
        }

        return timeLineBeans;
    }

    /**
     * Returns null for a null date or a day with no stress items; otherwise each item's time is
     * the running sum of its offset added to the record start time.
     */
    private TimeLinePressureBean getPressure( Date date) {

        if(date==null){
            return  null;
        }

        TimeLinePressureBean pressureBean = new TimeLinePressureBean();

        HealthPressure healthPressure = LocalDataManager.getHealthPressureByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
        pressureBean.setDate("" + date.getTime());
        List<HealthPressureItem> pressureItems = LocalDataManager.getHealthPressureItemByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());



        if (ObjectUtil.isCollectionEmpty(pressureItems)) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(healthPressure.startTime);
        // Because the sum starts at startTime, item times are absolute; with a start of 480 and
        // offsets 0, 30, 30 the times are 480, 510 and 540.
        int sumOffset = healthPressure.startTime;
        LogUtil.d("sumOffset:" + sumOffset);
        LogUtil.d("startTime:" + healthPressure.startTime);


        // The minimum starts at 200, so only values below 200 can lower it; the maximum starts at
        // 0.
        int maxPressure = 0, minPressure = 200, sumPressure = 0;

        for (int i = 0; i < pressureItems.size(); i++) {
            ItemBean itemBean = new ItemBean();
            sumOffset += pressureItems.get(i).getOffset();
            itemBean.offTime = sumOffset;
            itemBean.value = pressureItems.get(i).getValue();
            maxPressure = Math.max(itemBean.value, maxPressure);
            minPressure = Math.min(itemBean.value, minPressure);
            sumPressure += itemBean.value;
            pressureBean.pressure.itemBeanList.add(itemBean);
        }
         pressureBean.pressure.maxPressure = maxPressure;
         // Integer division drops the fraction: values 40, 55 and 61 add up to 156, and 156 / 3
         // gives 52.
         pressureBean.pressure.avgPressure = sumPressure / pressureItems.size();
         pressureBean.pressure.minPressure = minPressure;
         pressureBean.pressure.startTime = healthPressure.startTime;

        return pressureBean;
    }

    /**
     * Builds the SpO2 card for one day; returns null when the date, the day record or its items
     * are missing. Unlike stress, item times here are offsets from the record start, starting at
     * 0.
     */
    public TimeLineBloodOxygenBean getBloodOxygen(Date date) {

        if (date == null) {
            return null;
        }
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat timeFormat2 = new SimpleDateFormat("HH:mm:ss");
        TimeLineBloodOxygenBean timeLineBloodOxygenBean = new TimeLineBloodOxygenBean();
        timeLineBloodOxygenBean.setDate("" + date.getTime());
        // dateStr comes from the time part of the passed Date itself, not from the SpO2 record.
        timeLineBloodOxygenBean.dateStr = timeFormat.format(date);
        BloodOxygen bloodOxygen = new BloodOxygen();
        HealthSpO2 healthSpO2 = LocalDataManager.getHealthSpO2ByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
        List<HealthSpO2Item> healthSpO2Items = LocalDataManager.getHealthSpO2ItemByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());

        if (healthSpO2 == null) {
            return null;
        }

        if (ObjectUtil.isCollectionEmpty(healthSpO2Items)) {
            return null;
        }

        int maxBloodOxygen = 0, minBloodOxygen = 200, sumBloodOxygen = 0, sumOffset = 0;
        for (int i = 0; i < healthSpO2Items.size(); i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.value = healthSpO2Items.get(i).getValue();
            maxBloodOxygen = Math.max(itemBean.value, maxBloodOxygen);
            minBloodOxygen = Math.min(itemBean.value, minBloodOxygen);
            sumBloodOxygen += itemBean.value;
            sumOffset += healthSpO2Items.get(i).getOffset();
            itemBean.offTime = sumOffset;
            bloodOxygen.itemBeanList.add(itemBean);
        }
        // The card's value is the integer average, so readings of 97, 98 and 98 give 97.
        bloodOxygen.avgBloodOxygen = sumBloodOxygen / healthSpO2Items.size();
        bloodOxygen.minBloodOxygen = minBloodOxygen;
        bloodOxygen.maxBloodOxygen = maxBloodOxygen;
        bloodOxygen.value = bloodOxygen.avgBloodOxygen;

        // startTime is treated as minutes after midnight; Calendar is lenient by default, so
        // setting MINUTE to 510 with HOUR_OF_DAY 0 rolls over to 08:30.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, healthSpO2.startTime);
        calendar.set(Calendar.SECOND, 0);
        timeLineBloodOxygenBean.startTimeStr = StringUtil.format("%02d", healthSpO2.startTime / 60) + ":" + StringUtil.format("%02d", healthSpO2.startTime % 60);
        // The end time is the start plus the sum of all offsets; with a start of 510 and offsets
        // 0, 60, 60 the end is 10:30:00.
        calendar.add(Calendar.MINUTE, sumOffset);
        timeLineBloodOxygenBean.endTimeStr = timeFormat2.format(calendar.getTime());
        timeLineBloodOxygenBean.bloodOxygen = bloodOxygen;

        return timeLineBloodOxygenBean;
    }

    private List<ProWeightData> getLastSeveralDaysWeight(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        List<ProWeightData> weightDataList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            LogUtil.d("year:" + year + ",month:" + month + ",day:" + day);
            ProHealthDataManager.getProWeightByDay(year, month, day);

        }
        return weightDataList;
    }


    /**
     * 体重数据
     * 取7天
     */
    private TimeLineWeightData getWeight(Date date) {
        // Returns null unless the cached weight list has a record for exactly this year, month and
        // day; the first matching record in list order is used.
        if (date == null) {
            return null;
        }
        TimeLineWeightData weightBean = new TimeLineWeightData();
        LogUtil.d("getYear:" + date.getYear() + ",getMonth:" + (date.getMonth() + 1) + ",getDay:" + date.getDate());
        int year = date.getYear() + 1900;
        ProDailyGoal proDailyGoal = getGoal(date);


        List<ProWeightData> proWeightAllData = CacheHelper.getInstance().getProWeightAllData();
        if (ObjectUtil.isCollectionEmpty(proWeightAllData)) {
            return null;
        }

        int selectPosition = -1;
        for (int i = 0; i < proWeightAllData.size(); i++) {
            ProWeightData data = proWeightAllData.get(i);
            if (data.year == year && data.month == date.getMonth() + 1 && data.day == date.getDate()) {
                selectPosition = i;
                break;
            }
        }
        if (selectPosition == -1) {
            return null;
        }
        ProWeightData selectData = proWeightAllData.get(selectPosition);
        weightBean.curWeightValue = WeightDataHelper.transWeight(selectData.currentWeight, selectData.currentWeightUnit);
        weightBean.weightUnit = WeightDataHelper.getWeightUnitStr();
        // The timestamp uses the record's own hour and minute with seconds at 0, through the Date
        // constructor that takes year-1900 and a zero-based month.
        weightBean.date = "" + (new Date(selectData.year - 1900, selectData.month - 1, selectData.day, selectData.hour, selectData.minute, 0)).getTime();

        weightBean.lastWeightValue = WeightDataHelper.transWeight(selectData.getLastWeight(), selectData.lastWeightUnit);
        weightBean.lastWeightStr = IdoApp.getAppContext().getString(R.string.last_weight_str);
        weightBean.targetStr = IdoApp.getAppContext().getString(R.string.target_weight_str);
        weightBean.resourceId = R.drawable.ic_weight_target;
        // Minutes since midnight for the formatter; hour 7 and minute 45 give 465.
        int timeMinute = selectData.hour * 60 + selectData.minute;
        String[] amOrpm = IdoApp.getAppContext().getResources().getStringArray(R.array.amOrpm);
        weightBean.time = TimeUtil.timeFormatter(timeMinute, TimeUtil.is24Hour(null), amOrpm, true);

        // The target follows the device weight unit: 2 uses the stored pound goal, 3 converts the
        // rounded kilogram goal to stone and rounds again, and 1 or any other value uses
        // kilograms.
        switch (BleSdkWrapper.getWeightUnit()) {
            case 2:
                weightBean.targetValue = Math.round(proDailyGoal.inchWeight);
                break;
            case 3:
                weightBean.targetValue = Math.round(UnitUtil.kg2st(Math.round(proDailyGoal.metricWeight)));
                break;
            case 1:
            default:
                weightBean.targetValue = Math.round(proDailyGoal.metricWeight);
                break;
        }


        List<Map<String, String>> arrayList = new ArrayList<>();
        weightBean.arrayList = arrayList;

        // Takes the selected record and the next six records in list order, one single-entry map
        // each (MM/dd label to a one-decimal weight), and pads with null past the end of the list.
        for (int i = 0; i < 7; i++) {
            Map<String, String> map = new HashMap<>();

            int dayConut = selectPosition + i;

            if (dayConut < proWeightAllData.size()) {
                ProWeightData weightData = proWeightAllData.get(dayConut);
                map.put(TimeUtil.timeStamp2Date(weightData.getDate(), "MM/dd"),
                        StringUtil.format("%.1f", WeightDataHelper.transWeight(weightData.getCurrentWeight(), weightData.getCurrentWeightUnit())));
                arrayList.add(map);
            } else {
                arrayList.add(null);
            }

        }
        // Reversing puts the selected record last; with 10 records and a match at position 6, the
        // result is three nulls followed by records 9, 8, 7 and 6.
        Collections.reverse(weightBean.arrayList);
        return weightBean;
    }

    /**
     * 判断时间轴数据是否含有定位数据
     *
     * @param proHealthActivity
     * @return
     */
    public boolean getTimeAxisType(ProHealthActivity proHealthActivity) {

        // True only for activity types 1, 2, 3 and 4; every other type, including 0 and negative
        // values, gives false.
        if (proHealthActivity.getType() == 1
                || proHealthActivity.getType() == 2
                || proHealthActivity.getType() == 3
                || proHealthActivity.getType() == 4

                ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds one sleep card per record with more than zero total minutes; records that share the
     * same start minute collapse to the one processed last.
     */
    public List<TimeLineSleepData > getSleepData(Date date) {

        String[] amOrpm = IdoApp.getAppContext().getResources().getStringArray(R.array.amOrpm);
        List<ProHealthSleep> healthSleepList = CacheHelper.getInstance().getHealthSleepByDate(date);

        List<TimeLineSleepData > timeSleepDataList=new ArrayList<>();

        //以入睡时间为键，相同入睡时间只保留一条
         Map<Integer, TimeLineSleepData> sleepMap = new HashMap<>();

        if (healthSleepList != null && healthSleepList.size()>0) {
            for (ProHealthSleep healthSleep : healthSleepList) {
                if (healthSleep != null && (healthSleep.getTotalSleepMinutes() > 0)) {
                    TimeLineSleepData timeLineSleepData = new TimeLineSleepData();
                    // The card's date is the clock time when it is built, not the day of the
                    // sleep.
                    timeLineSleepData.setDate(String.valueOf(System.currentTimeMillis()));
                    int[] SleepTime = getStartAndEndTime(healthSleep);
                    boolean is24=TimeUtil.is24Hour(null);

                    timeLineSleepData.timeStr = TimeUtil.timeFormatter(SleepTime[0], is24, amOrpm, true) + "-" + TimeUtil.timeFormatter(SleepTime[1], is24, amOrpm, true);

                    timeLineSleepData.hour = healthSleep.getTotalSleepMinutes() / 60;
                    timeLineSleepData.minute = healthSleep.getTotalSleepMinutes() % 60;
                    timeLineSleepData.healthSleep = healthSleep;

                    //多条睡眠取子项

                    if(healthSleepList.size()>1) {
                        // A clone is changed so that the caller's date, which
                        // getTimeLineBeanByDate keeps using, keeps its time.
                        Date date2=(Date)date.clone();
                        date2.setHours(healthSleep.getSleepEndedTimeH());
                        date2.setMinutes(healthSleep.getSleepEndedTimeM());
                        timeLineSleepData.sleepItems = CacheHelper.getInstance().getHealthSleepItemByDayAndEndTime(date2);
                    }else {
                        timeLineSleepData.sleepItems = getHealthSleepItemByDate(date);
                    }

                    sleepMap.put(SleepTime[0], timeLineSleepData);

                }
            }
        }

         // HashMap iteration order is not guaranteed, so the returned cards need not be in
         // start-time order.
         for (Integer key : sleepMap.keySet()) {
             timeSleepDataList.add(sleepMap.get(key));
         }

        return  timeSleepDataList;
    }

    /**
     * Needs a non-null date, as it reads the year straight away; returns null when the day has no
     * blood pressure items.
     */
    public TimeLineBloodPressureData getBloodPressureData(Date date) {

        List<ProHealthBloodPressedItem> BloodPressureList = ProHealthDataManager.getProHealthBloodPressedItemByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
        TimeLineBloodPressureData timeLineBloodPressureData = null;
        if(BloodPressureList != null && BloodPressureList.size() !=0) {
            timeLineBloodPressureData = new TimeLineBloodPressureData();
            // The helper's result is read as a pair: index 0 fills max and index 1 fills min, each
            // as systolic/diastolic.
            ProHealthBloodPressedItem[] bloodPressureDatas = BloodPressureDataHelper.getDayMaxMinData(BloodPressureList);
            timeLineBloodPressureData.max = bloodPressureDatas[0].getSys_blood() + "/" + bloodPressureDatas[0].getDias_blood();
            timeLineBloodPressureData.min = bloodPressureDatas[1].getSys_blood() + "/" + bloodPressureDatas[1].getDias_blood();
            timeLineBloodPressureData.newBloodpressureDatas = BloodPressureDataHelper.getBloodPressureList(BloodPressureList);
            // Element 0 of the converted list fills lastest and time.
            BloodDataBean bean = timeLineBloodPressureData.newBloodpressureDatas.get(0);
            timeLineBloodPressureData.lastest = bean.systolic + "/" + bean.diastolic;
            String dateStr = TimeUtil.timeStamp2Date(bean.getDate(), "HH:mm");
            String[] time = dateStr.split(":");
            // The timestamp is formatted to HH:mm and parsed back to minutes after midnight, so
            // 14:05 becomes 845 for the formatter.
            int timeMinute = Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
            String[] amOrpm = IdoApp.getAppContext().getResources().getStringArray(R.array.amOrpm);
            timeLineBloodPressureData.time = TimeUtil.timeFormatter(timeMinute, TimeUtil.is24Hour(null), amOrpm, true);
            timeLineBloodPressureData.date = "" + date.getTime();
        }
        return timeLineBloodPressureData ;
    }


    /**
     * Works out sleep start and end in minutes from the end clock time and the total duration; an
     * end minute smaller than the duration means the sleep began the day before.
     */
    public int[] getStartAndEndTime(ProHealthSleep healthSleep) {
        int endMin = healthSleep.getSleepEndedTimeH() * 60 + healthSleep.getSleepEndedTimeM();
        int totalDuration = healthSleep.getTotalSleepMinutes();
        // End 07:00 (420) with 480 minutes of sleep goes to 1860, giving start 1380 (23:00 the
        // previous day) and end 1860; end 23:30 with 90 minutes gives 1320 to 1410.
        if (endMin < totalDuration) {
            // 跨天，加一天的分钟数
            endMin += 1440;
        }
        return new int[]{endMin - totalDuration, endMin};
    }

    /**
     * Returns one value per cached date for type 1 (steps), 2 (minutes of that day's last sleep
     * record) or 3 (resting heart rate); days with no data add whatever a new default object
     * returns, and any other type gives an empty list.
     */
    public LinkedList<Integer> getAllValueByType(int type) {
        LinkedList<Integer> list = new LinkedList<>();
        if (type == 1) {
            for (int i = 0; i < CacheHelper.getInstance().getDateList().size(); i++) {
                ProHealthSport sport = CacheHelper.getInstance().getHealthSportByDateIndex(i);
                if (sport == null) {
                    sport = new ProHealthSport();
                }
                list.add(sport.getTotalStepCount());
            }
        } else if (type == 2) {
            for (int i = 0; i < CacheHelper.getInstance().getDateList().size(); i++) {
                List<ProHealthSleep> healthSleeps = CacheHelper.getInstance().getHealthSleepByDateIndex(i);
                ProHealthSleep healthSleep = null;
                if(healthSleeps!=null && healthSleeps.size()>0){

                    healthSleep=healthSleeps.get(healthSleeps.size()-1);
                }

                if (healthSleep == null) {
                    healthSleep = new ProHealthSleep();
                }
                list.add(healthSleep.getTotalSleepMinutes());
            }
        } else if (type == 3) {
            for (int i = 0; i < CacheHelper.getInstance().getDateList().size(); i++) {
                ProHealthHeartRate heartRate = CacheHelper.getInstance().getHealthHeartRateByDateIndex(i);
                if (heartRate == null) {
                    heartRate = new ProHealthHeartRate();
                }
                list.add(heartRate.getSilentHeart());
            }
        }
        return list;
    }

    public List<ProHealthSportItem> getHealthSportItemByDate(Date date) {

        return CacheHelper.getInstance().getHealthSportItemByDate(date);
    }

    public List<ProHealthHeartRateItem>getHealthHeartRateItemByDate(Date date){
        return  CacheHelper.getInstance().getHealthHeartRateItemByDate(date);
    }

    /**
     * An index beyond the date list gives an empty record dated today; a missing record gives an
     * empty one dated from the list; a record with no date gets the list date.
     */
    public ProHealthSport getHealthSportBySelectDate() {
        if (dateIndex >= CacheHelper.getInstance().getDateList().size()) {
            ProHealthSport sport = new ProHealthSport();
            int[] d = DateUtil.todayYearMonthDay();
            sport.setDate(DateUtil.getDate(d[0], d[1], d[2]));
            return sport;
        }
        ProHealthSport sport = CacheHelper.getInstance().getHealthSportByDateIndex(dateIndex);
        if (sport == null) {
            sport = new ProHealthSport();
            sport.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));
        } else if (sport.getDate() == null) {
            // 某些情况下date字段为null，为了方便后续的使用，将和该记录相同索引的日期赋值到date字段中
            LogUtil.d("getHealthSportBySelectDate sport.getDate() is null");
            sport.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));
        }

        return sport;
    }



    /**
     * Same fallback order as the sport lookup, applied to heart-rate data for the selected index.
     */
    public ProHealthHeartRate getHealthHeartRateBySelectDate() {
        if (dateIndex >= CacheHelper.getInstance().getDateList().size()) {
            //下标超出日期列表时用当天日期
            ProHealthHeartRate proHealthHeartRate = new ProHealthHeartRate();
            int[] d = DateUtil.todayYearMonthDay();
            proHealthHeartRate.setDate(DateUtil.getDate(d[0], d[1], d[2]));
            return proHealthHeartRate;
        }
        ProHealthHeartRate proHealthHeartRate = CacheHelper.getInstance().getHealthHeartRateByDateIndex(dateIndex);
        if (proHealthHeartRate == null) {
            proHealthHeartRate = new ProHealthHeartRate();
            proHealthHeartRate.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));
        }
        if (proHealthHeartRate.getDate() == null) {
            // 某些情况下date字段为null，为了方便后续的使用，将和该记录相同索引的日期赋值到date字段中
            LogUtil.d("ProHealthHeartRate rate.getDate() is null");
            proHealthHeartRate.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));
        }
        return proHealthHeartRate;
    }

    /**
     * Returns the last of the day's item lists, matching getHealthSleepBySelectDate's choice of
     * the last sleep record, or null when the day has none.
     */
    public List<ProHealthSleepItem> getHealthSleepItemByDate(Date date) {
        List<List<ProHealthSleepItem>> sleepItemList = CacheHelper.getInstance().getHealthSleepItemByDate(date);
        if(sleepItemList != null && sleepItemList.size() > 0) {
            return sleepItemList.get(sleepItemList.size() - 1);
        }else {
            return null;
        }

    }

    /**
     * When a day has several sleep records, the last one in the cached list is returned.
     */
    public ProHealthSleep getHealthSleepBySelectDate() {
        if (dateIndex >= CacheHelper.getInstance().getDateList().size()) {
            ProHealthSleep healthSleep = new ProHealthSleep();
            int[] d = DateUtil.todayYearMonthDay();
            healthSleep.setDate(DateUtil.getDate(d[0], d[1], d[2]));
            return healthSleep;
        }

        List<ProHealthSleep> healthSleepList = CacheHelper.getInstance().getHealthSleepByDateIndex(dateIndex);

        ProHealthSleep healthSleep = null;

        if (healthSleepList != null && healthSleepList.size() > 0) {
            healthSleep = healthSleepList.get(healthSleepList.size() - 1);
        }


        if (healthSleep == null) {
            healthSleep = new ProHealthSleep();
            healthSleep.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));
        }
        if (healthSleep.getDate() == null) {
            // 某些情况下date字段为null，为了方便后续的使用，将和该记录相同索引的日期赋值到date字段中
            LogUtil.d("ProHealthSleep sleep.getDate() is null");
            healthSleep.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));
        }
        return healthSleep;
    }

    public int getDateIndex() {
        return dateIndex;
    }

    public void setDateIndex(int dateIndex) {
        this.dateIndex = dateIndex;
    }

    /**
     * Compares today's system date with the first cached date and rebuilds the cache only when the
     * system date is later; a clock set back does nothing. The date list must hold at least one
     * entry.
     */
    public void isOverDay() {
        Date today = CacheHelper.getInstance().getDateList().get(0);
        int[] d = DateUtil.todayYearMonthDay();
        Date systenDate = DateUtil.getDate(d[0], d[1], d[2]);
        if (systenDate.after(today)) {
            // 跨天了
            LogUtil.d("跨天了.....");
            CacheHelper.getInstance().refreshCache();
        } else {
            LogUtil.d("未跨天了.....");
        }
    }
}
