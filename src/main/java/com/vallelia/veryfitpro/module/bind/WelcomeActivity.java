/*
 * Shows a splash image that fades in over two seconds, then sends the user to the next screen.
 * onCreate binds the view, then sets up the animation and its listener. When the animation ends,
 * jumpActivity reads stored flags to choose the guide, data-migration or main screen, and then
 * finishes this activity. A launch that only brings an existing task to the front finishes at
 * once.
 */
package com.vallelia.veryfitpro.module.bind;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.migration.OldDataManager;
import com.vallelia.veryfitpro.data.migration.ui.MigrateLocalDataActivity;
import com.vallelia.veryfitpro.module.home.MainActivity;

public class WelcomeActivity extends AppCompatActivity {
    @Bind(R.id.welcome_iv)
    ImageView welcomeIv;
    private Animation alphaAnimation;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) { // 已在运行时被带到前台，直接结束
            finish();
            return;
        }
        setContentView(R.layout.activity_welcome); // 设置启动画面
        ButterKnife.bind(this);

        // initData must run before initEvent, because initEvent attaches its listener to the
        // animation that initData creates.
        initData();
        initEvent();
    }

    private void initData() {
        // Opacity rises from 0.8 to 1.0, and setFillAfter keeps the final state once the animation
        // ends.
        alphaAnimation = new AlphaAnimation(0.8f, 1.0f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setFillAfter(true);
        welcomeIv.setAnimation(alphaAnimation);
        initEvent();
        LogUtil.d("VeryFitProApp initData");
    }

    private void initEvent() {
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Stops the animation on the image before the next screen is started.
                welcomeIv.clearAnimation();
                jumpActivity();
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
    }

    private void jumpActivity() {

        // In customized builds, data that needs migration forces the first-start path, so the
        // guide screen is shown again.
        if (GlobalParas.isCustomization){
            if (OldDataManager.isNeedMigrateLocalData()) {
                SPUtils.put("first_start_app", true);
            }
        }

        // A missing key counts as a first start.
        boolean isFirstStart = ((Boolean) SPUtils.get("first_start_app", true)).booleanValue();
        if (isFirstStart) {
            SPUtils.put("is_set_headimg", false);
            startActivity(new Intent(this, WelcomeGuideActivity.class));
        } else {
            // Outside customized builds, migration comes first, then the agreement check. A user
            // who has not agreed goes to the guide with agreed_user_agreement set to true, which
            // makes the guide open on its last page with the consent dialog.
            if (!GlobalParas.isCustomization) {
                if (OldDataManager.isNeedMigrateLocalData()) {
                    startActivity(new Intent(this, MigrateLocalDataActivity.class));
                } else {
                    boolean userAgreeProtocol = (Boolean) SPUtils.get("agreed_user_agreement", false);
                    if (!userAgreeProtocol) {
                        Intent intent = new Intent(this, WelcomeGuideActivity.class);
                        intent.putExtra("agreed_user_agreement", true);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(this, MainActivity.class));
                    }
                }
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
        }
        // Every branch starts one activity before this point, and finishing here means Back does
        // not return to the splash.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bound in onCreate.
        ButterKnife.unbind(this);
    }
}
