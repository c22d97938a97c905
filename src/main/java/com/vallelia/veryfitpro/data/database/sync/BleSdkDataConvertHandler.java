/*
 * Copies health records read from a connected band into the app's own database records, one static
 * method per kind of data: sport, sleep, heart rate, blood pressure, activity, GPS, SpO2,
 * per-second heart rate and swimming. Every method follows the same path: return on null input,
 * build the app-side record, stamp it with the last connected device's address, then hand it to
 * that kind's presenter singleton to store. Item methods also take the day's summary record, which
 * supplies the date used to delete old items and, for sleep and blood pressure, values copied into
 * each item. The isCheckCurrentDayData flag picks between replacing a day's items and adding to
 * them.
 */
package com.vallelia.veryfitpro.data.database.sync;

import com.id.app.comm.lib.utils.GsonUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecond;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecondItem;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.data.manage.database.HealthSwimming;
import com.vallelia.ble.gps.database.HealthGps;
import com.vallelia.ble.gps.database.HealthGpsItem;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivityDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressed;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGps;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecond;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecondItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecond_Interval;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2Item;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSwimming;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSwimmingDetail;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Stateless helper with package-level access. Every member is static, and callers in the same
 * package reach it without creating an instance.
 */
class BleSdkDataConvertHandler {
    /**
     * Reads the address of the last connected device each time it is called. Item methods call it
     * once per batch, so every item in that batch gets the same address.
     */
    static String getMacAddress() {
        return LocalDataManager.getLastConnectedDeviceInfo().mDeviceAddress;
    }

    /**
     * Builds a new sport summary field by field from the band record. addOrUpdate decides whether
     * an existing row is replaced. Nothing from a stored row is read here first.
     */
    static void convertSportData(HealthSport healthSport) {
        if (null == healthSport) {
            return;
        }
        ProHealthSport proHealthSport = new ProHealthSport();
        proHealthSport.setMacAddress(getMacAddress());
        proHealthSport.setYear(healthSport.getYear());
        proHealthSport.setMonth(healthSport.getMonth());
        proHealthSport.setDay(healthSport.getDay());
        proHealthSport.setTotalStepCount(healthSport.getTotalStepCount());
        proHealthSport.setTotalCalory(healthSport.getTotalCalory());
        proHealthSport.setTotalDistance(healthSport.getTotalDistance());
        proHealthSport.setTotalActiveTime(healthSport.getTotalActiveTime());
        proHealthSport.setStartTime(healthSport.getStartTime());
        proHealthSport.setTimeSpace(healthSport.getTimeSpace());
        proHealthSport.setDate(healthSport.getDate());
        ProHealthSportDataPresenter.getPresenter().addOrUpdate(proHealthSport);
    }

    /**
     * Maps every sport item and, unless the call is a current-day check, deletes the stored items
     * for the summary's day before writing the new batch. On a current-day check nothing is
     * deleted, so the batch is added next to what is stored.
     */
    static void convertSportItemData(HealthSport healthSport, List<HealthSportItem> healthSportItemList, boolean isCheckCurrentDayData) {
        if (null == healthSport) {
            return;
        }
        // An empty or null batch returns before the delete step, so stored items for that day stay
        // as they are.
        if (null == healthSportItemList || healthSportItemList.size() == 0) {
            return;
        }
        List<ProHealthSportItem> proHealthSportItemList = new ArrayList<>();
        String mac = getMacAddress();
        for (HealthSportItem itemData : healthSportItemList) {
            ProHealthSportItem proHealthSportItem = new ProHealthSportItem();
            proHealthSportItem.setMacAddress(mac);
            proHealthSportItem.setYear(itemData.getYear());
            proHealthSportItem.setMonth(itemData.getMonth());
            proHealthSportItem.setDay(itemData.getDay());
            proHealthSportItem.setStepCount(itemData.getStepCount());
            proHealthSportItem.setActiveTime(itemData.getActiveTime());
            proHealthSportItem.setCalory(itemData.getCalory());
            proHealthSportItem.setDistance(itemData.getDistance());
            proHealthSportItem.setDate(itemData.getDate());
            proHealthSportItemList.add(proHealthSportItem);
        }
        // The delete is keyed on the summary's year, month and day, not on each item's own date.
        // Items dated on another day are written but do not clear that day's old rows.
        if (!isCheckCurrentDayData) {
            ProHealthSportItemDataPresenter.getPresenter().delete(healthSport.getYear(),
                    healthSport.getMonth(), healthSport.getDay());
        }

        // The delete runs before addTx. Running it after would remove the items just written for
        // the same day.
        ProHealthSportItemDataPresenter.getPresenter().addTx(proHealthSportItemList);
    }

