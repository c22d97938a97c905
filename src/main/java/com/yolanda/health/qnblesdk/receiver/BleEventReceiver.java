/*
 * Turns connection broadcasts from the BLE layer into QNBleConnectionChangeListener callbacks for
 * one bound device, and records a status number that getCurStatus returns. The device, listener
 * and optional Wi-Fi config are set through the setters before broadcasts arrive; with no device
 * set, every broadcast is dropped. Connection-state codes are mapped case by case: some become
 * connect or disconnect callbacks, some pass through as scale-state changes, and some are
 * renumbered. After a successful connection, if a double decoder adapter and a Wi-Fi config both
 * exist, the Wi-Fi credentials are sent to the scale after a delay.
 */
package com.yolanda.health.qnblesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.config.DecoderAdapterManager;
import com.dravanex.scale.config.DoubleDecoderAdapter;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNWiFiConfig;

public class BleEventReceiver extends BroadcastReceiver {

    private static final String TAG = "BleEventReceiver";
    private QNBleConnectionChangeListener mConnectListener;
    private QNBleDevice mCurDevice;
    /**
     * When set, its SSID and password are pushed to the scale after each connection; while null,
     * no Wi-Fi data is sent.
     */
    private QNWiFiConfig mQnWiFiConfig;
    /**
     * 当前设备的连接状态
     */
    private int curStatus;

    /**
     * 支持异步执行
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 延时时间
     */
    private final long DELAYTIME = 2000;

    public void setmConnectListener(QNBleConnectionChangeListener mConnectListener) {
        this.mConnectListener = mConnectListener;
    }

    public void setCurDevice(QNBleDevice curDevice) {
        this.mCurDevice = curDevice;
    }

    public void setmQnWiFiConfig(QNWiFiConfig mQnWiFiConfig) {
        this.mQnWiFiConfig = mQnWiFiConfig;
    }

    /**
     * curStatus is reset to 0 before the switch, so any broadcast that does not set it (a timeout,
     * an unlisted state code, or state 3 with no listener) leaves 0. Switching on a null action
     * String throws NullPointerException.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if (mCurDevice == null) {
            QNLogUtils.logAndWrite(TAG, "当前绑定的设备为null");
            return;
        }
        curStatus = 0;
        switch (intent.getAction()) {
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE": {
                // A missing extra defaults to 0, which is handled as disconnected.
                int status = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                switch (status) {
                    // Both -1 and 3 report onDisconnecting. Only 3 records status 3, and only when
                    // a listener is set.
                    case -1: {
                        curStatus = 0;
                        if (mConnectListener != null) {
                            mConnectListener.onDisconnecting(mCurDevice);
                        }
                        break;
                    }
                    case 0: {
                        if (mConnectListener != null) {
                            curStatus = 0;
                            mConnectListener.onDisconnected(mCurDevice);
                        }
                        break;
                    }
                    case 1: {
                        //连接成功
                        curStatus = 1;
                        if (mConnectListener != null) {
                            mConnectListener.onConnected(mCurDevice);
                        }
                        // The adapter is read now and captured by the Runnable. The send runs on
                        // the main looper after DELAYTIME (2000 ms), and mQnWiFiConfig is read
                        // when the Runnable runs, not when it is posted.
                        final DoubleDecoderAdapter doubleDecoderAdapter = DecoderAdapterManager.getInstance().getDoubleDecoderAdapter();
                        if (doubleDecoderAdapter != null && mQnWiFiConfig != null) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    doubleDecoderAdapter.sendWIFIInfo(mQnWiFiConfig.getSsid(), mQnWiFiConfig.getPwd(), 3, 4);
                                }
                            }, DELAYTIME);
                        }
                        break;
                    }
                    case 2: {
                        //连接中
                        curStatus = 2;
                        if (mConnectListener != null) {
                            mConnectListener.onConnecting(mCurDevice);
                        }
                        break;
                    }
                    case 3: {
                        if (mConnectListener != null) {
                            curStatus = 3;
                            mConnectListener.onDisconnecting(mCurDevice);
                        }
                        break;
                    }
                    // Codes 5 to 9 keep the connection counted as up (status 1) and are forwarded
                    // to onScaleStateChange unchanged.
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9: {
                        //秤端状态变化，原样回调
                        curStatus = 1;
                        if (mConnectListener != null) {
                            mConnectListener.onScaleStateChange(mCurDevice, status);
                        }
                        break;
                    }
                    // Codes 20, 21 and 22 are renumbered to 10, 12 and 11, both in curStatus and
                    // in the value passed to onScaleStateChange; for example, a 21 broadcast
                    // reports 12.
                    case 20: {
                        curStatus = 10;
                        if (mConnectListener != null) {
                            mConnectListener.onScaleStateChange(mCurDevice, 10);
                        }
                        break;
                    }
                    case 21: {
                        curStatus = 12;
                        if (mConnectListener != null) {
                            mConnectListener.onScaleStateChange(mCurDevice, 12);
                        }
                        break;
                    }
                    case 22: {
                        curStatus = 11;
                        if (mConnectListener != null) {
                            mConnectListener.onScaleStateChange(mCurDevice, 11);
                        }
                        break;
                    }

                }
                break;
            }
            // Readiness only updates the status; no callback fires.
            case "com.dravanex.ble.DEVICE_READY": {
                curStatus = 1;
                break;
            }
            // The error code from the extra (0 if absent) goes to onConnectError as is, and the
            // status becomes 3.
            case "com.dravanex.ble.BROADCAST_ERROR": {
                //蓝牙错误广播
                curStatus = 3;
                int errorCode = intent.getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", 0);
                String msg = intent.getStringExtra("com.dravanex.ble.EXTRA_ERROR_MESSAGE");
                QNLogUtils.log(TAG, "出现蓝牙错误: " + errorCode + ";msg:" + msg);
                if (mConnectListener != null) {
                    mConnectListener.onConnectError(mCurDevice, errorCode);
                }
                break;
            }
            // Service discovery records status 2, the same value used for connecting.
            case "com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED": {
                //服务发现完成
                curStatus = 2;
                if (mConnectListener != null) {
                    mConnectListener.onServiceSearchComplete(mCurDevice);
                }
                break;
            }
            // A timeout reports the SDK's own ERROR_BLE_CONNECT_OVERTIME code rather than a value
            // from the broadcast, and it leaves curStatus at the reset value 0.
            case "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME": {
                //连接超时，回调onConnectError
                QNLogUtils.log(TAG, "出现连接超时错误");
                if (mConnectListener != null) {
                    mConnectListener.onConnectError(mCurDevice, CheckStatus.ERROR_BLE_CONNECT_OVERTIME.getCode());
                }
                break;
            }
        }

    }

    /**
     * Returns the value set by the last handled broadcast, not a live query of the link.
     */
    public int getCurStatus() {
        return curStatus;
    }


}
