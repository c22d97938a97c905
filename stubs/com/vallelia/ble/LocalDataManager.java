/*
 * Stands in for com.vallelia.ble.LocalDataManager of the fitness band maker's SDK, which cannot be
 * had. Own code written from the app's calls only: it keeps what the band was sent and told (the
 * settings, the bound and last connected band, its info and function table) and the SpO2 and
 * pressure records handed over by a sync, all in the app's preferences.
 */
package com.vallelia.ble;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.ble.protocol.model.AntiLostMode;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.DialPlate;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.ble.protocol.model.MenstrualRemind;
import com.vallelia.ble.protocol.model.NotDisturbPara;
import com.vallelia.ble.protocol.model.QuickSportMode;
import com.vallelia.ble.protocol.model.ShortCut;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.ble.protocol.model.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LocalDataManager {
    private static final String PREFS = "vallelia_ble_local_data";
    static final String BIND = "bind";
    static final String BIND_MAC = "bind_mac";
    static final String LAST_DEVICE = "last_device";
    static final String BASIC_INFO = "basic_info";
    static final String FUNCTION_TABLE = "function_table";
    static final String SPO2 = "records_spo2";
    static final String PRESSURE = "records_pressure";
    private static final Gson GSON = new Gson();

    /** One day of SpO2 or pressure values as the band handed them over. */
    static class DayRecord<H, I> {
        H head;
        List<I> items = new ArrayList<>();
    }

    private static final Type SPO2_TYPE = new TypeToken<List<DayRecord<HealthSpO2, HealthSpO2Item>>>() {
    }.getType();
    private static final Type PRESSURE_TYPE = new TypeToken<List<DayRecord<HealthPressure, HealthPressureItem>>>() {
    }.getType();

    static SharedPreferences prefs() {
        return app().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The running application, found the way the SDK needs no init call for. */
    static Context app() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }

    static void put(String key, Object value) {
        prefs().edit().putString(key, value == null ? null : GSON.toJson(value)).apply();
    }

    static <T> T get(String key, Type type) {
        String json = prefs().getString(key, null);
        return json == null ? null : GSON.<T>fromJson(json, type);
    }

    static <T> T get(String key, Class<T> type) {
        return get(key, (Type) type);
    }

    static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    // ---- the band ----

    public static BLEDevice getLastConnectedDeviceInfo() {
        return get(LAST_DEVICE, BLEDevice.class);
    }

    public static String getBindMacAddress() {
        return prefs().getString(BIND_MAC, "");
    }

    public static BasicInfo getBasicInfo() {
        return get(BASIC_INFO, BasicInfo.class);
    }

    public static SupportFunctionInfo getSupportFunctionInfo() {
        return get(FUNCTION_TABLE, SupportFunctionInfo.class);
    }

    // ---- settings: what was last set, at once or pending ----

    public static UserInfo getUserInfo() {
        return get(Setting.USER_INFO.name(), UserInfo.class);
    }

    public static Units getUnits() {
        return get(Setting.UNIT.name(), Units.class);
    }

    public static Goal getGoal() {
        return get(Setting.GOAL.name(), Goal.class);
    }

    public static List<Alarm> getAlarm() {
        return get(Setting.ALARM.name(), new TypeToken<List<Alarm>>() {
        }.getType());
    }

    public static LongSit getLongSit() {
        return get(Setting.LONG_SIT.name(), LongSit.class);
    }

    public static HeartRateInterval getHeartRateInterval() {
        return get(Setting.HEART_RATE_INTERVAL.name(), HeartRateInterval.class);
    }

    public static HeartRateMeasureMode getHeartRateMode() {
        return get(Setting.HEART_RATE_MODE.name(), HeartRateMeasureMode.class);
    }

    public static NotDisturbPara getNotDisturbPara() {
        return get(Setting.NOT_DISTURB.name(), NotDisturbPara.class);
    }

    public static UpHandGesture getUpHandGesture() {
        return get(Setting.UP_HAND_GESTURE.name(), UpHandGesture.class);
    }

    public static DisplayMode getDisplayMode() {
        return get(Setting.DISPLAY_MODE.name(), DisplayMode.class);
    }

    public static DialPlate getDialPlate() {
        return get(Setting.DIAL_PLATE.name(), DialPlate.class);
    }

    public static ShortCut getShortCut() {
        return get(Setting.SHORT_CUT.name(), ShortCut.class);
    }

    public static QuickSportMode getQuickSportMode() {
        return get(Setting.QUICK_SPORT_MODE.name(), QuickSportMode.class);
    }

    public static SportModeSort getSportModeSort() {
        return get(Setting.SPORT_MODE_SORT.name(), SportModeSort.class);
    }

    public static AntiLostMode getAntiLostMode() {
        return get(Setting.ANTI_LOST.name(), AntiLostMode.class);
    }

    public static CalorieAndDistanceGoal getCalorieAndDistanceGoal() {
        return get(Setting.CALORIE_DISTANCE_GOAL.name(), CalorieAndDistanceGoal.class);
    }

    public static Menstrual getMenstrual() {
        return get(Setting.MENSTRUAL.name(), Menstrual.class);
    }

    public static MenstrualRemind getMenstrualRemind() {
        return get(Setting.MENSTRUAL_REMIND.name(), MenstrualRemind.class);
    }

    public static boolean getMusicSwitch() {
        return Boolean.TRUE.equals(get(Setting.MUSIC_SWITCH.name(), Boolean.class));
    }

    public static boolean getWeatherSwitch() {
        return Boolean.TRUE.equals(get(Setting.WEATHER_SWITCH.name(), Boolean.class));
    }

    public static boolean getFindPhoneSwitch() {
        return Boolean.TRUE.equals(get(Setting.FIND_PHONE_SWITCH.name(), Boolean.class));
    }

    /** Forgets every setting (after an unbind); the stored health records stay. */
    public static void clearAllSettingPara() {
        SharedPreferences.Editor editor = prefs().edit();
        for (Setting setting : Setting.values()) {
            editor.remove(setting.name());
        }
        editor.remove(BLEManager.PENDING).apply();
    }

    // ---- SpO2 and pressure records kept from syncs ----

    static void saveSpO2(HealthSpO2 head, List<HealthSpO2Item> items) {
        List<DayRecord<HealthSpO2, HealthSpO2Item>> all = spO2();
        all.add(replaceDay(all, head, head.getYear(), head.getMonth(), head.getDay(), items));
        put(SPO2, all);
    }

    static void savePressure(HealthPressure head, List<HealthPressureItem> items) {
        List<DayRecord<HealthPressure, HealthPressureItem>> all = pressure();
        all.add(replaceDay(all, head, head.getYear(), head.getMonth(), head.getDay(), items));
        put(PRESSURE, all);
    }

    /** Drops a stored day that the new record replaces and returns the new record. */
    private static <H, I> DayRecord<H, I> replaceDay(List<DayRecord<H, I>> all, H head, int y, int m, int d, List<I> items) {
        for (int i = all.size() - 1; i >= 0; i--) {
            if (sameDay(all.get(i).head, y, m, d)) {
                all.remove(i);
            }
        }
        DayRecord<H, I> record = new DayRecord<>();
        record.head = head;
        if (items != null) {
            record.items.addAll(items);
        }
        return record;
    }

    private static boolean sameDay(Object head, int y, int m, int d) {
        int[] ymd = ymd(head);
        return ymd[0] == y && ymd[1] == m && ymd[2] == d;
    }

    private static int[] ymd(Object head) {
        if (head instanceof HealthSpO2) {
            HealthSpO2 h = (HealthSpO2) head;
            return new int[]{h.getYear(), h.getMonth(), h.getDay()};
        }
        HealthPressure h = (HealthPressure) head;
        return new int[]{h.getYear(), h.getMonth(), h.getDay()};
    }

    private static List<DayRecord<HealthSpO2, HealthSpO2Item>> spO2() {
        List<DayRecord<HealthSpO2, HealthSpO2Item>> all = get(SPO2, SPO2_TYPE);
        return all == null ? new ArrayList<DayRecord<HealthSpO2, HealthSpO2Item>>() : all;
    }

    private static List<DayRecord<HealthPressure, HealthPressureItem>> pressure() {
        List<DayRecord<HealthPressure, HealthPressureItem>> all = get(PRESSURE, PRESSURE_TYPE);
        return all == null ? new ArrayList<DayRecord<HealthPressure, HealthPressureItem>>() : all;
    }

    /** Day keys (yyyymmdd) from from to to, both included. */
    private static <H, I> List<I> items(List<DayRecord<H, I>> all, int from, int to) {
        List<I> out = new ArrayList<>();
        for (DayRecord<H, I> record : all) {
            int[] d = ymd(record.head);
            int key = d[0] * 10000 + d[1] * 100 + d[2];
            if (key >= from && key <= to) {
                out.addAll(record.items);
            }
        }
        return out;
    }

    private static int key(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /** {first day, last day} of the week weekIndex weeks back, the week starting on startWeekDay (0 = Sunday). */
    private static int[] week(int weekIndex, int startWeekDay) {
        weekIndex = Math.abs(weekIndex);
        Calendar c = Calendar.getInstance();
        int back = c.get(Calendar.DAY_OF_WEEK) - 1 - startWeekDay;
        if (back < 0) {
            back += 7;
        }
        c.add(Calendar.DAY_OF_MONTH, -back - weekIndex * 7);
        int from = key(c);
        c.add(Calendar.DAY_OF_MONTH, 6);
        return new int[]{from, key(c)};
    }

    public static HealthSpO2 getHealthSpO2ByDay(int year, int month, int day) {
        for (DayRecord<HealthSpO2, HealthSpO2Item> record : spO2()) {
            if (sameDay(record.head, year, month, day)) {
                return record.head;
            }
        }
        return null;
    }

    public static List<HealthSpO2Item> getHealthSpO2ItemByDay(int year, int month, int day) {
        int key = year * 10000 + month * 100 + day;
        return items(spO2(), key, key);
    }

    public static List<HealthSpO2Item> getHealthSpO2ItemByWeek(int weekIndex, int startWeekDay) {
        int[] w = week(weekIndex, startWeekDay);
        return items(spO2(), w[0], w[1]);
    }

    public static List<HealthSpO2Item> getHealthSpO2ItemByMonth(int year, int month) {
        return items(spO2(), year * 10000 + month * 100, year * 10000 + month * 100 + 99);
    }

    public static List<HealthSpO2Item> getHealthSpO2ItemByYear(int year) {
        return items(spO2(), year * 10000, year * 10000 + 9999);
    }

    public static HealthPressure getHealthPressureByDay(int year, int month, int day) {
        for (DayRecord<HealthPressure, HealthPressureItem> record : pressure()) {
            if (sameDay(record.head, year, month, day)) {
                return record.head;
            }
        }
        return null;
    }

    public static List<HealthPressureItem> getHealthPressureItemByDay(int year, int month, int day) {
        int key = year * 10000 + month * 100 + day;
        return items(pressure(), key, key);
    }

    public static List<HealthPressureItem> getHealthPressureItemByWeek(int weekIndex, int startWeekDay) {
        int[] w = week(weekIndex, startWeekDay);
        return items(pressure(), w[0], w[1]);
    }

    public static List<HealthPressureItem> getHealthPressureItemByMonth(int year, int month) {
        return items(pressure(), year * 10000 + month * 100, year * 10000 + month * 100 + 99);
    }

    public static List<HealthPressureItem> getHealthPressureItemByYear(int year) {
        return items(pressure(), year * 10000, year * 10000 + 9999);
    }
}