    /**
     * Builds a new sleep summary and saves it through addOrUpdate. No stored sleep row is loaded
     * first, so only the fields set below come from this sync.
     */
    static void convertSleepData(HealthSleep healthSleep) {
        if (null == healthSleep) {
            return;
        }
        ProHealthSleep proHealthSleep = new ProHealthSleep();
        proHealthSleep.setMacAddress(getMacAddress());
        proHealthSleep.setYear(healthSleep.getYear());
        proHealthSleep.setMonth(healthSleep.getMonth());
        proHealthSleep.setDay(healthSleep.getDay());
        proHealthSleep.setSleepEndedTimeH(healthSleep.getSleepEndedTimeH());
        proHealthSleep.setSleepEndedTimeM(healthSleep.getSleepEndedTimeM());
        proHealthSleep.setTotalSleepMinutes(healthSleep.getTotalSleepMinutes());
        proHealthSleep.setLightSleepCount(healthSleep.getLightSleepCount());
        proHealthSleep.setDeepSleepCount(healthSleep.getDeepSleepCount());
        proHealthSleep.setAwakeCount(healthSleep.getAwakeCount());
        proHealthSleep.setLightSleepMinutes(healthSleep.getLightSleepMinutes());
        proHealthSleep.setDeepSleepMinutes(healthSleep.getDeepSleepMinutes());
        proHealthSleep.setSleepScore(healthSleep.getSleepScore());
        proHealthSleep.setDate(healthSleep.getDate());
        ProHealthSleepDataPresenter.getPresenter().addOrUpdate(proHealthSleep);
    }

    /**
     * Unlike the sport and heart-rate item methods, this one takes no current-day flag and deletes
     * nothing. Every call adds the whole batch.
     */
    static void convertSleepItemData(HealthSleep healthSleep, List<HealthSleepItem> healthSleepItemList) {
        if (null == healthSleep) {
            return;
        }
        if (null == healthSleepItemList || healthSleepItemList.size() == 0) {
            return;
        }
        List<ProHealthSleepItem> proHealthSleepItemList = new ArrayList<>();
        String mac = getMacAddress();
        for (HealthSleepItem itemData : healthSleepItemList) {
            ProHealthSleepItem proHealthSleepItem = new ProHealthSleepItem();
            proHealthSleepItem.setMacAddress(mac);
            proHealthSleepItem.setYear(itemData.getYear());
            proHealthSleepItem.setMonth(itemData.getMonth());
            proHealthSleepItem.setDay(itemData.getDay());
            // The sleep end hour and minute come from the summary, not from the item, so every
            // item in the batch carries the same end time.
            proHealthSleepItem.setSleepEndedTimeH(healthSleep.getSleepEndedTimeH());
            proHealthSleepItem.setSleepEndedTimeM(healthSleep.getSleepEndedTimeM());
            proHealthSleepItem.setOffsetMinute(itemData.getOffsetMinute());
            proHealthSleepItem.setSleepStatus(itemData.getSleepStatus());
            proHealthSleepItemList.add(proHealthSleepItem);
        }
        ProHealthSleepItemDataPresenter.getPresenter().addTx(proHealthSleepItemList);
    }

