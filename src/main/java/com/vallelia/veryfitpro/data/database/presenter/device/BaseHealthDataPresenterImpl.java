package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.veryfitpro.data.database.ProDbUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Base of the device data presenters: every read, delete and update is limited to the rows of the
 * last connected device (or to every row with a device address when isIgnoreMacAddress is set).
 * The week, month, year and all lists come newest first, ordered by getDescProperty(); the rows of
 * one day come in the order they were stored.
 */
public abstract class BaseHealthDataPresenterImpl<T> {

    /**
     * true: the rows of every device, false: only the rows of the last connected device
     */
    boolean isIgnoreMacAddress = false;

    abstract AbstractDao getDao();

    abstract Property getDescProperty();

    abstract Property getDateProperty();

    abstract Property getMacAddressProperty();

    abstract WhereCondition get_EQ_Condition_Year(int year);

    abstract WhereCondition get_EQ_Condition_Month(int month);

    abstract WhereCondition get_EQ_Condition_Day(int day);

    abstract WhereCondition get_EQ_Condition_Hour(int hour);

    abstract WhereCondition get_EQ_Condition_Min(int min);

    abstract WhereCondition get_EQ_Condition_Second(int second);

    /**
     * Copies the key of the stored row onto the new data, so that an update writes over that row.
     */
    abstract T updateUniqueKeyToNewData(T oldData, T newData);

    abstract int getYearFromData(T data);

    abstract int getMonthFromData(T data);

    abstract int getDayFromData(T data);

    abstract int getHourFromData(T data);

    abstract int getMinFromData(T data);

    abstract int getSecondFromData(T data);

    /**
     * true when a record is told apart by hour, minute and second as well as by its day
     */
    abstract boolean isSupport_Hour_Min_Second();

    WhereCondition get_EQ_Condition_Device_Mac_Address() {
        if (isIgnoreMacAddress) {
            return getMacAddressProperty().notEq("");
        }
        return getMacAddressProperty().eq(getDeviceMacAddress());
    }

    /**
     * Address of the last connected device, "" when no device was ever connected.
     */
    public String getDeviceMacAddress() {
        BLEDevice device = LocalDataManager.getLastConnectedDeviceInfo();
        if (device == null || device.mDeviceAddress == null) {
            return "";
        }
        return device.mDeviceAddress;
    }

    void db_add(T data) {
        getDao().insert(data);
    }

    void db_update(T data) {
        getDao().update(data);
    }

    List<T> db_get_custom(WhereCondition where, WhereCondition... conditions) {
        QueryBuilder<T> builder = getDao().queryBuilder();
        builder.where(where, conditions);
        builder.orderDesc(getDescProperty());
        return builder.list();
    }

    /**
     * The rows in the order they were stored: the items of a day come in their time order.
     */
    private List<T> db_get_in_order(WhereCondition where, WhereCondition... conditions) {
        QueryBuilder<T> builder = getDao().queryBuilder();
        builder.where(where, conditions);
        if (getDao().getPkProperty() != null) {
            builder.orderAsc(getDao().getPkProperty());
        }
        return builder.list();
    }

