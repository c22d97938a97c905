/*
 * Turns stored body-composition records into chart data for an IBalanceView. loadBodyDataList
 * reads every ProBodyData and builds six parallel lists for BMI, fat, visceral fat, water, protein
 * and bone, whose entries are one-key maps from an "MM/dd" date to the value as text, padded at
 * the front with nulls to seven. Each chart method takes a list of that shape, picks y-axis ticks
 * either fixed or from getMaxValue and getMinValue, and turns the entries into x labels and values
 * scaled by 10. The result goes to the view as a BalanceChartData through the weak view reference
 * and is dropped once the view is gone.
 */
package com.vallelia.veryfitpro.module.weight;

import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProBodyData;
import com.vallelia.veryfitpro.module.weight.bean.BalanceChartData;
import com.vallelia.veryfitpro.module.weight.bean.BodyData;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalancePresenter  extends BasePresenter<IBalanceView>{

    /**
     * An absent or empty record list still delivers a BodyData, holding six empty lists. Seven or
     * fewer records fill exactly seven slots, and more than seven keep every record in list order
     * with no padding.
     */
    public void loadBodyDataList(){
        BodyData bodyData = new BodyData();
        List<ProBodyData> list = ProHealthDataManager.getAllProBodyData();
        ArrayList<Map<String, String>> bmiList = new ArrayList<Map<String,String>>();
        ArrayList<Map<String, String>> fatList = new ArrayList<Map<String,String>>();
        ArrayList<Map<String, String>> visceralList = new ArrayList<Map<String,String>>();
        ArrayList<Map<String, String>> waterList = new ArrayList<Map<String,String>>();
        ArrayList<Map<String, String>> proteinList = new ArrayList<Map<String,String>>();
        ArrayList<Map<String, String>> boneList = new ArrayList<Map<String,String>>();
        if (list != null && list.size() > 0){
            if(list.size() <= 7){
                // 不足7条时前面补null，保证图表固定7个点
                for(int i=0; i<7; i++){
                    // With n records the first 7 - n slots of all six lists are null, so every
                    // list ends up with exactly seven entries.
                    if(i < 7 - list.size()){
                        bmiList.add(null);
                        fatList.add(null);
                        visceralList.add(null);
                        waterList.add(null);
                        proteinList.add(null);
                        boneList.add(null);
                    } else {
                        // Indices run from 0 up to size-1, so this branch keeps list order.
                        // With 3 records, slots 0-3 are null and slots 4, 5, 6 hold records 0, 1,
                        // 2. Exactly 7 records keep their order too, with no padding.
                        ProBodyData healthData = list.get(i - (7 - list.size()));
                        Map<String,String> bmiMap = new HashMap<String,String>();
                        // Each slot is a one-key map keyed by the record's date as "MM/dd", so two
                        // records from the same day get the same label, and the number is stored
                        // as text.
                        bmiMap.put(TimeUtil.timeStamp2Date(healthData.getDate(),"MM/dd"), healthData.bmi + "");
                        bmiList.add(bmiMap);
                        Map<String,String> fatMap = new HashMap<String,String>();
                        fatMap.put(TimeUtil.timeStamp2Date(healthData.getDate(),"MM/dd"), healthData.fat + "");
                        fatList.add(fatMap);
                        Map<String,String> visceralMap = new HashMap<String,String>();
                        visceralMap.put(TimeUtil.timeStamp2Date(healthData.getDate(),"MM/dd"), healthData.visceralFat + "");
                        visceralList.add(visceralMap);
                        Map<String,String> waterMap = new HashMap<String,String>();
                        waterMap.put(TimeUtil.timeStamp2Date(healthData.getDate(),"MM/dd"), healthData.water + "");
                        waterList.add(waterMap);
                        Map<String,String> proteinMap = new HashMap<String,String>();
                        proteinMap.put(TimeUtil.timeStamp2Date(healthData.getDate(),"MM/dd"), healthData.protein + "");
                        proteinList.add(proteinMap);
                        Map<String,String> boneMap = new HashMap<String,String>();
                        boneMap.put(TimeUtil.timeStamp2Date(healthData.getDate(),"MM/dd"), healthData.bone + "");
                        boneList.add(boneMap);
                    }
                }
            } else {
                // Above seven records every record is charted, so the lists grow past the seven
                // slots the padded branch produces.
                for(int i=0; i<list.size(); i++){
                    Map<String,String> bmiMap = new HashMap<String,String>();
                    ProBodyData healthData = list.get(i);

                    bmiMap.put(TimeUtil.timeStamp2Date(healthData.getDate(),"MM/dd"), healthData.bmi + "");
                    bmiList.add(bmiMap);
                    // One variable is reused, but each assignment makes a fresh map, so every list
                    // gets its own one-key map per record.
                    bmiMap = new HashMap<String,String>();
                    bmiMap.put(TimeUtil.timeStamp2Date(healthData.getDate(),"MM/dd"), healthData.fat + "");
                    fatList.add(bmiMap);
                    bmiMap = new HashMap<String,String>();
                    bmiMap.put(TimeUtil.timeStamp2Date(healthData.getDate(),"MM/dd"), healthData.visceralFat + "");
                    visceralList.add(bmiMap);
                    bmiMap = new HashMap<String,String>();
                    bmiMap.put(TimeUtil.timeStamp2Date(healthData.getDate(),"MM/dd"), healthData.water + "");
                    waterList.add(bmiMap);
                    bmiMap = new HashMap<String,String>();
                    bmiMap.put(TimeUtil.timeStamp2Date(healthData.getDate(),"MM/dd"), healthData.protein+ "");
                    proteinList.add(bmiMap);
                    bmiMap = new HashMap<String,String>();
                    bmiMap.put(TimeUtil.timeStamp2Date(healthData.getDate(),"MM/dd"), healthData.bone+ "");
                    boneList.add(bmiMap);
                }
            }
        }

        // The six lists stay aligned slot for slot, because every branch adds to all six together.
        bodyData.setbmiList(bmiList);
        bodyData.setbodyFatList(fatList);
        bodyData.setvisceralFatList(visceralList);
        bodyData.setbodyWaterList(waterList);
        bodyData.setbodyProteinList(proteinList);
        bodyData.setbodyBoneList(boneList);
        // The view is held weakly, and when the reference is empty the built data is thrown away.
        if(mWeak.get() != null){
           mWeak.get().getBodyDataList(bodyData);
        }
    }

    /**
     * Labels are appended in list order while values are filled by put under each label. Entries
     * that share a label, such as padding nulls or two readings on one date, therefore keep every
     * label in xValue but only the last value written.
     */
    public void loadWeightChartData(List<Map<String, String>> data){
        BalanceChartData chartData = new BalanceChartData();
        // The axis runs from 10 below the smallest value to 10 above the largest, floored at 0. A
        // null entry or empty data makes the minimum 0, so padded data always starts the axis at 0.
        float maxValue = getMaxValue(data) + 10;
        float minValue = (data.size() == 0 ? 0 : getMinValue(data)) - 10;
        // Empty data gives maxi 10 and mini 0, and span 10 is not a multiple of 4, so the top
        // becomes 12 and the ticks are 0, 30, 60, 90, 120.
        int maxi = (int) maxValue;
        // Casting drops the fraction before the clamp, so 82.3 gives 82 and a minimum of -3.5
        // gives -3, which is then raised to 0.
        int mini = (int) (minValue < 0 ? 0 : minValue);
        // The top tick is maxi when the span splits into 4, otherwise maxi raised until the span
        // is a multiple of 4. Values 60.5 to 72.3 give maxi 82, mini 50, span 32 and ticks 500,
        // 580, 660, 740, 820. With maxi 83 the top becomes 86, giving 500, 590, 680, 770, 860.
        int keduxishu = (maxi - mini) % 4 == 0 ? maxi : maxi + (4 - (maxi - mini) % 4);
        // 调用 chartData.yValue 的时候默认x轴封装有10倍，对y轴数据进行10倍封装
        chartData.yValue.add(mini * 10);
        // Integer division could round the middle ticks down, but the span is a multiple of 4, so
        // all five ticks are exact.
        chartData.yValue.add((mini + (keduxishu - mini) / 4) * 10);
        chartData.yValue.add((mini + (keduxishu - mini) * 2 / 4) * 10);
        chartData.yValue.add((mini + (keduxishu - mini) * 3 / 4) * 10);
        chartData.yValue.add((mini + (keduxishu - mini) * 4 / 4) * 10);
        // A non-null map adds one label per key, and maps built as in loadBodyDataList hold one
        // key each.
        for(int i=0; i<data.size(); i++){
            Map<String, String> map = data.get(i);
            DebugLog.i("map:" + map);
            if (map == null) {
                // A null slot becomes a "0" label with value 0, so padded data still yields seven
                // labels.
                chartData.xValue.add("0");
                chartData.value.put("0", 0);
                continue;
            }
            for (String key : map.keySet()) {
                chartData.xValue.add(key);
                // map返回的数据 乘十倍后取整
                chartData.value.put(key, (int) (NumUtil.parseFloat(map.get(key)) * 10));
            }
        }
        if(mWeak.get() != null){
           mWeak.get().getWeightData(chartData);
        }
    }

    /**
     * Uses three divisions and four ticks. With no data the ticks are fixed at 280, 240, 200 and
     * 160, seven "0" labels are added, and no values are set.
     */
    public void loadBmiChartData(List<Map<String, String>> data){
        BalanceChartData chartData = new BalanceChartData();
        if (data.size() == 0) {
            chartData.yValue.add(28 * 10);
            chartData.yValue.add(24 * 10);
            chartData.yValue.add(20 * 10);
            chartData.yValue.add(16 * 10);
            for(int i=0; i<7; i++){
                chartData.xValue.add("0");
            }
        } else {
            float maxValue = getMaxValue(data) + 10;
            // This branch only runs for non-empty data, and a null anywhere makes getMinValue
            // return 0, so padded lists start the axis at 0.
            float minValue = getMinValue(data) - 10;
            int maxi = (int) maxValue;
            int mini = (int) minValue;
            if (mini < 0) mini = 0;
            // The top tick rises until the span divides by 3. BMI 21.3 to 24.8 gives maxi 34, mini
            // 11, span 23, top 35, and ticks 110, 190, 270, 350.
            int keduxishu = (maxi - mini) % 3 == 0 ? maxi : maxi + (3 - (maxi - mini) % 3);
            // 调用 chartData.yValue 的时候默认x轴封装有10倍，对y轴数据进行10倍封装
            chartData.yValue.add(mini * 10);
            chartData.yValue.add((mini + (keduxishu - mini) / 3) * 10);
            chartData.yValue.add((mini + (keduxishu - mini) * 2 / 3) * 10);
            chartData.yValue.add((mini + (keduxishu - mini) * 3 / 3) * 10);
            for(int i=0; i<data.size(); i++){
                Map<String, String> map = data.get(i);
                DebugLog.i("map:" + map);
                if (map == null) {
                    chartData.xValue.add("0");
                    chartData.value.put("0", 0);
                    DebugLog.i("bmiValue:加0");
                    continue;
                }
                for (String key : map.keySet()) {
                    chartData.xValue.add(key);
                    DebugLog.i("bmiValue:"+(int) (NumUtil.parseFloat(map.get(key)) * 10));
                    // map返回的数据 乘十倍后取整
                    chartData.value.put(key, (int) (NumUtil.parseFloat(map.get(key)) * 10));
                }
            }
        }
        if(mWeak.get() != null){
            mWeak.get().getBmiData(chartData);
        }
    }

    /**
     * Uses the same four-division scheme as the weight chart. With no data the ticks are fixed at
     * 260, 220, 180, 140 and 100 over seven "0" labels.
     */
    public void loadBodyFatChartData(List<Map<String, String>> data){
        BalanceChartData chartData = new BalanceChartData();
        if (data.size() == 0) {
            chartData.yValue.add(26 * 10);
            chartData.yValue.add(22 * 10);
            chartData.yValue.add(18 * 10);
            chartData.yValue.add(14 * 10);
            chartData.yValue.add(10 * 10);
            for(int i=0; i<7; i++){
                chartData.xValue.add("0");
            }
        } else {
            float maxValue = getMaxValue(data) + 10;
            float minValue = getMinValue(data) - 10;
            int maxi = (int) maxValue;
            int mini = (int) minValue;
            if (mini < 0) mini = 0;
            // Fat 18.2 to 25.6 gives maxi 35, mini 8, span 27, top 36, and ticks 80, 150, 220,
            // 290, 360.
            int keduxishu = (maxi - mini) % 4 == 0 ? maxi : maxi + (4 - (maxi - mini) % 4);
            // 调用 chartData.yValue 的时候默认x轴封装有10倍，对y轴数据进行10倍封装
            chartData.yValue.add(mini * 10);
            chartData.yValue.add((mini + (keduxishu - mini) / 4) * 10);
            chartData.yValue.add((mini + (keduxishu - mini) * 2 / 4) * 10);
            chartData.yValue.add((mini + (keduxishu - mini) * 3 / 4) * 10);
            chartData.yValue.add((mini + (keduxishu - mini) * 4 / 4) * 10);
            for(int i=0; i<data.size(); i++){
                Map<String, String> map = data.get(i);
                DebugLog.i("map:" + map);
                if (map == null) {
                    chartData.xValue.add("0");
                    chartData.value.put("0", 0);
                    continue;
                }
                for (String key : map.keySet()) {
                    chartData.xValue.add(key);
                    // map返回的数据 乘十倍后取整
                    chartData.value.put(key, (int) (NumUtil.parseFloat(map.get(key)) * 10));
                }
            }
        }
        if(mWeak.get() != null){
           mWeak.get().getBodyFatData(chartData);
        }
    }

    /**
     * The ticks are 0, 100 and 200 whatever the data holds, and only the labels and the values,
     * each times 10, come from the list.
     */
    public void loadVisceralFatChartData(List<Map<String, String>> data){
        BalanceChartData chartData = new BalanceChartData();
        if (data.size() == 0) {
            chartData.yValue.add(0);
            chartData.yValue.add(100);
            chartData.yValue.add(200);
            for(int i=0; i<7; i++){
                chartData.xValue.add("0");
            }
        } else {
            chartData.yValue.add(0 );
            chartData.yValue.add(100);
            chartData.yValue.add(200);
            for(int i=0; i<data.size(); i++){
                Map<String, String> map = data.get(i);
                DebugLog.i("map:" + map);
                if (map == null) {
                    chartData.xValue.add("0");
                    chartData.value.put("0", 0);
                    continue;
                }
                for (String key : map.keySet()) {
                    chartData.xValue.add(key);
                    // map返回的数据 乘十倍后取整
                    chartData.value.put(key, (int) (NumUtil.parseFloat(map.get(key)) * 10));
                }
            }
        }
        if(mWeak.get() != null){
           mWeak.get().getVisceralFatData(chartData);
        }
    }

    public void loadBodyWaterData(List<Map<String, String>> data){
        BalanceChartData chartData = new BalanceChartData();
        // With no data the ticks are fixed at 500, 550 and 650 over seven "0" labels.
        if (data.size() == 0) {
            chartData.yValue.add(50 * 10);
            chartData.yValue.add(55 * 10);
            chartData.yValue.add(65 * 10);
            for(int i=0; i<7; i++){
                chartData.xValue.add("0");
            }
        } else {
            float maxValue = getMaxValue(data) + 10;
            float minValue = getMinValue(data) - 10;
            int maxi = (int) maxValue;
            int mini = (int) minValue;
            if (mini < 0) mini = 0;
            // Two divisions give three ticks, and an odd span raises maxi by one. Water 50.1
            // to 55.2 gives maxi 65, mini 40, span 25, top 66, and ticks 400, 530, 660.
            int keduxishu = (maxi - mini) % 2 == 0 ? maxi : maxi + (2 - (maxi - mini) % 2);
            // 调用 chartData.yValue 的时候默认x轴封装有10倍，对y轴数据进行10倍封装
            chartData.yValue.add(mini * 10);
            chartData.yValue.add((mini + (keduxishu - mini) / 2) * 10);
            chartData.yValue.add((mini + (keduxishu - mini) * 2 / 2) * 10);
            for(int i=0; i<data.size(); i++){
                Map<String, String> map = data.get(i);
                DebugLog.i("map:" + map);
                if (map == null) {
                    chartData.xValue.add("0");
                    chartData.value.put("0", 0);
                    continue;
                }
                for (String key : map.keySet()) {
                    chartData.xValue.add(key);
                    // map返回的数据 乘十倍后取整
                    chartData.value.put(key, (int) (NumUtil.parseFloat(map.get(key)) * 10));
                }
            }
        }
        if(mWeak.get() != null){
            mWeak.get().getBodyWaterData(chartData);
        }
    }

    public void loadProteinData(List<Map<String, String>> data){
        BalanceChartData chartData = new BalanceChartData();
        // The no-data case uses the same fixed ticks as the water chart: 500, 550 and 650.
        if (data.size() == 0) {
            chartData.yValue.add(50 * 10);
            chartData.yValue.add(55 * 10);
            chartData.yValue.add(65 * 10);
            for(int i=0; i<7; i++){
                chartData.xValue.add("0");
            }
        } else {
            float maxValue = getMaxValue(data) + 10;
            float minValue = getMinValue(data) - 10;
            int maxi = (int) maxValue;
            int mini = (int) minValue;
            // 跨度按截断后的最小值计算
            int span = maxi - Math.max(mini, 0);
            if (mini < 0) mini = 0;
            // The span is measured from the clamped minimum and grows by 1 when odd, so the
            // top tick is mini + span, at most one above maxi. Protein 5.0 to 18.4: maxi 28, mini
            // -5 clamped to 0, span 28, ticks 0, 140, 280.
            if (span % 2 != 0) span += 1;
            // 调用 chartData.yValue 的时候默认x轴封装有10倍，对y轴数据进行10倍封装
            chartData.yValue.add(mini * 10);
            chartData.yValue.add((mini + span / 2) * 10);
            chartData.yValue.add((mini + span * 2 / 2) * 10);
            for(int i=0; i<data.size(); i++){
                Map<String, String> map = data.get(i);
                DebugLog.i("map:" + map);
                if (map == null) {
                    chartData.xValue.add("0");
                    chartData.value.put("0", 0);
                    continue;
                }
                for (String key : map.keySet()) {
                    chartData.xValue.add(key);
                    // map返回的数据 乘十倍后取整
                    chartData.value.put(key, (int) (NumUtil.parseFloat(map.get(key)) * 10));
                }
            }
        }
        if(mWeak.get() != null){
           mWeak.get().getProteinData(chartData);
        }
    }

    /**
     * Ticks are fixed at 0, 100 and 200 in both branches, and only the values depend on the weight
     * unit read from BleSdkWrapper.
     */
    public void loadBoneData(List<Map<String, String>> data){
        BalanceChartData chartData = new BalanceChartData();
        if (data.size() == 0) {
            chartData.yValue.add(0 );
            chartData.yValue.add(100);
            chartData.yValue.add(200);
            for(int i=0; i<7; i++){
                chartData.xValue.add("0");
            }
        } else {
            chartData.yValue.add(0);
            chartData.yValue.add(100);
            chartData.yValue.add(200);
            // The unit is read once per call and compared as text. Unit 1 keeps the number, 2 goes
            // through getKg2Pound and 3 through getKg2St, each then times 10 and truncated. Any
            // other unit adds the label to xValue but puts no value for it.
            String value = BleSdkWrapper.getWeightUnit()+"";
            for(int i=0; i<data.size(); i++){
                Map<String, String> map = data.get(i);
                DebugLog.i("map:" + map);
                if (map == null) {
                    chartData.xValue.add("0");
                    chartData.value.put("0", 0);
                    continue;
                }
                for (String key : map.keySet()) {
                    chartData.xValue.add(key);
                    if("1".equals(value))
                        chartData.value.put(key, (int) (NumUtil.parseFloat(map.get(key)) * 10));
                    else if("2".equals(value)){ // 千克—>磅
                        DebugLog.i("骨量1："+(int) (NumUtil.parseFloat(map.get(key)) * 10));
                        DebugLog.i("骨量2："+(int) (UnitUtil.getKg2Pound(NumUtil.parseFloat(map.get(key))) * 10));
                        chartData.value.put(key, (int) (UnitUtil.getKg2Pound(NumUtil.parseFloat(map.get(key))) * 10));
                    }
                    else if("3".equals(value))  // 千克—>英石
                        chartData.value.put(key, (int) (UnitUtil.getKg2St(NumUtil.parseFloat(map.get(key))) * 10));
                }
            }
        }
        if(mWeak.get() != null){
            mWeak.get().getBoneData(chartData);
        }
    }

    /**
     * Starts at 0, so empty data, all-null data or values all at or below 0 give 0, and null
     * entries are skipped. Every key of every non-null map counts, parsed with NumUtil.parseFloat.
     */
    public float getMaxValue(List<Map<String, String>> data){
        float max = 0;
        for (int j = 0; j < data.size();j++){
            Map<String, String> map = data.get(j);
            if (map != null){
                for (String key : map.keySet()) {
                    float value = NumUtil.parseFloat(map.get(key));
                    if(value > max){
                        max = value;
                    }
                }
            }
        }
        return max;
    }

    public float getMinValue(List<Map<String, String>> data){
        // Starts at 10000, which is returned when the list is empty or no key holds a smaller
        // value. The first null entry returns 0 at once and discards any smaller value already
        // seen, so any list containing a null gives 0.
        float min = 10000;
        for (int j = 0; j < data.size(); j++) {
            Map<String, String> map = data.get(j);
            if(map == null) return 0;

            for (String key : map.keySet()) {
                float value = NumUtil.parseFloat(map.get(key));
                if(value < min){
                    min = value;
                }
            }
        }
        return min;
    }
}
