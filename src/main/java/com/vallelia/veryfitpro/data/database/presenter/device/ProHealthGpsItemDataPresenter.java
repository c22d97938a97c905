/*
 * Stores per-point GPS items in their greenDAO table, filtering only on a Date column and a
 * MacAddress column. Every date-part condition and reader, the date-based get and delete
 * overloads, the week, month and year lists, getAll, update and addOrUpdate all throw
 * UnsupportedOperationException. Callers therefore have to use the inherited operations that this
 * class leaves alone. The class keeps its own isIgnoreMacAddress field, which the factory sets and
 * which decides the device condition.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItemDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * gps 运动 详细数据
 */
public class ProHealthGpsItemDataPresenter extends BaseHealthDataPresenterImpl<ProHealthGpsItem> {
    /**
     * Private to this class and false by default; only getIgnoreMacAddressPresenter sets it, so
     * the device condition depends on which factory made the instance.
     */
    private boolean isIgnoreMacAddress = false;

    public static ProHealthGpsItemDataPresenter getIgnoreMacAddressPresenter(){
        ProHealthGpsItemDataPresenter presenter = new ProHealthGpsItemDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }
    public static ProHealthGpsItemDataPresenter getPresenter() {
        return new ProHealthGpsItemDataPresenter();
    }
    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthGpsItemDao();
    }

    @Override
    WhereCondition get_EQ_Condition_Device_Mac_Address() {
        // when ignoring the device, match any non-empty mac address
        if(isIgnoreMacAddress) {
            // Under SQL comparison rules, a row whose MacAddress is NULL also fails this test, so
            // such rows are left out as well.
            return ProHealthGpsItemDao.Properties.MacAddress.notEq("");
        }

        // Otherwise matches only the address that getDeviceMacAddress returns at call time, so a
        // change of device between calls changes which rows match.
        return ProHealthGpsItemDao.Properties.MacAddress.eq(getDeviceMacAddress());
    }

    @Override
    Property getDescProperty() {
        return ProHealthGpsItemDao.Properties.Date;
    }

    /**
     * No date-part condition is built for this type; each one throws, so any inherited path that
     * reaches one fails at run time.
     */
    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Hour(int hour) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Min(int min) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Second(int second) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    Property getDateProperty() {
        return ProHealthGpsItemDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthGpsItemDao.Properties.MacAddress;
    }

    @Override
    ProHealthGpsItem updateUniqueKeyToNewData(ProHealthGpsItem oldData, ProHealthGpsItem newData) {
        newData.setHealthGpsItemId(oldData.getHealthGpsItemId());
        return newData;
    }

    /**
     * Like the conditions, each date-part reader throws, so no code path can read year through
     * second from an item.
     */
    @Override
    int getYearFromData(ProHealthGpsItem data) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    int getMonthFromData(ProHealthGpsItem data) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    int getDayFromData(ProHealthGpsItem data) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    int getHourFromData(ProHealthGpsItem data) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    int getMinFromData(ProHealthGpsItem data) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    int getSecondFromData(ProHealthGpsItem data) {
        throw new UnsupportedOperationException("method not support");
    }

    /**
     * Returns false, the opposite of the GPS summary presenter, which fits the throwing hour,
     * minute and second methods above.
     */
    @Override
    boolean isSupport_Hour_Min_Second() {
        return false;
    }
    /**
     * Both date-based delete overloads are closed, so deletions have to go through other inherited
     * methods.
     */
    @Override
    public void delete(int year, int month, int day) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    public void delete(int year, int month, int day, int hour, int min, int second) {
        throw new UnsupportedOperationException("method not support");
    }

    /**
     * update and addOrUpdate both throw, so a stored item cannot be changed through either of
     * these paths.
     */
    @Override
    public void update(ProHealthGpsItem info) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    public void addOrUpdate(ProHealthGpsItem info) {
        throw new UnsupportedOperationException("method not support");
    }

    /**
     * The date-based reads, the week, month and year lists, and getAll all throw below, so none of
     * them can be used to read items.
     */
    @Override
    public List<ProHealthGpsItem> get(int year, int month, int day) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    public List<ProHealthGpsItem> get(int year, int month, int day, int hour, int min, int second) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    public List<ProHealthGpsItem> getWeekList(int year, int month) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    public List<ProHealthGpsItem> getMonthList(int year, int month) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    public List<ProHealthGpsItem> getYearList(int year) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    public List<ProHealthGpsItem> getAll() {
        throw new UnsupportedOperationException("method not support");
    }
}
