/*
 * Turns a backup zip into database rows. produce empties the json folder, unzips into it and reads
 * the row total for progress. It then runs seven import handlers at once, one per json file, and
 * succeeds only if all seven do. Each handler parses its file with Gson into the jsonbean classes
 * and deletes the stored rows it will replace. It then builds database beans whose dates come from
 * the day plus minute offsets, and inserts the items of each summary row in one addTx.
 */
package com.vallelia.veryfitpro.data.backup.recover;

import android.text.TextUtils;

import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.MD5Util;
import com.id.app.comm.lib.utils.SPUtils;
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
import com.vallelia.veryfitpro.data.database.bean.ProHealthGps;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 恢复数据转换工厂
 * describe: 把备份 zip 里的 json 文件导入数据库。
 * A day (or, for activities and GPS tracks, a start time) found in the backup replaces what the
 * database holds for the same device and day; other days are kept.
 */
class RecoverDataTransformFactory {

    /**
     * Milliseconds per minute; item dates are the day's date plus a minute count times this.
     */
    private static final int ONE_MINUTE = 60 * 1000;

    /**
     * data_count of the backup, 0 when table_info.json could not be read
     */
    private static volatile long totalSize;

    /**
     * The key ProSpDataManager.saveLastHealthDataBackupFileMD5 writes.
     */
    private static final String LAST_HEALTH_DATA_BACKUP_FILE_MD5 = "LAST_HEALTH_DATA_BACKUP_FILE_MD5";

    /**
     * true when the zip is the one this phone uploaded last, so its data is here already
     */
    static boolean isNotNeedHandle(String filePath) {
        // With no saved MD5 there is nothing to compare against, so the method returns false and
        // the zip gets imported.
        String lastMd5 = (String) SPUtils.get(LAST_HEALTH_DATA_BACKUP_FILE_MD5, "");
        if (TextUtils.isEmpty(lastMd5)) {
            return false;
        }
        try {
            // Compares the saved MD5 with the hash of the downloaded file. If hashing throws, the
            // catch returns false, so the zip is imported rather than skipped.
            return lastMd5.equals(MD5Util.md5(new File(filePath)));
        } catch (Exception e) {
            HealthDataRecoverUtils.logE("[isNotNeedHandle]" + e.getMessage());
            return false;
        }
    }

    /**
     * Returns true only when the zip unpacks and every handler returns true. It blocks the calling
     * thread until all handlers end, which is why HealthDataRecoverManager calls it on a worker
     * thread.
     */
    static boolean produce(String zipFilePath) {
        long startTime = System.currentTimeMillis();
        // A zip that cannot be unpacked fails the restore before any database row is touched.
        if (!unzip(zipFilePath)) {
            return false;
        }
        // reads data_count of table_info.json, the total for the progress
        totalSize = HealthDataRecoverProgressManager.getTotalSize();
        // One task per json file, matching switch positions 0 to 6. A count above seven reaches
        // the default branch and fails the run; a count below seven leaves files unimported.
        final int TASK_THREAD_COUNT = 7;
        // Each handler runs on its own thread and writes its own tables. The progress counter is
        // the only state they share.
        boolean result = new RecoverDataTransformThread().start(TASK_THREAD_COUNT, new RecoverDataTransformThread.ITransformTask() {
            @Override
            public boolean doTask(int position) {
                switch (position) {
                    case 0:
                        return handleSportData();
                    case 1:
                        return handleSleepData();
                    case 2:
                        return handleHeartRateData();
                    case 3:
                        return handleBloodPressedData();
                    case 4:
                        return handleActivityData();
                    case 5:
                        return handleGpsData();
                    case 6:
                        return handleWeightData();
                    default:
                        return false;
                }
            }
        });
        HealthDataRecoverUtils.logP("json file to db finished. result = " + result + ", lost time is " + (System.currentTimeMillis() - startTime) / 1000 + "s");
        return result;
    }

