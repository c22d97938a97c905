/*
 * Application entry point that, only in the process named like the package, creates app
 * directories, starts the SDKs, crash logging and background services, registers receivers, and
 * then registers the foreground tracker. A system receiver pushes the time, the stored goal and
 * the unit settings to a connected device when the system time or configuration changes.
 * onTerminate unregisters that receiver and the tracker.
 */
package com.vallelia.veryfitpro;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.FacebookSdk;
import com.facebook.stetho.Stetho;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.CrashHandlerUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.veryfitpro.common.ac.ACHelper;
import com.vallelia.veryfitpro.common.ble.DeviceConfigHelper;
import com.vallelia.veryfitpro.common.blockmonitor.BlockDetectByPrinter;
import com.vallelia.veryfitpro.common.keeplive.JobHandlerService;
import com.vallelia.veryfitpro.common.keeplive.LocalService;
import com.vallelia.veryfitpro.data.migration.old.utils.OldDeviceSpUtils;
import com.vallelia.veryfitpro.module.home.BleReceiver;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.LeakCanaryHelper;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.out.QNBleApi;

import java.io.File;

public class VeryFitProApp extends MultiDexApplication {

    /**
     * Set first thing in onCreate, so getApp returns null until onCreate has run.
     */
    private static VeryFitProApp app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        initKeepLiveService();

        // onCreate runs once in every process of the package; full init is skipped in any process
        // whose name differs from the package name.
        String processName = AppUtil.getProcessName(VeryFitProApp.this, android.os.Process.myPid());

        if (getPackageName().equals(processName)) {
            initApp();
        }
    }

    public static VeryFitProApp getApp() {
        return app;
    }

    /**
     * The two actions that systemReceiver handles.
     */
    private IntentFilter addIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        return intentFilter;
    }

    private void initApp() {
        long start = System.currentTimeMillis();
        initDirs();
        intIdoAppSDK();
        BlockDetectByPrinter.start();
        initBaiduSDK();
        init7_0_Camera();
        initFacebook();
        initCrashHandler();
        initLocalBindService();
        initQNApi();
        AppSharedPreferencesUtils.getInstance().init(this);
        initAC();
        // Paired with unregisterReceiver in onTerminate.
        registerReceiver(systemReceiver, addIntentFilter());
        initCacheData();
        initBleReceive();
        OldDeviceSpUtils.getInstance().init(this);
        LogUtil.d("initApp finished " + (System.currentTimeMillis() - start) + " ms");
        // Registered last; the same singleton is unregistered in onTerminate.
        registerActivityLifecycleCallbacks(VeryFitProActivityLifecycleCallbacks.getInstance());
    }

    /**
     * Prefers the external app-specific files dir and falls back to internal storage, then creates
     * a folder named after the app_name string under it. Exceptions are printed and swallowed, so
     * startup goes on without the folder.
     */
    private void initDirs() {

        try {
            File appDir = getExternalFilesDir(null);

            if (appDir == null) {
                appDir = getFilesDir();
            }

            if (appDir == null || TextUtils.isEmpty(appDir.getPath())) {
                return;
            }
            File file = new File(appDir.getPath() + "/" + getString(R.string.app_name));

            if (!file.exists()) {
                file.mkdirs();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void initBleReceive() {
        BleReceiver bleReceiver = new BleReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The receiver gets Bluetooth adapter state changes, such as turning on and off.
        registerReceiver(bleReceiver, filter);
    }

    private void initAC() {
        ACHelper.getInstance().init(this);
    }


    //初始轻牛sdk
    private void initQNApi() {
        String qnKey = "123456789";
        QNBleApi  qnBleApi = QNBleApi.getInstance(this);
        qnBleApi.initSdk(qnKey, "file:///android_asset/" + qnKey + ".qn", new QNResultCallback() {
            @Override
            public void onResult(int i, String s) {
                DebugLog.d("------------轻牛 sdk初始化文件------------" + i);
            }
        });

    }

    /**
     * 启动service
     */
    private void initLocalBindService() {
        // From API 26 a service started while the app is in the background must go through
        // startForegroundService, and the service then has to call startForeground itself.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(new Intent(this, LocalService.class));
        } else {
            startService(new Intent(this, LocalService.class));
        }

        // The job service is only started on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                startService(new Intent(this, JobHandlerService.class));
            } catch (IllegalStateException e) {
                // From API 26 a background start is refused; the app continues without it.
                LogUtil.d("JobHandlerService not started: " + e.getMessage());
            }
        }
    }


    /**
     * 崩溃日志捕获
     */
    private void initCrashHandler() {
        LogUtil.d("BuildConfig.DEBUG:false");
        CrashHandlerUtil.getInstance().init(this);
        // The crash directory is set after init, on the same singleton.
        CrashHandlerUtil.getInstance().setCrashDir(Constants.CRASH_PATH);
    }


    private void intIdoAppSDK() {
        try {
            File appDir = getExternalFilesDir(null);
            if (appDir == null) {
                appDir = getFilesDir();
            }
            if (appDir == null || TextUtils.isEmpty(appDir.getPath())) {
                IdoApp.init(this, "");
            } else {
                // The SDK log path shares the base used by initDirs, for example <files
                // dir>/<app_name>/log/ble_sdk/. An empty path is passed when no files dir is
                // available.
                String sdk_log_path = appDir.getPath() + "/" + getString(R.string.app_name) + "/log/ble_sdk/";
                IdoApp.init(this, sdk_log_path);
            }

            // The picture folder is created separately from the app folder; mkdirs also creates
            // missing parents.
            File picDir = new File(LogPath.PIC_PATH);
            if (!picDir.exists()) {
                picDir.mkdirs();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void initFacebook() {
        Stetho.initializeWithDefaults(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
        // GlobalParas.isCustomization starts as true, so leak detection is installed only if
        // something sets it to false before this runs.
        if(!GlobalParas.isCustomization) {
            LeakCanaryHelper.getInstance().install(this);
        }
    }

    private void initBaiduSDK() {
        SDKInitializer.initialize(this);
    }

    private void init7_0_Camera() {
        //relax the VM policy so file uris can be shared with camera apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

    }

    private void initKeepLiveService() {
    }

    private void setUnits() {
        DeviceConfigHelper.setUnitsFlowSystem(this, true);
    }

    private BroadcastReceiver systemReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // With no connected device, both actions are ignored.
            if (!BLEManager.isConnected()) {
                return;
            }

            String action = intent.getAction();

            // A system time change resends the time, then the locally stored goal if there is one,
            // then the units. A configuration change, such as a locale change, only resends the
            // units.
            if (Intent.ACTION_TIME_CHANGED.equals(action)) {
                //设置手环时间
                BLEManager.setTime();
                //设置手环目标
                Goal JSBean = LocalDataManager.getGoal();

                // Skipped when no goal is stored locally.
                if (null != JSBean) {
                    BLEManager.setGoal(JSBean);
                }
                setUnits();
            } else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
                setUnits();
            }

        }
    };

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterReceiver(systemReceiver);
        unregisterActivityLifecycleCallbacks(VeryFitProActivityLifecycleCallbacks.getInstance());
    }

    private void initCacheData() {
    }

    public boolean isLogin() {

        return false;
    }



}
