package com.vallelia.veryfitpro.data.database.presenter.app;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoalDao;

import java.util.List;

/**
 * Daily goals, one row per day on which the goals were set. getAll is oldest first.
 */
public class ProDailyGoalDatePresenter {

    private static ProDailyGoalDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProDailyGoalDao();
    }

    /**
     * Replaces the goals of the same day, or adds them. The date is filled from the day.
     */
    public static void addOrUpdate(ProDailyGoal data) {
        if (data == null) {
            return;
        }
        data.date = ProDbUtils.getStartDateToStamp(data.year, data.month, data.day);
        ProDailyGoal old = get(data.year, data.month, data.day);
        if (old == null) {
            data.setId(null);
            getDao().insert(data);
        } else {
            data.setId(old.getId());
            getDao().update(data);
        }
    }

    public static void addTx(List<ProDailyGoal> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        getDao().insertInTx(list);
    }

    public static void delete(int year, int month, int day) {
        getDao().queryBuilder().where(ProDailyGoalDao.Properties.Year.eq(year), ProDailyGoalDao.Properties.Month.eq(month),
                ProDailyGoalDao.Properties.Day.eq(day)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * The goals set on that day, or null.
     */
    public static ProDailyGoal get(int year, int month, int day) {
        List<ProDailyGoal> list = getDao().queryBuilder().where(ProDailyGoalDao.Properties.Year.eq(year),
                ProDailyGoalDao.Properties.Month.eq(month), ProDailyGoalDao.Properties.Day.eq(day)).list();
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(0);
    }

    public static List<ProDailyGoal> getAll() {
        return getDao().queryBuilder().orderAsc(ProDailyGoalDao.Properties.Date).list();
    }
}