    /**
     * Emptying the json folder first means files left from an earlier zip cannot be imported
     * again. Any exception from cleaning or unzipping is caught and reported as false.
     */
    private static boolean unzip(String zipFilePath) {
        File jsonDir = new File(HealthDataRecoverConstants.JSON_FILE_PATH);
        try {
            if (jsonDir.exists()) {
                FileUtil.cleanDirectory(jsonDir);
            }
            ZipUtils.unzip(zipFilePath, HealthDataRecoverConstants.JSON_FILE_PATH);
            return true;
        } catch (Exception e) {
            HealthDataRecoverUtils.logE("unzip failed, " + e.getMessage());
            return false;
        }
    }

    /**
     * The rows of one json file, or null when the file is missing or is no json array.
     */
    private static <T> List<T> read(String path, Class<T[]> clazz) {
        // An empty file gives null, and the handler then returns false.
        String json = FileUtil.readStringFromFile(path);
        if (TextUtils.isEmpty(json)) {
            HealthDataRecoverUtils.logE("file is empty: " + path);
            return null;
        }
        try {
            List<T> list = GsonUtil.analysisJsonArrayToList(json, clazz);
            // A null result from GsonUtil becomes an empty list, so the handler succeeds, imports
            // nothing and logs a size of 0.
            return list == null ? new ArrayList<T>() : list;
        } catch (Exception e) {
            HealthDataRecoverUtils.logE("parse failed: " + path + ", " + e.getMessage());
            // A parse failure fails only this file's handler. The other handlers keep running and
            // keep the rows they inserted.
            return null;
        }
    }

    /**
     * Adds one progress step. It is skipped while totalSize is 0, so oneChanged is never asked to
     * divide by a zero total.
     */
    private static void progressChanged() {
        if (totalSize > 0) {
            HealthDataRecoverProgressManager.oneChanged();
        }
    }

    /**
     * Key for the cleared sets: the MAC and the date parts joined with commas. A null MAC is
     * joined as the text null.
     */
    private static String dayKey(String mac, int year, int month, int day) {
        return mac + "," + year + "," + month + "," + day;
    }

    /**
     * Sport rows carry one day's totals and a list of fixed-interval slots.
     */
    private static boolean handleSportData() {
        HealthDataRecoverUtils.logP("[1-start]handle sport data");
        List<BackupHealthSportJson> list = read(HealthDataRecoverConstants.HEALTH_SPORT_FILE_PATH, BackupHealthSportJson[].class);
        if (list == null) {
            return false;
        }
        // Device-days already cleared in this run. A second backup row for the same device and day
        // adds to the first instead of deleting it.
        Set<String> cleared = new HashSet<>();
        for (BackupHealthSportJson item : list) {
            // Set.add returns true only the first time a key is seen. So the summary and item
            // tables for that device-day are emptied once, before its first row is written.
            if (cleared.add(dayKey(item.device_mac_address, item.year, item.month, item.day))) {
                ProHealthSportDataPresenter.getPresenter().deleteWithMacAddressAndTime(item.year, item.month, item.day, item.device_mac_address);
                ProHealthSportItemDataPresenter.getPresenter().deleteWithMacAddressAndTime(item.year, item.month, item.day, item.device_mac_address);
            }
            ProHealthSport sport = new ProHealthSport();
            sport.setMacAddress(item.device_mac_address);
            sport.setYear(item.year);
            sport.setMonth(item.month);
            sport.setDay(item.day);
            sport.setTotalStepCount(item.total_step_count);
            sport.setTotalCalory(item.total_calory);
            sport.setTotalDistance(item.total_distance);
            sport.setTotalActiveTime(item.total_active_time);
            sport.setStartTime(item.start_time);
            sport.setTimeSpace(item.time_space);
            // The day's date is kept so it can stamp both the summary and each slot.
            Date dayDate = ProDbUtils.getDate(item.year, item.month, item.day);
            sport.setDate(dayDate);
            ProHealthSportDataPresenter.getPresenter().add(sport);
            // Each summary row and each item counts as one progress step.
            progressChanged();
            // A row without items keeps its summary; only the item inserts are skipped.
            if (item.items == null) {
                continue;
            }
            // the items follow each other time_space minutes apart from start_time on
            List<ProHealthSportItem> items = new ArrayList<>();
            for (int i = 0; i < item.items.size(); i++) {
                BackupHealthSportJson.BackupHealthSportItemJson temp = item.items.get(i);
                ProHealthSportItem sportItem = new ProHealthSportItem();
                sportItem.setMacAddress(item.device_mac_address);
                sportItem.setYear(item.year);
                sportItem.setMonth(item.month);
                sportItem.setDay(item.day);
                sportItem.setStepCount(temp.step_count);
                sportItem.setDistance(temp.distance);
                sportItem.setActiveTime(temp.active_time);
                sportItem.setCalory(temp.calory);
                // Slot i starts start_time + i × time_space minutes after the day's date. With
                // start_time 0 and time_space 15, slot 4 is at 60 minutes, which is dayDate +
                // 3,600,000 ms. The long cast keeps the multiplication by 60,000 from overflowing
                // int.
                sportItem.setDate(new Date(dayDate.getTime() + (long) (item.start_time + i * item.time_space) * ONE_MINUTE));
                items.add(sportItem);
                progressChanged();
            }
            // One batched insert per summary row; an empty list is still passed.
            ProHealthSportItemDataPresenter.getPresenter().addTx(items);
        }
        HealthDataRecoverUtils.logP("[1-end]handle sport data, size = " + list.size());
        return true;
    }

