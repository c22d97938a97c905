package com.id.app.comm.lib.device.scan;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.callback.ScanCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * One scan for bands. Checks first that the phone can scan (Bluetooth present, permitted and on;
 * from Android 6 also the location permission and GPS), and tells the listener what is missing
 * instead of scanning. Each band is reported once, then the whole list when the scan ends. Every
 * event reaches the listener on the main thread, whatever thread start is called on.
 */
public class ScanDeviceTask {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BLEDevice> devices = new ArrayList<>();

    public void start(final IScanDeviceListener listener) {
        Context context = IdoApp.getAppContext();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed();
                }
            });
            return;
        }
        if (!granted(context, Manifest.permission.BLUETOOTH) || !granted(context, Manifest.permission.BLUETOOTH_ADMIN)) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onNeedBluetoothPermission();
                }
            });
            return;
        }
        if (!adapter.isEnabled()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onNeedOpenBluetooth();
                }
            });
            return;
        }
        // From Android 6 a Bluetooth scan finds nothing without the location permission and GPS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    && !granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNeedOpenLocation();
                    }
                });
                return;
            }
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNeedOpenGPS();
                    }
                });
                return;
            }
        }
        BLEManager.startScanDevices(new ScanCallBack.ICallBack() {
            @Override
            public void onStart() {
                devices.clear();
                listener.onStart();
            }

            @Override
            public void onFindDevice(BLEDevice device) {
                if (device == null || devices.contains(device)) {
                    return;
                }
                devices.add(device);
                listener.onFindOne(device);
            }

            @Override
            public void onScanFinished() {
                listener.onFinished(new ArrayList<>(devices));
            }
        });
    }

    private static boolean granted(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    private void post(Runnable task) {
        mainHandler.post(task);
    }
}
