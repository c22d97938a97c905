/*
 * Copies health records from the old database schema into the new Pro entities: sport, sleep,
 * heart rate and blood pressure (each as day summaries and as per-item rows), plus activities, GPS
 * summaries and GPS points. In every converter the old device id becomes a MAC address through the
 * caller's map, and records whose device id has no entry are dropped. Each converter reports one
 * progress tick per input record, builds a list of new entities, deletes stored rows for the same
 * device and time slot, and then writes the whole list with one addTx call. All deletes run before
 * the insert. The converters share no state beyond the progress counter and the map passed in by
 * the caller.
 */
package com.vallelia.veryfitpro.data.migration.handler;

import com.id.app.comm.lib.utils.GsonUtil;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressed;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGps;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.presenter.device.BaseHealthDataPresenterImpl;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthActivityDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthBloodPressedDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthBloodPressedItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthGpsDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthGpsItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportItemDataPresenter;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthActivity;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthActivityJsonData;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthBloodPressed;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthBloodPressedItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthGps;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthGpsItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthHeartRate;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthHeartRateItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSleep;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSleepItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSport;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSportItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Package-private, with only static methods. Each method takes a list of old records and the
 * old-id-to-MAC map, and each one does its own delete-then-insert against its own presenter.
 */
class OldHealthDataConvertHandler {

    /**
     * Day summaries keep the year, month and day stored in the old record and rebuild the date
     * from them. No Calendar conversion is done here.
     */
    static void convertSportData(List<OldHealthSport> oldHealthSportList, Map<Long,String> oldSport_New_Device_Map){
        // A null or empty input returns before any progress tick, so an empty table adds nothing
        // to the progress count.
        if(oldHealthSportList==null || oldHealthSportList.size()==0){
            return;
        }
        List<ProHealthSport> proHealthSportList=new ArrayList<>();
        for (OldHealthSport healthSport : oldHealthSportList) {
            // The tick comes before any filtering, so progress counts input records, not converted
            // ones. Ten old records with three unmapped devices still give ten ticks.
            progressChanged();
            // Testing containsKey before calling get keeps a null MAC from being set on a
            // converted record.
            if(!oldSport_New_Device_Map.containsKey(healthSport.getDId())){
                continue;
            }
            ProHealthSport proHealthSport=new ProHealthSport();
            proHealthSport.setMacAddress(oldSport_New_Device_Map.get(healthSport.getDId()));  //把之前的设备id变成新的设备macAddress
            proHealthSport.setYear(healthSport.getYear());
            proHealthSport.setMonth(healthSport.getMonth());
            proHealthSport.setDay(healthSport.getDay());
            proHealthSport.setTotalStepCount(healthSport.getTotalStepCount());
            proHealthSport.setTotalCalory(healthSport.getTotalCalory());
            proHealthSport.setTotalDistance(healthSport.getTotalDistance());
            proHealthSport.setTotalActiveTime(healthSport.getTotalActiveTime());
            proHealthSport.setStartTime(healthSport.getStartTime());
            proHealthSport.setTimeSpace(healthSport.getTimeSpace());
            // The date is built from the fields set just above, so this line must stay after the
            // setYear, setMonth and setDay calls.
            proHealthSport.setDate(ProDbUtils.getDate(proHealthSport.getYear(),proHealthSport.getMonth(),proHealthSport.getDay()));
            proHealthSportList.add(proHealthSport);
        }

        // If every record was skipped, neither the delete nor addTx runs, and stored rows are left
        // alone.
        if(proHealthSportList.size()>0){

            //1 按日期为条件删除
            for (ProHealthSport sport : proHealthSportList) {
                // All deletes finish before the single addTx. If they were interleaved with
                // inserts, a later delete for the same device and day would remove a row that was
                // just added. Two old records for one device and day cause two deletes for that
                // slot.
                ProHealthSportDataPresenter.getPresenter().deleteWithMacAddressAndTime(sport.getYear(), sport.getMonth(), sport.getDay(),sport.getMacAddress());
            }

            //2 在添加
            ProHealthSportDataPresenter.getPresenter().addTx(proHealthSportList);
        }
    }

