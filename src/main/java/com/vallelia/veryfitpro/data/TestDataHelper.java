/*
 * Generates random health records for a run of past days and writes them through the device
 * database presenters, each row tagged with the last connected device's address. testAddNYearData
 * drives everything on a background task: starting today and stepping back one day per pass, it
 * calls the sport, sleep, heart-rate and timeline inserters in that order, then posts a progress
 * call to the caller on the main thread. The sport, sleep and heart-rate inserters share one
 * pattern: build a daily summary and its items, save the summary with addOrUpdate, delete that
 * day's items by year, month and day, then add the new items in one addTx batch. The remaining
 * helpers build pressure, SpO2, sleep-map and blood-oxygen objects in memory without calling any
 * presenter.
 */
package com.vallelia.veryfitpro.data;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.veryfitpro.common.bean.BloodOxygen;
import com.vallelia.veryfitpro.common.bean.ItemBean;
import com.vallelia.veryfitpro.common.bean.TimeLineBloodOxygenBean;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.common.bean.TimeLineRunData;
import com.vallelia.veryfitpro.common.bean.TimeLineSportTypeData;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportItemDataPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stateless holder of helpers; each method creates its own Random, so calls share no state and
 * need no setup.
 */
public class TestDataHelper {

    /**
     * Treats n years as n*365 days, so n = 2 gives 730 days and leap days are not counted. The
     * caller's adapter gets doInBackground once per day on the main thread and onPostExecute once
     * with the timing string.
     */
    public static void testAddNYearData(int n, com.id.app.comm.lib.utils.AsyncTaskUtil.AsyncTaskCallBackAdapter adapter) {
        // The wrapper forwards only the final result to the caller; the single empty string passed
        // to execute is never read by doInBackground.
        new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {
            @Override
            public void onPostExecute(Object o) {
                adapter.onPostExecute(o);
            }

            @Override
            public Object doInBackground(String... strings) {
                // Only the date fields of this Calendar are read, because every inserter builds
                // its own midnight or random-time Date from year, month and day.
                Calendar instance = Calendar.getInstance();
                // Read once before the loop so every day's rows carry the same address.
                String lastConnectedDeviceMacAddress = LocalDataManager.getLastConnectedDeviceInfo().mDeviceAddress;
                long startTime = System.currentTimeMillis();
                int days = n * 365;
                for (int i = 0; i < days; i++) {
                    int year = instance.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, so adding 1 gives the 1..12 month the
                    // inserters expect; they subtract 1 again when building a Date.
                    int month = instance.get(Calendar.MONTH) + 1;
                    int day = instance.get(Calendar.DAY_OF_MONTH);
                    LogUtil.d("插入:" + year + "-" + month + "-" + day + "数据的模拟数据");
                    insetTestSport(year, month, day, lastConnectedDeviceMacAddress);
                    insetTestSleep(year, month, day, lastConnectedDeviceMacAddress);
                    insetTestHeartRate(year, month, day, lastConnectedDeviceMacAddress);
                    insetTestTimeLineBean(year, month, day, lastConnectedDeviceMacAddress);
                    // Stepping back after the inserts makes the first pass today; with n = 1 the
                    // last pass is 364 days earlier. Calendar rolls month and year boundaries, so
                    // the 1st of a month minus one day gives the last day of the previous month.
                    instance.add(Calendar.DAY_OF_MONTH, -1);
                    // Posted without waiting, so the loop keeps inserting while main-thread
                    // progress calls may still be queued.
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.doInBackground();
                        }
                    });
                }

