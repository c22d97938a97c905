/*
 * Gives read access to sleep item rows through the generic year/month/day presenter. Its
 * addOrUpdate always throws, so items cannot be written through that method here. The extra query
 * getProHealthSleepItemByDayAndEndTime matches on the same year, month, day, end hour and end
 * minute that ProHealthSleepDataPresenter.addOrUpdate uses to find a sleep summary, so a summary's
 * own fields select its items. The other overrides supply the DAO, columns and equality conditions
 * to the inherited code.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItemDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthSleepItemDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthSleepItem> {


    @Override
    public void addOrUpdate(ProHealthSleepItem data) {
        // Every call, null or not, throws an unchecked exception before any query or write.
        throw new UnsupportedOperationException("method not support");
    }

    /**
     * h and m are the end hour and minute. For example, a given year, month and day with 7 and 30
     * returns the items whose sleep ended at 7:30 that day for getDeviceMacAddress(). The list
     * from getWithMacAddressAndCustom is returned unchanged, so its null or empty behaviour is
     * that method's.
     */
    public List<ProHealthSleepItem> getProHealthSleepItemByDayAndEndTime(int year,int month, int day, int h, int m) {
        List<ProHealthSleepItem> allDataWithMacAddress = getWithMacAddressAndCustom(getDeviceMacAddress(), ProHealthSleepItemDao.Properties.Year.eq(year),ProHealthSleepItemDao.Properties.Month.eq(month),ProHealthSleepItemDao.Properties.Day.eq(day), ProHealthSleepItemDao.Properties.SleepEndedTimeH.eq(h), ProHealthSleepItemDao.Properties.SleepEndedTimeM.eq(m));
        return allDataWithMacAddress;
    }
    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSleepItemDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthSleepItemDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSleepItemDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthSleepItemDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSleepItemDao.Properties.MacAddress;
    }

    @Override
    ProHealthSleepItem updateUniqueKeyToNewData(ProHealthSleepItem oldData, ProHealthSleepItem newData) {
        // Only sleepDataId is copied. newData is mutated and returned as the same object.
        newData.setSleepDataId(oldData.getSleepDataId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthSleepItem sleepItem) {
        return sleepItem.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSleepItem sleepItem) {
        return sleepItem.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSleepItem sleepItem) {
        return sleepItem.getDay();
    }

    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSleepItemDao();
    }

    public static ProHealthSleepItemDataPresenter getPresenter() {
        return new ProHealthSleepItemDataPresenter();
    }

    public static ProHealthSleepItemDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthSleepItemDataPresenter presenter = new ProHealthSleepItemDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    @Override
    Property getDescProperty() {
        return ProHealthSleepItemDao.Properties.Date;
    }
}
