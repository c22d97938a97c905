/*
 * Drives the firmware update screen: it gets the update info either directly from the launching
 * intent or by asking the presenter to fetch it for a device id and address, then shows the
 * version and release notes. The update runs when the button is tapped or, for a forced update, by
 * itself. Progress, success, retry and failure arrive as IUpdateView callbacks from
 * DeviceUpdatePresenter and switch the button, title, progress bar and spinner between states. The
 * local isUpdating flag, together with the presenter's own flag, blocks leaving the screen while
 * an update runs, and write permission for external storage is needed before the button is
 * enabled.
 */
package com.vallelia.veryfitpro.module.device;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.DeviceUpdateInfo;
import com.vallelia.veryfitpro.common.bean.OtaEvent;
import com.vallelia.veryfitpro.common.ble.BleHelper;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.EventBusHelper;

public class DeviceUpdateActivity extends BaseActivity<DeviceUpdatePresenter> implements IUpdateView, View.OnClickListener {


    public static final String DFU_MODE_KEY="isDfuMode";
    public static final String DEVICEID_KEY = "deviceId";
    public static final String DEVICEADDR_KEY = "deviceAddr";
    public static final String DEVICENAME_KEY = "deviceName";
    public static final String DEVIC_INFO_KEY="deviceInfo";

    @Bind(R.id.update_btn)
    TextView mUpdateBtn;

    @Bind(R.id.tv_new_version_title)
    TextView mTvTitle;

    @Bind(R.id.iv_new_version)
    ImageView mIvUpdate;

    @Bind(R.id.layout_top)
    LinearLayout mLayoutTop;

    @Bind(R.id.tv_new_version)
    TextView mNewVersionTv;

    @Bind(R.id.tv_update_content)
    TextView mUpdateContentTv;

    @Bind(R.id.iv_update_pb)
    ImageView mIvPb;

    @Bind(R.id.layout_update_button)
    RelativeLayout mLayoutUpdate;

    @Bind(R.id.tv_update_progress)
    TextView mUpdateProgressTv;

    @Bind(R.id.update_progress_pb)
    ProgressBar mUpdateProgressPb;

    @Bind(R.id.update_surplus_ll)
    LinearLayout mUpdateSurplusLl;

    private Activity activity;

    /**
     * Request code sent with the storage permission request and matched again in
     * requestPermissionsSuccess.
     */
    private static int REQUEST_WRITE_EXTERNAL_STORAGE_CODE = 2;
    private Resources res;
    private DeviceUpdateInfo updateInfo = null;
    /**
     * Set when an update starts or the presenter reports prepare, and cleared on success, on
     * failure or by setEnableUpdate. The back key and the title-bar back button refuse to close
     * the screen while this flag or the presenter's flag is true.
     */
    private boolean isUpdating=false;
    /**
     * Set when a forced update has to wait for storage permission; requestPermissionsSuccess
     * clears it and starts the update.
     */
    private boolean pendingForceUpdate=false;


    /**
     * Launches the screen without update info; initData then reads the id, address and name extras
     * and asks the presenter to fetch the info for that device.
     */
    public static void startActivity(Activity activity, int deviceId, String deviceAddr, String deviceName){
        Intent intent=new Intent(activity,DeviceUpdateActivity.class);
        intent.putExtra("isDfuMode",true);
        intent.putExtra(DEVICEID_KEY,deviceId);
        intent.putExtra(DEVICEADDR_KEY,deviceAddr);
        intent.putExtra(DEVICENAME_KEY,deviceName);
        activity.startActivity(intent);
    }

    /**
     * Launches the screen with the update info already known; initData finds it under
     * DEVIC_INFO_KEY and shows it without a fetch.
     */
    public static void startActivity(Activity activity,DeviceUpdateInfo info){
        Intent intent=new Intent(activity,DeviceUpdateActivity.class);
        intent.putExtra(DEVIC_INFO_KEY,info);
        activity.startActivity(intent);
    }