    /**
     * Sleep is restored like sport, except that items keep plain minute offsets and get no date of
     * their own.
     */
    private static boolean handleSleepData() {
        HealthDataRecoverUtils.logP("[2-start]handle sleep data");
        List<BackupHealthSleepJson> list = read(HealthDataRecoverConstants.HEALTH_SLEEP_FILE_PATH, BackupHealthSleepJson[].class);
        if (list == null) {
            return false;
        }
        Set<String> cleared = new HashSet<>();
        for (BackupHealthSleepJson item : list) {
            if (cleared.add(dayKey(item.device_mac_address, item.year, item.month, item.day))) {
                ProHealthSleepDataPresenter.getPresenter().deleteWithMacAddressAndTime(item.year, item.month, item.day, item.device_mac_address);
                ProHealthSleepItemDataPresenter.getPresenter().deleteWithMacAddressAndTime(item.year, item.month, item.day, item.device_mac_address);
            }
            ProHealthSleep sleep = new ProHealthSleep();
            sleep.setMacAddress(item.device_mac_address);
            sleep.setYear(item.year);
            sleep.setMonth(item.month);
            sleep.setDay(item.day);
            sleep.setSleepEndedTimeH(item.sleep_ended_time_h);
            sleep.setSleepEndedTimeM(item.sleep_ended_time_m);
            sleep.setTotalSleepMinutes(item.total_sleep_mins);
            sleep.setLightSleepMinutes(item.light_sleep_mins);
            sleep.setDeepSleepMinutes(item.deep_sleep_mins);
            sleep.setLightSleepCount(item.light_sleep_count);
            sleep.setDeepSleepCount(item.deep_sleep_count);
            sleep.setAwakeCount(item.awake_count);
            sleep.setDate(ProDbUtils.getDate(item.year, item.month, item.day));
            ProHealthSleepDataPresenter.getPresenter().add(sleep);
            progressChanged();
            if (item.items == null) {
                continue;
            }
            List<ProHealthSleepItem> items = new ArrayList<>();
            for (BackupHealthSleepJson.BackupHealthSleepItemJson temp : item.items) {
                ProHealthSleepItem sleepItem = new ProHealthSleepItem();
                sleepItem.setMacAddress(item.device_mac_address);
                sleepItem.setYear(item.year);
                sleepItem.setMonth(item.month);
                sleepItem.setDay(item.day);
                // Every item also carries the end hour and minute copied from its summary row.
                sleepItem.setSleepEndedTimeH(item.sleep_ended_time_h);
                sleepItem.setSleepEndedTimeM(item.sleep_ended_time_m);
                sleepItem.setOffsetMinute(temp.offset_minute);
                sleepItem.setSleepStatus(temp.sleep_status);
                items.add(sleepItem);
                progressChanged();
            }
            ProHealthSleepItemDataPresenter.getPresenter().addTx(items);
        }
        HealthDataRecoverUtils.logP("[2-end]handle sleep data, size = " + list.size());
        return true;
    }

