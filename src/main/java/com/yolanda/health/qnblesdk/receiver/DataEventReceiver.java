/*
 * Turns scale-data broadcasts into QNDataListener callbacks for a bound device and user: stored
 * measurements, battery level, unsteady live weight and stable measurements. Device and user come
 * from the constructor and can be replaced through the setters; while either is null, every
 * broadcast is ignored. Raw BleScaleData is converted into QNScaleStoreData or QNScaleData using
 * the current device, and the current user for stable data, before it is delivered.
 */
package com.yolanda.health.qnblesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNScaleData;
import com.yolanda.health.qnblesdk.out.QNScaleStoreData;
import com.yolanda.health.qnblesdk.out.QNUser;

import java.util.ArrayList;
import java.util.List;

public class DataEventReceiver extends BroadcastReceiver {

    private static final String TAG = "DataEventReceiver";
    private QNDataListener mDataListener;
    private QNBleDevice mCurDevice;
    private QNUser mCurUser;

    public DataEventReceiver(@NonNull QNBleDevice device, @NonNull QNUser user, QNDataListener dataListener) {
        this.mCurDevice = device;
        this.mCurUser = user;
        this.mDataListener = dataListener;
    }

    public void setCurDevice(QNBleDevice dev) {
        this.mCurDevice = dev;
    }

    public void setCurUser(QNUser mCurUser) {
        this.mCurUser = mCurUser;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if (mCurDevice == null) {
            QNLogUtils.logAndWrite(TAG, "当前绑定的设备为null");
            return;
        }

        if (mCurUser == null) {
            QNLogUtils.logAndWrite(TAG, "当前绑定的用户为null");
            return;
        }

        switch (intent.getAction()) {
            // Null beans and beans without data are skipped. The list passed to onGetStoredScale
            // can therefore be shorter than the broadcast, or empty if every bean is skipped. A
            // missing or empty extra sends nothing at all.
            case "com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA": {
                //获取存储测量数据回调
                List<ScaleMeasuredBean> measuredBeans = intent.getParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_STORE_DATAS");
                if (measuredBeans == null || measuredBeans.isEmpty()) {
                    return;
                }
                List<QNScaleStoreData> scaleStoreDatas = new ArrayList<>();
                for (ScaleMeasuredBean bean : measuredBeans) {
                    if (bean == null) continue;
                    BleScaleData data = bean.getData();
                    if (data == null) continue;

                    // Conversion uses the device bound at the moment the broadcast arrives.
                    QNScaleStoreData scaleStoreData = new QNScaleStoreData().getStoreData(data, mCurDevice);
                    scaleStoreDatas.add(scaleStoreData);
                }
                if (mDataListener != null) {
                    mDataListener.onGetStoredScale(mCurDevice, scaleStoreDatas);
                }
                break;
            }
            case "com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA": {
                //获取电池电量数据回调
                int bat = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_BATTERY_DATA", 0);
                // A missing extra also defaults to 0, so a reading of 0 cannot be told apart from
                // a missing one and is never reported.
                if (bat == 0) {
                    break;
                }
                if (mDataListener != null) {
                    mDataListener.onGetElectric(mCurDevice, bat);
                }
                break;
            }
            case "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT": {
                //获取实时体重测算数据回调
                double realtimeData = intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 0);
                if (mDataListener != null) {
                    mDataListener.onGetUnsteadyWeight(mCurDevice, realtimeData);
                }
                break;
            }
            case "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA": {
                //获取稳定测量数据回调
                ScaleMeasuredBean measuredBean = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA");
                // The sending device's MAC must be present and equal to the bound device's MAC;
                // data from any other scale is logged and dropped.
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                BleScaleData data = null;
                if (measuredBean == null) {
                    return;
                } else {
                    data = measuredBean.getData();
                }
                if (data == null || mac == null) return;
                if (!mCurDevice.getMac().equals(mac)) {
                    QNLogUtils.logAndWrite(TAG, "获取数据的当前设备和传递绑定的设备不同:" + mac + ";mCurDevice:" + mCurDevice.getMac());
                    return;
                }

                // Stable data is converted with the current user as well as the device, so calling
                // setCurUser changes how later measurements are converted.
                QNScaleData scaleData = new QNScaleData().convertData(mCurDevice, data, mCurUser);
                if (mDataListener != null) {
                    mDataListener.onGetScaleData(mCurDevice, scaleData);
                }
                break;
            }
        }

    }
}