    /**
     * Item rows have no stored year, month or day. The day is taken from each item's timestamp
     * through OldDataMigrateUtils.getCalendarFromAndroidDate. A map keeps the delete count to one
     * per device and day, while the list keeps every item for the insert.
     */
    static void convertSportItemData(List<OldHealthSportItem> oldHealthSportItemList, Map<Long,String> oldSport_New_Device_Map){
        if(oldHealthSportItemList==null || oldHealthSportItemList.size()==0){
            return;
        }
        List<ProHealthSportItem> proHealthSportItemList=new ArrayList<>();

        //为了下面删除的时候把日期相同的过滤掉，这里使用map是个不错的选择
        Map<String, ProHealthSportItem> map=new HashMap<>();

        for (OldHealthSportItem sportItem : oldHealthSportItemList) {
            progressChanged();
            // The helper can return null. That case is caught in the test below, together with the
            // device lookup, and the item is then skipped.
            Calendar calendar= OldDataMigrateUtils.getCalendarFromAndroidDate(sportItem.getDate().getTime());
            if(!oldSport_New_Device_Map.containsKey(sportItem.getSportDataId()) || calendar==null){
                continue;
            }

            ProHealthSportItem proHealthSportItem=new ProHealthSportItem();
            proHealthSportItem.setMacAddress(oldSport_New_Device_Map.get(sportItem.getSportDataId()));  //把之前的设备id变成新的设备macAddress
            proHealthSportItem.setYear(calendar.get(Calendar.YEAR));
            // Calendar.MONTH counts from zero. A March timestamp gives 2, which is stored as 3 to
            // match the one-based month in day summaries.
            proHealthSportItem.setMonth(calendar.get(Calendar.MONTH)+1);
            proHealthSportItem.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            proHealthSportItem.setStepCount(sportItem.getStepCount());
            proHealthSportItem.setActiveTime(sportItem.getActiveTime());
            proHealthSportItem.setCalory(sportItem.getCalory());
            proHealthSportItem.setDistance(sportItem.getDistance());
            // The date depends only on the three day fields, not on the item's time of day. Its
            // millis make up part of the map key below.
            proHealthSportItem.setDate(ProDbUtils.getDate(proHealthSportItem.getYear(),proHealthSportItem.getMonth(),proHealthSportItem.getDay()));
            proHealthSportItemList.add(proHealthSportItem);
            // Many items share a day, so keying by the MAC and the day's millis collapses them and
            // each day is deleted once per device, not once per item. The value kept is the last
            // item seen for that device and day, and its year, month, day and MAC drive the delete.
            map.put(proHealthSportItem.getMacAddress()+"_"+proHealthSportItem.getDate().getTime(),proHealthSportItem);
        }

        // The deletes loop over the map entries, not over the list. Fifty items for one device and
        // day produce one delete, and addTx still receives all fifty items.
        if(proHealthSportItemList.size()>0){
            for (Map.Entry<String, ProHealthSportItem> entrySet : map.entrySet()){
                ProHealthSportItemDataPresenter.getPresenter().deleteWithMacAddressAndTime(entrySet.getValue().getYear(), entrySet.getValue().getMonth(), entrySet.getValue().getDay(),entrySet.getValue().getMacAddress());
            }
            ProHealthSportItemDataPresenter.getPresenter().addTx(proHealthSportItemList);
        }
    }

    /**
     * Same pattern as convertSportData. Year, month and day are copied from the old record, and
     * one delete runs per converted record before the batch insert.
     */
    static void convertSleepData(List<OldHealthSleep> oldHealthSleepList, Map<Long,String> oldSport_New_Device_Map){
        if(oldHealthSleepList==null || oldHealthSleepList.size()==0){
            return;
        }
        List<ProHealthSleep> proHealthSleepList=new ArrayList<>();
        for (OldHealthSleep sleep : oldHealthSleepList) {
            progressChanged();

            // Records whose device id has no entry in the map are dropped here, after their
            // progress tick.
            if(!oldSport_New_Device_Map.containsKey(sleep.getDId())){
                continue;
            }
            ProHealthSleep proHealthSleep=new ProHealthSleep();
            proHealthSleep.setMacAddress(oldSport_New_Device_Map.get(sleep.getDId()));  //把之前的设备id变成新的设备macAddress
            proHealthSleep.setYear(sleep.getYear());
            proHealthSleep.setMonth(sleep.getMonth());
            proHealthSleep.setDay(sleep.getDay());
            proHealthSleep.setSleepEndedTimeH(sleep.getSleepEndedTimeH());
            proHealthSleep.setSleepEndedTimeM(sleep.getSleepEndedTimeM());
            proHealthSleep.setTotalSleepMinutes(sleep.getTotalSleepMinutes());
            proHealthSleep.setLightSleepCount(sleep.getLightSleepCount());
            proHealthSleep.setDeepSleepCount(sleep.getDeepSleepCount());
            proHealthSleep.setAwakeCount(sleep.getAwakeCount());
            proHealthSleep.setLightSleepMinutes(sleep.getLightSleepMinutes());
            proHealthSleep.setDeepSleepMinutes(sleep.getDeepSleepMinutes());
            // Rebuilt from the copied day fields. The old record's own date is not used.
            proHealthSleep.setDate(ProDbUtils.getDate(proHealthSleep.getYear(),proHealthSleep.getMonth(),proHealthSleep.getDay()));
            proHealthSleepList.add(proHealthSleep);
        }

        if(proHealthSleepList.size()>0){

            //1 按日期为条件删除
            for (ProHealthSleep sleep : proHealthSleepList) {
                // As for sport summaries, every delete runs before the one addTx, so no row
                // inserted here is removed by a later delete.
                ProHealthSleepDataPresenter.getPresenter().deleteWithMacAddressAndTime(sleep.getYear(), sleep.getMonth(), sleep.getDay(),sleep.getMacAddress());
            }

            //2 在添加
            ProHealthSleepDataPresenter.getPresenter().addTx(proHealthSleepList);
        }
    }

