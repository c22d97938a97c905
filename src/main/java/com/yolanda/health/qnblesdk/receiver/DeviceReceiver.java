/*
 * Listens to scan broadcasts, filters discovered devices down to matching scales, and reports them
 * to a QNBleDeviceDiscoveryListener following the QNConfig read in the constructor. Start and stop
 * broadcasts are handled only for scan id "qn-sdk-scan". Start, stop and fail broadcasts toggle
 * isScanning, clear the per-scan device cache and manage an auto-stop timer. Discovered devices
 * are cached by MAC, so that with duplicates off each scale is reported at most once per scan.
 * stopScan asks BleScanService to end the scan and cancels the pending timer.
 */
package com.yolanda.health.qnblesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.utils.ScaleBleUtils;
import com.yolanda.health.qnblesdk.config.QNConfigManager;
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNBleDeviceManager;
import com.yolanda.health.qnblesdk.out.QNConfig;

import java.util.ArrayList;
import java.util.List;

public class DeviceReceiver extends BroadcastReceiver {

    private static final String TAG = "DeviceReceiver";
    private QNBleDeviceDiscoveryListener mDeviceListener;
    /**
     * Read once from QNConfigManager at construction; later config changes are not seen by this
     * receiver.
     */
    private QNConfig mQNConfig;
    private Context mContext;
    /**
     * Static, so it is shared by every instance; it carries the delayed stopAction.
     */
    private static Handler mHandler = new Handler();
    /**
     * Devices reported during the current scan, matched by MAC through indexOf; cleared on start,
     * stop and failure.
     */
    private List<QNBleDevice> mDevices = new ArrayList<>();
    /**
     * Changed only by start, stop and fail broadcasts; device-appear broadcasts are ignored while
     * it is false.
     */
    private boolean isScanning;
    private Runnable stopAction = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };


    public DeviceReceiver(@NonNull QNBleDeviceDiscoveryListener listener, @NonNull Context context) {
        this.mDeviceListener = listener;
        this.mContext = context;
        mQNConfig = QNConfigManager.getInstance().getQNConfig();

    }

    public boolean isScanning() {
        return isScanning;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "action_device_appear": {
                //搜索到的设备
                if (!isScanning) {
                    return;
                }
                ScanResult scanResult = intent.getParcelableExtra("extra_device_appear");
                if (scanResult == null) {
                    QNLogUtils.logAndWrite(TAG,"mDeviceReceiver--scanResult==null");
                    return;
                }
                QNBleDevice deviceSDK = QNBleDeviceManager.getInstance().createDevice();
                // Both the generic scale check and the SDK device's own match must pass. The cache
                // lookup comes before the config check so that position is ready for cacheDev.
                if (ScaleBleUtils.isQNScale(scanResult) && deviceSDK.isMatchScale(scanResult)) {
                    QNBleDevice newDevice = deviceSDK.getBleDevice(scanResult);
                    int position = indexOf(newDevice);
                    if (mQNConfig == null) {
                        QNLogUtils.logAndWrite(TAG,"mDeviceReceiver--mQNConfig==null");
                        return;
                    }
                    // With duplicates allowed, every sighting is reported and replaces its cached
                    // entry; otherwise only a MAC not yet cached (position -1) is reported. In
                    // both modes, when onlyScreenOn is set, a sighting with the screen off is
                    // neither cached nor reported. A later screen-on sighting of the same scale is
                    // therefore still reported.
                    if (mQNConfig.isAllowDuplicates()) {
                        //允许重复搜索，满足onlyscreenon，回调设备，并且加入缓存
                        if (mQNConfig.isOnlyScreenOn()) {
                            if (newDevice.isScreenOn()) {
                                cacheDev(newDevice, position);
                                mDeviceListener.onDeviceDiscover(newDevice);

                            }
                        } else {
                            cacheDev(newDevice, position);
                            mDeviceListener.onDeviceDiscover(newDevice);
                        }
                    } else {//不允许重复，检查是否有缓存
                        if (position == -1) {
                            if (mQNConfig.isOnlyScreenOn()) {
                                if (newDevice.isScreenOn()) {
                                    cacheDev(newDevice, position);
                                    mDeviceListener.onDeviceDiscover(newDevice);

                                }
                            } else {
                                cacheDev(newDevice, position);
                                mDeviceListener.onDeviceDiscover(newDevice);
                            }
                        }
                    }
                }
                break;
            }
            case "action_start_scan": {
                String scanId = intent.getStringExtra("extra_scan_id");
                if (scanId == null || (!scanId.equals("qn-sdk-scan"))) return;
                isScanning = true;
                //开始搜索，清空上次数据
                mDevices.clear();
                mDeviceListener.onStartScan();
                // Cancelling first keeps a single pending stop, timed from the latest start.
                mHandler.removeCallbacks(stopAction);
                // A duration of 0, or no config, means no automatic stop. Any other value below
                // 3000 ms, including negatives, is raised to 3000; for example, 1500 becomes a
                // 3-second scan.
                int duration = mQNConfig == null ? 0 : mQNConfig.getDuration();
                if (duration != 0 && duration < 3000) {

                    duration = 3000;
                }
                if (duration != 0) {

                    mHandler.postDelayed(stopAction, duration);
                }
                QNLogUtils.log(TAG,"开始扫描，清除设备缓存");
                break;
            }
            case "action_stop_scan": {
                String scanId = intent.getStringExtra("extra_scan_id");
                if (scanId == null || (!scanId.equals("qn-sdk-scan"))) return;
                //停止搜索，清空设备缓存
                mDevices.clear();
                mDeviceListener.onStopScan();
                isScanning = false;
                mHandler.removeCallbacks(stopAction);
                QNLogUtils.log(TAG,"停止扫描，清除设备缓存");
                break;
            }
            // Unlike start and stop, a failure is handled without checking the scan id.
            case "action_scan_fail": {
                //扫描失败，清空设备
                isScanning = false;
                mDevices.clear();
                //扫描失败类型
                int type = intent.getIntExtra("extra_scan_fail_type", 0);
                mDeviceListener.onScanFail(type);
                mHandler.removeCallbacks(stopAction);
                QNLogUtils.companyLog(TAG,"ACTION_SCAN_FAIL:" + type);
                break;
            }
        }
    }

    /**
     * Called directly or by stopAction when the duration runs out. It does not change isScanning;
     * only the stop and fail broadcasts do.
     */
    public void stopScan() {
        BleScanService.stopScan(mContext, "qn-sdk-scan");
        mHandler.removeCallbacks(stopAction);
    }

    private int indexOf(QNBleDevice newDevice) {
        for (int i = 0; i < mDevices.size(); i++) {
            if (mDevices.get(i).getMac().equals(newDevice.getMac())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A position of -1 appends the device; any other position replaces the entry at that index, so
     * it must come from indexOf on the current list.
     */
    private void cacheDev(QNBleDevice newDevice, int position) {
        if (position > -1) {
            mDevices.set(position, newDevice);
        } else {
            mDevices.add(newDevice);
        }
    }


}
