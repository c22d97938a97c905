/*
 * Runs one blood-pressure measurement with the connected band and hands the result to the result
 * screen. initData chooses the run length from the device id, registers a Bluetooth-state receiver
 * and a measure callback, then asks the band to start. The first "measuring" reply starts a
 * one-second Timer and a rotating image. Each tick goes through the handler to measureSuccess,
 * which polls the band and advances the progress ring until the callback stores a reading or the
 * tick limit is reached. endMeasure is the shared exit path, and onDestroy undoes the
 * registrations made in initData.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.BloodPressureMeasureDeviceReplyData;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.BloodDataBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.BloodPressureMeasureCallBackWrapper;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.customview.CircleProgressBar;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.module.UIAutoTest;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class BloodpressureStartTestActivity extends BaseActivity {

    @Bind(R.id.custom_progress_bar)
    public CircleProgressBar mCircle;
    @Bind(R.id.image)
    public ImageView mImage;

    @Bind(R.id.data)
    public TextView mData;
    @Bind(R.id.webview)
    public WebView webView;

    /**
     * Created only once measuring starts; it stays null if the band never reports status 0 or 1,
     * and closeTimer allows for that.
     */
    private Timer mTimer;

    private Dialog dialog;

    /**
     * Stays 0 when no BasicInfo is stored, which selects the 60-tick run.
     */
    private int mDeviceId;

    /**
     * Counts the one-second ticks so far; it drives the progress ring and ends the run at 23 or
     * 60.
     */
    private int step = 0;

    /**
     * Set by the callback when the band reports status 2; measureSuccess and endMeasure treat a
     * non-null value as a finished reading.
     */
    private BloodPressureMeasureDeviceReplyData bpMeasureReplys;

    /**
     * Becomes true on the first measuring reply, so the timer and animation start only once and a
     * back press asks before leaving.
     */
    private boolean isTest;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                measureSuccess();
            }
        }
    };

    /**
     * Ends the run with a failure toast when Bluetooth is switched off; other state changes are
     * ignored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                //系统蓝牙状态
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_OFF:
                            showToast(R.string.measure_fail);
                            endMeasure();
                            break;
                    }

                    break;
            }
        }
    };

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bloodpressure_start;
    }

    @Override
    public void initViews() {
        // Provisional maximum; initData replaces it once the device id is known.
        mCircle.setMaxValue(60);
        setTitle(getResources().getString(R.string.device_blood_pressure));
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        DebugLog.i("屏幕宽高：宽：" + ScreenUtil.getScreenW() + "     高：" + ScreenUtil.getScreenH());

        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Shows the asset gif inside a WebView with wide viewport and overview mode, so it scales
        // to the page width.
        String text =
                "<HTML><Div align=\"center\" margin=\"0px\"><IMG src=\"file:///android_asset/blood.gif\" margin=\"0px\"" +
                        "width=\"100%\"/></Div>";
        webView.loadDataWithBaseURL("file:///android_asset/blood.gif", text, "text/html", "utf-8", null);
        // Scrolls down by the measured height plus a dimension offset, then turns off scrolling so
        // the user cannot move the view.
        webView.scrollTo(0, webView.getMeasuredHeight() + (int) getResources().getDimension(R.dimen.y500));
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollContainer(false);
    }

    @Override
    public void initData() {
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        if (basicInfo != null) {
            mDeviceId = basicInfo.deivceId;
        }

        // Device id 625 gets a 23-tick run and every other id, including the default 0, gets 60
        // ticks. The ring maximum matches the tick count, so a full ring means the time limit.
        if (mDeviceId == 625) {
            mCircle.setMaxValue(23);
        } else {
            mCircle.setMaxValue(60);
        }
        // Both the receiver and the callback are registered before the start command, so the first
        // reply already has a listener; onDestroy unregisters both.
        registerReceiver(broadcastReceiver, addFilter());
        BleSdkWrapper.registerBloodPressureMeasureCallBack(callback);
        BleSdkWrapper.startMeasureBloodPressure();
    }


    private IntentFilter addFilter() {
        IntentFilter filter = new IntentFilter();
        //系统蓝牙状态
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return filter;
    }


    /**
     * 旋转动画
     */
    private void startAnim() {
        // Makes one full turn about the image centre; the duration of 22 s or 60 s is close to the
        // run length in ticks.
        RotateAnimation animation = new RotateAnimation(0F,
                360F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        if (mDeviceId == 625) {
            animation.setDuration(22000);
        } else {
            animation.setDuration(60000);
        }
        mImage.startAnimation(animation);
        animation.setInterpolator(new LinearInterpolator());
        animation.startNow();
    }


    public void simulateData() {
        // Fires at once and then every 1000 ms; it never touches views itself but goes through the
        // handler.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
               handler.sendEmptyMessage(1);
            }
        }, 0, 1000);
    }

    private void measureSuccess() {
        // Once a reading is stored, the next tick ends the run. It shows the value, saves it to
        // the health database only when systolic is non-zero, and leaves through endMeasure.
        if (bpMeasureReplys != null) {
            mData.setText(bpMeasureReplys.systolic_bp + "/" + bpMeasureReplys.diastolic_bp);
            Calendar mCalendar = Calendar.getInstance();
            int month = mCalendar.get(Calendar.YEAR);
            int day = mCalendar.get(Calendar.MONTH) + 1;
            int hour = mCalendar.get(Calendar.DAY_OF_MONTH);
            int minute = mCalendar.get(Calendar.HOUR_OF_DAY);
            int second = mCalendar.get(Calendar.MINUTE);
            if (bpMeasureReplys.systolic_bp != 0) {
                DebugLog.d("测量成功" + month + "-" + day + "-" + hour + " " + minute + ":" + second + "" + "  sysB/diaB=" + bpMeasureReplys.systolic_bp + "/" + bpMeasureReplys.diastolic_bp);
                ProHealthDataManager.addProHealthBloodPressedItemData(month, day, hour, minute, second, bpMeasureReplys.diastolic_bp, bpMeasureReplys.systolic_bp);
            }
            endMeasure();
            return;
        }

        // No reading yet: asks the band for data, whose reply arrives through callback, then moves
        // the ring forward by one.
        BleSdkWrapper.getBloodPressureData();
        step++;
        mCircle.setProgress(step);
        if (mDeviceId == 625) {
            if (step == 23) {
                //测量完毕
                if (bpMeasureReplys == null) {
                    showToast(R.string.measure_fail);
                }
                endMeasure();
            }
        } else {
            // Example: on a non-625 device, the 60th tick with no reading makes step 60, shows the
            // failure toast and calls endMeasure, which then only stops the run and finishes.
            if (step == 60) {
                //测量完毕
                if (bpMeasureReplys == null) {
                    showToast(R.string.measure_fail);
                }
                endMeasure();
            }
        }
    }

    /**
     * 结束血压检测
     */
    private void endMeasure() {
        // Cancels the timer first so it posts no more ticks after the device is told to stop.
        closeTimer();
        BleSdkWrapper.endMeasureBloodPressed();
        // Only a stored reading opens the result screen; it is packed into a BloodDataBean under
        // the BLOOD_BEAN key with the day from DateUtil.
        if (bpMeasureReplys != null) {
            Intent intent = new Intent(this, BloodpressureResultActivity.class);
            BloodDataBean bloodDataBean = new BloodDataBean();
            bloodDataBean.systolic = bpMeasureReplys.systolic_bp;
            bloodDataBean.diastolic = bpMeasureReplys.diastolic_bp;
            bloodDataBean.date = DateUtil.getDay();
            intent.putExtra("BLOOD_BEAN", bloodDataBean);
            startActivity(intent);
        }
        // Finishes in every case; onDestroy then releases the receiver and callback.
        finish();
    }


    /**
     * Timer.cancel may be called more than once, so both endMeasure and onDestroy can use this.
     */
    public void closeTimer(){
        if (mTimer !=null){
            mTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The exit-confirmation dialog from onBackPressed may still be open when the activity is
        // torn down.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        closeTimer();
        unregisterReceiver(broadcastReceiver);
        // Drops any tick the timer already queued, so measureSuccess does not run on a destroyed
        // screen.
        handler.removeCallbacksAndMessages(null);
        BleSdkWrapper.unregisterBloodPressureMeasureCallBack(callback);
    }

    /**
     * Receives band replies. Status 0 or 1 means measuring and 2 carries the reading. Status 3
     * shows the failure toast and 4 shows the device_is_sopot message; both finish without a
     * reading. Other status values are ignored.
     */
    BloodPressureMeasureCallBackWrapper callback = new BloodPressureMeasureCallBackWrapper() {
        @Override
        public void onReply(BloodPressureMeasureDeviceReplyData replyData) {
            if (replyData == null) {
                return;
            }
            DebugLog.i("血压数据111111：" + replyData.toString());
            if (replyData.status == 1 || replyData.status == 0) {
                //测量中
                setTitle(getResources().getString(R.string.testing) + "...");
                if (!isTest) {
                    simulateData();
                    startAnim();
                    isTest = true;
                }
            } else if (replyData.status == 2) {
                // Only stored here; the next timer tick picks it up in measureSuccess and ends the
                // run.
                bpMeasureReplys = replyData;
                UIAutoTest.UI_CODE = 401;
            } else if (replyData.status == 3) {
                //测量失败
                showToast(R.string.measure_fail);
                UIAutoTest.UI_CODE = 402;
                // Finishes directly rather than through endMeasure; the timer is cancelled later
                // in onDestroy.
                finish();
            } else if (replyData.status == 4) {
                showToast(R.string.device_is_sopot);
                finish();
            }
        }
    };


    @Override
    public void onBackPressed() {
        // During a run, leaving needs confirmation: "yes" ends the measurement through endMeasure
        // and "no" just closes the dialog. Before the first measuring reply, the screen simply
        // finishes.
        if (isTest) {
            dialog = new CommonDialog.Builder(mActivity)
                    .setMessage(R.string.is_finish_measure)
                    .setCancelable(false)
                    .setRightButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            endMeasure();
                        }
                    })
                    .setLeftButton(R.string.no, null)
                    .create();
            dialog.show();
        } else {
            finish();
        }
    }
}