    /**
     * Starts from the day's stored heart-rate summary when one exists and overwrites its fields.
     * Fields this method does not set keep their stored values. A new record is used only when the
     * lookup returns null.
     */
    static void convertHeartRateData(HealthHeartRate healthHeartRate) {
        if (null == healthHeartRate) {
            return;
        }
        int year = healthHeartRate.getYear();
        int month = healthHeartRate.getMonth();
        int day = healthHeartRate.getDay();
        // The lookup is by year, month and day only. The device address is set on the record
        // afterwards rather than used to narrow the lookup.
        ProHealthHeartRate proHealthHeartRate = ProHealthDataManager.getProHealthHeartRateByDay(year, month, day);
        if (null == proHealthHeartRate) {
            proHealthHeartRate = new ProHealthHeartRate();
        }
        proHealthHeartRate.setMacAddress(getMacAddress());
        proHealthHeartRate.setYear(year);
        proHealthHeartRate.setMonth(month);
        proHealthHeartRate.setDay(day);
        proHealthHeartRate.setStartTime(healthHeartRate.getStartTime());
        proHealthHeartRate.setSilentHeart(healthHeartRate.getSilentHeart());
        proHealthHeartRate.setWarmUpThreshold(healthHeartRate.getWarmUpThreshold());
        proHealthHeartRate.setBurn_fat_mins(healthHeartRate.getBurn_fat_mins());
        proHealthHeartRate.setAerobic_threshold(healthHeartRate.getAerobic_threshold());
        proHealthHeartRate.setAnaerobicThreshold(healthHeartRate.getAnaerobicThreshold());
        proHealthHeartRate.setWarmUpMins(healthHeartRate.getWarmUpMins());
        proHealthHeartRate.setLimit_threshold(healthHeartRate.getLimit_threshold());
        proHealthHeartRate.setBurn_fat_threshold(healthHeartRate.getBurn_fat_threshold());
        proHealthHeartRate.setBurn_fat_mins(healthHeartRate.getBurn_fat_mins());
        proHealthHeartRate.setAerobic_mins(healthHeartRate.getAerobic_mins());
        proHealthHeartRate.setAnaerobicMins(healthHeartRate.getAnaerobicMins());
        proHealthHeartRate.setLimit_mins(healthHeartRate.getLimit_mins());
        proHealthHeartRate.setRange1(healthHeartRate.getRange1());
        proHealthHeartRate.setRange2(healthHeartRate.getRange2());
        proHealthHeartRate.setRange3(healthHeartRate.getRange3());
        proHealthHeartRate.setRange4(healthHeartRate.getRange4());
        proHealthHeartRate.setRange5(healthHeartRate.getRange5());
        proHealthHeartRate.setDate(healthHeartRate.getDate());
        ProHealthHeartRateDataPresenter.getPresenter().addOrUpdate(proHealthHeartRate);
    }

    /**
     * Same replace-or-add pattern as the sport items. A full sync deletes the day's stored
     * heart-rate items before addTx, while a current-day check only adds.
     */
    static void convertHeartRateItemData(HealthHeartRate healthHeartRate, List<HealthHeartRateItem> heartRateItemList, boolean isCheckCurrentDayData) {
        if (null == healthHeartRate) {
            return;
        }
        if (null == heartRateItemList || heartRateItemList.size() == 0) {
            return;
        }
        List<ProHealthHeartRateItem> proHealthHeartRateItemList = new ArrayList<>();
        String mac = getMacAddress();
        for (HealthHeartRateItem itemData : heartRateItemList) {
            ProHealthHeartRateItem proHealthHeartRateItem = new ProHealthHeartRateItem();
            proHealthHeartRateItem.setMacAddress(mac);
            proHealthHeartRateItem.setYear(itemData.getYear());
            proHealthHeartRateItem.setMonth(itemData.getMonth());
            proHealthHeartRateItem.setDay(itemData.getDay());
            proHealthHeartRateItem.setOffsetMinute(itemData.getOffsetMinute());
            proHealthHeartRateItem.setHeartRaveValue(itemData.getHeartRaveValue());
            proHealthHeartRateItem.setDate(itemData.getDate());
            proHealthHeartRateItemList.add(proHealthHeartRateItem);
        }
        if (!isCheckCurrentDayData) {
            ProHealthHeartRateItemDataPresenter.getPresenter().delete(healthHeartRate.getYear(),
                    healthHeartRate.getMonth(), healthHeartRate.getDay());
        }
        ProHealthHeartRateItemDataPresenter.getPresenter().addTx(proHealthHeartRateItemList);
    }

