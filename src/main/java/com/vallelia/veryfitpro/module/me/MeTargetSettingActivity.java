/*
 * Edits the daily step, sleep and weight goals and, when the device reports support, the calorie
 * and distance goals, each on its own RulerView. initData loads the stored goals, trying the
 * device goal, then today's or the latest ProDailyGoal, then defaults. It converts the weight into
 * the device's weight unit and fills the rulers. The title bar's right action sends the step and
 * sleep goal to the device. On success it saves weight, step and sleep locally, then either sends
 * the calorie and distance goal, whose result arrives through mCallBack, or closes. A 60-second
 * handler timeout reports failure and closes the screen if it is still open.
 */
package com.vallelia.veryfitpro.module.me;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;

import butterknife.Bind;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.callback.OtherProtocolCallBack;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.customview.RulerView;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.module.NormalToast;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.LanguageUtil;
import com.vallelia.veryfitpro.util.UnitFormat;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.List;

public class MeTargetSettingActivity extends BaseActivity{
    private Activity activity;
    private Resources res;
    /**
     * Overwritten in initData from the loaded ProDailyGoal; the initial value only matches the
     * defaults used there.
     */
    private int sportGoal = 10000;
    private int sleepGoal = 480;
    private int weightData;
    /**
     * Read from the "WEIGHT_UNIT" preference with 1 as default; in the success path 1 means the
     * ruler value is taken as kilograms.
     */
    private int unitType;
    /**
     * Comes from BleSdkWrapper: 1 selects the kg ruler, 2 the lbs ruler, and anything else the
     * stone ruler.
     */
    int weightUnit;
    private int weightGoal;
    private DeviceSetPresenter devicePresenter;
    private Goal goal;

    @Bind(R.id.person_info_sport)
    RulerView personInfoSport;
    @Bind(R.id.person_info_sleep)
    RulerView personInfoSleep;
    @Bind(R.id.person_info_weight)
    RulerView personInfoWeight;
    private ProDailyGoal dailyGoal;
    @Bind(R.id.person_info_calorie)
    RulerView mPersonInfoCalorie;
    @Bind(R.id.person_info_distance)
    RulerView mPersonInfoDistance;
    private Handler mHandler = new Handler();
    /**
     * Posted when a save starts; it fires only if neither callback has closed the screen first,
     * because onDestroy removes it.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            NormalToast.showToast(activity, getResources().getString(R.string.set_fail), 1000);
            finish();
        }
    };
    private SupportFunctionInfo mFunctionInfo;
    private CalorieAndDistanceGoal mGoal;
    private boolean mIsMetric;
    /**
     * Registered only when the device supports a calorie or distance goal. onSuccess closes the
     * screen for the CALORIE_DISTANCE_GOAL type only, while any failure closes it.
     */
    private OtherProtocolCallBack.ICallBack mCallBack = new OtherProtocolCallBack.ICallBack() {
        @Override
        public void onSuccess(OtherProtocolCallBack.SettingType type) {
            switch (type) {
                case CALORIE_DISTANCE_GOAL:
                    showToast(getResources().getString(R.string.set_success));
                    finish();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(OtherProtocolCallBack.SettingType type) {
            showToast(getResources().getString(R.string.set_fail));
            finish();
        }
    };

    @Override
    public int getLayoutResID() {
        return R.layout.activity_me_target_settings;
    }

    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();
        devicePresenter = new DeviceSetPresenter();

        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(res.getString(R.string.target_setting))
                .setRightAnimation(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When no device is connected, nothing is sent or saved and the screen
                        // simply closes.
                        if(devicePresenter.isDeviceConnected()){
                            goal.sport_step = personInfoSport.getCenterData();
                            goal.sleep_time = personInfoSleep.getCenterData();
                            // weightData stays in whatever unit the weight ruler shows; conversion
                            // happens only after the device confirms.
                            weightData = personInfoWeight.getCenterData();

                            // Removing before posting keeps a single pending timeout even if the
                            // action is tapped more than once.
                            mHandler.removeCallbacks(mTimeoutRunnable);
                            mHandler.postDelayed(mTimeoutRunnable, 60 * 1000);
                            devicePresenter.setTartgetValue(goal, new IDeviceSetView() {
                                @Override
                                public void success(Object o) {
                                    DebugLog.d("每日目标设置成功");
                                    AppSharedPreferencesUtils.getInstance().setIsFlashData(true);
                                    // When weightUnit is 1, 2 or 3 the block below overwrites both
                                    // weights. These values survive only for any other weightUnit.
                                    // For example, a ruler value of 60 with unitType 1 sets the
                                    // metric weight to 60.
                                    if (unitType == 1) {
                                        dailyGoal.setMetricWeight(weightData);
                                        dailyGoal.setInchWeight(Math.round(UnitUtil.getKg2Pound(weightData)));
                                    } else {
                                        dailyGoal.setMetricWeight(Math.round((UnitUtil.getPound2Kg(weightData))));
                                        dailyGoal.setInchWeight(weightData);
                                    }

                                    if (weightUnit == 1) {
                                        dailyGoal.setMetricWeight(weightData);
                                        dailyGoal.setInchWeight(Math.round(UnitUtil.getKg2Pound(weightData)));
                                    } else if (weightUnit == 2) {
                                        dailyGoal.setMetricWeight(Math.round(UnitUtil.lb2kg(weightData)));
                                        dailyGoal.setInchWeight(weightData);

                                    } else if (weightUnit == 3) {
                                        // A stone value fills both fields by converting it to
                                        // kilograms and to pounds, each rounded.
                                        dailyGoal.setMetricWeight(Math.round(UnitUtil.st2kg(weightData)));
                                        dailyGoal.setInchWeight(Math.round(UnitUtil.st2lb(weightData)));
                                    }
                                    dailyGoal.setStep(goal.sport_step);
                                    dailyGoal.setSleep(goal.sleep_time);
                                    ProHealthDataManager.addOrUpdateProDailyGoal(dailyGoal);

                                    // When a calorie or distance goal is supported, closing waits
                                    // for mCallBack; otherwise the screen closes here.
                                    if (mFunctionInfo != null && (mFunctionInfo.ex_main3_distance_goal || mFunctionInfo.ex_main3_calorie_goal)) {
                                        setCalorieAndDistanceGoal();
                                    } else {
                                        showToast(R.string.set_success);
                                        activity.finish();
                                    }
                                }

                                @Override
                                public void error(Exception e) {
                                    showToast(getResources().getString(R.string.set_fail));
                                    finish();
                                }
                            });
                        }else{
                            showToast(getResources().getString(R.string.disConnected));
                            activity.finish();
                        }
                    }
                }, true, true);

