/*
 * Declares the SDK's public operations: initialization, scanning, connecting and disconnecting,
 * unit conversion, building users and devices, and Wi-Fi setup. Outcomes of actions come back as a
 * code and message through a QNResultCallback rather than as a return value. Scan, connection and
 * measurement events go to the listeners registered through the three set methods. buildUser and
 * buildDevice both return an object and also take a callback.
 */
package com.yolanda.health.qnblesdk.listener;

import android.bluetooth.BluetoothDevice;

import com.yolanda.health.qnblesdk.constant.UserGoal;
import com.yolanda.health.qnblesdk.constant.UserShape;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNConfig;
import com.yolanda.health.qnblesdk.out.QNUser;
import com.yolanda.health.qnblesdk.out.QNWiFiConfig;

import java.net.URI;
import java.util.Date;

/**
 * SDK 对外提供的接口
 */
public interface BaseBleApi {

    /**
     * 初始化SDK，校验配置文件（授权）。校验不通过时，扫描、连接等操作都会返回该错误
     */
    void initSdk(String appId, String firstDataFile, QNResultCallback callback);

    /**
     * The same initialization, with the first data file given as a URI instead of a String.
     */
    void initSdk(String appId, URI firstDataFileUri, QNResultCallback callback);

    void startBleDeviceDiscovery(QNResultCallback callback);

    void setBleDeviceDiscoveryListener(QNBleDeviceDiscoveryListener listener);

    void stopBleDeviceDiscovery(QNResultCallback callback);

    void connectDevice(QNBleDevice device, QNUser qnUser, QNResultCallback callback);

    void disconnectDevice(QNBleDevice device, QNResultCallback callback);

    /**
     * Overload that identifies the device by its MAC address string instead of a QNBleDevice.
     */
    void disconnectDevice(String macAddress, QNResultCallback callback);

    void setBleConnectionChangeListener(QNBleConnectionChangeListener connectListener);

    void setDataListener(QNDataListener dataListener);

    QNConfig getConfig();

    String convertWeightWithTargetUnit(double weight, int targetUnit);

    QNUser buildUser(String userId, int height, String gender, Date birthDay, QNResultCallback callback);

    QNUser buildUser(String userId, int height, String gender, Date birthDay, int athleteType, QNResultCallback callback);

    /**
     * Shape and goal travel as a pair; SelfMethodUtils.matchMethod returns -1 when just one of
     * them is its NONE value.
     */
    QNUser buildUser(String userId, int height, String gender, Date birthDay, UserShape userShape, UserGoal userGoal, QNResultCallback callback);

    QNUser buildUser(String userId, int height, String gender, Date birthDay, int athleteType, UserShape userShape, UserGoal userGoal, QNResultCallback callback);

    QNUser buildUser(String userId, int height, String gender, Date birthDay, int athleteType, UserShape userShape, UserGoal userGoal, double clothesWeight, QNResultCallback callback);

    QNBleDevice buildDevice(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord, QNResultCallback callback);

    void registerWiFiBleDevice(QNBleDevice device, QNResultCallback callback);

    void connectDeviceSetWiFi(QNBleDevice device, QNUser qnUser, QNWiFiConfig wiFiConfig, QNResultCallback resultCallback);
}
