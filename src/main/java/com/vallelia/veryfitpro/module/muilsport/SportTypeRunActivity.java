/*
 * Screen for a multi-sport session in progress: it shows the sport icon, a start/pause button, an
 * end button, a lock overlay and live duration, heart rate and calorie values. Button taps and
 * Bluetooth disconnects go to the presenter (mPersenter). The presenter reports back through
 * startRun, pauseRun, stopRun, continueRun and getRunData, which switch button images and
 * visibility or open dialogs. lockSuccess and unLock swap between the button row and the lock
 * layout.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.SportRunningBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.customview.SlideUnLockView;
import com.vallelia.veryfitpro.customview.UnlockView;
import com.vallelia.veryfitpro.module.home.MainActivity;

public class SportTypeRunActivity extends SportRunBaseActivity<BaseSportPresenter> {

    /**
     * 当运动时间未超过MAX_SAVE_TIME 时 点击结束运动弹框提示保存
     */
    public static int MAX_SAVE_TIME = 5 * 60;

    @Bind(R.id.iv_sport_type)
    ImageView ivSportType;
    @Bind(R.id.iv_start_run)
    ImageView iv_start_run;
    @Bind(R.id.iv_end_run)
    ImageView iv_end_run;

    @Bind(R.id.rl_lock_layout)
    View rl_lock_layout;

    @Bind(R.id.ll_more_sportbuttons)
    View ll_more_sportbuttons;
    @Bind(R.id.slide_unlock_view_start_pause)
    SlideUnLockView slideUnLockView;
    @Bind(R.id.unlock_view)
    UnlockView unlockView;
    //运动时长
    @Bind(R.id.tv_sport_duration)
    TextView tvSportDuration;
    //心率
    @Bind(R.id.tv_heart)
    TextView tvHeart;
    //卡路里
    @Bind(R.id.tv_calorie)
    TextView tvCalorie;

    @Bind(R.id.divider)
    View mDivider;

    /**
     * Holds the most recent end or timeout dialog so that continueRun can dismiss it. Each new
     * dialog replaces the reference.
     */
    private Dialog endDialog;

    @Override
    public void initData() {
        // super.initData() runs first; sportTypeBean, inherited from SportRunBaseActivity, must be
        // non-null by the next line.
        super.initData();
        ivSportType.setImageResource(sportTypeBean.getImageRes());
        // This activity acts as the listener for both lock views, so their callbacks reach its own
        // listener methods.
        unlockView.setUnLockListener(this);
        slideUnLockView.setSlideUnLockListener(this);
        // In the customization build, the divider is hidden.
        if(GlobalParas.isCustomization){
            mDivider.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_start_run, R.id.iv_end_run})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_start_run:
                if (mPersenter.isCompleteRun()) {
                    // Only a fresh start checks the connection here; resuming does not.
                    if (!BleSdkWrapper.isConnected()) {
                        showToast(R.string.dialog_disconnect_cant_use);
                        return;
                    }
                    mPersenter.startMuilSport(sportTypeBean.getType());
                } else {
                    mPersenter.continueOnPauseRun();
                }
                break;
            case R.id.iv_end_run:
                mPersenter.pauseRun();
                doEndRun();
                break;
        }
    }

    private void doEndRun() {
        // Short session, for example a duration of 120 against 300: the dialog asks about saving,
        // with Yes ending through EndSportClick(true) and No through EndSportClick(false). A
        // duration of 300 or more shows an exit prompt instead, where the right button continues
        // and the left button ends through EndSportClick(true).
        if (mPersenter.getDuration() < MAX_SAVE_TIME) {
            endDialog = new CommonDialog.Builder(mActivity)
                    .setMessage(R.string.switch_data_issave)
                    .setCancelable(false)
                    .setRightButton(R.string.yes, new SportRunBaseActivity.EndSportClick(true))
                    .setLeftButton(R.string.no, new SportRunBaseActivity.EndSportClick(false))
                    .create();
        } else {
            endDialog = new CommonDialog.Builder(mActivity)
                    .setMessage(R.string.more_sport_exit)
                    .setCancelable(false)
                    .setRightButton(R.string.more_sport_exit_yes, continueSportClick)
                    .setLeftButton(R.string.more_sport_exit_no, new SportRunBaseActivity.EndSportClick(true)).create();
        }
        endDialog.show();
    }

    @Override
    public void bleDisconnect() {
        // Ignored when no run is active. Otherwise the run is paused and the user is offered a
        // resume.
        LogUtil.d("bleDisconnect...");
        LogUtil.dAndSave("bleDisconnect....:" + mPersenter.isCompleteRun(), Constants.BUG_PATH);
        if (mPersenter.isCompleteRun()) {
            return;
        }
        mPersenter.pauseRun();
        // The disconnect dialog, a field inherited from the base class, is built once and shown
        // again on later disconnects. Its No button only closes it.
        if (dialog == null) {
            dialog = new CommonDialog.Builder(mActivity)
                    .setMessage(R.string.dialog_disconnect)
                    .setCancelable(false)
                    .setLeftButton(R.string.no, null)
                    .setRightButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPersenter.continueOnPauseRun();
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    View.OnClickListener onStartClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    @Override
    public void lockSuccess() {
        rl_lock_layout.setVisibility(View.VISIBLE);
        ll_more_sportbuttons.setVisibility(View.GONE);
    }

    /**
     * Used by the dialog for startRun result 2; confirming there asks the presenter to force the
     * start.
     */
    DialogInterface.OnClickListener forceStartClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            mPersenter.forceStartRun();
        }
    };

    @Override
    public void startRun(int result) {
        // Result codes: 0 switches to the running state (unlock view shown, pause image, end
        // button visible). 1 shows the low-power toast. 2 asks for confirmation before
        // forceStartRun. Any other value does nothing.
        switch (result) {
            case 0:
                unlockView.setVisibility(View.VISIBLE);
                iv_start_run.setImageResource(R.drawable.sport_more_paus);
                iv_end_run.setVisibility(View.VISIBLE);
                break;
            case 1:
                showToast(R.string.toast_low_power);
                break;
            case 2:
                new CommonDialog.Builder(mActivity)
                        .setMessage(R.string.dialog_changeing)
                        .setCancelable(false)
                        .setLeftButton(R.string.no, null)
                        .setRightButton(R.string.yes, forceStartClick)
                        .create().show();
                break;
        }
    }


    @Override
    public void pauseRun(boolean result) {
        // false opens the timeout dialog, whose buttons go to the inherited timeOutConutineClick
        // and timeOutPauseClick. true shows the paused state: unlock view hidden and start image
        // shown.
        if (!result) {
            endDialog = new CommonDialog.Builder(mActivity)
                    .setMessage(R.string.dialog_timeout)
                    .setCancelable(false)
                    .setRightButton(R.string.yes, timeOutConutineClick)
                    .setLeftButton(R.string.no, timeOutPauseClick)
                    .create();
            endDialog.show();
        } else {
            unlockView.setVisibility(View.GONE);
            iv_start_run.setImageResource(R.drawable.sport_more_start);
            iv_end_run.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void stopRun(boolean result) {
        // On success it opens MainActivity and finishes this screen. On failure it shows the same
        // timeout dialog as pauseRun.
        if (!result) {
            endDialog = new CommonDialog.Builder(mActivity)
                    .setMessage(R.string.dialog_timeout)
                    .setCancelable(false)
                    .setRightButton(R.string.yes, timeOutConutineClick)
                    .setLeftButton(R.string.no, timeOutPauseClick)
                    .create();
            endDialog.show();
        } else {
            startActivityAndSelfFinish(MainActivity.class);
        }
    }

    @Override
    public void continueRun(boolean result) {
        // An end or timeout dialog still showing is closed first, whether or not the resume
        // succeeded.
        if (endDialog != null && endDialog.isShowing()) {
            endDialog.dismiss();
        }
        if (!result) {
            new CommonDialog.Builder(mActivity)
                    .setMessage(R.string.dialog_timeout)
                    .setCancelable(false)
                    .setRightButton(R.string.yes, timeOutConutineClick)
                    .setLeftButton(R.string.no, timeOutPauseClick)
                    .create().show();
        } else {
            // Same running-state UI as startRun result 0.
            unlockView.setVisibility(View.VISIBLE);
            iv_start_run.setImageResource(R.drawable.sport_more_paus);
            iv_end_run.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getRunData(SportRunningBean bean) {
        // Each data update overwrites all three values.
        tvSportDuration.setText(bean.duration);
        tvHeart.setText(bean.heartRate);
        tvCalorie.setText(bean.calorie);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is closed after the base class teardown.
        mPersenter.close();

    }

    @Override
    public void unLock() {
        // The slider is reset so that it starts from its initial position the next time the screen
        // is locked. The layout swap then reverses lockSuccess.
        slideUnLockView.reset();
        rl_lock_layout.setVisibility(View.GONE);
        ll_more_sportbuttons.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutResID() {
        // Layout that the base activity inflates and that the view binder searches for every bound
        // id.
        return R.layout.activity_sport_type_run;
    }
}
