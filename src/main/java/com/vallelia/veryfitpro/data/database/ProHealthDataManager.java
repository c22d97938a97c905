/*
 * Gives the rest of the app one static entry point for reading and writing stored health records.
 * It covers summary and per-item records synced from a device (sport, sleep, heart rate, blood
 * pressure, activity, GPS, swimming, SpO2, per-second heart rate) and records made in the app
 * (weight, daily goal, app GPS trace, body data). Most methods forward their arguments unchanged
 * to one presenter: device presenters are reached through getPresenter(), app presenters through
 * their own static methods. Several day lookups for summary types reduce the presenter's list to
 * its first row or null. Nothing is cached or shared here, so calls may come in any order.
 */
package com.vallelia.veryfitpro.data.database;

import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTrace;
import com.vallelia.veryfitpro.data.database.bean.ProBodyData;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressed;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGps;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecond;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2Item;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSwimming;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.data.database.presenter.app.ProAppGpsTraceDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.app.ProBodyDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.app.ProDailyGoalDatePresenter;
import com.vallelia.veryfitpro.data.database.presenter.app.ProWeightDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthActivityDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthBloodPressedDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthBloodPressedItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthGpsDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthGpsItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateSecondDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSpO2DataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSpO2ItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSwimmingDataPresenter;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Holds no fields and is never instantiated by its own code; every member is static, so each call
 * goes straight to the presenter or config layer with no state kept between calls.
 */
public class ProHealthDataManager {

    /**
     * Gets the day's sport summary as a single object: the presenter returns a list, and only its
     * first element is kept. With no match the result is null rather than an empty object. If the
     * presenter returns two rows for the same day, the second is dropped silently, and which row
     * comes first depends on the presenter's query order.
     */
    public static ProHealthSport getProHealthSportByDay(int year, int month, int day) {
        ProHealthSport healthSport = null;
        List<ProHealthSport> list = ProHealthSportDataPresenter.getPresenter().get(year, month, day);
        // Both checks are needed because the result may be null as well as empty; list.get(0) on
        // an empty list would throw.
        if (list != null && list.size() > 0) {
            healthSport = list.get(0);
        }
        return healthSport;
    }

    /**
     * weekOfYear is passed through as given; whether weeks start on a given weekday and how
     * year-crossing weeks count is decided by the presenter.
     */
    public static List<ProHealthSport> getProHealthSportWeekList(int year, int weekOfYear) {
        return ProHealthSportDataPresenter.getPresenter().getWeekList(year,weekOfYear);
    }

    public static List<ProHealthSport> getProHealthSportMonthList(int year, int month) {
        return ProHealthSportDataPresenter.getPresenter().getMonthList(year,month);
    }

    public static List<ProHealthSport> getProHealthSportYearList(int year) {
        return ProHealthSportDataPresenter.getPresenter().getYearList(year);
    }

    /**
     * Returns every stored sport summary with no date filter, so the list can grow with the whole
     * sync history.
     */
    public static List<ProHealthSport> getProHealthSportAllData() {
        return ProHealthSportDataPresenter.getPresenter().getAll();
    }

    /**
     * Unlike the summary lookup above, the full list of the day's items is returned, not just the
     * first.
     */
    public static List<ProHealthSportItem> getProHealthSportItemByDay(int year, int month, int day) {
        return ProHealthSportItemDataPresenter.getPresenter().get(year, month, day);
    }

    /**
     * Sleep summaries are returned as the whole list for the day, not reduced to one object like
     * sport or heart rate.
     */
    public static List<ProHealthSleep> getProHealthSleepByDay(int year, int month, int day) {
        return ProHealthSleepDataPresenter.getPresenter().get(year, month, day);
    }

    public static List<ProHealthSleep> getProHealthSleepWeekList(int year, int weekOfYear) {
        return ProHealthSleepDataPresenter.getPresenter().getWeekList(year,weekOfYear);
    }

    public static List<ProHealthSleep> getProHealthSleepMonthList(int year, int month) {
        return ProHealthSleepDataPresenter.getPresenter().getMonthList(year,month);
    }

    public static List<ProHealthSleep> getProHealthSleepYearList(int year) {
        return ProHealthSleepDataPresenter.getPresenter().getYearList(year);
    }

    public static List<ProHealthSleep> getProHealthSleepAllData() {
        return ProHealthSleepDataPresenter.getPresenter().getAll();
    }

    public static List<ProHealthSleepItem> getProHealthSleepItemByDay(int year, int month, int day) {
        return ProHealthSleepItemDataPresenter.getPresenter().get(year, month, day);
    }

