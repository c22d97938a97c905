/*
 * Countdown screen shown before a sport run. initData reads the target type and starts a 3-2-1
 * scale animation on tvReady. On a separate timer it schedules the run start 2500 ms later when
 * connected, or 3000 ms otherwise. The scheduled task asks the presenter to start the run, with a
 * dialog first when disconnected. The presenter answers through startRun, which either opens
 * SportRunActivity or asks the user to confirm. onDestroy cancels a start that is still pending.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;

public class SportRunReadyActivity extends SportRunBaseActivity<BaseSportPresenter> {
    @Bind(R.id.tv_ready)
    TextView tvReady;

    private Handler handler = new Handler();
    /**
     * Digit still to show. The animation listener counts it down to 0.
     */
    private int animationCount = 3;
    /**
     * Lets the extra count in onAnimationStart be added only once.
     */
    private boolean isDelay = true;
    int targetType, targetValue;
    private static final String SPORT_TARGET_TYPE = "SPORT_TARGET_TYPE";
    private static final String SPORT_TARGET_VALUE = "SPORT_TARGET_VALUE";

    private Animation.AnimationListener animationListener;

    @Override
    public void initData() {
        super.initData();
        targetType = share.getTargetSettingType();
        // The target value is always 0 here. Only the type comes from the saved setting.
        targetValue = 0;
        startAnimator();
        mPersenter.setLocation(true);
    }


    //开始运动
    private Runnable mStartSportRunnable = new Runnable() {
        @Override
        public void run() {
            // When connected, the run starts with false. When disconnected, a dialog lets the user
            // cancel, which finishes the screen, or start anyway, which passes true.
            if (BleSdkWrapper.isConnected()) {
                mPersenter.startRun(sportType, targetType, targetValue, false);
            } else {
                new CommonDialog.Builder(mActivity)
                        .setMessage(R.string.ble_disconnet)
                        .setLeftButton(R.string.no, finishedClick)
                        .setRightButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPersenter.startRun(sportType, targetType, targetValue, true);
                            }
                        })
                        .create().show();
            }
        }
    };

    private void startAnimator() {
        tvReady.setText("3");
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.sport_run_ready_scale);
        final LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // On devices matched by this ScreenUtil check, the first start raises the count to
                // 4. The display then shows 3, 3, 2, 1 before hiding.
                if (ScreenUtil.isLeEcoPhone() && isDelay) {
                    animationCount++;
                    isDelay = false;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each finished animation lowers the count. A fresh animation with the same
                // listener and interpolator is loaded for the next digit, so 3 becomes 2, then 1.
                // The view is hidden when the count reaches 0.
                animationCount--;
                if (animationCount > 0) {
                    Animation nextAnimation = AnimationUtils.loadAnimation(SportRunReadyActivity.this, R.anim.sport_run_ready_scale);
                    nextAnimation.setAnimationListener(animationListener);
                    nextAnimation.setInterpolator(interpolator);
                    tvReady.clearAnimation();
                    tvReady.setText(animationCount + "");
                    tvReady.startAnimation(nextAnimation);
                } else {
                    tvReady.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        };

        // The start delay does not wait for the animation, because the two run on separate timers.
        int duration = BleSdkWrapper.isConnected() ? 2500 : 3000;
        handler.postDelayed(mStartSportRunnable, duration);
        animation.setAnimationListener(animationListener);
        tvReady.startAnimation(animation);
    }

    private void jumpRunActivity() {
        tvReady.setText("");
        tvReady.clearAnimation();
        startActivityAndSelfFinish(SportRunActivity.class);
    }

    @Override
    public void bleDisconnect() {
    }

    /**
     * Both force-start listeners make the same presenter call. Only the dialog they belong to
     * differs.
     */
    DialogInterface.OnClickListener forceStartClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            mPersenter.forceStartRun();
        }
    };

    DialogInterface.OnClickListener startRunClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            mPersenter.forceStartRun();
        }
    };

    DialogInterface.OnClickListener finishedClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }
    };


    /**
     * Answer to the start request: 0 opens the run screen. 1 and 2 show a dialog that cannot be
     * cancelled, so the user must either finish or force the start. Other values do nothing. The
     * isDestroyed checks keep a dialog from being shown on a destroyed activity.
     */
    @Override
    public void startRun(int type) {
        switch (type) {
            case 0:
                jumpRunActivity();
                break;
            case 1:
                if (isDestroyed()) return;
                new CommonDialog.Builder(mActivity)
                        .setCancelable(false)
                        .setMessage(R.string.toast_low_power)
                        .setLeftButton(R.string.no, finishedClick)
                        .setRightButton(R.string.yes, startRunClick)
                        .create().show();

                break;
            case 2:
                if (isDestroyed()) return;
                new CommonDialog.Builder(mActivity)
                        .setCancelable(false)
                        .setMessage(R.string.dialog_changeing)
                        .setLeftButton(R.string.no, finishedClick)
                        .setRightButton(R.string.yes, forceStartClick)
                        .create().show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending start keeps the runnable from asking the presenter to start a run
        // after the screen is gone.
        if (handler != null) {
            handler.removeCallbacks(mStartSportRunnable);
        }
        mPersenter.detachView();
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_run_ready;
    }
}
