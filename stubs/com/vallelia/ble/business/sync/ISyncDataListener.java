/*
 * Stands in for com.vallelia.ble.business.sync.ISyncDataListener of the fitness band maker's SDK (sync data listener), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.business.sync;

import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecond;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.data.manage.database.HealthSwimming;
import com.vallelia.ble.gps.database.HealthGps;
import com.vallelia.ble.gps.database.HealthGpsItem;
import java.util.List;

public interface ISyncDataListener {
    void onGetSportData(HealthSport healthSport, List<HealthSportItem> items, boolean isAiSports);

    void onGetSleepData(HealthSleep healthSleep, List<HealthSleepItem> items);

    void onGetHeartRateData(HealthHeartRate healthHeartRate, List<HealthHeartRateItem> items, boolean byUser);

    void onGetBloodPressureData(HealthBloodPressed healthBloodPressed, List<HealthBloodPressedItem> items, boolean byUser);

    void onGetActivityData(HealthActivity healthActivity);

    void onGetGpsData(HealthGps healthGps, List<HealthGpsItem> items, boolean isBdGps);

    void onGetSpO2Data(HealthSpO2 healthSpO2, List<HealthSpO2Item> items);

    void onGetHeartRateSecondData(HealthHeartRateSecond healthHeartRateSecond);

    void onGetSwimmingData(HealthSwimming healthSwimming);
}
