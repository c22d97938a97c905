/*
 * Copies health, goal, weight and GPS records from an old Android database, read through the
 * DaoSession's Old* DAOs, into the app's new tables, and can also copy device and app settings.
 * handle first runs handleBasicInfos, which must succeed because it fills the device-id-to-MAC map
 * that every health converter receives. Only then does handleHealthData spread the per-table
 * converters over nine threads through OldDataConvertThread and block until they all end. Sport
 * and heart-rate item rows are read in pages of DB_PER_QUERY_NUM rows, and the other tables are
 * read whole. Goal, weight and app GPS trace rows are built here and written through the
 * Pro*Presenter classes, after the matching existing rows are deleted.
 */
package com.vallelia.veryfitpro.data.migration.handler;

import android.database.sqlite.SQLiteDatabase;

import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.BLESpecialAPI;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.bean.DaoSession;
import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTrace;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.data.database.presenter.app.ProAppGpsTraceDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.app.ProDailyGoalDatePresenter;
import com.vallelia.veryfitpro.data.database.presenter.app.ProWeightDataPresenter;
import com.vallelia.veryfitpro.data.migration.old.bean.OldAppGpsTrace;
import com.vallelia.veryfitpro.data.migration.old.bean.OldBasicInfos;
import com.vallelia.veryfitpro.data.migration.old.bean.OldDailyGoal;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthActivity;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthBloodPressed;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthBloodPressedItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthGps;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthGpsItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthHeartRateItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSleep;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSleepItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSportItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldWeightData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OldAndroidDataConvertHandler {

    // max number of item rows read from the old db per query
    private static final int DB_PER_QUERY_NUM = 10000;

    /**
     * Returns false, with nothing migrated, when the basic-info step fails because BASIC_INFOS is
     * absent or empty. Otherwise it returns true once every health task has finished, whatever
     * those tasks did. Device and app settings are migrated only when isMigrateOtherData is false.
     */
    static boolean handle(SQLiteDatabase sqLiteDatabase, DaoSession daoSession, boolean isMigrateOtherData) {
        // Filled by handleBasicInfos before any thread starts, then passed to every health
        // converter and to the device parameter handler.
        Map<Long, String> basicInfoDIdToAddressMap = new HashMap<>();   // deviceId - mac address map
        OldDataMigrateUtils.logP("handle android data >-----start----------->");
        if (!handleHealthData(sqLiteDatabase, daoSession, basicInfoDIdToAddressMap)) {
            return false;
        }
        if (!isMigrateOtherData) {
            // Runs only after handleHealthData has returned, which is after every health thread
            // has finished, and reuses the map filled there.
            handleOtherData(sqLiteDatabase, daoSession, basicInfoDIdToAddressMap);
        }
        OldDataMigrateUtils.logP("handle android data <-----finished-----------<");
        return true;
    }

    /**
     * Blocks the caller until all nine task threads have counted down, because
     * OldDataConvertThread.start waits on its latch.
     */
    private static boolean handleHealthData(SQLiteDatabase sqLiteDatabase, DaoSession daoSession, Map<Long, String> basicInfoDIdToAddressMap) {
        // must handle basic info data first
        if (handleBasicInfos(sqLiteDatabase, daoSession, basicInfoDIdToAddressMap)) {
            // Each of the nine indexes runs on its own thread, and sqLiteDatabase, daoSession and
            // the map are shared by all of them. Sport and heart rate run one after the other on
            // index 0, with System.gc() requests around them; they are also the only two tables
            // whose item rows are read in pages.
            new OldDataConvertThread().start(9, doTaskIndex -> {
                if (doTaskIndex == 0) {
                    System.gc();
                    OldDataMigrateUtils.logP("[1-start]handle sport data");
                    handleHealthSportData(sqLiteDatabase, daoSession, basicInfoDIdToAddressMap);
                    OldDataMigrateUtils.logP("[1-end]handle sport data");
                    System.gc();
                    OldDataMigrateUtils.logP("[3-start]handle heart rate data");
                    handleHeartRateData(sqLiteDatabase, daoSession, basicInfoDIdToAddressMap);
                    OldDataMigrateUtils.logP("[3-end]handle heart rate data");
                    System.gc();
                } else if (doTaskIndex == 1) {
                    OldDataMigrateUtils.logP("[2-start]handle sleep data");
                    handleSleepData(sqLiteDatabase, daoSession, basicInfoDIdToAddressMap);
                    OldDataMigrateUtils.logP("[2-end]handle sleep data");
                } else if (doTaskIndex == 2) {
                    // no task for this index
                } else if (doTaskIndex == 3) {
                    OldDataMigrateUtils.logP("[4-start]handle blood data");
                    handleBloodPressureData(sqLiteDatabase, daoSession, basicInfoDIdToAddressMap);
                    OldDataMigrateUtils.logP("[4-end]handle blood data");
                } else if (doTaskIndex == 4) {
                    OldDataMigrateUtils.logP("[5-start]handle activity data");
                    handleActivityData(sqLiteDatabase, daoSession, basicInfoDIdToAddressMap);
                    OldDataMigrateUtils.logP("[5-end]handle activity data");
                } else if (doTaskIndex == 5) {
                    OldDataMigrateUtils.logP("[6-start]handle gps data");
                    handleGpsData(sqLiteDatabase, daoSession, basicInfoDIdToAddressMap);
                    OldDataMigrateUtils.logP("[6-end]handle gps data");
                } else if (doTaskIndex == 6) {
                    OldDataMigrateUtils.logP("[7-start]handle daily goal data");
                    handleDailyGoal(sqLiteDatabase, daoSession);
                    OldDataMigrateUtils.logP("[7-end]handle daily goal data");
                } else if (doTaskIndex == 7) {
                    OldDataMigrateUtils.logP("[8-start]handle weight data");
                    handleWeightData(sqLiteDatabase, daoSession);
                    OldDataMigrateUtils.logP("[8-end]handle weight data");
                } else if (doTaskIndex == 8) {
                    OldDataMigrateUtils.logP("[9-start]handle app gps data");
                    handleAppGpsTraceData(sqLiteDatabase, daoSession);
                    OldDataMigrateUtils.logP("[9-end]handle app gps data");
                }
            });
            // The tasks' boolean results are not collected, so true here only means that basic
            // info was found and every thread has ended.
            return true;
        }
        OldDataMigrateUtils.logE("handle basic info failed.");
        return false;
    }

    /**
     * Order matters: the sp handler runs first because the MAC it returns is passed to the db
     * parameter handler. The method always returns true, and the caller ignores the result.
     */
    private static boolean handleOtherData(SQLiteDatabase sqLiteDatabase, DaoSession daoSession, Map<Long, String> basicInfoDIdToAddressMap) {
        OldDataMigrateUtils.logP("handle device sp's paras data");
        String currentDeviceMac = OldDeviceSpParaConvertHandler.handle();
        OldDataMigrateUtils.logP("handle device db's paras data");
        OldDeviceDbParaConvertHandler.handle(currentDeviceMac, sqLiteDatabase, daoSession, basicInfoDIdToAddressMap);
        OldDataMigrateUtils.logP("handle app sp data");
        handlerSPUtilData();
        return true;
    }

    private static void handlerSPUtilData(){
        OldSPutilsCoverHandler.handlerSPUtilData();
    }

    /**
     * Returns false when the table is absent or has no rows, and that makes handle stop the whole
     * migration.
     */
    private static boolean handleBasicInfos(SQLiteDatabase sqLiteDatabase, DaoSession daoSession, Map<Long, String> basicInfoDIdToAddressMap) {
        if (!ProDbUtils.isTableExist(sqLiteDatabase, "BASIC_INFOS")) {
            return false;
        }
        List<OldBasicInfos> oldBasicInfosList = daoSession.getOldBasicInfosDao().queryBuilder().list();
        if (oldBasicInfosList == null || oldBasicInfosList.size() == 0) {
            return false;
        }
        // if current last connected device info is null, store one of old devices to new table
        if (LocalDataManager.getLastConnectedDeviceInfo() == null) {
            // Runs only when no last-connected device is stored yet, so an existing one is never
            // replaced. The last row of the query result becomes the remembered device.
            OldBasicInfos oldBasicInfos = oldBasicInfosList.get(oldBasicInfosList.size() - 1);
            BLEDevice bleDevice = new BLEDevice();
            bleDevice.mDeviceAddress = oldBasicInfos.macAddress;
            bleDevice.mDeviceId = oldBasicInfos.deivceId;
            bleDevice.mDeviceName = oldBasicInfos.basicName;
            BLESpecialAPI.saveLastConnectedDeviceInfo(bleDevice);
        }
        // store mac address and related DIds of all devices to Map
        basicInfoDIdToAddressMap.clear();
        // The map is cleared before it is filled. If two rows share a dId, the MAC of the later
        // row wins.
        for (OldBasicInfos oldBasicInfos : oldBasicInfosList) {
            Long dId = oldBasicInfos.dId;
            String macAddress = oldBasicInfos.macAddress;
            basicInfoDIdToAddressMap.put(dId, macAddress);
        }
        return true;
    }
    
    /**
     * Converts the sport summary rows in one read, then the item rows either in one read or in
     * pages. Returns true on every path, and a missing or empty HEALTH_SPORT table skips the items
     * as well.
     */
    private static boolean handleHealthSportData(SQLiteDatabase sqLiteDatabase, DaoSession daoSession, Map<Long, String> basicInfoDIdToAddressMap) {
        if (!ProDbUtils.isTableExist(sqLiteDatabase, "HEALTH_SPORT")) {
            return true;
        }

        List oldHealthSportList = daoSession.getOldHealthSportDao().queryBuilder().list();
        if (oldHealthSportList == null || oldHealthSportList.size() == 0) {
            return true;
        }
        OldDataMigrateUtils.logP("[handleHealthSportData] oldHealthSport size = " + oldHealthSportList.size());
        // transform data from old-health-sport to new-health-sport
        OldHealthDataConvertHandler.convertSportData(oldHealthSportList, basicInfoDIdToAddressMap);

        // count() decides how the rows are read: below DB_PER_QUERY_NUM they are read in one
        // query, otherwise page by page, so no query returns more than DB_PER_QUERY_NUM rows.
        long healthSportItemCount = daoSession.getOldHealthSportItemDao().count();
        if (healthSportItemCount > 0) {
            OldDataMigrateUtils.logP("[handleHealthSportData] oldHealthSportItem size = " + healthSportItemCount);
            if (healthSportItemCount < DB_PER_QUERY_NUM) {
                List<OldHealthSportItem> oldHealthSportItemList = daoSession.getOldHealthSportItemDao().queryBuilder().list();
                if (oldHealthSportItemList != null && oldHealthSportItemList.size() > 0) {
                    OldHealthDataConvertHandler.convertSportItemData(oldHealthSportItemList, basicInfoDIdToAddressMap);
                }
            } else {
                // Ceiling division: 25000 rows gives 2 full pages and a remainder of 5000, so 3
                // loops; exactly 10000 rows gives 1 loop with a remainder of 0.
                int loopTimes = (int) (healthSportItemCount / DB_PER_QUERY_NUM);
                int remainder = (int) (healthSportItemCount % DB_PER_QUERY_NUM);
                if (remainder != 0) {
                    loopTimes += 1;
                }
                for (int i = 0; i < loopTimes; i++) {
                    OldDataMigrateUtils.logP("[handleHealthSportData] loopTimes = " + loopTimes + ", i = " + i);
                    int dbQueryOffset = i * DB_PER_QUERY_NUM;
                    int dbQueryLimit;
                    // Only the last page is cut to the remainder. For 25000 rows the offsets are
                    // 0, 10000 and 20000 with limits 10000, 10000 and 5000, which covers exactly
                    // the counted rows.
                    if (i == loopTimes - 1 && remainder > 0) {
                        dbQueryLimit = remainder;
                    } else {
                        dbQueryLimit = DB_PER_QUERY_NUM;
                    }
                    List<OldHealthSportItem> oldHealthSportItemList = daoSession.getOldHealthSportItemDao().queryBuilder().offset(dbQueryOffset).limit(dbQueryLimit).list();
                    if (oldHealthSportItemList != null && oldHealthSportItemList.size() > 0) {
                        OldHealthDataConvertHandler.convertSportItemData(oldHealthSportItemList, basicInfoDIdToAddressMap);
                    }
                    try {
                        // Pauses 50 ms between pages. An interrupt only prints the stack trace,
                        // and the loop goes on.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return true;
    }

    /**
     * Same shape as the sport handler, but all item rows are read in one query with no paging. An
     * empty HEALTH_SLEEP table skips the items too.
     */
    private static boolean handleSleepData(SQLiteDatabase sqLiteDatabase, DaoSession daoSession, Map<Long, String> basicInfoDIdToAddressMap) {
        if (!ProDbUtils.isTableExist(sqLiteDatabase, "HEALTH_SLEEP")) {
            return true;
        }

        List<OldHealthSleep> oldHealthSleepList = daoSession.getOldHealthSleepDao().queryBuilder().list();
        if (oldHealthSleepList == null || oldHealthSleepList.size() == 0) {
            return true;
        }
        // transform data from old-health-sleep to new-health-sleep
        OldHealthDataConvertHandler.convertSleepData(oldHealthSleepList, basicInfoDIdToAddressMap);

        List<OldHealthSleepItem> oldHealthSleepItemList = daoSession.getOldHealthSleepItemDao().queryBuilder().list();
        if (oldHealthSleepItemList != null && oldHealthSleepItemList.size() > 0) {
            OldHealthDataConvertHandler.convertSleepItemData(oldHealthSleepItemList, basicInfoDIdToAddressMap);
        }

        return true;
    }

    /**
     * Mirrors handleHealthSportData for heart-rate rows, including paging the item rows by
     * DB_PER_QUERY_NUM. It runs on thread 0 after the sport conversion returns.
     */
    private static boolean handleHeartRateData(SQLiteDatabase sqLiteDatabase, DaoSession daoSession, Map<Long, String> basicInfoDIdToAddressMap) {
        if (!ProDbUtils.isTableExist(sqLiteDatabase, "HEALTH_HEART_RATE")) {
            return true;
        }

        List oldHealthHeartRateList = daoSession.getOldHealthHeartRateDao().queryBuilder().list();
        if (oldHealthHeartRateList == null || oldHealthHeartRateList.size() == 0) {
            return true;
        }
        OldDataMigrateUtils.logP("[handleHeartRateData] oldHealthHeartRate size = " + oldHealthHeartRateList.size());
        // transform data from old-health-heart-rate to new-heath-heart-rate
        OldHealthDataConvertHandler.convertHeartRateData(oldHealthHeartRateList, basicInfoDIdToAddressMap);

        long healthHeartRateItemCount = daoSession.getOldHealthHeartRateItemDao().count();
        if (healthHeartRateItemCount > 0) {
            OldDataMigrateUtils.logP("[handleHeartRateData] oldHealthHeartRateItem size = " + healthHeartRateItemCount);
            if (healthHeartRateItemCount < DB_PER_QUERY_NUM) {
                List<OldHealthHeartRateItem> oldHealthHeartRateItemList = daoSession.getOldHealthHeartRateItemDao().queryBuilder().list();
                if (oldHealthHeartRateItemList != null && oldHealthHeartRateItemList.size() > 0) {
                    OldHealthDataConvertHandler.convertHeartRateItemData(oldHealthHeartRateItemList, basicInfoDIdToAddressMap);
                }
            } else {
                // Same ceiling division as the sport pages: 10001 rows gives 2 loops, and the
                // second has a limit of 1.
                int loopTimes = (int) (healthHeartRateItemCount / DB_PER_QUERY_NUM);
                int remainder = (int) (healthHeartRateItemCount % DB_PER_QUERY_NUM);
                if (remainder != 0) {
                    loopTimes += 1;
                }
                for (int i = 0; i < loopTimes; i++) {
                    OldDataMigrateUtils.logP("[handleHeartRateData] loopTimes = " + loopTimes + ", i = " + i);
                    int dbQueryOffset = i * DB_PER_QUERY_NUM;
                    int dbQueryLimit;
                    if (i == loopTimes - 1 && remainder > 0) {
                        dbQueryLimit = remainder;
                    } else {
                        dbQueryLimit = DB_PER_QUERY_NUM;
                    }
                    List<OldHealthHeartRateItem> oldHealthHeartRateItemList = daoSession.getOldHealthHeartRateItemDao().queryBuilder().offset(dbQueryOffset).limit(dbQueryLimit).list();
                    if (oldHealthHeartRateItemList != null && oldHealthHeartRateItemList.size() > 0) {
                        OldHealthDataConvertHandler.convertHeartRateItemData(oldHealthHeartRateItemList, basicInfoDIdToAddressMap);
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return true;
    }

    /**
     * Summary rows are converted before item rows, each read in a single query. An empty summary
     * table returns before any item rows are read.
     */
    private static boolean handleBloodPressureData(SQLiteDatabase sqLiteDatabase, DaoSession daoSession, Map<Long, String> basicInfoDIdToAddressMap) {
        if (!ProDbUtils.isTableExist(sqLiteDatabase, "HEALTH_BLOOD_PRESSED")) {
            return true;
        }

        List<OldHealthBloodPressed> oldHealthBloodPressedList = daoSession.getOldHealthBloodPressedDao().queryBuilder().list();
        if (oldHealthBloodPressedList == null || oldHealthBloodPressedList.size() == 0) {
            return true;
        }
        // transform data from old-blood-pressed to new-blood-pressed
        OldHealthDataConvertHandler.convertBloodPressureData(oldHealthBloodPressedList, basicInfoDIdToAddressMap);

        List<OldHealthBloodPressedItem> oldHealthBloodPressedItemList = daoSession.getOldHealthBloodPressedItemDao().queryBuilder().list();
        if (oldHealthBloodPressedItemList != null && oldHealthBloodPressedItemList.size() > 0) {
            OldHealthDataConvertHandler.convertBloodPressureItemData(oldHealthBloodPressedItemList, basicInfoDIdToAddressMap);
        }

        return true;
    }

    /**
     * Converts a single table that has no item table, in one read.
     */
    private static boolean handleActivityData(SQLiteDatabase sqLiteDatabase, DaoSession daoSession, Map<Long, String> basicInfoDIdToAddressMap) {
        if (!ProDbUtils.isTableExist(sqLiteDatabase, "ACTIVITY_DATA")) {
            return true;
        }

        List<OldHealthActivity> oldHealthActivityList = daoSession.getOldHealthActivityDao().queryBuilder().list();
        if (oldHealthActivityList != null && oldHealthActivityList.size() > 0) {
            OldHealthDataConvertHandler.convertActivityData(oldHealthActivityList, basicInfoDIdToAddressMap);
        }

        return true;
    }

    /**
     * Unlike sport, sleep, heart rate and blood pressure, the item rows are converted here even
     * when HEALTH_GPS has no rows.
     */
    private static boolean handleGpsData(SQLiteDatabase sqLiteDatabase, DaoSession daoSession, Map<Long, String> basicInfoDIdToAddressMap) {
        if (!ProDbUtils.isTableExist(sqLiteDatabase, "HEALTH_GPS")) {
            return true;
        }

        List<OldHealthGps> oldHealthGpsList = daoSession.getOldHealthGpsDao().queryBuilder().list();
        if (oldHealthGpsList != null && oldHealthGpsList.size() > 0) {
            OldHealthDataConvertHandler.convertGpsData(oldHealthGpsList, basicInfoDIdToAddressMap);
        }

        List<OldHealthGpsItem> oldHealthGpsItemList = daoSession.getOldHealthGpsItemDao().queryBuilder().list();
        if (oldHealthGpsItemList != null && oldHealthGpsItemList.size() > 0) {
            OldHealthDataConvertHandler.convertGpsItemData(oldHealthGpsItemList, basicInfoDIdToAddressMap);
        }

        return true;
    }

    /**
     * Builds one ProDailyGoal for each old row whose date parses as yyyyMMdd and whose two weight
     * strings parse as floats. A row that fails either check is skipped rather than stored with
     * default values.
     */
    private static void handleDailyGoal(SQLiteDatabase sqLiteDatabase, DaoSession daoSession) {
        if (!ProDbUtils.isTableExist(sqLiteDatabase, "GOAL_SETTING")) {
            return;
        }

        List<OldDailyGoal> oldDailyGoalList = daoSession.getOldDailyGoalDao().queryBuilder().list();
        if (oldDailyGoalList == null || oldDailyGoalList.size() == 0) {
            return;
        }

        List<ProDailyGoal> proDailyGoalList = new ArrayList<>();
        for (OldDailyGoal oldDailyGoal : oldDailyGoalList) {
            // A null calendar means the date string could not be parsed, so the row is dropped.
            Calendar calendar = TimeUtil.getCalendarFromString(oldDailyGoal.getDate(), "yyyyMMdd");
            if (calendar == null) {
                continue;
            }
            ProDailyGoal proDailyGoal = new ProDailyGoal();
            proDailyGoal.year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so adding 1 stores months as 1 to 12. date keeps the
            // millisecond value of ProDbUtils.getDate for that year, month and day.
            proDailyGoal.month = calendar.get(Calendar.MONTH) + 1;
            proDailyGoal.day = calendar.get(Calendar.DAY_OF_MONTH);
            proDailyGoal.step = oldDailyGoal.getGoalStep();
            proDailyGoal.sleep = oldDailyGoal.getGoalSleep();
            proDailyGoal.date = ProDbUtils.getDate(proDailyGoal.year, proDailyGoal.month, proDailyGoal.day).getTime();
            // Parsing happens after the other fields are set, so on failure a half-filled object
            // is thrown away and only the exception message is logged.
            try {
                proDailyGoal.metricWeight = Float.parseFloat(oldDailyGoal.getGoalInchWeight());
                proDailyGoal.inchWeight = Float.parseFloat(oldDailyGoal.getGoalMetricWeight());
            } catch (Exception e) {
                OldDataMigrateUtils.logP(e.getMessage());
                continue;
            }
            proDailyGoalList.add(proDailyGoal);
        }
        if (proDailyGoalList.size() > 0) {
            // set latest step goal value to device
            Goal goal = new Goal();
            // Only the step goal of the last converted row, in query order, is queued for the
            // device.
            goal.sport_step = proDailyGoalList.get(proDailyGoalList.size() - 1).step;
            BLEManager.setGoalPending(goal);
            // delete table's data, and store new data
            for (ProDailyGoal proDailyGoal : proDailyGoalList) {
                // Existing rows for each converted day are removed first, then the whole list is
                // inserted in a single addTx call.
                ProDailyGoalDatePresenter.delete(proDailyGoal.year, proDailyGoal.month, proDailyGoal.day);
            }
            ProDailyGoalDatePresenter.addTx(proDailyGoalList);
        }
    }

    /**
     * Converts ADDWEIGHTDADA rows, whose date string is parsed as epoch milliseconds, into
     * ProWeightData rows split into calendar fields.
     */
    private static void handleWeightData(SQLiteDatabase sqLiteDatabase, DaoSession daoSession) {
        if (!ProDbUtils.isTableExist(sqLiteDatabase, "ADDWEIGHTDADA")) {
            return;
        }

        List<OldWeightData> oldWeightDataList = daoSession.getOldWeightDataDao().queryBuilder().list();
        if (oldWeightDataList == null || oldWeightDataList.size() == 0) {
            return;
        }

        List<ProWeightData> proWeightDataList = new ArrayList<>();
        for (OldWeightData oldWeightData : oldWeightDataList) {
            // Starts at -1, so an unparsable date falls through to the timestamp <= 0 check and
            // the row is skipped. A stored 0 or negative value is skipped the same way.
            long timestamp = -1;
            try {
                timestamp = Long.parseLong(oldWeightData.getDate());
            } catch (Exception e) {

            }
            if (timestamp <= 0) {
                continue;
            }
            // Calendar.getInstance uses the default time zone, so year through second are
            // local-time fields.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(timestamp));
            ProWeightData proWeightData = new ProWeightData();
            proWeightData.year = calendar.get(Calendar.YEAR);
            proWeightData.month = calendar.get(Calendar.MONTH) + 1;
            proWeightData.day = calendar.get(Calendar.DAY_OF_MONTH);
            proWeightData.hour = calendar.get(Calendar.HOUR_OF_DAY);
            proWeightData.minute = calendar.get(Calendar.MINUTE);
            proWeightData.second = calendar.get(Calendar.SECOND);
            proWeightData.date = ProDbUtils.getDate(proWeightData.year, proWeightData.month, proWeightData.day).getTime();
            try {
                proWeightData.currentWeight = Float.parseFloat(oldWeightData.getWeightValue());
                // The weight, unit and previous-weight strings must all parse, or the row is
                // skipped. The previous weight takes the current unit because no separate unit is
                // read for it.
                proWeightData.currentWeightUnit = Integer.parseInt(oldWeightData.getWeightUnit());
                proWeightData.lastWeight = Float.parseFloat(oldWeightData.getLastWeightValue());
                proWeightData.lastWeightUnit = proWeightData.currentWeightUnit;
            } catch (Exception e) {
                OldDataMigrateUtils.logP(e.getMessage());
                continue;
            }
            proWeightDataList.add(proWeightData);
        }
        if (proWeightDataList.size() > 0) {
            // delete table's data, and store new data
            for (ProWeightData proWeightData : proWeightDataList) {
                // Deletes existing rows for each converted day before the batch insert, as the
                // goal handler does.
                ProWeightDataPresenter.delete(proWeightData.year, proWeightData.month, proWeightData.day);
            }
            ProWeightDataPresenter.addTx(proWeightDataList);
        }
    }

    /**
     * Copies every row of the old latLng table without filtering any out. startDate takes the old
     * contrailId.
     */
    private static void handleAppGpsTraceData(SQLiteDatabase sqLiteDatabase, DaoSession daoSession) {
        if (!ProDbUtils.isTableExist(sqLiteDatabase, "latLng")) {
            return;
        }

        List<OldAppGpsTrace> oldAppGpsTraceList = daoSession.getOldAppGpsTraceDao().queryBuilder().list();
        if (oldAppGpsTraceList == null || oldAppGpsTraceList.size() == 0) {
            return;
        }

        List<ProAppGpsTrace> proAppGpsTraceList = new ArrayList<>();
        Map<String,ProAppGpsTrace> proAppGpsTraceMap = new HashMap<>();
        for(OldAppGpsTrace oldAppGpsTrace: oldAppGpsTraceList){
            ProAppGpsTrace proAppGpsTrace = new ProAppGpsTrace();
            proAppGpsTrace.latitude = oldAppGpsTrace.latitude;
            proAppGpsTrace.longitude = oldAppGpsTrace.longitude;
            proAppGpsTrace.startDate = oldAppGpsTrace.contrailId;
            proAppGpsTrace.createTimeString = oldAppGpsTrace.time_String;
            // the map keeps one entry per time string, so each is deleted only once
            proAppGpsTraceList.add(proAppGpsTrace);
            // Later rows with the same time string replace earlier ones in the map, but the list
            // still keeps every row.
            proAppGpsTraceMap.put(proAppGpsTrace.createTimeString,proAppGpsTrace);
        }
        if(proAppGpsTraceList.size() != 0){
            // delete table's data, and store new data
            for (Map.Entry<String, ProAppGpsTrace> proAppGpsTraceEntry : proAppGpsTraceMap.entrySet()) {
                    // Existing traces are deleted once per distinct time string. Then all
                    // converted rows are inserted together, including rows that share a time
                    // string.
                    ProAppGpsTraceDataPresenter.delete(proAppGpsTraceEntry.getKey());
            }
            ProAppGpsTraceDataPresenter.addTx(proAppGpsTraceList);
        }
    }
}
