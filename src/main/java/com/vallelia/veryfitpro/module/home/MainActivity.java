/*
 * Runs the app's home screen: a bottom RadioGroup switches between four fragments that are created
 * on first use and then hidden or shown in one container, and a central run tab opens an arc menu
 * with shortcuts to sport, route sport, weight and blood pressure screens. homePageType picks the
 * fragment, and currentFragment remembers which one the next transaction must hide. initData wires
 * listeners, registers the BLE control callback and starts the Google Fit connection, and
 * onDestroy undoes the registration. Presenter messages drive the sync progress overlay and tab
 * badges, EventBus strings and messages trigger Google Fit uploads, and each onResume picks the
 * menu layout from the bound device's supported functions.
 */
package com.vallelia.veryfitpro.module.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.base.BaseDeviceControlAppCallBack;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.DeviceBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.keeplive.AssistService;
import com.vallelia.veryfitpro.common.notification.NotificationServiceManager;
import com.vallelia.veryfitpro.common.thirddataplatform.GoogleFitPresenter;
import com.vallelia.veryfitpro.customview.NotifyRadioButton;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.module.bloodpressure.BloodpressureTestReadyActivity;
import com.vallelia.veryfitpro.module.detail.DetailFragment;
import com.vallelia.veryfitpro.module.device.CameraActivity;
import com.vallelia.veryfitpro.module.device.DeviceFragment;
import com.vallelia.veryfitpro.module.device.DeviceUpdateActivity;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;
import com.vallelia.veryfitpro.module.me.MeFragment;
import com.vallelia.veryfitpro.module.me.RankListPresenter;
import com.vallelia.veryfitpro.module.muilsport.SportRunMainActivity;
import com.vallelia.veryfitpro.module.muilsport.SportTypeActivity;
import com.vallelia.veryfitpro.module.strava.StravaModel;
import com.vallelia.veryfitpro.module.weight.BalanceDataActivity;
import com.vallelia.veryfitpro.module.weight.WeightAddActivity;
import com.vallelia.veryfitpro.module.weight.WeightControlActivity;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.UpgradeAppVersionUtil;
import com.vallelia.veryfitpro.util.WeatherHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainPresenter> implements IBaseView {
    /**
     * Request code that requestPermissionsSuccess and requestPermissionsFail check, so that a
     * camera permission result either opens CameraActivity or takes the device out of camera mode.
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 18;
    /**
     * Intent extra key; onNewIntent checks it and, when it is true, asks MainFragment to choose a
     * sport and sync.
     */
    private static final String UPDATE_MIAN_FLAG_KEY = "UPDATE_MIAN_FLAG_KEY";
    public static void startActivityAndRefresh(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(UPDATE_MIAN_FLAG_KEY, true);
        activity.startActivity(intent);
    }

    @Bind(R.id.rg_tab_theme)
    RadioGroup rgTabTheme;

    @Bind(R.id.rb_tab_run)
    View rbTabRun;

    @Bind(R.id.rl_arc_menu_run)
    RelativeLayout rlRun;

    @Bind(R.id.rl_arc_menu_blood)
    RelativeLayout rlBloodPressure;

    @Bind(R.id.rl_only_weight)
    RelativeLayout rl_only_weight;

    @Bind(R.id.content_root)
    View menuBg;

    @Bind(R.id.iv_run)
    View ivRun;

    @Bind(R.id.rl_menu_content)
    View rlMenuContent;

    @Bind(R.id.rlSyncho)
    View rlSyncho;
    @Bind(R.id.tvSynchroProgress)
    TextView tvSynchroProgress;

    @Bind(R.id.rb_tab_user)
    NotifyRadioButton mTabUserButton;
    @Bind(R.id.rb_tab_device)
    NotifyRadioButton mRbTabDevice;

    /**
     * Fragments are created lazily in updatePage and kept for the life of the activity, so
     * switching tabs reuses the same instances and keeps their state.
     */
    MainFragment mainFragment;
    DeviceFragment deviceFragment;
    DetailFragment detailFragment;
    MeFragment meFragment;

    MainArcMenu mainArcMenu;

    /**
     * homePageType is the tab whose fragment is on screen; onCheck also uses it to restore the
     * checked button after the run tab is pressed.
     */
    private HomePageType homePageType;
    private Fragment currentFragment;
    /**
     * Both flags are read again from the device's support info in each onResume; these starting
     * values apply only until the first onResume.
     */
    boolean isSupportTimeLine = true;
    boolean isBloodPressure = false;
    public boolean isCheckAgps;

    /**
     * The Handler is created during construction on the main thread, so the delayed Runnable in
     * closeSectorMenu runs there and may change view visibility.
     */
    Handler handler = new Handler();

    @Override
    public int getLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    protected void setNavigationBar() {

    }

    @Override
    public void initData() {
        // homePageType is set before updatePage, so the main fragment appears first, and
        // mainArcMenu is built before any click can reach onViewClick, which uses it without a
        // null check.
        homePageType = HomePageType.MAIN;
        mainArcMenu = new MainArcMenu();
        mainArcMenu.init(this);
        updatePage();
        rgTabTheme.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onCheck(group, checkedId);
            }
        });

        // The callback is removed again in onDestroy; without that, the BLE manager would keep
        // calling into a destroyed activity.
        BLEManager.registerDeviceControlAppCallBack(callBack);
        //初始化google_fit上传数据管理器
        googleFitPresenter = GoogleFitPresenter.getInstance(this);
        // Returning true consumes every touch on the sync overlay, so taps cannot reach the tabs
        // or menu underneath it while data is syncing.
        rlSyncho.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The stored DFU_MODEL flag leads straight to the firmware update screen, but only while a
        // device is bound and its last-connected info can be rebuilt; otherwise startup continues
        // normally.
        boolean isDfu = (boolean) SPUtils.get("DFU_MODEL", false);
        DebugLog.d("isDfu:" + isDfu);
        DeviceBean deviceBean = getBindDeviceInfo();
        if (BLEManager.isBind() && isDfu && deviceBean != null) {
            DebugLog.d("Dfu:deviceId=" + deviceBean.deviceId + " macAddress=" + deviceBean.macAddress + " deviceName=" + deviceBean.deviceName);
            DeviceUpdateActivity.startActivity(mActivity, deviceBean.deviceId, deviceBean.macAddress, deviceBean.deviceName);
        }
        checkPermission();
        upgradeAppVersionUtil = new UpgradeAppVersionUtil();
        // The callback only switches the update badge on the user tab, and the isFinishing check
        // keeps it from touching views of an activity that is closing.
        upgradeAppVersionUtil.checkAppVersion(mActivity, new UpgradeAppVersionUtil.IAppUpdateCallBack() {
            @Override
            public void updateView(boolean isShowAppUpdate) {
                if (!isFinishing()) {
                    mTabUserButton.notify(isShowAppUpdate);
                }
            }

            @Override
            public void noUpdate() {

            }
        }, isDfu, true);
        // googleFitPresenter must already be set above, because initUploadDataManager calls into
        // it without a null check.
        mPersenter.appCreate();
        initUploadDataManager();
    }


    /**
     * Requests write access to storage when it is not granted; the permission result overrides
     * below react only to the camera request code.
     */
    private void checkPermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!checkSelfPermission(perms)) {
            int REQUEST_CALL_PERMISSION_CODE = 2;
            requestPermissions(REQUEST_CALL_PERMISSION_CODE, perms);
        }
    }

    UpgradeAppVersionUtil upgradeAppVersionUtil;

    NotificationServiceManager notificationServiceManager = new NotificationServiceManager();

    /**
     * Sticky subscriber on the main thread: EventBus also delivers the most recent posted String
     * when the subscriber registers, and strings that match neither case are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void googleFit(String what) {
        switch (what) {
            case "upload_google_fit_Data":
                uploadData();
                break;
            case "init_google_fit_manager":
                initUploadDataManager();
                break;
        }
    }

    /**
     * Builds device info from the last connected device and returns null when there is none, even
     * if basic info exists. Basic info only adds firmware version and energy, and supplies the id
     * only when the stored id is 0. For example, a stored id of 0 and a basic info id of 42 give
     * deviceId 42.
     */
    private DeviceBean getBindDeviceInfo() {
        DeviceBean deviceBean = null;
        BLEDevice bleDevice = LocalDataManager.getLastConnectedDeviceInfo();
        if (bleDevice != null) {
            deviceBean = new DeviceBean();
            deviceBean.deviceName = bleDevice.mDeviceName;
            deviceBean.macAddress = bleDevice.mDeviceAddress;
            deviceBean.deviceId = bleDevice.mDeviceId;
        }
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        if (basicInfo != null) {
            if (deviceBean != null) {
                deviceBean.deviceVersion = basicInfo.firmwareVersion;
                deviceBean.energe = basicInfo.energe;
                if (deviceBean.deviceId == 0) {
                    deviceBean.deviceId = basicInfo.deivceId;
                }
            }
        }
        return deviceBean;
    }

    /**
     * clearCheck comes first because RadioGroup.check does nothing for an id that is already
     * checked; it fires onCheck with -1, which matches no case, and the following check fires
     * onCheck for the main tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //升级完之后显示主页
        homePageType = HomePageType.MAIN;
        rgTabTheme.clearCheck();
        rgTabTheme.check(R.id.rb_tab_mainpage);
        updatePage();
        // mainFragment cannot be null here, because updatePage with MAIN has just created it if
        // needed.
        if(intent.getBooleanExtra(UPDATE_MIAN_FLAG_KEY,false)) {
            mainFragment.choiceSport();
            mainFragment.synch();
            isCheckAgps = false;
        }
    }

    /**
     * Background and container taps close the arc menu only when it is open. The run tab opens it
     * unless data is syncing. Each shortcut starts its screen and then closes and clears the menu.
     */
    @OnClick({R.id.rlView, R.id.rlView2, R.id.rlView3, R.id.rl_menu_content, R.id.rb_tab_run, R.id.rl_run,
            R.id.iv_muil_sport, R.id.iv_path_sport, R.id.iv_weight,R.id.iv_bloodpressure,
            R.id.iv_muil_sport_blood, R.id.iv_path_sport_blood, R.id.iv_weight_blood,R.id.iv_weight_only})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rlView:
            case R.id.rlView2:
            case R.id.rlView3:
            case R.id.rl_menu_content:
            case R.id.rl_run:
                if (mainArcMenu.isShown()) {
                    closeSectorMenu(200);
                    mainArcMenu.clear();
                }
                break;
            case R.id.rb_tab_run:
                if (!mainArcMenu.isShown()) {
                    // While DeviceSynchPresenter reports a sync in progress, the menu is not
                    // opened and only a toast is shown.
                    if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
                        showToast(R.string.in_syncing);
                        return;
                    }
                    openSectorMenu();
                }
                break;
            case R.id.iv_muil_sport:
            case R.id.iv_muil_sport_blood:
                startActivity(SportTypeActivity.class);
                closeSectorMenu(200);
                mainArcMenu.clear();
                break;
            case R.id.iv_path_sport:
            case R.id.iv_path_sport_blood:
                startActivity(SportRunMainActivity.class);
                closeSectorMenu(200);
                mainArcMenu.clear();
                break;
            case R.id.iv_weight:
            case R.id.iv_weight_blood:
            case R.id.iv_weight_only:
                jumpWeightActivity();
                closeSectorMenu(200);
                mainArcMenu.clear();
                break;
            case R.id.iv_bloodpressure:
                startActivity(BloodpressureTestReadyActivity.class);
                closeSectorMenu(200);
                mainArcMenu.clear();
                break;
        }
    }


    /**
     * With no stored QN_BLE_DEVICE value, the user goes to WeightControlActivity if
     * CacheHelper.isSupportWeight() is true and to WeightAddActivity if not; with any stored
     * value, BalanceDataActivity opens and WEIGHT_TYPE is written back as 1 when it reads 1.
     */
    private void jumpWeightActivity() {
        String names = (String) SPUtils.get("BALANCE_DEVICE", "");
        String qn_model = (String) SPUtils.get("QN_BLE_DEVICE", "");
        if (TextUtils.isEmpty(qn_model)) {
            if (CacheHelper.isSupportWeight()) {
                startActivity(WeightControlActivity.class);
            } else {
                startActivity(WeightAddActivity.class);
            }

        } else { //已绑定设备
            int type = (int) SPUtils.get("WEIGHT_TYPE", 1);
            Log.i("界面类型的值", type + "");
            if (type == 1) { // 1  默认体脂称
                SPUtils.put("WEIGHT_TYPE", 1);
                startActivity(BalanceDataActivity.class);
            } else {
                startActivity(BalanceDataActivity.class);
            }
        }

    }

    /**
     * Returns early while an animation is running, so fast taps cannot start overlapping open
     * animations; otherwise it makes the menu and its background visible before the 200 ms open
     * animation, and turns ivRun from 0 to -45 degrees.
     */
    private void openSectorMenu() {
        mainArcMenu.isShown = false;
        if (mainArcMenu.isAnimating())
            return;
        rlMenuContent.setVisibility(View.VISIBLE);
        menuBg.setVisibility(View.VISIBLE);
        mainArcMenu.openMenuAnimation(200);
        ivRun.startAnimation(mainArcMenu.getRotateAnimation(fromDegrees, toDegrees, 200, 0));
    }

    /**
     * Opening rotates ivRun from fromDegrees to toDegrees (0 to -45), and closing and onResume
     * rotate it back from -45 to 0.
     */
    private int fromDegrees = 0;
    private float toDegrees = -45.0f;

    /**
     * Message types: 0 sets the device tab badge and -1 clears it. 400 to 402 show, update and
     * hide the sync overlay, 300 reconnects, and 700 and 701 upload to Google Fit or connect to
     * it. 101 uploads and then refreshes rank, Strava data and weather. Case 100 has no break, so
     * after switching to the main page it also runs the -1 branch and clears the device badge.
     */
    @Override
    public void handleMessage(BaseMessage msg) {
        super.handleMessage(msg);
        switch (msg.getType()) {
            case 0:
                mRbTabDevice.notify(true);
                break;
            case 100:
                DebugLog.d("-----------------升级成功，切换为主页------------------");
                homePageType = HomePageType.MAIN;
                rgTabTheme.clearCheck();
                rgTabTheme.check(R.id.rb_tab_mainpage);
                updatePage();
            case -1:
                mRbTabDevice.notify(false);
                break;
            case 300:
                BleSdkWrapper.autoConnect();
                break;
            case 400: //开始同步数据
                tvSynchroProgress.setText("0%");
                rlSyncho.setVisibility(View.VISIBLE);
                break;
            case 401: //同步数据中
                // The message data must be an Integer percentage; for example, 37 shows "37%",
                // while null or any other type makes this cast throw.
                int data = (int) msg.getData();
                tvSynchroProgress.setText(data + "%");
                break;
            case 402: //同步数据结束
                rlSyncho.setVisibility(View.GONE);
                break;
            case 700:
                uploadData();
                break;
            case 701:
                initUploadDataManager();
                break;
            case 101:
                uploadData();
                RankListPresenter.updateRankInfo();
                StravaModel.uploadDatas();
                WeatherHelper.sendWeather();
                break;
        }
    }

    /**
     * Returns early while animating, like openSectorMenu. The menu views are hidden by a Runnable
     * posted 200 ms later, so they stay visible until the close animation has had time to play.
     */
    private void closeSectorMenu(int durationMillis) {
        if (mainArcMenu.isAnimating())
            return;
        mainArcMenu.closeMenuAnimation(200);
        ivRun.startAnimation(mainArcMenu.getRotateAnimation(toDegrees, fromDegrees, durationMillis, 0));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlMenuContent.setVisibility(View.GONE);
                rbTabRun.setVisibility(View.VISIBLE);
                menuBg.setVisibility(View.GONE);
            }
        }, 200);
    }

    /**
     * currentFragment is null only before the first updatePage, so the first transaction hides
     * nothing.
     */
    private void hidLastFragment(FragmentTransaction transaction) {
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
    }

    /**
     * The value -1 from clearCheck matches no case. For the run tab, the button of the current
     * page is checked again, which calls onCheck a second time and runs updatePage for that page,
     * so the run tab never stays as the selected page.
     */
    public void onCheck(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_tab_mainpage:
                homePageType = HomePageType.MAIN;
                updatePage();
                break;
            case R.id.rb_tab_user:
                homePageType = HomePageType.USER;
                updatePage();
                break;
            case R.id.rb_tab_details:
                homePageType = HomePageType.DETAIL;
                updatePage();
                break;
            case R.id.rb_tab_device:
                homePageType = HomePageType.DEVICE;
                updatePage();
                break;
            case R.id.rb_tab_run:
                //恢复当前页签的选中状态
                switch (homePageType) {
                    case MAIN:
                        RadioButton mainpage = (RadioButton) findViewById(R.id.rb_tab_mainpage);
                        mainpage.setChecked(true);
                        break;
                    case DETAIL:
                        RadioButton detail = (RadioButton) findViewById(R.id.rb_tab_details);
                        detail.setChecked(true);
                        break;
                    case DEVICE:
                        RadioButton device = (RadioButton) findViewById(R.id.rb_tab_device);
                        device.setChecked(true);
                        break;
                    case USER:
                        RadioButton user = (RadioButton) findViewById(R.id.rb_tab_user);
                        user.setChecked(true);
                        break;
                }
                break;
        }
    }

    /**
     * One transaction hides the previous fragment and then adds or shows the target; addOrShow
     * commits it. If the target is the one already shown, the hide and the show in the same
     * transaction leave it visible.
     */
    private void updatePage() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hidLastFragment(ft);
        switch (homePageType) {
            case MAIN:
                if (mainFragment == null) {
                    mainFragment = new MainFragment();
                }
                addOrShow(ft, mainFragment);
                currentFragment = mainFragment;
                break;
            case DETAIL:
                if (detailFragment == null) {
                    detailFragment = new DetailFragment();
                }
                addOrShow(ft, detailFragment);
                currentFragment = detailFragment;
                break;
            case DEVICE:
                if (deviceFragment == null) {
                    deviceFragment = new DeviceFragment();
                }
                addOrShow(ft, deviceFragment);
                currentFragment = deviceFragment;
                break;
            case USER:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                }
                addOrShow(ft, meFragment);
                currentFragment = meFragment;
                break;
        }
    }

    /**
     * Starts AssistService when call or message notices are on, or the find-phone switch is on. An
     * open menu is reset with a rotation of 0 ms. The run tab and menu layout are then chosen:
     * with timeline support, the run tab shows and blood pressure support picks rlBloodPressure
     * over rlRun; without it, the run tab shows only when CacheHelper.isShowMenu() is true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CacheHelper.getInstance().refreshToday();
        NoticeOnOff noticeOnOff = ProSpDeviceManager.getNoticeOff();
        boolean stateFindPhone = LocalDataManager.getFindPhoneSwitch();
        if ((noticeOnOff != null && (noticeOnOff.isCallonOff() || noticeOnOff.isMsgonOff())) || stateFindPhone) { //开启服务
            DebugLog.d("开启服务---启动和铃声有关的服务");
            Intent intent = new Intent(this, AssistService.class);
            startService(intent);
        }
        notificationServiceManager.bindIntelligentNotificationService(this);
        isBloodPressure = BleSdkWrapper.getSupportFunctionInfo().BloodPressure;
        isSupportTimeLine = BleSdkWrapper.getSupportFunctionInfo().timeLine;
        // If the menu was left open when another screen started, it is closed at once here,
        // without the delayed Runnable, so the screen comes back in its closed state.
        if (rlMenuContent.getVisibility() == View.VISIBLE) {
            ivRun.startAnimation(mainArcMenu.getRotateAnimation(toDegrees, fromDegrees, 0, 0));
            rlMenuContent.setVisibility(View.GONE);
            rbTabRun.setVisibility(View.VISIBLE);
            menuBg.setVisibility(View.GONE);
            mainArcMenu.clear();
        }
        if (isSupportTimeLine) {
            rbTabRun.setVisibility(View.VISIBLE);
            if (isBloodPressure){
                rlRun.setVisibility(View.GONE);
                rlBloodPressure.setVisibility(View.VISIBLE);
            }else {
                rlRun.setVisibility(View.VISIBLE);
                rlBloodPressure.setVisibility(View.GONE);
            }
        } else {
            rbTabRun.setVisibility(View.GONE);
            boolean isBound = CacheHelper.isShowMenu();
            if (isBound) {
                rbTabRun.setVisibility(View.VISIBLE);
            }
        }
        // The support flag and the three menu layouts are passed again on every resume, so
        // MainArcMenu uses the capabilities of the device bound at that moment.
        mainArcMenu.setSupportBloodBressure(isBloodPressure);
        mainArcMenu.setViewgroup(rlBloodPressure,rlRun,rl_only_weight);
        upgradeAppVersionUtil.againShowAppUpgradeDialog();
    }

    private GoogleFitPresenter googleFitPresenter;

    /**
     * Every activity result is passed to googleFitPresenter, which receives the request code with
     * it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        googleFitPresenter.handleSignInResult(requestCode, data);
    }

    /**
     * 初始化google-fit上传管理器
     */
    public void initUploadDataManager() {
        googleFitPresenter.connectGoogle();
    }

    public void uploadData() {
        googleFitPresenter.saveData();
    }

    long lastOnBackTime = 0;

    /**
     * An open menu is closed first, with a 10 ms rotation. Otherwise two presses within 2000 ms
     * send the task to the background instead of finishing the activity. For example, presses at 0
     * and 1500 ms move it back, while a second press at 2500 ms only shows the toast again and
     * restarts the window.
     */
    @Override
    public void onBackPressed() {
        if (mainArcMenu.isShown()) {
            closeSectorMenu(10);
            mainArcMenu.clear();
            return;
        }
        boolean doublePress = System.currentTimeMillis() - lastOnBackTime < 2000;
        if (doublePress) {
            moveTaskToBack(true);
        } else {
            lastOnBackTime = System.currentTimeMillis();
            showToast(R.string.exit_app);
        }
    }

    /**
     * Releases the cache and the sync resources, and removes the BLE callback registered in
     * initData, so no device event reaches this destroyed instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("onDestroy");
        CacheHelper.getInstance().clearCache();
        DeviceSynchPresenter.getInstance().closeResouce();
        BLEManager.unregisterDeviceControlAppCallBack(callBack);
        googleFitPresenter.close();
    }

    /**
     * mLastCmdTime holds the time of the last device control event that was accepted; 0 lets the
     * first event through.
     */
    private long mLastCmdTime = 0;

    /**
     * Control events that come within 1500 ms of the last accepted one are ignored, and any event
     * type resets the timer. For example, events at t, t+1000 and t+1600 ms handle the first and
     * the third. For OPEN_CAMERA, a missing camera permission is requested, and the result goes to
     * requestPermissionsSuccess or requestPermissionsFail.
     */
    BaseDeviceControlAppCallBack callBack = new BaseDeviceControlAppCallBack() {

        // The API 23 annotation matches the platform call requestPermissions(String[], int) made
        // inside this method.
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onControlEvent(DeviceControlAppCallBack.DeviceControlEventType eventType) {
            DebugLog.d("进入拍照模式=eventType= " + eventType);
            if (System.currentTimeMillis() - mLastCmdTime > 1500) { //判断当前拍照事件的耗时
                mLastCmdTime = System.currentTimeMillis();
                if (eventType == DeviceControlAppCallBack.DeviceControlEventType.OPEN_CAMERA) {
                    int permissionState = ContextCompat.checkSelfPermission(MainActivity.this,
                            Manifest.permission.CAMERA);
                    boolean isPermissions = permissionState != PackageManager.PERMISSION_GRANTED;
                    DebugLog.d("CAMERA isPermissions:" + isPermissions);
                    if (isPermissions) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION_CODE);
                    } else {
                        Intent intent = new Intent(MainActivity.this, CameraActivity.class);
                        intent.putExtra("isSendCmd", false);
                        startActivity(intent);
                    }
                }
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * A fragment is added to home_framlayout_content the first time and only shown after that.
     * commitAllowingStateLoss lets the change go through even after the activity state is saved,
     * for example from onNewIntent or a message that arrives while stopped, where commit() would
     * throw; the change may then be lost if the state is restored.
     */
    private void addOrShow(FragmentTransaction ft, Fragment fragment) {
        boolean isAdded = fragment.isAdded();
        if (!isAdded) {
            ft.add(R.id.home_framlayout_content, fragment, null);
        } else {
            ft.show(fragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 权限申请成功
     */
    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        // Opens the camera screen the same way as the direct path in onControlEvent, with
        // isSendCmd set to false.
        if (requestCode == REQUEST_CAMERA_PERMISSION_CODE) {
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("isSendCmd", false);
            startActivity(intent);
        }
    }

    /**
     * 权限申请失败
     */
    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);
        // If camera permission is refused, the camera cannot be opened, so the device is told to
        // leave camera mode instead of waiting.
        if (requestCode == REQUEST_CAMERA_PERMISSION_CODE) {
            BLEManager.exitCameraMode();
        }
    }
}