        // Without a stored device goal, the fallback is 10000 steps and 480 sleep.
        goal = LocalDataManager.getGoal();
        if (goal == null) {
            goal = new Goal();
            goal.sport_step = 10000;
            goal.sleep_time = 480;
        }
        mFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        // The weight ruler is hidden only when function info exists and timeLine is false; missing
        // info leaves it visible.
        if (mFunctionInfo != null && !mFunctionInfo.timeLine) {
            personInfoWeight.setVisibility(View.GONE);
        } else {
            personInfoWeight.setVisibility(View.VISIBLE);
        }
        unitType = (Integer) SPUtils.get("WEIGHT_UNIT", Integer.valueOf(1));
        //体重目标
        dailyGoal = ProHealthDataManager.getProDailyGoalByDay(TimeUtil.getYear(), TimeUtil.getMonth(), TimeUtil.getDay());
        // The fallback order is today's goal, then the last entry in the list, then a new default
        // dated today. A default is not saved until a successful save.
        List<ProDailyGoal> proDailyGoals = ProHealthDataManager.getProDailyGoalAllData();
        if (dailyGoal == null) {
            if (proDailyGoals != null && proDailyGoals.size() > 0) {
                dailyGoal = proDailyGoals.get(proDailyGoals.size() - 1);
            } else {
                //默认
                dailyGoal = new ProDailyGoal();

                dailyGoal.setStep(10000);
                dailyGoal.setSleep(480);
                dailyGoal.setInchWeight(132);
                dailyGoal.setMetricWeight(60);

                dailyGoal.setYear(TimeUtil.getYear());
                dailyGoal.setMonth(TimeUtil.getMonth());
                dailyGoal.setDay(TimeUtil.getDay());
            }
        }

        sportGoal = dailyGoal.getStep();
        sleepGoal = dailyGoal.getSleep();

        personInfoSport.setData(sportGoal);
        personInfoSleep.setData(sleepGoal);

