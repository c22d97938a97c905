/*
 * Builds summary statistics for one sport type from every cached activity: number of activities,
 * total calories, total distance and an average pace. The result goes to the view as a
 * SportMainData. An activity counts only if it matches the type, has positive duration and
 * distance, and has more than five track points. Distance is shown in kilometres or miles
 * depending on the device unit.
 */
package com.vallelia.veryfitpro.module.muilsport;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.bean.SportMainData;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTrace;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.util.ObjectUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.List;

public class SportMainPresenter extends BasePresenter<ISportMainView>{

    public void getSportMainDataBySportType(int sportType){
        List<ProHealthActivity> proHealthActivities = CacheHelper.getInstance().getAllActivity();
        SportMainData sportMainData = new SportMainData();
        int totalCalorie = 0;
        int totalCount = 0;
        float totalDistance = 0;
        int totalDur = 0;
        // Sums raw metres as an int for the pace, separately from the kilometre total above.
        int avSpeedDis = 0;
        for(ProHealthActivity proHealthActivity : proHealthActivities){
            // Activities with zero duration or distance are dropped before any track lookup.
            if(proHealthActivity.getType() == sportType && proHealthActivity.getDurations()>0 && proHealthActivity.getDistance()>0){
                //轨迹点不超过5个的数据不统计
                if(proHealthActivity.getDataFrom() == 1){
                    List<ProAppGpsTrace> proAppGpsTraces = ProHealthDataManager.getProAppGpsTraceDataByDate(proHealthActivity.getDate().getTime());
                    // An activity with 5 points is skipped and one with 6 is counted.
                    if(ObjectUtil.isCollectionEmpty(proAppGpsTraces) || proAppGpsTraces.size()<=5){
                        continue;
                    }
                    // Each activity's kilometres go through NumUtil.formatPoint before being
                    // added; runs of 1500 m and 2500 m add 4.0 to totalDistance and 4000 to
                    // avSpeedDis.
                    double distanceKm = NumUtil.formatPoint(proHealthActivity.getDistance()/1000f,2);
                    totalDistance = (float) (totalDistance + distanceKm);
                    avSpeedDis += proHealthActivity.getDistance();
                    totalCount++;
                    int calorie = proHealthActivity.getCalories();
                    // A zero calorie value is replaced by an estimate from the sport type and
                    // duration.
                    if(calorie == 0){
                        calorie = SportDataHelper.getSportCarloy(proHealthActivity.getType(),proHealthActivity.getDurations());
                    }
                    totalCalorie+=calorie;
                    totalDur+=proHealthActivity.getDurations();
                }else {
                    List<LatLngBean> latLngBeens = SportDataHelper.getLatLngBeans(proHealthActivity);
                    if(ObjectUtil.isCollectionEmpty(latLngBeens) || latLngBeens.size()<=5){
                        continue;
                    }
                    double distanceKm = NumUtil.formatPoint(proHealthActivity.getDistance()/1000f,2);
                    totalDistance = (float) (totalDistance + distanceKm);
                    avSpeedDis += proHealthActivity.getDistance();
                    totalCount++;
                    int calorie = proHealthActivity.getCalories();
                    if(calorie == 0){
                        calorie = SportDataHelper.getSportCarloy(proHealthActivity.getType(),proHealthActivity.getDurations());
                    }
                    totalCalorie+=calorie;
                    totalDur+=proHealthActivity.getDurations();
                }
            }
        }
        sportMainData.totalCalorie = String.valueOf(totalCalorie);
        sportMainData.totalCount = String.valueOf(totalCount);
        if(BleSdkWrapper.isDistUnitKm()){
            sportMainData.totalDistance = NumUtil.format2Point(totalDistance);
        }else {
            sportMainData.totalDistance = NumUtil.format2Point(UnitUtil.km2mile(totalDistance));
        }
        // Pace comes from the total duration and the raw metre sum, not from the formatted
        // kilometre total.
        int avSpeed = UnitUtil.getPaceInt(totalDur,avSpeedDis);
        sportMainData.avSpeed = DateUtil.computeTimeMS(avSpeed);
        // The finished totals are passed straight to the attached view.
        mWeak.get().getSportMainData(sportMainData);
    }
}
