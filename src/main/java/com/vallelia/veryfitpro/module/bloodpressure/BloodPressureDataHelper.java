/*
 * Turns stored blood pressure records and daily averages into list beans sorted by BloodDataBean's
 * natural order. It also picks the records with the highest and lowest systolic value, averages a
 * set of daily averages, and gives a reference systolic/diastolic pair for the user's age and
 * gender. Every method is static and keeps no state. The reference pair reads the user from
 * LocalDataManager or, failing that, from AppSharedPreferencesUtils.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.veryfitpro.common.bean.BloodDataBean;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BloodPressureDataHelper {

    /**
     * beans must be non-null. An item whose conversion throws, such as one with a null record
     * date, is skipped rather than ending the loop.
     */
    public static List<BloodDataBean> getBloodPressureList(List<ProHealthBloodPressedItem> beans) {
        List<BloodDataBean> resultsBeans=new ArrayList<BloodDataBean>();
        for (ProHealthBloodPressedItem item : beans) {
            try {
                BloodDataBean itemBean = new BloodDataBean();
                itemBean.time = item.getRecordDate();
                // The date string is the record time in epoch milliseconds.
                itemBean.setDate(item.getRecordDate().getTime() + "");
                itemBean.systolic=item.getSys_blood();
                itemBean.diastolic=item.getDias_blood();
                resultsBeans.add(itemBean);
            } catch (Exception e) {
                continue;
            }
        }
        Collections.sort(resultsBeans);
        return resultsBeans;
    }

    public static List<BloodDataBean> getBloodPressureAvgList(List<HealthBloodPressedItemAvg> beans) {
        List<BloodDataBean> resultsBeans=new ArrayList<BloodDataBean>();
        // A null list gives an empty result.
        if (beans == null) {
            return resultsBeans;
        }
        for (HealthBloodPressedItemAvg item : beans) {
            BloodDataBean itemBean = new BloodDataBean();
            itemBean.time = item.getDate();
            itemBean.setDate(item.getDate().getTime() + "");
            itemBean.setDate(item.getDate().getTime() + "");
            itemBean.systolic=item.getSys_blood_avg();
            itemBean.diastolic=item.getDias_blood_avg();
            resultsBeans.add(itemBean);
        }
        Collections.sort(resultsBeans);
        return resultsBeans;
    }

    /**
     * Returns {highest, lowest} by systolic average, and strict comparisons keep the first of
     * equal values. For example, averages 120, 140 and 110 give the 140 item and then the 110
     * item. An empty list leaves both slots null, and because max starts at 0, an item with a 0
     * average is never chosen as highest.
     */
    public static HealthBloodPressedItemAvg[] getDayMaxMinAvgData(List<HealthBloodPressedItemAvg> beans){
        int max = 0 ;
        int min = Integer.MAX_VALUE ;
        HealthBloodPressedItemAvg[] items = new HealthBloodPressedItemAvg[2] ;
        for(int index = 0 ; index < beans.size() ; index ++){
            if(max < beans.get(index).getSys_blood_avg()){
                max = beans.get(index).getSys_blood_avg() ;
                items[0] = beans.get(index) ;
            }
            if(min > beans.get(index).getSys_blood_avg()){
                min = beans.get(index).getSys_blood_avg() ;
                items[1] = beans.get(index) ;
            }
        }
        return items ;
    }
    /**
     * Returns the truncated integer means of the systolic and diastolic averages; for example, 121
     * and 124 give 122. If the systolic sum is 0, which includes an empty list, it returns {0, 0}
     * without dividing.
     */
    public static int[] getAvgWeekOrMonthData(List<HealthBloodPressedItemAvg> datas){
        int[] avgDatas = new int[2] ;
        int cont = 0 ;
        int diavg = 0 ;
        for(HealthBloodPressedItemAvg data : datas){
            cont += data.getSys_blood_avg() ;
            diavg += data.getDias_blood_avg() ;
        }
        if(cont != 0){
            avgDatas[0] = cont/datas.size() ;
            avgDatas[1] = diavg/datas.size() ;
        }
        return avgDatas ;
    }

    /**
     * Same search as getDayMaxMinAvgData but over raw systolic readings, with the same null slots
     * on empty input.
     */
    public static ProHealthBloodPressedItem[] getDayMaxMinData(List<ProHealthBloodPressedItem> beans){
        int max = 0 ;
        int min = Integer.MAX_VALUE ;
        ProHealthBloodPressedItem[] items = new ProHealthBloodPressedItem[2] ;
        for(int index = 0 ; index < beans.size() ; index ++){
            if(max < beans.get(index).getSys_blood()){
                max = beans.get(index).getSys_blood() ;
                items[0] = beans.get(index) ;
            }
            if(min > beans.get(index).getSys_blood()){
                min = beans.get(index).getSys_blood() ;
                items[1] = beans.get(index) ;
            }
        }
        return items ;
    }

    /**
     *  收缩压 索引为0 ,舒张压 1
     */
    public static int[] getShrinkAndDiastolic(){
        // Defaults for when no user is stored. Year is overwritten in both branches below, while
        // month stays 1 in the fallback branch.
        int sex = 1 ;
        int year = 1985 ;
        int month = 1 ;
        int[] datas = new int[2] ;
        UserInfo userInfo = LocalDataManager.getUserInfo() ;
        if(null != userInfo){
            sex = userInfo.gender;
            // Date.getYear counts from 1900, so this gives the current year minus the birth year.
            // Month is the current month (getMonth is zero-based, hence +1) minus the birth month,
            // and it can be negative.
            year = new Date().getYear()- userInfo.year+1900;
            month = new Date().getMonth()+1-userInfo.month;
        }else{
            // The value from getUserBirthday is subtracted here as a birth year.
            year = new Date().getYear() + 1900 - AppSharedPreferencesUtils.getInstance().getUserBirthday();
            sex = AppSharedPreferencesUtils.getInstance().getUserGender();
        }
        // At age 0 the pair is chosen by the month difference: 1 to 6, 7 to 12, or any other
        // value, such as 0 or a negative one.
        if(year == 0){
           if(month >= 1 && month <=6){
               datas[0] = 70 ;
               datas[1] = 30 ;
           }else  if(month > 6 && month <=12){
               datas[0] = 90 ;
               datas[1] = 35 ;
           }else{
               datas[0] = 76 ;
               datas[1] = 34 ;
              }
        }else if(year >= 1 && year <=2){
            datas[0] = 85 ;
            datas[1] = 40 ;
        }else if(year > 2 && year <= 7){
            datas[0] = 85 ;
            datas[1] = 55 ;
        }else if(year > 7 && year <= 12){
            datas[0] = 90 ;
            datas[1] = 60 ;
        }else if(year > 12 && year <=16){
            datas[0] = 100 ;
            datas[1] = 70 ;
        }else if(year >16 && year <= 20){
            datas[0] = ( sex == 0 ? 115 : 110 );
            datas[1] = ( sex == 0 ? 73 : 70 );
        }else if(year > 20 && year <= 25){
            datas[0] = ( sex == 0 ? 115 : 110 );
            datas[1] = ( sex == 0 ? 73 : 71 );
        }else if(year > 25 && year <=30){
            datas[0] = ( sex == 0 ? 115 : 112 );
            datas[1] = ( sex == 0 ? 75 : 73 );
        }else if(year > 30 && year <= 35){
            datas[0] = ( sex == 0 ? 117 : 114 );
            datas[1] = ( sex == 0 ? 76 : 74 );
        }else if(year > 35 && year <= 40){
            datas[0] = ( sex == 0 ? 120 : 116 );
            datas[1] = ( sex == 0 ? 80 : 77 );
        }else if(year > 40 && year <= 45){
            datas[0] = ( sex == 0 ? 124 : 122 );
            datas[1] = ( sex == 0 ? 81 : 78 );
        }else if(year > 45 && year <= 50){
            datas[0] = 128 ;
            datas[1] = ( sex == 0 ? 82 : 79 );
        }else if(year > 50 && year <= 55){
            datas[0] = 134 ;
            datas[1] = ( sex == 0 ? 84 : 80 );
        }else if(year > 55 && year <=60){
            datas[0] = ( sex == 0 ? 137 : 139 );
            datas[1] =( sex == 0 ? 84 : 82 );
        } else if(year > 60 && year <= 65){
            datas[0] = ( sex == 0 ? 148 : 145 );
            datas[1] = ( sex == 0 ? 86 : 83 );
        }else{
            // Ages over 65, and negative ages, land here and get 148/86 whatever the gender.
            datas[0] = ( sex == 0 ? 148 : 148 );
            datas[1] = ( sex == 0 ? 86 : 86 );
        }
        return datas ;
    }
}