    /**
     * Same approach as the sport items. Each row's day comes from its timestamp, and the map
     * limits deletes to one per device and day.
     */
    static void convertSleepItemData(List<OldHealthSleepItem> oldHealthSleepItemList, Map<Long, String> oldSport_New_Device_Map){
        if(oldHealthSleepItemList==null || oldHealthSleepItemList.size()==0){
            return;
        }
        List<ProHealthSleepItem> proHealthSleepItemList=new ArrayList<>();

        Map<String, ProHealthSleepItem> map=new HashMap<>();

        for (OldHealthSleepItem sleepItem : oldHealthSleepItemList) {
            progressChanged();
            // A null Calendar from the helper means the item is skipped in the condition below.
            Calendar calendar= OldDataMigrateUtils.getCalendarFromAndroidDate(sleepItem.getDate().getTime());
            if(!oldSport_New_Device_Map.containsKey(sleepItem.getSleepDataId()) || calendar==null){
                continue;
            }
            ProHealthSleepItem proHealthSleepItem=new ProHealthSleepItem();
            proHealthSleepItem.setMacAddress(oldSport_New_Device_Map.get(sleepItem.getSleepDataId()));  //把之前的设备id变成新的设备macAddress
            proHealthSleepItem.setYear(calendar.get(Calendar.YEAR));
            // Zero-based Calendar.MONTH is shifted by one. A December timestamp gives 11 and is
            // stored as 12.
            proHealthSleepItem.setMonth(calendar.get(Calendar.MONTH)+1);
            proHealthSleepItem.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            proHealthSleepItem.setOffsetMinute(sleepItem.getOffsetMinute());
            proHealthSleepItem.setSleepStatus(sleepItem.getSleepStatus());
            // Built from the day fields alone, so every item of one device and day yields the same
            // map key below.
            proHealthSleepItem.setDate(ProDbUtils.getDate(proHealthSleepItem.getYear(),proHealthSleepItem.getMonth(),proHealthSleepItem.getDay()));
            proHealthSleepItemList.add(proHealthSleepItem);
            // Key as for sport items: one delete per device and day, every item still inserted.
            map.put(proHealthSleepItem.getMacAddress()+"_"+proHealthSleepItem.getDate().getTime(),proHealthSleepItem);
        }

        // Deletes run once per map entry, then all converted items are inserted in one call.
        if(proHealthSleepItemList.size()>0){
            for (Map.Entry<String, ProHealthSleepItem> entrySet : map.entrySet()){
                ProHealthSleepItemDataPresenter.getPresenter().deleteWithMacAddressAndTime(entrySet.getValue().getYear(), entrySet.getValue().getMonth(), entrySet.getValue().getDay(),entrySet.getValue().getMacAddress());
            }
            ProHealthSleepItemDataPresenter.getPresenter().addTx(proHealthSleepItemList);
        }
    }

