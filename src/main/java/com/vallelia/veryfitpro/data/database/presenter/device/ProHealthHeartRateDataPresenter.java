/*
 * Connects heart rate summary records to the generic year-month-day presenter by returning their
 * greenDAO DAO, the Date and MacAddress columns, equality conditions on Year, Month and Day, and
 * readers for those parts of a record. The two static factories build a fresh instance on each
 * call, and one of them turns on the inherited ignore-mac flag.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * pro heart data
 */
public class ProHealthHeartRateDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthHeartRate> {
    /**
     * The flag is written on the new object before it is returned, so no caller ever sees this
     * instance in its default state.
     */
    public static ProHealthHeartRateDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthHeartRateDataPresenter presenter = new ProHealthHeartRateDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }
    public static ProHealthHeartRateDataPresenter getPresenter() {
        return new ProHealthHeartRateDataPresenter();
    }

    @Override
    protected AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthHeartRateDao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthHeartRateDao.Properties.Date;
    }
    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthHeartRateDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthHeartRateDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthHeartRateDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthHeartRateDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthHeartRateDao.Properties.MacAddress;
    }

    @Override
    ProHealthHeartRate updateUniqueKeyToNewData(ProHealthHeartRate oldData, ProHealthHeartRate newData) {
        // Moves the stored row's RateDataId onto newData, changing and returning the caller's
        // object so that it is keyed like the existing row.
        newData.setRateDataId(oldData.getRateDataId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthHeartRate data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthHeartRate data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthHeartRate data) {
        return data.getDay();
    }
}