    /**
     * Builds a new blood-pressure summary. Its minute_offset is the starting point that
     * convertBloodPressureItemData adds item offsets to.
     */
    static void convertBloodPressureData(HealthBloodPressed healthBloodPressed) {
        if (null == healthBloodPressed) {
            return;
        }
        ProHealthBloodPressed proHealthBloodPressed = new ProHealthBloodPressed();
        proHealthBloodPressed.setMacAddress(getMacAddress());
        proHealthBloodPressed.setYear(healthBloodPressed.getYear());
        proHealthBloodPressed.setMonth(healthBloodPressed.getMonth());
        proHealthBloodPressed.setDay(healthBloodPressed.getDay());
        proHealthBloodPressed.setMax_bp(healthBloodPressed.getMax_bp());
        proHealthBloodPressed.setMinute_offset(healthBloodPressed.getMinute_offset());
        proHealthBloodPressed.setSleep_avg_bp(healthBloodPressed.getSleep_avg_bp());
        proHealthBloodPressed.setDate(healthBloodPressed.getDate());
        ProHealthBloodPressedDataPresenter.getPresenter().addOrUpdate(proHealthBloodPressed);
    }

    /**
     * Each item's offset is a step in minutes from the previous reading. The summary's
     * minute_offset plus the running sum of steps gives the minute of the day each reading is
     * stamped with. Example: start 480 and offsets 30, then 255 with a zero value, then 15. This
     * gives 510 (08:30), then a skipped item at 765, then 780 (13:00), and the stored offset of
     * the last item becomes 270.
     */
    static void convertBloodPressureItemData(HealthBloodPressed healthBloodPressed, List<HealthBloodPressedItem> bloodPressedItemList, boolean isCheckCurrentDayData) {
        if (null == healthBloodPressed) {
            return;
        }
        if (null == bloodPressedItemList || bloodPressedItemList.size() == 0) {
            return;
        }
        List<ProHealthBloodPressedItem> proHealthBloodPressedItemList = new ArrayList<>();
        String mac = getMacAddress();
        for (HealthBloodPressedItem itemData : bloodPressedItemList) {
            ProHealthBloodPressedItem proHealthBloodPressedItem = new ProHealthBloodPressedItem();
            proHealthBloodPressedItem.setMacAddress(mac);
            proHealthBloodPressedItem.setYear(itemData.getYear());
            proHealthBloodPressedItem.setMonth(itemData.getMonth());
            proHealthBloodPressedItem.setDay(itemData.getDay());
            proHealthBloodPressedItem.setOffset(itemData.getOffset());
            proHealthBloodPressedItem.setDias_blood(itemData.getDias_blood());
            proHealthBloodPressedItem.setSys_blood(itemData.getSys_blood());
            proHealthBloodPressedItem.setDate(itemData.getDate());
            proHealthBloodPressedItemList.add(proHealthBloodPressedItem);
        }

        // Running minute total. The branch below may move it forward before the new items are
        // added.
        int minute_offset = healthBloodPressed.getMinute_offset();

        // On a full sync, removes this device's stored items for the summary's date that have the
        // same DataFrom value set below. The new batch then starts from the summary's own
        // minute_offset.
        if (!isCheckCurrentDayData) {
            ProHealthBloodPressedItemDataPresenter.getPresenter().deleteWithMacAddressAndCustom(mac,
                    ProHealthBloodPressedItemDao.Properties.DataFrom.eq(Integer.valueOf(2)),
                    ProHealthBloodPressedItemDao.Properties.Date.eq(healthBloodPressed.getDate()));
        } else {
            //新增该天血压监测数据的时候，需要校验是否已经存在当天的数据，如果存在则计算偏移的分钟数
            List<ProHealthBloodPressedItem> list = ProHealthBloodPressedItemDataPresenter.getPresenter().getWithMacAddressAndCustom(mac,
                    ProHealthBloodPressedItemDao.Properties.DataFrom.eq(Integer.valueOf(2)),
                    ProHealthBloodPressedItemDao.Properties.Date.eq(healthBloodPressed.getDate()));
            // For a current-day check, the offsets of the readings already stored for that date
            // are added to the start. New readings then continue after them. Example: start 480
            // with stored offsets 30 and 15 gives 525 before the first new item.
            if (list != null && list.size() > 0) {
                for (ProHealthBloodPressedItem item :
                        list) {
                    int offset = item.getOffset();
                    minute_offset = minute_offset + offset;
                }
            }
        }

        // Minutes from skipped items that have not yet been folded into a stored item's offset. It
        // is reset as soon as one stored item absorbs them.
        int skippedMinutes = 0;
        for (ProHealthBloodPressedItem item :
                proHealthBloodPressedItemList) {
            int offset = item.getOffset();
            // The running total grows before the skip test, so skipped items still move the clock
            // for the readings after them.
            minute_offset = minute_offset + offset;
            // An item whose offset is 255 and whose diastolic or systolic value is 0 is not
            // stored. Its minutes still count toward the running total, and are kept in the next
            // stored reading's offset, so a later current-day sync that sums the stored offsets
            // starts from the right minute.
            if (offset == 255 && (item.getDias_blood() == 0 || item.getSys_blood() == 0)){
                skippedMinutes += offset;
                continue;
            }
            // Adds any carried-over skipped minutes to this item's own step. The stored offsets
            // then sum to the same total as the raw ones.
            item.setOffset(offset + skippedMinutes);
            skippedMinutes = 0;
            // Hour and minute are taken from the running total as it stands. The hour is not
            // capped here, so a total of 1500 passes hour 25 and minute 0 to ProDbUtils.getDate.
            int hour = minute_offset / 60;
            int minute = minute_offset % 60;
            item.setRecordDate(ProDbUtils.getDate(item.getYear(), item.getMonth(), item.getDay(), hour, minute, 0));
            // This DataFrom value is the same one the delete and the current-day query above
            // filter on, so these rows are the ones later syncs find.
            item.setDataFrom(2);
            // Items are saved one at a time with addOrUpdate inside the loop, not collected for
            // addTx as the other item methods do.
            ProHealthBloodPressedItemDataPresenter.getPresenter().addOrUpdate(item);
        }

    }

