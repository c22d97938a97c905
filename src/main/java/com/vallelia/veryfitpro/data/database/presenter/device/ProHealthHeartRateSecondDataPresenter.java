/*
 * Maps the per-second heart rate table onto the generic year/month/day presenter it extends. Each
 * override hands the inherited code something it needs for ProHealthHeartRateSecond rows: the
 * greenDAO DAO, the Date and MacAddress properties, Year/Month/Day equality conditions, field
 * readers, or the key-copy step. addOrUpdate is not overridden here. Callers get instances from
 * the two static factories, which differ only in the inherited isIgnoreMacAddress flag; no other
 * state is kept in this class.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecond;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecondDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 秒心率 presenter
 */
public class ProHealthHeartRateSecondDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthHeartRateSecond> {

    @Override
    protected AbstractDao getDao() {
        // The DAO is looked up through the shared DataBaseConfig session on every call rather than
        // cached.
        return DataBaseConfig.getInstance().getDaoSession().getProHealthHeartRateSecondDao();
    }

    public static ProHealthHeartRateSecondDataPresenter getPresenter() {
        return new ProHealthHeartRateSecondDataPresenter();
    }

    public static ProHealthHeartRateSecondDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthHeartRateSecondDataPresenter presenter = new ProHealthHeartRateSecondDataPresenter();
        // The flag is set after construction, so only instances from this factory carry it;
        // getPresenter leaves it at its default.
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    @Override
    Property getDescProperty() {
        // This is the same Date column that getDateProperty returns, so ordering and date handling
        // rest on one field.
        return ProHealthHeartRateSecondDao.Properties.Date;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthHeartRateSecondDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthHeartRateSecondDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthHeartRateSecondDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthHeartRateSecondDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthHeartRateSecondDao.Properties.MacAddress;
    }

    @Override
    ProHealthHeartRateSecond updateUniqueKeyToNewData(ProHealthHeartRateSecond oldHeart, ProHealthHeartRateSecond newHeart) {
        // newHeart is changed in place and the same object is returned. Only dataId comes from the
        // stored row; every other value is the new reading's.
        newHeart.setDataId(oldHeart.getDataId());
        return newHeart;
    }

    @Override
    int getYearFromData(ProHealthHeartRateSecond heartRate) {
        return heartRate.getYear();
    }

    @Override
    int getMonthFromData(ProHealthHeartRateSecond heartRate) {
        return heartRate.getMonth();
    }

    @Override
    int getDayFromData(ProHealthHeartRateSecond heartRate) {
        return heartRate.getDay();
    }

}
