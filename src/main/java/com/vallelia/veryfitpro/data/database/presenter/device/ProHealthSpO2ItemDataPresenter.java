/*
 * Reads blood oxygen item rows through the generic year/month/day presenter. Its addOrUpdate
 * always throws, so writes through that method are refused. The overrides name the
 * ProHealthSpO2ItemDao columns used for date, MAC address, ordering and day conditions. The
 * factories return new instances, one with the inherited isIgnoreMacAddress flag set.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2Item;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2ItemDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthSpO2ItemDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthSpO2Item> {

    @Override
    public void addOrUpdate(ProHealthSpO2Item data) {
        // Throws for every argument, including null, before any query or write.
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    Property getDescProperty() {
        // Sorting uses Date, the same column getDateProperty returns.
        return ProHealthSpO2ItemDao.Properties.Date;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSpO2ItemDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthSpO2ItemDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSpO2ItemDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthSpO2ItemDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSpO2ItemDao.Properties.MacAddress;
    }

    @Override
    ProHealthSpO2Item updateUniqueKeyToNewData(ProHealthSpO2Item oldData, ProHealthSpO2Item newData) {
        // Only id is copied from the stored row onto newData, and that same object is returned;
        // nothing else from the old row carries over.
        newData.setId(oldData.getId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthSpO2Item spO2Item) {
        return spO2Item.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSpO2Item spO2Item) {
        return spO2Item.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSpO2Item spO2Item) {
        return spO2Item.getDay();
    }


    @Override
    AbstractDao getDao() {
        // The DAO is taken from the shared DataBaseConfig session on each call.
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSpO2ItemDao();
    }

    public static ProHealthSpO2ItemDataPresenter getPresenter() {
        return new ProHealthSpO2ItemDataPresenter();
    }

    public static ProHealthSpO2ItemDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthSpO2ItemDataPresenter presenter = new ProHealthSpO2ItemDataPresenter();
        // This flag is the only difference from getPresenter.
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

}
