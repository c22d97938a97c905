/*
 * Shared state and helpers for scale decoders. setState drives the measuring state, toWeight and
 * createScaleData turn raw readings into BleScaleData, and createMeasuredBean computes body
 * composition before a result goes to the ScaleDataListener. The listener is both the output path
 * and the command path, because writes to the scale and battery reads also go through it. A
 * Handler bound to the creating thread's looper lets subclasses post work back to that thread.
 */
package com.dravanex.scale.decoder;

import android.os.Handler;
import android.os.Looper;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 秤数据解码的基类：保存秤、用户和测量状态，生成测量数据。
 *
 * <p>状态：1 已连接未初始化，5 已收到秤信息，6 称重中（实时体重），7 体重稳定，8 等待体脂和BMI等级（心率秤），
 * 9 测量完成。每次状态变化都通过 {@link ScaleDataListener#onScaleStateChange(int)} 通知连接层。
 */
public abstract class BaseScaleDecoder {

    protected BleScale bleScale;
    protected BleUser user;
    protected Handler handler;
    /**
     * Starts at 1, and setState reports only changes, so a first setState(1) notifies nothing.
     */
    protected int state = 1;
    protected int scaleVersion;
    protected int bleVersion;
    private final ScaleDataListener baseListener;

    public BaseScaleDecoder(BleScale bleScale, BleUser bleUser, ScaleDataListener listener) {
        this.bleScale = bleScale;
        this.user = bleUser;
        this.baseListener = listener;
        // myLooper is null on a thread without a looper, such as a plain worker thread, and the
        // Handler then falls back to the main looper instead of being built with null.
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper == null ? Looper.getMainLooper() : looper);
    }

    protected void setState(int state) {
        // Repeated states are dropped, so each transition is reported once; for example the
        // sequence 6, 6, 7 reports 6 and then 7.
        if (this.state == state) {
            return;
        }
        this.state = state;
        // The listener may be null; the new state is still recorded.
        if (baseListener != null) {
            baseListener.onScaleStateChange(state);
        }
    }

    /**
     * 秤上报的原始重量除以精度系数（10 或 100）得到公斤，保留两位小数
     */
    protected double toWeight(int rawWeight, double divisor) {
        // A zero or negative divisor returns 0 instead of the Infinity or NaN the division would
        // produce.
        if (divisor <= 0) {
            return 0;
        }
        // Example: raw 7235 over divisor 100 gives 72.35, and over divisor 10 it gives 723.5. new
        // BigDecimal(double) takes the exact binary value of the quotient before half-up rounding.
        return new BigDecimal(rawWeight / divisor).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 生成测量数据。只有阻抗测量完整（dataEffective）时电阻才参与计算，原始电阻总是保留。
     */
    protected BleScaleData createScaleData(double weight, long measureTime, int resistance50, int resistance500, boolean dataEffective) {
        BleScaleData data = new BleScaleData();
        data.setWeight(weight);
        data.setMeasureTime(new Date(measureTime));
        // With no scale the method is 0; ScaleMeasuredBean carries the method along but its
        // equations do not read it.
        data.setMethod(bleScale == null ? 0 : bleScale.getAlgorithm());
        data.setTrueResistance50(resistance50);
        data.setTrueResistance500(resistance500);
        // The true pair always keeps the scale's reading, while the working pair is zeroed for
        // incomplete impedance. generate then treats resistance50 <= 0 as no impedance and fills
        // only BMI and BMR.
        data.setResistance50(dataEffective ? resistance50 : 0);
        data.setResistance500(dataEffective ? resistance500 : 0);
        return data;
    }

    /**
     * 组装测量结果并计算体成分
     */
    protected ScaleMeasuredBean createMeasuredBean(BleScaleData data, BleUser bleUser) {
        ScaleMeasuredBean bean = new ScaleMeasuredBean();
        bean.setData(data);
        bean.setUser(bleUser);
        // generate runs the global resistance adjuster first and then writes results into data in
        // place. It does nothing if data or the user is null.
        bean.generate();
        return bean;
    }

    /**
     * 设置亮屏时间（秒），不合法时返回 false
     */
    public abstract boolean setupLightTime(int lightInterval);

    /**
     * 设置秤的单位，不合法时返回 false
     */
    public abstract boolean setupUnit(int unit);

    /**
     * 解码结果和要写给秤的命令，由连接层实现
     */
    public interface ScaleDataListener {

        //写入秤的测量服务（配置、应答）
        void onWriteScaleData(byte[] data);

        //写入蓝牙模块（对时）
        void onWriteBleData(byte[] data);

        //是否为 Holtek 方案的秤（由秤请求对时）
        boolean isHoltek();

        //实时体重，leftWeight 为平衡秤的左侧重量，公斤
        void onGetRealTimeWeight(double weight, double leftWeight);

        //测量完成
        void onGetData(ScaleMeasuredBean bean);

        //心率秤需要先设置体脂和BMI等级
        void onNeedSetFatAndBmiLevel(ScaleMeasuredBean bean);

        /**
         * BleScaleData.heartRate stays -1 unless a decoder sets it, and generate computes a heart
         * index only for a positive rate.
         */
        void isHeartRateScale(boolean isHeartRateScale);

        //读取电池电量特征值
        void readBattery();

        //电量，-1 表示该秤无法读取电量
        void onGetBatteryInfo(int battery);

        //离线存储数据
        void onGetStoreData(List<ScaleMeasuredBean> storeData);

        //测量状态变化
        void onScaleStateChange(int state);
    }
}
