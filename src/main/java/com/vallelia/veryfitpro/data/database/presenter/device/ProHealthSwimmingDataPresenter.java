/*
 * Stores swimming records through the year/month/day/hour/minute/second presenter it extends.
 * Beyond year, month and day, it supplies hour, minute and second equality conditions and the
 * field readers that pair with them, all mapped onto ProHealthSwimmingDao columns. It also
 * provides the Date and MacAddress properties, the DAO and the key-copy step. addOrUpdate is not
 * overridden here. The factories return a new instance per call, one with the inherited
 * isIgnoreMacAddress flag set.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSwimming;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSwimmingDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 游泳数据 presenter
 */
public class ProHealthSwimmingDataPresenter extends BaseHealth_YMDHMS_DataPresenterImpl<ProHealthSwimming> {

    public static ProHealthSwimmingDataPresenter getPresenter() {
        return new ProHealthSwimmingDataPresenter();
    }

    /**
     * 不根据mac地址来处理数据
     */
    public static ProHealthSwimmingDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthSwimmingDataPresenter presenter = new ProHealthSwimmingDataPresenter();
        // This flag is the only difference from an instance made by getPresenter.
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSwimmingDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthSwimmingDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSwimmingDao.Properties.Day.eq(day);
    }

    @Override
    WhereCondition get_EQ_Condition_Hour(int hour) {
        // Each condition must name the same column its reader below reads. If Hour were paired
        // with getMinute, a record's minute would be compared against the Hour column.
        return ProHealthSwimmingDao.Properties.Hour.eq(hour);
    }

    @Override
    WhereCondition get_EQ_Condition_Min(int min) {
        // The hook is named Min but maps to the Minute column, as getMinFromData also does.
        return ProHealthSwimmingDao.Properties.Minute.eq(min);
    }

    @Override
    WhereCondition get_EQ_Condition_Second(int second) {
        return ProHealthSwimmingDao.Properties.Second.eq(second);
    }

    @Override
    Property getDateProperty() {
        return ProHealthSwimmingDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSwimmingDao.Properties.MacAddress;
    }

    @Override
    ProHealthSwimming updateUniqueKeyToNewData(ProHealthSwimming oldData, ProHealthSwimming newData) {
        // Only dataId is copied from the stored row. newData is mutated and returned as the same
        // object.
        newData.setDataId(oldData.getDataId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthSwimming swimData) {
        return swimData.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSwimming swimData) {
        return swimData.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSwimming swimData) {
        return swimData.getDay();
    }

    @Override
    int getHourFromData(ProHealthSwimming swimData) {
        // Hour, minute and second readers take the record's own fields, so a record with hour 18,
        // minute 5 and second 0 produces the values 18, 5 and 0 for the matching conditions.
        return swimData.getHour();
    }

    @Override
    int getMinFromData(ProHealthSwimming swimData) {
        return swimData.getMinute();
    }

    @Override
    int getSecondFromData(ProHealthSwimming swimData) {
        return swimData.getSecond();
    }

    @Override
    AbstractDao getDao() {
        // The DAO is taken from the DataBaseConfig singleton's session on each call.
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSwimmingDao();
    }

    @Override
    Property getDescProperty() {
        // Ordering uses Date, the same column getDateProperty returns, not the separate hour,
        // minute and second fields.
        return ProHealthSwimmingDao.Properties.Date;
    }
}
