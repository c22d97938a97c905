/*
 * Wires heart rate item rows into the generic year-month-day presenter: the greenDAO DAO, the Date
 * and MacAddress columns, equality conditions on Year, Month and Day, and readers for those parts.
 * addOrUpdate is closed off with UnsupportedOperationException, so items have to be written
 * through other inherited methods. The date-part hooks stay in place for the inherited code.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItemDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * heart rate item data
 */
public class ProHealthHeartRateItemDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthHeartRateItem> {
    public static ProHealthHeartRateItemDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthHeartRateItemDataPresenter presenter = new ProHealthHeartRateItemDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }
    public static ProHealthHeartRateItemDataPresenter getPresenter() {
        return new ProHealthHeartRateItemDataPresenter();
    }
    /**
     * Throws on every call, whatever the argument, including null.
     */
    @Override
    public void addOrUpdate(ProHealthHeartRateItem info) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthHeartRateItemDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthHeartRateItemDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthHeartRateItemDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthHeartRateItemDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthHeartRateItemDao.Properties.MacAddress;
    }

    @Override
    ProHealthHeartRateItem updateUniqueKeyToNewData(ProHealthHeartRateItem oldData, ProHealthHeartRateItem newData) {
        // Copies HeartRateDataId from the stored row into newData and returns it; the key column
        // has a different name from the summary presenter's RateDataId.
        newData.setHeartRateDataId(oldData.getHeartRateDataId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthHeartRateItem data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthHeartRateItem data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthHeartRateItem data) {
        return data.getDay();
    }

    /**
     * The DAO is fetched from the shared session on each call rather than cached in a field.
     */
    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthHeartRateItemDao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthHeartRateItemDao.Properties.Date;
    }
}
