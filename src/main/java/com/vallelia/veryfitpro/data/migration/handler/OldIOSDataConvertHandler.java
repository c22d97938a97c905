/*
 * Copies health and weight records from an iOS-format legacy database into the current Pro tables.
 * handle runs the conversions in a fixed order: sport, sleep and heart rate, each followed by its
 * per-item records, then activity, then weight. Each parent conversion reads its legacy table
 * through a raw cursor, turns smart_device_id into a colon-separated address, builds Pro rows, and
 * fills a map from the legacy Date column to that address. The item step then keeps only items
 * whose date is a key in that map. Every conversion first deletes existing Pro rows matching the
 * converted dates and then inserts its rows in one batch with addTx.
 */
package com.vallelia.veryfitpro.data.migration.handler;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.bean.DaoSession;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.data.database.presenter.app.ProWeightDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthActivityDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportItemDataPresenter;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthHeartRate;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthHeartRateDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthHeartRateItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSleep;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSleepDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSleepItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSport;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSportDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSportItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static helpers and no fields. The lists and maps that link parent rows to their items
 * are created inside each conversion and passed along as arguments.
 */
class OldIOSDataConvertHandler {

    /**
     * The whole database is classed as iOS-format only by the presence of t_and_weight_data, the
     * same table that convertWeightData later reads.
     */
    static boolean isIOSdb(SQLiteDatabase db) {
        return ProDbUtils.isTableExist(db, "t_and_weight_data");
    }

    /**
     * Always returns true. Each conversion returns early on its own when its table or rows are
     * absent, so a missing table only skips that one kind of data. Each parent method calls its
     * item method at the end, because items can only be matched through the date-to-address map
     * the parent step builds.
     */
    static boolean handle(SQLiteDatabase db, DaoSession daoSession) {
        OldDataMigrateUtils.logP("handle ios data");
        convertHealthSportData(db, daoSession);
        convertHealthSleepData(db, daoSession);
        convertHealthRateData(db, daoSession);
        convertHealthActivityData(db);
        convertWeightData(db);
        return true;
    }

    private static void convertHealthSportData(SQLiteDatabase db, DaoSession daoSession) {
        // With no HEALTH_SPORT table the method returns before building the key map, so no sport
        // items are converted either.
        if (!ProDbUtils.isTableExist(db, "HEALTH_SPORT")) {
            return;
        }
        // The DAO list is used only to return early when there are no rows. The rows themselves
        // are read again through a raw cursor so that the smart_device_id column can be fetched by
        // name.
        List<OldHealthSport> healthSports = daoSession.getOldHealthSportDao().queryBuilder().list();
        if (healthSports == null || healthSports.size() == 0) {
            return;
        }
        // oldHealthSports collects the new Pro rows to insert. healthItemKeys maps each legacy
        // row's raw Date value to its converted address for the item step.
        List<ProHealthSport> oldHealthSports = new ArrayList<>();
        Map<Long, String> healthItemKeys = new HashMap<>();
        Cursor cursor = db.rawQuery("select * from HEALTH_SPORT", null);
        while (cursor.moveToNext()) {
            // Rows whose id is empty or of odd length get a null address and are skipped here.
            // Their Date is then never put in healthItemKeys, so their items are dropped as well.
            String macAddress = getMacAddress(cursor.getString(cursor.getColumnIndex("smart_device_id")));
            if (TextUtils.isEmpty(macAddress)) {
                continue;
            }
            ProHealthSport healthSport = new ProHealthSport();
            healthSport.setMacAddress(macAddress);
            healthSport.setYear(cursor.getInt(cursor.getColumnIndex(OldHealthSportDao.Properties.Year.columnName)));
            healthSport.setMonth(cursor.getInt(cursor.getColumnIndex(OldHealthSportDao.Properties.Month.columnName)));
            healthSport.setDay(cursor.getInt(cursor.getColumnIndex(OldHealthSportDao.Properties.Day.columnName)));
            healthSport.setTotalStepCount(cursor.getInt(cursor.getColumnIndex(OldHealthSportDao.Properties.TotalStepCount.columnName)));
            healthSport.setTotalCalory(cursor.getInt(cursor.getColumnIndex(OldHealthSportDao.Properties.TotalCalory.columnName)));
            healthSport.setTotalDistance(cursor.getInt(cursor.getColumnIndex(OldHealthSportDao.Properties.TotalDistance.columnName)));
            healthSport.setTotalActiveTime(cursor.getInt(cursor.getColumnIndex(OldHealthSportDao.Properties.TotalActiveTime.columnName)));
            healthSport.setStartTime(cursor.getInt(cursor.getColumnIndex(OldHealthSportDao.Properties.StartTime.columnName)));
            healthSport.setTimeSpace(cursor.getInt(cursor.getColumnIndex(OldHealthSportDao.Properties.TimeSpace.columnName)));
            // The Pro date is rebuilt from the year, month and day columns rather than copied; the
            // legacy Date column is used only as the key for matching items.
            healthSport.setDate(ProDbUtils.getDate(healthSport.getYear(), healthSport.getMonth(), healthSport.getDay()));
            oldHealthSports.add(healthSport);
            // If two legacy rows share the same Date value, the later row's address overwrites the
            // earlier one, and all items with that date go to the later address.
            healthItemKeys.put(cursor.getLong(cursor.getColumnIndex(OldHealthSportDao.Properties.Date.columnName)), macAddress);
        }
        // The cursor is closed before any Pro writes. Every row has already been copied into
        // objects by this point.
        cursor.close();
        // One delete call is made per converted row, keyed by its year, month, day and address,
        // before the single batched insert. Running the conversion again therefore replaces those
        // days instead of adding a second copy.
        if (oldHealthSports.size() > 0) {
            for (ProHealthSport healthSport : oldHealthSports) {
                ProHealthSportDataPresenter.getPresenter().deleteWithMacAddressAndTime(healthSport.getYear(), healthSport.getMonth(), healthSport.getDay(), healthSport.getMacAddress());
            }
            ProHealthSportDataPresenter.getPresenter().addTx(oldHealthSports);
        }
        // Runs even when every parent row was skipped. In that case healthItemKeys is empty and
        // every item fails the containsKey check below.
        convertHealthSportItemDate(daoSession, healthItemKeys);
    }

