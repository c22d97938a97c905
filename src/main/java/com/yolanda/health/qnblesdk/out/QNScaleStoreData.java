/*
 * Holds one offline scale measurement (weight, time, MAC, heart rate and two resistances) and
 * later recomputes full body data from it. The fields are filled either by getStoreData from a
 * live BleScaleData and device, or by buildStoreData. buildStoreData decrypts a JSON payload and
 * accepts it only when its weight, time and MAC match the caller's values. After either one,
 * setUser must supply the user before generateScaleData runs. generateScaleData picks a
 * calculation method from the user's shape and goal, may fall back to the stored device's method,
 * and runs ScaleMeasuredBean.generate to produce a QNScaleData.
 */
package com.yolanda.health.qnblesdk.out;

import android.text.TextUtils;

import com.kitnew.ble.utils.EncryptUtils;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.utils.SelfMethodUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class QNScaleStoreData {

    private QNUser qnUser;
    /**
     * This field is the only source of the method when the user's shape and goal yield 0 or 10,
     * and generateScaleData returns null in that case while it is unset.
     */
    private QNBleDevice mQNBleDevice; // 上一次测量时的蓝牙设备

    private String mac;
    private double weight;
    private Date measureTime;
    private int heartRate;
    /**
     * These values are copied unchanged into both the raw and the true resistance slots of
     * BleScaleData by generateScaleData.
     */
    private int resistance50;
    private int resistance500;

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public Date getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(Date measureTime) {
        this.measureTime = measureTime;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * 设置离线存储的用户
     */
    public void setUser(QNUser qnUser) {
        this.qnUser = qnUser;
    }

    /**
     * 根据信息重新生成ScaleData
     */
    public QNScaleData generateScaleData() {
        // setUser must run first, because neither getStoreData nor buildStoreData sets the user.
        if (qnUser == null) {
            QNLogUtils.logAndWrite("QNScaleData", "generateScaleData--请先设置用户资料");
            return null;
        }

        // A result of -1 means no method matches this shape and goal pair, while 0 and 10 mean
        // undetermined and defer to the stored device.
        int method = SelfMethodUtils.matchMethod(qnUser.getUserShape(), qnUser.getUserGoal());
        if (method == -1) {
            QNLogUtils.logAndWrite("QNScaleData", "generateScaleData--用户资料中匹配算法失败");
            return null;
        }
        // 如果method返回未知的时候，使用上次测量时的方法
        if (method == 0 || method == 10) {
            if (mQNBleDevice == null) {
                QNLogUtils.logAndWrite("QNScaleData", "generateScaleData--缺少上次测量时的设备信息");
                return null;
            }
            method = mQNBleDevice.getMethod();
        }

        // getBleUser reads only its argument, and it returns null for any gender other than
        // exactly "male" or "female".
        BleUser bleUser = qnUser.getBleUser(qnUser);
        if (bleUser == null) {
            QNLogUtils.logAndWrite("QNScaleData", "generateScaleData--设置的用户资料异常");
            return null;
        }
        BleScaleData bleScaleData = new BleScaleData();
        bleScaleData.setWeight(weight);
        bleScaleData.setResistance50(resistance50);
        bleScaleData.setResistance500(resistance500);

        // The stored values fill both the raw and the true resistance slots, so generate sees them
        // as identical.
        bleScaleData.setTrueResistance50(resistance50);
        bleScaleData.setTrueResistance500(resistance500);
        bleScaleData.setHeartRate(heartRate);

        bleScaleData.setMethod(method);
        ScaleMeasuredBean scaleMeasuredBean = new ScaleMeasuredBean();
        scaleMeasuredBean.setData(bleScaleData);
        scaleMeasuredBean.setUser(bleUser);
        scaleMeasuredBean.generate();

        return new QNScaleData().convertData(mQNBleDevice, scaleMeasuredBean.getData(), qnUser);
    }

    /**
     * Overwrites every measurement field from the live reading and the device and returns this for
     * chaining. device must be non-null because its MAC is read, and qnUser is left as it was.
     */
    public QNScaleStoreData getStoreData(BleScaleData bleScaleData, QNBleDevice device) {
        this.resistance50 = bleScaleData.getResistance50();
        this.resistance500 = bleScaleData.getResistance500();
        this.measureTime = bleScaleData.getMeasureTime();
        this.weight = bleScaleData.getWeight();
        this.mQNBleDevice = device;
        this.mac = device.getMac();
        this.heartRate = bleScaleData.getHeartRate();
        return this;
    }

    /**
     * Accepts the caller's weight, time and MAC only if the decrypted payload carries the same
     * values and a non-empty model id, and resistances and heart rate come only from the payload.
     * Every rejection calls callback with ERROR_ILLEGAL_ARGUMENT and returns null, so callback
     * must be non-null whenever a check can fail. Success returns this without calling callback.
     */
    public QNScaleStoreData buildStoreData(double weight, Date measureTime, String mac, String encryptStr, QNResultCallback callback) {
        String decryptor = EncryptUtils.decrypt(encryptStr);
        try {
            // A missing key or text that is not JSON throws JSONException, which the catch below
            // reports as the same illegal-argument error.
            JSONObject jsonObject = new JSONObject(decryptor);
            Double hWeight = jsonObject.getDouble("weight");
            String hMeaureTime = jsonObject.getString("measure_time");
            String hMac = jsonObject.getString("mac");
            int r50 = jsonObject.getInt("resistance_50");
            int r500 = jsonObject.getInt("resistance_500");
            int heartRate = jsonObject.getInt("heart_rate");
            String modelId = jsonObject.getString("model_id");

            // Uses exact double equality with no tolerance: 65.3 against 65.30 passes, but 65.3
            // against 65.31 fails.
            if (hWeight.doubleValue() != weight) {                                                      // 对比体重
                QNLogUtils.logAndWrite("QNScaleStoreData", "体重不一致,weight=" + weight + ",hWeight=" + hWeight);
                callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
                return null;
            }


            // The caller's time is formatted to whole seconds in the default time zone and
            // compared as text, so milliseconds in measureTime are ignored.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");            // 对比测量时间
            String md = simpleDateFormat.format(measureTime);
            if (!hMeaureTime.equalsIgnoreCase(md)) {
                QNLogUtils.logAndWrite("QNScaleStoreData", "上传时间不一致,measureTime=" + md + ",hMeaureTime=" + hMeaureTime);
                callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
                return null;
            }


            // MAC comparison ignores case, so aa:bb and AA:BB match. A null mac throws
            // NullPointerException here, outside the JSONException handler.
            if (!mac.equalsIgnoreCase(hMac)) {                                                         // 对比mac地址
                QNLogUtils.logAndWrite("QNScaleStoreData", "mac地址不一致,mac=" + mac + ",hMac=" + hMac);
                callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
                return null;
            }


            if (TextUtils.isEmpty(modelId)) {
                QNLogUtils.logAndWrite("QNScaleStoreData", "服务器返回设备型号为空,hModel_id=" + modelId);
                callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
                return null;
            }

            // Fields are assigned only after every check passes, so a rejected payload leaves the
            // previous contents untouched.
            this.weight = weight;
            this.measureTime = measureTime;
            this.mac = mac;
            this.resistance50 = r50;
            this.resistance500 = r500;
            this.heartRate = heartRate;

            // The device is rebuilt from the payload's model id and the caller's MAC, and
            // generateScaleData may later take its method from it.
            QNBleDevice device = new QNBleDevice().getBleDevice(modelId, mac);
            this.mQNBleDevice = device;
            return this;
        } catch (JSONException e) {
            e.printStackTrace();
            QNLogUtils.logAndWrite("QNScaleStoreData", "加密字符串解析错误:" + e.getMessage());
            callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return null;
        }
    }

}