    /**
     * Heart rate summaries also skip records with a null date. The new date is still rebuilt from
     * the copied year, month and day, not taken from that date.
     */
    static void convertHeartRateData(List<OldHealthHeartRate> oldHealthHeartRateList, Map<Long, String> oldSport_New_Device_Map){
        if(oldHealthHeartRateList==null || oldHealthHeartRateList.size()==0){
            return;
        }
        List<ProHealthHeartRate> proHealthHeartRateList=new ArrayList<>();
        for (OldHealthHeartRate healthHeartRate : oldHealthHeartRateList) {
            progressChanged();
            // The null-date test comes first, so a record with no date is dropped even when its
            // device is mapped.
            if(healthHeartRate.getDate()==null  || !oldSport_New_Device_Map.containsKey(healthHeartRate.getDId())){
                continue;
            }

            ProHealthHeartRate proHealthHeartRate=new ProHealthHeartRate();
            proHealthHeartRate.setMacAddress(oldSport_New_Device_Map.get(healthHeartRate.getDId()));
            proHealthHeartRate.setYear(healthHeartRate.getYear());
            proHealthHeartRate.setMonth(healthHeartRate.getMonth());
            proHealthHeartRate.setDay(healthHeartRate.getDay());
            // The zone thresholds, the minutes spent in each zone and the five range values are
            // copied without change.
            proHealthHeartRate.setStartTime(healthHeartRate.getStartTime());
            proHealthHeartRate.setSilentHeart(healthHeartRate.getSilentHeart());
            proHealthHeartRate.setBurn_fat_threshold(healthHeartRate.getBurn_fat_threshold());
            proHealthHeartRate.setAerobic_threshold(healthHeartRate.getAerobic_threshold());
            proHealthHeartRate.setLimit_threshold(healthHeartRate.getLimit_threshold());
            proHealthHeartRate.setBurn_fat_mins(healthHeartRate.getBurn_fat_mins());
            proHealthHeartRate.setAerobic_mins(healthHeartRate.getAerobic_mins());
            proHealthHeartRate.setLimit_mins(healthHeartRate.getLimit_mins());
            proHealthHeartRate.setUserMaxHr(healthHeartRate.getUserMaxHr());
            proHealthHeartRate.setRange1(healthHeartRate.getRange1());
            proHealthHeartRate.setRange2(healthHeartRate.getRange2());
            proHealthHeartRate.setRange3(healthHeartRate.getRange3());
            proHealthHeartRate.setRange4(healthHeartRate.getRange4());
            proHealthHeartRate.setRange5(healthHeartRate.getRange5());
            // Built from the copied day fields after they are set, so this line must stay below
            // the setters.
            proHealthHeartRate.setDate(ProDbUtils.getDate(proHealthHeartRate.getYear(), proHealthHeartRate.getMonth(), proHealthHeartRate.getDay()));
            proHealthHeartRateList.add(proHealthHeartRate);
        }

        if(proHealthHeartRateList.size()>0){

            //1 按日期为条件删除
            for (ProHealthHeartRate rate : proHealthHeartRateList) {
                // One delete per converted record, all before the batch insert, as in the other
                // day-summary converters.
                ProHealthHeartRateDataPresenter.getPresenter().deleteWithMacAddressAndTime(rate.getYear(), rate.getMonth(), rate.getDay(),rate.getMacAddress());
            }

            //2 在添加
            ProHealthHeartRateDataPresenter.getPresenter().addTx(proHealthHeartRateList);
        }
    }

