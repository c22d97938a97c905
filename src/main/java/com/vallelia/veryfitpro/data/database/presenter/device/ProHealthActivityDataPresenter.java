/*
 * Stores and looks up activity records through the greenDAO table for ProHealthActivity, filling
 * in the hooks that a generic year-month-day-hour-minute-second presenter works with. Each
 * get_EQ_Condition method turns one date part into an equality condition on its column, and the
 * matching get...FromData method reads the same part back from a record, so conditions and record
 * values line up field by field. Instances come from the two static factories, and the ignore-mac
 * factory sets the inherited isIgnoreMacAddress flag right after construction. addDataFromApp is
 * the only method here that changes a record before storing it.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivityDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * activity data presenter
 */
public class ProHealthActivityDataPresenter extends BaseHealth_YMDHMS_DataPresenterImpl<ProHealthActivity> {
    /**
     * Sets the flag on a fresh instance on each call, so presenters made by getPresenter keep
     * whatever value the constructor leaves, and the two kinds never share this state.
     */
    public static ProHealthActivityDataPresenter getIgnoreMacAddressPresenter(){
        ProHealthActivityDataPresenter presenter = new ProHealthActivityDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }
    public static ProHealthActivityDataPresenter getPresenter() {
        return new ProHealthActivityDataPresenter();
    }
    public void addDataFromApp(ProHealthActivity proHealthActivity) {
        // Stamps the source value 1 on the caller's own object before saving it through the
        // inherited addOrUpdate, so the object stays changed after the call returns.
        proHealthActivity.setDataFrom(1);
        addOrUpdate(proHealthActivity);
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthActivityDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthActivityDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthActivityDao.Properties.Day.eq(day);
    }

    @Override
    WhereCondition get_EQ_Condition_Hour(int hour) {
        return ProHealthActivityDao.Properties.Hour.eq(hour);
    }

    @Override
    WhereCondition get_EQ_Condition_Min(int min) {
        return ProHealthActivityDao.Properties.Minute.eq(min);
    }

    @Override
    WhereCondition get_EQ_Condition_Second(int second) {
        return ProHealthActivityDao.Properties.Second.eq(second);
    }

    @Override
    Property getDateProperty() {
        return ProHealthActivityDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthActivityDao.Properties.MacAddress;
    }

    @Override
    ProHealthActivity updateUniqueKeyToNewData(ProHealthActivity oldData, ProHealthActivity newData) {
        // Copies the stored row's ActivityId onto the new record and returns that same object, so
        // it carries the existing row's key instead of its own; newData is changed in place, not
        // copied.
        newData.setActivityId(oldData.getActivityId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthActivity data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthActivity data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthActivity data) {
        return data.getDay();
    }

    @Override
    int getHourFromData(ProHealthActivity data) {
        return data.getHour();
    }

    @Override
    int getMinFromData(ProHealthActivity data) {
        return data.getMinute();
    }

    @Override
    int getSecondFromData(ProHealthActivity data) {
        return data.getSecond();
    }

    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthActivityDao();
    }

    @Override
    Property getDescProperty() {
        //按日期排序
        return ProHealthActivityDao.Properties.Date;
    }
}