    /**
     * Heart rate follows the sport pattern, but sample times are cumulative.
     */
    private static boolean handleHeartRateData() {
        HealthDataRecoverUtils.logP("[3-start]handle heart rate data");
        List<BackupHealthHeartRateJson> list = read(HealthDataRecoverConstants.HEALTH_HEART_RATE_FILE_PATH, BackupHealthHeartRateJson[].class);
        if (list == null) {
            return false;
        }
        Set<String> cleared = new HashSet<>();
        for (BackupHealthHeartRateJson item : list) {
            if (cleared.add(dayKey(item.device_mac_address, item.year, item.month, item.day))) {
                ProHealthHeartRateDataPresenter.getPresenter().deleteWithMacAddressAndTime(item.year, item.month, item.day, item.device_mac_address);
                ProHealthHeartRateItemDataPresenter.getPresenter().deleteWithMacAddressAndTime(item.year, item.month, item.day, item.device_mac_address);
            }
            ProHealthHeartRate heartRate = new ProHealthHeartRate();
            heartRate.setMacAddress(item.device_mac_address);
            heartRate.setYear(item.year);
            heartRate.setMonth(item.month);
            heartRate.setDay(item.day);
            heartRate.setStartTime(item.start_time);
            heartRate.setSilentHeart(item.silent_heart);
            heartRate.setBurn_fat_threshold(item.burn_fat_threshold);
            heartRate.setAerobic_threshold(item.aerobic_threshold);
            heartRate.setLimit_threshold(item.limit_threshold);
            heartRate.setBurn_fat_mins(item.burn_fat_mins);
            heartRate.setAerobic_mins(item.aerobic_mins);
            heartRate.setLimit_mins(item.limit_mins);
            heartRate.setUserMaxHr(item.user_max_hr);
            Date dayDate = ProDbUtils.getDate(item.year, item.month, item.day);
            heartRate.setDate(dayDate);
            ProHealthHeartRateDataPresenter.getPresenter().add(heartRate);
            progressChanged();
            if (item.items == null) {
                continue;
            }
            // each offset is the step in minutes from the sample before
            List<ProHealthHeartRateItem> items = new ArrayList<>();
            // Example: start_time 480 with offsets 0, 5 and 5 puts the samples at 480, 485 and 490
            // minutes. minutes is a long so that the product with ONE_MINUTE stays in long range.
            long minutes = item.start_time;
            for (BackupHealthHeartRateJson.BackupHealthHeartRateItemJson temp : item.items) {
                minutes += temp.offset_minute;
                ProHealthHeartRateItem heartRateItem = new ProHealthHeartRateItem();
                heartRateItem.setMacAddress(item.device_mac_address);
                heartRateItem.setYear(item.year);
                heartRateItem.setMonth(item.month);
                heartRateItem.setDay(item.day);
                // The raw step is stored, not the running total; the running total goes only into
                // the date.
                heartRateItem.setOffsetMinute(temp.offset_minute);
                heartRateItem.setHeartRaveValue(temp.heart_rate_value);
                heartRateItem.setDate(new Date(dayDate.getTime() + minutes * ONE_MINUTE));
                items.add(heartRateItem);
                progressChanged();
            }
            ProHealthHeartRateItemDataPresenter.getPresenter().addTx(items);
        }
        HealthDataRecoverUtils.logP("[3-end]handle heart rate data, size = " + list.size());
        return true;
    }

