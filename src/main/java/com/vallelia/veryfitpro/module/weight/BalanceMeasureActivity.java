/*
 * Shows a measuring screen with the user's avatar and name and an animated image, and switches to
 * a failure panel when no result arrives within 20 seconds. initData starts the animation and the
 * timeout. The try-again button swaps back to the measuring panel, restarts the timeout and sends
 * the "balance_try_again" broadcast. Message 601 closes the screen, 604 sends the broadcast again,
 * and 605 shows the failure panel at once and cancels the timeout, while onDestroy drops every
 * pending callback on the handler.
 */
package com.vallelia.veryfitpro.module.weight;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.customview.CircleImageView;
import com.vallelia.veryfitpro.module.me.UserInfoPresenter;
import com.vallelia.veryfitpro.util.DebugLog;

public class BalanceMeasureActivity extends BaseActivity {

    @Bind(R.id.shake)
    public ImageView  imageView;
    @Bind(R.id.try_again)
    public Button mTryAgain;
    @Bind(R.id.fail)
    public LinearLayout mFail;
    @Bind(R.id.measure)
    public LinearLayout mMeasure;
    @Bind(R.id.mine_header)
    public CircleImageView mine_header;
    @Bind(R.id.user_name)
    public TextView  mine_name;

    /**
     * One handler holds the timeout, so showFail, handleMessage and onDestroy all cancel it
     * through the same queue.
     */
    private Handler handler = new Handler();
    private Runnable mRunnable;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_measure;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.getTitleLayoutAll(this).setVisibility(View.GONE);
        setImageBitmap(mine_header);
        setUserName();

        View close = findViewById(R.id.close);
        // The cast requires the close view's parent to be a RelativeLayout, and setting the top
        // margin to the status bar height places the button below the status bar.
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) close.getLayoutParams();
        layoutParams.topMargin = ScreenUtil.getStatusBarHeight(getResources());
        close.setLayoutParams(layoutParams);

        ((ImageView) findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake_y);
        imageView.startAnimation(animation);
        // Starts the 20 second countdown as soon as the screen opens.
        showFail();

        mTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFail.setVisibility(View.GONE);
                mMeasure.setVisibility(View.VISIBLE);
                // The countdown restarts before the broadcast goes out, so each retry gets a full
                // 20 seconds.
                showFail();
                measure();
            }
        });
    }

    private void measure() {
        Intent intent = new Intent();
        intent.setAction("balance_try_again");
        sendBroadcast(intent);
    }

    @Override
    public void handleMessage(BaseMessage msg) {
        super.handleMessage(msg);
        switch (msg.getType()){
            case 601:
                if (isDestroyed()){
                    return;
                }
                finish();
                break;
            case 604:
                DebugLog.d("------------轻牛 收到重连消息------------");
                measure();
                break;
            case 605:
                mFail.setVisibility(View.VISIBLE);
                mMeasure.setVisibility(View.GONE);
                handler.removeCallbacks(mRunnable);
                break;
        }
    }

    /**
     * Schedules the failure panel rather than showing it now. Removing before posting leaves at
     * most one pending copy, so each call restarts the countdown instead of adding a second one.
     */
    private void showFail() {
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    mFail.setVisibility(View.VISIBLE);
                    mMeasure.setVisibility(View.GONE);
                }
            };
        }
        handler.removeCallbacks(mRunnable);
        handler.postDelayed(mRunnable, 20 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so the timeout cannot run once
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void setImageBitmap(ImageView mine_header) {
        mine_header.setImageBitmap(UserInfoPresenter.getHeader());
    }

    private void setUserName() {
        mine_name.setText(UserInfoPresenter.getUserName());
    }
}
