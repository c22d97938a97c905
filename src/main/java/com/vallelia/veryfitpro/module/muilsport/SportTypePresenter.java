/*
 * Builds the list of sport types offered to the user and passes it to the attached view through
 * mWeak, inherited from BasePresenter. When a device is bound, it reads that device's support
 * flags and adds one SportTypeBean (label string, icon, numeric code) for each flag that is set.
 * When no device is bound, it uses the fixed list from getDefaultValue instead. Both paths list
 * entries in ascending code order, and an entry uses the same resources and code in either list.
 */
package com.vallelia.veryfitpro.module.muilsport;

import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.SportTypeBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;

import java.util.ArrayList;
import java.util.List;

public class SportTypePresenter extends BasePresenter<ISportTypeView> {


    /**
     * Each support flag is checked in a fixed sequence, so the list order follows the codes. For
     * example, a bound device that supports only swimming and yoga gives two entries, code 5 and
     * then code 18. A bound device with no flags set gives an empty list, not the default list.
     */
    public void getSupportSportTypeBean() {
        // A new list is made on each call; the unbound branch discards it and uses the default
        // list instead.
        List<SportTypeBean> supportSportType = new ArrayList<>();

        // 判断是否绑定设备 如果未绑定设备返回默认运动列表
        if (BleSdkWrapper.isBind()) {
            // Support flags are read once per call, so a change on the device appears only the
            // next time this method runs.
            SupportFunctionInfo supportFunction = BleSdkWrapper.getSupportFunctionInfo();
            if (supportFunction.sport_type0_swim) {
                supportSportType.add(new SportTypeBean(R.string.sport_type0_swim, R.drawable.sport_more_youyong, 5));
            }
            if (supportFunction.sport_type0_mountain_climbing) {
                supportSportType.add(new SportTypeBean(R.string.sport_type0_mountain_climbing, R.drawable.sport_more_dengshan, 6));
            }
            if (supportFunction.sport_type0_badminton) {
                supportSportType.add(new SportTypeBean(R.string.sport_type0_badminton, R.drawable.sport_more_yumaoqiu, 7));
            }
            // This entry takes the generic R.string.other label rather than a sport_type string,
            // unlike every other entry.
            if (supportFunction.sport_type0_other) {
                supportSportType.add(new SportTypeBean(R.string.other, R.drawable.sport_more_qita, 8));
            }
            if (supportFunction.sport_type1_fitness) {
                supportSportType.add(new SportTypeBean(R.string.sport_type1_fitness, R.drawable.sport_more_jianshen, 9));
            }
            if (supportFunction.sport_type1_spinning) {
                supportSportType.add(new SportTypeBean(R.string.sport_type1_spinning, R.drawable.sport_more_donggandanche, 10));
            }
            if (supportFunction.sport_type1_ellipsoid) {
                supportSportType.add(new SportTypeBean(R.string.sport_type1_ellipsoid, R.drawable.sport_more_tuoyuanqiu, 11));
            }
            if (supportFunction.sport_type1_treadmill) {
                supportSportType.add(new SportTypeBean(R.string.sport_type1_treadmill, R.drawable.sport_more_paobuji, 12));
            }
            if (supportFunction.sport_type1_sit_up) {
                supportSportType.add(new SportTypeBean(R.string.sport_type1_sit_up, R.drawable.sport_more_yangwoqizuo, 13));
            }
            if (supportFunction.sport_type1_push_up) {
                supportSportType.add(new SportTypeBean(R.string.sport_type1_push_up, R.drawable.sport_more_fuwocheng, 14));
            }
            if (supportFunction.sport_type1_dumbbell) {
                supportSportType.add(new SportTypeBean(R.string.sport_type1_dumbbell, R.drawable.sport_more_yaling, 15));
            }
            if (supportFunction.sport_type1_weightlifting) {
                supportSportType.add(new SportTypeBean(R.string.sport_type1_weightlifting, R.drawable.sport_more_juzhong, 16));
            }
            if (supportFunction.sport_type2_bodybuilding_exercise) {
                supportSportType.add(new SportTypeBean(R.string.sport_type2_bodybuilding_exercise, R.drawable.sport_more_jianshencao, 17));
            }
            if (supportFunction.sport_type2_yoga) {
                supportSportType.add(new SportTypeBean(R.string.sport_type2_yoga, R.drawable.sport_more_yujia, 18));
            }
            if (supportFunction.sport_type2_rope_skipping) {
                supportSportType.add(new SportTypeBean(R.string.sport_type2_rope_skipping, R.drawable.sport_more_tiaosheng, 19));
            }
            if (supportFunction.sport_type2_table_tennis) {
                supportSportType.add(new SportTypeBean(R.string.sport_type2_table_tennis, R.drawable.sport_more_pingpang, 20));
            }
            if (supportFunction.sport_type2_basketball) {
                supportSportType.add(new SportTypeBean(R.string.sport_type2_basketball, R.drawable.sport_more_lanqiu, 21));
            }
            if (supportFunction.sport_type2_footballl) {
                supportSportType.add(new SportTypeBean(R.string.sport_type2_footballl, R.drawable.sport_more_zuqiu, 22));
            }
            if (supportFunction.sport_type2_volleyball) {
                supportSportType.add(new SportTypeBean(R.string.sport_type2_volleyball, R.drawable.sport_more_paiqiu, 23));
            }
            if (supportFunction.sport_type2_tennis) {
                supportSportType.add(new SportTypeBean(R.string.sport_type2_tennis, R.drawable.sport_more_wangqiu, 24));
            }
            if (supportFunction.sport_type3_golf) {
                supportSportType.add(new SportTypeBean(R.string.sport_type3_golf, R.drawable.sport_more_gaoerfu, 25));
            }
            if (supportFunction.sport_type3_baseball) {
                supportSportType.add(new SportTypeBean(R.string.sport_type3_baseball, R.drawable.sport_more_bangqiu, 26));
            }
            if (supportFunction.sport_type3_skiing) {
                supportSportType.add(new SportTypeBean(R.string.sport_type3_skiing, R.drawable.sport_more_huaxue, 27));
            }
            if (supportFunction.sport_type3_roller_skating) {
                supportSportType.add(new SportTypeBean(R.string.sport_type3_roller_skating, R.drawable.sport_more_lunhua, 28));
            }
            if (supportFunction.sport_type3_dance) {
                supportSportType.add(new SportTypeBean(R.string.sport_type3_dance, R.drawable.sport_more_wudao, 29));
            }
        } else {
            // Only the unbound case reaches this line, so the default list never merges with
            // device flags.
            supportSportType = getDefaultValue();
        }
        // The view gets the list on the calling thread, within this same call.
        mWeak.get().getSupportSportType(supportSportType);
    }

