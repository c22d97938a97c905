/*
 * Turns a recorded sport activity and its heart-rate samples into timeline display values: average
 * and maximum heart rate, calories, start and end clock times, pace, and the localized name, icon
 * and intensity level for a numeric sport type. Every method is static and keeps no state. The
 * heart-rate methods that take a ProHealthActivity prefer the value stored on the activity and
 * fall back to computing it from the sample list. The string variants pass results through
 * getDataStr, so zero shows as "--". When a code has no match, the icon lookups fall back to walk
 * or golf drawables, and getNameBySportType falls back to an empty string.
 */
package com.vallelia.veryfitpro.module.home;

import android.content.res.Resources;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.SportData;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.util.ObjectUtil;
import com.vallelia.veryfitpro.util.PageDataUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.List;

/**
 * 线型图数据——封装
 */

public class TimeLineDataHelper {
    /**
     * The SportData argument is not read; the result comes only from the sample list, so it is 0
     * for an empty list.
     */
    public static int getAvHeartRate(SportData sportData, List<TimeLineHeartRateItem> heartRateItems) {
        return getAvgHrValue(heartRateItems);
    }

    public static int getMaxHeartRate(SportData sportData, List<TimeLineHeartRateItem> heartRateItems) {
        return getMaxHrValue(heartRateItems);
    }

    /**
     * Zero means "no data" and is rendered as "--"; any other value, including a negative one, is
     * printed as is, e.g. 72 becomes "72".
     */
    public static String getDataStr(int data) {
        if (data == 0) {
            return "--";
        } else {
            return String.valueOf(data);
        }
    }

    /**
     * Uses the activity's stored average when it is positive, otherwise the mean of the samples;
     * if both are 0 the result is "--".
     */
    public static String getAvHeartRateStr(ProHealthActivity data, List<TimeLineHeartRateItem> heartRateItems) {
        return getDataStr(getAvgHrValue(data, heartRateItems));
    }

    public static String getMaxHeartRateStr(ProHealthActivity data, List<TimeLineHeartRateItem> heartRateItems) {
        return getDataStr(getMaxHrValue(data, heartRateItems));
    }
    /**
     * Integer mean with truncation: samples 70, 71 and 73 sum to 214, and 214 / 3 gives 71.
     * Returning 0 when ObjectUtil reports the list empty also keeps the division below from
     * dividing by zero.
     */
    private  static int getAvgHrValue(List<TimeLineHeartRateItem> heartRateItems){
        if (ObjectUtil.isCollectionEmpty(heartRateItems)) {
            return 0;
        }
        int sum = 0;
        for (TimeLineHeartRateItem item : heartRateItems) {
            sum += item.getHrValue();
        }

        return sum / heartRateItems.size();
    }
    /**
     * A null activity, or a stored average of 0 or less, falls through to the local mean over the
     * samples.
     */
    private static int getAvgHrValue(ProHealthActivity data, List<TimeLineHeartRateItem> heartRateItems) {
        //1.添加心率数据处理
        //1.1 使用后台计算好的平均心率
        int havgHrValue = data != null ? data.getAvg_hr_value() : 0;
        if(data != null && havgHrValue > 0 ){
            return havgHrValue;
        }else{
            //1.2 后台没有保存，则使用本地计算的平均心率
            if (ObjectUtil.isCollectionEmpty(heartRateItems)) {
                return 0;
            }
            int sum = 0;
            for (TimeLineHeartRateItem item : heartRateItems) {
                sum += item.getHrValue();
            }

            return sum / heartRateItems.size();
        }
    }

    /**
     * The running maximum starts at 0, so the result is never below 0; for example, samples 88,
     * 120 and 95 give 120.
     */
    private  static int getMaxHrValue(List<TimeLineHeartRateItem> heartRateItems){
        if (ObjectUtil.isCollectionEmpty(heartRateItems)) {
            return 0;
        }
        int maxValue = 0;
        for (TimeLineHeartRateItem item : heartRateItems) {
            maxValue = Math.max(maxValue, item.getHrValue());
        }
        return maxValue;
    }

    /**
     * Same preference order as the average: a positive stored maximum wins, otherwise the sample
     * maximum is used.
     */
    private  static int getMaxHrValue(ProHealthActivity data, List<TimeLineHeartRateItem> heartRateItems){
        if(data != null && data.getMax_hr_value() > 0){
            return data.getMax_hr_value();
        }else{
            if (ObjectUtil.isCollectionEmpty(heartRateItems)) {
                return 0;
            }
            int maxValue = 0;
            for (TimeLineHeartRateItem item : heartRateItems) {
                maxValue = Math.max(maxValue, item.getHrValue());
            }
            return maxValue;
        }
    }

    /**
     * A calorie count of 0 displays as "--"; data must be non-null because it is dereferenced
     * directly.
     */
    public static String getCarloyStr(ProHealthActivity data) {
        return getDataStr(data.getCalories());
    }