    private static void convertHealthSportItemDate(DaoSession daoSession, Map<Long, String> healthItemKeys) {
        // Items are read through the DAO rather than a cursor. Each item is tied to its parent
        // only by an exactly equal date value, not by any id column.
        List<OldHealthSportItem> healthSportItems = daoSession.getOldHealthSportItemDao().queryBuilder().list();
        if (healthSportItems == null || healthSportItems.size() == 0) {
            return;
        }
        List<ProHealthSportItem> oldItems = new ArrayList<>();
        Map<Long, ProHealthSportItem> healthItem = new HashMap<>();
        for(OldHealthSportItem oldHealthSportItem : healthSportItems) {
            // The same raw millisecond value serves both as the lookup key into healthItemKeys and
            // as the input for the calendar conversion.
            long time = oldHealthSportItem.getDate().getTime();
            Calendar calendar = getCalendarFromIOSDate(time);
            // Both conditions must hold. An item is dropped if its parent row was skipped or
            // missing, or if its time cannot be turned into a calendar (a null result).
            if (healthItemKeys.containsKey(time) && calendar != null) {
                ProHealthSportItem sportItem = new ProHealthSportItem();
                sportItem.setMacAddress(healthItemKeys.get(time));
                // Month is shifted because Calendar months start at 0, for example March is 2 and
                // becomes 3.
                sportItem.setYear(calendar.get(Calendar.YEAR));
                sportItem.setMonth(calendar.get(Calendar.MONTH) + 1);
                sportItem.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                sportItem.setStepCount(oldHealthSportItem.getStepCount());
                sportItem.setActiveTime(oldHealthSportItem.getActiveTime());
                sportItem.setCalory(oldHealthSportItem.getCalory());
                sportItem.setDistance(oldHealthSportItem.getDistance());
                // Only the day fields go into the date, so all items from one calendar day share
                // one date value. For example, items at 08:00 and 21:00 on the same day produce a
                // single healthItem key.
                sportItem.setDate(ProDbUtils.getDate(sportItem.getYear(), sportItem.getMonth(), sportItem.getDay()));
                oldItems.add(sportItem);
                healthItem.put(sportItem.getDate().getTime(), sportItem);
            }
        }
        if (oldItems.size() > 0) {
            // healthItem is keyed by that day date, so a day with many items leads to one delete
            // call rather than one per item.
            for(Map.Entry<Long, ProHealthSportItem> itemEntry : healthItem.entrySet()) {
                ProHealthSportItemDataPresenter.getPresenter().deleteWithMacAddressAndTime(itemEntry.getValue().getYear(),
                        itemEntry.getValue().getMonth(), itemEntry.getValue().getDay(), itemEntry.getValue().getMacAddress());
            }
            // The insert uses the full oldItems list, not the map values, so every matched item is
            // stored even when several share one day.
            ProHealthSportItemDataPresenter.getPresenter().addTx(oldItems);
        }
    }