    /**
     * Copies one activity record, heart-rate JSON string included, and marks it with DataFrom 2.
     * How it is saved depends on the device's support flags.
     */
    static void convertActivityData(HealthActivity healthActivity) {
        if (null == healthActivity) {
            return;
        }
        ProHealthActivity proHealthActivity = new ProHealthActivity();
        proHealthActivity.setMacAddress(getMacAddress());
        proHealthActivity.setYear(healthActivity.getYear());
        proHealthActivity.setMonth(healthActivity.getMonth());
        proHealthActivity.setDay(healthActivity.getDay());
        proHealthActivity.setHour(healthActivity.getHour());
        proHealthActivity.setMinute(healthActivity.getMinute());
        proHealthActivity.setSecond(healthActivity.getSecond());
        proHealthActivity.setHr_data_interval_minute(healthActivity.getHr_data_interval_minute());
        proHealthActivity.setType(healthActivity.getType());
        proHealthActivity.setStep(healthActivity.getStep());
        proHealthActivity.setDurations(healthActivity.getDurations());
        proHealthActivity.setCalories(healthActivity.getCalories());
        proHealthActivity.setDistance(healthActivity.getDistance());
        proHealthActivity.setAvg_hr_value(healthActivity.getAvg_hr_value());
        proHealthActivity.setMax_hr_value(healthActivity.getMax_hr_value());
        proHealthActivity.setBurn_fat_mins(healthActivity.getBurn_fat_mins());
        proHealthActivity.setAerobic_mins(healthActivity.getAerobic_mins());
        proHealthActivity.setLimit_mins(healthActivity.getLimit_mins());
        proHealthActivity.setHr_data_vlaue_json(healthActivity.getHr_data_vlaue_json());
        proHealthActivity.setDate(healthActivity.getDate());
        // The lookup below also filters on this DataFrom value, so only rows written by this path
        // can be matched and updated.
        proHealthActivity.setDataFrom(2);

        // if support new gps sport function, save data here
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        // When the support info is missing or ex_gps is false, the record goes through
        // addOrUpdate. Otherwise an existing row with the same start time is looked for
        // explicitly.
        if (supportFunctionInfo != null && supportFunctionInfo.ex_gps) {
            //判断原来是否存在相同的运动模式，存在，则更新，不存在则新增
            List<ProHealthActivity> list = ProHealthActivityDataPresenter.getPresenter().get(
                    ProHealthActivityDao.Properties.Year.eq(Integer.valueOf(proHealthActivity.getYear())),
                    new WhereCondition[]{ProHealthActivityDao.Properties.Month.eq(Integer.valueOf(proHealthActivity.getMonth())),
                    ProHealthActivityDao.Properties.Day.eq(Integer.valueOf(proHealthActivity.getDay())),
                    ProHealthActivityDao.Properties.Hour.eq(Integer.valueOf(proHealthActivity.getHour())),
                    ProHealthActivityDao.Properties.Minute.eq(Integer.valueOf(proHealthActivity.getMinute())),
                    ProHealthActivityDao.Properties.Second.eq(Integer.valueOf(proHealthActivity.getSecond())),
                    ProHealthActivityDao.Properties.DataFrom.eq(Integer.valueOf(2))});
            // The match is on year, month, day, hour, minute, second and DataFrom together. The
            // device address and type are not part of it, so two activities starting in the same
            // second share one row.
            if (list == null || list.size() == 0) {
                //insert
                ProHealthActivityDataPresenter.getPresenter().add(proHealthActivity);
            } else {
                //update
                proHealthActivity.setActivityId(list.get(0).getActivityId());
                // Only the first match's activityId is reused. Any further matching rows are left
                // unchanged.
                ProHealthActivityDataPresenter.getPresenter().update(proHealthActivity);
            }
        } else {
            ProHealthActivityDataPresenter.getPresenter().addOrUpdate(proHealthActivity);
        }
    }