    /**
     * Narrows the day's sleep items using an end hour and minute; how those two values bound the
     * query is left to the presenter method of the same name.
     */
    public static List<ProHealthSleepItem> getProHealthSleepItemByDayAndEndTime(int year, int month,  int day,int endHour,int endMinute) {
        return ProHealthSleepItemDataPresenter.getPresenter().getProHealthSleepItemByDayAndEndTime(year, month, day,endHour,endMinute);
    }

    /**
     * Same first-row-or-null reduction as the sport lookup, applied to the day's heart rate
     * summary.
     */
    public static ProHealthHeartRate getProHealthHeartRateByDay(int year, int month, int day) {
        ProHealthHeartRate healthHeartRate = null;
        List<ProHealthHeartRate> list = ProHealthHeartRateDataPresenter.getPresenter().get(year, month, day);
        if (list != null && list.size() > 0) {
            healthHeartRate = list.get(0);
        }
        return healthHeartRate;
    }

    public static List<ProHealthHeartRate> getProHealthHeartRateWeekList(int year, int weekOfYear) {
        return ProHealthHeartRateDataPresenter.getPresenter().getWeekList(year, weekOfYear);
    }

    public static List<ProHealthHeartRate> getProHealthHeartRateMonthList(int year, int month) {
        return ProHealthHeartRateDataPresenter.getPresenter().getMonthList(year, month);
    }

    public static List<ProHealthHeartRate> getProHealthHeartRateYearList(int year) {
        return ProHealthHeartRateDataPresenter.getPresenter().getYearList(year);
    }

    public static List<ProHealthHeartRate> getProHealthHeartRateAllData() {
        return ProHealthHeartRateDataPresenter.getPresenter().getAll();
    }

    public static List<ProHealthHeartRateItem> getProHealthHeartRateItemByDay(int year, int month, int day) {
        return ProHealthHeartRateItemDataPresenter.getPresenter().get(year, month, day);
    }

    /**
     * Passes the given record straight to the presenter's update; no field is changed or checked
     * here before the write.
     */
    public static void updateHeartRateData(ProHealthHeartRate data) {
        ProHealthHeartRateDataPresenter.getPresenter().update(data);
    }


    /**
     * Reduces the day's blood pressure summaries to the first row, or null when there are none.
     */
    public static ProHealthBloodPressed getProHealthBloodPressedByDay(int year, int month, int day) {
        ProHealthBloodPressed healthBlood = null;
        List<ProHealthBloodPressed> list = ProHealthBloodPressedDataPresenter.getPresenter().get(year, month, day);
        if (list != null && list.size() > 0) {
            healthBlood = list.get(0);
        }
        return healthBlood;
    }

    public static List<ProHealthBloodPressed> getProHealthBloodPressedWeekList(int year, int weekOfYear) {
        return ProHealthBloodPressedDataPresenter.getPresenter().getWeekList(year,weekOfYear);
    }

    public static List<ProHealthBloodPressed> getProHealthBloodPressedMonthList(int year, int month) {
        return ProHealthBloodPressedDataPresenter.getPresenter().getMonthList(year,month);
    }

    public static List<ProHealthBloodPressed> getProHealthBloodPressedYearList(int year) {
        return ProHealthBloodPressedDataPresenter.getPresenter().getYearList(year);
    }

    public static List<ProHealthBloodPressed> getProHealthBloodPressedAllData() {
        return ProHealthBloodPressedDataPresenter.getPresenter().getAll();
    }


    /**
     * Builds a blood pressure item from values entered by hand and stores it with addOrUpdate, so
     * whether an existing row is replaced depends on how the presenter matches records. The device
     * MAC address is read at call time from ProDbUtils, so the record is tied to whatever device
     * is connected then. For example, hour 8 and minute 30 give a record time of 08:30:00 on the
     * given day, while the date field keeps only the day.
     */
    public static void addProHealthBloodPressedItemData(int year, int month, int day, int hour, int minute,int diastolic_pressures, int systolic_pressures) {
        ProHealthBloodPressedItem data = new ProHealthBloodPressedItem();
        data.setMacAddress(ProDbUtils.getConnectedDeviceMacAddress());
        data.setYear(year);
        data.setMonth(month);
        data.setDay(day);
        // The seconds argument is fixed at 0, so two entries made in the same minute get equal
        // record times.
        Date recordDate = ProDbUtils.getDate(year,month,day,hour,minute,0);//精确到秒
        data.setRecordDate(recordDate);
        // Diastolic goes to the dias field and systolic to the sys field; swapping the two
        // arguments at a call site would store them reversed with no error.
        data.setDias_blood(diastolic_pressures);
        data.setSys_blood(systolic_pressures);
        // Every item created by this method gets data source 1, the same fixed value each time.
        data.setDataFrom(1);
        // The day-level date is built from the getters just set, so it always equals year, month
        // and day without the hour and minute.
        Date date = ProDbUtils.getDate(data.getYear(), data.getMonth(), data.getDay());
        data.setDate(date);
        ProHealthBloodPressedItemDataPresenter.getPresenter().addOrUpdate(data);
    }

