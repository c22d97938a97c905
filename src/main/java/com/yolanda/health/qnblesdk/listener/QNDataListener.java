package com.yolanda.health.qnblesdk.listener;

import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNScaleData;
import com.yolanda.health.qnblesdk.out.QNScaleStoreData;

import java.util.List;

/**
 * 测量数据监听
 */
public interface QNDataListener {

    //实时体重（不稳定）
    void onGetUnsteadyWeight(QNBleDevice device, double weight);

    //测量完成的数据
    void onGetScaleData(QNBleDevice device, QNScaleData data);

    //秤端存储的离线数据
    void onGetStoredScale(QNBleDevice device, List<QNScaleStoreData> storedDataList);

    //电量，-1 表示该秤无法读取电量
    void onGetElectric(QNBleDevice device, int electric);
}