    private static void convertHealthSleepData(SQLiteDatabase db, DaoSession daoSession) {
        // A missing HEALTH_SLEEP table skips both sleep rows and sleep items, just as in the sport
        // conversion.
        if (!ProDbUtils.isTableExist(db, "HEALTH_SLEEP")) {
            return;
        }
        List<OldHealthSleep> healthSleeps = daoSession.getOldHealthSleepDao().queryBuilder().list();
        if (healthSleeps == null || healthSleeps.size() == 0) {
            return;
        }
        List<ProHealthSleep> oldHealthSleeps = new ArrayList<>();
        // healthItemTime plays the same role as healthItemKeys in the sport conversion: legacy
        // Date value to address.
        Map<Long, String> healthItemTime = new HashMap<>();
        Cursor cursor = db.rawQuery("select * from HEALTH_SLEEP", null);
        while (cursor.moveToNext()) {
            // Rows with an empty or odd-length device id are skipped, and their items can no
            // longer be matched.
            String macAddress = getMacAddress(cursor.getString(cursor.getColumnIndex("smart_device_id")));
            if (TextUtils.isEmpty(macAddress)) {
                continue;
            }
            ProHealthSleep healthSleep = new ProHealthSleep();
            healthSleep.setMacAddress(macAddress);
            healthSleep.setYear(cursor.getInt(cursor.getColumnIndex(OldHealthSleepDao.Properties.Year.columnName)));
            healthSleep.setMonth(cursor.getInt(cursor.getColumnIndex(OldHealthSleepDao.Properties.Month.columnName)));
            healthSleep.setDay(cursor.getInt(cursor.getColumnIndex(OldHealthSleepDao.Properties.Day.columnName)));
            healthSleep.setSleepEndedTimeH(cursor.getInt(cursor.getColumnIndex(OldHealthSleepDao.Properties.SleepEndedTimeH.columnName)));
            healthSleep.setSleepEndedTimeM(cursor.getInt(cursor.getColumnIndex(OldHealthSleepDao.Properties.SleepEndedTimeM.columnName)));
            healthSleep.setTotalSleepMinutes(cursor.getInt(cursor.getColumnIndex(OldHealthSleepDao.Properties.TotalSleepMinutes.columnName)));
            healthSleep.setLightSleepCount(cursor.getInt(cursor.getColumnIndex(OldHealthSleepDao.Properties.LightSleepCount.columnName)));
            healthSleep.setDeepSleepCount(cursor.getInt(cursor.getColumnIndex(OldHealthSleepDao.Properties.DeepSleepCount.columnName)));
            healthSleep.setAwakeCount(cursor.getInt(cursor.getColumnIndex(OldHealthSleepDao.Properties.AwakeCount.columnName)));
            healthSleep.setLightSleepMinutes(cursor.getInt(cursor.getColumnIndex(OldHealthSleepDao.Properties.LightSleepMinutes.columnName)));
            healthSleep.setDeepSleepMinutes(cursor.getInt(cursor.getColumnIndex(OldHealthSleepDao.Properties.DeepSleepMinutes.columnName)));
            // The date is rebuilt from year, month and day. The old Date value is kept only as the
            // map key on the next lines.
            healthSleep.setDate(ProDbUtils.getDate(healthSleep.getYear(), healthSleep.getMonth(), healthSleep.getDay()));
            oldHealthSleeps.add(healthSleep);
            // A later legacy row with the same Date value replaces the address stored for an
            // earlier one.
            healthItemTime.put(cursor.getLong(cursor.getColumnIndex(OldHealthSleepDao.Properties.Date.columnName)), macAddress);
        }
        cursor.close();
        // Each converted day and address is deleted first, then all sleep rows are inserted in one
        // addTx call.
        if (oldHealthSleeps.size() > 0) {
            for(ProHealthSleep healthSleep : oldHealthSleeps) {
                ProHealthSleepDataPresenter.getPresenter().deleteWithMacAddressAndTime(healthSleep.getYear(), healthSleep.getMonth(), healthSleep.getDay(), healthSleep.getMacAddress());
            }
            ProHealthSleepDataPresenter.getPresenter().addTx(oldHealthSleeps);
        }
        // Called after the parent rows are written. It runs even with an empty map, in which case
        // every sleep item is dropped.
        convertHealthSleepItemData(daoSession, healthItemTime);
    }

