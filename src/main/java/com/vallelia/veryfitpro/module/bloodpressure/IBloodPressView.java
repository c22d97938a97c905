/*
 * Callbacks the presenter uses to hand day readings (K) and week or month averages (T) back to the
 * screen.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import com.vallelia.veryfitpro.base.IBaseView;

public interface IBloodPressView<T,K> extends IBaseView {
    void getDayData(K data);

    void getWeekAvgData(T data);

    void getMonthAvgData(T data);
}
