/*
 * Holds one measurement as a list of typed items, each with a name, type number, value and value
 * type. convertData fills the list from BleScaleData, always keeping weight and BMI and adding
 * other items only when the device's model entry shows them. It then stores an encrypted JSON of
 * two resistance values as hmac. setFatThreshold decrypts such an hmac, installs a
 * ThresholdResistanceFix on the shared ResistanceAdjustManager, regenerates the stored data,
 * reruns convertData and removes the adjuster. Only the user, time and hmac cross a Parcel, so a
 * copy rebuilt from one has an empty item list and no device or raw data.
 */
package com.yolanda.health.qnblesdk.out;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kitnew.ble.utils.EncryptUtils;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.config.ResistanceAdjust;
import com.dravanex.scale.config.ResistanceAdjustManager;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.yolanda.health.qnblesdk.bean.FileData;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.resistance.ThresholdResistanceFix;
import com.yolanda.health.qnblesdk.utils.QNExtraUtils;
import com.yolanda.health.qnblesdk.utils.QNFileDataUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测量数据
 *
 */

public class QNScaleData implements Parcelable {

    private final String TAG = QNScaleData.class.getSimpleName();

    /**
     * 测量人
     */
    private QNUser qnUser;

    private QNBleDevice qnBleDevice;

    private Date measureTime;

    /**
     * Cleared and refilled by each convertData call in a fixed order: weight, BMI, the model's
     * shown items by type, then the added items 21 to 31.
     */
    private List<QNScaleItemData> datas = new ArrayList<>();

    /**
     * Kept so setFatThreshold can regenerate and reconvert this measurement; null until
     * convertData runs.
     */
    private BleScaleData bleScaleData;

    private String hmac;

    public QNScaleData() {
    }

    /**
     * get the measurement data item by the type, the {@link QNIndicator}
     *
     * @param type the data item's type, the {@link QNIndicator}
     * @return the data item
     */
    public QNScaleItemData getItem(int type) {
        // Returns the first item with that type, or null when none matches, for example when the
        // model does not show it.
        for (QNScaleItemData item : datas) {
            if (item.getType() == type) {
                return item;
            }
        }
        return null;
    }

    /**
     * get the measurement data item value by the type, the {@link QNIndicator}
     *
     * @param type the data item's type, the {@link QNIndicator}
     * @return the value
     */
    public Double getItemValue(int type) {
        // Unlike getItem, a missing type yields 0.0, so an absent item cannot be told apart from a
        // zero reading.
        for (QNScaleItemData item : datas) {
            if (item.getType() == type) {
                return item.getValue();
            }
        }
        return 0.0;
    }

    public List<QNScaleItemData> getAllItem() {
        // Returns the backing list itself, so changes a caller makes alter this object's items.
        return datas;
    }

    public QNUser getQnUser() {
        return qnUser;
    }

    public void setQnUser(QNUser qnUser) {
        this.qnUser = qnUser;
    }

    public Date getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(Date measureTime) {
        this.measureTime = measureTime;
    }

    public String getHmac() {
        return hmac;
    }

    public void setHmac(String hmac) {
        this.hmac = hmac;
    }

    protected QNScaleData(Parcel in) {
        qnUser = in.readParcelable(QNUser.class.getClassLoader());
        long tmpMeasureTime = in.readLong();
        // -1 is the marker writeToParcel uses for a null time.
        measureTime = tmpMeasureTime == -1 ? null : new Date(tmpMeasureTime);

        hmac = in.readString();
    }

