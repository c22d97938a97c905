/*
 * Stores and reads weight entries through the greenDAO session. On the addOrUpdate path a row is
 * matched by its year, month and day fields, while its date stamp, filled from the full time,
 * orders every list oldest first.
 */
package com.vallelia.veryfitpro.data.database.presenter.app;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.data.database.bean.ProWeightDataDao;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Weight entries, one per day. Lists are in date order, oldest first.
 */
public class ProWeightDataPresenter {

    private static ProWeightDataDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProWeightDataDao();
    }

    /**
     * Replaces the entry of the same day, or adds it. The date is filled from the entry's time.
     */
    public static void addOrUpdate(ProWeightData data) {
        if (data == null) {
            return;
        }
        data.date = ProDbUtils.dateToStamp(data.year, data.month, data.day, data.hour, data.minute, data.second);
        // Matching ignores the time of day. A second entry on the same day, say at 20:00 after one
        // at 08:00, overwrites the morning row, and the stored date moves to 20:00.
        ProWeightData old = get(data.year, data.month, data.day);
        if (old == null) {
            data.setWeightId(null);
            getDao().insert(data);
        } else {
            data.setWeightId(old.getWeightId());
            getDao().update(data);
        }
    }

    /**
     * Inserts the list as given: date is not filled and no same-day check is made, so this path
     * can leave several rows for one day.
     */
    public static void addTx(List<ProWeightData> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        getDao().insertInTx(list);
    }

    public static void delete(int year, int month, int day) {
        getDao().queryBuilder().where(ProWeightDataDao.Properties.Year.eq(year), ProWeightDataDao.Properties.Month.eq(month),
                ProWeightDataDao.Properties.Day.eq(day)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * The entry of the day, or null.
     */
    public static ProWeightData get(int year, int month, int day) {
        List<ProWeightData> list = get(ProWeightDataDao.Properties.Year.eq(year), ProWeightDataDao.Properties.Month.eq(month),
                ProWeightDataDao.Properties.Day.eq(day));
        if (list == null || list.size() == 0) {
            return null;
        }
        // When the day has several rows, the one with the latest date is returned, since the list
        // is sorted ascending by date.
        return list.get(list.size() - 1);
    }

    /**
     * The entries up to the end of the given day.
     */
    public static List<ProWeightData> getBefore(int year, int month, int day) {
        // Compares the stamp with the end of the given day, so entries from that day are included.
        return get(ProWeightDataDao.Properties.Date.le(ProDbUtils.getEndDateToStamp(year, month, day)));
    }

    public static List<ProWeightData> get(WhereCondition where, WhereCondition... conditions) {
        return getDao().queryBuilder().where(where, conditions).orderAsc(ProWeightDataDao.Properties.Date).list();
    }

    public static List<ProWeightData> getAll() {
        return getDao().queryBuilder().orderAsc(ProWeightDataDao.Properties.Date).list();
    }

    public static long getTotalSize() {
        return getDao().count();
    }
}