    public static List<ProHealthBloodPressedItem> getProHealthBloodPressedItemByDay(int year, int month, int day) {
        return ProHealthBloodPressedItemDataPresenter.getPresenter().get(year, month, day);
    }

    /**
     * Forwards to the item presenter's week query; the method name is kept as it stands because
     * callers use it.
     */
    public static List<ProHealthBloodPressedItem> getProHealthBloodPressedItmeWeekList(int year, int weekOfYear) {
        return ProHealthBloodPressedItemDataPresenter.getPresenter().getWeekList(year,weekOfYear);
    }

    public static List<ProHealthBloodPressedItem> getProHealthBloodPressedItemMonthList(int year, int month) {
        return ProHealthBloodPressedItemDataPresenter.getPresenter().getMonthList(year,month);
    }

    public static List<ProHealthBloodPressedItem> getProHealthBloodPresseItemdAllData() {
        return ProHealthBloodPressedItemDataPresenter.getPresenter().getAll();
    }


    /**
     * Hands an activity recorded in the app to the presenter's app-specific insert path rather
     * than the path used for device data.
     */
    public static void addDataFromApp(ProHealthActivity data) {
        ProHealthActivityDataPresenter.getPresenter().addDataFromApp(data);
    }

    public static List<ProHealthActivity> getProHealthActivityByDay(int year, int month, int day) {
        return ProHealthActivityDataPresenter.getPresenter().get(year, month, day);
    }

    public static List<ProHealthActivity> getProHealthActivityWeekList(int year, int weekOfYear) {
        return ProHealthActivityDataPresenter.getPresenter().getWeekList(year,weekOfYear);
    }

    public static List<ProHealthActivity> getProHealthActivityMonthList(int year, int month) {
        return ProHealthActivityDataPresenter.getPresenter().getMonthList(year,month);
    }

    public static List<ProHealthActivity> getProHealthActivityYearList(int year) {
        return ProHealthActivityDataPresenter.getPresenter().getYearList(year);
    }

    public static List<ProHealthActivity> getProHealthActivityAllData() {
        return ProHealthActivityDataPresenter.getPresenter().getAll();
    }



    /**
     * Reduces the day's GPS summaries to the first row, or null when the presenter finds none.
     */
    public static ProHealthGps getProHealthGpsByDay(int year, int month, int day) {
        ProHealthGps healthGps = null;
        List<ProHealthGps> list = ProHealthGpsDataPresenter.getPresenter().get(year, month, day);
        if (list != null && list.size() > 0) {
            healthGps = list.get(0);
        }
        return healthGps;
    }

    public static List<ProHealthGps> getProHealthGpsWeekList(int year, int weekOfYear) {
        return ProHealthGpsDataPresenter.getPresenter().getWeekList(year,weekOfYear);
    }

    public static List<ProHealthGps> getProHealthGpsMonthList(int year, int month) {
        return ProHealthGpsDataPresenter.getPresenter().getMonthList(year, month);
    }

    public static List<ProHealthGps> getProHealthGpsYearList(int year) {
        return ProHealthGpsDataPresenter.getPresenter().getYearList(year);
    }

    public static List<ProHealthGps> getProHealthGpsAllData() {
        return ProHealthGpsDataPresenter.getPresenter().getAll();
    }

    /**
     * Unlike the other day lookups, this one takes a single long and builds a greenDAO equality
     * condition on the item's Date property, so only items whose stored date equals this value
     * exactly are returned.
     */
    public static List<ProHealthGpsItem> getProHealthGpsItemByData(long date) {
        return ProHealthGpsItemDataPresenter.getPresenter().get(ProHealthGpsItemDao.Properties.Date.eq(date));
    }


    /**
     * Weight records go through static presenter methods rather than a getPresenter() instance.
     */
    public static void addOrUpdateProWeight(ProWeightData proWeightData) {
        ProWeightDataPresenter.addOrUpdate(proWeightData);
    }

