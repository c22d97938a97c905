/*
 * Runs the first-launch guide: a pager of three full-screen images with a row of dot indicators, a
 * start button on the last page, and a consent dialog for the user agreement and privacy policy.
 * initData builds the pages, wires up the dots and records the permission status. The page
 * listener keeps the dots and the button in step with the pager. Tapping the button moves on at
 * once if the agreement is already stored, and otherwise shows the dialog, whose agree button
 * stores the agreement and moves on. goToNextActivity picks the main screen or the device scan
 * screen from the stored first-start flag.
 */
package com.vallelia.veryfitpro.module.bind;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.module.bind.adapter.ViewPagerAdapter;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;

import java.util.ArrayList;

public class WelcomeGuideActivity extends BaseActivity {

    public int num = 0;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.ll_dots)
    LinearLayout llDots;
    @Bind(R.id.tv_use_now)
    TextView tvUseNow;
    private ArrayList<View> views;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * One page per drawable. The length also sets the number of dots, the index of the last page
     * and the bounds checked in setCursonDotState.
     */
    private static final int[] pics = {R.drawable.smsh1, R.drawable.smsh2, R.drawable.smsh3};
    private ImageView[] points;
    private int currentIndex;

    private Resources mResources;
    private Activity activity;
    private Dialog mDialog;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_welcome_guide;
    }

    @Override
    public void initData() {
        activity = this;
        mResources = getResources();
        views = new ArrayList();

        viewPagerAdapter = new ViewPagerAdapter(views);

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                -1, -1);

        // The adapter wraps this same list, so the images added here become its pages.
        for (int i = 0; i < pics.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(pics[i]);
            views.add(iv);
        }

        viewPager.setAdapter(viewPagerAdapter);
        initBottomDot();
        checkPermission();

        // The splash screen sets this for users who have not agreed yet: jump to the last page,
        // show the button, and open the consent dialog at once.
        boolean showTips = getIntent().getBooleanExtra("agreed_user_agreement", false);
        if (showTips) {
            viewPager.setCurrentItem(pics.length - 1);
            setCursonDotState(pics.length - 1);
            tvUseNow.setVisibility(View.VISIBLE);
            Dialog dialog = createDialog();
            dialog.show();
        }
        initEvent();
    }

    private void checkPermission() {
        // Records a statistics event: A2 when the permission check fails and A1 when it passes.
        if (!checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)) {
            setBaiduStat("A2", "相册权限拒绝");
        } else {
            setBaiduStat("A1", "相册权限允许");
        }
    }

    public void initEvent() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public int position;

            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case 1:
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                int currentPosition = position;
                            }
                        }, 150);
                        break;
                }
            }

            public void onPageScrolled(int position,
                                       float positionOffset, int positionOffsetPixels) {
            }

            // Moves the highlighted dot to the selected page and shows the start button only on
            // the last page, for example position 2 of 3.
            public void onPageSelected(int position) {
                this.position = position;
                setCursonDotState(position);
                if (position == pics.length - 1)
                    tvUseNow.setVisibility(View.VISIBLE);
                else
                    tvUseNow.setVisibility(View.GONE);
            }
        });

        tvUseNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTips();
                setBaiduStat("A3", "立即使用");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.d("onActivityResult====> requestCode = "+requestCode+" ;code = "+resultCode+" ;data = "+(data != null ? data.getData() : null));
    }


    /**
     * Takes the dots from the first children of llDots, so the layout must hold at least
     * pics.length ImageViews there. The disabled dot marks the current page, starting with page 0.
     */
    private void initBottomDot() {
        points = new ImageView[pics.length];
        for (int i = 0; i < pics.length; i++) {
            points[i] = (ImageView) llDots.getChildAt(i);
            points[i].setEnabled(true);
            points[i].setTag(i);
        }
        currentIndex = 0;
        points[currentIndex].setEnabled(false);
    }

    /**
     * If the agreement is already stored, leave directly; otherwise ask first.
     */
    private void showTips() {
        boolean agreedUserAgreement = (boolean) SPUtils.get("agreed_user_agreement", false);
        if (agreedUserAgreement) {
            goToNextActivity();
        } else {
            Dialog dialog = createDialog();
            dialog.show();
        }
    }


    private void setCursonDotState(int position) {
        int max = pics.length;
        // Ignores out-of-range positions and the current one. For example, moving from 0 to 2
        // disables dot 2, re-enables dot 0 and sets currentIndex to 2.
        if (position < 0 || position > max - 1 || currentIndex == position) {
            return;
        }
        points[position].setEnabled(false);
        points[currentIndex].setEnabled(true);
        currentIndex = position;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the shared dialog so it does not outlive the activity's window.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Builds the consent dialog on first use and returns the same instance afterwards. Its two
     * links open WebViewActivity with type 1 or type 2, and each button records its own statistics
     * event.
     */
    private Dialog createDialog() {
        if (mDialog == null) {
            mDialog = DialogUtil.showPrivacyDialog(activity, new DialogUtil.IOnNoticeClickListener() {

                        @Override
                        public void onNoticeClickListener() {
                            Intent intent = new Intent(WelcomeGuideActivity.this.activity, WebViewActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            setBaiduStat("A4","相关用户协议");
                        }

                        @Override
                        public void onNotice2ClickListener() {
                            Intent intent = new Intent(WelcomeGuideActivity.this.activity, WebViewActivity.class);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                            setBaiduStat("A5","隐私政策");
                        }
                    },
                    new DialogUtil.IOnclickListener() {
                        @Override
                        public void leftButton() {
                            setBaiduStat("A7","不同意");
                            // Declining only closes the dialog, so the user stays on the guide and
                            // can tap the button again.
                            mDialog.dismiss();
                        }

                        @Override
                        public void rightButton() {
                            // Storing the agreement makes later launches and button taps skip the
                            // dialog.
                            goToNextActivity();
                            SPUtils.put("agreed_user_agreement", true);
                            setBaiduStat("A6","同意");
                        }
                    });
        }

        return mDialog;
    }

    /**
     * first_start_app defaults to true, so a missing key leads to ScanDeviceActivity. Either way,
     * this activity finishes after starting the next one.
     */
    private void goToNextActivity() {
        boolean isFirstStart = (boolean) SPUtils.get("first_start_app", true);
        if (!isFirstStart) {
            startActivity(new Intent(activity, MainActivity.class));
        } else {
            startActivity(new Intent(activity, ScanDeviceActivity.class));
        }
        activity.finish();
    }

    @Override
    protected void setNavigationBar() {
        Window _window = getWindow();
        _window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