    /**
     * Fills this object in place and returns it. measureTime comes from the data, and the user and
     * device are kept for later use by setFatThreshold.
     */
    public QNScaleData convertData(QNBleDevice qnBleDevice, BleScaleData data, QNUser user) {
        this.qnUser = user;
        this.measureTime = data.getMeasureTime();
        this.bleScaleData = data;//测量的基础数据信息
        this.qnBleDevice = qnBleDevice;

        // Clearing first keeps a second call, such as the one in setFatThreshold, from duplicating
        // items.
        datas.clear();

        QNScaleItemData item;
        //体重
        item = new QNScaleItemData();
        // Weight (type 1) and BMI (type 2) are added for every model, with no isNeedShow check.
        item.setName("weight");
        item.setType(1);
        item.setValue(data.getWeight());
        item.setValueType(0);
        datas.add(item);

        //BMI
        item = new QNScaleItemData();
        item.setName("BMI");
        item.setType(2);
        item.setValue(data.getBmi());
        item.setValueType(0);
        datas.add(item);

        FileData.ModelsBean targetModelInfo;
        // With no device, the default model entry decides which items appear.
        if (qnBleDevice == null) {
            targetModelInfo = QNFileDataUtils.buildDefaultDeviceData();
            QNLogUtils.log(TAG, "构建测量数据时，当前设备为null");
        } else {
            targetModelInfo = QNFileDataUtils.getTargetDeviceData(qnBleDevice.getModeId());
        }
        //脂肪率
        if (targetModelInfo.isNeedShow(3)) {
            item = new QNScaleItemData();
            item.setName("body fat rate");
            item.setType(3);
            item.setValue(data.getBodyfat());
            item.setValueType(0);
            datas.add(item);
        }

        //皮下脂肪
        if (targetModelInfo.isNeedShow(4)) {
            item = new QNScaleItemData();
            item.setName("subcutaneous fat");
            item.setType(4);
            item.setValue(data.getSubfat());
            item.setValueType(0);
            datas.add(item);
        }

        //内脏脂肪
        if (targetModelInfo.isNeedShow(5)) {
            item = new QNScaleItemData();
            item.setName("visceral fat");
            item.setType(5);
            item.setValue(data.getVisfat());
            // Value type 1 is set for visceral fat, BMR, body type, metabolic age and heart rate;
            // the other items built directly in this method use 0.
            item.setValueType(1);
            datas.add(item);
        }

        //水分
        if (targetModelInfo.isNeedShow(6)) {
            item = new QNScaleItemData();
            item.setName("body water rate");
            item.setType(6);
            item.setValue(data.getWater());
            item.setValueType(0);
            datas.add(item);
        }

        //肌肉率
        if (targetModelInfo.isNeedShow(7)) {
            item = new QNScaleItemData();
            item.setName("muscle rate");
            item.setType(7);
            item.setValue(data.getMuscle());
            item.setValueType(0);
            datas.add(item);
        }

        //骨量
        if (targetModelInfo.isNeedShow(8)) {
            item = new QNScaleItemData();
            item.setName("bone mass");
            item.setType(8);
            item.setValue(data.getBone());
            item.setValueType(0);
            datas.add(item);
        }

        //基础代谢
        if (targetModelInfo.isNeedShow(9)) {
            item = new QNScaleItemData();
            item.setName("BMR");
            item.setType(9);
            item.setValue(data.getBmr());
            item.setValueType(1);
            datas.add(item);
        }

        //体型
        if (targetModelInfo.isNeedShow(10)) {
            item = new QNScaleItemData();
            item.setName("body type");
            item.setType(10);
            item.setValue(data.getBodyShape());
            item.setValueType(1);
            datas.add(item);
        }

        //蛋白质
        if (targetModelInfo.isNeedShow(11)) {
            item = new QNScaleItemData();
            item.setName("protein");
            item.setType(11);
            item.setValue(data.getProtein());
            item.setValueType(0);
            datas.add(item);
        }
        //去脂体重
        if (targetModelInfo.isNeedShow(12)) {
            item = new QNScaleItemData();
            item.setName("lean body weight");
            item.setType(12);
            item.setValue(data.getLbm());
            item.setValueType(0);
            datas.add(item);
        }

        //肌肉量
        if (targetModelInfo.isNeedShow(13)) {
            item = new QNScaleItemData();
            item.setName("muscle mass");
            item.setType(13);
            item.setValue(data.getMuscleMass());
            item.setValueType(0);
            datas.add(item);
        }

        //代谢年龄
        if (targetModelInfo.isNeedShow(14)) {
            item = new QNScaleItemData();
            item.setName("metabolic age");
            item.setType(14);
            item.setValue(data.getBodyAge());
            item.setValueType(1);
            datas.add(item);
        }

        //健康分
        if (targetModelInfo.isNeedShow(15)) {
            item = new QNScaleItemData();
            item.setName("health score");
            item.setType(15);
            item.setValue(data.getScore());
            item.setValueType(0);
            datas.add(item);
        }

        //心率
        if (data.getHeartRate() >= 0 || targetModelInfo.isNeedShow(16)) {
            item = new QNScaleItemData();
            item.setName("heart rate");
            item.setType(16);
            item.setValue(data.getHeartRate() >= 0 ? data.getHeartRate() : 0.0);
            item.setValueType(1);
            datas.add(item);

        }


        //心脉指数
        if (targetModelInfo.isNeedShow(17)) {
            item = new QNScaleItemData();
            item.setName("heart index");
            item.setType(17);
            item.setValue(data.getHeartIndex());
            item.setValueType(0);
            datas.add(item);
        }
        //添加指标

        if (targetModelInfo.isAddedShow()) {
            datas.add(QNExtraUtils.buildItemData(qnUser, data, 21));
            datas.add(QNExtraUtils.buildItemData(qnUser, data, 22));
            datas.add(QNExtraUtils.buildItemData(qnUser, data, 23));
            datas.add(QNExtraUtils.buildItemData(qnUser, data, 24));
            datas.add(QNExtraUtils.buildItemData(qnUser, data, 25));
            datas.add(QNExtraUtils.buildItemData(qnUser, data, 26));
            datas.add(QNExtraUtils.buildItemData(qnUser, data, 27));
            datas.add(QNExtraUtils.buildItemData(qnUser, data, 28));
            datas.add(QNExtraUtils.buildItemData(qnUser, data, 29));
            datas.add(QNExtraUtils.buildItemData(qnUser, data, 30));
            datas.add(QNExtraUtils.buildItemData(qnUser, data, 31));
        }
        // The hmac wraps both resistance values as JSON before encryption, and setFatThreshold
        // reads the same two keys back. On a JSONException, hmac keeps its earlier value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resistance_50_adjust", data.getResistance50());
            jsonObject.put("resistance_500_adjust", data.getResistance500());
            this.hmac = EncryptUtils.encrypt(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * 用于动态设置脂肪率的阈值
     *
     * @param hmac 加密的电阻信息
     * @param fatThreshold 阈值
     */
    public void setFatThreshold(@NonNull String hmac, @NonNull Double fatThreshold, QNResultCallback result) {

        // Every path reports through result, so it must not be null; an empty hmac is rejected as
        // an illegal argument.
        if (TextUtils.isEmpty(hmac)) {
            QNLogUtils.logAndWrite(TAG, "setFatThreshold,hmac 传入为空");
            result.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        try {
            // Text that does not parse as JSON, or that lacks either key, throws JSONException and
            // is reported as an illegal argument.
            JSONObject jsonObject = new JSONObject(EncryptUtils.decrypt(hmac));
            int resistance50 = jsonObject.getInt("resistance_50_adjust");
            int resistance500 = jsonObject.getInt("resistance_500_adjust");
            // Only resistance50 is checked for 0; resistance500 is passed on as read.
            if (resistance50 == 0) {
                QNLogUtils.logAndWrite(TAG, "hmac 上一次传入值为0");
                result.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
                return;
            }
            // The threshold adjuster goes onto the shared manager before generate() and
            // convertData run, so it is in place for the whole recompute.
            ResistanceAdjustManager.getInstance().setResistanceAdapter(new ThresholdResistanceFix(resistance50, resistance500, fatThreshold));
            ScaleMeasuredBean scaleMeasuredBean = new ScaleMeasuredBean();
            scaleMeasuredBean.setData(bleScaleData);
            // Relies on qnUser and bleScaleData from an earlier convertData on this same object.
            scaleMeasuredBean.setUser(qnUser.getBleUser(qnUser));
            scaleMeasuredBean.generate();
            // Rebuilds the items and a new hmac from the regenerated data, using the same device
            // and user.
            convertData(qnBleDevice,bleScaleData, qnUser);
            ResistanceAdjust resistanceAdjust = ResistanceAdjustManager.getInstance().getAdjustAdapter();
            // Removes the adjuster only if the manager still holds a ThresholdResistanceFix,
            // leaving any other adapter in place.
            if (resistanceAdjust != null && resistanceAdjust instanceof ThresholdResistanceFix) {
                ResistanceAdjustManager.getInstance().setResistanceAdapter(null);
            }
            result.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
        } catch (JSONException e) {
            QNLogUtils.logAndWrite(TAG, "hmac 传入的加密字符串有错误");
            result.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
        }


    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(qnUser, flags);
        // A null time is written as -1, which the Parcel constructor turns back into null; the
        // item list, device and raw data are not written.
        dest.writeLong(measureTime != null ? measureTime.getTime() : -1);
        dest.writeString(hmac);
    }

    public static final Parcelable.Creator<QNScaleData> CREATOR = new Parcelable.Creator<QNScaleData>() {
        @Override
        public QNScaleData createFromParcel(Parcel source) {
            return new QNScaleData(source);
        }

        @Override
        public QNScaleData[] newArray(int size) {
            return new QNScaleData[size];
        }
    };
}