                // Integer division truncates to whole seconds, so 2999 ms reports 2s.
                String result = "插入耗时:" + ((System.currentTimeMillis() - startTime)/1000) + "s";
                LogUtil.d(result);
                return result;
            }
        }).execute("");
    }

    //插入血压数据
    private static void insetPressure(int year, int month, int day) {
        // The deprecated Date constructor takes the year minus 1900 and a zero-based month, which
        // is why year and month are shifted here and in every inserter below; the result is local
        // midnight.
        Random random = new Random();
        HealthPressure healthPressure = new HealthPressure();
        healthPressure.setDate(new Date(year - 1900, month - 1, day, 0, 0, 0));
        healthPressure.setYear(year);
        healthPressure.setMonth(month);
        healthPressure.setDay(day);
        // Start time falls in 0..179.
        int startTime = random.nextInt(180);
        LogUtil.d("startTime:" + startTime);
        healthPressure.setStartTime(startTime);

        // Builds 20 items with offsets 5..24 and values 0..99, each copying the summary's Date and
        // day fields.
        for (int i = 0; i < 20; i++) {
            HealthPressureItem healthPressureItem = new HealthPressureItem();
            healthPressureItem.setDate(healthPressure.getDate());
            healthPressureItem.setYear(year);
            healthPressureItem.setMonth(month);
            healthPressureItem.setDay(day);
            healthPressureItem.setOffset(5 + random.nextInt(20));
            healthPressureItem.setValue(random.nextInt(100));
        }

    }

    /**
     * Same layout as the pressure helper: a midnight summary with start time 0..179 and 20 items.
     */
    private static void insetHealthSpO2(int year, int month, int day) {
        Random random = new Random();

        HealthSpO2 healthSpO2 = new HealthSpO2();
        healthSpO2.setDate(new Date(year - 1900, month - 1, day, 0, 0, 0));
        healthSpO2.setYear(year);
        healthSpO2.setMonth(month);
        healthSpO2.setDay(day);
        healthSpO2.setStartTime(random.nextInt(180));

        for (int i = 0; i < 20; i++) {
            HealthSpO2Item healthSpO2Item = new HealthSpO2Item();
            healthSpO2Item.setDate(healthSpO2.getDate());
            healthSpO2Item.setYear(year);
            healthSpO2Item.setMonth(month);
            healthSpO2Item.setDay(day);
            // Offsets fall in 10..14 and values in 80..99.
            healthSpO2Item.setOffset(10 + random.nextInt(5));
            healthSpO2Item.setValue(80 + random.nextInt(20));
        }

    }

    //插入睡眠数据
    public void insetTestSleep(int year, int month, int day, Map<Date, ProHealthSleep> healthSleepMap,
                               Map<java.util.Date, List<ProHealthSleepItem>> dateListMap) {

        // Fills the caller's two maps keyed by the midnight Date; calling again for the same day
        // replaces both entries because put overwrites. Items here carry only offset and status,
        // unlike the static version.
        ProHealthSleep healthSleep = new ProHealthSleep();
        healthSleep.setYear(year);
        healthSleep.setMonth(month);
        healthSleep.setDay(day);
        healthSleep.setDate(new Date(year - 1900, month - 1, day, 0, 0, 0));
        Random random = new Random();
        healthSleep.setAwakeCount(random.nextInt(4));
        healthSleep.setDeepSleepCount(random.nextInt(10));
        healthSleep.setDeepSleepMinutes(random.nextInt(100));
        healthSleep.setLightSleepCount(random.nextInt(5));
        healthSleep.setLightSleepMinutes(random.nextInt(200));
        // Total sleep is 480..539 minutes, drawn independently of the deep and light minutes, so
        // the parts need not add up to it.
        healthSleep.setTotalSleepMinutes(480 + (random.nextInt(60)));
        healthSleep.setSleepEndedTimeH(8);
        healthSleep.setSleepEndedTimeM(random.nextInt(60));

        List<ProHealthSleepItem> healthSleepItemList = new ArrayList<>();

        for (int i = 0; i < 20; i++) {
            ProHealthSleepItem sleepItem = new ProHealthSleepItem();
            sleepItem.setOffsetMinute(random.nextInt(40));
            sleepItem.setSleepStatus(1 + random.nextInt(3));
            healthSleepItemList.add(sleepItem);
        }
        dateListMap.put(healthSleep.getDate(), healthSleepItemList);
        healthSleepMap.put(healthSleep.getDate(), healthSleep);
    }

    //插入睡眠数据
    public static void insetTestSleep(int year, int month, int day, String macAddress) {
        // Persisting version of the sleep helper, called once per day by testAddNYearData.
        ProHealthSleep healthSleep = new ProHealthSleep();
        healthSleep.setYear(year);
        healthSleep.setMonth(month);
        healthSleep.setDay(day);
        healthSleep.setDate(new Date(year - 1900, month - 1, day, 0, 0, 0));
        Random random = new Random();
        healthSleep.setAwakeCount(random.nextInt(4));
        healthSleep.setDeepSleepCount(random.nextInt(10));
        healthSleep.setDeepSleepMinutes(random.nextInt(100));
        healthSleep.setLightSleepCount(random.nextInt(5));
        healthSleep.setLightSleepMinutes(random.nextInt(200));
        healthSleep.setTotalSleepMinutes(480 + (random.nextInt(60)));

        // Wake hour is 6..10 and minute 0..59; the same h and m are copied onto every item so
        // items and summary report one wake time.
        int h = 6 + random.nextInt(5);
        int m = random.nextInt(60);

        healthSleep.setSleepEndedTimeH(h);
        healthSleep.setSleepEndedTimeM(m);
        healthSleep.setMacAddress(macAddress);

        List<ProHealthSleepItem> healthSleepItemList = new ArrayList<>();

        for (int i = 0; i < 20; i++) {
            ProHealthSleepItem sleepItem = new ProHealthSleepItem();
            // Each item gets offset 0..39 and status 1..3, plus the summary's Date, day fields and
            // address.
            sleepItem.setOffsetMinute(random.nextInt(40));
            sleepItem.setSleepStatus(1 + random.nextInt(3));
            sleepItem.setDate(healthSleep.getDate());
            sleepItem.setYear(year);
            sleepItem.setMonth(month);
            sleepItem.setDay(day);
            sleepItem.setMacAddress(macAddress);
            sleepItem.setSleepEndedTimeH(h);
            sleepItem.setSleepEndedTimeM(m);
            healthSleepItemList.add(sleepItem);
        }
        //插入数据
        ProHealthSleepDataPresenter.getPresenter().addOrUpdate(healthSleep);
        // Order matters: the summary is upserted, then the day's items are deleted by year, month
        // and day, and only then the fresh list is added in one batch.
        ProHealthSleepItemDataPresenter.getPresenter().delete(healthSleep.getYear(), healthSleep.getMonth(), healthSleep.getDay());
        ProHealthSleepItemDataPresenter.getPresenter().addTx(healthSleepItemList);
    }

    //插入心率数据
    public static void insetTestHeartRate(int year, int month, int day, String macAddress) {
        // Heart-rate summary with zone minutes drawn independently of the items and fixed
        // thresholds of 100, 150 and 170.
        ProHealthHeartRate healthHeartRate = new ProHealthHeartRate();
        healthHeartRate.setYear(year);
        healthHeartRate.setMonth(month);
        healthHeartRate.setDay(day);
        healthHeartRate.setDate(new Date(year - 1900, month - 1, day, 0, 0, 0));
        Random random = new Random();
        //模拟数据
        healthHeartRate.setAerobic_mins(random.nextInt(40));
        healthHeartRate.setBurn_fat_mins(random.nextInt(40));
        healthHeartRate.setLimit_mins(random.nextInt(100));
        // Value falls in 80..159.
        healthHeartRate.setSilentHeart(80 + random.nextInt(80));
        healthHeartRate.setAerobic_threshold(100);
        healthHeartRate.setBurn_fat_threshold(150);
        healthHeartRate.setLimit_threshold(170);
        healthHeartRate.setMacAddress(macAddress);

        List<ProHealthHeartRateItem> heartRateItems = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            // Twenty items with offsets 0..29 and values 80..159, each tagged with the same day
            // fields, Date and address as the summary.
            ProHealthHeartRateItem healthSportItem = new ProHealthHeartRateItem();
            healthSportItem.setOffsetMinute(random.nextInt(30));
            healthSportItem.setHeartRaveValue(80 + random.nextInt(80));
            healthSportItem.setMacAddress(macAddress);
            healthSportItem.setYear(year);
            healthSportItem.setMonth(month);
            healthSportItem.setDay(day);
            healthSportItem.setDate(healthHeartRate.getDate());
            heartRateItems.add(healthSportItem);
        }
        //插入数据
        ProHealthHeartRateDataPresenter.getPresenter().addOrUpdate(healthHeartRate);
        // Same upsert, delete, then batch add order as the sleep helper.
        ProHealthHeartRateItemDataPresenter.getPresenter().delete(healthHeartRate.getYear(), healthHeartRate.getMonth(), healthHeartRate.getDay());
        ProHealthHeartRateItemDataPresenter.getPresenter().addTx(heartRateItems);
    }

    //插入运动数据
    public static void insetTestSport(int year, int month, int day, String macAddress) {
        // Sport summary with random totals; the step total is set first because the item loop
        // reads it back.
        ProHealthSport healthSport = new ProHealthSport();
        healthSport.setYear(year);
        healthSport.setMonth(month);
        healthSport.setDay(day);
        healthSport.setDate(new Date(year - 1900, month - 1, day, 0, 0, 0));
        Random random = new Random();
        //模拟数据
        healthSport.setTotalCalory(random.nextInt(1000));
        healthSport.setTotalActiveTime(random.nextInt(1000));
        healthSport.setTotalDistance(random.nextInt(100));
        // Daily step total falls in 10000..29999.
        healthSport.setTotalStepCount(10000 + random.nextInt(20000));
        healthSport.setMacAddress(macAddress);

        List<ProHealthSportItem> healthSportItems = new ArrayList<>();
        int totalStepCount = 0;
        // Builds 96 items whose step counts are checked against the running total.
        for (int i = 0; i < 96; i++) {
            ProHealthSportItem healthSportItem = new ProHealthSportItem();
            // Each draw is 0..99 and is added to the running total before the check.
            int randomCount = random.nextInt(100);
            totalStepCount += randomCount;
            int lastCount = healthSport.getTotalStepCount() - totalStepCount;
            healthSportItem.setYear(year);
            healthSportItem.setMonth(month);
            healthSportItem.setDay(day);
            // An item gets 0 once the running total passes the daily total; since 96 draws of at
            // most 99 sum to at most 9504, below the minimum total of 10000, every item keeps its
            // random count with these ranges.
            if (lastCount < 0) {
                healthSportItem.setStepCount(0);
            } else healthSportItem.setStepCount(randomCount);
            healthSportItem.setDate(healthSport.getDate());
            healthSportItem.setMacAddress(macAddress);
            healthSportItems.add(healthSportItem);
        }
        //插入数据
        ProHealthSportDataPresenter.getPresenter().addOrUpdate(healthSport);
        // Same upsert, delete, then batch add order as the other daily inserters.
        ProHealthSportItemDataPresenter.getPresenter().delete(healthSport.getYear(), healthSport.getMonth(), healthSport.getDay());
        ProHealthSportItemDataPresenter.getPresenter().addTx(healthSportItems);
    }

    /**
     * Creates ten activities for the day and hands each to ProHealthDataManager.addDataFromApp.
     */
    public static void insetTestTimeLineBean(int year, int month, int day, String macAddress) {
        Random random = new Random();
        List dataList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ProHealthActivity healthActivity = new ProHealthActivity();

            // Hour is 0..22, minute 0..58 and second 0..58, and the same values go into both the
            // Date and the separate hour, minute and second fields.
            int hour = random.nextInt(23);
            int minute = random.nextInt(59);
            int second = random.nextInt(59);
            Date date = new Date(year - 1900, month - 1, day, hour, minute, second);
            healthActivity.setDate(date);
            // Duration is 30..329; calories and distance scale from it, so 60 gives 600 calories
            // and 900 distance.
            healthActivity.setDurations(30 + random.nextInt(300));
            healthActivity.setCalories(healthActivity.getDurations() * 10);
            healthActivity.setDistance(healthActivity.getDurations() * 15);
            healthActivity.setMacAddress(macAddress);
            healthActivity.setYear(year);
            healthActivity.setMonth(month);
            healthActivity.setDay(day);
            healthActivity.setHour(hour);
            healthActivity.setMinute(minute);
            healthActivity.setSecond(second);

            List<TimeLineHeartRateItem> heartRateItemList = new ArrayList<>();
            int avgHr = 0;
            int maxHr = 0;
            boolean hasHr = false;

            // Fifteen samples at times 0, 5, ..., 70 with values 80..139; every value exceeds 30,
            // so hasHr always ends true.
            for (int j = 0; j < 15; j++) {
                TimeLineHeartRateItem item = new TimeLineHeartRateItem();
                item.setHrTime(5 * j);
                item.setHrValue(80 + random.nextInt(60));
                heartRateItemList.add(item);
                avgHr += item.getHrValue();
                maxHr = Math.max(item.getHrValue(), maxHr);
                if (item.getHrValue() > 30) hasHr = true;
            }

            // Integer average truncates; a sum of 1655 gives 110.
            healthActivity.setAvg_hr_value(avgHr/15);
            healthActivity.setMax_hr_value(maxHr);

            // Even passes (0, 2, 4, 6, 8) wrap the activity as run data with type 1..3, and
            // hasLatLng holds only where i is also a multiple of 3, that is 0 and 6; odd passes
            // use the sport-type wrapper with type 5..12.
            if (i % 2 == 0) {
                TimeLineRunData timeLineRunData = new TimeLineRunData();
                // The date string comes from Date.toString, not a number.
                timeLineRunData.date = "" + healthActivity.getDate();
                timeLineRunData.hasLatLng = i % 3 == 0;
                timeLineRunData.setSportData(healthActivity);
                timeLineRunData.setValues(heartRateItemList);
                timeLineRunData.hasHeartRate = hasHr;
                dataList.add(timeLineRunData);
                healthActivity.setType(1 + random.nextInt(3));
            } else {
                TimeLineSportTypeData timeLineSportTypeData = new TimeLineSportTypeData();
                timeLineSportTypeData.date = "" + healthActivity.getDate();
                timeLineSportTypeData.setSportData(healthActivity);
                timeLineSportTypeData.setValues(heartRateItemList);
                timeLineSportTypeData.hasHeartRate = hasHr;
                dataList.add(timeLineSportTypeData);
                healthActivity.setType(5 + random.nextInt(8));
            }
            // Called once per activity, after its type is set in either branch.
            ProHealthDataManager.addDataFromApp(healthActivity);
        }
    }

    /**
     * Builds a blood-oxygen timeline bean dated with the current epoch milliseconds as a string
     * and filled with 20 samples.
     */
    public void insetTestData(int year, int month, int day) {
        TimeLineBloodOxygenBean timeLineSportBean = new TimeLineBloodOxygenBean();
        timeLineSportBean.setDate("" + new Date().getTime());
        BloodOxygen heartRate = new BloodOxygen();
        Random random = new Random();
        int maxOxygen = 0, minOxygen = 0;
        for (int i = 0; i < 20; i++) {
            ItemBean itemBean = new ItemBean();
            // offTime falls in 5..9 and value in 90..149.
            itemBean.offTime = 5 + random.nextInt(5);
            itemBean.value = 90 + random.nextInt(60);

            // maxOxygen ends as the largest sampled value, since every value is above its starting
            // 0.
            maxOxygen = Math.max(itemBean.value, maxOxygen);
            minOxygen = Math.min(itemBean.value, minOxygen);
            heartRate.itemBeanList.add(itemBean);
        }
        // The filled sample holder is attached to the bean, which stays local to this method.
        timeLineSportBean.bloodOxygen = heartRate;
    }
}
