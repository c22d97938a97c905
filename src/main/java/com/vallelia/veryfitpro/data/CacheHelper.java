/*
 * Keeps in-memory, per-day copies of the health records read through ProHealthDataManager, in one
 * process-wide instance, so that screens avoid repeated database queries. The constructor loads
 * every sport, sleep, heart-rate and activity record, then walks back one day at a time from today
 * to the earliest day with steps. The walk fills the per-day maps, keyed by midnight Date, and
 * dateList, which maps a page index to a day. Detail getters fill their maps from the database
 * when an entry is missing. clearCache and refreshCache reset or rebuild the maps, while
 * refreshToday reloads only today's entries. Login state, the avatar file, weight-support checks
 * by stored device id and rate-limited OTA record uploads also live here.
 */
package com.vallelia.veryfitpro.data;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.common.bean.TimeLineRunData;
import com.vallelia.veryfitpro.common.bean.TimeLineSportTypeData;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.common.photo.PhotoHelper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.ObjectUtil;
import com.vallelia.veryfitpro.util.PageDataUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 缓存工具类
 * 用于存储一些数据
 * 避免重复从数据库获取数据
 */
public class CacheHelper {
    /**
     * Created when the class loads, so the first getInstance call already pays for the full
     * database load done in the constructor.
     */
    private static CacheHelper cacheHelper = new CacheHelper();
    //是否需要刷新时间轴数据
    public boolean isNeedRefreshTimeLineData;
    public boolean isMonekyTest = false;
    /**
     * While true, isSupportWeight returns true whatever device id is stored.
     */
    private static boolean isTestShowWeight = false;


    /**
     * 按日期缓存的数据
     */
    private ConcurrentHashMap<Date, List<ProHealthSportItem>> sportItemMap = new ConcurrentHashMap<>();
    /**
     * Each inner list holds the sleep items of one sleep record of that day.
     */
    private ConcurrentHashMap<Date, List<List<ProHealthSleepItem>>> sleepItemMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Date, List<ProHealthHeartRateItem>> heartRateItemMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Date, ProHealthSport> sportMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Date, List<ProHealthSleep>> sleepMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Date, ProHealthHeartRate> heartRateMap = new ConcurrentHashMap<>();


    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Filled one day at a time by insetTimeLineBean, on a cache miss or from refreshToday.
     */
    private ConcurrentHashMap<Date, List<TimeLineSportTypeData>> timeLineMap;

    /**
     * Snapshots of whole tables, replaced by addAllCacheDataInner; the activity list keeps only
     * entries with durations above zero.
     */
    private CopyOnWriteArrayList<ProHealthActivity> proHealthActivityList;
    private CopyOnWriteArrayList<ProHealthSport> proHealthSports;
    private CopyOnWriteArrayList<ProHealthSleep> proHealthSleeps;
    private CopyOnWriteArrayList<ProHealthHeartRate> proHealthHeartRates;

    public List<ProWeightData> proWeightDataList;
    private boolean isLoginShowBackUp = false;
    /**
     * Midnight of the day the weight list was last loaded; the starting 0 is below any real day,
     * so the first call always loads.
     */
    private long lastTimeMillis = 0;
    /**
     * Index 0 is today and each later index is one day earlier, as the backward walk adds them;
     * after clearCache only today remains.
     */
    private List<Date> dateList = new ArrayList<>();


    private boolean isLogin;
    private boolean isAutoLogin;
    private String userId;
    private boolean isTestData = false;
    TestDataHelper testDataHelper = new TestDataHelper();
    private boolean refreshAllFlag = false;

    /**
     * Today is added before initData, so the backward walk finds it through contains and does not
     * add it twice; clones keep the list's dates apart from objects used elsewhere.
     */
    private CacheHelper() {
        timeLineMap = new ConcurrentHashMap<>();
        proHealthActivityList = new CopyOnWriteArrayList<>();
        proHealthSports = new CopyOnWriteArrayList<>();
        proHealthSleeps = new CopyOnWriteArrayList<>();
        proHealthHeartRates = new CopyOnWriteArrayList<>();
        proWeightDataList = new ArrayList<>();
        int[] datas = DateUtil.todayYearMonthDay();
        Date date = DateUtil.getDate(datas[0], datas[1], datas[2]);
        dateList.add((Date) date.clone());
        initData();
    }

