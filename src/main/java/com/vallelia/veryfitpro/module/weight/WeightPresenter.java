/*
 * Reads and writes weight and body-composition records through ProHealthDataManager, and takes the
 * last element of each stored list as the latest record. getLastWeightValue turns the latest
 * weight record into a WeightBean, or falls back to WeightDataHelper's default. It passes the bean
 * to the view held in mWeak and then returns it. saveWeight moves the previous current reading
 * into the "last" slot, stamps the record with today's date and time, stores it, flags the
 * timeline for refresh and writes the weight to the user profile. deleteWeight removes today's
 * weight records, and the static factories build blank records stamped with today's date.
 */
package com.vallelia.veryfitpro.module.weight;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.WeightBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProBodyData;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.util.ObjectUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.List;

public class WeightPresenter extends BasePresenter<IWeightView> {

    /**
     * Both branches call the view through mWeak.get() before returning, so the view must still be
     * held by the weak reference when this runs.
     */
    public WeightBean getLastWeightValue() {
        WeightBean weightBean = WeightDataHelper.defaultWeightBean();
        ProWeightData proWeightData = getLastProWeightData();
        if (proWeightData == null) {
            mWeak.get().getLastWeightValue(weightBean);
            return weightBean;
        }
        // Each weight is passed to transWeight together with the unit it was saved in, so a last
        // reading saved in a different unit from the current one is converted on its own terms.
        weightBean.lastWeight = WeightDataHelper.transWeight(proWeightData.lastWeight, proWeightData.lastWeightUnit);
        weightBean.currentWeight = WeightDataHelper.transWeight(proWeightData.currentWeight, proWeightData.currentWeightUnit);
        weightBean.lastWeightUnit = proWeightData.lastWeightUnit;
        // The display string is built from the converted current weight with one decimal place,
        // not from the raw stored value.
        weightBean.currentWeightStr = StringUtil.format("%.1f", weightBean.currentWeight);
        weightBean.unit = WeightDataHelper.getWeightUnitStr();
        weightBean.isDefault = false;
        mWeak.get().getLastWeightValue(weightBean);
        return weightBean;
    }

    /**
     * 获取最后一条人体成分数据
     *
     * @return 返回ProBodyData或null
     */
    public ProBodyData getLastProBodyData() {
        // The element at index size-1 is treated as the latest, so the result depends on the order
        // in which the manager returns records; an empty or missing list gives null.
        List<ProBodyData> proWeightDataList = ProHealthDataManager.getAllProBodyData();
        if (ObjectUtil.isCollectionEmpty(proWeightDataList)) return null;
        //最后一条
        int curIndex = proWeightDataList.size() - 1;
        return proWeightDataList.get(curIndex);
    }

    /**
     * 获取最后一条体重数据
     *
     * @return 返回ProWeightData或null
     */
    private ProWeightData getLastProWeightData() {
        List<ProWeightData> proWeightDataList = ProHealthDataManager.getProWeightAllData();
        if (ObjectUtil.isCollectionEmpty(proWeightDataList)) return null;

        //最后一条
        int curIndex = proWeightDataList.size() - 1;
        return proWeightDataList.get(curIndex);
    }

    /**
     * Removes the weight records stored for today's date, then sets the timeline refresh flag so
     * cached timeline data is rebuilt.
     */
    public void deleteWeight() {
        int[] dates = DateUtil.todayYearMonthDay();
        ProHealthDataManager.deleteProWeightByDay(dates[0], dates[1], dates[2]);
        CacheHelper.getInstance().setNeedRefreshTimeLineData(true);
    }

    public void saveWeight(double currentWeight) {
        // Zero or negative input returns at once: nothing is stored and the profile weight is left
        // unchanged.
        if (currentWeight <= 0) return;
        ProWeightData singleProWeightData = getLastProWeightData();
        // With no stored record, a new one is created whose "last" weight is the default bean's
        // current weight, tagged with the device's current unit.
        if (singleProWeightData == null) {
            singleProWeightData = new ProWeightData();
            WeightBean weightBean = WeightDataHelper.defaultWeightBean();
            singleProWeightData.lastWeightUnit = BleSdkWrapper.getWeightUnit();
            singleProWeightData.lastWeight = weightBean.currentWeight;
        } else {
            // The latest stored record is reused: its current reading shifts into the last slot
            // before it is overwritten, so current 70 becomes last 70 when 71 is saved.
            singleProWeightData.lastWeight = singleProWeightData.currentWeight;
            singleProWeightData.lastWeightUnit = singleProWeightData.currentWeightUnit;
        }
        singleProWeightData.currentWeight = (float) currentWeight;
        singleProWeightData.currentWeightUnit = BleSdkWrapper.getWeightUnit();
        int[] dates = DateUtil.todayYearMonthDay();
        singleProWeightData.year = dates[0];
        singleProWeightData.month = dates[1];
        singleProWeightData.day = dates[2];
        singleProWeightData.hour = DateUtil.getTodayHour();
        singleProWeightData.minute = DateUtil.getTodayMin();
        // The id is cleared, so the reused record reaches addOrUpdateProWeight without its
        // previous id.
        singleProWeightData.setWeightId(null);
        ProHealthDataManager.addOrUpdateProWeight(singleProWeightData);
        CacheHelper.getInstance().setNeedRefreshTimeLineData(true);
        // The profile weight is kept as whole kilograms. For example, 70.6 in unit 1 becomes 71.
        // In unit 3 st2kg keeps the fraction of the stones, so 11.4 st gives 72.
        int curWeight = Math.round(singleProWeightData.currentWeight);
        // In unit 2 the value goes through lb2kg and is then rounded to the nearest whole
        // kilogram.
        if (singleProWeightData.currentWeightUnit == 2) {
            curWeight = Math.round(UnitUtil.lb2kg(singleProWeightData.currentWeight));
        } else if (singleProWeightData.currentWeightUnit == 3) {
            curWeight = UnitUtil.st2kg(singleProWeightData.currentWeight);
        }
        AppSharedPreferencesUtils.getInstance().setUserWeight(curWeight);
    }

    /**
     * Returns a record stamped with today's date, hour and minute, with no id and the device's
     * current weight unit; the weight fields keep their field defaults.
     */
    public static ProWeightData getDefaultProWeight() {
        ProWeightData singleProWeightData = new ProWeightData();
        int[] dates = DateUtil.todayYearMonthDay();
        singleProWeightData.year = dates[0];
        singleProWeightData.month = dates[1];
        singleProWeightData.day = dates[2];
        singleProWeightData.hour = DateUtil.getTodayHour();
        singleProWeightData.minute = DateUtil.getTodayMin();
        singleProWeightData.setWeightId(null);
        singleProWeightData.setCurrentWeightUnit(BleSdkWrapper.getWeightUnit());
        return singleProWeightData;
    }

    /**
     * The seconds field is fixed at 0, while hour and minute come from the current time.
     */
    public static ProBodyData getDefaultProBodyData() {
        ProBodyData data = new ProBodyData();
        int[] dates = DateUtil.todayYearMonthDay();
        data.setYear(dates[0]);
        data.setMonth(dates[1]);
        data.setDay(dates[2]);
        data.setHour(DateUtil.getTodayHour());
        data.setMinute(DateUtil.getTodayMin());
        data.setSecond(0);
        return data;
    }

    /**
     * Stores the record as given; unlike the weight methods, it does not set the timeline refresh
     * flag.
     */
    public void saveProBodayData(ProBodyData proBodyData) {
        ProHealthDataManager.addOrUpdateProBodyData(proBodyData);
    }

}