    /**
     * Heart rate items take their day from their own timestamp. The map keyed by MAC and day
     * millis limits deletes to one per device and day.
     */
    static void convertHeartRateItemData(List<OldHealthHeartRateItem> oldHealthHeartRateItemList, Map<Long, String> oldSport_New_Device_Map){
        if(oldHealthHeartRateItemList==null || oldHealthHeartRateItemList.size()==0){
            return;
        }
        List<ProHealthHeartRateItem> proHealthHeartRateItemList=new ArrayList<>();
        Map<String,ProHealthHeartRateItem> map=new HashMap<>();
        for (OldHealthHeartRateItem healthHeartRateItem : oldHealthHeartRateItemList) {
            progressChanged();
            // The ternary avoids calling getTime on a null date. The condition below tests for a
            // null date again and skips the item.
            Calendar calendar= healthHeartRateItem.getDate()==null ? null
                    : OldDataMigrateUtils.getCalendarFromAndroidDate(healthHeartRateItem.getDate().getTime());
            if(healthHeartRateItem.getDate()==null  || !oldSport_New_Device_Map.containsKey(healthHeartRateItem.getRateDataId()) || calendar==null){
                continue;
            }
            ProHealthHeartRateItem proHealthHeartRateItem=new ProHealthHeartRateItem();
            proHealthHeartRateItem.setMacAddress(oldSport_New_Device_Map.get(healthHeartRateItem.getRateDataId()));
            proHealthHeartRateItem.setYear(calendar.get(Calendar.YEAR));
            proHealthHeartRateItem.setMonth(calendar.get(Calendar.MONTH)+1);
            // Calendar.MONTH is zero-based and is shifted by one. DAY_OF_MONTH is already
            // one-based.
            proHealthHeartRateItem.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            proHealthHeartRateItem.setOffsetMinute(healthHeartRateItem.getOffsetMinute());
            proHealthHeartRateItem.setHeartRaveValue(healthHeartRateItem.getHeartRaveValue());
            proHealthHeartRateItem.setDate(ProDbUtils.getDate(proHealthHeartRateItem.getYear(),proHealthHeartRateItem.getMonth(),proHealthHeartRateItem.getDay()));
            proHealthHeartRateItemList.add(proHealthHeartRateItem);
            // Key as for sport items: one delete per device and day, every item still inserted.
            map.put(proHealthHeartRateItem.getMacAddress()+"_"+proHealthHeartRateItem.getDate().getTime(),proHealthHeartRateItem);
        }
        if(proHealthHeartRateItemList.size()>0){
            for (Map.Entry<String, ProHealthHeartRateItem> entrySet : map.entrySet()){
                // Each distinct device and day gets one delete before the single addTx.
                ProHealthHeartRateItemDataPresenter.getPresenter().deleteWithMacAddressAndTime(entrySet.getValue().getYear(), entrySet.getValue().getMonth(), entrySet.getValue().getDay(),entrySet.getValue().getMacAddress());
            }
            ProHealthHeartRateItemDataPresenter.getPresenter().addTx(proHealthHeartRateItemList);
        }
    }

    /**
     * Blood pressure summaries skip records with a null date and rebuild the new date from the
     * copied year, month and day.
     */
    static void convertBloodPressureData(List<OldHealthBloodPressed> oldHealthBloodPressedList, Map<Long, String> oldSport_New_Device_Map){
        if(oldHealthBloodPressedList==null || oldHealthBloodPressedList.size()==0){
            return;
        }
        List<ProHealthBloodPressed> proHealthBloodPressedList=new ArrayList<>();
        for (OldHealthBloodPressed healthBloodPressed : oldHealthBloodPressedList) {
            progressChanged();
            // A record with no date, or with a device id missing from the map, is dropped here
            // after its tick.
            if(healthBloodPressed.getDate()==null  || !oldSport_New_Device_Map.containsKey(healthBloodPressed.getDId())){
                continue;
            }
            ProHealthBloodPressed proHealthBloodPressed=new ProHealthBloodPressed();
            proHealthBloodPressed.setMacAddress(oldSport_New_Device_Map.get(healthBloodPressed.getDId()));
            proHealthBloodPressed.setYear(healthBloodPressed.getYear());
            proHealthBloodPressed.setMonth(healthBloodPressed.getMonth());
            proHealthBloodPressed.setDay(healthBloodPressed.getDay());
            // The maximum, the minute offset and the sleep average are copied without change.
            proHealthBloodPressed.setMax_bp( healthBloodPressed.getMax_bp());
            proHealthBloodPressed.setMinute_offset(healthBloodPressed.getMinute_offset());
            proHealthBloodPressed.setSleep_avg_bp( healthBloodPressed.getSleep_avg_bp());
            proHealthBloodPressed.setDate(ProDbUtils.getDate(proHealthBloodPressed.getYear(), proHealthBloodPressed.getMonth(), proHealthBloodPressed.getDay()));
            proHealthBloodPressedList.add(proHealthBloodPressed);
        }
        if(proHealthBloodPressedList.size()>0){

            //1 按日期为条件删除
            for (ProHealthBloodPressed bloodPressed : proHealthBloodPressedList) {
                // All deletes finish before the one addTx, so rows inserted by this call are not
                // deleted again.
                ProHealthBloodPressedDataPresenter.getPresenter().deleteWithMacAddressAndTime(bloodPressed.getYear(), bloodPressed.getMonth(), bloodPressed.getDay(),bloodPressed.getMacAddress());
            }

            //2 在添加
            ProHealthBloodPressedDataPresenter.getPresenter().addTx(proHealthBloodPressedList);
        }
    }