    /**
     * Blood pressure follows the sport pattern, and its items keep both the reading time and the
     * day's date.
     */
    private static boolean handleBloodPressedData() {
        HealthDataRecoverUtils.logP("[4-start]handle blood pressed data");
        List<BackupHealthBloodPressedJson> list = read(HealthDataRecoverConstants.HEALTH_BLOOD_PRESSED_FILE_PATH, BackupHealthBloodPressedJson[].class);
        if (list == null) {
            return false;
        }
        Set<String> cleared = new HashSet<>();
        for (BackupHealthBloodPressedJson item : list) {
            if (cleared.add(dayKey(item.device_mac_address, item.year, item.month, item.day))) {
                ProHealthBloodPressedDataPresenter.getPresenter().deleteWithMacAddressAndTime(item.year, item.month, item.day, item.device_mac_address);
                ProHealthBloodPressedItemDataPresenter.getPresenter().deleteWithMacAddressAndTime(item.year, item.month, item.day, item.device_mac_address);
            }
            ProHealthBloodPressed bloodPressed = new ProHealthBloodPressed();
            bloodPressed.setMacAddress(item.device_mac_address);
            bloodPressed.setYear(item.year);
            bloodPressed.setMonth(item.month);
            bloodPressed.setDay(item.day);
            bloodPressed.setMax_bp(item.max_bp);
            bloodPressed.setMinute_offset(item.minute_offset);
            bloodPressed.setSleep_avg_bp(item.sleep_avg_bp);
            Date dayDate = ProDbUtils.getDate(item.year, item.month, item.day);
            bloodPressed.setDate(dayDate);
            ProHealthBloodPressedDataPresenter.getPresenter().add(bloodPressed);
            progressChanged();
            if (item.items == null) {
                continue;
            }
            List<ProHealthBloodPressedItem> items = new ArrayList<>();
            for (BackupHealthBloodPressedJson.BackupHealthBloodPressedItemJson temp : item.items) {
                ProHealthBloodPressedItem bloodPressedItem = new ProHealthBloodPressedItem();
                bloodPressedItem.setMacAddress(item.device_mac_address);
                bloodPressedItem.setYear(item.year);
                bloodPressedItem.setMonth(item.month);
                bloodPressedItem.setDay(item.day);
                bloodPressedItem.setDias_blood(temp.dias_blood);
                bloodPressedItem.setSys_blood(temp.sys_blood);
                bloodPressedItem.setDataFrom(temp.data_from);
                // the backup holds the time of the reading in seconds
                bloodPressedItem.setRecordDate(new Date(temp.date * 1000));
                // Date gets the day's date while RecordDate gets the reading time, so the items
                // share their summary's date.
                bloodPressedItem.setDate(dayDate);
                items.add(bloodPressedItem);
                progressChanged();
            }
            ProHealthBloodPressedItemDataPresenter.getPresenter().addTx(items);
        }
        HealthDataRecoverUtils.logP("[4-end]handle blood pressed data, size = " + list.size());
        return true;
    }

    /**
     * Activities are keyed by device and start second rather than by day, so there is no cleared
     * set. Each row deletes the stored activity with the same device and start time, then adds
     * itself. Two backup rows with the same key leave only the later one.
     */
    private static boolean handleActivityData() {
        HealthDataRecoverUtils.logP("[5-start]handle activity data");
        List<BackupHealthActivityJson> list = read(HealthDataRecoverConstants.HEALTH_ACTIVITY_FILE_PATH, BackupHealthActivityJson[].class);
        if (list == null) {
            return false;
        }
        for (BackupHealthActivityJson item : list) {
            ProHealthActivityDataPresenter.getPresenter().deleteWithMacAddressAndTime(item.year, item.month, item.day,
                    item.hour, item.minute, item.second, item.device_mac_address);
            ProHealthActivity activity = new ProHealthActivity();
            activity.setMacAddress(item.device_mac_address);
            activity.setYear(item.year);
            activity.setMonth(item.month);
            activity.setDay(item.day);
            activity.setHour(item.hour);
            activity.setMinute(item.minute);
            activity.setSecond(item.second);
            activity.setHr_data_interval_minute(item.hr_data_interval_minute);
            activity.setType(item.type);
            activity.setStep(item.step);
            activity.setDurations(item.durations);
            activity.setCalories(item.calories);
            activity.setDistance(item.distance);
            activity.setAvg_hr_value(item.avg_hr_value);
            activity.setMax_hr_value(item.max_hr_value);
            activity.setBurn_fat_mins(item.burn_fat_mins);
            activity.setAerobic_mins(item.aerobic_mins);
            activity.setLimit_mins(item.limit_mins);
            activity.setHr_data_vlaue_json(item.hr_data_vlaue_json);
            activity.setDataFrom(item.data_from);
            // The date includes hour, minute and second, matching the key used for the delete.
            activity.setDate(ProDbUtils.getDate(item.year, item.month, item.day, item.hour, item.minute, item.second));
            ProHealthActivityDataPresenter.getPresenter().add(activity);
            progressChanged();
        }
        HealthDataRecoverUtils.logP("[5-end]handle activity data, size = " + list.size());
        return true;
    }

