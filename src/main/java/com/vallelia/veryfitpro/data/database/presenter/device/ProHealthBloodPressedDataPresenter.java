/*
 * Supplies the greenDAO pieces that a generic year-month-day presenter needs for blood pressure
 * records: the DAO from the shared session, the Date and MacAddress columns, one equality
 * condition per date part, and matching readers for a record's year, month and day. Only day
 * precision is exposed here, unlike the activity presenter, which also maps hour, minute and
 * second. The ignore-mac factory sets the inherited flag on each new instance.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressed;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * blood pressed data
 */
public class ProHealthBloodPressedDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthBloodPressed> {
    /**
     * Each call builds a new presenter, so setting the flag here never affects instances made by
     * getPresenter.
     */
    public static ProHealthBloodPressedDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthBloodPressedDataPresenter presenter = new ProHealthBloodPressedDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }
    public static ProHealthBloodPressedDataPresenter getPresenter() {
        return new ProHealthBloodPressedDataPresenter();
    }

    @Override
    protected AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthBloodPressedDao();
    }

    @Override
    Property getDescProperty() {
        //按照日期排序
        return ProHealthBloodPressedDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthBloodPressedDao.Properties.MacAddress;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthBloodPressedDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthBloodPressedDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthBloodPressedDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthBloodPressedDao.Properties.Date;
    }

    /**
     *
     * @return 更新新数据的唯一id
     * @param oldData 旧的参数
     * @param newData 新的参数
     */
    @Override
    ProHealthBloodPressed updateUniqueKeyToNewData(ProHealthBloodPressed oldData, ProHealthBloodPressed newData) {
        // The old record's BloodPressedId is written into newData, which is mutated and returned
        // rather than copied, so the caller's reference and the result are one object keyed like
        // the stored row.
        newData.setBloodPressedId(oldData.getBloodPressedId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthBloodPressed data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthBloodPressed data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthBloodPressed data) {
        return data.getDay();
    }
}
