// Stands in for the scale SDK's connection to a scale (part of the radio link that is not in the
// project). It joins a StandInScale to the real ScaleDataDecoder: frames from the scale go through
// the decoder, the decoder's writes and the Wi-Fi details are logged (the scale does not answer
// them), and the decoded results go out as the local broadcasts that the SDK's BleEventReceiver
// and DataEventReceiver listen for.
package com.dravanex.scale.measure;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.config.DecoderAdapterManager;
import com.dravanex.scale.config.DoubleDecoderAdapter;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.constant.ScaleConst;
import com.dravanex.scale.decoder.BaseScaleDecoder;
import com.dravanex.scale.decoder.impl.ScaleDataDecoder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.ArrayList;
import java.util.List;

public class ScaleLink implements BaseScaleDecoder.ScaleDataListener {

    private static final String TAG = "ScaleLink";
    /**
     * 找不到秤时，多久后报告连接超时
     */
    public static final long CONNECT_TIMEOUT = 10000;

    private static final List<ScaleLink> LINKS = new ArrayList<>();

    private final Context context;
    private final BleScale scale;
    private final BleUser user;
    //蓝牙连接（可写）还是只收广播
    private final boolean gatt;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private StandInScale device;
    private ScaleDataDecoder decoder;
    private boolean closed;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (device == null && !closed) {
                QNLogUtils.log(TAG, "连接超时:" + scale.getMac());
                closed = true;
                remove(ScaleLink.this);
                send(new Intent(BleConst.BROADCAST_CONNECT_OUTTIME));
            }
        }
    };

    ScaleLink(Context context, BleScale scale, BleUser user, boolean gatt) {
        this.context = context.getApplicationContext();
        this.scale = scale;
        this.user = user;
        this.gatt = gatt;
    }

    /**
     * 开始连接：先报告正在连接，秤在时再报告已连接和就绪
     */
    void open() {
        synchronized (LINKS) {
            LINKS.add(this);
        }
        sendState(2);
        handler.post(new Runnable() {
            @Override
            public void run() {
                StandInScale found = StandInScale.find(scale.getMac());
                if (found != null) {
                    attach(found);
                } else {
                    handler.postDelayed(timeoutTask, CONNECT_TIMEOUT);
                }
            }
        });
    }

    static void scaleAppeared(final StandInScale scale) {
        final List<ScaleLink> waiting = new ArrayList<>();
        synchronized (LINKS) {
            for (ScaleLink link : LINKS) {
                if (link.device == null && scale.getMac().equalsIgnoreCase(link.scale.getMac())) {
                    waiting.add(link);
                }
            }
        }
        for (final ScaleLink link : waiting) {
            link.handler.post(new Runnable() {
                @Override
                public void run() {
                    link.attach(scale);
                }
            });
        }
    }

    private static void remove(ScaleLink link) {
        synchronized (LINKS) {
            LINKS.remove(link);
        }
    }

    private void attach(StandInScale found) {
        if (closed || device != null) {
            return;
        }
        handler.removeCallbacks(timeoutTask);
        device = found;
        found.link = this;
        sendState(1);
        if (gatt) {
            send(new Intent(BleConst.BROADCAST_SERVICES_DISCOVERED));
        }
        send(new Intent(BleConst.DEVICE_READY));
        decoder = new ScaleDataDecoder(scale, user, this);
        if (gatt && found.getKind() == StandInScale.KIND_WIFI) {
            DecoderAdapterManager.getInstance().setDoubleDecoderAdapter(new DoubleDecoderAdapter() {
                @Override
                public void sendWIFIInfo(String ssid, String pwd, int encryptType, int timeout) {
                    QNLogUtils.log(TAG, "秤收到配网信息:" + ssid);
                }
            });
        }
        deliver();
    }

    /**
     * 把秤待发的帧交给解码器（在主线程）
     */
    void deliver() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (closed || device == null) {
                    return;
                }
                byte[] frame;
                while ((frame = device.nextFrame()) != null) {
                    QNLogUtils.log(TAG, "收到秤数据:" + QNLogUtils.byte2hex(frame));
                    decoder.handleData(frame);
                }
            }
        });
    }

    /**
     * 应用断开连接
     */
    void close() {
        if (closed) {
            return;
        }
        boolean wasConnected = device != null;
        closed = true;
        finish();
        if (wasConnected) {
            sendState(3);
        }
        sendState(0);
    }

    /**
     * 秤不见了（被移除）
     */
    void lost() {
        if (closed) {
            return;
        }
        closed = true;
        finish();
        sendState(0);
    }

    private void finish() {
        handler.removeCallbacksAndMessages(null);
        remove(this);
        if (device != null) {
            device.link = null;
        }
        device = null;
        DecoderAdapterManager.getInstance().setDoubleDecoderAdapter(null);
    }

    private void sendState(int state) {
        send(new Intent(BleConst.BROADCAST_CONNECTION_STATE).putExtra(BleConst.EXTRA_CONNECTION_STATE, state));
    }

    private void send(Intent intent) {
        intent.putExtra(BleConst.EXTRA_DEVICE_ADDRESS, scale.getMac());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void write(byte[] data) {
        if (!gatt) {
            QNLogUtils.log(TAG, "广播秤不能写入:" + QNLogUtils.byte2hex(data));
            return;
        }
        QNLogUtils.log(TAG, "写入秤:" + QNLogUtils.byte2hex(data));
    }

    @Override
    public void onWriteScaleData(byte[] data) {
        write(data);
    }

    @Override
    public void onWriteBleData(byte[] data) {
        write(data);
    }

    @Override
    public boolean isHoltek() {
        return device != null && device.isHoltek();
    }

    @Override
    public void onGetRealTimeWeight(double weight, double leftWeight) {
        send(new Intent(ScaleConst.BROADCAST_GET_REAL_TIME_WEIGHT).putExtra(ScaleConst.EXTRA_WEIGHT, weight));
    }

    @Override
    public void onGetData(ScaleMeasuredBean bean) {
        send(new Intent(ScaleConst.BROADCAST_GET_REAL_TIME_DATA).putExtra(ScaleConst.EXTRA_MEASURED_DATA, bean));
    }

    @Override
    public void onNeedSetFatAndBmiLevel(ScaleMeasuredBean bean) {
        QNLogUtils.log(TAG, "心率秤等待体脂和BMI等级:" + bean);
    }

    @Override
    public void isHeartRateScale(boolean isHeartRateScale) {
        QNLogUtils.log(TAG, "心率秤:" + isHeartRateScale);
    }

    @Override
    public void readBattery() {
        if (device == null || device.getBattery() < 0 || !gatt) {
            return;
        }
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(BleConst.UUID_BATTERY_INFO_READER,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.setValue(new byte[]{(byte) device.getBattery()});
        decoder.handleCharacteristic(characteristic);
    }

    @Override
    public void onGetBatteryInfo(int battery) {
        send(new Intent(ScaleConst.BROADCAST_GET_BATTERY_DATA).putExtra(ScaleConst.EXTRA_BATTERY_DATA, battery));
    }

    @Override
    public void onGetStoreData(List<ScaleMeasuredBean> storeData) {
        send(new Intent(ScaleConst.BROADCAST_GET_STORE_DATA)
                .putParcelableArrayListExtra(ScaleConst.EXTRA_STORE_DATAS, new ArrayList<>(storeData)));
    }

    @Override
    public void onScaleStateChange(int state) {
        sendState(state);
    }
}