    /**
     * Blood pressure items keep their full record timestamp. Deletes match that exact timestamp
     * scoped to the MAC, not a whole day, so other readings on the same day are not affected.
     */
    static void convertBloodPressureItemData(List<OldHealthBloodPressedItem> oldHealthBloodPressedItemList, Map<Long, String> oldSport_New_Device_Map){
        if(oldHealthBloodPressedItemList==null || oldHealthBloodPressedItemList.size()==0){
            return;
        }
        List<ProHealthBloodPressedItem> proHealthBloodPressedItemList=new ArrayList<>();
        Map<Long, ProHealthBloodPressedItem> map=new HashMap<>();
        for (OldHealthBloodPressedItem healthBloodPressedItem : oldHealthBloodPressedItemList) {
            progressChanged();
            // Items whose timestamp is zero or negative are skipped. A record dated 0 millis is
            // never converted.
            if(!oldSport_New_Device_Map.containsKey(healthBloodPressedItem.getBloodPressedDataItemId()) || healthBloodPressedItem.getDate().getTime()<=0){
                continue;
            }
            // Unlike the other item converters, this one uses a plain Calendar in the default time
            // zone. Year, month and day follow the phone's local clock for that timestamp.
            Calendar calendar=Calendar.getInstance();
            calendar.setTime(new Date(healthBloodPressedItem.getDate().getTime()));

            ProHealthBloodPressedItem bloodPressedItem=new ProHealthBloodPressedItem();
            bloodPressedItem.setMacAddress(oldSport_New_Device_Map.get(healthBloodPressedItem.getBloodPressedDataItemId()));
            bloodPressedItem.setYear(calendar.get(Calendar.YEAR));
            bloodPressedItem.setMonth(calendar.get(Calendar.MONTH)+1);
            bloodPressedItem.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            //1: 手机保存, 2: 设备数据
            bloodPressedItem.setDataFrom(healthBloodPressedItem.getIs_app_save()?
                    1:
                    2);
            // The full old timestamp is kept as the record date. The delete condition below
            // matches it exactly.
            bloodPressedItem.setRecordDate(healthBloodPressedItem.getDate());
            bloodPressedItem.setDias_blood(healthBloodPressedItem.getDias_blood());
            bloodPressedItem.setSys_blood(healthBloodPressedItem.getSys_blood());
            // The day-level date comes from the local-calendar fields above. The exact time stays
            // in the record date.
            bloodPressedItem.setDate(ProDbUtils.getDate(bloodPressedItem.getYear(), bloodPressedItem.getMonth(), bloodPressedItem.getDay()));
            proHealthBloodPressedItemList.add(bloodPressedItem);
            // The key is the record time in millis alone. Items sharing a timestamp collapse into
            // one entry holding the last one seen, and its MAC scopes that delete.
            map.put(bloodPressedItem.getRecordDate().getTime(),bloodPressedItem);
        }
        // One delete runs per distinct record time, then every converted item is inserted in one
        // call.
        if(proHealthBloodPressedItemList.size()>0){
            //按记录时间和设备删除
            for (Map.Entry<Long, ProHealthBloodPressedItem> entrySet : map.entrySet()){
                ((BaseHealthDataPresenterImpl) ProHealthBloodPressedItemDataPresenter.getPresenter()).deleteWithMacAddressAndCustom(ProHealthBloodPressedItemDao.Properties.RecordDate.eq(entrySet.getValue().getRecordDate()), entrySet.getValue().getMacAddress());
            }
            // The insert runs after all deletes, so none of the new rows fall under a delete in
            // this call.
            ProHealthBloodPressedItemDataPresenter.getPresenter().addTx(proHealthBloodPressedItemList);
        }
    }

