/*
 * Exports every locally stored health record (sport, sleep, heart rate, blood pressure, activity,
 * GPS and weight) to per-table JSON files, then packs them into one zip archive for upload.
 * produce first empties or creates the JSON folder. It then hands seven indexed tasks to
 * UploadDataTransformThread; each task runs one or two table handlers. Each handler reads parent
 * rows, attaches their child rows and writes a Gson array to its own file. Every exported parent
 * and child row calls progressChanged, so HealthDataUploadProgressManager holds a running count
 * that createDataInfoFile later records in the archive's info file. saveZipFileMD5 is a separate
 * step that stores the archive's MD5 in preferences.
 */
package com.vallelia.veryfitpro.data.backup.upload;

import android.text.TextUtils;

import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.MD5Util;
import com.id.app.comm.lib.utils.ZipUtils;
import com.vallelia.veryfitpro.data.backup.jsonbean.BackupHealthActivityJson;
import com.vallelia.veryfitpro.data.backup.jsonbean.BackupHealthBloodPressedJson;
import com.vallelia.veryfitpro.data.backup.jsonbean.BackupHealthGpsJson;
import com.vallelia.veryfitpro.data.backup.jsonbean.BackupHealthHeartRateJson;
import com.vallelia.veryfitpro.data.backup.jsonbean.BackupHealthSleepJson;
import com.vallelia.veryfitpro.data.backup.jsonbean.BackupHealthSportJson;
import com.vallelia.veryfitpro.data.backup.jsonbean.BackupHealthWeightJson;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressed;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGps;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.data.database.presenter.app.ProWeightDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthActivityDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthBloodPressedDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthBloodPressedItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthGpsDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthGpsItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportItemDataPresenter;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static members, so every call shares the same JSON folder, zip path and progress counter
 * held by the constants and progress manager classes.
 */
class UploadDataTransformFactory {
    /**
     * Returns the zip path from makeZipFile, or null when the folder cannot be prepared, any task
     * reports failure, or zipping fails. Every handler is called with zeros, so each reads its
     * whole table rather than rows from a start date onward.
     */
    static String produce() {
        long startTime = System.currentTimeMillis();
        // The folder must be emptied before the handlers write into it, or JSON left from an
        // earlier run would be zipped with the new files. If it cannot be prepared, nothing is
        // exported.
        boolean createResult = createTempDir();
        if (!createResult) {
            HealthDataUploadUtils.logE("create temp dir failed");
            return null;
        }

        UploadDataTransformThread healthThread = new UploadDataTransformThread();
        // Matches the callback's index range 0 to 6; each index selects one branch below.
        final int TASK_THREAD_COUNT = 7;
        // start returns a single boolean for all tasks together, and produce builds the zip only
        // when it is true.
        boolean result = healthThread.start(TASK_THREAD_COUNT, new UploadDataTransformThread.ITransformTask() {
            @Override
            public boolean doTask(int index) {
                // Index 0 joins two handlers with &&, so if the sport export fails the heart rate
                // export is skipped and the task returns false.
                if (index == 0) {
                    // 处理计步和心率数据
                    return handleHealthSportData(0, 0,0)
                            && handleHealthHeartRateData(0,0,0);
                } else if (index == 1) {
                    // 处理睡眠数据
                    return handleHealthSleepData(0,0,0);
                } else if (index == 2) {
                    return true;
                } else if (index == 3) {
                    // 处理血压数据
                    return handleHealthBloodPressedData(0,0,0);
                } else if (index == 4) {
                    // 处理活动数据
                    return handleHealthActivityData(0, 0, 0,0,0,0);
                } else if (index == 5) {
                    // 处理Gps数据
                    return handleHealthGpsData(0, 0, 0,0,0,0);
                }else if(index == 6){
                    // 处理体重数据
                    return handleHealthWeightData(0,0,0);
                }
                // Any index outside 0 to 6 counts as a failed task.
                return false;
            }
        });

        // A false result from the tasks, or an empty path from makeZipFile, both fall through to
        // the failure log and null.
        if (result) {
            HealthDataUploadUtils.logP("start make zip file...");
            String zipDataFolderPath = makeZipFile();
            if (!TextUtils.isEmpty(zipDataFolderPath)) {
                // The elapsed time uses integer division, so it is logged in whole seconds: 2500
                // ms logs as 2s.
                HealthDataUploadUtils.logP("db to json file finished. result = " + true + ", lost time is " + (System.currentTimeMillis() - startTime) / 1000 + "s");
                return zipDataFolderPath;
            }
        }
        HealthDataUploadUtils.logP("failed.");
        return null;
    }

