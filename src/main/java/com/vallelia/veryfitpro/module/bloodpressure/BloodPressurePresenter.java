/*
 * Loads blood pressure records from ProHealthDataManager for a day, week or month and hands them
 * to the presenter's IBloodPressView. Day requests pass the records through after copying each
 * record date into its date field. Week and month requests first reduce the records to one average
 * per calendar day. Results are delivered only while mWeak.get() returns a view.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BloodPressurePresenter extends BasePresenter<IBloodPressView> {


    /**
     * 血压：某一天测试记录
     *
     * @param year
     * @param mouth
     * @param day
     */
    public void getDayData(int year, int mouth, int day) {
        List<ProHealthBloodPressedItem> beans = ProHealthDataManager.getProHealthBloodPressedItemByDay(year, mouth, day);
        List<ProHealthBloodPressedItem> returnBeans = new ArrayList<>() ;
        for(ProHealthBloodPressedItem item : beans){
            // Each record's date field is set from its record date before the view receives the
            // list.
            item.setDate(item.getRecordDate());
            returnBeans.add(item) ;
        }
        // If no view is returned, the loaded data is dropped.
        if (mWeak.get() != null) {
            mWeak.get().getDayData(returnBeans);
        }
    }

    /**
     * 血压：某周的平均值
     *
     * @param year
     * @param weekInYear
     */
    public void getWeekAvgData(int year, int weekInYear) {
        List<ProHealthBloodPressedItem> beans = ProHealthDataManager.getProHealthBloodPressedItmeWeekList(year, weekInYear);
        if (mWeak.get() != null) {
            mWeak.get().getWeekAvgData(getAvgData(beans));
        }
    }

    /**
     * 血压：某月的平均值
     *
     * @param year
     * @param month
     */
    public void getMonthAvgData(int year, int month) {
        List<ProHealthBloodPressedItem> beans = ProHealthDataManager.getProHealthBloodPressedItemMonthList(year, month);
        if (mWeak.get() != null) {
            mWeak.get().getMonthAvgData(getAvgData(beans));
        }
    }


    /**
     * @description 按天分组并计算每天的平均值
     */
    private List<HealthBloodPressedItemAvg> getAvgData(List<ProHealthBloodPressedItem> data) {
        List<HealthBloodPressedItemAvg> mMinuteList = new ArrayList<>();
        HashMap<Integer, List<ProHealthBloodPressedItem>> map1 = new HashMap<>();

        int size = data.size();

        for (int i = 0; i < size; i++) {
            ProHealthBloodPressedItem itemModel = data.get(i);
            // 计算日期
            int key = itemModel.getYear() * 10000 + itemModel.getMonth() * 100 + itemModel.getDay();
            if (map1.containsKey(key)) {
                List<ProHealthBloodPressedItem> mList = map1.get(key);
                mList.add(itemModel);
            } else {
                List<ProHealthBloodPressedItem> list = new ArrayList<>();
                list.add(itemModel);
                map1.put(key, list);
            }
        }

        // HashMap iteration order is unspecified, so the returned list is not ordered by date.
        for (Integer key : map1.keySet()) {
            List<ProHealthBloodPressedItem> list = map1.get(key);
            int values = 0 ;
            int values2 = 0 ;
            for(int index = 0 ; index < list.size() ; index ++){
                ProHealthBloodPressedItem item = list.get(index) ;
                values +=item.getDias_blood() ;
                values2 +=item.getSys_blood() ;
            }
            HealthBloodPressedItemAvg itemAvg = new HealthBloodPressedItemAvg() ;
            // Each average takes the date of the first record in its group and uses truncating
            // integer means, so diastolic 80 and 85 give 82. A group always holds at least one
            // record, so the division is never by zero.
            itemAvg.setDate(list.get(0).getRecordDate());
            itemAvg.setDias_blood_avg(values / list.size());
            itemAvg.setSys_blood_avg(values2/list.size());
            mMinuteList.add(itemAvg);
        }
        return mMinuteList ;
    }
}