    /**
     * Removes the weight stored for the given day; other days are not touched.
     */
    public static void deleteProWeightByDay(int year, int month, int day) {
        ProWeightDataPresenter.delete(year, month, day);
    }


    /**
     * Returns one weight object straight from the presenter; the result when the day has no weight
     * is whatever the presenter returns.
     */
    public static ProWeightData getProWeightByDay(int year, int month, int day) {
        return ProWeightDataPresenter.get(year, month, day);
    }

    /**
     * Forwards the day to the presenter's getBefore; which side of the boundary is included is
     * decided there.
     */
    public static List<ProWeightData> getProWeightBeforeOrEqualOneDay(int year, int month, int day) {
        return ProWeightDataPresenter.getBefore(year, month, day);
    }

    public static List<ProWeightData> getProWeightAllData() {
        return ProWeightDataPresenter.getAll();
    }

    /**
     * Lets callers pass their own greenDAO conditions; one condition is required and any further
     * ones go in the varargs array, which the presenter receives as given.
     */
    public static List<ProWeightData> getProWeightDataByCustom(WhereCondition where, WhereCondition... whereCondition) {
        return ProWeightDataPresenter.get(where, whereCondition);
    }


    /**
     * Stores a daily goal with add-or-update, so calling it twice for the same record does not
     * rely on the caller deleting first.
     */
    public static void addOrUpdateProDailyGoal(ProDailyGoal data) {
        ProDailyGoalDatePresenter.addOrUpdate(data);
    }

    /**
     * Returns the goal for one day as a single object from the presenter.
     */
    public static ProDailyGoal getProDailyGoalByDay(int year, int month, int day) {
        return ProDailyGoalDatePresenter.get(year, month, day);
    }

    public static List<ProDailyGoal> getProDailyGoalAllData() {
        return ProDailyGoalDatePresenter.getAll();
    }

    /**
     * Looks up app-recorded GPS trace points by a long date value passed unchanged to the
     * presenter.
     */
    public static List<ProAppGpsTrace> getProAppGpsTraceDataByDate(long date) {
        return ProAppGpsTraceDataPresenter.get(date);
    }

    /**
     * Adds one trace point through the presenter's plain add, with no update of an existing row.
     */
    public static void addProAppGpsTraceData(ProAppGpsTrace proAppGpsTrace) {
        ProAppGpsTraceDataPresenter.add(proAppGpsTrace);
    }

    /**
     * Plain add, unlike addOrUpdateProBodyData below; callers that may repeat a record should use
     * the add-or-update version.
     */
    public static void addProBodyData(ProBodyData proBodyData) {
        ProBodyDataPresenter.add(proBodyData);
    }

    public static void addOrUpdateProBodyData(ProBodyData proBodyData) {
        ProBodyDataPresenter.addOrUpdate(proBodyData);
    }

    /**
     * Returns every stored body data record with no filter.
     */
    public static List<ProBodyData> getAllProBodyData() {
        return ProBodyDataPresenter.getAll();
    }

    /**
     * Same custom greenDAO condition pattern as the weight query, applied to body data.
     */
    public static List<ProBodyData> getProBodyDataByCustom(WhereCondition where, WhereCondition... whereCondition) {
        return ProBodyDataPresenter.get(where, whereCondition);
    }


    /**
     * Swimming records for a day are returned as the whole list, not reduced to one row.
     */
    public static List<ProHealthSwimming> getProHealthSwimmingByDay(int year, int month, int day) {
        return ProHealthSwimmingDataPresenter.getPresenter().get(year, month, day);
    }

    public static List<ProHealthSwimming> getProHealthSwimmingWeekList(int year, int weekOfYear) {
        return ProHealthSwimmingDataPresenter.getPresenter().getWeekList(year,weekOfYear);
    }

    public static List<ProHealthSwimming> getProHealthSwimmingMonthList(int year, int month) {
        return ProHealthSwimmingDataPresenter.getPresenter().getMonthList(year, month);
    }

    public static List<ProHealthSwimming> getProHealthSwimmingYearList(int year) {
        return ProHealthSwimmingDataPresenter.getPresenter().getYearList(year);
    }

    public static List<ProHealthSwimming> getProHealthSwimmingAllData() {
        return ProHealthSwimmingDataPresenter.getPresenter().getAll();
    }


    /**
     * Same first-row-or-null reduction as the other summary lookups, applied to per-second heart
     * rate data.
     */
    public static ProHealthHeartRateSecond getProHealthHeartRateSecondByDay(int year, int month, int day) {
        ProHealthHeartRateSecond healthHeartRate = null;
        List<ProHealthHeartRateSecond> list = ProHealthHeartRateSecondDataPresenter.getPresenter().get(year, month, day);
        if (list != null && list.size() > 0) {
            healthHeartRate = list.get(0);
        }
        return healthHeartRate;
    }