    /**
     * Hashes the file at zipFilePath with MD5Util and stores the digest through ProSpDataManager.
     * A read error or an empty digest is only logged, so the stored value stays as it was. produce
     * does not call this, so it takes a path passed in separately.
     */
    static void saveZipFileMD5(String zipFilePath){
        try {
            String md5 = MD5Util.md5(new File(zipFilePath));
            // Only a non-empty digest is saved.
            if(!TextUtils.isEmpty(md5)){
                ProSpDataManager.saveLastHealthDataBackupFileMD5(md5);
                HealthDataUploadUtils.logP("[saveZipFileMD5]"+md5);
            }else {
                HealthDataUploadUtils.logP("[saveZipFileMD5] failed.");
            }
        }catch (IOException e){
            HealthDataUploadUtils.logP("[saveZipFileMD5]"+e.getMessage());
        }
    }

    /// task methods
    private static String makeZipFile() {
        // The info file has to be written into the JSON folder before zipping so that it is packed
        // with the data files; its data_count relies on the progress counter the tasks have
        // already raised.
        createDataInfoFile();

        try {
            // Passes the JSON folder as the source, the data folder as the target and the archive
            // name.
            ZipUtils.zip(HealthDataUploadConstants.JSON_FILE_PATH, HealthDataUploadConstants.DATA_DIR_PATH, "pro_health_data.zip");
            // The returned path is the constant ZIP_DATA_FILE_PATH, not a value read back from
            // ZipUtils, so success here means only that zip threw no exception.
            return HealthDataUploadConstants.ZIP_DATA_FILE_PATH;
        } catch (Exception e) {
            HealthDataUploadUtils.logE(e.getMessage());
        }
        // Reached only when zip threw, since the success path returns above.
        HealthDataUploadUtils.logE("make zip file failed");
        return null;
    }