    /**
     * Uses the same date matching as the sport items.
     */
    private static void convertHealthSleepItemData(DaoSession daoSession, Map<Long, String> healthKeys) {
        List<OldHealthSleepItem> healthSleepItems = daoSession.getOldHealthSleepItemDao().queryBuilder().list();
        if (healthSleepItems == null || healthSleepItems.size() == 0) {
            return;
        }
        List<ProHealthSleepItem> oldItems = new ArrayList<>();
        Map<Long, ProHealthSleepItem> healthItem = new HashMap<>();
        for(OldHealthSleepItem oldHealthSleepItem : healthSleepItems) {
            // The raw date millis is both the key looked up in healthKeys and the value passed to
            // the calendar conversion.
            long time = oldHealthSleepItem.getDate().getTime();
            Calendar calendar = getCalendarFromIOSDate(time);
            // Items with no matching parent date, or whose time converts to a null calendar, are
            // left out.
            if (healthKeys.containsKey(time) && calendar != null) {
                ProHealthSleepItem sleepItem = new ProHealthSleepItem();
                sleepItem.setMacAddress(healthKeys.get(time));
                // Month is shifted from Calendar's zero-based value.
                sleepItem.setYear(calendar.get(Calendar.YEAR));
                sleepItem.setMonth(calendar.get(Calendar.MONTH) + 1);
                sleepItem.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                sleepItem.setOffsetMinute(oldHealthSleepItem.getOffsetMinute());
                sleepItem.setSleepStatus(oldHealthSleepItem.getSleepStatus());
                sleepItem.setDate(ProDbUtils.getDate(sleepItem.getYear(), sleepItem.getMonth(), sleepItem.getDay()));
                oldItems.add(sleepItem);
                // All items of one day share one day-resolution date, so healthItem ends with one
                // entry per day. It is used only to limit the number of delete calls.
                healthItem.put(sleepItem.getDate().getTime(), sleepItem);
            }
        }
        if (oldItems.size() > 0) {
            for(Map.Entry<Long, ProHealthSleepItem> itemEntry : healthItem.entrySet()) {
                ProHealthSleepItemDataPresenter.getPresenter().deleteWithMacAddressAndTime(itemEntry.getValue().getYear(),
                        itemEntry.getValue().getMonth(), itemEntry.getValue().getDay(), itemEntry.getValue().getMacAddress());
            }
            // All matched items, including several from the same day, are inserted from oldItems
            // in one batch.
            ProHealthSleepItemDataPresenter.getPresenter().addTx(oldItems);
        }
    }

