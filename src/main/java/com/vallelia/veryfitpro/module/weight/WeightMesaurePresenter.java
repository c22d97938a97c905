/*
 * Adds Bluetooth scale handling to WeightPresenter through the QN BLE SDK. startLeScan and
 * stopScan run device discovery, and connDevice configures the SDK, builds an SDK user from the
 * stored profile and connects. detachView tears all of this down. The isScanning and isConnected
 * flags gate stopping, connecting and disconnecting. setDataListener should be called before a
 * connection succeeds, because the success callback attaches whatever listener is stored at that
 * moment, which may be null.
 */
package com.vallelia.veryfitpro.module.weight;

import android.os.Handler;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.EventBusHelper;
import com.yolanda.health.qnblesdk.config.QNConfigManager;
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.out.QNBleApi;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNConfig;
import com.yolanda.health.qnblesdk.out.QNUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WeightMesaurePresenter extends WeightPresenter {
    /**
     * Cleared by mQNResultCallback when a stop request reports code 0; while it is false, stopScan
     * does nothing.
     */
    public boolean isScanning = false;
    /**
     * connDevice only starts a connection while this is false, and detachView only disconnects
     * while it is true.
     */
    public boolean isConnected = false;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the presenter.
     */
    Handler mHandler = new Handler();
    AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();

    private QNDataListener mQnDataListener;
    private QNBleApi qnBleApi = QNBleApi.getInstance(IdoApp.getAppContext());
    /**
     * Shared callback for stop-discovery requests. Result code 0 marks scanning as stopped; any
     * other code leaves isScanning as it was.
     */
    private QNResultCallback mQNResultCallback = new QNResultCallback() {
        @Override
        public void onResult(int code, String msg) {
            DebugLog.d("------------轻牛 停止扫描" + "code ===> " + code + "; 扫描信息" + msg);
            if (code == 0) {
                isScanning = false;
            }
        }
    };

    public void connDevice(QNBleDevice blueDevice, QNBleConnectionChangeListener listener) {
        if (qnBleApi == null) {
            qnBleApi = QNBleApi.getInstance(IdoApp.getAppContext());
        }
        // Both values default to an empty string when nothing is stored under these keys.
        String deviceMac = (String) SPUtils.get("BALANCE_DEVICE", "");
        String id = (String) SPUtils.get("BALANCE_USER_ID", "");
        String toString = "yyyy-M-d";
        // The pattern accepts a single-digit month and day, so a stored year Y becomes Y-1-1, the
        // first of January of that year. If parsing fails, date stays null and is passed to
        // buildUser as null.
        SimpleDateFormat sdf = new SimpleDateFormat(toString);
        //保存的用户生日只有年份，无月日信息，此处取1月1日
        String birthday = share.getUserBirthday() + "-1-1";
        Date date = null;
        try {
            date = sdf.parse(birthday);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        QNBleApi api = qnBleApi;
        // Changes are made on the object returned by getConfig and then handed to QNConfigManager
        // below.
        QNConfig config = api.getConfig();
        // 仅在亮屏时发送重量数据
        config.setOnlyScreenOn(true);
        // 不允许重复搜索到同一个设备
        config.setAllowDuplicates(false);
        // 搜索时间,毫秒
        config.setDuration(10000);
        //配置单位
        if (BleSdkWrapper.getWeightUnit() == 1) {
            config.setUnit(0);
        } else {
            config.setUnit(1);
        }
        QNConfigManager.getInstance().setQNConfig(config);
        // Gender 0 maps to male, and any other value maps to female.
        String sex = LocalDataManager.getUserInfo().gender == 0 ? "male" : "female";
        LogUtil.d("传入SDK参数 deviceMac:" + deviceMac + ",id:" + id + "height:" + share.getUserHeight() + "gender:" + sex + ",birthday：" + date + ",shareBirthday:" + share.getUserBirthday() + ", qnBleApi:" + qnBleApi);
        // The buildUser callback only logs, so a failed build does not stop the connection attempt
        // below.
        QNUser user = api.buildUser(id, share.getUserHeight(), sex,
                date, new QNResultCallback() {
                    @Override
                    public void onResult(int code, String msg) {
                        DebugLog.d("------------轻牛 buildUser------------" + code + " ; msg----" + msg);
                    }
                });
        // Registered before connectDevice so it is already in place for this attempt.
        qnBleApi.setBleConnectionChangeListener(listener);
        if (!isConnected) {
            qnBleApi.connectDevice(blueDevice, user, new QNResultCallback() {
                @Override
                public void onResult(int code, String msg) {
                    DebugLog.d("------------轻牛 connectDevice------------" + code + " ; msg----" + msg);
                    // Only result code 1203 attaches the stored data listener and, 200 ms later,
                    // posts event 604 on the event bus; every other code is only logged.
                    if (code == 1203) {
                        qnBleApi.setDataListener(mQnDataListener);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBusHelper.post(604);
                            }
                        }, 200);
                    }
                }
            });
        }
    }

    public void stopScan() {
        // Returns early when isScanning is false, so neither a stop request nor a listener reset
        // is sent.
        if (!isScanning) return;
        // 停止扫描
        if (mQNResultCallback != null) qnBleApi.stopBleDeviceDiscovery(mQNResultCallback);
        // Clears the discovery listener that startLeScan registered.
        qnBleApi.setBleDeviceDiscoveryListener(null);
    }

    public boolean isScanning() {
        return isScanning;
    }

    /**
     * The listener is registered before discovery starts, so no found device is missed.
     */
    public void startLeScan(QNBleDeviceDiscoveryListener listener) {
        qnBleApi.setBleDeviceDiscoveryListener(listener);
        qnBleApi.startBleDeviceDiscovery(new QNResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                DebugLog.d("------------轻牛 开始扫描" + "code ===> " + code + "; 扫描信息" + msg);
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        if (qnBleApi == null) return;
        stopScan();
        qnBleApi.setBleConnectionChangeListener(null);
        if (isConnected) {
            qnBleApi.disconnectDevice((String) SPUtils.get("BALANCE_DEVICE", ""), new QNResultCallback() {
                @Override
                public void onResult(int code, String msg) {
                    LogUtil.d("------------轻牛 断开连接" + "code===> " + code + " ; msg===> " + msg);
                }
            });
        }
        qnBleApi.stopBleDeviceDiscovery(mQNResultCallback);
    }

    /**
     * Keeps the listener as well as setting it now, so connDevice can attach it again after a
     * successful connection.
     */
    public void setDataListener(QNDataListener qnDataListener) {
        this.mQnDataListener = qnDataListener;
        qnBleApi.setDataListener(mQnDataListener);
    }

    public void setBleConnectionChangeListener(QNBleConnectionChangeListener listener) {
        qnBleApi.setBleConnectionChangeListener(listener);
    }
}