    /**
     * Uses add rather than addOrUpdate, so each call inserts a GPS header even if one with the
     * same start time is already stored.
     */
    static void convertGpsData(HealthGps healthGps) {
        if (null == healthGps) {
            return;
        }
        ProHealthGps proHealthGps = new ProHealthGps();
        proHealthGps.setMacAddress(getMacAddress());
        proHealthGps.setYear(healthGps.getYear());
        proHealthGps.setMonth(healthGps.getMonth());
        proHealthGps.setDay(healthGps.getDay());
        proHealthGps.setHour(healthGps.getHour());
        proHealthGps.setMinute(healthGps.getMinute());
        proHealthGps.setSecond(healthGps.getSecond());
        proHealthGps.setData_interval(healthGps.getData_interval());
        proHealthGps.setDate(healthGps.getDate());
        ProHealthGpsDataPresenter.getPresenter().add(proHealthGps);
    }

    /**
     * Unlike the other item methods, this one takes no summary record and runs no delete step.
     * Points are only filtered and added.
     */
    static void convertGpsItemData(List<HealthGpsItem> healthGpsItemList, boolean isCheckCurrentDayData) {

        if (null == healthGpsItemList || healthGpsItemList.size() == 0) {
            return;
        }
        List<ProHealthGpsItem> proHealthGpsItems = new ArrayList<>();
        String mac = getMacAddress();
        for (HealthGpsItem itemData : healthGpsItemList) {
            // A point is kept only when both longitude and latitude are non-zero. A point with
            // just one coordinate at zero is dropped as well.
            if (itemData.getLongitude().doubleValue() != 0.0 && itemData.getLatitude().doubleValue() != 0.0) {
                ProHealthGpsItem proHealthGpsItem = new ProHealthGpsItem();
                proHealthGpsItem.setMacAddress(mac);
                proHealthGpsItem.setLongitude(itemData.getLongitude());
                proHealthGpsItem.setLatitude(itemData.getLatitude());
                proHealthGpsItem.setDate(itemData.getDate());
                proHealthGpsItems.add(proHealthGpsItem);
            }
        }
        // If every point was filtered out, addTx receives an empty list.
        ProHealthGpsItemDataPresenter.getPresenter().addTx(proHealthGpsItems);
    }

