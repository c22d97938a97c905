/*
 * Callbacks a presenter uses to hand body-composition results to a scale screen. T carries the
 * body-data list, and W carries each single measurement: weight, fat, water, protein, BMI,
 * visceral fat and bone.
 */
package com.vallelia.veryfitpro.module.weight;

import com.vallelia.veryfitpro.base.IBaseView;

public interface IBalanceView<T, W> extends IBaseView {
    // 体重
    void getWeightData(W data);

    // 身体数据
    void getBodyDataList(T body);

    // 脂肪
    void getBodyFatData(W body);

    // 水分
    void getBodyWaterData(W body);

    // 蛋白质
    void getProteinData(W body);

    // BMI
    void getBmiData(W body);

    // 内脏脂肪
    void getVisceralFatData(W body);

    // 骨量
    void getBoneData(W body);
}