    /**
     * Activity records hold their details as a JSON string, which is parsed into
     * OldHealthActivityJsonData. The timestamp is kept to the second, and deletes are scoped to
     * device and exact second rather than to the day.
     */
    static void convertActivityData(List<OldHealthActivity> oldHealthActivityList, Map<Long, String> oldSport_New_Device_Map){
        if(oldHealthActivityList==null || oldHealthActivityList.size()==0){
            return;
        }
        List<ProHealthActivity> proHealthActivityList=new ArrayList<>();
        for (OldHealthActivity oldHealthActivity : oldHealthActivityList) {
            progressChanged();
            if(!oldSport_New_Device_Map.containsKey(oldHealthActivity.getDId())){
                continue;
            }
            // The payload is parsed per record. A null result skips the record after its progress
            // tick.
            OldHealthActivityJsonData jsonData= GsonUtil.fromJson(oldHealthActivity.getActivityData(), OldHealthActivityJsonData.class);
            if(jsonData==null){
                continue;
            }
            ProHealthActivity proHealthActivity=new ProHealthActivity();
            proHealthActivity.setMacAddress(oldSport_New_Device_Map.get(oldHealthActivity.getDId()));
            Calendar calendar=Calendar.getInstance();
            // The old date is a millisecond count here and is split into local calendar fields in
            // the default time zone.
            calendar.setTime(new Date(oldHealthActivity.getDate()));
            int year=calendar.get(Calendar.YEAR);
            int month=calendar.get(Calendar.MONTH)+1;
            int day=calendar.get(Calendar.DAY_OF_MONTH);
            // HOUR_OF_DAY runs from 0 to 23. A start at 2:30:15 in the afternoon gives 14, 30 and
            // 15.
            int hour=calendar.get(Calendar.HOUR_OF_DAY);
            int minute=calendar.get(Calendar.MINUTE);
            int second=calendar.get(Calendar.SECOND);
            proHealthActivity.setYear(year);
            proHealthActivity.setMonth(month);
            proHealthActivity.setDay(day);
            proHealthActivity.setHour(hour);
            proHealthActivity.setMinute(minute);
            proHealthActivity.setSecond(second);
            proHealthActivity.setHr_data_interval_minute(jsonData.getHr_data_interval_minute());
            proHealthActivity.setType(jsonData.getType());
            proHealthActivity.setStep(jsonData.getStep());
            proHealthActivity.setDurations(jsonData.getDurations());
            proHealthActivity.setCalories(jsonData.getCalories());
            proHealthActivity.setDistance(jsonData.getDistance());
            proHealthActivity.setAvg_hr_value(jsonData.getAvg_hr_value());
            proHealthActivity.setMax_hr_value(jsonData.getMax_hr_value());
            proHealthActivity.setBurn_fat_mins(jsonData.getBurn_fat_mins());
            proHealthActivity.setAerobic_mins(jsonData.getAerobic_mins());
            proHealthActivity.setLimit_mins(jsonData.getLimit_mins());
            // A device-sent activity becomes 2 and anything else becomes 1. This matches the blood
            // pressure item encoding, where 1 is phone-saved and 2 is device data.
            proHealthActivity.setDataFrom(jsonData.isDeviceSend ?
                    2 :
                    1);
            // The parsed heart rate samples are serialized back to a JSON string for storage on
            // the new entity.
            proHealthActivity.setHr_data_vlaue_json(GsonUtil.toJson(jsonData.getHr_data_vlaue()));
            // The six-field getDate keeps the time to the second, matching the precision of the
            // delete below.
            proHealthActivity.setDate(ProDbUtils.getDate(proHealthActivity.getYear(),
                    proHealthActivity.getMonth(),
                    proHealthActivity.getDay(),
                    proHealthActivity.getHour(),
                    proHealthActivity.getMinute(),
                    proHealthActivity.getSecond()));
            proHealthActivityList.add(proHealthActivity);
        }
        if(proHealthActivityList.size()>0){

            // One delete per converted activity, keyed to year through second and the MAC. All
            // deletes run before the batch insert.
            for (ProHealthActivity proHealthActivity : proHealthActivityList) {
                ProHealthActivityDataPresenter.getPresenter().deleteWithMacAddressAndTime(proHealthActivity.getYear(),
                        proHealthActivity.getMonth(), proHealthActivity.getDay(),
                        proHealthActivity.getHour(),proHealthActivity.getMinute(),
                        proHealthActivity.getSecond(),proHealthActivity.getMacAddress());
            }

            ProHealthActivityDataPresenter.getPresenter().addTx(proHealthActivityList);
        }
    }

