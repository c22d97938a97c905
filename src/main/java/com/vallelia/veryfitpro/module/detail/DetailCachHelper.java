/*
 * Provides a single shared instance that forwards sport, sleep and heart-rate list queries to
 * ProHealthDataManager. Week queries negate the offset they are given and pass the first day of
 * the week from getStartWeekDay. Year queries add their offset to the current calendar year. Month
 * queries pass the year and month through unchanged.
 */
package com.vallelia.veryfitpro.module.detail;

import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;

import java.util.Calendar;
import java.util.List;

public class DetailCachHelper {

    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    private static DetailCachHelper DetailCacheHelper = new DetailCachHelper();

    private DetailCachHelper(){

    }

    public static DetailCachHelper getInstance(){
        return DetailCacheHelper;
    }

    public List<ProHealthSport> getWeekHealthSport(int week){
        // The offset is negated before the call, so week 2 is passed as -2, together with the
        // start day from getStartWeekDay.
        return ProHealthDataManager.getProHealthSportWeekList(-week,getStartWeekDay());
    }

    // year-用0来做已经对应年得值，在后面无需做+1去请求数据库
    public List<ProHealthSport> getYearHealthSport(int year){
        // With the current year Y, year 0 queries Y and year -1 queries Y - 1; no further
        // adjustment is applied afterwards.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        return ProHealthDataManager.getProHealthSportYearList(currentYear + year);
    }

    public List<ProHealthSport> getMonthHealthSprort(int year,int month){
        return ProHealthDataManager.getProHealthSportMonthList(year,month);
    }

    public List<ProHealthSleep> getWeekHealthSleep(int week){
        return ProHealthDataManager.getProHealthSleepWeekList(-week,getStartWeekDay());
    }

    public List<ProHealthSleep> getMonthHealthSleep(int year,int month){
        return ProHealthDataManager.getProHealthSleepMonthList(year, month);
    }

    // year-用0来做已经对应年得值，在后面无需做+1去请求数据库
    public List<ProHealthSleep> getYearHealthSleep (int year){
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        return ProHealthDataManager.getProHealthSleepYearList(currentYear + year);
    }

    public List<ProHealthHeartRate> getWeekHealthHeartRate(int week){
        return ProHealthDataManager.getProHealthHeartRateWeekList(-week,getStartWeekDay());
    }

    public List <ProHealthHeartRate>getMonthHeartRate(int year,int month){
        return ProHealthDataManager.getProHealthHeartRateMonthList(year,month);
    }

    // year-用0来做已经对应年得值，在后面无需做+1去请求数据库
    public List<ProHealthHeartRate> getYearHealthHeartRate (int year){
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        return ProHealthDataManager.getProHealthHeartRateYearList(currentYear + year);
    }

    /**
     * Maps the stored WEEK_START_INDEX value (requested with a default of 1) to the start-day
     * value the week queries expect: index 0 gives 6, index 1 gives 0, and any other index gives
     * 1.
     */
    public int getStartWeekDay(){
        int index = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX",1);
        int startDay = 1;


        if (index == 0){
            startDay = 6;
        }else if (index == 1){
            startDay = 0;
        }

        return startDay;
    }

}
