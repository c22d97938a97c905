/*
 * Runs the system settings screen: unit and week-start display, an app version check, feedback,
 * agreement pages, account management, sign-out with optional backup, and clearing local data.
 * initData sets up the title bar, reads the device feature flags and fills in the version label.
 * onResume refreshes the displayed values each time the screen returns. onViewClicked dispatches
 * every item tap by view id and hands long operations (backUp, clearLocalData) to the presenter,
 * which reports back through backUpSuccess or clearDataSuccess. The canClick flag links these
 * steps: it is cleared when a backup or clear starts, blocks taps and the back key meanwhile, and
 * is set again by the matching callback.
 */
package com.vallelia.veryfitpro.module.me;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.customview.CustomToggleButton;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.WheelViewDialog;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.module.TestActivity;
import com.vallelia.veryfitpro.module.bind.WebViewActivity;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.NotificationHelper;
import com.vallelia.veryfitpro.util.UnitUtil;
import com.vallelia.veryfitpro.util.UpgradeAppVersionUtil;

public class SysSettingsActivity extends BaseActivity<SystemSettingsPresenter> implements IUserInfoMainView, CustomToggleButton.OnSwitchListener {

    @Bind(R.id.unit_set)
    ItemLableValue unitSet;
    @Bind(R.id.week_start)
    ItemLableValue weekStart;
    @Bind(R.id.device_update_setting)
    ItemLableValue deviceUpdateSetting;
    @Bind(R.id.log)
    ItemLableValue log;
    @Bind(R.id.user_agreements)
    ItemLableValue userAgreements;
    @Bind(R.id.privacy_policy)
    ItemLableValue privacyPolicy;
    @Bind(R.id.btnSingOut)
    Button btnSingOut;
    @Bind(R.id.tvSynchroProgress)
    TextView tvSynchroProgress;
    @Bind(R.id.rlSyncho)
    RelativeLayout rlSyncho;
    @Bind(R.id.toggle)
    CustomToggleButton mToggle;
    @Bind(R.id.ilv_account_management)
    ItemLableValue mIlvAccountManagement;
    @Bind(R.id.ilv_clear_data)
    ItemLableValue mIlvClearData;
    @Bind(R.id.progressbar)
    ProgressBar mProgressbar;
    private UpgradeAppVersionUtil upgradeAppVersionUtil;
    /**
     * Guards the version check. It is cleared when a check starts and set again by either
     * callback, so taps during a pending check start no second request.
     */
    private boolean canRequestAppVersion = true;
    /**
     * Loaded once by setRedDot and reused on later calls, together with drawableRight.
     */
    private Drawable drawableLeft = null;
    private Drawable drawableRight = null;
    /**
     * Holds the device feature flags, read once in initData. onResume and the unit item
     * dereference it without a null check, so it must be set before either runs.
     */
    private SupportFunctionInfo functionInfo;
    private DeviceSetPresenter systemSetPresenter;
    /**
     * False while a backup or data clear is running. onViewClicked and onBackPressed do nothing in
     * that state.
     */
    private boolean canClick = true;
    /**
     * Static, so the tap count for the hidden test screen is shared by every instance of this
     * activity. It outlives one instance unless onDestroy or the pending reset zeroes it.
     */
    private static int count = 0;
    private TestHandler mTestHandler;
    private TestRunnable mTestRunnable;
    private Dialog mClearDataDialog;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sys_settgins;
    }

    @Override
    public void getUserInfo(UserVO userVO) {

    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.mine_sys_settings);
        systemSetPresenter = new DeviceSetPresenter();
        functionInfo = BleSdkWrapper.getSupportFunctionInfo();
        commonTitleBarHelper.getTitleLayoutAll(this).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hidden test screen opens only in debug builds, and only when neither
                // isMonkey nor isCustomization is set.
                if (GlobalParas.isMonkey) {
                    return;
                }
                if (GlobalParas.isCustomization) {
                    return;
                }
                if (!GlobalParas.isDebug()) {
                    return;
                }
                // The first tap schedules a reset of count 5 seconds later, so all three taps must
                // land in that window. Taps at 0 s, 1 s and 2 s give count 1, 2 and 3, and the
                // third opens TestActivity; a fourth tap makes 4 and opens nothing. Removing the
                // callback first keeps only one reset pending.
                if (count == 0) {
                    // The handler is created inside this click listener on the main thread, so it
                    // posts to the main looper.
                    if (mTestHandler == null) {
                        mTestHandler = new TestHandler();
                    }
                    if (mTestRunnable == null) {
                        mTestRunnable = new TestRunnable();
                    }
                    mTestHandler.removeCallbacks(mTestRunnable);
                    mTestHandler.postDelayed(mTestRunnable, 5000L);
                }
                count++;
                if (count == 3) {
                    startActivity(TestActivity.class);
                }
            }
        });
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setRedDot();
        upgradeAppVersionUtil = new UpgradeAppVersionUtil();
        mToggle.setOnSwitchListener(this);
        //App version
        deviceUpdateSetting.setDescribe(getString(R.string.app_version) + AppUtil.getVersionName(this));
        // Sign-out is shown only if the device supports login and a user is logged in. onResume
        // later sets its visibility again from login state alone.
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        if (supportFunctionInfo != null && supportFunctionInfo.logIn && CacheHelper.getInstance().isLogin()) {
            btnSingOut.setVisibility(View.VISIBLE);
        } else {
            btnSingOut.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the new-version marker only when a newer app version is flagged; otherwise the item is
     * left unchanged. setCompoundDrawables draws with each drawable's bounds, so both drawables
     * are sized to their minimum dimensions first. The dot goes to the left and the arrow to the
     * right of the item's inner value TextView, and the value shows the installed version name.
     * This runs from initData and again after a version check reports an update.
     */
    private void setRedDot() {
        if (GlobalParas.has_new_version_app) {
            if (drawableLeft == null) {
                drawableLeft = getResources().getDrawable(R.drawable.dot_red);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            }
            if (drawableRight == null) {
                drawableRight = getResources().getDrawable(R.drawable.v_right_s);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            }
            final TextView textView = (TextView) deviceUpdateSetting.findViewById(R.id.value);
            textView.setCompoundDrawables(drawableLeft, null, drawableRight, null);
            deviceUpdateSetting.setValue(AppUtil.getVersionName(mActivity));
        }
    }

    @Override
    protected void setNavigationBar() {
        ScreenUtil.setNavigationBar(this, R.id.layout_parent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored index picks the label from the WeekStarts array and defaults to 1 when
        // nothing is saved. It must stay within that array's length.
        String[] weekStartTypes = SysSettingsActivity.this.getResources().getStringArray(R.array.WeekStarts);
        int index = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
        weekStart.setValue(weekStartTypes[index]);
        //设置单位
        if (!functionInfo.unitSet) {
            setUnit();
        } else {
            unitSet.setValue("");
        }
        upgradeAppVersionUtil.againShowAppUpgradeDialog();
        boolean isNotity = (boolean) SPUtils.get("notification_status", false);
        // The toggle follows the system permission first. If notifications are off at system
        // level, the toggle shows off and the showing flag is cleared, whatever was saved.
        // Otherwise it shows the saved choice and posts the notification if it is not already
        // marked as showing.
        if (!NotificationHelper.getInstance().isNotificationEnabled()) {
            mToggle.setSwitchState(false);
            SPUtils.put("notification_is_showing", false);
        } else {
            mToggle.setSwitchState(isNotity);
            boolean isShowing = (boolean) SPUtils.get("notification_is_showing", false);
            if (!isShowing) {
                NotificationHelper.getInstance().setNotify();
            }
        }
        // Both views follow login state alone, so returning from a login or logout flow updates
        // them.
        btnSingOut.setVisibility(CacheHelper.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        mIlvAccountManagement.setVisibility(CacheHelper.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    }

    /**
     * Mode 1 shows the unit_metric label; any other mode shows the unit_select_metric label.
     */
    private void setUnit() {
        if (UnitUtil.getMode() == 1) {
            unitSet.setValue(getString(R.string.unit_metric));
        } else {
            unitSet.setValue(getString(R.string.unit_select_metric));
        }
    }

    @OnClick({R.id.unit_set, R.id.week_start, R.id.device_update_setting, R.id.log, R.id.user_agreements, R.id.privacy_policy, R.id.btnSingOut, R.id.ilv_account_management, R.id.ilv_clear_data})
    public void onViewClicked(View view) {
        // Taps are ignored while a backup or clear runs.
        if (!canClick) {
            return;
        }
        switch (view.getId()) {
            case R.id.unit_set:
                // The unit item needs a connected device. When disconnected it returns before the
                // stat call below, so only taps that proceed are recorded.
                if (systemSetPresenter.isDeviceConnected()) {
                    if (functionInfo.unitSet) {
                        startActivity(new Intent(SysSettingsActivity.this, UnitActivity.class));
                    } else {
                        DialogUtil.showUnitSetDialog(SysSettingsActivity.this, UnitUtil.getMode(), new WheelViewDialog.OnSelectClick() {
                            @Override
                            public void onSelect(int index, int value, int minValue) {
                                // Dialog index 0 writes weight and dist as 1; any other index
                                // writes 2 to both. Connection is checked again at selection time,
                                // separately from the check made before the dialog opened.
                                Units units = BleSdkWrapper.getUnits();
                                if (BleSdkWrapper.isConnected()) {
                                    if (index == 0) {
                                        //公制
                                        units.weight = 1;
                                        units.dist = 1;
                                    } else {
                                        //英制
                                        units.weight = 2;
                                        units.dist = 2;
                                    }
                                    DeviceSetPresenter deviceSetPresenter = new DeviceSetPresenter();
                                    deviceSetPresenter.setUnit(units, new IDeviceSetView() {
                                        @Override
                                        public void success(Object results) {
                                            // The two preference writes run even after the
                                            // activity is destroyed. Only the view updates stop at
                                            // the isDestroyed check.
                                            share.setUserUnitType(UnitUtil.getMode());
                                            share.setIsFlashData(true);
                                            if (isDestroyed()) {
                                                return;
                                            }
                                            setUnit();
                                            showToast(R.string.set_success);
                                        }

                                        @Override
                                        public void error(Exception e) {
                                            showToast(R.string.set_fail);
                                        }
                                    });
                                } else {
                                    DebugLog.d("设备未连接");
                                    showToast(R.string.disConnected);
                                }
                            }
                        });
                    }
                } else {
                    showToast(R.string.disConnected);
                    return;
                }
                setBaiduStat("N2", "单位设置");
                break;
            case R.id.week_start:
                startActivity(new Intent(mActivity, WeekStartActivity.class));
                setBaiduStat("N11", "星期开始日");
                break;
            case R.id.device_update_setting:
                //App版本
                setBaiduStat("O1", "APP版本");
                // A tap while a check is pending is ignored. Both callbacks re-enable the flag
                // before their isDestroyed check touches any views.
                if (canRequestAppVersion) {
                    canRequestAppVersion = false;
                    upgradeAppVersionUtil.checkAppVersion(mActivity, new UpgradeAppVersionUtil.IAppUpdateCallBack() {
                        @Override
                        public void updateView(boolean isForce) {
                            canRequestAppVersion = true;
                            if (isDestroyed()) {
                                return;
                            }
                            setRedDot();
                        }

                        @Override
                        public void noUpdate() {
                            canRequestAppVersion = true;
                            if (isDestroyed()) {
                                return;
                            }
                            showToast(R.string.latest_version);
                        }
                    }, false, false);
                }
                break;
            case R.id.log: //意见反馈
                startActivity(new Intent(mActivity, FeedbackTypeListActivity.class));
                setBaiduStat("P2", "意见反馈");
                break;
            case R.id.user_agreements://用户协议
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                // WebViewActivity receives type 1 for this item and type 2 for the privacy item
                // below.
                intent.putExtra("type", 1);
                startActivity(intent);
                setBaiduStat("Q19", "用户协议");
                break;
            case R.id.privacy_policy://隐私条款
                intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.btnSingOut:
                // Sign-out is offered only with a network connection. The dialog lets the user
                // back up first or leave at once.
                if (NetworkUtil.checkNetworkConnect(mActivity)) {
                    DialogUtil.showSynchro(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                // Backup path: clicks lock and the sync overlay shows.
                                // backUpSuccess then unlocks, hides the overlay, signs out
                                // and finishes.
                                case R.id.tvSynchro: // 需要先备份数据
                                    canClick = false;
                                    rlSyncho.setVisibility(View.VISIBLE);
                                    mPersenter.backUp();
                                    break;
                                case R.id.tvSynchroNo: //不备份直接退出
                                    // Signing out without a backup finishes right away, with no
                                    // lock or overlay.
                                    loginOut();
                                    finish();
                                    break;
                            }
                        }
                    });
                } else {
                    showToast(R.string.network_error);
                }
                break;
            case R.id.ilv_account_management:
                startActivity(new Intent(mActivity, AccountManagementActivity.class));
                break;
            case R.id.ilv_clear_data:
                // The confirm dialog is built on the first tap and reused on later taps.
                if (mClearDataDialog == null) {
                    mClearDataDialog = new CommonDialog.Builder(mActivity)
                            .setCancelable(false)
                            .setMessage(R.string.clear_data_tip)
                            .setLeftTextColor(R.color.tips_blue_color)  //设置左右按钮颜色
                            .setRightTextColor(R.color.tips_blue_color)
                            .setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mClearDataDialog.dismiss();
                                }
                            })
                            .setRightButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming locks taps and the back key and shows the spinner
                                    // until clearDataSuccess undoes both. The clear itself runs on
                                    // a thread started by the presenter.
                                    canClick = false;
                                    mProgressbar.setVisibility(View.VISIBLE);
                                    mPersenter.clearLocalData();
                                }
                            })
                            .create();
                }
                mClearDataDialog.show();
                break;
        }
    }

    private void loginOut() {
        // Auto login is turned off before the cached login is cleared. The Facebook SDK session is
        // ended only when the stored flag marks a Facebook login.
        SPUtils.put("IS_AUTO_LOGIN", false);
        CacheHelper.getInstance().loginOut();
        boolean isLoginFaceBook = (boolean) SPUtils.get("IS_FACEBOOK_LOGIN", false);
        if (isLoginFaceBook) {
            LoginManager.getInstance().logOut();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while canClick is false, so the screen cannot close in the middle of a
        // backup or clear.
        if (!canClick) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void backUpSuccess(String msg) {
        canClick = true;
        rlSyncho.setVisibility(View.GONE);
        loginOut();
        finish();
    }

    @Override
    public void clearDataSuccess() {
        // Posted by the presenter once its background clear ends. It hides the spinner and unlocks
        // taps that were locked by the clear confirmation.
        mProgressbar.setVisibility(View.GONE);
        canClick = true;
    }

    @Override
    public void onSwitched(boolean isSwitchOn) {
        // The choice is saved before the permission check. Turning on without system permission
        // therefore stores true while the toggle flips back off and a permission request starts;
        // once permission is granted, onResume shows the toggle on from that saved value.
        // setNotify runs in every case to apply the new state.
        SPUtils.put("notification_status", isSwitchOn);
        if (isSwitchOn && !NotificationHelper.getInstance().isNotificationEnabled()) {
            NotificationHelper.getInstance().requestPermission(this);
            mToggle.setSwitchState(false);
        }
        NotificationHelper.getInstance().setNotify();
    }

    /**
     * A static nested class holds no reference to the activity, so the delayed reset posted to the
     * handler does not keep a finished screen alive. It only zeroes the shared static count.
     */
    private static class TestRunnable implements Runnable {
        @Override
        public void run() {
            SysSettingsActivity.count = 0;
        }
    }

    /**
     * A plain Handler bound to the looper of the thread that creates it, used only to delay
     * TestRunnable.
     */
    private static class TestHandler extends Handler {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending reset so it does not run after the screen is gone, and resets count
        // here instead.
        if (mTestHandler != null && mTestRunnable != null) {
            mTestHandler.removeCallbacks(mTestRunnable);
            count = 0;
        }
    }
}
