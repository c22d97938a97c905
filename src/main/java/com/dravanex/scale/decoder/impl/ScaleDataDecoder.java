/*
 * Decodes packets arriving from a Bluetooth scale, choosing by their first byte, and answers
 * through the listener with commands built by CommandBuilder. An 0x12 info packet should come
 * first: it sets the scale type that every later command carries, the weight divisor and the
 * capability flags. It then sends the unit and light configuration, arranges a battery read and,
 * for non-Holtek scales, a time sync. 0x10 packets carry live weights and final measurements,
 * tracked by the shared state value and by a delayed stability check. 0x23 packets add stored
 * records to a list that is handed over once the last index arrives.
 */
package com.dravanex.scale.decoder.impl;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.decoder.BaseScaleDecoder;
import com.dravanex.scale.decoder.CommandBuilder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 称体重、体脂数据解码
 */
public class ScaleDataDecoder extends BaseScaleDecoder {

    /**
     * Taken from byte 2 of an 0x12 packet and put into every outgoing command; it stays 0 until
     * such a packet arrives.
     */
    private int scaleType;
    /**
     * Passed to toWeight. Bit 0 of byte 10 of the 0x12 packet sets it to 100 when the bit is set
     * and to 10 when it is clear.
     */
    private double weightDivisor = 100;
    /**
     * The latest live weight and when it arrived; a final packet counts as a full impedance
     * measurement only when its weight equals this one and at least 4500 ms have passed since
     * then.
     */
    private double lastWeight;
    private long lastWeightTime;
    private ScaleInfo scaleInfo;
    /**
     * Sent in sync commands; it is 0 until the first full 0x12 packet is handled.
     */
    private long lastSyncTime = 0;
    private boolean hasFourElectrodes;
    private boolean isEightElectrode;
    /**
     * Makes the move from state 1 to state 5 happen once, on the first full 0x12 packet.
     */
    private boolean initSent;
    private boolean isCharging;
    private boolean isBodyFatMode;
    protected ScaleDataListener listener;

    /**
     * Seeds scaleInfo with the scale category and the stored unit; the 0x12 handler later adds the
     * versions and passes it on.
     */
    public ScaleDataDecoder(BleScale bleScale, BleUser bleUser, ScaleDataListener mListener) {
        super(bleScale, bleUser, mListener);
        this.listener = mListener;
        this.scaleInfo = new ScaleInfo();
        scaleInfo.setScaleCategory(bleScale.getScaleCategory());
        BleScaleConfig bleScaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
        int unit = bleScaleConfig.getScaleUnit();
        scaleInfo.setScaleUnit(unit);
    }

    /**
     * Turns the requested unit into the one the scale supports. For example, 4 without four
     * electrodes stays 1. 8 without an eight-electrode scale becomes 2 and then falls into case 1,
     * which only breaks. Any other value stays 1. Gender 1 is sent as 0 and every other gender as
     * 1.
     */
    private void sendScaleConfig(int unit, int lightTime) {
        int unitType = 1;
        switch (unit) {
            case 2:
                unitType = 2;
                break;
            case 4:
                if (hasFourElectrodes) { //四电极处理
                    unitType = 4;
                }
                break;
            case 8:
                if (isEightElectrode) {
                    unitType = 8;
                    break;
                } else {
                    unitType = 2;
                }
            case 1:
                break;
        }
        byte sex = user.getGender() == 1 ? (byte) 0 : (byte) 1;
        byte[] configData = CommandBuilder.build(0x13/*CMD*/, scaleType/*SCALE TYPE*/, unitType/*UNIT*/, lightTime/*LIGHT TIME*/
                , user.getHeight(), user.calcAge(), sex);
        listener.onWriteScaleData(configData);
    }

    private boolean isHeartRateDevice() {
        return scaleType == 0x21 || isBodyFatMode;
    }

    /**
     * Starts from a copy of the configured user. Packets longer than 14 bytes override the scale
     * user id (the signed byte as text), gender (byte 1 maps to 0, anything else to 1), height and
     * age. Packets longer than 18 bytes also give fat and BMI in tenths, so a decoded 235 becomes
     * 23.5.
     */
    private BleUser buildUserFromPacket(byte[] data) {
        BleUser mUser = new BleUser();
        mUser.setAthleteType(user.getAthleteType());
        mUser.setBirthday(user.getBirthday());
        mUser.setHeight(user.getHeight());
        mUser.setGender(user.getGender());
        mUser.setUserId(user.getUserId());
        mUser.setClothesWeight(user.getClothesWeight());
        if (data.length > 14) {
            mUser.setScaleUserId(data[11] + "");
            mUser.setGender((data[12] & 0xFF) == 1 ? 0 : 1);
            mUser.setHeight(data[13] & 0xFF);

            int age = data[14] & 0xFF;
            mUser.setBirthday(user.getDataByAge(age));

            if (data.length > 18) {
                mUser.setFat((ConvertUtils.bytes2Int(data[15], data[16]) * 0.1));
                mUser.setBmi((ConvertUtils.bytes2Int(data[17], data[18]) * 0.1));
            }
        }
        return mUser;
    }


