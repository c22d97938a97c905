/*
 * Static helpers for the user profile. They format a kg weight or cm height as display text in the
 * device's chosen unit, store the whole UserBean as JSON under USER_INFO_KEY, update single fields
 * on the bean from ProSpDataManager, and fill birthday and imperial fields on a bean. Each save
 * method reads the current bean, changes one field and writes the whole bean back.
 */
package com.vallelia.veryfitpro.module.me;

import android.text.TextUtils;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.util.UnitFormat;
import com.vallelia.veryfitpro.util.UnitUtil;

public class MineInfoHelper {
    public static String compluteWeight(int weight){
        // Weight is clamped to 25–205 kg before conversion, so 300 shows as 205 kg. Unit code 3
        // shows unrounded stones, 2 shows rounded pounds, and any other code shows kilograms.
        weight = Math.min(weight, 205);
        weight = Math.max(weight, 25);
        String weightStr = "";
        String[] unitStrs = {IdoApp.getString(R.string.unit_kg),IdoApp.getString(R.string.unit_lbs),IdoApp.getString(R.string.unit_st)};
        switch (BleSdkWrapper.getWeightUnit()) {
            default:
                weightStr = weight + " " + unitStrs[0];
                break;
            case 3:
                weightStr = UnitUtil.kg2st(weight) + " " + unitStrs[2];
                break;
            case 2:
                weightStr = Math.round(UnitUtil.kg2lb(weight)) + " " + unitStrs[1];
                break;
        }

        return weightStr;
    }
    public static String compluteHeight(int height){
        //设置范围（0-250）
        height = Math.min(height, 250);
        height = Math.max(0, height);
        String heightStr = "";
        if (!BleSdkWrapper.isDistUnitKm()) {
            // 英制
            int[] feetAndInch = UnitFormat.cm2inch(height);
            heightStr = feetAndInch[0] + "'" + feetAndInch[1] + "\"";

        } else {
            heightStr = height + IdoApp.getAppContext().getResources().getString(R.string.unit_cm);

        }
        return heightStr;
    }

    public static void saveUserInfo(UserBean userBean) {
        LogUtil.d(userBean);
        SPUtils.put("USER_INFO_KEY", GsonUtil.toJson(userBean));
    }

    public static void saveSex(int sex) {
        UserBean userBean = ProSpDataManager.getCurrentUserBean();
        userBean.gender = sex;
        MineInfoHelper.saveUserInfo(userBean);
    }

    public static UserBean getCurrentUserBean() {
        return ProSpDataManager.getCurrentUserBean();
    }

    public static void saveYear(int year) {
        UserBean userBean = ProSpDataManager.getCurrentUserBean();
        userBean.year = year;
        MineInfoHelper.saveUserInfo(userBean);
    }
    public static void saveHeight(int height) {
        UserBean userBean = ProSpDataManager.getCurrentUserBean();
        userBean.height = height;
        MineInfoHelper.saveUserInfo(userBean);
        // Of the single-field setters, only height also sets IS_SET_HEIGHT.
        SPUtils.put("IS_SET_HEIGHT",true);
    }

    //解析生日
    public static void resolverBirthday(String birthday,UserBean userBean){
        // For example, "1990-5-12" sets year 1990, month 5 and day 12; a string without dashes
        // sets only year, and an empty or null one leaves the bean untouched.
        if (!TextUtils.isEmpty(birthday)) {
            String[] split = birthday.split("-");
            userBean.year = NumUtil.parseInt(split[0]);
            if (split.length > 1) {
                userBean.month = NumUtil.parseInt(split[1]);
            }
            if (split.length > 2) {
                userBean.day = NumUtil.parseInt(split[2]);
            }
        }
    }

    //解析身高，这里是从cm转成英寸
    public static void resolverHeight(UserBean userBean){
        userBean.heightLb = UnitUtil.cm2inchs(userBean.height);
    }

    //解析体重
    public static void resolverWeight(UserBean userBean){
        //计算lb st
        userBean.weightLb = Math.round(UnitUtil.kg2lb(userBean.weight));
        // Both derived fields are rounded from the kg weight, matching the rounding done in the
        // activity's kg case.
        userBean.weightSt = Math.round(UnitUtil.kg2st(userBean.weight));
    }
}
