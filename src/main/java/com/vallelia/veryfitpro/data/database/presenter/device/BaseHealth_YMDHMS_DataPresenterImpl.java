package com.vallelia.veryfitpro.data.database.presenter.device;

/**
 * Presenter of data told apart down to the second (year, month, day, hour, minute, second), so a
 * day can hold several rows.
 */
public abstract class BaseHealth_YMDHMS_DataPresenterImpl<T> extends BaseHealthDataPresenterImpl<T> {

    @Override
    boolean isSupport_Hour_Min_Second() {
        //支持时分秒
        return true;
    }
}