        weightUnit = BleSdkWrapper.getWeightUnit();
        if (weightUnit == 1) {
            personInfoWeight.initData(res.getString(R.string.unit_kg), "", 205, 25, 10, 5);
            // The kg ruler shows metricWeight truncated to int.
            weightGoal = (int) dailyGoal.metricWeight;
        } else if (weightUnit == 2) {
            personInfoWeight.initData(res.getString(R.string.unit_lbs), "", 452, 55, 10, 5);
            weightGoal = (int) dailyGoal.inchWeight;
            // A stored pound weight below 55 is raised to 55, the same figure passed to the lbs
            // ruler's initData; for example, 40 becomes 55.
            if(weightGoal<55){
                weightGoal = 55;
            }
        } else {
            personInfoWeight.initData(res.getString(R.string.unit_st), "", 32, 4, 10, 5);
            // The stone ruler derives its value from the metric weight rather than the stored
            // pound weight.
            weightGoal = UnitFormat.kg2st((int) dailyGoal.metricWeight);
        }
        personInfoWeight.setData(weightGoal);


        if (mFunctionInfo != null && (mFunctionInfo.ex_main3_calorie_goal || mFunctionInfo.ex_main3_distance_goal)) {
            initCalorieAndDistanceGoal(mFunctionInfo);
        }
    }


    /**
     * 活动热量和距离目标设置页面
     * @param function
     */
    private void initCalorieAndDistanceGoal(SupportFunctionInfo function){
        // Paired with the unregister call in onDestroy.
        BLEManager.registerOtherProtocolCallBack(mCallBack);
        mGoal = LocalDataManager.getCalorieAndDistanceGoal();
        // With no stored goal, defaults are 1000 calories and a distance of 10000. The display
        // divides distance by 1000, so 10000 shows as 10 km.
        if (mGoal == null) {
            mGoal = new CalorieAndDistanceGoal();
            mGoal.calorie = 1000;
            mGoal.distance = 10000;
            BLEManager.setCalorieAndDistanceGoalPending(mGoal);
        }

        if(function != null && function.ex_main3_calorie_goal){
            mPersonInfoCalorie.setVisibility(View.VISIBLE);
            mPersonInfoCalorie.setData(mGoal.calorie);
        }else{
            mPersonInfoCalorie.setVisibility(View.GONE);
        }

        if(function != null && function.ex_main3_distance_goal){
            mPersonInfoDistance.setVisibility(View.VISIBLE);
            // The "IS_CM" preference decides the distance unit; when it is unset, Chinese locales
            // default to metric and others to miles.
            if(LanguageUtil.isZh()){
                mIsMetric = (boolean) SPUtils.get("IS_CM",true);
            }else{
                mIsMetric = (boolean) SPUtils.get("IS_CM",false);
            }

            if (mIsMetric) {
                mPersonInfoDistance.initData(res.getString(R.string.unit_km), "", 50, 3, 10, 5);
                // Stored distance is divided by 1000 and rounded, so 10000 shows as 10 on the km
                // ruler.
                mPersonInfoDistance.setData(Math.round(mGoal.distance / 1000.f));
            } else {
                mPersonInfoDistance.initData(res.getString(R.string.unit_mi), "", 31, 2, 10, 5);
                // Distance is first converted to km, then to miles and rounded, so the ruler holds
                // whole miles.
                mPersonInfoDistance.setData(Math.round(UnitFormat.km2mile(mGoal.distance / 1000.f)));
            }

        }else{
            mPersonInfoDistance.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only after the step and sleep goal succeeds. It reads the visible rulers back into
     * mGoal, which initCalorieAndDistanceGoal set up under the same support check.
     */
    private void setCalorieAndDistanceGoal(){
        if(mFunctionInfo.ex_main3_calorie_goal){
            // 热量目标
            mGoal.calorie = mPersonInfoCalorie.getCenterData();
        }
        if(mFunctionInfo.ex_main3_distance_goal){
            // 距离目标
            int goalDistance = mPersonInfoDistance.getCenterData();
            if (mIsMetric) {
                // Kilometres go back to the stored scale; for example, 10 becomes 10000.
                goalDistance = goalDistance * 1000;
            } else {
                // Miles are converted to kilometres, multiplied by 1000 and rounded, so a
                // fractional result is not lost before rounding.
                goalDistance = Math.round(UnitFormat.mile2km(goalDistance) * 1000);
            }
            mGoal.distance = goalDistance;
        }

        // The result is reported through mCallBack, which closes the screen.
        BLEManager.setCalorieAndDistanceGoal(mGoal);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the timeout stops it from showing a toast and calling finish on a destroyed
        // activity; mHandler is nulled afterwards.
        if(mHandler != null){
            mHandler.removeCallbacks(mTimeoutRunnable);
            mHandler = null;
        }
        BLEManager.unregisterOtherProtocolCallBack(mCallBack);
    }
}