    void db_delete_custom(WhereCondition where, WhereCondition... conditions) {
        QueryBuilder<T> builder = getDao().queryBuilder();
        builder.where(where, conditions);
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    private WhereCondition[] join(WhereCondition[] first, WhereCondition... more) {
        WhereCondition[] all = new WhereCondition[first.length + more.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(more, 0, all, first.length, more.length);
        return all;
    }

    private WhereCondition[] dayConditions(int year, int month, int day) {
        return new WhereCondition[]{get_EQ_Condition_Year(year), get_EQ_Condition_Month(month), get_EQ_Condition_Day(day)};
    }

    private WhereCondition[] timeConditions(int year, int month, int day, int hour, int min, int second) {
        return join(dayConditions(year, month, day), get_EQ_Condition_Hour(hour), get_EQ_Condition_Min(min), get_EQ_Condition_Second(second));
    }

    public void add(T data) {
        db_add(data);
    }

    public void addTx(List<T> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        getDao().insertInTx(list);
    }

    public void update(T data) {
        db_update(data);
    }

    /**
     * Updates the stored row of the same day (and time, where supported) and device, or adds the
     * data when there is none.
     */
    public void addOrUpdate(T data) {
        if (data == null) {
            return;
        }
        List<T> list;
        if (isSupport_Hour_Min_Second()) {
            list = get(getYearFromData(data), getMonthFromData(data), getDayFromData(data),
                    getHourFromData(data), getMinFromData(data), getSecondFromData(data));
        } else {
            list = get(getYearFromData(data), getMonthFromData(data), getDayFromData(data));
        }
        if (list == null || list.size() == 0) {
            db_add(data);
        } else {
            db_update(updateUniqueKeyToNewData(list.get(0), data));
        }
    }

    public void delete(int year, int month, int day) {
        db_delete_custom(get_EQ_Condition_Device_Mac_Address(), dayConditions(year, month, day));
    }

    public void delete(int year, int month, int day, int hour, int min, int second) {
        db_delete_custom(get_EQ_Condition_Device_Mac_Address(), timeConditions(year, month, day, hour, min, second));
    }

    public void deleteWithMacAddressAndTime(int year, int month, int day, String macAddress) {
        db_delete_custom(getMacAddressProperty().eq(macAddress), dayConditions(year, month, day));
    }

    public void deleteWithMacAddressAndTime(int year, int month, int day, int hour, int min, int second, String macAddress) {
        db_delete_custom(getMacAddressProperty().eq(macAddress), timeConditions(year, month, day, hour, min, second));
    }

    public void deleteWithMacAddressAndCustom(WhereCondition condition, String macAddress) {
        db_delete_custom(getMacAddressProperty().eq(macAddress), condition);
    }

    public List<T> get(int year, int month, int day) {
        return db_get_in_order(get_EQ_Condition_Device_Mac_Address(), dayConditions(year, month, day));
    }

    public List<T> get(int year, int month, int day, int hour, int min, int second) {
        return db_get_in_order(get_EQ_Condition_Device_Mac_Address(), timeConditions(year, month, day, hour, min, second));
    }

    public List<T> get(WhereCondition where, WhereCondition... conditions) {
        return db_get_in_order(get_EQ_Condition_Device_Mac_Address(), join(new WhereCondition[]{where}, conditions));
    }

    public List<T> getWithMacAddressAndCustom(String macAddress, WhereCondition... conditions) {
        return db_get_in_order(getMacAddressProperty().eq(macAddress), conditions);
    }

    /**
     * The rows of one week: weekAgo weeks before the current one (the sign is ignored), the week
     * starting on firstDayOfWeek (0 Sunday ... 6 Saturday).
     */
    public List<T> getWeekList(int weekAgo, int firstDayOfWeek) {
        Date start = ProDbUtils.getWeekStartDate(weekAgo, firstDayOfWeek);
        Date end = ProDbUtils.getWeekEndDate(weekAgo, firstDayOfWeek);
        return db_get_custom(get_EQ_Condition_Device_Mac_Address(), getDateProperty().between(start.getTime(), end.getTime()));
    }

    public List<T> getMonthList(int year, int month) {
        return db_get_custom(get_EQ_Condition_Device_Mac_Address(), get_EQ_Condition_Year(year), get_EQ_Condition_Month(month));
    }

    public List<T> getYearList(int year) {
        return db_get_custom(get_EQ_Condition_Device_Mac_Address(), get_EQ_Condition_Year(year));
    }

    public List<T> getAll() {
        return db_get_custom(get_EQ_Condition_Device_Mac_Address());
    }

    public long getTotalSize() {
        QueryBuilder<T> builder = getDao().queryBuilder();
        builder.where(get_EQ_Condition_Device_Mac_Address());
        return builder.count();
    }
}
