/*
 * Maps GPS workout summary records onto the generic year-month-day-hour-minute-second presenter.
 * It gives that presenter the greenDAO DAO, the Date and MacAddress columns, an equality condition
 * for each of the six date parts, and readers that pull the same six parts from a record. It also
 * answers true from isSupport_Hour_Min_Second, so code that checks that flag may treat these
 * records as keyed to the second. The per-point GPS rows live in a separate presenter in this
 * package.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGps;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * GPS 运动数据
 */
public class ProHealthGpsDataPresenter extends BaseHealth_YMDHMS_DataPresenterImpl<ProHealthGps> {

    /**
     * The flag is set on a new instance after construction; nothing here resets it, so the
     * presenter stays in ignore-mac mode for its lifetime.
     */
    public static ProHealthGpsDataPresenter getIgnoreMacAddressPresenter(){
        ProHealthGpsDataPresenter presenter = new ProHealthGpsDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }
    public static ProHealthGpsDataPresenter getPresenter() {
        return new ProHealthGpsDataPresenter();
    }
    @Override
    protected AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthGpsDao();
    }

    @Override
    Property getDescProperty() {
        //按照时间排序
        return ProHealthGpsDao.Properties.Date;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthGpsDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthGpsDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthGpsDao.Properties.Day.eq(day);
    }

    @Override
    WhereCondition get_EQ_Condition_Hour(int hour) {
        return ProHealthGpsDao.Properties.Hour.eq(hour);
    }

    @Override
    WhereCondition get_EQ_Condition_Min(int min) {
        // The min argument is matched against the Minute column, the same column that
        // getMinFromData reads.
        return ProHealthGpsDao.Properties.Minute.eq(min);
    }

    @Override
    WhereCondition get_EQ_Condition_Second(int second) {
        return ProHealthGpsDao.Properties.Second.eq(second);
    }

    @Override
    Property getDateProperty() {
        return ProHealthGpsDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthGpsDao.Properties.MacAddress;
    }

    @Override
    boolean isSupport_Hour_Min_Second() {
        //支持时分秒
        return true;
    }

    @Override
    ProHealthGps updateUniqueKeyToNewData(ProHealthGps oldData, ProHealthGps newData) {
        // Copies the stored HealthGpsId into newData and returns it, so the new record takes on
        // the existing row's key.
        newData.setHealthGpsId(oldData.getHealthGpsId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthGps data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthGps data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthGps data) {
        return data.getDay();
    }

    @Override
    int getHourFromData(ProHealthGps data) {
        return data.getHour();
    }

    @Override
    int getMinFromData(ProHealthGps data) {
        return data.getMinute();
    }

    @Override
    int getSecondFromData(ProHealthGps data) {
        return data.getSecond();
    }
}