    /**
     * Weights are sent in tenths, truncated and split into a high and a low byte. For example,
     * 20.55 gives 205, sent as 0 and 205.
     */
    public void sendWeightRange(double startWeight, int stepWeight, double endWeight, int scaleInt) {
        int start = (int) (startWeight * 10);
        int end = (int) (endWeight * 10);
        byte[] command = CommandBuilder.build(0x1F, scaleType, 0x10
                , start >> 8, start & 0xFF
                , stepWeight
                , end >> 8, end & 0xFF
                , scaleInt);
        listener.onWriteScaleData(command);
    }

    /**
     * 电量特征值单独处理，其余数据交给 handleData 解析
     *
     * @param characteristic
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void handleCharacteristic(BluetoothGattCharacteristic characteristic) {
        // A one-byte value on the battery characteristic is reported as an unsigned level;
        // anything else, including longer battery values, goes to handleData.
        final byte[] data = characteristic.getValue();
        if (data == null) {
            return;
        }
        if (characteristic.getUuid().equals(BleConst.UUID_BATTERY_INFO_READER) && data.length == 1) {
            listener.onGetBatteryInfo(data[0] & 0xFF);
            return;
        }
        handleData(data);

    }

    /**
     * 其他不做处理
     *
     * @param data
     */
    public void handleData(byte[] data) {
        if (data == null || data.length < 1) {
            return;
        }
        final byte cmd = data[0];
        byte[] configData = null;
        switch (cmd) {
            // Only Holtek scales get a reply here. Other scales are synced on a timer after their
            // 0x12 packet.
            case 0x14:
                if (!listener.isHoltek()) {
                    return;
                }
                configData = CommandBuilder.build(scaleType/*SCALE TYPE*/, lastSyncTime);
                listener.onWriteBleData(configData);
                break;
            case 0x10:
                //称重实时数据
                if (data.length < 11) {
                    return;
                }
                double weight = toWeight(ConvertUtils.bytes2Int(data[3], data[4]), weightDivisor);
                // Byte 5 picks the packet kind: 0 is a live weight, 2 a final result carrying
                // heart rate, 1 a final result without one.
                if (data[5] == 0) {
                    setState(6);
                    lastWeight = weight;
                    lastWeightTime = System.currentTimeMillis();
                    double leftWeight = 0;
                    // Balance models mark byte 1 as 0x0e and put a second weight in bytes 11–12.
                    boolean isBalanceData = data[1] == 0x0e && data.length > 12;
                    if (isBalanceData) {
                        leftWeight = toWeight(ConvertUtils.bytes2Int(data[11], data[12]), weightDivisor);
                    }
                    listener.onGetRealTimeWeight(weight, leftWeight);
                    //保持知道称重中的最新数据，如果一段时间没有最新数据，认为已经稳定
                    handler.removeCallbacks(stableCheckTask);
                    if (weight > 0) {
                        handler.postDelayed(stableCheckTask, 1500);
                    }
                } else if (data[5] == 2) {
                    // The acknowledgement is written before the state check, so a repeated final
                    // packet is still acknowledged even though its data is dropped.
                    byte[] cmdData = CommandBuilder.build(scaleType/*SCALE TYPE*/, 0x10);
                    listener.onWriteScaleData(cmdData);
                    int yl = ConvertUtils.bytes2Int(data[6], data[7]);
                    int adc = ConvertUtils.bytes2Int(data[8], data[9]);
                    boolean dataEffective = false;
                    if (lastWeight == weight) { //上次稳定重量和本次亚稳定重量一致才认为稳定
                        long interval = System.currentTimeMillis() - lastWeightTime;
                        dataEffective = interval >= 4500;//距离上次超过4.5s
                    }
                    QNLogUtils.logAndWrite("QNDecoderImpl", "本次测量时是否有完整的阻抗测量："+dataEffective);
                    BleScaleData scaleData = createScaleData(weight, System.currentTimeMillis(), yl, adc, dataEffective);
                    if (data[1] == 0x0e && data.length > 12) {//平衡杆型等
                        scaleData.setLeftWeight(toWeight(ConvertUtils.bytes2Int(data[11], data[12]), weightDivisor));
                    }
                    int heartRate = data[10] & 0xFF;
                    scaleData.setHeartRate(heartRate);
                    BleUser mUser = buildUserFromPacket(data);
                    ScaleMeasuredBean measuredData = createMeasuredBean(scaleData, mUser);
                    if (state == 9) return;//已经包含最终数据，不需要再返回
                    setState(9);
                    listener.onGetData(measuredData);

                } else if (data[5] == 1) {
                    // Heart-rate scales get no acknowledgement here, because this result is not
                    // final for them.
                    if (!isHeartRateDevice()) {
                        byte[] cmdData = CommandBuilder.build(scaleType/*SCALE TYPE*/, 0x10);
                        listener.onWriteScaleData(cmdData);
                    }

                    int yl = ConvertUtils.bytes2Int(data[6], data[7]);
                    int adc = ConvertUtils.bytes2Int(data[8], data[9]);
                    boolean dataEffective = false;
                    if (lastWeight == weight) { //上次稳定重量和本次亚稳定重量一致才认为稳定
                        long interval = System.currentTimeMillis() - lastWeightTime;
                        dataEffective = interval >= 4500;//距离上次超过4.5s
                    }
                    QNLogUtils.logAndWrite("QNDecoderImpl", "本次测量时是否有完整的阻抗测量："+dataEffective);
                    BleScaleData scaleData = createScaleData(weight, System.currentTimeMillis(), yl, adc, dataEffective);
                    if (data[1] == 0x0e && data.length > 12) {//平衡杆型等
                        scaleData.setLeftWeight(toWeight(ConvertUtils.bytes2Int(data[11], data[12]), weightDivisor));
                    }
                    BleUser mUser = buildUserFromPacket(data);
                    ScaleMeasuredBean measuredData = createMeasuredBean(scaleData, mUser);
                    // Heart-rate scales move to state 8 and ask the listener for fat and BMI
                    // levels instead of delivering the result.
                    if (isHeartRateDevice()) {
                        setState(8);
                        listener.onNeedSetFatAndBmiLevel(measuredData);
                    } else {
                        if (state == 9) return;//已经包含最终数据，不需要再返回
                        setState(9);
                        listener.onGetData(measuredData);
                    }
                }
                break;
            case 0x41:
                if (data.length < 5) {
                    break;
                }
                // The two bytes are printed high byte first, so bytes 3 = 0x12 and 4 = 0x34 log as
                // "3412".
                String size = String.format("%02X%02X", data[4], data[3]);
                QNLogUtils.log("获取型号:" + size);
                break;
            case 0x12:
                if (data.length < 3) {
                    return;
                }
                // The scale type is kept even from a short packet; the rest needs 15 bytes.
                scaleType = ConvertUtils.byte2Int(data[2]);
                if (data.length < 15) {
                    return;
                }
                if (!initSent && state == 1) {
                    initSent = true;
                    setState(5);
                }
                scaleVersion = data[9];
                bleVersion = data[11];
                scaleInfo.setBleVersion(bleVersion);
                scaleInfo.setScaleVersion(scaleVersion);
                RealScaleInfoListener realScaleInfoListener = RealScaleInfoManager.getInstance().getRealScaleInfoListener();
                if (realScaleInfoListener != null) {
                    realScaleInfoListener.onScaleInfo(scaleInfo);
                }
                // Byte 10 is a bit field: bit 0 sets the divisor, bit 1 four electrodes, bit 2
                // eight electrodes, and bits 4 and 5 charging and body-fat mode. For example, 0x03
                // gives divisor 100, four electrodes and no eight electrodes.
                weightDivisor = (data[10] & 0x01) == 0x01 ? 100 : 10;

                BleScaleConfig config = ScaleConfigManager.getInstance().getScaleConfig();
                // A missing config falls back to unit 1 and light time 0x10.
                int unit = config == null ? 1 : config.getScaleUnit();
                int lightTime = config == null ? 0x10 : config.getLightInterval();
                hasFourElectrodes = (data[10] >> 1 & 0x1) == 0x01;
                isEightElectrode = (data[10] >> 2 & 0x1) == 0x01;

                //充电标识位为第5位
                if (scaleType == 0xFF) {
                    isCharging = (data[10] >> 4 & 0x1) == 0x01;
                    isBodyFatMode = (data[10] >> 5 & 0x1) == 0x01;
                }
                listener.isHeartRateScale(isHeartRateDevice());

                sendScaleConfig(unit, lightTime);
                // Charging-capable scales get a battery read after 100 ms; others report -1 at
                // once.
                if (scaleType == 0x20 || isCharging) {
                    QNLogUtils.log("QNDecoderImpl", "充电款秤");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            QNLogUtils.log("QNDecoderImpl", "发送读取命令");
                            listener.readBattery();
                        }
                    }, 100);
                } else {
                    listener.onGetBatteryInfo(-1);
                }
                if (!listener.isHoltek()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            byte[] syncData = CommandBuilder.build(scaleType/*SCALE TYPE*/, lastSyncTime);
                            listener.onWriteBleData(syncData);
                        }
                    }, 300);
                }

                lastSyncTime = System.currentTimeMillis();
                break;
            case 0x21:
                // Answers with an 0x22 command that has no payload.
                configData = CommandBuilder.build(0x22, scaleType/*SCALE TYPE*/, new int[0]);
                listener.onWriteBleData(configData);
                break;
            case 0x23: {
                //存储数据
                if (data.length < 15) {
                    return;
                }
                double storedWeight = toWeight(ConvertUtils.bytes2Int(data[9], data[10]), weightDivisor);
                if (storedWeight == 0) {
                    return;
                }
                //小端序的秒数，从 2000-01-01 (UTC+8) 开始计算
                long seconds = 0;
                for (int index = 0; index < 4; index++) {
                    // Bytes 5–8 are joined low byte first, so 0x10, 0x00, 0x00, 0x00 gives 16
                    // seconds.
                    seconds |= (data[index + 5] & 0xFFL) << index * 8;
                }
                long now = System.currentTimeMillis();
                // Adds a fixed offset in seconds, then turns the sum into milliseconds.
                long measureTime = 1000L * (seconds + 946656000L);
                //只接受最近365天内的数据
                if (now >= measureTime && now - measureTime <= 31536000000L) {
                    BleScaleData scaleData = createScaleData(storedWeight, measureTime,
                            ConvertUtils.bytes2Int(data[11], data[12]),
                            ConvertUtils.bytes2Int(data[13], data[14]), false);
                    if (isHeartRateDevice() && data.length > 15) {
                        scaleData.setHeartRate(data[15] & 0xFF);
                    }
                    if (data[1] == 0x0e && data.length > 17) {//平衡杆型等
                        scaleData.setLeftWeight(toWeight(ConvertUtils.bytes2Int(data[16], data[17]), weightDivisor));
                    }
                    // Stored records use the configured user, not user fields from the packet.
                    ScaleMeasuredBean measuredData = createMeasuredBean(scaleData, user);
                    storedScaleData.add(measuredData);
                    QNLogUtils.log("QNDecoderImpl", "storeList:" + storedScaleData.size());
                    // Byte 3 equal to byte 4 marks the last record. The list object itself is
                    // passed, not a copy.
                    if (data[3] == data[4] && storedScaleData.size() > 0) {
                        listener.onGetStoreData(storedScaleData);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 称重数据一段时间无变化后，切换到稳定状态
     */
    private Runnable stableCheckTask = new Runnable() {
        @Override
        public void run() {
            if (lastWeight != 0 && listener != null) {
                if (state == 6) {
                    setState(7);
                }
            }
        }
    };

    @Override
    public boolean setupLightTime(int lightInterval) {
        // Accepts 10 to 20 inclusive. It stores the interval and resends it with the stored unit.
        if (lightInterval < 10 || lightInterval > 20) {
            return false;
        }
        BleScaleConfig config = ScaleConfigManager.getInstance().getScaleConfig();
        config.setLightInterval(lightInterval);
        ScaleConfigManager.getInstance().setScaleConfig(config);
        sendScaleConfig(config.getScaleUnit(), lightInterval);
        return true;
    }

    @Override
    public boolean setupUnit(int unit) {
        // Only 1, 2, 4 and 8 are accepted. The requested unit is stored as it is, but
        // sendScaleConfig may send a different one if the scale lacks the needed electrodes.
        if (unit != 1 && unit != 4 && unit != 2 && unit != 8) {
            return false;
        }
        BleScaleConfig config = ScaleConfigManager.getInstance().getScaleConfig();
        config.setScaleUnit(unit);
        ScaleConfigManager.getInstance().setScaleConfig(config);
        sendScaleConfig(unit, config.getLightInterval());
        return true;
    }

    /**
     * Collects decoded 0x23 records until the final index arrives.
     */
    private List<ScaleMeasuredBean> storedScaleData = new ArrayList<>();
}
