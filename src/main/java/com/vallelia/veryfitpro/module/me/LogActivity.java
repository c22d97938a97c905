/*
 * Screen where the user picks a feedback category, sets log-related switches and sends logs by
 * email through SendLogPresenter. initData builds the title bar with a send action and wires up
 * the switches. Tapping the category row starts LogInfoActivity with request code 100, and
 * onActivityResult copies the returned name and index into the presenter and the label. The send
 * action goes straight to sendLogToEmail when GlobalParas.isCustomization is set, and otherwise
 * through commitLog, which also ends in sendLogToEmail. isSwitchOn is static, so its value is
 * shared by all instances and outlives this screen.
 */
package com.vallelia.veryfitpro.module.me;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleHelper;
import com.vallelia.veryfitpro.customview.CustomToggleButton;
import com.vallelia.veryfitpro.util.DebugLog;

public class LogActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.log_lable)
    RelativeLayout logLable;
    @Bind(R.id.log_ctb_open)
    CustomToggleButton logCtbOpen;
    @Bind(R.id.log_ctb_collect)
    CustomToggleButton logCtbCollect;
    @Bind(R.id.log_ctb_str)
    CustomToggleButton logCtbStr;
    @Bind(R.id.tvLogType)
    TextView tvLogType;
    @Bind(R.id.ivSelectLog)
    ImageView ivSelectLog;
    @Bind(R.id.detail_log_ctb)
    RelativeLayout detailLogCtb;
    public static boolean isSwitchOn = true;
    /**
     * Category chosen in LogInfoActivity: a list position, -1 for the advice row or 100 for the
     * footer entry. It stays 0 until a result arrives.
     */
    public int selecteIndex;
    private Activity activity;
    public String info;
    private Resources res;
    private SendLogPresenter logPresenter;
    private String[] logs;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_log;
    }

    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();
        // A single slot, so in commitLog only index 0 falls inside the array range.
        logs = new String[1];
        logPresenter = new SendLogPresenter(activity);
        commonTitleBarHelper.initLayout(2);
        commonTitleBarHelper.setTitle(res.getString(R.string.feed_back));
        commonTitleBarHelper.setRightText(R.string.log_send)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When isCustomization is set, the category check in commitLog is skipped;
                        // both branches still end in sendLogToEmail.
                        if (GlobalParas.isCustomization) {
                            sendLogToEmail();
                        } else {
                            commitLog();
                        }
                    }
                });
        initEvent();
    }

    private void initEvent() {

        logLable.setOnClickListener(this);

        logCtbCollect.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
            @Override
            public void onSwitched(boolean switchOn) {
                share.setLogSwitchState(switchOn);
            }
        });
        logCtbStr.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
            @Override
            public void onSwitched(boolean switchOn) {
                // The string-log choice is persisted under LOG_COLLECTE_STR, and a send starts
                // only when the switch is turned on.
                SPUtils.put("LOG_COLLECTE_STR", switchOn);
                if (switchOn)
                    logPresenter.sendStrLogToEmail();
            }
        });
        logCtbOpen.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
            @Override
            public void onSwitched(boolean switchOn) {
                // Stored through share and also mirrored in the static isSwitchOn, which outlives
                // this activity.
                share.setDeviceLogSwitchState(switchOn);
                isSwitchOn = switchOn;
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.log_lable) {
            Intent intent = new Intent(this, LogInfoActivity.class);
            intent.putExtra("info", info);
            // Request code 100 is the value onActivityResult switches on.
            startActivityForResult(intent, 100);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // data is null when the picker finishes without setting a result. Only the request
                // code is checked, never the result code.
                if (data != null) {
                    info = data.getStringExtra("info");
                    selecteIndex = data.getIntExtra("selecteIndex", 0);
                    logPresenter.problemTitle = info;
                    tvLogType.setText(info);
                }
                break;
        }
    }


    private void sendLogToEmail() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Full log collection runs only when the stored log switch is on and Bluetooth is
                // open; otherwise realSendToEmail(false) is called directly.
                if (AppSharedPreferencesUtils.getInstance().getLogSwitchState() && BleHelper.isBluetoothOpen()) {
                    logPresenter.sendLogToEmail();
                } else {
                    logPresenter.realSendToEmail(false);
                }
            }
        });
    }


    private void commitLog() {
        // sendLog only feeds the debug line. Index 0 maps to logs[0], -1 to the advice label and
        // 100 to the other label; any other value keeps the initial label. Example: selecteIndex
        // 100 fails the range check because 100 >= 1, so it takes the third branch.
        if (!TextUtils.isEmpty(tvLogType.getText().toString())) {
            String sendLog = "硬件类错误";
            if (selecteIndex < logs.length && selecteIndex >= 0) {
                sendLog = logs[selecteIndex];
            } else if (selecteIndex == -1) {
                sendLog = "建议";
            } else if (selecteIndex == 100) {
                sendLog = "其他";
            }
            DebugLog.d("sendLog:" + sendLog);
            sendLogToEmail();

        } else {
            sendLogToEmail();
        }


    }
}