    public ConcurrentHashMap<Date, List<TimeLineSportTypeData>> getTimeLineMap() {
        return timeLineMap;
    }

    public void setNeedRefreshTimeLineData(boolean isNeedRefreshTimeLineData) {
        this.isNeedRefreshTimeLineData = isNeedRefreshTimeLineData;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    /**
     * An empty list counts as not loaded, so when no activity has durations above zero the
     * database is queried on every call.
     */
    public List<ProHealthActivity> getAllActivity() {
        if (ObjectUtil.isCollectionEmpty(proHealthActivityList)) {
            List<ProHealthActivity> allData = ProHealthDataManager.getProHealthActivityAllData();
            for (ProHealthActivity activity : allData) {
                if (activity.getDurations() > 0) {
                    proHealthActivityList.add(activity);
                }
            }
        }
        return proHealthActivityList;
    }

    /**
     * A logged-in user's picture is named after the SHA of the user id plus .png; otherwise a
     * fixed avatar.jpg under the same folder is used.
     */
    public File getUserHeader() {
        File file;
        if (isLogin) {
            UserBean userBean = MineInfoHelper.getCurrentUserBean();
            file = new File(LogPath.PIC_PATH, EncryptUtil.stringToSHA(userBean.id) + ".png");
        } else {
            file = new File(LogPath.PIC_PATH, "avatar.jpg");
        }
        return file;
    }

    public void setLoginShowBackUp(boolean loginShowBackUp) {
        isLoginShowBackUp = loginShowBackUp;
    }

    public boolean isLoginShowBackUp() {
        return isLoginShowBackUp;
    }


    //获取今天及之前的体重数据
    public List<ProWeightData> getProWeightAllData() {
        int[] datas = DateUtil.todayYearMonthDay();
        long currMillis = DateUtil.getDate(datas[0], datas[1], datas[2]).getTime();
        // Reloads when the list is empty or the day has changed since the last load: a load at
        // 23:59 sets lastTimeMillis to that midnight, and at 00:01 the next midnight is larger, so
        // the list is read again.
        if (ObjectUtil.isCollectionEmpty(proWeightDataList) || lastTimeMillis < currMillis) {
            lastTimeMillis = currMillis;
            proWeightDataList.clear();
            proWeightDataList.addAll(ProHealthDataManager.getProWeightBeforeOrEqualOneDay(datas[0], datas[1], datas[2]));
        }
        return proWeightDataList;
    }

    public List<Date> getDateList() {
        return dateList;
    }


    public void initData() {
        addAllCacheData(null, false);
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    /**
     * Clearing userId makes getUserId return null until the next login; setLogin alone does not
     * clear it.
     */
    public void loginOut() {
        setLogin(false);
        userId = null;
        //清除头像相关数据
        String path = LogPath.PIC_PATH + PhotoHelper.photoPath;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Reads the id from ProSpDataManager once after login and serves the cached value from then
     * on.
     */
    public String getUserId() {
        if (userId != null) {
            return userId;
        }
        if (!isLogin) {
            return null;
        }
        userId = ProSpDataManager.getCurrentUserBean().id;
        return userId;
    }

    /**
     * Reloads the snapshot lists and then fills the per-day maps for every day from today back to
     * the earliest day with steps.
     */
    private void addAllCacheDataInner() {


        long start = System.currentTimeMillis();
        // Each list is cleared before addAll, so repeated refreshes do not duplicate records.
        proHealthSports.clear();
        proHealthSports.addAll(ProHealthDataManager.getProHealthSportAllData());
        proHealthSleeps.clear();
        proHealthSleeps.addAll(ProHealthDataManager.getProHealthSleepAllData());
        proHealthHeartRates.clear();
        proHealthHeartRates.addAll(ProHealthDataManager.getProHealthHeartRateAllData());
        proHealthActivityList.clear();
        for (ProHealthActivity activity : ProHealthDataManager.getProHealthActivityAllData()) {
            if (activity.getDurations() > 0) {
                proHealthActivityList.add(activity);
            }
        }
        long time = System.currentTimeMillis() - start;
        LogUtil.d("获取所有数据耗时:" + time + "ms");


        Calendar calendar = Calendar.getInstance();
        int currYear = calendar.get(Calendar.YEAR);
        int currMonth = calendar.get(Calendar.MONTH) + 1;
        int currDay = calendar.get(Calendar.DAY_OF_MONTH);
        Date minDate = null;
        // Scans from the end of the list as the data manager returns it; the first record with a
        // year above 2010 and any steps sets the lower bound, and today is used when none
        // qualifies.
        if (!ObjectUtil.isCollectionEmpty(proHealthSports)) {
            int size = proHealthSports.size();
            for (int i = size - 1; i >= 0; i--) {
                ProHealthSport proHealthSport = proHealthSports.get(i);
                if (proHealthSport.getYear() > 2010 && proHealthSport.getTotalStepCount() > 0) {
                    minDate = proHealthSport.getDate();
                    break;
                }
            }
            if (minDate == null) {
                minDate = DateUtil.getDate(currYear, currMonth, currDay);
            }
        } else {
            // With no sport records only today's entries are created, and the walk below is
            // skipped.
            insetSport(currYear, currMonth, currDay);
            insetSleep(currYear, currMonth, currDay);
            insetHeart(currYear, currMonth, currDay);
            Date date = DateUtil.getDate(currYear, currMonth, currDay);
            if (!dateList.contains(date)) {
                dateList.add((Date) date.clone());
            }
            return;
        }
        // calendar keeps the current time of day while minDate is a midnight, so the minDate day
        // is included: with minDate two days back and now 10:00, the loop covers today, yesterday
        // and that day, then stops.
        while (calendar.getTime().getTime() >= minDate.getTime()) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            Date date = DateUtil.getDate(year, month, day);
            if (!dateList.contains(date)) {
                dateList.add((Date) date.clone());
            }
            insetSport(year, month, day);
            insetSleep(year, month, day);
            insetHeart(year, month, day);
            // Stepping back after the inserts ends the walk once the day before minDate is
            // reached.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        long end = System.currentTimeMillis();
        LogUtil.d("加载数据耗时:" + (end - start) + "ms");
    }

    private void addAllCacheData(Object data, boolean isShowProgress) {
        addAllCacheDataInner();
    }


    public static CacheHelper getInstance() {
        return cacheHelper;
    }


    /**
     * Reads the day straight from the database and skips heartRateMap; a missing day is handed to
     * PageDataUtil.getHeartRateInterval with null.
     */
    public ProHealthHeartRate getHeartRateIntervalByDate(Date date) {
        ProHealthHeartRate heartRate = ProHealthDataManager.getProHealthHeartRateByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
        if (heartRate == null) {
            heartRate = PageDataUtil.getHeartRateInterval(heartRate);
        }
        return heartRate;
    }

    /**
     * 设置刷新标志并清除缓存
     *
     * @param refreshAllFlag 是否刷新全部数据
     */
    public void setRefreshAllFlag(boolean refreshAllFlag) {
        // Empties the maps without reloading them; the per-day lookups without a database fallback
        // return null until a refresh.
        this.refreshAllFlag = refreshAllFlag;
        clearCache();
    }

    /**
     * The flag stays true only while the reload runs, because refreshCache() sets it back to false
     * afterwards.
     */
    public void forceRefreshCache() {
        refreshAllFlag = true;
        refreshCache();
    }

    public void refreshCache() {
        refreshCache(false);
        refreshAllFlag = false;
    }

    /**
     * 刷新所有缓存
     *
     * @param isNewThread 是否新线程
     */
    public void refreshCache(boolean isNewThread) {
        // Clears every map and then reloads through addAllCacheDataInner on the calling thread.
        DebugLog.d("refreshCache 刷新所有缓存 是否异步:" + isNewThread);
        clearCache();
        addAllCacheData(null, isNewThread);
    }

    //刷新当天数据
    public void refreshToday() {
        LogUtil.d("isNeedRefreshTimeLineData:" + isNeedRefreshTimeLineData);
        long st = System.currentTimeMillis();
        // The timeline, activity and weight caches are rebuilt only when the flag is set; today's
        // day maps are refreshed in every case.
        if (isNeedRefreshTimeLineData) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            insetTimeLineBean(year, month, day);
            // Emptying both lists makes the next two calls query the database, because both treat
            // an empty list as not loaded.
            proHealthActivityList.clear();
            proWeightDataList.clear();
            getAllActivity();
            getProWeightAllData();
        }
        refreshTodayCache();
        long et = System.currentTimeMillis() - st;
        LogUtil.d("刷新今天缓存数据,耗时：" + et + "ms");
        // Reset after the work so that the next call skips the timeline rebuild unless the flag is
        // set again.
        isNeedRefreshTimeLineData = false;
    }


    /**
     * 清除所有缓存
     */
    public void clearCache() {
        // The snapshot lists of sports, sleeps, heart rates and the weight list are kept; dateList
        // is cut back to today, so index getters above 0 return null until a reload.
        LogUtil.d("清除缓存");
        sportItemMap.clear();
        heartRateItemMap.clear();
        sportMap.clear();
        sleepMap.clear();
        heartRateMap.clear();
        sleepItemMap.clear();
        timeLineMap.clear();
        proHealthActivityList.clear();
        dateList.clear();
        int[] datas = DateUtil.todayYearMonthDay();
        Date date = DateUtil.getDate(datas[0], datas[1], datas[2]);
        dateList.add((Date) date.clone());
    }

    /**
     * 刷新当天缓存
     */
    public void refreshTodayCache() {
        DebugLog.d("refreshTodayCache 刷新当天缓存");
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Today's data is stored under today's midnight key, built from the current date.
        Date date = DateUtil.getDate(year, month, day);
        // A missing day becomes an empty record, so sportMap always holds an entry for today after
        // this call.
        ProHealthSport healthSport = ProHealthDataManager.getProHealthSportByDay(year, month, day);
        if (healthSport == null) {
            healthSport = new ProHealthSport();
        }
        sportMap.put(date, healthSport);
        //运动详情
        List<ProHealthSportItem> proHealthSportItems = ProHealthDataManager.getProHealthSportItemByDay(year, month, day);
        sportItemMap.put(date, proHealthSportItems);

        //睡眠数据
        List<ProHealthSleep> proHealthSleeps = ProHealthDataManager.getProHealthSleepByDay(year, month, day);
        // One sleep record takes all of the day's items; with several, items are fetched per
        // record by its end hour and minute. No record leaves any earlier sleepItemMap entry as it
        // was.
        if (proHealthSleeps != null && proHealthSleeps.size() > 0) {
            List<List<ProHealthSleepItem>> healthSleepItemList = new ArrayList<>();
            if (proHealthSleeps.size() == 1) {
                List<ProHealthSleepItem> itemList = ProHealthDataManager.getProHealthSleepItemByDay(year, month, day);
                healthSleepItemList.add(itemList);
            } else {
                for (ProHealthSleep sleep : proHealthSleeps) {
                    healthSleepItemList.add(ProHealthDataManager.getProHealthSleepItemByDayAndEndTime(sleep.getYear(), sleep.getMonth(), sleep.getDay(),
                            sleep.getSleepEndedTimeH(), sleep.getSleepEndedTimeM()));
                }
            }
            sleepItemMap.put(date, healthSleepItemList);
        }
        // sleepMap gets an empty list, so getHealthSleepByDate returns an empty list for today
        // instead of null.
        if (proHealthSleeps == null) {
            proHealthSleeps = new ArrayList<>();
        }
        sleepMap.put(date, proHealthSleeps);

        //心率统计
        ProHealthHeartRate proHealthHeartRate = ProHealthDataManager.getProHealthHeartRateByDay(year, month, day);
        if (proHealthHeartRate == null) {
            proHealthHeartRate = new ProHealthHeartRate();
        }
        heartRateMap.put(date, proHealthHeartRate);
        //心率详情
        List<ProHealthHeartRateItem> healthHeartRateItems = ProHealthDataManager.getProHealthHeartRateItemByDay(year, month, day);
        heartRateItemMap.put(date, healthHeartRateItems);
    }

    //是否支持体重功能
    public static boolean isSupportWeight() {
        if (isTestShowWeight) {
            return true;
        }
        int deviceId = (Integer) SPUtils.get("DEVICE_ID", 0);
        DebugLog.d("isSupportWeight,deviceID=" + deviceId);
        return deviceId == 5304 || deviceId == 5297
                || deviceId == 5298 || deviceId == 5299
                || deviceId == 5300
                || deviceId == 6360
                || deviceId == 6730;
    }

    public static boolean isId6360() {
        int deviceId = (Integer) SPUtils.get("DEVICE_ID", 0);
        return deviceId == 6360;
    }

    //固件参数是否支持外部称体重，或者是6360设备
    public static boolean isShowMenu() {
        // True when the connected firmware reports the ex_weight_scale function or the stored
        // device id is 6360.
        return BleSdkWrapper.getSupportFunctionInfo().ex_weight_scale || isId6360();
    }


    /**
     * 时间轴数据
     *
     * @param year
     * @param month
     * @param day
     */
    private void insetTimeLineBean(int year, int month, int day) {
        // The key is local midnight of the given day, matching keys built by DateUtil.getDate for
        // lookups.
        Date date1 = new Date(year - 1900, month - 1, day, 0, 0, 0);
        List<TimeLineSportTypeData> lineBeanList = new ArrayList<>();
        List<ProHealthActivity> proHealthActivityList = ProHealthDataManager.getProHealthActivityByDay(year, month, day);

        // Walks the query result from the end, so the timeline lists the day's activities in
        // reverse of the order the query returns them.
        for (int i = proHealthActivityList.size() - 1; i >= 0; i--) {
            ProHealthActivity activity = proHealthActivityList.get(i);
            // Keeps only activities with a duration that fall on the requested day; others are
            // skipped.
            if (activity.getDurations() > 0 && activity.getYear() == year && activity.getMonth() == month && activity.getDay() == day) {
                TimeLineRunData runData = new TimeLineRunData();
                runData.setSportData(activity);
                runData.setTime(activity.getDate().getTime());
                runData.setDate(activity.getDate().getTime() + "");
                lineBeanList.add(runData);
                resovleActivityHeartRate(activity.getHr_data_vlaue_json(), runData);
            }
        }
        // An empty list is stored too, but getTimeLineBeanByDate treats empty as a miss, so days
        // without activities are queried again on each call.
        timeLineMap.put(date1, lineBeanList);
    }

    /**
     * 解析运动心率数据（json数组）
     *
     * @param hrDataVlaueJson
     * @param runData
     */
    private void resovleActivityHeartRate(String hrDataVlaueJson, TimeLineRunData runData) {
        // When parsing yields null the run gets no heart-rate values and hasHeartRate keeps its
        // prior value.
        int[] heartrates = GsonUtil.fromJson(hrDataVlaueJson, int[].class);
        if (heartrates == null) {
            return;
        }
        List<TimeLineHeartRateItem> list = new ArrayList<>();
        runData.setValues(list);
        int min = 0;
        for (int i = 0; i < heartrates.length; i++) {
            TimeLineHeartRateItem item = new TimeLineHeartRateItem();
            item.setHrTime(min);
            item.setHrValue(heartrates[i]);
            list.add(item);
            // The first sample is never counted: [0, 72, 80] gives times 0, 5 and 10 minutes, and
            // hasHeartRate turns true at index 1.
            if (item.getHrValue() > 30 && i > 0) {
                runData.hasHeartRate = true;
            }
            min += 5;//数组里面每个元素代表五分钟的数据
        }
    }


    /**
     * Uses the first record matching the day, or an empty record, so every walked day gets a sport
     * entry.
     */
    private void insetSport(int year, int month, int day) {
        ProHealthSport proHealthSport = null;
        for (ProHealthSport p : proHealthSports) {
            if (p.getYear() == year && p.getMonth() == month && p.getDay() == day) {
                proHealthSport = p;
                break;
            }
        }
        if (proHealthSport == null) {
            proHealthSport = new ProHealthSport();
        }
        // Overwrites the record's date with midnight so that it matches the keys used by getters;
        // the map key is a clone so later changes to the record's date leave the key alone.
        proHealthSport.setDate(DateUtil.getDate(year, month, day));
        sportMap.put((Date) proHealthSport.getDate().clone(), proHealthSport);

    }

    /**
     * Appends every sleep record of the day under the record's own getDate value; days without
     * sleep get no entry, and a second call for the same day without a clear adds the records
     * again.
     */
    private void insetSleep(int year, int month, int day) {
        for (ProHealthSleep p : proHealthSleeps) {
            if (p.getYear() == year && p.getMonth() == month && p.getDay() == day) {
                List<ProHealthSleep> list = sleepMap.get(p.getDate());
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(p);
                sleepMap.put(p.getDate(), list);
            }
        }

    }

    /**
     * Same lookup and fallback as insetSport; here the record's own date object is used as the
     * key, without a clone.
     */
    private void insetHeart(int year, int month, int day) {
        ProHealthHeartRate proHealthHeartRate = null;
        for (ProHealthHeartRate p : proHealthHeartRates) {
            if (p.getYear() == year && p.getMonth() == month && p.getDay() == day) {
                proHealthHeartRate = p;
                break;
            }
        }
        if (proHealthHeartRate == null) {
            proHealthHeartRate = new ProHealthHeartRate();
        }
        proHealthHeartRate.setDate(DateUtil.getDate(year, month, day));
        heartRateMap.put(proHealthHeartRate.getDate(), proHealthHeartRate);
    }


    //--------------------昨天和历史数据+运动---------------------------

    //返回某一天的运动详情数据
    public List<ProHealthSportItem> getHealthSportItemByDate(Date myDate) {

        // An empty list counts as a miss like a missing one, so days with no items query the
        // database on every call.
        List<ProHealthSportItem> proHealthSportItems = sportItemMap.get(myDate);
        if (ObjectUtil.isCollectionEmpty(proHealthSportItems)) {
            //读取数据库数据至缓存
            proHealthSportItems = ProHealthDataManager.getProHealthSportItemByDay(myDate.getYear() + 1900, myDate.getMonth() + 1, myDate.getDate());
            LogUtil.d(format.format(myDate) + ",缓存没有步数详情数据，获取数据库数据....." + (proHealthSportItems == null ? "数据库获取详情null" : (proHealthSportItems.size() + "")));
            sportItemMap.put(myDate, proHealthSportItems);
        } else {
            LogUtil.d("缓存有数据，直接获取");
        }
        return proHealthSportItems;
    }

    /**
     * 获取时间轴数据
     *
     * @param myDate
     * @return
     */
    public List<TimeLineSportTypeData> getTimeLineBeanByDate(Date myDate) {
        // myDate must be the day's midnight, because insetTimeLineBean stores under a midnight key
        // built from its year, month and day.
        boolean isEmpty = ObjectUtil.isCollectionEmpty(timeLineMap.get(myDate));
        if (isEmpty) {
            insetTimeLineBean(myDate.getYear() + 1900, myDate.getMonth() + 1, myDate.getDate());
            LogUtil.d(format.format(myDate) + ",缓存没有时间轴详情数据，获取数据库数据.....");
        }
        return timeLineMap.get(myDate);
    }


    public List<ProHealthHeartRateItem> getHealthHeartRateItemByDate(Date myDate) {
        List<ProHealthHeartRateItem> healthHeartRateItems = heartRateItemMap.get(myDate);
        if (ObjectUtil.isCollectionEmpty(healthHeartRateItems)) {
            healthHeartRateItems = ProHealthDataManager.getProHealthHeartRateItemByDay(myDate.getYear() + 1900, myDate.getMonth() + 1, myDate.getDate());
            heartRateItemMap.put(myDate, healthHeartRateItems);
        }
        return healthHeartRateItems;
    }

    //传入那一天的对象
    public ProHealthSport getHealthSportByDate(Date date) {
        // Returns only what the walk or refreshTodayCache stored; there is no database fallback.
        return sportMap.get(date);
    }

    public ProHealthHeartRate getHealthHeartRateByDate(Date date) {
        return heartRateMap.get(date);
    }

    public ProHealthSport getHealthSportByDateIndex(int index) {
        // Only the upper bound is checked, so callers must pass an index of 0 or more.
        if (index < dateList.size()) {
            Date date = dateList.get(index);
            return sportMap.get(date);
        }
        return null;
    }

    public ProHealthHeartRate getHealthHeartRateByDateIndex(int index) {
        if (index < dateList.size()) {
            Date date = dateList.get(index);
            return heartRateMap.get(date);
        }
        return null;
    }

    //--------------------睡眠数据---------------------------

    //返回某一天的睡眠数据
    public List<List<ProHealthSleepItem>> getHealthSleepItemByDate(Date myDate) {
        List<List<ProHealthSleepItem>> healthSleepItemList = sleepItemMap.get(myDate);
        // On a miss every item of the day is wrapped in a single inner list, unlike
        // refreshTodayCache, which splits items by sleep record.
        if (ObjectUtil.isCollectionEmpty(healthSleepItemList)) {
            healthSleepItemList = new ArrayList<>();
            List<ProHealthSleepItem> proHealthSleepItems = ProHealthDataManager.getProHealthSleepItemByDay(myDate.getYear() + 1900, myDate.getMonth() + 1, myDate.getDate());
            LogUtil.d(format.format(myDate) + ",缓存没有睡眠数据，获取数据库数据....." + healthSleepItemList.toString());
            healthSleepItemList.add(proHealthSleepItems);
            sleepItemMap.put(myDate, healthSleepItemList);
        }
        return healthSleepItemList;
    }

    /**
     * 获取那一天  查询的时间后面的部分数据
     *
     * @param came
     * @return
     */
    public List<ProHealthSleepItem> getHealthSleepItemByDayAndEndTime(Date came) {
        // The hour and minute of came are passed as the sleep end time, and the result is not
        // cached.
        return ProHealthDataManager.getProHealthSleepItemByDayAndEndTime(came.getYear() + 1900, came.getMonth() + 1, came.getDate(), came.getHours(), came.getMinutes());
    }

    public List<ProHealthSleep> getHealthSleepByDate(Date date) {
        return sleepMap.get(date);
    }

    public List<ProHealthSleep> getHealthSleepByDateIndex(int index) {
        if (index < dateList.size()) {
            Date date = dateList.get(index);
            return sleepMap.get(date);
        }

        return null;
    }

    /**
     * 上传运动Ota缓存
     */
    private static long lastTime = 0;

    /**
     * Calls within 60 seconds of the previous accepted call are dropped; Math.abs also drops calls
     * after the clock is set back.
     */
    public void uploadOTACacheData() {
        long currTime = System.currentTimeMillis();
        //60秒内的调用不做处理
        if (Math.abs(currTime - lastTime) < 60 * 1000) {
            return;
        }
        // In customization mode an access token is requested first and the upload runs in its
        // success callback; a failure only prints the stack trace.
        if (GlobalParas.isCustomization) {
            HttpClient.getInstance().getAccessToken(new IHttpCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    upload();
                }

                @Override
                public void onFaild(HttpException e) {
                    e.printStackTrace();
                }
            });
        } else {
            upload();
        }
        // Set as soon as the request is issued, so a failed token request still blocks retries for
        // 60 seconds.
        lastTime = currTime;
    }

    private void upload() {
        // Four requests go out in step order, each with a null second argument.
        HttpClient.getInstance().reUpdateOTANumber("firmware/recordStep1WithoutLimit", null);
        HttpClient.getInstance().reUpdateOTANumber("firmware/recordStep2", null);
        HttpClient.getInstance().reUpdateOTANumber("firmware/recordStep3", null);
        HttpClient.getInstance().reUpdateOTANumber("firmware/recordStep4", null);
    }


}
