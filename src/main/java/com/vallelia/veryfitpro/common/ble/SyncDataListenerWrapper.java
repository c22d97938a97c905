/*
 * Receives each kind of synced health data (sport, sleep, heart rate, blood pressure, activity and
 * GPS) and hands it unchanged to SyncListenerDataHelper's own handling. After that it writes a
 * debug line naming the callback. Because the parent call comes first, a log line means the parent
 * returned normally, and an exception there leaves no line. All the data-handling behaviour lives
 * in the parent, so this class only adds tracing.
 */
package com.vallelia.veryfitpro.common.ble;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.gps.database.HealthGps;
import com.vallelia.ble.gps.database.HealthGpsItem;
import com.vallelia.veryfitpro.data.database.sync.SyncListenerDataHelper;

import java.util.List;

/**
 * 描述：健康数据监听
 */

public class SyncDataListenerWrapper extends SyncListenerDataHelper {

    @Override
    public void onGetSportData(HealthSport healthSport, List<HealthSportItem> healthSportAndItems, boolean isAiSports) {
        // Arguments are passed through untouched, including the isAiSports flag, so the parent
        // sees exactly what the SDK delivered.
        super.onGetSportData(healthSport, healthSportAndItems, isAiSports);
        LogUtil.d("onGetSportData");
    }

    @Override
    public void onGetSleepData(HealthSleep healthSleep, List<HealthSleepItem> healthSleepItem) {
        super.onGetSleepData(healthSleep, healthSleepItem);
        LogUtil.d("onGetSleepData");
    }

    @Override
    public void onGetHeartRateData(HealthHeartRate healthHeartRate, List<HealthHeartRateItem> healthHeartRateItems, boolean byUser) {
        super.onGetHeartRateData(healthHeartRate, healthHeartRateItems, byUser);
        LogUtil.d("onGetHeartRateData");
    }

    @Override
    public void onGetBloodPressureData(HealthBloodPressed healthBloodPressed, List<HealthBloodPressedItem> healthBloodPressedItems, boolean byUser) {
        super.onGetBloodPressureData(healthBloodPressed, healthBloodPressedItems, byUser);
        LogUtil.d("onGetBloodPressureData");
    }

    @Override
    public void onGetActivityData(HealthActivity healthActivity) {
        super.onGetActivityData(healthActivity);
        LogUtil.d("onGetActivityData");
    }

    @Override
    public void onGetGpsData(HealthGps gps, List<HealthGpsItem> gpsItems, boolean isBdGps) {
        // The isBdGps flag is forwarded as given, and the log line does not record which GPS kind
        // arrived.
        super.onGetGpsData(gps, gpsItems, isBdGps);
        LogUtil.d("onGetGpsData");
    }
}