    public static String getSportStartTime(ProHealthActivity data, String[] timeFormat) {
        // The start time becomes minutes since midnight, e.g. 7:45 gives 7*60+45 = 465. That value
        // goes to the time-axis formatter with the 12/24-hour flag from TimeUtil.is24Hour.
        int totalMinute = data.getHour() * 60 + data.getMinute();
        return TimeUtil.timeFormatterForTimeAxis(totalMinute, TimeUtil.is24Hour(null), timeFormat, true);
    }

    public static String getSportEndTime(ProHealthActivity data, String[] timeFormat) {
        int startTotalMinute = data.getHour() * 60 + data.getMinute();
        // Durations is divided by 60 before it is added to a minute count, so it is taken as
        // seconds and truncated to whole minutes: a start of 465 plus 3630 s gives 465 + 60 = 525,
        // i.e. 8:45. The sum is not wrapped at 1440, so an activity that crosses midnight passes a
        // value larger than one day to the formatter.
        int totalMinute = startTotalMinute + data.getDurations() / 60;
        return TimeUtil.timeFormatterForTimeAxis(totalMinute, TimeUtil.is24Hour(null), timeFormat, true);
    }

    public static String getPaceStr(ProHealthActivity data) {
        return UnitUtil.getPaceStr(data);
    }

    //find run type's string resoure
    public static String getNameByRunType(int runType, Resources resources) {
        // The walk string is the result for any code outside 1-4; case 1 only repeats it.
        String name = resources.getString(R.string.walk);
        switch (runType) {
            case 1:
                name = resources.getString(R.string.walk);
                break;
            case 2:
                name = resources.getString(R.string.run);
                break;
            case 3:
                name = resources.getString(R.string.sport_type0_by_bike);
                break;
            case 4:
                name = resources.getString(R.string.onfoot_str);
                break;
            default:
                break;
        }
        return name;
    }

    //find sport type's string resoure
    public static String getNameBySportType(int sportType, Resources resources) {
        // The branches cover codes 1 through 29. Any other code, such as 0 or 30, returns this
        // empty string rather than a fallback label.
        String name = "";
        //1.1 高尔夫
        if (sportType == 25) {
            name = resources.getString(R.string.sport_type3_golf);
        }
        //1.2 跑步机
        else if (sportType == 12) {
            name = resources.getString(R.string.sport_type1_treadmill);
        }
        //1.3 瑜伽
        else if (sportType == 18) {
            name = resources.getString(R.string.sport_type2_yoga);
        }
        //1.4 跳绳
        else if (sportType == 19) {
            name = resources.getString(R.string.sport_type2_rope_skipping);
        }
        //1.5 游泳
        else if (sportType == 5) {
            name = resources.getString(R.string.sport_type0_swim);
        }
        //1.6 篮球
        else if (sportType == 21) {
            name = resources.getString(R.string.sport_type2_basketball);
        }
        //1.7 羽毛球
        else if (sportType == 7) {
            name = resources.getString(R.string.sport_type0_badminton);
        }
        //1.8 健身
        else if (sportType == 9) {
            name = resources.getString(R.string.sport_type1_fitness);
        }
        //1.9 登山
        else if (sportType == 6) {
            name = resources.getString(R.string.sport_type0_mountain_climbing);
        }
        //1.10 跳舞
        else if (sportType == 29) {
            name = resources.getString(R.string.sport_type3_dance);
        }
        // 2. 户外运动(散步 跑步 骑行 徒步)
        else if (sportType == 1) {//散步
            name = resources.getString(R.string.walk);
        } else if (sportType == 2) {//跑步
            name = resources.getString(R.string.run);
        } else if (sportType == 3) {//骑行
            name = resources.getString(R.string.sport_type0_by_bike);
        } else if (sportType == 4) {//徒步
            name = resources.getString(R.string.onfoot_str);
        }
        // 3. 室内运动
        else if (sportType == 8) {//其他
            name = resources.getString(R.string.other);
        } else if (sportType == 10) {//动感单车
            name = resources.getString(R.string.sport_type1_spinning);
        } else if (sportType == 11) {//椭圆机
            name = resources.getString(R.string.sport_type1_ellipsoid);
        }
        else if (sportType == 13) {//仰卧起坐
            name = resources.getString(R.string.sport_type1_sit_up);
        } else if (sportType == 14) {//俯卧撑
            name = resources.getString(R.string.sport_type1_push_up);
        } else if (sportType == 15) {//哑铃
            name = resources.getString(R.string.sport_type1_dumbbell);
        } else if (sportType == 16) {//举重
            name = resources.getString(R.string.sport_type1_weightlifting);
        } else if (sportType == 17) {//健身操
            name = resources.getString(R.string.sport_type2_bodybuilding_exercise);
        }
        // 4.球类
        else if (sportType == 24) {//网球
            name = resources.getString(R.string.sport_type2_tennis);
        } else if (sportType == 20) {//乒乓球
            name = resources.getString(R.string.sport_type2_table_tennis);
        }
        else if (sportType == 22) {//足球
            name = resources.getString(R.string.sport_type2_footballl);
        } else if (sportType == 23) {//排球
            name = resources.getString(R.string.sport_type2_volleyball);
        } else if (sportType == 26) {//棒球
            name = resources.getString(R.string.sport_type3_baseball);
        }
        // 5.其他
        else if (sportType == 27) {//滑雪
            name = resources.getString(R.string.sport_type3_skiing);
        } else if (sportType == 28) {//轮滑
            name = resources.getString(R.string.sport_type3_roller_skating);
        }
        return name;
    }

