/*
 * Runs the device-pairing screen: scan for Bluetooth devices, list them, connect to the tapped
 * one, bind it, then move to the next screen. The presenter does the Bluetooth work and calls back
 * through the view methods (onScanPrepare, onFindOne, scanFinished, connecting, connectComplete,
 * bindComplete, bindAutoProgress). Those callbacks switch the views between the scanning, list,
 * failure and progress states. A scan started from the UI first checks that Bluetooth is on and
 * fine location is granted; if not, it shows a dialog or permission request, and a grant or a
 * return from settings restarts the scan. State passes between callbacks through mDeviceList,
 * hasFindOne, the adapter's checkDevice and several dialog fields, and a successful bind queues
 * default device settings before leaving.
 */
package com.vallelia.veryfitpro.module.bind;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.PhoneInfoUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.DialPlate;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleHelper;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.module.bind.adapter.ScanAdapter;
import com.vallelia.veryfitpro.module.bind.helper.CommonTitleBarUtil;
import com.vallelia.veryfitpro.module.bind.personinfo.PersonInfoActivity;
import com.vallelia.veryfitpro.module.device.DeviceUpdateActivity;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.util.ArrayUtils;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.SystemStateUtil;

import java.util.ArrayList;
import java.util.Collections;

public class ScanDeviceActivity extends BaseActivity<ScanDevicePresenter> implements IDeviceScanView, View.OnClickListener {

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult. Both places must use
     * the same value, or a grant never restarts the scan.
     */
    private static final int REQUEST_CODE_ACCESS_FINE_LOCATION = 3;

    /**
     * ScanDeviceActivity$$ViewBinder assigns these fields directly, so they need at least package
     * access.
     */
    @Bind(R.id.layout_left)
    LinearLayout layoutLeft;
    @Bind(R.id.layout_mid)
    LinearLayout layoutMid;
    @Bind(R.id.layout_right)
    LinearLayout layoutRight;
    @Bind(R.id.layout_parent)
    LinearLayout layoutParent;
    @Bind(R.id.scan_title_tv)
    TextView scanTitleTv;
    @Bind(R.id.scan_fail_iv)
    ImageView scanFailIv;
    @Bind(R.id.scan_device_dot)
    ImageView scanDeviceDot;
    @Bind(R.id.scan_device_mid)
    RelativeLayout scanDeviceMid;
    @Bind(R.id.start_scan_device)
    LinearLayout startScanDevice;
    @Bind(R.id.lv_device)
    ListView lvDevice;
    @Bind(R.id.after_scan_device)
    LinearLayout afterScanDevice;
    @Bind(R.id.scan_progress)
    ProgressBar scanProgress;
    @Bind(R.id.scan_titlestr_tv)
    TextView scanTitlestrTv;
    @Bind(R.id.scan_device_progress)
    FrameLayout scanDeviceProgress;
    @Bind(R.id.btn_refresh)
    Button btnRefresh;
    @Bind(R.id.btn_bind)
    Button btnBind;
    @Bind(R.id.layout_scan)
    RelativeLayout layoutScan;
    @Bind(R.id.layout_root)
    RelativeLayout layoutRoot;


