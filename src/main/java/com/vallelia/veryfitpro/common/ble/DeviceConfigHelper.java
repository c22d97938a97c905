/*
 * Builds a full set of default watch settings and hands them to BLEManager, mostly through its
 * pending setters so they are queued rather than sent at once. The same step and sleep goal is
 * also written into today's ProDailyGoal record, keeping the phone's record in line with the goal
 * sent to the device. Units travel through setUnitsFlowSystem, which resolves a language or time
 * mode of 0 from the phone's locale, the device's support flags and the phone's clock format
 * before queuing or sending. Stored preferences (AppSharedPreferencesUtils and SPUtils keys) are
 * shared state between the two methods.
 */
package com.vallelia.veryfitpro.common.ble;

import android.content.Context;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.AntiLostMode;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.NotDisturbPara;
import com.vallelia.ble.protocol.model.QuickSportMode;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.module.device.DeviceMorePresenter;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.Locale;

public class DeviceConfigHelper {
    /**
     * Order matters for units: preferences are written before setUnitsFlowSystem reads them back,
     * so defaults built here get resolved there.
     */
    public static void updateSDKConfig() {
        Goal goal = LocalDataManager.getGoal();
        DebugLog.d("获取goal数据：" + goal);
        // Today's record is looked up by the current year, month and day, the same date later
        // stamped on a new record.
        ProDailyGoal dailyGoal = ProHealthDataManager.getProDailyGoalByDay(TimeUtil.getYear(), TimeUtil.getMonth(),
                TimeUtil.getDay());
        // With no stored goal, defaults are 10000 steps and 8 * 60 = 480 for sleep.
        if (goal == null) {
            goal = new Goal();
            goal.sport_step = 10000;
            goal.sleep_time = 8 * 60;
        }

        DebugLog.d("获取goal数据，步数：" + goal.sport_step + "  ；睡眠：" + goal.sleep_time);
        BLEManager.setGoalPending(goal);

        // A missing record for today is created with today's date so the update below targets the
        // right day.
        if (dailyGoal == null) {
            dailyGoal = new ProDailyGoal();
            dailyGoal.setYear(TimeUtil.getYear());
            dailyGoal.setMonth(TimeUtil.getMonth());
            dailyGoal.setDay(TimeUtil.getDay());
        }
        // Step and sleep are overwritten from the goal every time, even on an existing record.
        dailyGoal.setStep(goal.sport_step);
        dailyGoal.setSleep(goal.sleep_time);
        // If either weight is zero, both are replaced: inch 66 * 2 = 132, metric 60. For example
        // inch 130 with metric 0 becomes 132 and 60.
        if (dailyGoal.getInchWeight() == 0 || dailyGoal.getMetricWeight() == 0) {
            dailyGoal.setInchWeight(66 * 2);
            dailyGoal.setMetricWeight(60);
        }
        ProHealthDataManager.addOrUpdateProDailyGoal(dailyGoal);
        DebugLog.d("设置目标...." + goal);

        BLEManager.setAlarmPending(LocalDataManager.getAlarm());

        // The presenter is only used here to supply the default quick sport mode selection.
        DeviceMorePresenter deviceMorePresenter = new DeviceMorePresenter();

        QuickSportMode quickSportMode = deviceMorePresenter.initDefaultSetSportModeSelectBool();
        BLEManager.setQuickSportModePending(quickSportMode);
        DebugLog.d("设置活动模式...." + quickSportMode.toString());

        // A stored display mode is left as is and not re-sent here; only when none is stored is
        // mode 1 sent, through the direct setter rather than the pending one.
        DisplayMode displayMode = LocalDataManager.getDisplayMode();
        if (displayMode == null) {
            displayMode = new DisplayMode();
            displayMode.mode = 1;
            BLEManager.setDisplayMode(displayMode);
        }


        BLEManager.setScreenBrightnessPending(100);

        // Mode 136 is queued for the device while the app-side heart rate switch is turned off.
        HeartRateMeasureMode heartRateMeasureMode = new HeartRateMeasureMode();
        heartRateMeasureMode.mode = 136;
        BLEManager.setHeartRateMeasureModePending(heartRateMeasureMode);
        ProSpDeviceManager.setDeviceHeartRateSwitch(false);
        DebugLog.d("设置心率模式...." + heartRateMeasureMode);

        // Thresholds are given in descending order: 180 maximum, then 153, 125 and 90.
        HeartRateInterval heartRateInterval = new HeartRateInterval();
        heartRateInterval.setUserMaxHR(180);
        heartRateInterval.setLimintThreshold(153);
        heartRateInterval.setAerobicThreshold(125);
        heartRateInterval.setBurnFatThreshold(90);
        BLEManager.setHeartRateIntervalPending(heartRateInterval);
        DebugLog.d("设置心率区间...." + heartRateInterval);


        // Reminder window is 9 to 20, enabled for all seven entries of the weeks array.
        LongSit longSit = new LongSit();
        longSit.setStartHour(9);
        longSit.setEndHour(20);
        longSit.setWeeks(new boolean[]{true, true, true, true, true, true, true});
        BLEManager.setLongSitPending(longSit);
        DebugLog.d("设置久坐...." + longSit);
        // Weather switch is queued on and music switch off.
        BLEManager.setWeatherSwitchPending(true);
        BLEManager.setMusicSwitchPending(false);

        // The window 23 to 7 runs past midnight; onOFf 85 is passed through unchanged.
        NotDisturbPara notDisturbPara = new NotDisturbPara();
        notDisturbPara.startHour = 23;
        notDisturbPara.endHour = 7;
        notDisturbPara.onOFf = 85;
        DebugLog.d("设置勿扰...." + notDisturbPara);
        BLEManager.setNotDisturbParaPending(notDisturbPara);


        Units units = LocalDataManager.getUnits();

        // Without stored units they come from preferences: stride and run stride, weight unit
        // (default 1), distance 1 when IS_CM is true and 2 otherwise, and temperature unit
        // (default 1).
        if (units == null) {
            units = new Units();
            units.stride = AppSharedPreferencesUtils.getInstance().getStride();
            units.strideRun = AppSharedPreferencesUtils.getInstance().getRunStride();
            units.language = 0;
            units.timeMode = 0;
            // charsetSetting is reused, first for weight and then for temperature.
            int charsetSetting =
                    (int) SPUtils.get("WEIGHT_UNIT", 1);
            units.weight = charsetSetting;

            boolean isDistMetric = (boolean) SPUtils.get("IS_CM", false);

            int infoSetting = isDistMetric ? 1 : 2;

            units.dist = infoSetting;
            charsetSetting = (int) SPUtils.get("TEMPERATURE_UNIT", 1);
            units.temp = charsetSetting;
            // Writing 0 for language and time mode makes setUnitsFlowSystem read 0 and resolve
            // both from the phone.
            AppSharedPreferencesUtils.getInstance().setLangeuage(units.language);
            AppSharedPreferencesUtils.getInstance().setTimemode(units.timeMode);
        }
        // These units are queued now and queued again by setUnitsFlowSystem after language and
        // time mode are resolved on the same object.
        BLEManager.setUnitPending(units);

        setUnitsFlowSystem(IdoApp.getAppContext(), false, units);

        DebugLog.d("设置单位...." + units.toString());

        // Anti-lost mode 0 is queued, then the find-phone switch is queued off.
        AntiLostMode antiLostMode = new AntiLostMode();
        antiLostMode.mode = 0;
        BLEManager.setAntiLostModePending(antiLostMode);
        DebugLog.d("设置防丢提醒...." + antiLostMode.toString());

        BLEManager.setFindPhoneSwitchPending(false);
        DebugLog.d("设置寻找手机提醒...." + "关闭");

        // A stored gesture is sent unchanged; only a missing one gets onOff 170. It goes out
        // through the direct setter, not the pending one.
        UpHandGesture upHandGesture = LocalDataManager.getUpHandGesture();
        if (upHandGesture == null) {
            upHandGesture = new UpHandGesture();
            upHandGesture.onOff = 170;

        }
        BLEManager.setUpHandGesture(upHandGesture);
        DebugLog.d("设置抬腕亮屏...." + upHandGesture.toString());
        ProSpDeviceManager.setMusicPlayPackageName("");

    }


