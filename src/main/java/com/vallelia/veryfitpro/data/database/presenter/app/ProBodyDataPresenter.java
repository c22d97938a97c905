/*
 * Stores and reads body composition rows through the greenDAO session. Each write first derives
 * the row's date stamp from its six time fields. That stamp is both the match key of addOrUpdate
 * and the sort key of every list.
 */
package com.vallelia.veryfitpro.data.database.presenter.app;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.bean.ProBodyData;
import com.vallelia.veryfitpro.data.database.bean.ProBodyDataDao;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Body composition measurements. Lists are in date order, oldest first.
 */
public class ProBodyDataPresenter {

    private static ProBodyDataDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProBodyDataDao();
    }

    private static void fillDate(ProBodyData data) {
        data.setDate(ProDbUtils.dateToStamp(data.getYear(), data.getMonth(), data.getDay(), data.getHour(), data.getMinute(), data.getSecond()));
    }

    public static void add(ProBodyData data) {
        fillDate(data);
        getDao().insert(data);
    }

    /**
     * Replaces the measurement taken at the same second, or adds it.
     */
    public static void addOrUpdate(ProBodyData data) {
        // Matches on the stamp just filled, so two measurements collide only when every field down
        // to the second is equal. If several rows share that stamp, the first one returned is
        // overwritten.
        fillDate(data);
        List<ProBodyData> list = get(ProBodyDataDao.Properties.Date.eq(data.getDate()));
        if (list == null || list.size() == 0) {
            // Clearing the key makes the insert assign a new one instead of reusing a key set by
            // the caller.
            data.setId(null);
            getDao().insert(data);
        } else {
            data.setId(list.get(0).getId());
            getDao().update(data);
        }
    }

    public static List<ProBodyData> getAll() {
        return getDao().queryBuilder().orderAsc(ProBodyDataDao.Properties.Date).list();
    }

    public static List<ProBodyData> get(WhereCondition where, WhereCondition... conditions) {
        return getDao().queryBuilder().where(where, conditions).orderAsc(ProBodyDataDao.Properties.Date).list();
    }
}