    private boolean downloadFailed=false;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_device_update_new;
    }

    @Override
    public void initViews() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int winHeight = dm.heightPixels;
        ViewGroup.LayoutParams param = mLayoutTop.getLayoutParams();
        // The top area takes one third of the screen height, for example 640 px on a display 1920
        // px tall.
        param.height = winHeight / 3;
        mLayoutTop.setLayoutParams(param);
    }

    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();
        // The title-bar back button follows the same exit rule as onKeyDown.
        commonTitleBarHelper.setTitle(R.string.device_update).setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPersenter.isUpdating()||isUpdating){
                    showToast(R.string.updating_can_not_exit);
                }else {
                    finish();
                }

            }
        });

        downloadFailed=(boolean)SPUtils.get("downloadFailed",false);
        //获取固件信息
        updateInfo= (DeviceUpdateInfo) getIntent().getSerializableExtra("deviceInfo");
        // The button starts disabled; only setWidgetData or the permission callback enables it,
        // once the info is shown and permission is granted.
        mLayoutUpdate.setEnabled(false);
        if (updateInfo!=null){
            LogUtil.d("从设备界面跳转过来的升级");
            mPersenter.setUpdateInfo(updateInfo);
            setWidgetData();
        }else {
            // Without info in the intent, the device extras must be present. The info then arrives
            // later through getUpdateDeviceInfo, which fills the widgets.
            Bundle bundle=getIntent().getExtras();
            deviceId=bundle.getInt(DEVICEID_KEY);
            deviceAddr=bundle.getString(DEVICEADDR_KEY);
            deviceName=bundle.getString(DEVICENAME_KEY);
            mPersenter.getUpdateInfo(deviceId,deviceAddr);
        }

        // initEvent runs after the intent path has set updateInfo, so its forced-update check only
        // sees info passed in the intent; info fetched later does not pass through that check.
        initEvent();

    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        // Only the storage request enables the button here, and a forced update that was waiting
        // for this grant starts at once.
        if (requestCode==REQUEST_WRITE_EXTERNAL_STORAGE_CODE){
            mLayoutUpdate.setEnabled(true);
            if (pendingForceUpdate){
                pendingForceUpdate=false;
                update();
            }
        }
    }


    private void setWidgetData() {
        mNewVersionTv.setText(StringUtil.format(getResources().getString(R.string.update_version), updateInfo.getVersion()));
        // The version is also saved as a string through SPUtils under "update_version".
        SPUtils.put("update_version",updateInfo.getVersion()+"");

        // Uses the Chinese notes when the locale string contains "zh" (for example "zh_CN") and
        // the English ones otherwise (for example "en_US"), renders their HTML and inserts them
        // into the new_version_detial text.
        mUpdateContentTv.setText(StringUtil.format(getResources().getString(R.string.new_version_detial, Html.fromHtml(getResources().getConfiguration().locale.toString().contains("zh")?updateInfo.info_ch:updateInfo.info_en))));
        if (mPersenter!=null){
            mLayoutUpdate.setEnabled(true);

            // Even with a presenter, the button stays disabled until write permission to external
            // storage is granted; the grant is handled in requestPermissionsSuccess.
            if (!checkSelfPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                mLayoutUpdate.setEnabled(false);
                requestPermissions(REQUEST_WRITE_EXTERNAL_STORAGE_CODE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        }else {
            mLayoutUpdate.setEnabled(false);
        }
    }

    public void initEvent() {
        mLayoutUpdate.setOnClickListener(this);
        // A forced update starts without a click once write permission is granted; with Bluetooth
        // off it only shows a toast.
        if (updateInfo!=null && updateInfo.isForceUpdate()){
            if (checkSelfPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                update();
            } else {
                pendingForceUpdate=true;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_update_button:
                //点击升级按钮的时候判断蓝牙是否打开
                update();
                break;
        }
    }

    public void update (){
        // With Bluetooth on, this resets the progress to 0%, locks the button, switches the texts
        // and icon to the preparing state, marks the update as running and hands off to the
        // presenter. With Bluetooth off, only a toast is shown and nothing else changes.
        if (BleHelper.isBluetoothOpen()){
            mUpdateProgressPb.setProgress(0);
            mUpdateProgressTv.setText("0%");
            mUpdateSurplusLl.setVisibility(View.VISIBLE);
            mLayoutUpdate.setEnabled(false);
            mUpdateBtn.setText(R.string.config_update_file);
            mUpdateContentTv.setText(R.string.update_notice);
            mTvTitle.setText("");
            mIvUpdate.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_update_normal));
            isUpdating=true;
            mPersenter.update();

        }else{
            showToast(activity.getString(R.string.fresh_ble_close));
            return;
        }
    }


    /**
     * Returns the screen to the idle state: button enabled, progress cleared and hidden, spinner
     * stopped, isUpdating false. Both dialog buttons call it.
     */
    private void setEnableUpdate() {
        mLayoutUpdate.setEnabled(true);
        mUpdateProgressPb.setProgress(0);
        mUpdateProgressTv.setText("");
        mUpdateSurplusLl.setVisibility(View.GONE);
        isUpdating=false;
        mIvPb.clearAnimation();
        mIvPb.setVisibility(View.GONE);
    }


    @Override
    public void updateFailed(int code, String message){
        // Every failure clears isUpdating and makes the button area visible again, so the user may
        // leave the screen.
        isUpdating=false;
        mLayoutUpdate.setVisibility(View.VISIBLE);
        mUpdateSurplusLl.setVisibility(View.GONE);
        // Code 80010 shows a tips dialog with the downloads_reached_limit text instead of a toast.
        // Its button resets the screen but leaves the update button disabled, with the
        // start_update text.
        if(code==80010){
            final Dialog dialog = DialogUtil.showUpdateTipsDialog(activity, getString(R.string.downloads_reached_limit));
            dialog.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    setEnableUpdate();
                    mLayoutUpdate.setEnabled(false);
                    mUpdateBtn.setText(R.string.start_update);
                }
            });
        }else{
            // Any other code shows the message as a toast and turns the button into an enabled
            // update_again action with the failure icon.
            showToast(message);
            mLayoutUpdate.setEnabled(true);
            mUpdateBtn.setText(R.string.update_again);
            mTvTitle.setText(R.string.upgrade_failed);
            mIvPb.clearAnimation();
            mIvPb.setVisibility(View.GONE);
            mUpdateProgressPb.setProgress(0);
            mIvUpdate.setImageDrawable(getResources().getDrawable(R.drawable.icon_update_failed));
        }
    }

    //在升级里回调使用
    @Override
    public void updateProgressBar(int progress) {
        // The percentage drives both the text and the bar, and the spinner stays hidden while
        // numbers keep coming in.
        mLayoutUpdate.setEnabled(false);
        mUpdateProgressTv.setText(progress+"%");
        mUpdateProgressPb.setProgress(progress);
        mUpdateBtn.setText(R.string.upgrading);
        mIvPb.clearAnimation();
        mIvPb.setVisibility(View.GONE);
        if (mUpdateSurplusLl.getVisibility()!=View.VISIBLE){
            mUpdateSurplusLl.setVisibility(View.VISIBLE);
        }
        // At exactly 100 the spinner is shown again and the button text becomes test_result; it
        // stays that way until another callback changes the state.
        if(progress==100){
            mIvPb.setVisibility(View.VISIBLE);
            startRotateAnimation(mIvPb);
            mUpdateBtn.setText(R.string.test_result);
        }
    }

    //在下载中回调使用
    @Override
    public void synProgress(int progress){
        // Download progress is dropped unless isUpdating is set, so reports that arrive after a
        // failure or a reset leave the widgets alone.
        if (!isUpdating)return;
        DebugLog.d("下载进度===> "+progress);
        mLayoutUpdate.setEnabled(false);
        mUpdateProgressTv.setText(progress+"%");
        mUpdateProgressPb.setProgress(progress);
        mIvPb.clearAnimation();
        mIvPb.setVisibility(View.GONE);
        if (mUpdateSurplusLl.getVisibility()!=View.VISIBLE){
            mUpdateSurplusLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateSuccess() {
        // Hides the button area, posts an OtaEvent with 100 and then calls BLEManager.autoConnect.
        mUpdateSurplusLl.setVisibility(View.GONE);
        mLayoutUpdate.setVisibility(View.GONE);
        mTvTitle.setText(R.string.upgrade_success);
        mNewVersionTv.setText(R.string.latest_version);
        isUpdating=false;
        EventBusHelper.post(new OtaEvent(100,null));
        BLEManager.autoConnect();
    }

    @Override
    public void prepare() {
        // Shows the spinning indicator, locks the button and marks the update as running while the
        // presenter gets ready.
        isUpdating=true;
        mIvPb.setVisibility(View.VISIBLE);
        startRotateAnimation(mIvPb);
        mLayoutUpdate.setEnabled(false);
    }

    @Override
    public void successAndNeedToPromptUser() {
        // Like updateSuccess, this posts OtaEvent(100) and calls autoConnect, but it keeps the
        // button: the dialog's button resets the screen and shows start_update so another update
        // can be started.
        final Dialog dialog = DialogUtil.showUpdateTipsDialog(activity, getString(R.string.update_result_tips));
        dialog.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setEnableUpdate();
                mLayoutUpdate.setVisibility(View.VISIBLE);
                mUpdateBtn.setText(R.string.start_update);
            }
        });
        EventBusHelper.post(new OtaEvent(100,null));
        BLEManager.autoConnect();
    }

    @Override
    public void retry(int code) {
        // The code is not used; every retry shows the reconnecting text with the spinner and a
        // locked button.
        mUpdateBtn.setText(R.string.reconnecting);
        mIvPb.setVisibility(View.VISIBLE);
        startRotateAnimation(mIvPb);
        mLayoutUpdate.setEnabled(false);
    }

    private String deviceAddr;

    private int deviceId;

    private String deviceName;

    /**
     * Restarts the animation from scratch: any running one is cleared, then a turn from 0 to 359
     * degrees about the view's centre repeats every 500 ms until clearAnimation is called.
     */
    private void startRotateAnimation(View animaView) {
        animaView.setVisibility(View.VISIBLE);
        animaView.clearAnimation();
        RotateAnimation ra = new RotateAnimation(0f,
                359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        ra.setDuration(500);
        ra.setRepeatCount(Animation.INFINITE);
        animaView.startAnimation(ra);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the back key while either flag says an update is running; other keys, and the
        // back key when idle, go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (mPersenter.isUpdating()||isUpdating)) {
            showToast(R.string.updating_can_not_exit);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getUpdateDeviceInfo(DeviceUpdateInfo updateInfo) {
        // The presenter passes null when the fetch failed; then only the notes text is cleared and
        // the button stays disabled.
        if (updateInfo!=null){
            this.updateInfo=updateInfo;
            setWidgetData();
        }else {
            mUpdateContentTv.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes destruction on so the firmware updater can release what it holds.
        if (mPersenter!=null){
            mPersenter.onDestroy();
        }
    }
}
