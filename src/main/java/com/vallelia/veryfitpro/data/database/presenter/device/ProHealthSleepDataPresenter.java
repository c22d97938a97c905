/*
 * Stores and reads sleep summaries through the generic year/month/day presenter, replacing its
 * addOrUpdate with a match on day plus sleep end time. A save first queries rows for the device
 * MAC address with the same year, month, day, end hour and end minute. If none match, it inserts.
 * Otherwise it copies the stored sleepDataId onto the new record through updateUniqueKeyToNewData
 * and updates. The remaining overrides only supply columns, conditions and the DAO.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthSleepDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthSleep> {

    @Override
    public void addOrUpdate(ProHealthSleep data) {
        // A null record is dropped without error, so callers get no signal that nothing was saved.
        if (data == null) return;
        // Example: a record for day 12 ending at 7:30 matches an earlier day-12 row that also
        // ended at 7:30 and replaces it. A record ending at 7:45 finds no match and is inserted as
        // a separate sleep.
        List<ProHealthSleep> allDataWithMacAddress = getWithMacAddressAndCustom(getDeviceMacAddress(), ProHealthSleepDao.Properties.Year.eq(data.getYear()), ProHealthSleepDao.Properties.Month.eq(data.getMonth()), ProHealthSleepDao.Properties.Day.eq(data.getDay()), ProHealthSleepDao.Properties.SleepEndedTimeH.eq(data.getSleepEndedTimeH()), ProHealthSleepDao.Properties.SleepEndedTimeM.eq(data.getSleepEndedTimeM()));
        if (allDataWithMacAddress == null || allDataWithMacAddress.size() == 0) {
            db_add(data);
            return;
        }
        // When several rows share the key, only the first returned is used. The result of
        // updateUniqueKeyToNewData is ignored because it alters data in place.
        ProHealthSleep dbData = allDataWithMacAddress.get(0);
        updateUniqueKeyToNewData(dbData, data);
        db_update(data);
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSleepDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthSleepDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSleepDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthSleepDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSleepDao.Properties.MacAddress;
    }

    @Override
    ProHealthSleep updateUniqueKeyToNewData(ProHealthSleep oldData, ProHealthSleep newData) {
        // Copying sleepDataId means the record passed to db_update carries the stored row's id
        // rather than its own.
        newData.setSleepDataId(oldData.getSleepDataId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthSleep sleep) {
        return sleep.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSleep sleep) {
        return sleep.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSleep sleep) {
        return sleep.getDay();
    }

    public static ProHealthSleepDataPresenter getPresenter() {
        return new ProHealthSleepDataPresenter();
    }

    public static ProHealthSleepDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthSleepDataPresenter presenter = new ProHealthSleepDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSleepDao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthSleepDao.Properties.Date;
    }
}