    /**
     * Non-zero stored calories win. Otherwise an estimate is computed from the user's saved weight
     * (both unit fields) and the activity duration. The sportType argument is not read, so every
     * type gets the same estimate; uploadActivirt must be non-null.
     */
    public static int getCarloyMoreSport(int sportType, ProHealthActivity uploadActivirt) {
        if (uploadActivirt.getCalories() != 0) {
            return uploadActivirt.getCalories();
        } else {
            return PageDataUtil.getCalorieMoreSport(AppSharedPreferencesUtils.getInstance().getUserWeight(),
                    AppSharedPreferencesUtils.getInstance().getUserWeightBritish(), uploadActivirt.getDurations());
        }
    }

    /**
     * get image by run type
     */
    public static int getImageByRunType(int sportType, boolean isNew) {
        // isNew chooses between the two drawable variants of each type, the plain one or the _d
        // one; codes outside 1-4 keep the walk icon.
        int image = isNew ? R.drawable.sport_type_walk : R.drawable.sport_type_walk_d;
        switch (sportType) {
            case 1:
                image = isNew ? R.drawable.sport_type_walk : R.drawable.sport_type_walk_d;
                break;
            case 2:
                image = isNew ? R.drawable.sport_type_run : R.drawable.sport_type_run_d;
                break;
            case 3:
                image = isNew ? R.drawable.sport_type_riding : R.drawable.sport_type_riding_d;
                break;
            case 4:
                image = isNew ? R.drawable.sport_type_onfoot : R.drawable.sport_type_onfoot_d;
                break;
            default:
                break;
        }
        return image;
    }



    // intensity level of the sport type
    public static int getSportTypeStrong(int sportType) {
        // Maps each sport code to a level between 3 and 8; for example, swimming (5) gives 6 and
        // tennis (24) gives 7. Codes that are not listed, such as 1-4 and 15, fall through to the
        // final return of 6, the same value as this first group.
        if (sportType == 5
                || sportType == 8
                || sportType == 16
                || sportType == 17
                || sportType == 18
                || sportType == 19
                || sportType == 13
                || sportType == 14) {
            return 6;
        } else if (sportType == 9
                || sportType == 10
                || sportType == 29
                || sportType == 25
                ) {
            return 5;
        } else if (sportType == 20
                || sportType == 23
                ) {
            return 4;
        } else if (sportType == 11) {
            return 4;
        } else if (sportType == 7
                || sportType == 21
                || sportType == 27
                || sportType == 24
                || sportType == 28) {
            return 7;
        } else if (sportType == 6
                || sportType == 12
                || sportType == 22) {
            return 8;
        } else if (sportType == 26) {
            return 3;
        }
        return 6;
    }

    public static int getTimeLineImageBySportType(int sportType, boolean isNew) {
        // Golf is both the image for code 25 and the default, so any code without its own branch
        // here, such as the outdoor codes 1-4 or 11, shows the golf image.
        int image = isNew ? R.drawable.sport_type_golf : R.drawable.sport_type_golf_d;
        if (sportType == 25) {
            image = isNew ? R.drawable.sport_type_golf : R.drawable.sport_type_golf_d;
        } else if (sportType == 12) {
            image = isNew ? R.drawable.sport_type_treadmill : R.drawable.sport_type_treadmill_d;
        } else if (sportType == 18) {
            image = isNew ? R.drawable.sport_type_yoga : R.drawable.sport_type_yoga_d;
        } else if (sportType == 19) {
            image = isNew ? R.drawable.sport_type_skipping : R.drawable.sport_type_skipping_d;
        } else if (sportType == 5) {
            image = isNew ? R.drawable.sport_type_swimming : R.drawable.sport_type_swimming_d;
        } else if (sportType == 21) {
            image = isNew ? R.drawable.sport_type_basketball : R.drawable.sport_type_basketball_d;
        } else if (sportType == 7) {
            image = isNew ? R.drawable.sport_type_badminton : R.drawable.sport_type_badminton_d;
        } else if (sportType == 9) {
            image = isNew ? R.drawable.sport_type_bodybuilding : R.drawable.sport_type_bodybuilding_d;
        } else if (sportType == 6) {
            image = isNew ? R.drawable.sport_type_mountaineering : R.drawable.sport_type_mountaineering_d;
        } else if (sportType == 29) {
            image = isNew ? R.drawable.sport_type_dance : R.drawable.sport_type_dance_d;
        }
        // football
        else if (sportType == 22) {
            image = isNew ? R.drawable.sport_type_socker : R.drawable.sport_type_socker_d;
        } else if (sportType == 10) {
            image = isNew ? R.drawable.sport_type_dong : R.drawable.sport_type_dong_d;
        } else if (sportType == 24) {
            image = isNew ? R.drawable.sport_type_wa : R.drawable.sport_type_wa_d;
        }

        return image;
    }

}
