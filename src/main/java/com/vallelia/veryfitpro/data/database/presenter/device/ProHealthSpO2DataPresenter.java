/*
 * Connects the blood oxygen table to the generic year/month/day presenter. The overrides return
 * its DAO, the Date and MacAddress properties, Year/Month/Day equality conditions and matching
 * field readers. addOrUpdate is not overridden. The two factories give a fresh instance on each
 * call, differing only in the inherited isIgnoreMacAddress flag.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2Dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthSpO2DataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthSpO2> {

    @Override
    protected AbstractDao getDao() {
        // Fetched from the DataBaseConfig singleton's session on each call, so it follows whatever
        // session that holds at the time.
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSpO2Dao();
    }

    public static ProHealthSpO2DataPresenter getPresenter() {
        return new ProHealthSpO2DataPresenter();
    }

    public static ProHealthSpO2DataPresenter getIgnoreMacAddressPresenter(){
        ProHealthSpO2DataPresenter presenter = new ProHealthSpO2DataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    @Override
    Property getDescProperty() {
        // Ordering uses Date, the same column getDateProperty returns.
        return ProHealthSpO2Dao.Properties.Date;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSpO2Dao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthSpO2Dao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSpO2Dao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthSpO2Dao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSpO2Dao.Properties.MacAddress;
    }

    @Override
    ProHealthSpO2 updateUniqueKeyToNewData(ProHealthSpO2 oldS2, ProHealthSpO2 newS2) {
        // The key field here is id, not dataId as in the heart rate presenter. newS2 is changed in
        // place and returned.
        newS2.setId(oldS2.getId());
        return newS2;
    }

    @Override
    int getYearFromData(ProHealthSpO2 spO2) {
        return spO2.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSpO2 spO2) {
        return spO2.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSpO2 spO2) {
        return spO2.getDay();
    }

}
