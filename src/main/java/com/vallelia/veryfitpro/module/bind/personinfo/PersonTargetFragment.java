/*
 * Shows the goal page of the person-info pager, where the user picks daily step, sleep, weight,
 * calorie and distance targets on ruler widgets and then moves back or forward. initData wires the
 * click handlers and sets the step and sleep ruler ranges. It also shows or hides the weight,
 * calorie and distance rulers according to the device's SupportFunctionInfo. initSetTarget refills
 * the rulers from stored goals or defaults each time the page resumes or becomes visible. onClick
 * reads the rulers, builds a dated ProDailyGoal and queues the calorie and distance goal. On next
 * it also queues the step and sleep goal, saves the daily goal and user profile, and asks the
 * activity to advance.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.photo.PhotoHelper;
import com.vallelia.veryfitpro.customview.RulerView;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.LanguageUtil;
import com.vallelia.veryfitpro.util.UnitFormat;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.io.File;

@SuppressLint("ValidFragment")
public class PersonTargetFragment extends PersonBaseFragment implements View.OnClickListener {

    @Bind(R.id.person_info_sport)
    RulerView personInfoSport;
    @Bind(R.id.person_info_sleep)
    RulerView personInfoSleep;
    @Bind(R.id.person_info_weight)
    RulerView personInfoWeight;
    @Bind(R.id.person_info_calorie)
    RulerView mPersonInfoCalorie;
    @Bind(R.id.person_info_distance)
    RulerView mPersonInfoDistance;
    @Bind(R.id.person_target_previous)
    RelativeLayout personTargetPrevious;
    @Bind(R.id.person_target_next)
    RelativeLayout personTargetNext;

    private boolean isPrepared = false;

    /**
     * Both start at -1 and are written only by the ruler listeners set in initData. onClick copies
     * them into the Goal and the ProDailyGoal as they stand.
     */
    private int sportData = -1;
    private int sleepData = -1;
    /**
     * Holds the default shown on the weight ruler for the chosen unit. In onClick it instead holds
     * the ruler's current centre value, in whatever unit the ruler was set up with.
     */
    private int weightData;
    private int unitType = -1;
    /**
     * Weight ruler bounds for kg, lb and st, each set to the round maximum plus a small margin.
     * Callers pass the maximum before the minimum to RulerView.initData.
     */
    private static final int MIN_KG = 25;
    private static final int MAX_KG = 200 + 5;
    private static final int MIN_LB = 55;
    private static final int MAX_LB = 450 + 2;

    private static final int MIN_ST = 4;
    private static final int MAX_ST = 30 + 2;

    private ProDailyGoal dailyGoal;
    /**
     * Loaded in initSetTarget and edited in place by onClick before it is queued for the device.
     * mIsMetric records which distance unit the ruler was set up in, so onClick converts back the
     * same way.
     */
    private CalorieAndDistanceGoal mGoal;
    private SupportFunctionInfo mFunctionInfo;
    private boolean mIsMetric;
    private Resources res;

    public PersonTargetFragment() {
    }

    public PersonTargetFragment(OnPagerChangedListener onPagerChangedListener) {
        super(onPagerChangedListener);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_person_info_target;
    }

    @Override
    public void initData() {
        // initSetTarget reads its unit labels from res, so this assignment has to happen before
        // that method runs.
        res = getResources();
        personTargetPrevious.setOnClickListener(this);
        personTargetNext.setOnClickListener(this);
        // The step ruler runs from 1000 to 80000 steps. The sleep ruler runs from 120 to 720
        // minutes and carries both a minute and an hour label.
        personInfoSport.initData(getResources().getString(R.string.unit_step), "", 80000, 1000, 1000, 5);
        personInfoSleep.initData(res.getString(R.string.unit_minute), res.getString(R.string.unit_hour), 720, 120, 60, 3);

        mFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        // When no function info is stored, the weight ruler stays visible and the calorie and
        // distance rulers stay hidden. The device hides the weight ruler only by reporting
        // timeLine as false.
        if (mFunctionInfo != null && !mFunctionInfo.timeLine) {
            personInfoWeight.setVisibility(View.GONE);
        } else {
            personInfoWeight.setVisibility(View.VISIBLE);
        }
        if (mFunctionInfo != null && mFunctionInfo.ex_main3_calorie_goal) {
            mPersonInfoCalorie.setVisibility(View.VISIBLE);
        } else {
            mPersonInfoCalorie.setVisibility(View.GONE);
        }
        if (mFunctionInfo != null && mFunctionInfo.ex_main3_distance_goal) {
            mPersonInfoDistance.setVisibility(View.VISIBLE);
        } else {
            mPersonInfoDistance.setVisibility(View.GONE);
        }

        // These listeners are the only writers of sportData and sleepData. onClick therefore sends
        // the last value the user selected on each ruler.
        personInfoSport.setListener(new RulerView.OnDataSelectedListener() {
            @Override
            public void OnDataSelected(int datas) {
                sportData = datas;
            }
        });

        personInfoSleep.setListener(new RulerView.OnDataSelectedListener() {
            @Override
            public void OnDataSelected(int datas) {
                sleepData = datas;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        initSetTarget();

    }

    @Override
    protected void onVisiable() {
        super.onVisiable();
        initSetTarget();
    }

    /**
     * 初始化目标设置界面
     */
    private void initSetTarget() {
        Goal goal = LocalDataManager.getGoal();

        int stepDefaultData = 10000;
        int sleepDefaultData = 480;
        if (goal != null) {
            int sport_step = goal.sport_step;
            if (sport_step != 0) {
                personInfoSport.setData(sport_step);
            } else {
                personInfoSport.setData(stepDefaultData);
            }

            int sleep_time = goal.sleep_time;
            if (sleep_time != 0) {
                personInfoSleep.setData(sleep_time);
            } else {
                personInfoSleep.setData(sleepDefaultData);
            }
        } else {
            personInfoSport.setData(stepDefaultData);
            personInfoSleep.setData(sleepDefaultData);
        }
        // The WEIGHT_UNIT preference picks the ruler scale: 1 gives kg with a default of 60, 2
        // gives lb with 132, and 3 gives st with 9. Any other value keeps the earlier weightData
        // and ruler range.
        unitType = (int) SPUtils.get("WEIGHT_UNIT", 1);
        if (unitType == 1) {
            weightData = 60;
            personInfoWeight.initData(res.getString(R.string.unit_kg), "", MAX_KG, MIN_KG, 10, 5);
        } else if (unitType == 2) {
            weightData = 132;
            personInfoWeight.initData(res.getString(R.string.unit_lbs), "", MAX_LB, MIN_LB, 10, 5);
        } else if (unitType == 3) {
            weightData = 9;
            personInfoWeight.initData(res.getString(R.string.unit_st), "", MAX_ST, MIN_ST, 10, 5);
        }
        personInfoWeight.setData(weightData);
        // mGoal is read on every call, but it is dereferenced only when a calorie or distance goal
        // is supported. LocalDataManager must therefore return a goal whenever either flag is set.
        mGoal = LocalDataManager.getCalorieAndDistanceGoal();
        if (mFunctionInfo != null && mFunctionInfo.ex_main3_calorie_goal) {
            mPersonInfoCalorie.setData(mGoal.calorie);
        }
        if (mFunctionInfo != null && mFunctionInfo.ex_main3_distance_goal) {
            // When nothing was saved under IS_CM, distance is metric if LanguageUtil.isZh() is
            // true and imperial otherwise.
            if (LanguageUtil.isZh()) {
                mIsMetric = (boolean) SPUtils.get("IS_CM", true);
            } else {
                mIsMetric = (boolean) SPUtils.get("IS_CM", false);
            }
            int dis;
            // The stored distance is in metres. For example, 5000 m becomes round(5.0) = 5 on a 3
            // to 50 km ruler. In miles the value goes through km2mile and is rounded, on a 2 to 31
            // mi ruler.
            if (mIsMetric) {
                mPersonInfoDistance.initData(res.getString(R.string.unit_km), "", 50, 3, 10, 5);
                dis = Math.round(mGoal.distance / 1000f);
            } else {
                mPersonInfoDistance.initData(res.getString(R.string.unit_mi), "", 31, 2, 10, 5);
                dis = Math.round(UnitFormat.km2mile(mGoal.distance / 1000f));
            }
            mPersonInfoDistance.setData(dis);
        }
    }

    @Override
    public void onClick(View v) {
        Goal goal = new Goal();
        dailyGoal = new ProDailyGoal();
        // This date is overwritten with TimeUtil's year, month and day in the next branch, which
        // is the only path that saves dailyGoal.
        int[] date = DateUtil.todayYearMonthDay();
        dailyGoal.setYear(date[0]);
        dailyGoal.setMonth(date[1]);
        dailyGoal.setDay(date[2]);
        // The weight is read back in the unit from the device Units, defaulting to a new Units
        // when none is stored. The ruler was set up from the WEIGHT_UNIT preference instead, so
        // the two must agree for the numbers to mean the same thing.
        Units units = LocalDataManager.getUnits();
        if (units == null) {
            units = new Units();
        }
        int weightUnit = units.weight;

        weightData = personInfoWeight.getCenterData();
        DebugLog.d("weightData:" + weightData);
        // Each branch stores the ruler value as both metric and imperial weight. For example, unit
        // 2 with 132 on the ruler stores 132 as imperial and its kg conversion as metric. An
        // unknown unit leaves both weights unset.
        if (weightUnit == 1) {
            float p = UnitUtil.getKg2Pound(weightData);
            float st = UnitFormat.kg2st(weightData);
            DebugLog.d("weightData:" + weightData + ",w2:" + UnitUtil.getWeight((String.valueOf(p))) + ",w3:" + st);
            dailyGoal.setMetricWeight(weightData);
            dailyGoal.setInchWeight(UnitUtil.getKg2Pound(weightData));
        } else if (weightUnit == 2) {
            float k = UnitUtil.getPound2Kg(weightData);
            float st = UnitFormat.lb2st(weightData);
            DebugLog.d("weightData:" + weightData + ",w2:" + UnitUtil.getWeight(String.valueOf(k)) + ",w3:" + st);
            dailyGoal.setMetricWeight(UnitUtil.getPound2Kg(weightData));
            dailyGoal.setInchWeight(weightData);
        } else if (weightUnit == 3) {
            int lb = UnitFormat.st2lb(weightData);
            float kk = UnitFormat.st2kg(weightData);
            DebugLog.d("weightData:" + weightData + ",w2:" + UnitUtil.getWeight(String.valueOf(lb)) + ",w3:" + kk);
            dailyGoal.setMetricWeight(UnitFormat.st2kg(weightData));
            dailyGoal.setInchWeight(UnitFormat.st2lb(weightData));
        }

        // 保存设置目标的数据
        if (mFunctionInfo != null) {
            if (mFunctionInfo.ex_main3_distance_goal || mFunctionInfo.ex_main3_calorie_goal) {
                if (mFunctionInfo != null) {
                    if (mFunctionInfo.ex_main3_calorie_goal) {
                        mGoal.calorie = mPersonInfoCalorie.getCenterData();
                    }
                    if (mFunctionInfo.ex_main3_distance_goal) {
                        int disGoal = mPersonInfoDistance.getCenterData();
                        // The ruler value is converted back to whole metres, so 5 km becomes 5000.
                        // Miles go through mile2km, are multiplied by 1000 and then rounded.
                        if (mIsMetric) {
                            disGoal = disGoal * 1000; // m
                        } else {
                            disGoal = Math.round(UnitFormat.mile2km(disGoal) * 1000); // m
                        }
                        mGoal.distance = disGoal; // m
                    }
                    BLEManager.setCalorieAndDistanceGoalPending(mGoal);
                }

            }
        }

        DebugLog.d("设置运动目标和睡眠目标unitType=" + weightUnit + ",公制=" + dailyGoal.getMetricWeight() + ",英制=" + dailyGoal.getInchWeight());

        switch (v.getId()) {
            case R.id.person_target_previous:
                // Going back leads to pager index 3 and saves nothing beyond the calorie and
                // distance goal queued above.
                setPagerIndex(3);
                break;
            case R.id.person_target_next:
                goal.sport_step = sportData;
                goal.sleep_time = sleepData;
                BLEManager.setGoalPending(goal);
                DebugLog.d("设置goal数据，步数：" + goal.sport_step + "  ；睡眠：" + goal.sleep_time);

                dailyGoal.setSleep(sleepData);
                dailyGoal.setStep(sportData);
                dailyGoal.setYear(TimeUtil.getYear());
                dailyGoal.setMonth(TimeUtil.getMonth());
                dailyGoal.setDay(TimeUtil.getDay());
                ProHealthDataManager.addOrUpdateProDailyGoal(dailyGoal);
                if (GlobalParas.isCustomization) {
                    ProSpDataManager.setOldLocalDataHasMigrated(true);
                }
                // These flags mark first launch as finished and binding as done for later app
                // starts.
                SPUtils.put("first_start_app", false);
                SPUtils.put("FIRST_BIND", true);
                // Copies the stored UserInfo into the current UserBean, so both must be non-null
                // here. Gender is shifted by one, turning a stored 0 into 1. The pound and stone
                // weights are rounded from the kg weight.
                UserInfo userInfo = LocalDataManager.getUserInfo();
                UserBean mCurrentUserBean = MineInfoHelper.getCurrentUserBean();
                mCurrentUserBean.gender = userInfo.gender + 1;
                mCurrentUserBean.year = userInfo.year;
                mCurrentUserBean.height = userInfo.height;
                mCurrentUserBean.heightLb = UnitUtil.cm2inchs(userInfo.height);
                mCurrentUserBean.weight = userInfo.weight;
                mCurrentUserBean.weightLb = Math.round(UnitUtil.kg2lb(mCurrentUserBean.weight));
                mCurrentUserBean.weightSt = Math.round(UnitUtil.kg2st(mCurrentUserBean.weight));
                MineInfoHelper.saveUserInfo(mCurrentUserBean);
                // 删除图片文件
                File file = new File(Constants.PIC_PATH + PhotoHelper.photoPath);
                file.delete();
                // The cast requires this fragment to be hosted by PersonInfoActivity.
                if (getActivity() != null) {
                    ((PersonInfoActivity) getActivity()).jumpNext();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields after the base class inflates the layout. Because onDestroyView
        // unbinds them, the fields are null between destroy and the next create.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
