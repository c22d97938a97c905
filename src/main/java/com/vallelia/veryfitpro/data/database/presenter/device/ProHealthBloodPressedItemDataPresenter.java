/*
 * Keeps blood pressure item rows in their greenDAO table on top of the generic year-month-day
 * presenter. Unlike its sibling presenters, it replaces addOrUpdate with a lookup on RecordDate,
 * so a reading is matched by that column alone rather than by its date parts. It also adds
 * mac-scoped delete and get helpers that combine an explicit mac address with any extra conditions
 * the caller passes.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItemDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * blood pressed data item
 */
public class ProHealthBloodPressedItemDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthBloodPressedItem>{

    public static ProHealthBloodPressedItemDataPresenter getIgnoreMacAddressPresenter(){
        ProHealthBloodPressedItemDataPresenter presenter = new ProHealthBloodPressedItemDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }
    public static ProHealthBloodPressedItemDataPresenter getPresenter() {
        return new ProHealthBloodPressedItemDataPresenter();
    }

    /**
     * Filters on the macAddress argument as given rather than on the instance's isIgnoreMacAddress
     * setting, then hands that condition plus the caller's extra ones to db_delete_custom.
     */
    public void deleteWithMacAddressAndCustom(String macAddress, WhereCondition... conditions) {
        WhereCondition whereCondition = getMacAddressProperty().eq(macAddress);
        db_delete_custom(whereCondition,conditions);
    }
    @Override
    public List<ProHealthBloodPressedItem> getWithMacAddressAndCustom(String macAddress, WhereCondition... conditions) {
        // Same shape as the delete helper: the mac condition comes from the argument, not from the
        // ignore-mac flag.
        WhereCondition whereCondition = getMacAddressProperty().eq(macAddress);
        return db_get_custom(whereCondition,conditions);
    }

    /**
     * 判断有无数据 有数据则更新 无数具则添加
     */
    @Override
    public void addOrUpdate(ProHealthBloodPressedItem info) {
        // Matches only on RecordDate; if several stored rows share that value, only the first
        // returned row's id is reused.
        List<ProHealthBloodPressedItem> getData = get(ProHealthBloodPressedItemDao.Properties.RecordDate.eq(info.getRecordDate()));
        // A null result and an empty result both lead to an insert. For example, a stored row with
        // id 7 and the same RecordDate makes info take id 7 and go through update instead.
        if(getData != null && getData.size() != 0) {
            info.setBloodPressedItemId(getData.get(0).getBloodPressedItemId());
            update(info);
        } else {
            add(info);
        }
    }
    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthBloodPressedItemDao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthBloodPressedItemDao.Properties.Date;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthBloodPressedItemDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthBloodPressedItemDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthBloodPressedItemDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthBloodPressedItemDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthBloodPressedItemDao.Properties.MacAddress;
    }

    @Override
    ProHealthBloodPressedItem updateUniqueKeyToNewData(ProHealthBloodPressedItem oldData, ProHealthBloodPressedItem newData) {
        newData.setBloodPressedItemId(oldData.getBloodPressedItemId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthBloodPressedItem data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthBloodPressedItem data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthBloodPressedItem data) {
        return data.getDay();
    }
}
