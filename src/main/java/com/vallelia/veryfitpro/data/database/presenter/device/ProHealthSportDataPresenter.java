/*
 * Adapts the sport summary table to the generic year/month/day presenter, and does not override
 * addOrUpdate. Each override answers with a ProHealthSportDao property, an equality condition
 * built from one, a field reader, or the key-copy step. The two factories create a new presenter
 * per call, and the second turns on the inherited isIgnoreMacAddress flag.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthSportDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthSport>{

    @Override
    protected AbstractDao getDao() {
        // The DAO is looked up through the DataBaseConfig singleton each time rather than held in
        // a field.
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSportDao();
    }

    public static ProHealthSportDataPresenter getPresenter() {
        return new ProHealthSportDataPresenter();
    }

    public static ProHealthSportDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthSportDataPresenter presenter = new ProHealthSportDataPresenter();
        // The flag is the only difference from getPresenter.
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    @Override
    Property getDescProperty() {
        // This is the same Date column that getDateProperty returns.
        return ProHealthSportDao.Properties.Date;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSportDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthSportDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSportDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthSportDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSportDao.Properties.MacAddress;
    }

    @Override
    ProHealthSport updateUniqueKeyToNewData(ProHealthSport oldData, ProHealthSport newData) {
        // sportDataId is the one field copied. newData is modified in place and returned.
        newData.setSportDataId(oldData.getSportDataId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthSport sport) {
        return sport.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSport sport) {
        return sport.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSport sport) {
        return sport.getDay();
    }
}
