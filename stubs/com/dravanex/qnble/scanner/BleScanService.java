// Stands in for the scale SDK's scan service (com.dravanex.qnble.scanner.BleScanService), which
// is not in the project: a scan reports the StandInScales that callers added, as the local
// broadcasts the SDK's DeviceReceiver listens for.
package com.dravanex.qnble.scanner;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.measure.StandInScale;

import java.util.LinkedHashSet;
import java.util.Set;

public class BleScanService extends Service {

    private static final String TAG = "BleScanService";

    public static final String ACTION_START_SCAN = "action_start_scan";
    public static final String ACTION_STOP_SCAN = "action_stop_scan";
    public static final String ACTION_DEVICE_APPEAR = "action_device_appear";
    public static final String ACTION_SCAN_FAIL = "action_scan_fail";
    public static final String EXTRA_SCAN_ID = "extra_scan_id";
    public static final String EXTRA_DEVICE_APPEAR = "extra_device_appear";
    public static final String EXTRA_SCAN_FAIL_TYPE = "extra_scan_fail_type";

    /**
     * 扫描失败：蓝牙未开启
     */
    public static final int SCAN_FAIL_BLUETOOTH_CLOSED = 1;

    private static final Set<String> SCAN_IDS = new LinkedHashSet<>();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Context appContext;
    //不检查定位时即使定位关闭也能扫描到设备
    private static boolean skipGps;

    /**
     * 启动服务，不能启动（如应用在后台）时返回 false
     */
    public static boolean start(Context context) {
        try {
            appContext = context.getApplicationContext();
            return context.startService(new Intent(context, BleScanService.class)) != null;
        } catch (RuntimeException e) {
            QNLogUtils.logAndWrite(TAG, "启动扫描服务失败:" + e.getMessage());
            return false;
        }
    }

    public static void startScan(Context context, String scanId) {
        startScan(context, scanId, false);
    }

    /**
     * 开始扫描。蓝牙关闭时广播扫描失败；定位关闭且不跳过检查时扫描照常开始，但发现不了设备
     */
    public static void startScan(Context context, String scanId, boolean skipGpsCheck) {
        appContext = context.getApplicationContext();
        if (!BleUtils.isEnable(appContext)) {
            send(new Intent(ACTION_SCAN_FAIL).putExtra(EXTRA_SCAN_FAIL_TYPE, SCAN_FAIL_BLUETOOTH_CLOSED));
            return;
        }
        synchronized (SCAN_IDS) {
            SCAN_IDS.add(scanId);
            skipGps = skipGpsCheck;
        }
        send(new Intent(ACTION_START_SCAN).putExtra(EXTRA_SCAN_ID, scanId));
        for (StandInScale scale : StandInScale.all()) {
            advertise(scale);
        }
    }

    public static void stopScan(Context context, String scanId) {
        appContext = context.getApplicationContext();
        boolean removed;
        synchronized (SCAN_IDS) {
            removed = SCAN_IDS.remove(scanId);
        }
        if (removed) {
            send(new Intent(ACTION_STOP_SCAN).putExtra(EXTRA_SCAN_ID, scanId));
        }
    }

    /**
     * 扫描中时报告这台秤的广播
     */
    public static void advertise(final StandInScale scale) {
        synchronized (SCAN_IDS) {
            if (SCAN_IDS.isEmpty() || appContext == null) {
                return;
            }
            if (!skipGps && !BleUtils.isLocationOpen(appContext)) {
                QNLogUtils.log(TAG, "定位未开启，收不到广播");
                return;
            }
        }
        BluetoothAdapter adapter = BleUtils.getAdapter(appContext);
        if (adapter == null) {
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(scale.getMac());
        ScanRecord record = ScanRecord.parseFromBytes(scale.getAdvertisement());
        send(new Intent(ACTION_DEVICE_APPEAR).putExtra(EXTRA_DEVICE_APPEAR, new ScanResult(device, record, scale.getRssi())));
    }

    private static void send(final Intent intent) {
        final Context context = appContext;
        if (context == null) {
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        String[] ids;
        synchronized (SCAN_IDS) {
            ids = SCAN_IDS.toArray(new String[0]);
        }
        for (String id : ids) {
            stopScan(this, id);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