    public static List<ProHealthHeartRateSecond> getProHealthHeartRateSecondWeekList(int year, int weekOfYear) {
        return ProHealthHeartRateSecondDataPresenter.getPresenter().getWeekList(year, weekOfYear);
    }

    public static List<ProHealthHeartRateSecond> getProHealthHeartRateSecondMonthList(int year, int month) {
        return ProHealthHeartRateSecondDataPresenter.getPresenter().getMonthList(year, month);
    }

    public static List<ProHealthHeartRateSecond> getProHealthHeartRateSecondYearList(int year) {
        return ProHealthHeartRateSecondDataPresenter.getPresenter().getYearList(year);
    }

    public static List<ProHealthHeartRateSecond> getProHealthHeartRateSecondAllData() {
        return ProHealthHeartRateSecondDataPresenter.getPresenter().getAll();
    }


    /**
     * Reduces the day's SpO2 summaries to the first row, or null when the list is null or empty.
     */
    public static ProHealthSpO2 getProHealthSpO2ByDay(int year, int month, int day) {
        ProHealthSpO2 healthSpO2 = null;
        List<ProHealthSpO2> list = ProHealthSpO2DataPresenter.getPresenter().get(year, month, day);
        if (list != null && list.size() > 0) {
            healthSpO2 = list.get(0);
        }
        return healthSpO2;
    }

    public static List<ProHealthSpO2> getProHealthSpO2WeekList(int year, int weekOfYear) {
        return ProHealthSpO2DataPresenter.getPresenter().getWeekList(year, weekOfYear);
    }

    public static List<ProHealthSpO2> getProHealthSpO2MonthList(int year, int month) {
        return ProHealthSpO2DataPresenter.getPresenter().getMonthList(year, month);
    }

    public static List<ProHealthSpO2> getProHealthSpO2YearList(int year) {
        return ProHealthSpO2DataPresenter.getPresenter().getYearList(year);
    }

    public static List<ProHealthSpO2> getProHealthSpO2AllData() {
        return ProHealthSpO2DataPresenter.getPresenter().getAll();
    }

    /**
     * Returns all SpO2 items for the day, not just the first.
     */
    public static List<ProHealthSpO2Item> getProHealthSpO2ItemByDay(int year, int month, int day) {
        return ProHealthSpO2ItemDataPresenter.getPresenter().get(year, month, day);
    }


    /**
     * Clears one day from each of the fifteen device presenters: summary and item tables for
     * sport, sleep, heart rate, blood pressure, GPS and SpO2, plus activity, swimming and
     * per-second heart rate. The app-side weight, daily goal, app GPS trace and body data records
     * are left in place. Each delete is a separate call with no transaction opened here, so if one
     * throws, the tables before it stay cleared and the ones after it stay untouched.
     */
    public static void deleteOneDayAllHealthData(int year, int month, int day){
        ProHealthSportDataPresenter.getPresenter().delete(year,month,day);
        ProHealthSportItemDataPresenter.getPresenter().delete(year,month,day);
        ProHealthSleepDataPresenter.getPresenter().delete(year,month,day);
        ProHealthSleepItemDataPresenter.getPresenter().delete(year,month,day);
        ProHealthHeartRateDataPresenter.getPresenter().delete(year,month,day);
        ProHealthHeartRateItemDataPresenter.getPresenter().delete(year,month,day);
        ProHealthBloodPressedDataPresenter.getPresenter().delete(year,month,day);
        ProHealthBloodPressedItemDataPresenter.getPresenter().delete(year,month,day);
        ProHealthActivityDataPresenter.getPresenter().delete(year,month,day);
        ProHealthGpsDataPresenter.getPresenter().delete(year,month,day);
        ProHealthGpsItemDataPresenter.getPresenter().delete(year,month,day);
        ProHealthSwimmingDataPresenter.getPresenter().delete(year,month,day);
        ProHealthSpO2DataPresenter.getPresenter().delete(year,month,day);
        ProHealthSpO2ItemDataPresenter.getPresenter().delete(year,month,day);
        ProHealthHeartRateSecondDataPresenter.getPresenter().delete(year,month,day);
    }


    /**
     * Delegates the whole reset to DataBaseConfig; which tables it empties is decided by
     * resetTableData.
     */
    public static void deleteAllHealthData(){
        DataBaseConfig.getInstance().resetTableData();
    }
}
