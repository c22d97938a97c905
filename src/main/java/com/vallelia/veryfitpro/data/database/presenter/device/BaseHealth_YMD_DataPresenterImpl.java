/*
 * Makes the base presenter work per day. isSupport_Hour_Min_Second returns false, so the base
 * addOrUpdate matches on year, month and day only and never calls the time getters.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Presenter of data kept one row per day (year, month, day): hour, minute and second are not used.
 */
public abstract class BaseHealth_YMD_DataPresenterImpl<T> extends BaseHealthDataPresenterImpl<T> {

    /**
     * The base class's six-argument get and delete build their conditions from these methods, so
     * on this presenter they throw UnsupportedOperationException.
     */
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
    int getHourFromData(T data) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    int getMinFromData(T data) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    int getSecondFromData(T data) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    boolean isSupport_Hour_Min_Second() {
        return false;
    }
}
