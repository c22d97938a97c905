/*
 * Lets the user find a Bluetooth body-fat scale, pick it from a list and connect to it through the
 * presenter, then stores the device and moves on to another screen. initData starts a scan and
 * wires the listeners. Discovery callbacks fill the shared devices list that the inner adapter
 * renders, and a delayed runnable turns an empty scan into the failure layout after ten seconds. A
 * row click stops scanning and asks the presenter to connect, passing this activity to receive the
 * connection callbacks. The isOnStart flag keeps callbacks from touching views while the screen is
 * stopped, while the presenter's isScanning and isConnected flags follow the scan and connection
 * events.
 */
package com.vallelia.veryfitpro.module.weight;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.stetho.common.LogUtil;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.common.ble.BleHelper;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.SystemStateUtil;
import com.dravanex.qnble.utils.QNLogUtils;
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNScaleData;
import com.yolanda.health.qnblesdk.out.QNScaleStoreData;
import com.yolanda.health.qnblesdk.out.QNUser;

import java.util.ArrayList;
import java.util.List;

public class BalanceSearchActivity extends BaseActivity<WeightMesaurePresenter> implements QNBleConnectionChangeListener,
        QNDataListener {

    @Bind(R.id.lv_device)
    public ListView mLvDevice;
    @Bind(R.id.balance_searching)
    public RelativeLayout mSearching;
    @Bind(R.id.balance_search_fail)
    public RelativeLayout mSearchFail;
    @Bind(R.id.balance_success)
    public LinearLayout mSuccess;
    @Bind(R.id.try_again)
    public TextView mTryAgain;

    private QNBleDevice device;
    QNUser user;

    private AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();// sharedPreferences工具类
    /**
     * This intent extra decides where onConnected goes after a successful bind and whether
     * onDisconnected closes the screen; it is null when no extra was passed.
     */
    private String enterActivity;// 是从哪个activity进入
    /**
     * True only between onStart and onStop; the callbacks check it before changing any view or
     * navigating.
     */
    private boolean isOnStart;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_balance_search;
    }

    @Override
    public void initData() {
        enterActivity = getIntent().getStringExtra("enterActivity");
        setTitle(R.string.balance_search);
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing every pending callback on the shared handler keeps the ten-second scan
                // timeout from running after the screen closes.
                handler.removeCallbacksAndMessages(null);
                finish();
            }
        });
        // The adapter must exist before doStartScan runs, because doStartScan calls
        // notifyDataSetChanged on it.
        deviceListAdapter = new DeviceListAdapter();
        mLvDevice.setAdapter(deviceListAdapter);
        doStartScan();
        mSearching.setVisibility(View.VISIBLE);
        initEvent();
    }


    @Override
    public void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        // A message of type 603 closes this screen after the base class has handled it.
        if (message.getType() == 603) {
            finish();
        }
    }

    public void initEvent() {
        // Registers this activity as the presenter's data listener; onDestroy sets it back to
        // null.
        mPersenter.setDataListener(this);

        mLvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The scan is stopped before anything else, even when the Bluetooth check below
                // then aborts and leaves the list with no active scan.
                doStopScan();
                if (!BleHelper.isBluetoothOpen()) {
                    showToast(R.string.bind_failed);
                    return;
                }
                // The position indexes the same devices list the adapter renders. Storing the
                // device as checkDevice marks that row on the next redraw.
                device = devices.get(position);
                deviceListAdapter.checkDevice = device;
                // A zero delay still defers the connect call to a later pass of the main thread's
                // message loop, after this click handler returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doConnect(device);
                    }
                }, 0);
            }
        });

        mTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BleHelper.isBluetoothOpen()) {
                    showToast(R.string.fresh_ble_close);
                    return;
                }
                // Puts the layouts back into the searching state before a fresh scan clears the
                // list.
                mSearchFail.setVisibility(View.GONE);
                mSuccess.setVisibility(View.GONE);
                mSearching.setVisibility(View.VISIBLE);
                doStartScan();
            }
        });


    }

    /**
     * Shared by the discovery callback, the timeout runnable, the row click handler and the
     * adapter; doStartScan clears it at every new scan.
     */
    final List<QNBleDevice> devices = new ArrayList<>();

    @Override
    protected void onStart() {
        super.onStart();
        isOnStart = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isOnStart = false;
    }

    /**
     * Passes this activity so that it receives the connecting, connected and disconnect callbacks
     * below.
     */
    void doConnect(final QNBleDevice device) {
        mPersenter.connDevice(device, this);
    }

    @Override
    public void onConnecting(QNBleDevice qnBleDevice) {
        // The connected flag is already set while the connection is still being made.
        mPersenter.isConnected = true;
        LogUtil.i("QN-ble正在连接");
    }

    @Override
    public void onConnected(QNBleDevice qnBleDevice) {
    	// The flag is updated before the visibility check, so the presenter's state stays correct
    	// even when the screen is stopped.
    	mPersenter.isConnected = true;
    	if (!isOnStart) {
    		return;
    	}
    	
        DebugLog.d("------------轻牛 onConnected------------" + qnBleDevice.getName());
        LogUtil.i("QN-ble连接成功:" + qnBleDevice.getMac());
        // The MAC under BALANCE_DEVICE is what the unbind screen reads back to disconnect;
        // QN_BLE_DEVICE holds the whole device as JSON.
        SPUtils.put("BALANCE_DEVICE", qnBleDevice.getMac());
        SPUtils.put("QN_BLE_DEVICE", GsonUtil.toJson(qnBleDevice));
        deviceListAdapter.notifyDataSetChanged();
        showToast(R.string.bind_success);
        // Example: "MyselfFragment" opens the unbind screen, any other non-null value simply
        // returns to the caller, and null sets WEIGHT_TYPE to 1 and opens the balance data screen.
        // The screen finishes in every branch.
        if ("MyselfFragment".equals(enterActivity)) {
            startActivity(BalanceUnbindActivity.class);
            finish();
        } else if (enterActivity != null) {
            finish();
        } else {
            SPUtils.put("WEIGHT_TYPE", 1);
            startActivity(BalanceDataActivity.class);
            finish();
        }
    }

    @Override
    public void onServiceSearchComplete(QNBleDevice qnBleDevice) {
        DebugLog.d("------------轻牛 onServiceSearchComplete------------" + qnBleDevice.getName());
    }

    @Override
    public void onDisconnecting(QNBleDevice qnBleDevice) {
        mPersenter.isConnected = false;
        DebugLog.d("------------轻牛 onDisconnecting------------" + qnBleDevice.getName());

    }

    @Override
    public void onDisconnected(QNBleDevice qnBleDevice) {
        mPersenter.isConnected = false;
        if (!isOnStart) {
            return;
        }
        DebugLog.d("------------轻牛 onDisconnected------------" + qnBleDevice.getName());
        // Only a screen opened with an enterActivity extra closes on disconnect; without the extra
        // it stays open.
        if (enterActivity != null) {
            finish();
        }
    }

    @Override
    public void onConnectError(QNBleDevice qnBleDevice, int i) {
        mPersenter.isConnected = false;
        DebugLog.d("------------轻牛 onConnectError------------code===> " + i + qnBleDevice.getName());
    }

    @Override
    public void onScaleStateChange(QNBleDevice qnBleDevice, int i) {
        DebugLog.d("------------轻牛 onScaleStateChange------------code===> " + i + qnBleDevice.getName());

    }

    @Override
    public void onGetElectric(QNBleDevice qnBleDevice, int v) {

    }

    @Override
    public void onGetUnsteadyWeight(QNBleDevice qnBleDevice, double v) {

    }

    @Override
    public void onGetScaleData(QNBleDevice qnBleDevice, QNScaleData qnScaleData) {

    }

    @Override
    public void onGetStoredScale(QNBleDevice qnBleDevice, List<QNScaleStoreData> list) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        DebugLog.d("------------轻牛 onPointerCaptureChanged------------hasCapture===> " + hasCapture);
    }

    DeviceListAdapter deviceListAdapter;

    @Override
    protected void onDestroy() {
        // Stopping the scan and detaching the listener before super keeps scan and data callbacks
        // from reaching a destroyed activity.
        if (mPersenter != null) {
            doStopScan();
            mPersenter.setDataListener(null);
        }
        super.onDestroy();
    }

    private Handler handler = new Handler();
    /**
     * Timeout check that runs ten seconds after doStartScan. It does nothing if the presenter has
     * already stopped scanning. If no devices were found and the screen is not finishing, it shows
     * the failure layout and stops the scan. Example: a scan that has found one device by then
     * keeps running, and the list stays visible.
     */
    private Runnable mScanRunnable = new Runnable() {
        public void run() {
            if (!mPersenter.isScanning) {
                return;
            }


            if (devices.size() == 0 && !isFinishing()) {
                mSearchFail.setVisibility(View.VISIBLE);
                mSuccess.setVisibility(View.GONE);
                mSearching.setVisibility(View.GONE);
                mPersenter.stopScan();
            }
        }
    };

    public void doStartScan() {

        // A disabled GPS setting only opens a prompt dialog; the scan below still starts.
        if (!SystemStateUtil.isOpenGPS(IdoApp.getAppContext())) {
            DialogUtil.showOpenGpsDialog(BalanceSearchActivity.this, null);
        }

        // Any running scan is stopped first, so the new discovery listener starts on its own.
        if (mPersenter.isScanning) {
            mPersenter.stopScan();
        }
        // Removing the old runnable before posting restarts the ten-second window instead of
        // stacking a second timeout.
        handler.removeCallbacks(mScanRunnable);
        handler.postDelayed(mScanRunnable, 10000);
        // Clearing the list and refreshing the adapter drops rows left over from the previous scan
        // before new discoveries arrive.
        devices.clear();
        deviceListAdapter.notifyDataSetChanged();


        mPersenter.startLeScan(new QNBleDeviceDiscoveryListener() {
            @Override
            public void onDeviceDiscover(QNBleDevice qnBleDevice) {
                DebugLog.d("------------轻牛 onDeviceDiscover------------");
                // Devices reported while the screen is stopped are dropped, not kept for later.
                if (!isOnStart) {
                    return;
                }
                LogUtil.i("QN-ble" + "name:" + qnBleDevice.getName() + " mac:" + qnBleDevice.getMac() + " model:" + qnBleDevice.getModeId() + " type:" + qnBleDevice.getDeviceType());
                QNLogUtils.log("hdr-ble", "name:" + qnBleDevice.getName() + " mac:" + qnBleDevice.getMac() + " model:" + qnBleDevice.getModeId() + " type:" + qnBleDevice.getDeviceType());
                // The first discovery switches from the searching layout to the device list
                // layout.
                mSearching.setVisibility(View.GONE);
                mSearchFail.setVisibility(View.GONE);
                mSuccess.setVisibility(View.VISIBLE);
                devices.add(qnBleDevice);
                deviceListAdapter.notifyDataSetChanged();

            }

            @Override
            public void onStartScan() {
                DebugLog.d("------------轻牛 onStartScan------------");
                // isScanning is set before the visibility check, so the timeout runnable and
                // doStartScan see the real scan state.
                mPersenter.isScanning = true;
                if (!isOnStart) {
                    return;
                }
                mSearching.setVisibility(View.VISIBLE);
                mSearchFail.setVisibility(View.GONE);
                mSuccess.setVisibility(View.GONE);

            }

            @Override
            public void onStopScan() {
                DebugLog.d("------------轻牛 onStopScan------------");
                mPersenter.isScanning = false;
                if (!isOnStart) {
                    return;
                }
                mSearching.setVisibility(View.GONE);
                // The failure layout appears only when nothing was found; when devices are present
                // the list stays shown.
                if (devices.size() == 0) {
                    mSearchFail.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onScanFail(int i) {
                DebugLog.d("------------轻牛 onScanFail------------" + i);
                mPersenter.isScanning = false;
                if (!isOnStart) {
                    return;
                }
                LogUtil.i("QN-ble执行结果:" + i);
                mSearching.setVisibility(View.GONE);
                mSearchFail.setVisibility(View.VISIBLE);
                mSuccess.setVisibility(View.GONE);
                // Also asks the presenter to stop scanning after the failure has been shown.
                doStopScan();
            }
        });
    }

    void doStopScan() {
        // The null check lets this run from onDestroy and from the click handler even when there
        // is no presenter.
        if (mPersenter != null) {
            mPersenter.stopScan();
        }
    }

    /**
     * Renders the shared devices list; checkDevice holds the device the user tapped.
     */
    public class DeviceListAdapter extends BaseAdapter {
        public QNBleDevice checkDevice;

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        int position;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final QNBleDevice device = devices.get(position);
            this.position = position;
            ViewHolder holder;
            // A row view is inflated once, and its holder is stored in the view tag so later calls
            // can reuse it.
            if (convertView == null) {
                convertView = View.inflate(BalanceSearchActivity.this, R.layout.item_balance_device_list, null);
                holder = new ViewHolder();
                holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
                holder.macTv = (TextView) convertView.findViewById(R.id.macTv);
                holder.connectBtn = (ImageView) convertView.findViewById(R.id.connectBtn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameTv.setText(devices.get(position).getName());
            holder.nameTv.setText(getResources().getString(R.string.yunkangbao_balance));
            holder.macTv.setText(devices.get(position).getMac());
            if (device == null) {
                return convertView;
            }
            // This is a reference comparison, so the connect marker shows only on the row holding
            // the exact object that was tapped.
            if (checkDevice == device) {
                holder.connectBtn.setVisibility(View.VISIBLE);
            } else {
                holder.connectBtn.setVisibility(View.GONE);
            }


            return convertView;
        }

        class ViewHolder {
            TextView nameTv;
            TextView macTv;
            ImageView connectBtn;
        }
    }

}
