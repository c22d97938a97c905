/*
 * Receives each record the band sync delivers and passes it to BleSdkDataConvertHandler. Where a
 * record has items, the summary is converted first and then its items, in two separate calls.
 * Activity, heart-rate-second and swimming records take a single call each. Sleep items take no
 * flag, and the SpO2 and heart-rate-second calls are given a fixed false.
 */
package com.vallelia.veryfitpro.data.database.sync;

import com.vallelia.ble.business.sync.ISyncDataListener;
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

/**
 * 同步数据监听：把手环同步上来的每条健康数据交给 BleSdkDataConvertHandler 存入数据库。
 * The boolean of a record is handed on as isCheckCurrentDayData: false replaces the stored items
 * of that day, true adds to them.
 */
public class SyncListenerDataHelper implements ISyncDataListener {

    @Override
    public void onGetSportData(HealthSport healthSport, List<HealthSportItem> healthSportItems, boolean isCheckCurrentDayData) {
        // The two calls run one after the other with nothing tying them together, so if the item
        // conversion throws, the summary conversion has already run.
        BleSdkDataConvertHandler.convertSportData(healthSport);
        // The summary is passed along with the items, and the band's flag is forwarded unchanged.
        BleSdkDataConvertHandler.convertSportItemData(healthSport, healthSportItems, isCheckCurrentDayData);
    }

    @Override
    public void onGetSleepData(HealthSleep healthSleep, List<HealthSleepItem> healthSleepItems) {
        BleSdkDataConvertHandler.convertSleepData(healthSleep);
        BleSdkDataConvertHandler.convertSleepItemData(healthSleep, healthSleepItems);
    }

    @Override
    public void onGetHeartRateData(HealthHeartRate healthHeartRate, List<HealthHeartRateItem> healthHeartRateItems, boolean isCheckCurrentDayData) {
        BleSdkDataConvertHandler.convertHeartRateData(healthHeartRate);
        BleSdkDataConvertHandler.convertHeartRateItemData(healthHeartRate, healthHeartRateItems, isCheckCurrentDayData);
    }

    @Override
    public void onGetBloodPressureData(HealthBloodPressed healthBloodPressed, List<HealthBloodPressedItem> healthBloodPressedItems, boolean isCheckCurrentDayData) {
        BleSdkDataConvertHandler.convertBloodPressureData(healthBloodPressed);
        BleSdkDataConvertHandler.convertBloodPressureItemData(healthBloodPressed, healthBloodPressedItems, isCheckCurrentDayData);
    }

    @Override
    public void onGetActivityData(HealthActivity healthActivity) {
        BleSdkDataConvertHandler.convertActivityData(healthActivity);
    }

    @Override
    public void onGetGpsData(HealthGps healthGps, List<HealthGpsItem> healthGpsItems, boolean isCheckCurrentDayData) {
        BleSdkDataConvertHandler.convertGpsData(healthGps);
        // Unlike the other item calls, the GPS items are converted without their summary object.
        BleSdkDataConvertHandler.convertGpsItemData(healthGpsItems, isCheckCurrentDayData);
    }

    @Override
    public void onGetSpO2Data(HealthSpO2 healthSpO2, List<HealthSpO2Item> healthSpO2Items) {
        BleSdkDataConvertHandler.convertHealthSpO2Data(healthSpO2);
        // This callback carries no flag, so false is always passed; by the class comment's rule,
        // that day's SpO2 items are replaced rather than added to.
        BleSdkDataConvertHandler.convertHealthSpO2ItemData(healthSpO2, healthSpO2Items, false);
    }

    @Override
    public void onGetHeartRateSecondData(HealthHeartRateSecond healthHeartRateSecond) {
        // Also given a fixed false, since this callback has no flag either.
        BleSdkDataConvertHandler.convertHealthHeartRateSecondData(healthHeartRateSecond, false);
    }

    @Override
    public void onGetSwimmingData(HealthSwimming healthSwimming) {
        // Swimming data arrives as one object with no separate item list, so a single conversion
        // call handles it.
        BleSdkDataConvertHandler.convertHealthSwimmingData(healthSwimming);
    }
}
