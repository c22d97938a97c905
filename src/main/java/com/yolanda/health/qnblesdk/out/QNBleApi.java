/*
 * Keeps a single process-wide entry point that gates weighing-scale Bluetooth work behind a
 * licence check. initSdk reads an encrypted configuration file on a background task, decrypts and
 * parses it, and checks the app id and package name against it. It may refresh the file from a
 * server, then sets hasInitSuc and starts the scan service. Most later calls (discovery, connect,
 * disconnect, buildUser, buildDevice) first test hasInitSuc and report through QNResultCallback
 * using the shared static checkStatus. Listeners become LocalBroadcastManager receivers for scan
 * results, connection state and measurement data, so initSdk, then the listener setters, then
 * discovery and connectDevice is the expected call order.
 */
package com.yolanda.health.qnblesdk.out;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.kitnew.ble.utils.EncryptUtils;
import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanConfig;
import com.dravanex.qnble.scanner.ScanConfigManager;
import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.qnble.utils.ServiceUtils;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.measure.broadcast.ScaleBroadcastService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.yolanda.health.qnblesdk.bean.FileData;
import com.yolanda.health.qnblesdk.config.QNConfigManager;
import com.yolanda.health.qnblesdk.config.Unit;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.constant.QNUnit;
import com.yolanda.health.qnblesdk.constant.UserGoal;
import com.yolanda.health.qnblesdk.constant.UserShape;
import com.yolanda.health.qnblesdk.listener.BaseBleApi;
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.receiver.BleEventReceiver;
import com.yolanda.health.qnblesdk.receiver.DataEventReceiver;
import com.yolanda.health.qnblesdk.receiver.DeviceReceiver;
import com.yolanda.health.qnblesdk.utils.QNDateUtils;
import com.yolanda.health.qnblesdk.utils.QNFileDataUtils;
import com.yolanda.health.qnblesdk.utils.QNFileUtils;
import com.yolanda.health.qnblesdk.utils.QNJsonUtils;
import com.yolanda.health.qnblesdk.utils.QNNetUtils;
import com.yolanda.health.qnblesdk.utils.QNNumberUtils;
import com.yolanda.health.qnblesdk.utils.QNSpUtils;
import com.yolanda.health.qnblesdk.utils.SelfMethodUtils;
import com.yolanda.health.qnblesdk.utils.WeakAsyncTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Every outcome is reported by storing a CheckStatus in the static checkStatus and passing its
 * code and message to the caller's callback, so a later call that skips its own checks can report
 * a status left by an earlier one.
 */
public class QNBleApi implements BaseBleApi, QNUnit {
    private static final String TAG = "QNBleApi";

    /**
     * Passed as the scan id to BleScanService.startScan for every discovery started from
     * startBleDeviceDiscovery.
     */
    public static final String SCAN_ID = "qn-sdk-scan";

    /**
     * Filled from the file's comma-separated package list each time decodeFileData accepts a file;
     * an empty list makes offlineCheck accept any package name.
     */
    private List<String> acceptPackageNameList = new ArrayList<>();

    //注册的wifi设备
    private List<String> registerDevice = new ArrayList<>();

    /**
     * Only the application context is kept, so the singleton never holds an Activity.
     */
    private Context mContext;

    /**
     * Used only for the 200 ms postDelayed callbacks in discovery and disconnect; it never
     * receives messages of its own.
     */
    private QNHandler mQNHandler;

    private QNSpUtils mQNSpUtils;

    /**
     * Created once by registerBleReceiver during initSdk and null before then; connectDevice reads
     * its connection state to refuse a second connection.
     */
    private BleEventReceiver mBleEventReceiver;

    /**
     * Non-null only while a discovery listener is set; startBleDeviceDiscovery refuses to scan
     * without it.
     */
    private DeviceReceiver mDeviceReceiver;

    /**
     * Created by setDataListener; connectDevice fails with ERROR_MISS_DATA_LISTENER while it is
     * null.
     */
    private DataEventReceiver mDataEventReceiver;

    /**
     * startBleDeviceDiscovery requires both this and mDeviceReceiver to be set.
     */
    private QNBleDeviceDiscoveryListener mScanStatusListener;

    /**
     * Holds the initSdk callback while QNAsyncTask runs; doInBackground reads it and onPostExecute
     * clears it so the callback is not kept afterwards.
     */
    private QNResultCallback mInitBack;

    /**
     * Static so it outlives any one call: offlineCheck clears it at the start of every check and
     * finishCheck sets it true only when the status is OK.
     */
    static boolean hasInitSuc = false;

    /**
     * Starts as ERROR_NOT_INIT_SDK, so a guarded call made before initSdk finishes reports that
     * code.
     */
    static CheckStatus checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;

    /**
     * The device of the last accepted connectDevice; disconnectDev only acts when the given MAC
     * equals its MAC, and it is cleared after a disconnect or when a new connect finds no live
     * connection.
     */
    private QNBleDevice mCurDevice;