    /**
     * 获取默认支持运动值
     */
    private List<SportTypeBean> getDefaultValue() {
        // Holds ten entries, a subset of the device-flag entries with the same label, icon and
        // code: 6, 7, 9, 10, 12, 18, 21, 22, 24 and 29. It has no swimming (5) and no "other" (8)
        // entry.
        List<SportTypeBean> defaultSport = new ArrayList<>();
        defaultSport.add(new SportTypeBean(R.string.sport_type0_mountain_climbing, R.drawable.sport_more_dengshan, 6));
        defaultSport.add(new SportTypeBean(R.string.sport_type0_badminton, R.drawable.sport_more_yumaoqiu, 7));
        defaultSport.add(new SportTypeBean(R.string.sport_type1_fitness, R.drawable.sport_more_jianshen, 9));
        defaultSport.add(new SportTypeBean(R.string.sport_type1_spinning, R.drawable.sport_more_donggandanche, 10));
        defaultSport.add(new SportTypeBean(R.string.sport_type1_treadmill, R.drawable.sport_more_paobuji, 12));
        defaultSport.add(new SportTypeBean(R.string.sport_type2_yoga, R.drawable.sport_more_yujia, 18));
        defaultSport.add(new SportTypeBean(R.string.sport_type2_basketball, R.drawable.sport_more_lanqiu, 21));
        defaultSport.add(new SportTypeBean(R.string.sport_type2_footballl, R.drawable.sport_more_zuqiu, 22));
        defaultSport.add(new SportTypeBean(R.string.sport_type2_tennis, R.drawable.sport_more_wangqiu, 24));
        defaultSport.add(new SportTypeBean(R.string.sport_type3_dance, R.drawable.sport_more_wudao, 29));
        return defaultSport;
    }
}