    private boolean enabled;
    /**
     * Displays mDeviceList. Its checkDevice holds the device chosen for connect and bind, and is
     * set back to null on each new scan and on bind failure.
     */
    private ScanAdapter adapter;
    private Dialog bleEnabledialog;                                         // 提示打开蓝牙对话框
    private boolean isShowAnimation = true;                                 // 动画显示标志
    private AnimationDrawable animation = null;                             // 动画对象
    private boolean isFresh = false;                                        // 刷新显示标志
    /**
     * Once the user answers no to the upgrade prompt, DFU-mode devices found later no longer raise
     * the prompt while this activity lives.
     */
    private boolean isCancelUpgrade = false;                                // 取消升级标志
    /**
     * A non-null value makes showDeviceUpgradeDialog return at once. The yes path clears it, but
     * the no path leaves it set.
     */
    Dialog deviceUpgradeTipDialog;
    /**
     * Created along with the activity. It runs the rescan check and the delayed bind-result
     * actions.
     */
    private Handler mHandler = new Handler();
    /**
     * Copied from checkDevice in bindDevice. It is handed to the permissions screen in
     * jumpActivity.
     */
    private String mDeviceAddr = "";                                                             // 连接的mac地址
    private AlertDialog bindDialog;                                         // 绑定dialog
    private Dialog bandResultDialog = null;                                 // 绑定成功/失败dialog
    private Dialog permissionDialog;
    private Dialog mOpenGpsDialog;                                          // 打开gps对话框
    /**
     * Given to the adapter at creation. This class adds to, clears and sorts the list, then calls
     * notifyDataSetChanged so the list view redraws.
     */
    private ArrayList<BLEDevice> mDeviceList = new ArrayList<>();
    /**
     * mReScanRunnable reads this five seconds after a scan starts to decide whether to bring back
     * the refresh button.
     */
    private boolean hasFindOne = false;                                     // 是否找到了设备
    private CommonDialog mCommonDialog;
    /**
     * A successful connect resets this count to zero. The timeout tip appears only when the count
     * reaches exactly 3, so a fourth or later failure does not show it again.
     */
    private int mConnectFailedCount;
    private LinearLayout mTitleLayoutRight;
    /**
     * Posted five seconds after each scan starts. It shows refresh only if a device was found by
     * then, since an empty scan already shows refresh through noFindDevice. The null check covers
     * views that have been unbound.
     */
    private Runnable mReScanRunnable = new Runnable() {
        @Override
        public void run() {
            if (hasFindOne && btnRefresh != null) {
                btnRefresh.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Holds the highlight and tips popups shown after the first failed scan. While one is showing,
     * onScanPrepare leaves the screen as it is.
     */
    PopupWindowHelper popupWindowHelper = new PopupWindowHelper();

    /**
     * The title bar, adapter and listeners are set up before startScanBle, because scan callbacks
     * write into the adapter and the buttons.
     */
    @Override
    public void initData() {

        // The title's right part carries the help action. It stays hidden until noFindDevice shows
        // it after a failed scan, and onScanPrepare hides it again.
        CommonTitleBarUtil.addMiddleAndRightText(mActivity, getString(R.string.add_device), getString(R.string.help), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startActivity(mActivity, 3);
            }
        });
        mTitleLayoutRight = CommonTitleBarUtil.getTitleLayoutRight(mActivity);
        mTitleLayoutRight.setVisibility(View.INVISIBLE);

        LinearLayout titleLayoutLeft = CommonTitleBarUtil.getTitleLayoutLeft(mActivity);
        titleLayoutLeft.setVisibility(View.INVISIBLE);
        CommonTitleBarUtil.setTitleLayoutAllBackground(mActivity, getResources().getDrawable(R.drawable.scan_device_bg));

        // 显示列表
        adapter = new ScanAdapter(this, mDeviceList);
        lvDevice.setAdapter(adapter);
        // Tapping a row only connects. Binding is a separate step through btnBind, which
        // connectSuccsee makes visible once the connect succeeds.
        lvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BLEDevice bluetoothDevice = (BLEDevice) parent.getItemAtPosition(position);
                if (isOpenBluetooth())
                    mPersenter.connect(bluetoothDevice);
            }
        });
        startScanBle();
        btnBind.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
    }

    /**
     * Every scan started from the UI passes through here. With Bluetooth off, isOpenBluetooth has
     * already shown its dialog. With fine location missing, checkLocationPermission asks for it or
     * offers settings, and the grant in onRequestPermissionsResult starts the scan later.
     */
    private void startScanBle() {
        if (!isOpenBluetooth())
            return;
        if (!checkSelfPermission(new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
            checkLocationPermission(this);
            return;
        }
        mPersenter.startScanBle();
    }

    /**
     * 绑定设备
     */
    private void bindDevice() {
        // Does nothing unless a device is selected in checkDevice. Both buttons are disabled so
        // that refresh or a second bind cannot start while this bind runs, until a failure path
        // enables them again.
        if (!isOpenBluetooth())
            return;
        if (adapter.checkDevice == null) {
            return;
        }

        btnBind.setEnabled(false);
        btnRefresh.setEnabled(false);
        adapter.notifyDataSetChanged();
        mDeviceAddr = adapter.checkDevice.mDeviceAddress;
        BasicInfo deviceInfo = LocalDataManager.getBasicInfo();
        // There are two modes. Without BindAuth, and unless the device is id 17 on firmware 44,
        // only the inline progress is shown. Otherwise the bind dialog appears, and
        // bindAutoProgress writes into its tvTime. Example: BindAuth false, id 17 and firmware 44
        // take the dialog branch, and the presenter receives true.
        if (!BleSdkWrapper.getSupportFunctionInfo().BindAuth
                && !(deviceInfo != null && deviceInfo.deivceId == 17 && deviceInfo.firmwareVersion == 44)) {
            scanDeviceProgress.setVisibility(View.VISIBLE);
        } else {
            bindDialog = DialogUtil.showBindDialog(this);

            if (deviceInfo != null && (deviceInfo.deivceId == 650 || deviceInfo.deivceId == 5597 || deviceInfo.deivceId == 652 || deviceInfo.deivceId == 5598)) {
                ((TextView) bindDialog.findViewById(R.id.tvBindTips)).setText(R.string.bind_tips_long);
            }
        }
        //设备17且固件版本号等于44的，也是需要按钮绑定的
        mPersenter.bindDevice(BleSdkWrapper.getSupportFunctionInfo().BindAuth || deviceInfo != null && deviceInfo.deivceId == 17 && deviceInfo.firmwareVersion == 44);
    }

    /**
     * Returns the screen to its post-scan state: clears the connecting marker, shows refresh,
     * hides bind and hides the progress. Example: failures 1 and 2 show nothing, failure 3 shows
     * the timeout tip, failure 4 does not.
     */
    private void connFail() {
        mConnectFailedCount++;
        if (mConnectFailedCount == 3) {
            showTips();
        }

        LogUtil.d("connFail");
        adapter.setConnecting(false);
        adapter.notifyDataSetChanged();
        btnRefresh.setEnabled(true);
        btnBind.setEnabled(true);
        btnRefresh.setVisibility(View.VISIBLE);
        btnBind.setVisibility(View.INVISIBLE);
        scanDeviceProgress.setVisibility(View.GONE);

        // The rescan goes through startScanBle, so Bluetooth and permission are checked again.
        startScanBle();
    }

    /**
     * The timeout dialog is built once and reused. The isShowing check stops repeated calls from
     * showing it twice.
     */
    private void showTips() {
        if (mCommonDialog == null) {
            mCommonDialog = new CommonDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.device_connect_timeout)
                    .setMessage(R.string.device_connect_tip)
                    .setRightButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCommonDialog.dismiss();
                        }
                    })
                    .create();
        }

        if (!mCommonDialog.isShowing()) {
            mCommonDialog.show();
        }
    }


    /**
     * Called as a scan begins. It resets the list, the selection and the buttons, and schedules
     * the rescan check. It returns early if Bluetooth is off or a first-fail popup is showing,
     * leaving the screen unchanged.
     */
    @Override
    public void onScanPrepare() {
        if (!isOpenBluetooth())
            return;
        if (popupWindowHelper.isShowPop()) {
            return;
        }

        if (isShowAnimation) {
            scanDeviceDot.setImageResource(R.drawable.scan_dot);
            // The cast needs scan_dot to load as an AnimationDrawable. The reference is kept so
            // that noFindDevice, showList and bindFail can stop it.
            animation = (AnimationDrawable) scanDeviceDot.getDrawable();
            animation.start();
        }
        LogUtil.d("onScanPrepare");
        mTitleLayoutRight.setVisibility(View.INVISIBLE);
        isFresh = true;
        // The list and the adapter are both cleared and checkDevice is dropped. bindDevice then
        // returns early, so a device picked in an earlier scan cannot be bound after a rescan.
        mDeviceList.clear();
        adapter.clear();
        adapter.checkDevice = null;
        adapter.notifyDataSetChanged();
        scanTitleTv.setText(R.string.search_device_str);
        scanFailIv.setVisibility(View.GONE);
        afterScanDevice.setVisibility(View.GONE);
        scanDeviceProgress.setVisibility(View.GONE);
        btnRefresh.setVisibility(View.INVISIBLE);
        btnBind.setVisibility(View.INVISIBLE);
        hasFindOne = false;
        // Removing first keeps a single pending check. Without it, an earlier scan's runnable
        // could fire before the latest scan's five seconds have passed.
        mHandler.removeCallbacks(mReScanRunnable);
        mHandler.postDelayed(mReScanRunnable, 5 * 1000);

    }

    @Override
    public void onFindOne(BLEDevice device) {
        showList(device);
    }

    /**
     * A scan that ends with devices listed changes nothing here. Only an empty result switches to
     * the failure state.
     */
    @Override
    public void scanFinished() {
        if (mDeviceList.size() == 0) {
            noFindDevice();
        }
    }

    @Override
    public void onNeedBluetoothPermission() {
        checkLocationPermission(this);
    }

    /**
     * With Bluetooth already on, this asks the presenter to scan directly, without the permission
     * check in startScanBle. With it off, isOpenBluetooth shows the enable dialog.
     */
    @Override
    public void onNeedOpenBluetooth() {
        if (isOpenBluetooth())
            mPersenter.startScanBle();
    }

    /**
     * Treated as an empty scan, but only while nothing is listed. noFindDevice is where the GPS
     * dialog comes from.
     */
    @Override
    public void onNeedOpenGPS() {
        if (mDeviceList.size() == 0) {
            noFindDevice();
        }
    }

    /**
     * 检查权限
     *
     * @param activity
     */
    public void checkLocationPermission(final Activity activity) {
        // With fine location missing there are two outcomes. If the user denied it before,
        // IS_FORBID is set and a dialog offers the app settings instead of asking again. Otherwise
        // the system request is made. If the permission is already held, nothing happens.
        if (!checkSelfPermission(new String[]{"android.permission.ACCESS_FINE_LOCATION"}) && (boolean) (SPUtils.get("IS_FORBID", false))) {
            permissionDialog = new CommonDialog.Builder(activity)
                    .setCancelable(false)
                    .setMessage(R.string.access_fine_location)
                    .setMessageTextColor(R.color.tips_grey_color)
                    .setLeftTextColor(R.color.tips_grey_color)
                    .setRightTextColor(R.color.tips_blue_color)
                    .setLeftButton(R.string.cancel, null)
                    .setRightButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtil.jumpSetting(activity);
                            mPersenter.startScanBle();
                        }
                    })
                    .create();
            permissionDialog.show();
            return;
        }
        if (!checkSelfPermission(new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {       //先判断有没有权限
            // The answer arrives in onRequestPermissionsResult under
            // REQUEST_CODE_ACCESS_FINE_LOCATION.
            requestPermissions(REQUEST_CODE_ACCESS_FINE_LOCATION, new String[]{"android.permission.ACCESS_FINE_LOCATION"});

            return;
        }
    }

    @Override
    public void onNeedOpenLocation() {
        checkLocationPermission(this);
    }

    /**
     * Marks the tapped device as selected and connecting. Bind stays hidden until connectSuccsee
     * shows it, and enabling it here means a later success leaves it usable.
     */
    @Override
    public void connecting(BLEDevice device) {
        adapter.checkDevice = device;
        adapter.notifyDataSetChanged();
        btnBind.setEnabled(true);
        btnBind.setVisibility(View.INVISIBLE);
        adapter.setConnecting(true);
    }

    @Override
    public void connectComplete(boolean success) {
        if (success)
            connectSuccsee();
        else
            connFail();
    }

    /**
     * The bind dialog is dismissed in both cases before the result handling runs.
     */
    @Override
    public void bindComplete(boolean success) {
        if (bindDialog != null && bindDialog.isShowing()) {
            bindDialog.dismiss();
        }

        if (success)
            bindSuccess();
        else
            bindFail();
    }

    /**
     * Only the dialog mode of bindDevice creates bindDialog, so in inline-progress mode this
     * returns. Example: progress 12 shows "12S".
     */
    @Override
    public void bindAutoProgress(int progress) {
        if (bindDialog == null)
            return;
        TextView tvTime = (TextView) bindDialog.findViewById(R.id.tvTime);
        tvTime.setText(progress + "S");
    }

    /**
     * Shows a highlight centred on the view and a tip at its lower-right corner, with layoutScan
     * shown behind them. Example: a view at (600, 40) sized 100 by 80 centres the highlight at
     * (650, 80) and places the tip at (700, 120).
     */
    private void showPopWindow(LinearLayout view) {
        layoutScan.setVisibility(View.VISIBLE);
        createHighLightPop();
        createTipsPop();

        //获取某个控件在屏幕中的位置
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // This overwrites the array filled just above, so the popups use screen coordinates.
        view.getLocationOnScreen(location);

        popupWindowHelper.showAtLocationHighLightPop(view, location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2);
        // Clearing isFirstScanFail means noFindDevice shows these popups after the first failed
        // scan only.
        SPUtils.put("isFirstScanFail", false);
        popupWindowHelper.showAtLocationTipsPop(view, location[0] + view.getWidth(), location[1] + view.getHeight());

    }

    /**
     * Each popup's dismiss listener hides layoutScan and dismisses the other popup, so closing
     * either one removes both.
     */
    private void createTipsPop() {
        popupWindowHelper.initTipsPop(this, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layoutScan.setVisibility(View.GONE);
                popupWindowHelper.dismissHighLightPop();
            }
        });
    }

    private void createHighLightPop() {
        popupWindowHelper.initHighLightPop(this, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layoutScan.setVisibility(View.GONE);
                popupWindowHelper.dismissTipsPop();
            }
        });
    }

    /**
     * 判断蓝牙是否已经被打开，如果没有打开就弹出一个对话框显示打开蓝牙
     */
    private boolean isOpenBluetooth() {
        // 检测蓝牙是否已打开
        if (!BleHelper.isBluetoothOpen()) {
            // Showing the dialog here means any caller that gets false has already prompted the
            // user and only needs to return.
            showBleEnableDialog(mActivity);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 蓝牙可用未开启对话框
     */
    private void showBleEnableDialog(Context context) {
        // Built once, using the context of the first call, then reused. The isShowing check avoids
        // a second show.
        if (bleEnabledialog == null) {
            bleEnabledialog = new CommonDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage(R.string.open_bluetools_to_connect_to_the_device)
                    .setMessageTextColor(R.color.tips_grey_color)
                    .setLeftTextColor(R.color.tips_grey_color)
                    .setRightTextColor(R.color.tips_blue_color)
                    .setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setRightButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // One specific phone model is handed the activity for its open call,
                            // and other models use the no-argument call. Only the latter's success
                            // tells the presenter to scan once Bluetooth is on.
                            if ("vivo V3Max A".equals(AppUtil.getPhoneModel())) {
                                BleHelper.openBLE(ScanDeviceActivity.this);
                            } else {
                                if (BleHelper.openBLE())
                                    mPersenter.setBleOnNeedScan(true);
                            }
                        }
                    })
                    .create();
        }
        if (bleEnabledialog.isShowing()) return;
        bleEnabledialog.show();
    }

    /**
     * Only request 101 with result 120 triggers a rescan, after first telling the presenter that a
     * scan is needed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == 120) {
            mPersenter.setBleOnNeedScan(true);
            mPersenter.startScanBle();
        }
    }

    private void noFindDevice() {
        noFindDevice(true);
    }

    /**
     * Switches to the failure state: stops the dot animation, shows the help action, the
     * empty-state view and refresh. If GPS is off on API 23 or higher, it asks for GPS, but only
     * when isShowDialog is true. Below API 23 it scans again. With GPS on, it checks the location
     * permission.
     */
    private void noFindDevice(boolean isShowDialog) {
        if (animation != null) {
            animation.stop();
        }
        mTitleLayoutRight.setVisibility(View.VISIBLE);
        // The flag defaults to true and showPopWindow sets it false.
        if ((boolean) SPUtils.get("isFirstScanFail", true)) {
            showPopWindow(mTitleLayoutRight);
        }

        LogUtil.d("noFindDevice");
        scanDeviceDot.setImageResource(R.drawable.scan_dot7);
        startScanDevice.setVisibility(View.VISIBLE);
        afterScanDevice.setVisibility(View.GONE);
        btnRefresh.setEnabled(true);
        btnBind.setEnabled(true);
        hasFindOne = false;
        btnRefresh.setVisibility(View.VISIBLE);
        btnBind.setVisibility(View.INVISIBLE);
        scanFailIv.setVisibility(View.VISIBLE);
        scanTitleTv.setText(R.string.scan_fail_str);
        // 提示打开GPS
        if (!SystemStateUtil.isOpenGPS(this)) {
            if (PhoneInfoUtil.getSystemVersion() >= 23) {
                if (!isShowDialog) return;
                // Later calls reuse the existing dialog and show it again only if it is hidden.
                // Its button sets isJumpGps, so onResume rescans when the user comes back.
                if (mOpenGpsDialog == null) {
                    mOpenGpsDialog = DialogUtil.showOpenGpsDialog(mActivity, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isJumpGps = true;
                        }
                    });
                } else if (!mOpenGpsDialog.isShowing())
                    mOpenGpsDialog.show();
            } else {
                mPersenter.startScanBle();
            }
        } else {
            checkLocationPermission(mActivity);
        }
    }


    /**
     * Consumed once in onResume, so coming back after the GPS dialog's button starts a scan
     * through startScanBle and its checks.
     */
    private boolean isJumpGps = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (isJumpGps) {
            isJumpGps = false;
            startScanBle();
        }
    }


    /**
     * Each found device switches the screen to the list state. The contains check drops repeats
     * using BLEDevice equality, and the sort uses BLEDevice's natural order.
     */
    private void showList(BLEDevice bluetoothDevice) {
        if (animation != null) {
            animation.stop();
        }
        LogUtil.d("showList");
        startScanDevice.setVisibility(View.GONE);
        afterScanDevice.setVisibility(View.VISIBLE);
        scanTitleTv.setText(R.string.select_device_str);
        hasFindOne = true;
        btnBind.setVisibility(View.INVISIBLE);
        if (!mDeviceList.contains(bluetoothDevice)) {
            mDeviceList.add(bluetoothDevice);
        }
        Collections.sort(mDeviceList);

        adapter.notifyDataSetChanged();

        // When the found device is the last connected one and is not in DFU mode, DFU_MODEL is
        // cleared. With no last device the address is null, and equals returns false.
        BLEDevice lastConnectedDevice = LocalDataManager.getLastConnectedDeviceInfo();
        String lastConnectedDeviceAddress = lastConnectedDevice != null ? lastConnectedDevice.mDeviceAddress : null;
        if (bluetoothDevice.mDeviceAddress.equals(lastConnectedDeviceAddress)) {
            if (!bluetoothDevice.mIsInDfuMode) {
                SPUtils.put("DFU_MODEL", false);
            }
        }

        // Example: a DFU-mode device at rssi -60 raises the prompt, while one at -80 does not, nor
        // does any device once the user has answered no.
        if (bluetoothDevice.mIsInDfuMode && !isCancelUpgrade && bluetoothDevice.mRssi > -75) {
            //蓝牙Rssi大于-75
            showDeviceUpgradeDialog(bluetoothDevice.mDeviceId, bluetoothDevice.mDeviceAddress, bluetoothDevice.mDeviceName);
        }
    }

    /**
     * dfu模式下提示升级固件dialog
     */
    private void showDeviceUpgradeDialog(final int deviceId, final String deviceAddress, final String deviceName) {
        // The no button only sets flags. The yes button stops the scan, clears the reference so a
        // later DFU device can prompt again, and opens the update screen for that device.
        if (deviceUpgradeTipDialog != null) {
            return;
        }
        deviceUpgradeTipDialog = new CommonDialog.Builder(mActivity)
                .setCancelable(false)
                .setMessage(R.string.otaContinueUpgrade)
                .setLeftTextColor(R.color.color_4b4b4b)
                .setRightTextColor(R.color.color_30B0FB)
                .setLeftButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isCancelUpgrade = true;
                        isShowAnimation = true;
                    }
                })
                .setRightButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mActivity != null) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPersenter.stopScanDevice();
                                    deviceUpgradeTipDialog = null;
                                    DeviceUpdateActivity.startActivity(mActivity, deviceId, deviceAddress, deviceName);
                                }
                            });
                        }
                    }
                })
                .create();
        deviceUpgradeTipDialog.show();
    }


    /**
     * Removes the pending rescan check so it cannot run against views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mReScanRunnable);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_scan;
    }

    /**
     * Refresh sets isShowAnimation before scanning, so the new scan plays the dot animation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                isShowAnimation = true;
                startScanBle();
                break;
            case R.id.btn_bind:
                bindDevice();
                break;
            default:
                break;
        }
    }

    /**
     * Resetting the count means the timeout tip needs three new failures. The selected device
     * stays in checkDevice for bindDevice to use.
     */
    public void connectSuccsee() {
        mConnectFailedCount = 0;
        LogUtil.d("connectSuccsee");

        btnBind.setVisibility(View.VISIBLE);

        if (adapter.checkDevice != null) {
            LogUtil.d(adapter.checkDevice.toString());
        } else {
            LogUtil.d("adapter.checkDevice is null");
        }

        adapter.setConnecting(false);
    }

    /**
     * 跳转activity
     */
    private void jumpActivity() {
        // On first app start, this goes to PersonInfoActivity. For a device whose name contains
        // the checked string and that lacks contacts or phone-state permission or notification
        // access, it goes to the permissions screen instead. On later starts it returns to
        // MainActivity with a refresh.
        closeDialog(bandResultDialog);
        boolean firstStart = (boolean) SPUtils.get("first_start_app", true);
        if (firstStart) {
            if (adapter.checkDevice != null && adapter.checkDevice.mDeviceName.contains("Pom2222")) {
                //for Pom Hr: READ_CONTACTS,READ_PHONE_STATE and notification bar Settings
                if (!checkSelfPermission("android.permission.READ_CONTACTS", "android.permission.READ_PHONE_STATE") || !AppUtil.isNotificationEnabled(this)) {
                    PermissionsSettingActivity.startActivity(this, mDeviceAddr);
                    finish();
                } else {
                    startActivityAndSelfFinish(PersonInfoActivity.class);
                }
            } else {
                startActivityAndSelfFinish(PersonInfoActivity.class);
            }
        } else {
            MainActivity.startActivityAndRefresh(this);
            finish();
        }
    }

    /**
     * 关闭dialog
     */
    private void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A grant starts the scan. A denial records IS_FORBID, so checkLocationPermission shows the
     * settings dialog from then on. An empty grantResults counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CODE_ACCESS_FINE_LOCATION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPersenter.startScanBle();
                    setBaiduStat("A8", "定位权限允许");
                } else {
                    SPUtils.put("IS_FORBID", true);
                    setBaiduStat("A9", "定位权限拒绝");
                }
                break;
            }
        }
    }

    /**
     * 绑定成功
     */
    public void bindSuccess() {
        // Records FIRST_BIND, clears DFU_MODEL and queues the default settings before the result
        // dialog appears. The screen is left half a second later, and jumpActivity closes the
        // dialog.
        adapter.notifyDataSetChanged();
        scanDeviceProgress.setVisibility(View.INVISIBLE);
        SPUtils.put("FIRST_BIND", true);                      //绑定成功
        SPUtils.put("DFU_MODEL", false);
        initDefaultData();
        showBandResultDialog(R.string.bind_success);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpActivity();
            }
        }, 500);
    }

    /**
     * 初始化设备默认数据
     */
    private void initDefaultData() {
        // Queues default settings for the newly bound device through the pending setters in
        // BLEManager, skipping features the device lacks. Missing support info stops everything.
        // Missing basic info stops the gesture, units and dial parts.
        CalorieAndDistanceGoal calorieAndDistanceGoal;
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        if (supportFunctionInfo == null) return;
        //region sport mode sort
        if (supportFunctionInfo.sport_mode_sort) {
            // Eight sport types in a fixed order, numbered 1 to 8. Example: item index 1 has type
            // 2 and item index 8 has type 18.
            int[] sportModes = new int[8];       //运动模式 8项
            sportModes[0] = 2;
            sportModes[1] = 1;
            sportModes[2] = 3;
            sportModes[3] = 4;
            sportModes[4] = 6;
            sportModes[5] = 12;
            sportModes[6] = 10;
            sportModes[7] = 18;
            SportModeSort sportModeSort = new SportModeSort();
            sportModeSort.items = new SportModeSort.SportModeSortItem[sportModes.length];
            for (int index = 0; index < sportModeSort.items.length; index++) {
                sportModeSort.items[index] = new SportModeSort.SportModeSortItem();
                sportModeSort.items[index].index = index + 1;
                sportModeSort.items[index].type = sportModes[index];
            }
            BLEManager.setSportModeSortInfoPending(sportModeSort);
        }
        //endregion

        //region Calorie And Distance
        if (supportFunctionInfo.ex_main3_calorie_goal || supportFunctionInfo.ex_main3_distance_goal) {
            // Only the supported goals are filled in. Example: with calorie support alone, calorie
            // is 1000 and distance keeps the new object's default.
            calorieAndDistanceGoal = new CalorieAndDistanceGoal();
            if (supportFunctionInfo.ex_main3_calorie_goal) {
                calorieAndDistanceGoal.calorie = 1000;
            }

            if (supportFunctionInfo.ex_main3_distance_goal) {
                calorieAndDistanceGoal.distance = 10000;
            }

            BLEManager.setCalorieAndDistanceGoalPending(calorieAndDistanceGoal);
        }
        //endregion

        BasicInfo deviceInfo = LocalDataManager.getBasicInfo();
        if (deviceInfo == null) return;

        //region up hand gesture
        if (deviceInfo.deivceId == 6300) {
            // Starts from the stored setting when present, so only onOff and hasTimeRange change.
            UpHandGesture upHandGesture = LocalDataManager.getUpHandGesture();
            if (upHandGesture == null) {
                upHandGesture = new UpHandGesture();
            }
            upHandGesture.onOff = 0x55;
            upHandGesture.hasTimeRange = 1;
            BLEManager.setUpHandGesturePending(upHandGesture);
        }
        //endregion

        //region units
        if (deviceInfo.deivceId == 6713) {
            // Starts from the stored units so other fields stay as they are. The device receives
            // weekStartDate 0 and timeMode 1, while the app's own preferences are written with 2
            // for both.
            Units units = LocalDataManager.getUnits();
            if (units == null) {
                units = new Units();
            }
            units.weekStartDate = 0;
            units.timeMode = 1;
            SharePreferenceUtils.putInt(IdoApp.getAppContext(), "WEEK_START_INDEX", 2);
            AppSharedPreferencesUtils.getInstance().setTimemode(2);
            BLEManager.setUnitPending(units);
        }
        //endregion

        //region support dial list setting
        DialPlate dialPlate = LocalDataManager.getDialPlate();
        // A dial is always sent. Ids 650 and 577 and the ids from get_115PlusHrSeriesDeviceId get
        // dial 3, and every other device gets dial 1.
        if (dialPlate == null) {
            dialPlate = new DialPlate();
        }
        if (deviceInfo.deivceId == 650 || deviceInfo.deivceId == 577 || ArrayUtils.get_115PlusHrSeriesDeviceId().contains(deviceInfo.deivceId)) {
            dialPlate.dial_id = 3;            //设置默认表盘3
        } else {
            dialPlate.dial_id = 1;
        }
        BLEManager.setDialPlatePending(dialPlate);
        //endregion
    }

    /**
     * 绑定失败
     */
    public void bindFail() {
        // Shows the failure dialog, empties the list and returns to the list state with refresh
        // enabled and no selection. Bind stays hidden until a new connect succeeds.
        DebugLog.d("绑定失败处理");
        showBandResultDialog(R.string.bind_failed);
        mDeviceList.clear();
        scanDeviceProgress.setVisibility(View.GONE);
        if (animation.isRunning()) {
            animation.stop();
        }
        startScanDevice.setVisibility(View.GONE);
        afterScanDevice.setVisibility(View.VISIBLE);
        scanTitleTv.setText(R.string.select_device_str);
        btnRefresh.setVisibility(View.VISIBLE);
        btnBind.setVisibility(View.INVISIBLE);
        btnRefresh.setEnabled(true);
        lvDevice.setEnabled(true);
        adapter.checkDevice = null;
        adapter.notifyDataSetChanged();

        //定时一秒钟自动关闭绑定失败窗口
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeDialog(bandResultDialog);
            }
        }, 1000);
    }

    /**
     * 显示绑定结果
     *
     * @param msgId 绑定结果文本
     */
    private void showBandResultDialog(int msgId) {
        // Without BindAuth, an existing result dialog is closed and rebuilt for the message id.
        // With BindAuth, both dialogs are dismissed and a new one is chosen by the message id.
        if (!BleSdkWrapper.getSupportFunctionInfo().BindAuth) {
            closeDialog(bandResultDialog);
            bandResultDialog = DialogUtil.showBoundResultDialog(mActivity, msgId, 0, false);
        } else {
            if (bindDialog != null && bindDialog.isShowing()) {
                bindDialog.dismiss();
                bindDialog = null;
            }
            if (bandResultDialog != null && bandResultDialog.isShowing()) {
                bandResultDialog.dismiss();
                bandResultDialog = null;
            }
            // In BindAuth mode, any message other than bind_success, bind_failed included, shows
            // the over-time dialog.
            if (msgId == R.string.bind_success)
                bandResultDialog = DialogUtil.showBindOkDialog(this);
            else
                bandResultDialog = DialogUtil.showBindOverTimeDialog(this);
        }
        // The dialog is shown only if it is not already visible.
        if (!bandResultDialog.isShowing()) bandResultDialog.show();
    }
}