    /**
     * GPS summaries copy their date and time fields directly from the old record, with no Calendar
     * conversion. The date is stored as epoch millis rather than a Date.
     */
    static void convertGpsData(List<OldHealthGps> oldHealthGpsList, Map<Long, String> oldSport_New_Device_Map){
        if(oldHealthGpsList==null || oldHealthGpsList.size()==0){
            return;
        }
        List<ProHealthGps> proHealthGpsList=new ArrayList<>();
        for (OldHealthGps healthGps : oldHealthGpsList) {
            progressChanged();
            // Records whose old device id has no entry in the map are skipped after their tick.
            if(!oldSport_New_Device_Map.containsKey(healthGps.getDId())){
                continue;
            }
            ProHealthGps proHealthGps=new ProHealthGps();
            proHealthGps.setMacAddress(oldSport_New_Device_Map.get(healthGps.getDId()));
            proHealthGps.setYear(healthGps.getYear());
            proHealthGps.setMonth(healthGps.getMonth());
            proHealthGps.setDay(healthGps.getDay());
            proHealthGps.setHour(healthGps.getHour());
            proHealthGps.setMinute(healthGps.getMinute());
            proHealthGps.setSecond(healthGps.getSecond());
            proHealthGps.setData_interval(healthGps.getData_interval());
            // getTime turns the rebuilt Date into a long, because this entity's date field holds
            // millis.
            proHealthGps.setDate(ProDbUtils.getDate(proHealthGps.getYear(),
                    proHealthGps.getMonth(),
                    proHealthGps.getDay(),
                    proHealthGps.getHour(),
                    proHealthGps.getMinute(),
                    proHealthGps.getSecond()).getTime());
            proHealthGpsList.add(proHealthGps);
        }
        if(proHealthGpsList.size()>0){

            for (ProHealthGps proHealthGps : proHealthGpsList) {

                // Deletes are scoped to the exact second and the MAC, one per converted record,
                // all before addTx.
                ProHealthGpsDataPresenter.getPresenter().deleteWithMacAddressAndTime(proHealthGps.getYear(),
                        proHealthGps.getMonth(), proHealthGps.getDay(),
                        proHealthGps.getHour(),proHealthGps.getMinute(),
                        proHealthGps.getSecond(),proHealthGps.getMacAddress());

            }

            ProHealthGpsDataPresenter.getPresenter().addTx(proHealthGpsList);
        }
    }

    /**
     * GPS points have only coordinates and a millisecond date. The date is copied as is, and
     * stored points are deleted when they share that exact date and MAC.
     */
    static void convertGpsItemData(List<OldHealthGpsItem> oldHealthGpsItemList, Map<Long, String> oldSport_New_Device_Map){
        if(oldHealthGpsItemList==null || oldHealthGpsItemList.size()==0){
            return;
        }
        List<ProHealthGpsItem> proHealthGpsItems=new ArrayList<>();
        Map<Long,ProHealthGpsItem> map=new HashMap<>();
        for (OldHealthGpsItem healthGpsItem : oldHealthGpsItemList) {
            progressChanged();
            // This test uses the point's own device id for the lookup. Points whose id has no
            // entry are dropped.
            if(!oldSport_New_Device_Map.containsKey(healthGpsItem.getDId())){
                continue;
            }
            ProHealthGpsItem proHealthGpsItem=new ProHealthGpsItem();
            proHealthGpsItem.setMacAddress(oldSport_New_Device_Map.get(healthGpsItem.getDId()));
            proHealthGpsItem.setLongitude(healthGpsItem.getLongitude());
            proHealthGpsItem.setLatitude(healthGpsItem.getLatitude());
            // The old millisecond value is kept without conversion. It is both the stored date and
            // the map key.
            proHealthGpsItem.setDate(healthGpsItem.getDate());
            proHealthGpsItems.add(proHealthGpsItem);
            // The key is the date alone. Points with the same millis collapse to one entry whose
            // MAC scopes the delete, while the list still keeps every point.
            map.put(proHealthGpsItem.getDate(),proHealthGpsItem);
        }
        if(proHealthGpsItems.size()>0) {

            //按日期删除
            for (Map.Entry<Long, ProHealthGpsItem> entrySet : map.entrySet()){
                // The custom condition matches rows whose Date equals this millisecond value,
                // limited to the entry's MAC.
                ProHealthGpsItemDataPresenter.getPresenter().deleteWithMacAddressAndCustom(ProHealthGpsItemDao.Properties.Date.eq(entrySet.getValue().getDate()), entrySet.getValue().getMacAddress());
            }

            // The single insert runs after every delete, so it carries all converted points,
            // including those with duplicate dates.
            ProHealthGpsItemDataPresenter.getPresenter().addTx(proHealthGpsItems);
        }
    }

    /**
     * Every converter calls this once per input record, and it forwards to
     * OldDataMigrateProgressManager.oneChanged. That static counter is shared by all converters in
     * this class, so the progress total counts input records across every data type.
     */
    private static void progressChanged(){
        OldDataMigrateProgressManager.oneChanged();
    }
}