    /**
     * Passed into a new DataEventReceiver when setDataListener runs after a connect.
     */
    private QNUser mCurUser;

    /**
     * Compared case-insensitively with the file's app id in decodeFileData, exactly in
     * offlineCheck, and sent with WiFi device registration.
     */
    private String mAppId;

    //单例
    private QNBleApi(Context context) {
        // A default QNConfig is installed here so QNConfigManager has a config before the caller
        // changes any setting.
        mContext = context.getApplicationContext();
        mQNHandler = new QNHandler(context.getApplicationContext());
        mQNSpUtils = QNSpUtils.initInstance(context.getApplicationContext());
        QNConfigManager.getInstance().setQNConfig(new QNConfig());
    }

    /**
     * The first getInstance call builds the instance and later calls return it unchanged, ignoring
     * the context they pass.
     */
    @SuppressLint("StaticFieldLeak")
    private static class QNBleApiSingletonHolder {
        private static QNBleApi instance;

        private static void init(Context context) {
            if (instance == null) {
                instance = new QNBleApi(context);
            }
        }
    }

    /**
     * Callers may pass any Context; only its application context is forwarded.
     */
    public static QNBleApi getInstance(Context context) {
        QNBleApiSingletonHolder.init(context.getApplicationContext());
        return QNBleApiSingletonHolder.instance;
    }