    /**
     * 保存血氧数据(Health_SpO2)
     */
    public static void convertHealthSpO2Data(HealthSpO2 proHealthSpO2) {
        // Only the date fields and start time are copied into the SpO2 summary. The readings
        // themselves go through convertHealthSpO2ItemData.
        if (proHealthSpO2 == null) {
            return;
        }
        ProHealthSpO2 toProHealthSpO2 = new ProHealthSpO2();
        toProHealthSpO2.setMacAddress(getMacAddress());
        toProHealthSpO2.setYear(proHealthSpO2.getYear());
        toProHealthSpO2.setMonth(proHealthSpO2.getMonth());
        toProHealthSpO2.setDay(proHealthSpO2.getDay());
        toProHealthSpO2.setStartTime(proHealthSpO2.getStartTime());
        toProHealthSpO2.setDate(proHealthSpO2.getDate());
        ProHealthSpO2DataPresenter.getPresenter().addOrUpdate(toProHealthSpO2);
    }

    /**
     * 保存血氧详细数据(Health_SpO2_Item)
     */
    public static void convertHealthSpO2ItemData(HealthSpO2 healthSpO2, List<HealthSpO2Item> healthSpO2ItemList, boolean isCheckCurrentDayData) {
        // Same replace-or-add pattern as the sport items. A full sync deletes the summary's day of
        // SpO2 items before addTx, and a current-day check only adds.
        if (null == healthSpO2) {
            return;
        }
        if (null == healthSpO2ItemList || healthSpO2ItemList.size() == 0) {
            return;
        }
        List<ProHealthSpO2Item> proHealthSpO2ItemList = new ArrayList<>();
        String mac = getMacAddress();
        for (HealthSpO2Item itemData : healthSpO2ItemList) {
            ProHealthSpO2Item proHealthSpO2Item = new ProHealthSpO2Item();
            proHealthSpO2Item.setMacAddress(mac);
            proHealthSpO2Item.setYear(itemData.getYear());
            proHealthSpO2Item.setMonth(itemData.getMonth());
            proHealthSpO2Item.setDay(itemData.getDay());
            proHealthSpO2Item.setOffset(itemData.getOffset());
            proHealthSpO2Item.setValue(itemData.getValue());
            proHealthSpO2Item.setDate(itemData.getDate());
            proHealthSpO2ItemList.add(proHealthSpO2Item);
        }
        // The delete is keyed on the summary's year, month and day, not on each item's date.
        if (!isCheckCurrentDayData) {
            ProHealthSpO2ItemDataPresenter.getPresenter().delete(healthSpO2.getYear(),
                    healthSpO2.getMonth(), healthSpO2.getDay());
        }

        ProHealthSpO2ItemDataPresenter.getPresenter().addTx(proHealthSpO2ItemList);
    }

