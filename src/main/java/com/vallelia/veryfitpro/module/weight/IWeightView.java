/*
 * Callback through which a presenter hands the latest weight record to a screen; HandAddFragment
 * and WeightAddActivity both implement it.
 */
package com.vallelia.veryfitpro.module.weight;

import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.WeightBean;

public interface IWeightView extends IBaseView {
    // 体重
    void getLastWeightValue(WeightBean bean);
}