    /**
     * The null check makes repeated initSdk calls register the receiver once; it listens for the
     * adapter on/off action and the connection, error, service, ready and timeout actions.
     */
    private void registerBleReceiver() {
        if (mBleEventReceiver != null) {
            return;
        }
        mBleEventReceiver = new BleEventReceiver();
        IntentFilter intentFilter = new IntentFilter();
        //Ble相关状态变化：
        // 蓝牙开关通知，
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        // 连接状态通知
        intentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        // 错误通知，
        intentFilter.addAction("com.dravanex.ble.BROADCAST_ERROR");
        //服务发现通知,
        intentFilter.addAction("com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED");
        //设备就绪通知
        intentFilter.addAction("com.dravanex.ble.DEVICE_READY");
        //连接超时通知,
        intentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBleEventReceiver, intentFilter);
    }

    /**
     * 注册广播接收器
     */
    private void registerDataReceiver() {
        // Registers whatever mDataEventReceiver holds, so setDataListener creates the receiver
        // first and then calls this.
        IntentFilter intentFilter = new IntentFilter();
        //实时体重通知，
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        //测量结束通知
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        //离线数据通知
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
        //电池电量通知。
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mDataEventReceiver, intentFilter);
    }

    @Override
    public void initSdk(@NonNull String appId, @NonNull String firstDataFile, @NonNull QNResultCallback callback) {
        if (callback == null) {
            QNLogUtils.logAndWrite(TAG, "initSdk--callback为null");
            return;
        }
        if (appId == null) {
            QNLogUtils.error(TAG, "initSdk--appId为null");
            checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (firstDataFile == null) {
            QNLogUtils.error(TAG, "initSdk--firstDataFile为null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        // Stored before the task starts because decodeFileData compares the decrypted file's app
        // id with this field.
        mAppId = appId;
        try {
            mInitBack = callback;
            new QNAsyncTask(this).execute(firstDataFile);
        } catch (Exception e) {
            e.printStackTrace();
            QNLogUtils.logAndWrite(TAG, "读取文件数据异常：" + e.toString());
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        }
        // Runs whether or not the task could be started, so connection broadcasts are observed
        // after any initSdk call that passed the argument checks.
        registerBleReceiver();
    }

    /**
     * isLocalFile is false for the caller's file and true for the copy that onlineCheck caches; a
     * missing file, a null read and an empty read each end with ERROR_FIRST_DATA_FILE_URI.
     */
    private void loadDataAndCheck(@NonNull String path,boolean isLocalFile, QNResultCallback callback) {
        if (!QNFileUtils.isFileExists(mContext, path)) {
            QNLogUtils.error(TAG, "initSdk--初始化文件地址错误,firstDataFilePath:" + path);
            checkStatus = CheckStatus.ERROR_FIRST_DATA_FILE_URI;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        String data = QNFileUtils.readSyncFileData(mContext, path);
        QNLogUtils.log(TAG, "initSdk--初始化文件读取数据:"+data+"；isLocal："+isLocalFile);
        if (data == null) {
            QNLogUtils.error(TAG, "initSdk--初始化文件地址错误");
            checkStatus = CheckStatus.ERROR_FIRST_DATA_FILE_URI;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        } else if (data.isEmpty()) {
            QNLogUtils.error(TAG, "initSdk--初始化文件读取数据异常,数据为空");
            checkStatus = CheckStatus.ERROR_FIRST_DATA_FILE_URI;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        } else {
            decodeFileData(data,isLocalFile, callback);
        }
    }

    @Override
    public void initSdk(@NonNull String appId, @NonNull URI firstDataFileUri, @NonNull QNResultCallback callback) {
        if (callback == null) {
            QNLogUtils.logAndWrite(TAG, "initSdk--callback为null");
            return;
        }
        if (appId == null) {
            QNLogUtils.error(TAG, "initSdk--appId为null");
            checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (firstDataFileUri == null) {
            QNLogUtils.error(TAG, "initSdk--uri为null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        mAppId = appId;
        try {
            // new File(URI) throws for a URI that is not an absolute file URI, which the catch
            // reports as ERROR_ILLEGAL_ARGUMENT.
            String filePath = new File(firstDataFileUri).getAbsolutePath();
            mInitBack = callback;
            new QNAsyncTask(this).execute(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            QNLogUtils.logAndWrite(TAG, "uri异常：" + e.toString());
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        }
        registerBleReceiver();
    }

    /**
     * Decrypts the text, parses it into FileData and checks it in order: cached-copy freshness,
     * app id, package name; only then is it loaded into QNFileDataUtils and the package list
     * rebuilt, and finally either the online refresh or the offline check runs.
     */
    private void decodeFileData(String data,boolean isLocalFile, QNResultCallback callback) {
        String decodeData = EncryptUtils.decrypt(data);
        QNLogUtils.companyLog(TAG, "decodeFileData：" + decodeData);
        FileData dataByJsonStr = QNJsonUtils.getFileDataByJsonStr(decodeData);
        if (dataByJsonStr == null) {
            QNLogUtils.logAndWrite(TAG, "解析出来的数据异常：" + decodeData);
            checkStatus = CheckStatus.ERROR_INIT_FILE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        } else {
            QNLogUtils.companyLog(TAG, "fileData：" + dataByJsonStr);
            boolean needRequestWeb = false;
            // For the cached copy, if the data already in memory has a newer updateTimeStamp or
            // another app id, the copy is ignored and finishCheck validates against what is
            // already loaded. For example, memory at 200 and cache at 150 keeps the memory data.
            if (isLocalFile){
                //读取缓存数据时，判断当前数据是否有效
                 if (QNFileDataUtils.updateTimeStamp>dataByJsonStr.getUpdateTimeStamp()||!QNFileDataUtils.appId.equals(dataByJsonStr.getAppId())){
                     //以前的缓存数据无效了
                     finishCheck(callback);
                     return;
                 }
            }
            // A case-insensitive match here; offlineCheck later compares the same ids exactly.
            if (!mAppId.equalsIgnoreCase(dataByJsonStr.getAppId())) {
                checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                return;
            }
            // A substring test on the raw comma-separated string; the exact per-entry comparison
            // happens in offlineCheck against acceptPackageNameList.
            if (!TextUtils.isEmpty(dataByJsonStr.getPackageNameArray()) && !dataByJsonStr.getPackageNameArray().contains(mContext.getPackageName())) {
                checkStatus = CheckStatus.ERROR_PACKAGE_NAME;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                return;
            }
            //将数据载入内存
            QNFileDataUtils.initFileData(dataByJsonStr);
            // Only the caller's own file with serverType 0 triggers a server refresh; the cached
            // copy that onlineCheck reloads is marked local, so the reload cannot start another
            // request.
            if (dataByJsonStr.getServerType() == 0 && !isLocalFile) {
                needRequestWeb = true;
            }
            //加载数据成功了，才能更新本地的归属检查
            acceptPackageNameList.clear();
            // Entries are split on commas only, so a list such as "a.b, c.d" keeps the leading
            // space in " c.d" and that entry cannot equal a package name.
            if (!TextUtils.isEmpty(dataByJsonStr.getPackageNameArray())) {
                acceptPackageNameList.addAll(Arrays.asList(dataByJsonStr.getPackageNameArray().split(",")));
            }
            if (needRequestWeb) {
                onlineCheck(mAppId, callback);
            } else {
                finishCheck(callback);
            }
        }
    }

    /**
     * offlineCheck decides checkStatus; on OK the default ScanConfig is installed and the scan
     * service started, and a failed start is only logged, so init still reports success.
     */
    private void finishCheck(QNResultCallback callback) {
        offlineCheck(mAppId);
        if (checkStatus.equals(CheckStatus.OK)) {
            ScanConfigManager.getInstance().setConfig(ScanConfig.builder()
                    .build());
            if (!BleScanService.start(mContext)) {
                QNLogUtils.logAndWrite(TAG, "初始化之后,启动扫描服务失败");
            }
            hasInitSuc = true;
            if (callback != null) {
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            }
        } else {
            hasInitSuc = false;
            if (callback != null) {
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            }
        }
    }

    /**
     * Requests are throttled per app id through a stored timestamp: 30 * 60 * 1000 = 1,800,000 ms,
     * so a call 10 minutes after the last successful request reuses the cached file instead of
     * asking the server. This runs on the init task's thread, so the synchronous request stays off
     * the caller's thread.
     */
    private void onlineCheck(String appId, QNResultCallback callback) {
        long lastTime = mQNSpUtils.getLong(appId, 0);
        if (System.currentTimeMillis() - lastTime < 30 * 60 * 1000) {
            //30分钟之内不重复进行请求，直接使用本地文件
            loadDataAndCheck(QNFileUtils.getSdkFilePath(mContext),true,callback);
        } else {
            try {
                // The server reply is encrypted like the file; its "code" field decides the
                // branch, and a missing field makes JSONObject throw into the fallback below.
                String s = QNNetUtils.syncCheckAppId(appId);
                String decrypt = EncryptUtils.decrypt(s);
                QNLogUtils.companyLog(TAG, "请求结果:", decrypt);
                JSONObject jsonObject = new JSONObject(decrypt);
                //检测code
                String codeStr = jsonObject.getString("code");
                // This code ends init with ERROR_INVALIDATE_APP_ID and skips the cached-file
                // fallback.
                if (codeStr.equalsIgnoreCase("50000")) {
                    checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
                    callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                } else if (codeStr.equalsIgnoreCase("20001")) {
                    //频繁提示
                    QNLogUtils.logAndWrite(TAG, "请求服务器数据时，服务器提示频繁");
                    // Thrown on purpose so the "too frequent" reply falls into the same fallback
                    // as a network failure.
                    throw new Exception("请求服务器数据时，服务器提示频繁");
                } else {
                    // The timestamp is saved before the file is written, and the still-encrypted
                    // reply is what gets stored, so loadDataAndCheck decrypts it like any other
                    // file.
                    mQNSpUtils.putLong(appId, System.currentTimeMillis());
                    if(QNFileUtils.writerDataToFile(mContext,s)){
                        loadDataAndCheck(QNFileUtils.getSdkFilePath(mContext),true,callback);
                    }else {
                        QNLogUtils.logAndWrite(TAG,"写文件到本地时出错");
                        throw new Exception("写文件到本地时出错");
                    }
                }
            } catch (Exception e) {
                // Without a cached file, the data already loaded from the caller's file by
                // decodeFileData completes the check; otherwise the cached copy is reloaded as a
                // local file.
                e.printStackTrace();
                QNLogUtils.logAndWrite(TAG, "请求异常"+e.getLocalizedMessage());
                if (!QNFileUtils.isSdkFileExist(mContext)){
                    //没有存储过数据
                    QNLogUtils.log(TAG,"在线模式，请求设备信息没有成功过；initSdk--"+ e.toString());
                    //用内存中已经载入的数据完成校验
                    finishCheck(callback);
                }else {
                    //使用存储好的数据
                    loadDataAndCheck(QNFileUtils.getSdkFilePath(mContext),true,callback);
                }
            }
        }
    }


    /**
     * Clears hasInitSuc first, then requires an exact match with the loaded app id and, when a
     * package list exists, an exact match of the current package name with one entry; with an
     * empty list any package passes.
     */
    private void offlineCheck(String appId) {
        hasInitSuc = false;
        String saveAppId = QNFileDataUtils.appId;
        if (appId == null || !appId.equals(saveAppId)) {
            checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
        } else {
            if (acceptPackageNameList.isEmpty()) {
                checkStatus = CheckStatus.OK;
            } else {
                String currentAppId = mContext.getPackageName();
                for (String id : acceptPackageNameList) {
                    if (id.equals(currentAppId)) {
                        checkStatus = CheckStatus.OK;
                        return;
                    }
                }
                checkStatus = CheckStatus.ERROR_PACKAGE_NAME;
            }
        }
    }

    /**
     * Runs loadDataAndCheck off the calling thread; each step receives the QNBleApi host as its
     * first argument.
     */
    private static class QNAsyncTask extends WeakAsyncTask<String, Integer, Void, QNBleApi> {

        public QNAsyncTask(QNBleApi qnBleApi) {
            super(qnBleApi);
        }

        @Override
        protected void onPreExecute(QNBleApi objectHost) {

        }

        @Override
        protected Void doInBackground(QNBleApi objectHost, String... params) {
            String path = params[0];
            // With an empty path or no stored callback the task only logs, and no callback is
            // made.
            if (TextUtils.isEmpty(path) || objectHost.mInitBack == null) {
                QNLogUtils.logAndWrite("QNAsyncTask", "doInBackground中数据异常:" + path);
            } else {
                objectHost.loadDataAndCheck(params[0],false, objectHost.mInitBack);
            }
            return null;
        }

        @Override
        protected void onPostExecute(QNBleApi objectHost, Void aVoid) {
            // Clearing the callback here ends the link between this init run and the caller's
            // callback.
            objectHost.mInitBack = null;
        }
    }


    @Override
    public void startBleDeviceDiscovery(@NonNull QNResultCallback callback) {
        if (callback == null) {
            QNLogUtils.logAndWrite(TAG, "startBleDeviceDiscovery--callback为null");
            return;
        }
        if (!hasInitSuc) {
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (mScanStatusListener == null || mDeviceReceiver == null) {
            checkStatus = CheckStatus.ERROR_MISS_DISCOVERY_LISTENER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error(TAG, "startBleDeviceDiscovery--但是没有设置扫描监听");
            return;
        }
        if (!checkBle(callback)) {
            return;
        }
        boolean startSuc = false;
        if (!ServiceUtils.isServiceRunning(mContext, BleScanService.class.getName())) {
            startSuc = BleScanService.start(mContext);
        } else {
            startSuc = true;
        }
        if (!startSuc) {
            checkStatus = CheckStatus.ERROR_START_SERVICE_BACKGROUND;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        } else {
            mQNHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isSkip = false;
                    // When the config asks to skip the GPS check, the three-argument startScan
                    // overload passes that flag; otherwise the default overload is used.
                    QNConfig config = QNConfigManager.getInstance().getQNConfig();
                    if (config != null) {
                        isSkip = config.isNotCheckGPS();
                    }
                    if (isSkip) {
                        BleScanService.startScan(mContext, SCAN_ID, isSkip);
                    } else {
                        BleScanService.startScan(mContext, SCAN_ID);
                    }
                    checkStatus = CheckStatus.OK;
                    callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                }
            }, 200);
        }
    }

    /**
     * Unsupported BLE, adapter off and missing location permission each report their own status
     * and return false; location services being off is only logged and scanning continues.
     */
    private boolean checkBle(@NonNull QNResultCallback callback) {
        // 检查蓝牙是否支持
        if (!BleUtils.isSupportBLE(mContext)) {
            checkStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error(TAG, "不支持蓝牙BLE");
            return false;
        }
        // 检查蓝牙开关
        if (!BleUtils.isEnable(mContext)) {
            checkStatus = CheckStatus.ERROR_BLUETOOTH_CLOSED;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error(TAG, "没有开启蓝牙");
            return false;
        }
        //检查权限
        if (!BleUtils.hasLocationPermission(mContext)) {
            checkStatus = CheckStatus.ERROR_LOCATION_PERMISSION;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error(TAG, "没有定位权限");
            return false;
        }
        if (!BleUtils.isLocationOpen(mContext)) {
            QNLogUtils.error(TAG, "没有开启定位功能，可能导致扫描不到设备");
        }
        return true;
    }

    @Override
    public void setBleDeviceDiscoveryListener(QNBleDeviceDiscoveryListener listener) {
        if (listener == null) {
            if (mDeviceReceiver != null) {
                //停止扫描
                mDeviceReceiver.stopScan();
                //注销扫描相关广播
                try {
                    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mDeviceReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mDeviceReceiver = null;
            }
        } else {
            if (mDeviceReceiver != null) {
                //注销扫描相关广播
                try {
                    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mDeviceReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mScanStatusListener = listener;
            //扫描设备广播接收
            mDeviceReceiver = new DeviceReceiver(listener, mContext);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_device_appear");
            intentFilter.addAction("action_start_scan");
            intentFilter.addAction("action_stop_scan");
            intentFilter.addAction("action_scan_fail");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mDeviceReceiver, intentFilter);
        }
    }

    @Override
    public void stopBleDeviceDiscovery(QNResultCallback callback) {
        if (mDeviceReceiver != null) {
            mDeviceReceiver.stopScan();
        }
        if (callback == null) {
            QNLogUtils.log(TAG, "stopBleDeviceDiscovery--callback==null");
        } else {
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        }

    }

    @Override
    public void connectDevice(@NonNull QNBleDevice device, @NonNull QNUser qnUser, @NonNull QNResultCallback callback) {
        if (callback == null) {
            QNLogUtils.logAndWrite(TAG, "connectDevice--callback==null");
            return;
        }
        if (!hasInitSuc) {
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (device == null || device.getMac() == null || device.getMac().isEmpty()) {
            QNLogUtils.error(TAG, "connectDevice--device==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (qnUser == null) {
            QNLogUtils.error(TAG, "connectDevice--qnUser==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (mDataEventReceiver == null) {
            QNLogUtils.error(TAG, "connectDevice--mDataEventReceiver==null");
            checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (mBleEventReceiver != null) {
            int bleStatus = mBleEventReceiver.getCurStatus();
            // 2：连接中
            if (bleStatus == 2) {
                QNLogUtils.error(TAG, "connectDevice--STATE_CONNECTING");
                checkStatus = CheckStatus.ERROR_CONNECT_WHEN_CONNECTING;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                return;
            // 1：已连接
            } else if (bleStatus == 1) {
                QNLogUtils.error(TAG, "connectDevice--STATE_CONNECTED");
                checkStatus = CheckStatus.ERROR_CONNECT_WHEN_HAS_CONNECTED;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                return;
            }else {
                // Any state other than connecting or connected means an earlier connection is
                // over, so the stale device is dropped before the new one is set.
                mCurDevice = null;
            }
        }
        if (!checkBle(callback)) {
            return;
        }
        //转换user成为蓝牙需要的user
        BleUser bleUser = qnUser.getBleUser(qnUser);
        // A null BleUser is reported as a gender error by this code.
        if (bleUser == null) {
            QNLogUtils.error(QNUser.class.getSimpleName(), "connectDevice--qnUser中的性别设置异常");
            checkStatus = CheckStatus.ERROR_USER_GENDER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        //设置当前的设备和用户。
        mCurDevice = device;
        // Device and user are pushed into both receivers so later connection and data broadcasts
        // are matched with this device and user.
        mCurUser = qnUser;
        if (mBleEventReceiver != null) {
            mBleEventReceiver.setCurDevice(device);
        }
        if (mDataEventReceiver != null) {
            mDataEventReceiver.setCurDevice(device);
            mDataEventReceiver.setCurUser(qnUser);
        }
        // 设置单位
        int unit = 0;
        // Without a config the unit code stays 0 before Unit.getRealUnit maps it.
        QNConfig config = QNConfigManager.getInstance().getQNConfig();
        if (config != null) {
            unit = config.getUnit();
        }
        BleScaleConfig bleScaleConfig = new BleScaleConfig();
        bleScaleConfig.setScaleUnit(Unit.getRealUnit(unit));
        ScaleConfigManager.getInstance().setScaleConfig(bleScaleConfig);
        // 构建连接所需的scale
        BleScale scale = new BleScale();
        // -1 rejects the shape and goal pair; 0 and 10 defer to the algorithm advertised by the
        // device, and any other id overrides it.
        int requestAlgorithmId = SelfMethodUtils.matchMethod(qnUser.getUserShape(), qnUser.getUserGoal());
        if (requestAlgorithmId == -1) {
            checkStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (requestAlgorithmId == 0 || requestAlgorithmId == 10) {
            //使用设备广播算法
            requestAlgorithmId = device.getMethod();
        }
        scale.setAlgorithm(requestAlgorithmId);
        scale.setMac(device.getMac());
        scale.setScaleCategory(device.getDeviceType());
        scale.setModelId(device.getModeId());
        // Device types 120 and 121 use ScaleBroadcastService and every other type uses
        // ScaleBleService; a false return from either becomes ERROR_START_SERVICE_BACKGROUND.
        boolean success = true;
        // 120、121：广播秤
        if (device.getDeviceType() == 120 || device.getDeviceType() == 121) {
            success = ScaleBroadcastService.start(mContext, scale, bleUser);
        } else {
            // 开始连接设备
            success = ScaleBleService.start(mContext, scale, bleUser);
        }
        if (!success) {
            checkStatus = CheckStatus.ERROR_START_SERVICE_BACKGROUND;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        } else {
            checkStatus = CheckStatus.OK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        }
    }


    @Override
    public void disconnectDevice(@NonNull QNBleDevice device, @NonNull final QNResultCallback callback) {
        if (callback == null) {
            QNLogUtils.logAndWrite(TAG, "disconnectDevice--callback==null");
            return;
        }
        if (!hasInitSuc) {
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (device == null) {
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error(TAG, "设置断开的设备为Null");
            return;
        }
        disconnectDev(device.getMac(), callback);
    }

    /**
     * With no current device the call reports OK at once; a different MAC is an argument error.
     * Both scale services are stopped because either one may be running, and the current device is
     * cleared only when the 200 ms delayed callback runs.
     */
    private void disconnectDev(String mac, final QNResultCallback callback) {
        if (mCurDevice == null) {
            QNLogUtils.error(TAG, "还没有设置连接设备就调用断开连接");
            checkStatus = CheckStatus.OK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        // The MAC comparison is exact and case-sensitive.
        if (!mac.equals(mCurDevice.getMac())) {
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error(TAG, "设置断开的设备不是当前连接的设备");
            return;
        }
        //断开连接并停止测量过程
        ScaleBleService.stop(mContext);
        ScaleBroadcastService.stop(mContext);
        //延迟200毫秒后回调
        mQNHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCurDevice = null;
                checkStatus = CheckStatus.OK;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            }
        }, 200);
    }

    @Override
    public void disconnectDevice(@NonNull String macAddress, @NonNull final QNResultCallback callback) {
        if (callback == null) {
            QNLogUtils.logAndWrite(TAG, "disconnectDevice--callback==null");
            return;
        }
        if (!hasInitSuc) {
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (TextUtils.isEmpty(macAddress)) {
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error(TAG, "设置断开的设备mac为Null");
            return;
        }
        disconnectDev(macAddress, callback);
    }

    @Override
    public void setBleConnectionChangeListener(QNBleConnectionChangeListener connectListener) {
        //设置状态变化时的监听
        if (connectListener == null) {
            QNLogUtils.log(TAG, "setBleConnectionChangeListener--listener==null" +
                    "");
            return;
        }
        if (mCurDevice == null) {
            QNLogUtils.log(TAG, "还没有设置连接设备,就先设置了连接设备的状态监听");
        }
        mBleEventReceiver.setmConnectListener(connectListener);
        mBleEventReceiver.setCurDevice(mCurDevice);
    }

    @Override
    public void setDataListener(QNDataListener dataListener) {
        //设置数据监听
        if (dataListener == null) {
            QNLogUtils.log(TAG, "setDataListener--listener==null" +
                    "");
            if (mDataEventReceiver != null) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mDataEventReceiver);
                mDataEventReceiver = null;
            }
            return;
        }
        if (mCurDevice == null) {
            QNLogUtils.log(TAG, "还没有设置连接设备,就先设置了调用数据监听");
        }
        if (mDataEventReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mDataEventReceiver);
        }
        mDataEventReceiver = new DataEventReceiver(mCurDevice, mCurUser, dataListener);
        registerDataReceiver();
    }

    @Override
    public QNConfig getConfig() {
        // If the manager has no config, a fresh QNConfig is returned without being installed in
        // QNConfigManager.
        QNConfig config = QNConfigManager.getInstance().getQNConfig();
        if (config == null) {
            config = new QNConfig();
        }
        return config;
    }


    @Override
    public String convertWeightWithTargetUnit(double weight, int targetUnit) {
        return QNNumberUtils.getValueStrWithUnit(weight, Unit.getRealUnit(targetUnit));
    }

    @Override
    public QNUser buildUser(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birthDay, @NonNull QNResultCallback callback) {
        // These overloads fill the defaults athleteType 0, SHAPE_NONE, GOAL_NONE and clothesWeight
        // 0 and delegate to the full version.
        return buildUser(userId, height, gender, birthDay, 0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0, callback);
    }

    @Override
    public QNUser buildUser(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birthDay, int athleteType, @NonNull QNResultCallback callback) {
        return buildUser(userId, height, gender, birthDay, athleteType, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0, callback);
    }

    @Override
    public QNUser buildUser(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birthDay, @NonNull UserShape userShape, @NonNull UserGoal userGoal, @NonNull QNResultCallback callback) {
        return buildUser(userId, height, gender, birthDay, 0, userShape, userGoal, 0, callback);
    }

    @Override
    public QNUser buildUser(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birthDay, int athleteType, @NonNull UserShape userShape, @NonNull UserGoal userGoal, @NonNull QNResultCallback callback) {
        return buildUser(userId,height,gender,birthDay,athleteType,userShape,userGoal,0,callback);
    }

    @Override
    public QNUser buildUser(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birthDay, int athleteType, @NonNull UserShape userShape, @NonNull UserGoal userGoal, double clothesWeight, @NonNull QNResultCallback callback) {
        if (callback == null) {
            QNLogUtils.logAndWrite(TAG, "buildUser--callback==null");
            return null;
        }
        if (!hasInitSuc) {
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        if (userShape == null) {
            QNLogUtils.error(TAG, "buildUser--userShape==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        if (userGoal == null) {
            QNLogUtils.error(TAG, "buildUser--userGoal==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        if (userId == null) {
            QNLogUtils.error(TAG, "buildUser--userId==null");
            checkStatus = CheckStatus.ERROR_USER_ID_EMPTY;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        // Heights from 40 to 240 inclusive are accepted.
        if (height < 40 || height > 240) {
            checkStatus = CheckStatus.ERROR_USER_HEIGHT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        // Only the exact lowercase strings "male" and "female" pass.
        if (gender == null || (!gender.equals("male") && !gender.equals("female"))) {
            QNLogUtils.error(TAG, "buildUser--设置gender异常;gender:" + gender);
            checkStatus = CheckStatus.ERROR_USER_GENDER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        // A negative age is rejected, while ages outside 3 to 80 are clamped by replacing the
        // birthday: a user aged 90 is built with the birthday of someone aged 80, and one aged 1
        // with that of someone aged 3.
        int age = QNDateUtils.calcAge(birthDay);

        if (age < 0) {
            QNLogUtils.error(TAG, "buildUser--设置birthDay异常;birthDay:" + QNDateUtils.getDateStr(birthDay));
            checkStatus = CheckStatus.ERROR_USER_BIRTHDAY;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        } else {
            if (age < 3) {
                QNLogUtils.error(TAG, "buildUser--age<3;birthDay:" + QNDateUtils.getDateStr(birthDay));
                birthDay = QNDateUtils.getDateByAge(3);
            }
            if (age > 80) {
                QNLogUtils.error(TAG, "buildUser--age>80;birthDay:" + QNDateUtils.getDateStr(birthDay));
                birthDay = QNDateUtils.getDateByAge(80);
            }
        }
        // Only 0 and 1 are accepted as athlete types.
        if (athleteType != 0 && athleteType != 1) {
            checkStatus = CheckStatus.ERROR_USER_ATHLETE_TYPE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        // The same matching connectDevice uses later, so a pair rejected here would also fail
        // there.
        int requestAlgorithmId = SelfMethodUtils.matchMethod(userShape, userGoal);
        if (requestAlgorithmId == -1) {
            QNLogUtils.error(TAG, "buildUser--userShape:" + userShape.getCode() + ";userGoal:" + userGoal.getCode());
            checkStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        // Zero clothes weight is allowed; only negative values are rejected.
        if (clothesWeight<0){
            QNLogUtils.error(TAG,"buildUser--clothesWeight:"+clothesWeight);
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(),checkStatus.getMsg());
            return null;
        }
        QNUser qnUser = new QNUser().buildUser(userId, height, gender, birthDay, athleteType, userShape, userGoal,clothesWeight);
        QNLogUtils.log(TAG, "构建用户:" + qnUser);
        return qnUser;
    }

    @Override
    public QNBleDevice buildDevice(@NonNull BluetoothDevice bluetoothDevice, int rssi, @NonNull byte[] scanRecord, @NonNull QNResultCallback callback) {
        if (callback == null) {
            QNLogUtils.logAndWrite(TAG, "buildUser--callback==null");
            return null;
        }
        if (!hasInitSuc) {
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        if (bluetoothDevice == null || scanRecord == null) {
            QNLogUtils.logAndWrite(TAG, "buildDevice--参数为null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        QNBleDevice dev = new QNBleDevice().buildDevice(bluetoothDevice, rssi, scanRecord);
        if (dev == null) {
            QNLogUtils.logAndWrite(TAG, "buildDevice--广播数据异常");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        return dev;
    }

    /**
     * Created without a Looper argument, so it is bound to the Looper of the thread that first
     * calls getInstance, and the delayed runnables run on that thread.
     */
    private static class QNHandler extends Handler {

        private final WeakReference<Context> contextWeakReference;

        public QNHandler(Context mContext) {
            this.contextWeakReference = new WeakReference<>(mContext);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runnables passed to postDelayed are run by the Handler directly and never reach this
            // method, which only checks the weak reference.
            Context context = contextWeakReference.get();
            if (context == null) {
                return;
            }
        }
    }

    @Override
    public void registerWiFiBleDevice(@NonNull QNBleDevice device, @NonNull QNResultCallback callback) {
        //检查当前设备是否为wifi设备
        if (device.getDeviceType() != 130) {
            callback.onResult(CheckStatus.ERROR_DEVICE_TYPE.getCode(), CheckStatus.ERROR_DEVICE_TYPE.getMsg());
            return;
        }
        //检查当前是否已经注册
        if (registerDevice.size() > 0 && registerDevice.contains(device.getMac())) {
            //已经注册 直接回调注册成功
            checkStatus = CheckStatus.OK;
            // A repeat registration of a known MAC reports OK without another request.
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        try {
            // If the task cannot be started, the exception is reported as ERROR_REGISTER_DEVICE.
            new RegisterAsyncTask(this, callback, registerDevice).execute(mAppId, device.getMac(),device.getModeId());
        } catch (Exception e) {
            e.printStackTrace();
            QNLogUtils.logAndWrite(TAG, "注册请求异常：" + e.toString());
            checkStatus = CheckStatus.ERROR_REGISTER_DEVICE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        }
    }

    @Override
    public void connectDeviceSetWiFi(QNBleDevice device, QNUser qnUser, QNWiFiConfig wiFiConfig, QNResultCallback resultCallback) {
        //检查当前设备是否为wifi设备
        if (device.getDeviceType() != 130) {
            resultCallback.onResult(CheckStatus.ERROR_DEVICE_TYPE.getCode(), CheckStatus.ERROR_DEVICE_TYPE.getMsg());
            return;
        }
        //设置设备wifi密码
        if (!wiFiConfig.checkPWDVail() || !wiFiConfig.checkSSIDVail()) {
            resultCallback.onResult(CheckStatus.ERROR_WIFI_PARAMS.getCode(), CheckStatus.ERROR_WIFI_PARAMS.getMsg());
            return;
        }
        mBleEventReceiver.setmQnWiFiConfig(wiFiConfig);
        connectDevice(device, qnUser, resultCallback);
    }


}