    /**
     * 保存心率高频数据(Health_Heart_Rate_Second)
     */
    public static void convertHealthHeartRateSecondData(HealthHeartRateSecond healthHeartRateSecond, boolean merge) {
        // Builds the per-second heart-rate record for one day. When merge is true, the new samples
        // are added after those already stored for that day before saving.
        if (healthHeartRateSecond == null) {
            return;
        }
        ProHealthHeartRateSecond second = new ProHealthHeartRateSecond();
        second.setMacAddress(getMacAddress());
        second.setYear(healthHeartRateSecond.getYear());
        second.setMonth(healthHeartRateSecond.getMonth());
        second.setDay(healthHeartRateSecond.getDay());
        second.setStartTime(healthHeartRateSecond.getStartTime());
        second.setSilentHR(healthHeartRateSecond.getSilentHR());
        // The helper returns an empty list for null or empty input, so the record's items are
        // never null before a merge.
        second.setItems(convertHealthHeartRateSecondItemData(healthHeartRateSecond.getItems()));
        // Interval entries are converted by serialising them to JSON with Gson and parsing that
        // into ProHealthHeartRateSecond_Interval. Only fields whose JSON names match on both types
        // are carried over.
        List<ProHealthHeartRateSecond_Interval> lists = GsonUtil.analysisJsonArrayToList(GsonUtil.toJson(healthHeartRateSecond.getHrInterval()),
                ProHealthHeartRateSecond_Interval[].class);
        second.setHr_interval(lists);
        second.setDate(healthHeartRateSecond.getDate());
        // Merging looks at the first stored record for the day only, and only if its items list is
        // not null. Example: 100 stored samples and 50 new ones give a 150-sample list on the new
        // record. Every other field comes from this sync, not from the stored record.
        if (merge) {
            List<ProHealthHeartRateSecond> list = ProHealthHeartRateSecondDataPresenter.getPresenter().get(second.year,
                    second.month, second.day);
            if (list != null && list.size() > 0 && list.get(0).getItems() != null) {
                // Appends into the stored record's own list and then sets that list on the new
                // record, so stored samples come before new ones in the saved order.
                list.get(0).getItems().addAll(second.getItems());
                second.setItems(list.get(0).getItems());
            }
        }
        ProHealthHeartRateSecondDataPresenter.getPresenter().addOrUpdate(second);
    }

    /**
     * Copies only offset and heartRateVal from each sample, keeping input order. It returns an
     * empty list, not null, for null or empty input.
     */
    public static List<ProHealthHeartRateSecondItem> convertHealthHeartRateSecondItemData(List<HealthHeartRateSecondItem> healthHeartRateSecondItems) {
        List<ProHealthHeartRateSecondItem> lists = new ArrayList<>();
        if (healthHeartRateSecondItems == null || healthHeartRateSecondItems.size() == 0) {
            return lists;
        }
        for (HealthHeartRateSecondItem item : healthHeartRateSecondItems) {
            ProHealthHeartRateSecondItem itemPlus = new ProHealthHeartRateSecondItem();
            itemPlus.setOffset(item.offset);
            itemPlus.setHeartRateVal(item.heartRateVal);
            lists.add(itemPlus);
        }
        return lists;
    }

    /**
     * Copies one swimming session's summary fields and stores it through addOrUpdate.
     */
    public static void convertHealthSwimmingData(HealthSwimming healthSwimming) {
        if (healthSwimming == null) {
            return;
        }
        ProHealthSwimming swimming = new ProHealthSwimming();
        swimming.setMacAddress(getMacAddress());
        swimming.setYear(healthSwimming.getYear());
        swimming.setMonth(healthSwimming.getMonth());
        swimming.setDay(healthSwimming.getDay());
        swimming.setHour(healthSwimming.getHour());
        swimming.setMinute(healthSwimming.getMinute());
        swimming.setSecond(healthSwimming.getSecond());
        swimming.setType(healthSwimming.getType());
        swimming.setCalories(healthSwimming.getCalories());
        swimming.setDistance(healthSwimming.getDistance());
        swimming.setTrips(healthSwimming.getTrips());
        swimming.setAverageSWOLF(healthSwimming.getAverageSWOLF());
        swimming.setTotalStrokesNumber(healthSwimming.getTotalStrokesNumber());
        swimming.setSwimmingPosture(healthSwimming.getSwimmingPosture());
        swimming.setPoolDistance(healthSwimming.getPoolDistance());
        // Per-lap details are converted the same way as the heart-rate intervals: to JSON and back
        // into ProHealthSwimmingDetail, so only fields with matching JSON names survive.
        List<ProHealthSwimmingDetail> lists = GsonUtil.analysisJsonArrayToList(GsonUtil.toJson(healthSwimming.getItems()),
                ProHealthSwimmingDetail[].class);
        swimming.setItems(lists);
        swimming.setDate(healthSwimming.getDate());
        ProHealthSwimmingDataPresenter.getPresenter().addOrUpdate(swimming);
    }
}