    private static void convertHealthRateData(SQLiteDatabase db, DaoSession daoSession) {
        // Without HEALTH_HEART_RATE, both heart-rate rows and heart-rate items are skipped.
        if (!ProDbUtils.isTableExist(db, "HEALTH_HEART_RATE")) {
            return;
        }
        List<OldHealthHeartRate> healthHeartRates = daoSession.getOldHealthHeartRateDao().queryBuilder().list();
        if (healthHeartRates == null || healthHeartRates.size() == 0) {
            return;
        }
        List<ProHealthHeartRate> oldHeartRates = new ArrayList<>();
        Map<Long, String> healthItemHours = new HashMap<>();
        Cursor cursor = db.rawQuery("select * from HEALTH_HEART_RATE", null);
        while (cursor.moveToNext()) {
            // A null address from getMacAddress, caused by an empty or odd-length id, skips the
            // row, and so also its items.
            String macAddress = getMacAddress(cursor.getString(cursor.getColumnIndex("smart_device_id")));
            if (TextUtils.isEmpty(macAddress)) {
                continue;
            }
            ProHealthHeartRate healthHeartRate = new ProHealthHeartRate();
            healthHeartRate.setMacAddress(macAddress);
            healthHeartRate.setYear(cursor.getInt(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.Year.columnName)));
            healthHeartRate.setMonth(cursor.getInt(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.Month.columnName)));
            healthHeartRate.setDay(cursor.getInt(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.Day.columnName)));
            healthHeartRate.setStartTime(cursor.getInt(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.StartTime.columnName)));
            healthHeartRate.setSilentHeart(cursor.getInt(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.SilentHeart.columnName)));
            healthHeartRate.setBurn_fat_threshold(cursor.getInt(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.Burn_fat_threshold.columnName)));
            healthHeartRate.setAerobic_threshold(cursor.getInt(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.Aerobic_threshold.columnName)));
            healthHeartRate.setLimit_threshold(cursor.getInt(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.Limit_threshold.columnName)));
            healthHeartRate.setBurn_fat_mins(cursor.getInt(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.Burn_fat_mins.columnName)));
            healthHeartRate.setAerobic_mins(cursor.getInt(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.Aerobic_mins.columnName)));
            healthHeartRate.setLimit_mins(cursor.getInt(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.Limit_mins.columnName)));
            // userMaxHr and the five range fields are set to 0 rather than read from the cursor,
            // so converted rows always carry zeros there.
            healthHeartRate.setUserMaxHr(0);
            healthHeartRate.setRange1(0);
            healthHeartRate.setRange2(0);
            healthHeartRate.setRange3(0);
            healthHeartRate.setRange4(0);
            healthHeartRate.setRange5(0);
            healthHeartRate.setDate(ProDbUtils.getDate(healthHeartRate.getYear(),
                    healthHeartRate.getMonth(), healthHeartRate.getDay()));
            oldHeartRates.add(healthHeartRate);
            // This map links each legacy Date value to the converted address.
            // convertHealthRateItemData accepts only items whose date is a key here.
            healthItemHours.put(cursor.getLong(cursor.getColumnIndex(OldHealthHeartRateDao.Properties.Date.columnName)), macAddress);
        }
        cursor.close();
        // One delete is made per converted row before the batched insert, keyed by day and
        // address.
        if (oldHeartRates.size() > 0) {
            for (ProHealthHeartRate healthHeartRate : oldHeartRates) {
                ProHealthHeartRateDataPresenter.getPresenter().deleteWithMacAddressAndTime(healthHeartRate.getYear(),
                        healthHeartRate.getMonth(), healthHeartRate.getDay(), healthHeartRate.getMacAddress());
            }
            ProHealthHeartRateDataPresenter.getPresenter().addTx(oldHeartRates);
        }
        // Items are converted last. Their address comes only from this map, not from any column of
        // the item itself.
        convertHealthRateItemData(daoSession, healthItemHours);
    }

    /**
     * Uses the same date matching as the sport items.
     */
    private static void convertHealthRateItemData(DaoSession daoSession, Map<Long, String> healthItemHour) {
        // Items are loaded through the DAO. Their legacy date must equal a parent Date value
        // exactly to be kept.
        List<OldHealthHeartRateItem> healthRateItems = daoSession.getOldHealthHeartRateItemDao().queryBuilder().list();
        if (healthRateItems == null || healthRateItems.size() == 0) {
            return;
        }
        List<ProHealthHeartRateItem> oldItems = new ArrayList<>();
        Map<Long, ProHealthHeartRateItem> healthItem = new HashMap<>();
        for(OldHealthHeartRateItem oldHealthRateItem : healthRateItems) {
            long time = oldHealthRateItem.getDate().getTime();
            Calendar calendar = getCalendarFromIOSDate(time);
            // Both a known parent date and a non-null calendar are required; otherwise the item is
            // silently dropped.
            if (healthItemHour.containsKey(time) && calendar != null) {
                ProHealthHeartRateItem rateItem = new ProHealthHeartRateItem();
                rateItem.setMacAddress(healthItemHour.get(time));
                rateItem.setYear(calendar.get(Calendar.YEAR));
                rateItem.setMonth(calendar.get(Calendar.MONTH) + 1);
                rateItem.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                rateItem.setOffsetMinute(oldHealthRateItem.getOffsetMinute());
                rateItem.setHeartRaveValue(oldHealthRateItem.getHeartRaveValue());
                rateItem.setDate(ProDbUtils.getDate(rateItem.getYear(), rateItem.getMonth(), rateItem.getDay()));
                oldItems.add(rateItem);
                // Keyed by the day-resolution date, so many readings on one day collapse into a
                // single entry used for deletes.
                healthItem.put(rateItem.getDate().getTime(), rateItem);
            }
        }
        if (oldItems.size() > 0) {
            // One delete call per distinct day key, then all items from oldItems are inserted
            // together.
            for(Map.Entry<Long, ProHealthHeartRateItem> itemEntry : healthItem.entrySet()) {
                ProHealthHeartRateItemDataPresenter.getPresenter().deleteWithMacAddressAndTime(itemEntry.getValue().getYear(),
                        itemEntry.getValue().getMonth(), itemEntry.getValue().getDay(), itemEntry.getValue().getMacAddress());
            }
            ProHealthHeartRateItemDataPresenter.getPresenter().addTx(oldItems);
        }
    }

    private static void convertHealthActivityData(SQLiteDatabase db) {
        // Unlike the three conversions above, this one has no DAO emptiness check and no item
        // step. An empty table just leaves healthActivities empty.
        if(!ProDbUtils.isTableExist(db, "t_active_data")) {
            return;
        }
        List<ProHealthActivity> healthActivities = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from t_active_data", null);
        while (cursor.moveToNext()) {
            String macAddress = getMacAddress(cursor.getString(cursor.getColumnIndex("smart_device_id")));
            // time_string is read as a long and converted to a calendar. A null result, or an
            // unusable device id, makes the check below skip the row.
            Calendar calendar = getCalendarFromIOSDate(cursor.getLong(cursor.getColumnIndex("time_string")));
            if (!TextUtils.isEmpty(macAddress) && calendar != null) {
                ProHealthActivity healthActivity = new ProHealthActivity();
                healthActivity.setMacAddress(macAddress);
                healthActivity.setYear(calendar.get(Calendar.YEAR));
                healthActivity.setMonth(calendar.get(Calendar.MONTH) + 1);
                healthActivity.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                // Activities keep hour, minute and second, so their date and their delete key go
                // down to the second, not just the day.
                healthActivity.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                healthActivity.setMinute(calendar.get(Calendar.MINUTE));
                healthActivity.setSecond(calendar.get(Calendar.SECOND));
                healthActivity.setHr_data_interval_minute(cursor.getInt(cursor.getColumnIndex("hr_data_interval_minute")));
                healthActivity.setType(cursor.getInt(cursor.getColumnIndex("type")));
                healthActivity.setStep(cursor.getInt(cursor.getColumnIndex("step")));
                healthActivity.setDurations(cursor.getInt(cursor.getColumnIndex("durations")));
                healthActivity.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                healthActivity.setDistance(cursor.getInt(cursor.getColumnIndex("distance")));
                healthActivity.setAvg_hr_value(cursor.getInt(cursor.getColumnIndex("avg_hr_value")));
                healthActivity.setMax_hr_value(cursor.getInt(cursor.getColumnIndex("max_hr_value")));
                healthActivity.setBurn_fat_mins(cursor.getInt(cursor.getColumnIndex("burn_fat_mins")));
                healthActivity.setAerobic_mins(cursor.getInt(cursor.getColumnIndex("aerobic_mins")));
                healthActivity.setLimit_mins(cursor.getInt(cursor.getColumnIndex("limit_mins")));
                String hr_value = cursor.getString(cursor.getColumnIndex("hr_value"));
                // A null hr_value stays null. Any other value is stored with surrounding
                // whitespace removed.
                healthActivity.setHr_data_vlaue_json(hr_value == null ? null : hr_value.trim());
                // The date uses the six-argument getDate, so two activities on the same day at
                // different times keep different dates.
                healthActivity.setDate(ProDbUtils.getDate(healthActivity.getYear(), healthActivity.getMonth(), healthActivity.getDay(), healthActivity.getHour(), healthActivity.getMinute(),healthActivity.getSecond()));
                healthActivities.add(healthActivity);
            }
        }
        cursor.close();
        // Each activity deletes only the existing row at the same second and address. Other
        // activities on that day are left in place.
        if (healthActivities.size() > 0) {
            for(ProHealthActivity activity : healthActivities) {
                ProHealthActivityDataPresenter.getPresenter().deleteWithMacAddressAndTime(activity.getYear(), activity.getMonth(), activity.getDay(), activity.getHour(), activity.getMinute(), activity.getSecond(), activity.getMacAddress());
            }
            ProHealthActivityDataPresenter.getPresenter().addTx(healthActivities);
        }
    }

    private static void convertWeightData(SQLiteDatabase db) {
        // This is the same table that isIOSdb checks, so in practice this guard only matters if
        // convertWeightData is reached some other way.
        if(!ProDbUtils.isTableExist(db, "t_and_weight_data")) {
            return;
        }
        List<ProWeightData> weightDataList = new ArrayList<>();
        // Rows are sorted by time_string ascending so that each entry's lastWeight is the weight
        // of the entry before it in time.
        Cursor cursor = db.rawQuery("select * from t_and_weight_data order by time_string asc", null);
        while (cursor.moveToNext()) {
            // Rows whose time cannot be converted are skipped before any field is read.
            Calendar calendar = getCalendarFromIOSDate(cursor.getLong(cursor.getColumnIndex("time_string")));
            if (calendar == null) {
                continue;
            }
            ProWeightData weightData = new ProWeightData();
            weightData.year = calendar.get(Calendar.YEAR);
            weightData.month = calendar.get(Calendar.MONTH) + 1;
            weightData.day = calendar.get(Calendar.DAY_OF_MONTH);
            weightData.hour = calendar.get(Calendar.HOUR_OF_DAY);
            weightData.minute = calendar.get(Calendar.MINUTE);
            weightData.second = calendar.get(Calendar.SECOND);
            // The weight date is stored as epoch milliseconds, via getTime, down to the second.
            weightData.date = ProDbUtils.getDate(weightData.year, weightData.month, weightData.day,
                    weightData.hour, weightData.minute, weightData.second).getTime();
            // A failure while reading the weight or setting the fields skips only this row and is
            // logged through OldDataMigrateUtils.logP. The loop goes on with the next row.
            try {
                weightData.currentWeight = cursor.getFloat(cursor.getColumnIndex("weight_value_cn"));
                // Both currentWeightUnit and lastWeightUnit are fixed at 1 for every converted
                // row.
                weightData.currentWeightUnit = 1;
                // The chain follows the order of rows that were kept. For weights 60.5, 61.0 and
                // 60.8, lastWeight is 0, 60.5 and 61.0. A skipped row is left out of the chain, so
                // the next kept row points back to the last kept one.
                if (weightDataList.size() == 0) {
                    weightData.lastWeight = 0;
                } else {
                    weightData.lastWeight = weightDataList.get(weightDataList.size() - 1).currentWeight;
                }
                weightData.lastWeightUnit = 1;
            } catch (Exception e) {
                OldDataMigrateUtils.logP("handle ios Weight data："+e.getMessage());
                continue;
            }
            weightDataList.add(weightData);
        }
        cursor.close();
        // Deletes are keyed by year, month and day only, with no address or time. Every existing
        // weight entry on a converted day is removed before the batch insert.
        if (weightDataList.size() > 0) {
            for (ProWeightData weightData : weightDataList) {
                ProWeightDataPresenter.delete(weightData.getYear(), weightData.getMonth(), weightData.getDay());
            }
            ProWeightDataPresenter.addTx(weightDataList);
        }
    }

    // Turns a device id into a MAC address by putting a colon between every two characters.
    private static String getMacAddress(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        // An odd length cannot be split into whole pairs, so the id is rejected rather than
        // leaving a single character at the end.
        if (deviceId.length() % 2 != 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The loop copies one character at a time and adds a colon before each even index except
        // 0. For example, "a1b2c3" becomes "a1:b2:c3".
        for (int i = 0; i < deviceId.length(); i++) {
            if (i != 0 && i % 2 == 0) {
                stringBuilder.append(":");
            }
            stringBuilder.append(deviceId.substring(i, i + 1));
        }
        return stringBuilder.toString();
    }

    /**
     * Passes the value straight to OldDataMigrateUtils. Every caller in this class treats a null
     * result as a time it cannot use and skips that row or item.
     */
    private static Calendar getCalendarFromIOSDate(Long IOSDate) {
        return OldDataMigrateUtils.getCalendarFromIOSDate(IOSDate);
    }

}
