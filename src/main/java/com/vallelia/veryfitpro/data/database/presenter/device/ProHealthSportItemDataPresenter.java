/*
 * Exposes sport item rows through the generic year/month/day presenter for reads only, since
 * addOrUpdate always throws and rows are never written through that method. Its hooks return
 * ProHealthSportItemDao columns, Year/Month/Day equality conditions, field readers and the DAO.
 * Unlike the sleep item presenter, it adds no query of its own. The factories build a new instance
 * per call, one with the inherited isIgnoreMacAddress flag set.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItemDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthSportItemDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthSportItem>{


    @Override
    public void addOrUpdate(ProHealthSportItem data) {
        // Every call throws an unchecked exception, whatever the argument, before the database is
        // touched.
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSportItemDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthSportItemDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSportItemDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        // Date here and in getDescProperty is the same column, so ordering and date handling
        // agree.
        return ProHealthSportItemDao.Properties.Date;
    }


    @Override
    ProHealthSportItem updateUniqueKeyToNewData(ProHealthSportItem oldData, ProHealthSportItem newData) {
        // This uses the same sportDataId field name as the sport summary presenter. Only that
        // value moves from oldData to newData, which is returned as the same object.
        newData.setSportDataId(oldData.getSportDataId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthSportItem sportItem) {
        return sportItem.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSportItem sportItem) {
        return sportItem.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSportItem sportItem) {
        return sportItem.getDay();
    }

    @Override
    AbstractDao getDao() {
        // The DAO is fetched from the shared DataBaseConfig session on every call.
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSportItemDao();
    }

    public static ProHealthSportItemDataPresenter getPresenter() {
        return new ProHealthSportItemDataPresenter();
    }

    public static ProHealthSportItemDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthSportItemDataPresenter presenter = new ProHealthSportItemDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    @Override
    Property getDescProperty() {
        return ProHealthSportItemDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        // MacAddress is the column the inherited code gets for per-device handling of item rows.
        return ProHealthSportItemDao.Properties.MacAddress;
    }
}