    /**
     * GPS tracks are keyed like activities, by device and start second. Their points are keyed by
     * device and the track's timestamp.
     */
    private static boolean handleGpsData() {
        HealthDataRecoverUtils.logP("[6-start]handle gps data");
        List<BackupHealthGpsJson> list = read(HealthDataRecoverConstants.HEALTH_GPS_FILE_PATH, BackupHealthGpsJson[].class);
        if (list == null) {
            return false;
        }
        for (BackupHealthGpsJson item : list) {
            // One timestamp serves as the track's date, as the key for deleting its old points,
            // and as the date of every new point.
            long date = ProDbUtils.dateToStamp(item.year, item.month, item.day, item.hour, item.minute, item.second);
            ProHealthGpsDataPresenter.getPresenter().deleteWithMacAddressAndTime(item.year, item.month, item.day,
                    item.hour, item.minute, item.second, item.device_mac_address);
            // Old points are matched on exactly this timestamp and MAC, so only the points of the
            // track being replaced are removed.
            ProHealthGpsItemDataPresenter.getPresenter().deleteWithMacAddressAndCustom(ProHealthGpsItemDao.Properties.Date.eq(date), item.device_mac_address);
            ProHealthGps gps = new ProHealthGps();
            gps.setMacAddress(item.device_mac_address);
            gps.setYear(item.year);
            gps.setMonth(item.month);
            gps.setDay(item.day);
            gps.setHour(item.hour);
            gps.setMinute(item.minute);
            gps.setSecond(item.second);
            gps.setData_interval(item.data_interval);
            gps.setDate(date);
            ProHealthGpsDataPresenter.getPresenter().add(gps);
            progressChanged();
            if (item.items == null) {
                continue;
            }
            // the points of a track share the track's date
            List<ProHealthGpsItem> items = new ArrayList<>();
            for (BackupHealthGpsJson.BackupHealthGpsItemJson temp : item.items) {
                ProHealthGpsItem gpsItem = new ProHealthGpsItem();
                gpsItem.setMacAddress(item.device_mac_address);
                gpsItem.setLongitude(temp.longitude);
                gpsItem.setLatitude(temp.latitude);
                gpsItem.setDate(date);
                items.add(gpsItem);
                progressChanged();
            }
            ProHealthGpsItemDataPresenter.getPresenter().addTx(items);
        }
        HealthDataRecoverUtils.logP("[6-end]handle gps data, size = " + list.size());
        return true;
    }

    /**
     * Weights have no device field, so deletion is by day alone.
     */
    private static boolean handleWeightData() {
        HealthDataRecoverUtils.logP("[7-start]handle weight data");
        List<BackupHealthWeightJson> list = read(HealthDataRecoverConstants.HEALTH_WEIGHT_FILE_PATH, BackupHealthWeightJson[].class);
        if (list == null) {
            return false;
        }
        List<ProWeightData> weights = new ArrayList<>();
        for (BackupHealthWeightJson item : list) {
            // All of these deletes run before the single insert after the loop, so several backup
            // weights on one day all survive. An insert per row would let a later row's delete
            // remove an earlier one.
            ProWeightDataPresenter.delete(item.year, item.month, item.day);
            ProWeightData weight = new ProWeightData();
            weight.year = item.year;
            weight.month = item.month;
            weight.day = item.day;
            weight.hour = item.hour;
            weight.minute = item.minute;
            weight.second = item.second;
            weight.currentWeight = item.current_weight;
            weight.currentWeightUnit = item.current_weight_unit;
            weight.lastWeight = item.last_weight;
            weight.lastWeightUnit = item.last_weight_unit;
            // The date is a timestamp built from the full time, as for GPS.
            weight.date = ProDbUtils.dateToStamp(item.year, item.month, item.day, item.hour, item.minute, item.second);
            weights.add(weight);
            progressChanged();
        }
        // The batch insert is called even when the list is empty.
        ProWeightDataPresenter.addTx(weights);
        HealthDataRecoverUtils.logP("[7-end]handle weight data, size = " + list.size());
        return true;
    }
}
