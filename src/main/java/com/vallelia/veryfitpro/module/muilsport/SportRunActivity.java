/*
 * Screen for a run in progress: it shows live distance, calories, heart rate, pace, time, target
 * progress and GPS signal, and lets the user pause, continue, lock the controls and end the run.
 * The presenter, attached in initData, calls back into the ISportDataView methods here: getRunData
 * on each data refresh, pauseRun, continueRun and stopRun with a success flag, and getTargetValue.
 * Ending runs as follows: an iv_end click requests a pause and opens a confirmation dialog. Once
 * stopRun reports success, the run is dropped, closed for having too few track points, or saved
 * with a map screenshot before the history detail screen opens. total_distance, updated by each
 * data refresh, decides which end dialog appears.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.Manifest;
import android.animation.Animator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.BitmapUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.FrequencySetting;
import com.vallelia.veryfitpro.common.bean.SportRunningBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSportRunPresenter;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.common.map.MapScreenShotCallback;
import com.vallelia.veryfitpro.customview.CustomGPSView;
import com.vallelia.veryfitpro.customview.RunBottomView;
import com.vallelia.veryfitpro.customview.RunTargetView;
import com.vallelia.veryfitpro.customview.SlideUnLockView;
import com.vallelia.veryfitpro.customview.UnlockView;
import com.vallelia.veryfitpro.util.DialogUtil;

import io.codetail.animation.ViewAnimationUtils;

import java.io.File;

public class SportRunActivity extends SportRunMapBaseActivity<SportRunPresenter> implements ISportDataView {
    /**
     * Compared with total_distance, which holds the reported distance times 1000. Below 10, the
     * end dialog uses the distance-too-short message.
     */
    private static final int MAX_SAVE_DISTANCE = 10;
    FrequencySetting bean;
    /**
     * Holds whichever end or no-response dialog was created last; continueRun dismisses it if it
     * is still showing.
     */
    private Dialog endDialog;
    /**
     * Created on first need in stopRun and then reused; saveBitmapAndJump dismisses it once the
     * screenshot has been written.
     */
    private Dialog exitDialog;


    @Bind(R.id.iv_end)
    View iv_end;
    @Bind(R.id.tv_total_distance)
    RunBottomView tv_total_distance;
    @Bind(R.id.tv_calorie)
    RunBottomView tv_calorie;
    @Bind(R.id.tv_header_rate)
    RunBottomView tv_header_rate;
    @Bind(R.id.tv_total_time)
    TextView tv_total_time;
    @Bind(R.id.show_map)
    ImageView mShowMap;
    @Bind(R.id.iv_show_more)
    ImageView mHideMap;
    @Bind(R.id.tv_map_time)
    TextView tvMapTime;
    @Bind(R.id.tv_map_distance)
    TextView tvMapDistance;
    @Bind(R.id.tv_map_distance_unit)
    TextView tvMapDistanceUnit;
    @Bind(R.id.iv_location)
    View iv_location;
    @Bind(R.id.rl_run)
    RelativeLayout rl_run;
    @Bind(R.id.ll_run_bottom)
    LinearLayout ll_run_bottom;


    private boolean isHidMap = true;


    @Bind(R.id.iv_continue)
    ImageView iv_continue;
    @Bind(R.id.unlock_view)
    UnlockView unlock_view;
    @Bind(R.id.rl_lock_layout)
    RelativeLayout rl_lock_layout;
    @Bind(R.id.rl_unlock_layout)
    RelativeLayout rl_unlock_layout;
    @Bind(R.id.slide_unlock_view_start_pause)
    SlideUnLockView mSlideUnLockView;
    @Bind(R.id.tv_av_pace)
    RunBottomView tv_av_pace;

    @Bind(R.id.gps_view)
    CustomGPSView gps_view;
    @Bind(R.id.gps_view2)
    CustomGPSView gps_view2;
    @Bind(R.id.state_bar_view)
    View state_bar_view;
    @Bind(R.id.runTargetView)
    RunTargetView runTargetView;
    @Bind(R.id.tv_target)
    TextView tvTarget;
    @Bind(R.id.ll_target)
    LinearLayout llTarget;
    @Bind(R.id.tv_progress)
    TextView tv_progress;


    @Bind(R.id.tv_signal)
    TextView tv_signal;
    @Bind(R.id.tv_signal2)
    TextView tv_signal2;

    @Bind(R.id.iv_no_location)
    ImageView ivNoLocation;

    /**
     * Starts at 0, so ending before the first getRunData call takes the too-short branch of
     * doEndRun.
     */
    private int total_distance = 0;


    /**
     * Runs after the base setup. It sizes state_bar_view to the status bar height and registers
     * this activity with both unlock views. It also sets the running controls to the same state
     * that continueRun restores on success.
     */
    @Override
    public void initViews() {
        super.initViews();
        ViewGroup.LayoutParams layoutParams = state_bar_view.getLayoutParams();
        layoutParams.height = ScreenUtil.getStatusBarHeight(getResources());
        state_bar_view.setLayoutParams(layoutParams);
        mSlideUnLockView.setSlideUnLockListener(this);//滑动解锁
        unlock_view.setUnLockListener(this);
        unlock_view.setVisibility(View.VISIBLE);
        iv_continue.setImageResource(R.drawable.continue_icon);
        iv_end.setVisibility(View.VISIBLE);
    }

    /**
     * All five clickable ids arrive here through the binder's debounced listeners.
     */
    @OnClick({R.id.iv_continue, R.id.iv_end, R.id.show_map, R.id.iv_show_more, R.id.iv_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_continue:
                mPersenter.continueOnPauseRun();
                break;
            case R.id.iv_end:
                // The dialog opens right after the pause request, without waiting for its result.
                // A failed pause later reaches pauseRun(false), which overwrites endDialog with
                // the no-response dialog.
                mPersenter.pauseRun();
                doEndRun();
                break;
            case R.id.iv_location:
                mapModel.move2CurrentLocation();
                break;
            // iv_show_more expands ll_run_bottom; show_map collapses it.
            case R.id.iv_show_more:
                showMap();
                break;
            case R.id.show_map:
                hidMap();
                break;
        }
    }

    private void doEndRun() {
        // Example: a reported distance of "1.5" gives total_distance 1500 and the else branch,
        // while "0.00" gives 0 and this branch. The two dialogs differ only in the message and in
        // the flag passed to EndSportClick: false here, true below.
        if (total_distance < MAX_SAVE_DISTANCE) {
            endDialog = new CommonDialog.Builder(mActivity).
                    setMessage(R.string.distance_too_short).
                    setCancelable(false).
                    setRightButton(R.string.continue_run, continueSportClick).
                    setLeftButton(R.string.comfirm_end, new SportRunBaseActivity.EndSportClick(false)).create();
        } else {
            endDialog = new CommonDialog.Builder(mActivity).
                    setMessage(R.string.more_sport_exit).
                    setCancelable(false).
                    setRightButton(R.string.continue_run, continueSportClick).
                    setLeftButton(R.string.comfirm_end, new SportRunBaseActivity.EndSportClick(true)).create();
        }
        // Not cancelable, so the user has to choose continue or end.
        endDialog.show();
    }

    private void showMap() {
        // Circular reveal of ll_run_bottom centred on the map view's bottom-right corner. It grows
        // from radius 0 to the screen height over 500 ms with an accelerating interpolator.
        int maxRadius = ScreenUtil.getScreenH();
        int x = mapView.getRight();
        int y = mapView.getBottom();
        Animator circularReveal = ViewAnimationUtils.createCircularReveal(ll_run_bottom, x, y, 0, maxRadius);
        circularReveal.setInterpolator(new AccelerateInterpolator());
        circularReveal.setDuration(500);
        circularReveal.start();
        ll_run_bottom.setVisibility(View.VISIBLE);
    }

    private void hidMap() {
        int maxRadius = ScreenUtil.getScreenH();
        int x = mapView.getRight();
        int y = mapView.getBottom();
        // Reverse of showMap: the radius shrinks from the screen height to 0.
        Animator circularReveal = ViewAnimationUtils.createCircularReveal(ll_run_bottom, x, y, maxRadius, 0);
        circularReveal.setInterpolator(new AccelerateInterpolator());
        circularReveal.setDuration(500);
        // The panel is set to GONE only when the shrink ends; hiding it earlier would cut the
        // animation off.
        circularReveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ll_run_bottom.setVisibility(View.GONE);
            }
        });
        circularReveal.start();
    }


    @Override
    public void initData() {
        super.initData();
        // Without fine location permission, the request is made with code 3 and setup stops. The
        // presenter is then not attached, units are not switched and no target is fetched in this
        // call.
        if (ActivityCompat.checkSelfPermission(SportRunActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(SportRunActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3);
            return;
        }
        // Only asks to open GPS; the remaining setup continues whether or not it gets switched on.
        if (!AppUtil.isGpsOpen(getApplicationContext())) {
            AppUtil.openGPS(getApplicationContext());
        }
        // From here the presenter can deliver getRunData and the other ISportDataView callbacks to
        // this activity.
        mPersenter.attachISportDataView(this);
        // The labels keep the layout's units unless the distance unit is not km. In that case the
        // distance, pace and map distance units are relabelled to miles and the imperial pace
        // unit.
        if (!BleSdkWrapper.isDistUnitKm()) {
            tv_total_distance.setUnitText(getString(R.string.unit_mi));
            tv_av_pace.setUnitText(getString(R.string.run_pace_unit_british));
            tvMapDistanceUnit.setText(R.string.unit_mi);
        }
        // Paired with the getTargetValue(String) callback below, which shows or hides the target
        // row.
        mPersenter.getTargetValue();


        bleDisconnectTips = false;
    }


    @Override
    protected void onDestroy() {
        // Resets the stored target settings to empty strings and type -1, then closes the
        // presenter.
        super.onDestroy();
        share.setReturnValue("");
        share.setBritishReturnValue("");
        share.setTargetSettingValue("");
        share.setBritishTargetSettingValue("");
        share.setTargetSettingType(-1);
        mPersenter.close();
        LogUtil.dAndSave("..............onDestroy", Constants.SPORT_PATH);
    }

    /**
     * Unlocked state: shows the control layout, hides the lock layout and resets the slider back
     * to its start.
     */
    @Override
    public void unLock() {
        rl_unlock_layout.setVisibility(View.VISIBLE);
        rl_lock_layout.setVisibility(View.GONE);
        mSlideUnLockView.reset();
    }

    /**
     * Opposite of unLock: hides the controls and shows the lock layout.
     */
    @Override
    public void lockSuccess() {
        rl_unlock_layout.setVisibility(View.GONE);
        rl_lock_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void startRun(int type) {

    }



    /**
     * On failure, shows the no-response dialog and leaves the controls unchanged. On success,
     * iv_continue shows the run_stop image and unlock_view becomes INVISIBLE, which keeps its
     * layout space.
     */
    @Override
    public void pauseRun(boolean success) {
        if (!success) {
            endDialog = new CommonDialog.Builder(mActivity).
                    setMessage(R.string.ble_not_respond).
                    setCancelable(false).
                    setRightButton(R.string.yes, timeOutConutineClick).
                    setLeftButton(R.string.no, timeOutPauseClick).create();
            endDialog.show();
            return;
        }
        iv_continue.setImageResource(R.drawable.run_stop);
        unlock_view.setVisibility(View.INVISIBLE);
    }

    /**
     * A failed stop shows the no-response dialog. If the presenter says not to save, the screen
     * closes. With 5 or fewer track points it also closes, without a screenshot. Otherwise the
     * exit dialog stays up while the map is captured and saved.
     */
    @Override
    public void stopRun(boolean success) {
        if (!success) {
            endDialog = new CommonDialog.Builder(mActivity).
                    setMessage(R.string.ble_not_respond).
                    setCancelable(false).
                    setRightButton(R.string.yes, timeOutConutineClick).
                    setLeftButton(R.string.no, timeOutPauseClick).create();
            endDialog.show();
            return;
        }
        if (!mPersenter.isSaveData()) {
            LogUtil.dAndSave("stopRun 不保存数据，直接退出了，，，", Constants.SPORT_PATH);
            finish();
            return;
        }
        // Sets the map's start time from the recorded activity's date before the point-count
        // check, so both saving paths have it.
        mapModel.setStartTime(mPersenter.proHealthActivity.getDate().getTime());

        // Example: 5 points finishes here, while 6 points go on to the screenshot.
        if (DeviceSportRunPresenter.getDefault().latLngDomainList.size() <= 5) {
            LogUtil.dAndSave("stopRun 保存数据，轨迹点不足5个，直接退出，，，", Constants.SPORT_PATH);
            finish();
            return;
        }
        //轨迹点大于5，显示退出框，再进行地图截图
        if (exitDialog == null) {
            exitDialog = DialogUtil.endRunTipDialog(this, R.string.end_run_tip);
        }

        exitDialog.show();
        LogUtil.dAndSave("stopRun 保存数据，弹出了退出框,等待地图截图，，，", Constants.SPORT_PATH);
        // The capture completes through the callback; exitDialog stays open until
        // saveBitmapAndJump finishes.
        mapModel.endAndShot(new MapScreenShotCallback() {
            @Override
            public void shotComplet(Bitmap bitmap) {
                LogUtil.dAndSave("stopRun 截图回调成功，，，", Constants.SPORT_PATH);
                saveBitmapAndJump(bitmap);
            }
        });
    }


    /**
     * Writes the screenshot on a background thread, then dismisses the dialog and navigates in
     * onPostExecute.
     */
    private void saveBitmapAndJump(final Bitmap bitmap) {
        new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {
            @Override
            public Object doInBackground(String... params) {
                // A null bitmap writes no file, but the screen still moves on to the detail page.
                if (bitmap != null) {
                    // The file name is the presenter's start time plus .png, placed under
                    // PIC_PATH.
                    File file = new File(Constants.PIC_PATH, mPersenter.getStartTime() + ".png");
                    BitmapUtil.saveBitmap(bitmap, file.getAbsolutePath());
                }
                return null;
            }

            @Override
            public void onPostExecute(Object o) {
                // exitDialog is non-null here because stopRun created it before asking for the
                // shot.
                exitDialog.dismiss();
                SportRunHistoryDetailActivity.startActivity(SportRunActivity.this, mPersenter.proHealthActivity);
                LogUtil.dAndSave("stopRun 保存截图成功，返回主页刷新，，，", Constants.SPORT_PATH);
                SportRunActivity.this.finish();
            }
        }).execute("");
    }

    /**
     * Dismisses any end or no-response dialog still open before reacting. A failure opens a new
     * no-response dialog that is not stored in endDialog, so a later continueRun will not dismiss
     * it. Success restores the controls to their state after initViews.
     */
    @Override
    public void continueRun(boolean success) {
        if (endDialog != null && endDialog.isShowing()) {
            endDialog.dismiss();
        }
        if (!success) {
            new CommonDialog.Builder(mActivity).
                    setMessage(R.string.ble_not_respond).
                    setCancelable(false).
                    setRightButton(R.string.yes, timeOutConutineClick).
                    setLeftButton(R.string.no, timeOutPauseClick).create().show();
        } else {
            unlock_view.setVisibility(View.VISIBLE);
            iv_continue.setImageResource(R.drawable.continue_icon);
            iv_end.setVisibility(View.VISIBLE);
        }
    }

    //实时刷新运动数据
    @Override
    public void getRunData(SportRunningBean sportRunningBean) {
        LogUtil.d(sportRunningBean);
        // The distance string times 1000, truncated to an int; for example "1.5" gives 1500.
        // doEndRun compares this value with MAX_SAVE_DISTANCE.
        total_distance = (int) (NumUtil.parseFloat(sportRunningBean.distance) * 1000);//km
        tv_total_distance.setText(sportRunningBean.distance);
        tv_calorie.setText(sportRunningBean.calorie);
        tv_total_time.setText(sportRunningBean.duration);
        tv_header_rate.setText(sportRunningBean.heartRate);
        tvMapTime.setText(sportRunningBean.duration);
        tv_av_pace.setText(sportRunningBean.pace);
        tvMapDistance.setText(sportRunningBean.distance);
        runTargetView.setData(sportRunningBean.percent);
        tv_progress.setText(sportRunningBean.precentText);
        // Both GPS indicators get the same strength. The signal labels are hidden when the value
        // is 0 and shown for any other value.
        gps_view.setGPSSignalStrength(sportRunningBean.signalValue);
        gps_view2.setGPSSignalStrength(sportRunningBean.signalValue);
        if (sportRunningBean.signalValue == 0) {
            tv_signal.setVisibility(View.GONE);
            tv_signal2.setVisibility(View.GONE);
        } else {
            tv_signal.setVisibility(View.VISIBLE);
            tv_signal2.setVisibility(View.VISIBLE);
        }
        // The no-location icon is hidden once live data arrives, and nothing here shows it again.
        if (ivNoLocation.getVisibility() == View.VISIBLE) {
            ivNoLocation.setVisibility(View.GONE);
        }

    }


    /**
     * Runs after the base handling of the connection time-out. It requests a pause and opens a
     * non-cancelable dialog whose yes button uses continueSportClick.
     */
    @Override
    public void connecetTimeOut() {
        super.connecetTimeOut();
        mPersenter.pauseRun();
        new CommonDialog.Builder(mActivity).
                setMessage(R.string.ble_halfway_off).
                setCancelable(false).
                setRightButton(R.string.yes, continueSportClick).
                setLeftButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
    }

    @Override
    public void getTargetValue(String targetValue) {
        // TextUtils.isEmpty is true for null as well as "", so a missing target hides the whole
        // target row.
        if (TextUtils.isEmpty(targetValue)) {
            llTarget.setVisibility(View.GONE);
        } else {
            llTarget.setVisibility(View.VISIBLE);
            tvTarget.setText(targetValue);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_run;
    }

    /**
     * Listener whose methods all do nothing, so hidMap can override only onAnimationEnd.
     */
    static class AnimatorListenerAdapter implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
