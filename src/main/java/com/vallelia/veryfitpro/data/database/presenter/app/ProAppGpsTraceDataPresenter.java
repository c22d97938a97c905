package com.vallelia.veryfitpro.data.database.presenter.app;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTrace;
import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTraceDao;

import java.util.List;

/**
 * Points of the runs recorded by the app; a run's points share its start date (ms).
 */
public class ProAppGpsTraceDataPresenter {

    private static ProAppGpsTraceDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProAppGpsTraceDao();
    }

    /**
     * The points of the run that started at startDate, in the order they were added.
     */
    public static List<ProAppGpsTrace> get(long startDate) {
        return getDao().queryBuilder().where(ProAppGpsTraceDao.Properties.StartDate.eq(startDate))
                .orderAsc(ProAppGpsTraceDao.Properties.ID).list();
    }

    public static void add(ProAppGpsTrace data) {
        getDao().insert(data);
    }

    public static void addTx(List<ProAppGpsTrace> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        getDao().insertInTx(list);
    }

    public static void delete(String createTimeString) {
        getDao().queryBuilder().where(ProAppGpsTraceDao.Properties.CreateTimeString.eq(createTimeString))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