    /**
     * Public entry that works on the stored units; immediately true sends at once, false queues.
     */
    public static void setUnitsFlowSystem(Context context, boolean immediately) {
        setUnitsFlowSystem(context, immediately, LocalDataManager.getUnits());
    }

    /**
     * Resolves follow-phone language and time mode onto the given units, then sends or queues
     * them.
     */
    private static void setUnitsFlowSystem(Context context, boolean immediately, Units units) {
        DebugLog.d("=====setUnitsFlowSystem");
        int language = AppSharedPreferencesUtils.getInstance().getLanguage();
        // A null Units is replaced by a blank one so the resolved values still have a target.
        if (units == null) {
            units = new Units();
        }
        // language 0 follows the phone's locale when the device supports it
        if (language == 0) {
            // Each language needs its device support flag except English, which is chosen on
            // locale alone. Any unmatched or unsupported locale falls back to 2: a French phone on
            // a device without lang_french gets 2. "zh" is compared case-sensitively, the rest
            // ignoring case; Java reports Indonesian as "in".
            String localeLanguage = Locale.getDefault().getLanguage();
            SupportFunctionInfo info = BleSdkWrapper.getSupportFunctionInfo();
            if (localeLanguage.equals("zh") && info.lang_ch) {
                language = 1;
            } else if (localeLanguage.equalsIgnoreCase("en")) {
                language = 2;
            } else if (localeLanguage.equalsIgnoreCase("fr") && info.lang_french) {
                language = 3;
            } else if (localeLanguage.equalsIgnoreCase("de") && info.lang_german) {
                language = 4;
            } else if (localeLanguage.equalsIgnoreCase("it") && info.lang_italian) {
                language = 5;
            } else if (localeLanguage.equalsIgnoreCase("es") && info.lang_spanish) {
                language = 6;
            } else if (localeLanguage.equalsIgnoreCase("ja") && info.lang_japanese) {
                language = 7;
            } else if (localeLanguage.equalsIgnoreCase("pl") && info.ex_lang_polish) {
                language = 8;
            } else if (localeLanguage.equalsIgnoreCase("cs") && info.lang_czech) {
                language = 9;
            } else if (localeLanguage.equalsIgnoreCase("ro") && info.ex_lang_romanian) {
                language = 10;
            } else if (localeLanguage.equalsIgnoreCase("lt") && info.ex_lang_lithuanian) {
                language = 11;
            } else if (localeLanguage.equalsIgnoreCase("nl") && info.ex_lang_dutch) {
                language = 12;
            } else if (localeLanguage.equalsIgnoreCase("sl") && info.ex_lang_slovenian) {
                language = 13;
            } else if (localeLanguage.equalsIgnoreCase("hu") && info.ex_lang_hungarian) {
                language = 14;
            } else if (localeLanguage.equalsIgnoreCase("ru") && info.ex_lang_russian) {
                language = 15;
            } else if (localeLanguage.equalsIgnoreCase("uk") && info.ex_lang_ukrainian) {
                language = 16;
            }else if (localeLanguage.equalsIgnoreCase("sk") && info.ex_lang1_slovak) {
                language = 17;
            }
            else if (localeLanguage.equalsIgnoreCase("da") && info.ex_lang1_danish) {
                language = 18;
            }
            else if (localeLanguage.equalsIgnoreCase("hr") && info.ex_lang2_croatian) {
                language = 19;
            }
            else if (localeLanguage.equalsIgnoreCase("in") && info.ex_lang2_indonesian) {
                language = 20;
            }
            else if (localeLanguage.equalsIgnoreCase("ko") && info.ex_lang2_korean) {
                language = 21;
            }
            else if (localeLanguage.equalsIgnoreCase("hi") && info.ex_lang2_hindi) {
                language = 22;
            }
            else if (localeLanguage.equalsIgnoreCase("pt") && info.ex_lang2_portuguese) {
                language = 23;
            }
            else {
                language = 2;
            }
            // units.language changes only when the preference is 0; otherwise the units keep their
            // own value and the preference is not copied in.
            units.language = language;
        }
        // Same rule as language: a nonzero stored time mode leaves units.timeMode untouched.
        int timeMode = AppSharedPreferencesUtils.getInstance().getTimemode();

        // time mode 0 follows the phone: 1 = 24-hour, 2 = 12-hour
        if (timeMode == 0) {
            if (TimeUtil.is24HourFormat(context)) {
                timeMode = 1;
            } else {
                timeMode = 2;
            }
            units.timeMode = timeMode;
        }

        // The flag picks between sending now with setUnit and queuing with setUnitPending.
        if (immediately) {
            BLEManager.setUnit(units);
        } else {
            BLEManager.setUnitPending(units);
        }

    }
}