    /**
     * Returns true when the JSON folder exists and is empty, or was just created. It returns false
     * when cleaning throws or mkdirs fails.
     */
    private static boolean createTempDir() {
        File fileDir = new File(HealthDataUploadConstants.JSON_FILE_PATH);
        if (fileDir.exists()) {
            try {
                // Clears the folder's contents, leaving the folder itself in place.
                FileUtil.cleanDirectory(fileDir);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // mkdirs also creates any missing parent folders, and returns false if nothing could
            // be created.
            return fileDir.mkdirs();
        }
    }

    /**
     * Exports daily sport summaries with their per-interval items to HEALTH_SPORT_FILE_PATH and
     * returns whether the file write succeeded. year 0 means every row; any other year keeps rows
     * whose Date is on or after that year, month and day.
     */
    private static boolean handleHealthSportData(int year, int month, int day) {
        System.gc();
        HealthDataUploadUtils.logP("[1-start]handle sport data");
        List<BackupHealthSportJson> data = new ArrayList<>();
        List<ProHealthSport> list;
        // year alone selects the mode, so a non-zero year with zero month or day is still handed
        // to ProDbUtils.getDate as given.
        if(year == 0){
            // The ignore-MAC presenter is used so rows from every bound device are exported, and
            // each row keeps its own MAC address in device_mac_address.
            list = ProHealthSportDataPresenter.getIgnoreMacAddressPresenter().getAll();
        }else {
            Date date = ProDbUtils.getDate(year, month,day);
            // ge keeps the start date itself: a cutoff of 2020, 3, 1 includes rows dated that day.
            list = ProHealthSportDataPresenter.getIgnoreMacAddressPresenter().get(ProHealthSportDao.Properties.Date.ge(date));
        }
        int itemSize = 0;
        if (list != null && list.size() != 0) {
            for (ProHealthSport item : list) {
                BackupHealthSportJson backupItem = new BackupHealthSportJson();
                backupItem.year = item.getYear();
                backupItem.month = item.getMonth();
                backupItem.day = item.getDay();
                backupItem.start_time = item.getStartTime();
                backupItem.time_space = item.getTimeSpace();
                backupItem.total_active_time = item.getTotalActiveTime();
                backupItem.total_calory = item.getTotalCalory();
                backupItem.total_distance = item.getTotalDistance();
                backupItem.total_step_count = item.getTotalStepCount();
                backupItem.device_mac_address = item.getMacAddress();
                //handle items
                backupItem.items = handleHealthSportItemData(item);
                // The summary is added even when it has no items; items is then an empty list.
                data.add(backupItem);
                // handleHealthSportItemData never returns null, so this sum is safe. Two days with
                // 96 and 48 items give itemSize 144, which is logged below.
                itemSize += backupItem.items.size();
                // Counted once per summary, on top of the per-item counts raised inside
                // handleHealthSportItemData. For the two days above, the counter rises by 2 + 144
                // = 146.
                progressChanged();
            }
        }
        System.gc();
        // The file is written even when no rows were read, so each table file exists for the zip
        // and the info file's table list.
        String json = GsonUtil.toJson(data);
        boolean result = FileUtil.writeStringToFile(HealthDataUploadConstants.HEALTH_SPORT_FILE_PATH, json);
        HealthDataUploadUtils.logP("[1-end]handle sport data, result = " + result+",size = "+data.size()+",item_size = "+itemSize);
        return result;
    }

    /**
     * Child rows are matched to their summary by year, month, day and MAC address together.
     * Because of the MAC key, two devices with sport data on the same day keep separate item
     * lists.
     */
    private static List<BackupHealthSportJson.BackupHealthSportItemJson> handleHealthSportItemData(ProHealthSport item) {
        List<ProHealthSportItem> list = ProHealthSportItemDataPresenter.getIgnoreMacAddressPresenter().get(
                ProHealthSportItemDao.Properties.Year.eq(item.getYear()),
                ProHealthSportItemDao.Properties.Month.eq(item.getMonth()),
                ProHealthSportItemDao.Properties.Day.eq(item.getDay()),
                ProHealthSportItemDao.Properties.MacAddress.eq(item.getMacAddress()));

        // A null or empty query result yields a new empty list, so callers can read items.size()
        // without a null check.
        if (list != null && list.size() != 0) {
            List<BackupHealthSportJson.BackupHealthSportItemJson> data = new ArrayList<>();
            for (ProHealthSportItem temp : list) {
                BackupHealthSportJson.BackupHealthSportItemJson backupItem = new BackupHealthSportJson.BackupHealthSportItemJson();
                backupItem.distance = temp.getDistance();
                backupItem.active_time = temp.getActiveTime();
                backupItem.calory = temp.getCalory();
                backupItem.step_count = temp.getStepCount();
                data.add(backupItem);
                progressChanged();
            }
            return data;
        }
        return new ArrayList<>();
    }

    /**
     * Same pattern as the sport export, for sleep summaries and their status items, written to
     * HEALTH_SLEEP_FILE_PATH. The result is the file write's boolean.
     */
    private static boolean handleHealthSleepData(int year, int month,int day) {
        HealthDataUploadUtils.logP("[2-start]handle sleep data");
        List<BackupHealthSleepJson> data = new ArrayList<>();
        List<ProHealthSleep> list;
        if(year == 0){
            list = ProHealthSleepDataPresenter.getIgnoreMacAddressPresenter().getAll();
        }else {
            Date date = ProDbUtils.getDate(year, month,day);
            list = ProHealthSleepDataPresenter.getIgnoreMacAddressPresenter().get(ProHealthSleepDao.Properties.Date.ge(date));
        }
        if (list != null && list.size() != 0) {
            for (ProHealthSleep item : list) {
                BackupHealthSleepJson backupItem = new BackupHealthSleepJson();
                backupItem.device_mac_address = item.getMacAddress();
                backupItem.year = item.getYear();
                backupItem.month = item.getMonth();
                backupItem.day = item.getDay();
                backupItem.sleep_ended_time_h = item.getSleepEndedTimeH();
                backupItem.sleep_ended_time_m = item.getSleepEndedTimeM();
                backupItem.total_sleep_mins = item.getTotalSleepMinutes();
                backupItem.light_sleep_count = item.getLightSleepCount();
                backupItem.deep_sleep_count = item.getDeepSleepCount();
                backupItem.awake_count = item.getAwakeCount();
                backupItem.light_sleep_mins = item.getLightSleepMinutes();
                backupItem.deep_sleep_mins = item.getDeepSleepMinutes();
                //handle items
                backupItem.items = handleHealthSleepItemData(item);
                // Added even without items, so each stored night appears once in the JSON.
                data.add(backupItem);
                progressChanged();
            }
        }
        String json = GsonUtil.toJson(data);
        boolean result = FileUtil.writeStringToFile(HealthDataUploadConstants.HEALTH_SLEEP_FILE_PATH, json);
        HealthDataUploadUtils.logP("[2-end]handle sleep data, result = " + result);
        return result;
    }

    /**
     * Sleep items for one summary, matched on year, month, day and MAC address. Each item keeps
     * only its minute offset and sleep status; an empty or null result gives an empty list.
     */
    private static List<BackupHealthSleepJson.BackupHealthSleepItemJson> handleHealthSleepItemData(ProHealthSleep item) {
        List<ProHealthSleepItem> list = ProHealthSleepItemDataPresenter.getIgnoreMacAddressPresenter().get(
                ProHealthSleepItemDao.Properties.Year.eq(item.getYear()),
                ProHealthSleepItemDao.Properties.Month.eq(item.getMonth()),
                ProHealthSleepItemDao.Properties.Day.eq(item.getDay()),
                ProHealthSleepItemDao.Properties.MacAddress.eq(item.getMacAddress()));
        if (list != null && list.size() != 0) {
            List<BackupHealthSleepJson.BackupHealthSleepItemJson> data = new ArrayList<>();
            for (ProHealthSleepItem temp : list) {
                BackupHealthSleepJson.BackupHealthSleepItemJson backupItem = new BackupHealthSleepJson.BackupHealthSleepItemJson();
                backupItem.offset_minute = temp.getOffsetMinute();
                backupItem.sleep_status = temp.getSleepStatus();
                data.add(backupItem);
                progressChanged();
            }
            return data;
        }
        return new ArrayList<>();
    }

    /**
     * Exports heart rate day summaries, with zone thresholds and minutes, and their readings to
     * HEALTH_HEART_RATE_FILE_PATH. In produce it runs after the sport export, inside the same
     * task.
     */
    private static boolean handleHealthHeartRateData(int year, int month,int day) {
        System.gc();
        HealthDataUploadUtils.logP("[3-start]handle heart rate data");
        List<BackupHealthHeartRateJson> data = new ArrayList<>();
        List<ProHealthHeartRate> list;
        if(year == 0){
            list = ProHealthHeartRateDataPresenter.getIgnoreMacAddressPresenter().getAll();
        }else {
            Date date = ProDbUtils.getDate(year, month,day);
            list = ProHealthHeartRateDataPresenter.getIgnoreMacAddressPresenter().get(ProHealthHeartRateDao.Properties.Date.ge(date));
        }
        if (list != null && list.size() != 0) {
            for (ProHealthHeartRate item : list) {
                BackupHealthHeartRateJson backupItem = new BackupHealthHeartRateJson();
                backupItem.device_mac_address = item.getMacAddress();
                backupItem.year = item.getYear();
                backupItem.month = item.getMonth();
                backupItem.day = item.getDay();
                backupItem.start_time = item.getStartTime();
                backupItem.silent_heart = item.getSilentHeart();
                backupItem.burn_fat_threshold = item.getBurn_fat_threshold();
                backupItem.aerobic_threshold = item.getAerobic_threshold();
                backupItem.limit_threshold = item.getLimit_threshold();
                backupItem.burn_fat_mins = item.getBurn_fat_mins();
                backupItem.aerobic_mins = item.getAerobic_mins();
                backupItem.limit_mins = item.getLimit_mins();
                backupItem.user_max_hr = item.getUserMaxHr();
                //handle items
                backupItem.items = handleHealthHeartRateItemData(item);
                // Each day is added with its readings already attached, so the whole structure
                // goes into one Gson call.
                data.add(backupItem);
                progressChanged();
            }
        }

        String json = GsonUtil.toJson(data);
        boolean result = FileUtil.writeStringToFile(HealthDataUploadConstants.HEALTH_HEART_RATE_FILE_PATH, json);
        HealthDataUploadUtils.logP("[3-end]handle heart rate data, result = " + result);
        return result;
    }

    /**
     * Readings for one day and device, each keeping its minute offset and value. An empty or null
     * query result gives an empty list.
     */
    private static List<BackupHealthHeartRateJson.BackupHealthHeartRateItemJson> handleHealthHeartRateItemData(ProHealthHeartRate item) {
        List<ProHealthHeartRateItem> list = ProHealthHeartRateItemDataPresenter.getIgnoreMacAddressPresenter().get(
                ProHealthHeartRateItemDao.Properties.Year.eq(item.getYear()),
                ProHealthHeartRateItemDao.Properties.Month.eq(item.getMonth()),
                ProHealthHeartRateItemDao.Properties.Day.eq(item.getDay()),
                ProHealthHeartRateItemDao.Properties.MacAddress.eq(item.getMacAddress()));
        if (list != null && list.size() != 0) {
            List<BackupHealthHeartRateJson.BackupHealthHeartRateItemJson> data = new ArrayList<>();
            for (ProHealthHeartRateItem temp : list) {
                BackupHealthHeartRateJson.BackupHealthHeartRateItemJson backupItem = new BackupHealthHeartRateJson.BackupHealthHeartRateItemJson();
                backupItem.offset_minute = temp.getOffsetMinute();
                backupItem.heart_rate_value = temp.getHeartRaveValue();
                data.add(backupItem);
                progressChanged();
            }
            return data;
        }
        return new ArrayList<>();
    }

    /**
     * Exports blood pressure day summaries and their measurements to
     * HEALTH_BLOOD_PRESSED_FILE_PATH. The year, month and day work as a start-date filter exactly
     * as in the other handlers.
     */
    private static boolean handleHealthBloodPressedData(int year, int month,int day) {
        HealthDataUploadUtils.logP("[4-start]handle blood pressed data");
        List<BackupHealthBloodPressedJson> data = new ArrayList<>();
        List<ProHealthBloodPressed> list;
        if(year == 0){
            list = ProHealthBloodPressedDataPresenter.getIgnoreMacAddressPresenter().getAll();
        }else {
            Date date = ProDbUtils.getDate(year, month,day);
            list = ProHealthBloodPressedDataPresenter.getIgnoreMacAddressPresenter().get(ProHealthHeartRateDao.Properties.Date.ge(date));
        }
        if (list != null && list.size() != 0) {
            for (ProHealthBloodPressed item : list) {
                BackupHealthBloodPressedJson backupItem = new BackupHealthBloodPressedJson();
                backupItem.device_mac_address = item.getMacAddress();
                backupItem.year = item.getYear();
                backupItem.month = item.getMonth();
                backupItem.day = item.getDay();
                backupItem.max_bp = item.getMax_bp();
                backupItem.minute_offset = item.getMinute_offset();
                backupItem.sleep_avg_bp = item.getSleep_avg_bp();
                //handle items
                backupItem.items = handleHealthBloodPressedItemData(item);
                data.add(backupItem);
                progressChanged();
            }
        }
        String json = GsonUtil.toJson(data);
        boolean result = FileUtil.writeStringToFile(HealthDataUploadConstants.HEALTH_BLOOD_PRESSED_FILE_PATH, json);
        HealthDataUploadUtils.logP("[4-end]handle blood pressed data, result = " + result);
        return result;
    }

    /**
     * Measurements for one summary, matched on year, month, day and MAC address. Each is mapped to
     * its source flag, diastolic and systolic values, and record time in seconds.
     */
    private static List<BackupHealthBloodPressedJson.BackupHealthBloodPressedItemJson> handleHealthBloodPressedItemData(ProHealthBloodPressed item) {
        List<ProHealthBloodPressedItem> list = ProHealthBloodPressedItemDataPresenter.getIgnoreMacAddressPresenter().get(
                ProHealthBloodPressedItemDao.Properties.Year.eq(item.getYear()),
                ProHealthBloodPressedItemDao.Properties.Month.eq(item.getMonth()),
                ProHealthBloodPressedItemDao.Properties.Day.eq(item.getDay()),
                ProHealthBloodPressedItemDao.Properties.MacAddress.eq(item.getMacAddress()));
        if (list != null && list.size() != 0) {
            List<BackupHealthBloodPressedJson.BackupHealthBloodPressedItemJson> data = new ArrayList<>();
            Calendar c = Calendar.getInstance();
            for (ProHealthBloodPressedItem temp : list) {
                BackupHealthBloodPressedJson.BackupHealthBloodPressedItemJson backupItem = new BackupHealthBloodPressedJson.BackupHealthBloodPressedItemJson();
                c.setTime(temp.getRecordDate());
                // The source is reduced to two values: 1 stays 1, and any other value, such as 0
                // or 3, is written as 2.
                backupItem.data_from = (temp.getDataFrom() == 1 ? 1 : 2);
                backupItem.dias_blood = temp.getDias_blood();
                backupItem.sys_blood = temp.getSys_blood();
                // Converts the record time from milliseconds to whole seconds since the epoch by
                // truncating division: 1500000000123 becomes 1500000000. getRecordDate must not be
                // null here.
                backupItem.date = temp.getRecordDate().getTime() / 1000;
                data.add(backupItem);
                progressChanged();
            }
            return data;
        }
        return new ArrayList<>();
    }

    /**
     * Exports activity records to HEALTH_ACTIVITY_FILE_PATH. They have no child table: the heart
     * rate series comes as the stored JSON string and is copied into hr_data_vlaue_json unchanged.
     * The cutoff uses hour, minute and second too, unlike the day-level handlers.
     */
    private static boolean handleHealthActivityData(int year, int month, int day,int hour, int minute, int second) {
        HealthDataUploadUtils.logP("[5-start]handle activity data");
        List<BackupHealthActivityJson> data = new ArrayList<>();
        List<ProHealthActivity> list;
        if(year == 0){
            list = ProHealthActivityDataPresenter.getIgnoreMacAddressPresenter().getAll();
        }else {
            // The six-argument getDate gives a cutoff at second precision, so rows earlier on the
            // same day are left out.
            Date date = ProDbUtils.getDate(year, month,day,hour,minute,second);
            list = ProHealthActivityDataPresenter.getIgnoreMacAddressPresenter().get(ProHealthHeartRateDao.Properties.Date.ge(date));
        }

        if (list != null && list.size() != 0) {
            for (ProHealthActivity item : list) {
                BackupHealthActivityJson backupItem = new BackupHealthActivityJson();
                backupItem.device_mac_address = item.getMacAddress();
                backupItem.year = item.getYear();
                backupItem.month = item.getMonth();
                backupItem.day = item.getDay();
                backupItem.hour = item.getHour();
                backupItem.minute = item.getMinute();
                backupItem.second = item.getSecond();
                backupItem.hr_data_interval_minute = item.getHr_data_interval_minute();
                backupItem.type = item.getType();
                backupItem.step = item.getStep();
                backupItem.durations = item.getDurations();
                backupItem.calories = item.getCalories();
                backupItem.distance = item.getDistance();
                backupItem.avg_hr_value = item.getAvg_hr_value();
                backupItem.max_hr_value = item.getMax_hr_value();
                backupItem.burn_fat_mins = item.getBurn_fat_mins();
                backupItem.aerobic_mins = item.getAerobic_mins();
                backupItem.limit_mins = item.getLimit_mins();
                backupItem.hr_data_vlaue_json = item.getHr_data_vlaue_json();
                backupItem.data_from = item.getDataFrom();
                // Each activity counts once toward progress, since there are no child rows to
                // count.
                data.add(backupItem);
                progressChanged();
            }
        }
        String json = GsonUtil.toJson(data);
        boolean result = FileUtil.writeStringToFile(HealthDataUploadConstants.HEALTH_ACTIVITY_FILE_PATH, json);
        HealthDataUploadUtils.logP("[5-end]handle activity data, result = " + result);
        return result;
    }
    /**
     * Exports GPS tracks with their coordinate points to HEALTH_GPS_FILE_PATH, using a cutoff at
     * second precision like the activity export.
     */
    private static boolean handleHealthGpsData(int year, int month, int day,int hour, int minute, int second){
        HealthDataUploadUtils.logP("[6-start]handle gps data");
        List<BackupHealthGpsJson> data = new ArrayList<>();
        List<ProHealthGps> list;
        if(year == 0){
            list = ProHealthGpsDataPresenter.getIgnoreMacAddressPresenter().getAll();
        }else {
            Date date = ProDbUtils.getDate(year, month,day,hour,minute,second);
            list = ProHealthGpsDataPresenter.getIgnoreMacAddressPresenter().get(ProHealthHeartRateDao.Properties.Date.ge(date));
        }

        if (list != null && list.size() != 0) {
            for (ProHealthGps item : list) {
                BackupHealthGpsJson backupItem = new BackupHealthGpsJson();
                backupItem.device_mac_address = item.getMacAddress();
                backupItem.year = item.getYear();
                backupItem.month = item.getMonth();
                backupItem.day = item.getDay();
                backupItem.hour = item.getHour();
                backupItem.minute = item.getMinute();
                backupItem.second = item.getSecond();
                backupItem.data_interval = item.getData_interval();
                // The points are attached before the track is added, so Gson writes each track
                // with its coordinates nested.
                backupItem.items = handleHealthGpsItemData(item);
                data.add(backupItem);
                progressChanged();
            }
        }
        String json = GsonUtil.toJson(data);
        boolean result = FileUtil.writeStringToFile(HealthDataUploadConstants.HEALTH_GPS_FILE_PATH, json);
        HealthDataUploadUtils.logP("[6-end]handle gps data, result = " + result);
        return result;
    }

    /**
     * Unlike the other child lookups, points are matched on the track's full Date and MAC address
     * rather than year, month and day. Each point keeps only longitude and latitude.
     */
    private static List<BackupHealthGpsJson.BackupHealthGpsItemJson> handleHealthGpsItemData(ProHealthGps item){
        List<ProHealthGpsItem> list = ProHealthGpsItemDataPresenter.getIgnoreMacAddressPresenter().get(
                ProHealthGpsItemDao.Properties.Date.eq(item.getDate()),
                ProHealthGpsItemDao.Properties.MacAddress.eq(item.getMacAddress())
        );
        if (list != null && list.size() != 0) {
            List<BackupHealthGpsJson.BackupHealthGpsItemJson> data = new ArrayList<>();
            for (ProHealthGpsItem temp : list) {
                BackupHealthGpsJson.BackupHealthGpsItemJson backupItem = new BackupHealthGpsJson.BackupHealthGpsItemJson();
                backupItem.longitude = temp.getLongitude();
                backupItem.latitude = temp.getLatitude();
                progressChanged();
                data.add(backupItem);
            }
            return data;
        }
        return new ArrayList<>();
    }

    /**
     * Exports weight records to HEALTH_WEIGHT_FILE_PATH. These rows are not grouped by device and
     * no MAC address is written.
     */
    private static boolean handleHealthWeightData(int year, int month,int day){
        HealthDataUploadUtils.logP("[7-start]handle weight data");
        List<BackupHealthWeightJson> data = new ArrayList<>();
        List<ProWeightData> list;
        if(year == 0){
            // Weight goes through ProWeightDataPresenter's static methods rather than an
            // ignore-MAC presenter instance.
            list = ProWeightDataPresenter.getAll();
        }else {
            Date date = ProDbUtils.getDate(year,month,day);
            list = ProWeightDataPresenter.get(ProHealthHeartRateDao.Properties.Date.ge(date));
        }

        if(list != null && list.size() != 0){
            for(ProWeightData temp:list){
                BackupHealthWeightJson backupItem = new BackupHealthWeightJson();
                backupItem.year = temp.getYear();
                backupItem.month = temp.getMonth();
                backupItem.day = temp.getDay();
                // Time and weight values are read straight from the bean's fields, while the date
                // parts come from getters.
                backupItem.hour = temp.hour;
                backupItem.minute = temp.minute;
                backupItem.second = temp.second;
                backupItem.current_weight = temp.currentWeight;
                backupItem.current_weight_unit = temp.currentWeightUnit;
                backupItem.last_weight = temp.lastWeight;
                backupItem.last_weight_unit = temp.lastWeightUnit;
                data.add(backupItem);
                progressChanged();
            }
        }
        String json = GsonUtil.toJson(data);
        boolean result = FileUtil.writeStringToFile(HealthDataUploadConstants.HEALTH_WEIGHT_FILE_PATH, json);
        HealthDataUploadUtils.logP("[7-end]handle weight data,result = "+result);
        return result;
    }

    /**
     * Called once for every exported row, parent or child, across all handlers. The progress
     * manager therefore counts records, not tables.
     */
    private static void progressChanged() {
        HealthDataUploadProgressManager.oneChanged();
    }

    /**
     * Writes the archive's manifest: the seven table file names and data_count taken from the
     * progress manager.
     */
    private static void createDataInfoFile(){
        try {
            JSONObject object = new JSONObject();
            JSONArray dataList = new JSONArray();
            // The names are fixed strings, separate from the path constants the handlers write to,
            // so renaming a data file means updating this list too.
            dataList.put("health_sport_data.json");
            dataList.put("health_sleep_data.json");
            dataList.put("health_heart_rate_data.json");
            dataList.put("health_blood_pressed_data.json");
            dataList.put("health_activity_data.json");
            dataList.put("health_gps_data.json");
            dataList.put("health_weight_data.json");
            // Read after all tasks have finished, so it reflects the progress manager's total at
            // zip time.
            object.put("data_count",HealthDataUploadProgressManager.getTotalSize());
            object.put("tables",dataList);
            HealthDataUploadUtils.logP("upload data info is "+object.toString());
            // The write's boolean is not checked here, so makeZipFile goes on to zip whether or
            // not the info file was written.
            FileUtil.writeStringToFile(HealthDataUploadConstants.HEALTH_DATA_INFO_FILE_PATH,object.toString());
        } catch (JSONException e) {
            // On a JSON error no info file is written, and zipping still goes ahead.
            e.printStackTrace();
        }
    }
}
