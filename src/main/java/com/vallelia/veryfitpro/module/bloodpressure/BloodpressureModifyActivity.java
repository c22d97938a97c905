/*
 * Lets the user pick a shrink and a diastolic value on two rulers and sends them to the connected
 * device as blood pressure calibration parameters, then polls for the outcome. initData seeds the
 * rulers from saved preferences or helper defaults and registers the query callback. The title
 * bar's right button checks the pair and sends it, and it also starts a timeout, a progress dialog
 * and the once-per-second poll in getModifyState. Replies arrive in the callback, which saves the
 * values on success and closes the screen on a final result. onDestroy unregisters the callback
 * and cancels all pending handler work.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import butterknife.Bind;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.BloodPressureAdjustDeviceReplyInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.QueryStatusCallBackWrapper;
import com.vallelia.veryfitpro.customview.BloodpressureRulerView;
import com.vallelia.veryfitpro.module.UIAutoTest;
import com.vallelia.veryfitpro.util.DialogUtil;

public class BloodpressureModifyActivity extends BaseActivity {

    /**
     * One handler carries both the 95 second timeout and the polling runnables, so
     * removeCallbacksAndMessages(null) in onDestroy cancels both.
     */
    private Handler handler = new Handler();
    @Bind(R.id.shrink_bloodpressure_rulerView)
    public BloodpressureRulerView bloodpressureRulerView_shrink;
    @Bind(R.id.diastolic_bloodpressure_rulerView)
    public BloodpressureRulerView bloodpressureRulerView_diastolic;
    public static final String SHRINK_BLOODPRESSURE = "SHRINK_BLOODPRESSURE";
    public static final String DIASTOLIC_BLOODPRESSURE = "DIASTOLIC_BLOODPRESSURE";
    private Dialog dialog;
    /**
     * Filled from the rulers at click time and written to preferences only when the callback gets
     * SUCCESS.
     */
    int shrinkValue;
    int diastolicValue;
    /**
     * Starts at -1. It becomes 0 on SUCCESS, which stops the poll loop, and 1 on ADJUST_ING, which
     * lets polling go on.
     */
    int resultCode = -1;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bloodpressure_modify;
    }

    @Override
    public void initData() {
        initTitle();
        //获取上次收缩压和舒张压的值，如果有值直接传入view，否则使用默认值
        if ((Integer) SPUtils.get(SHRINK_BLOODPRESSURE, 0) == 0) {
            bloodpressureRulerView_shrink.setData(BloodPressureDataHelper.getShrinkAndDiastolic()[0]);
            bloodpressureRulerView_diastolic.setData(BloodPressureDataHelper.getShrinkAndDiastolic()[1]);
        } else {
            bloodpressureRulerView_shrink.setData((Integer) SPUtils.get(SHRINK_BLOODPRESSURE, 0));
            bloodpressureRulerView_diastolic.setData((Integer)SPUtils.get(DIASTOLIC_BLOODPRESSURE, 0));
        }

        // Query replies reach onQueryBloodAdjustResult only while this registration holds, and
        // onDestroy removes it.
        BleSdkWrapper.registerQueryStatusCallBack(callback);
    }

    private void initTitle() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.bloodpressure_modify)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //1.设置之前，检查是否连接，没有连接不允许设置
                        if (!BLEManager.isConnected()) {
                            showToast(R.string.disConnected);
                            return;
                        }
                        //检查满足要求 才发送设置
                        shrinkValue = bloodpressureRulerView_shrink.getCenterData();
                        diastolicValue = bloodpressureRulerView_diastolic.getCenterData();
                        // Example: 120/90 gives a gap of 30 and is sent. 115/90 gives 25, so it is
                        // rejected with a toast and the title bar animation is stopped.
                        if (shrinkValue - diastolicValue < 30) {
                            showToast(R.string.systolic_pressure_not_little_diastolic_pressure);
                            commonTitleBarHelper.closeAnimation();
                            return;
                        }
                        //发送设置收缩压和舒张压
                        BleSdkWrapper.setBloodPressureAdjustPara(shrinkValue, diastolicValue);
                        //延迟关闭当前界面
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 95 * 1000);//95秒进行超时
                        //校准中....
                        if (dialog == null)
                            dialog = DialogUtil.showBoundResultDialog(BloodpressureModifyActivity.this, R.string.modifying,0, true);
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                        getModifyState();//查询修改是否成功
                    }
                });
    }

    /**
     * Each run waits 1000 ms, sends one query unless resultCode is 0, and then reschedules itself.
     * The failure branches never set resultCode, so the loop stops there only through the handler
     * cleanup in onDestroy.
     */
    private void getModifyState() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (resultCode == 0) { return; }
                BleSdkWrapper.queryBloodPressureAdjustResult();
                getModifyState();
            }
        }, 1000);
    }

    /**
     * SUCCESS saves the pair so the next initData shows it, and sets UI_CODE to 404. Each failure
     * branch sets 402 and finishes. ADJUST_ING keeps the screen and the dialog open, and a result
     * not listed here does nothing.
     */
    QueryStatusCallBackWrapper callback = new QueryStatusCallBackWrapper() {
        @Override
        public void onQueryBloodAdjustResult(BloodPressureAdjustDeviceReplyInfo.BloodAdjustResult bloodAdjustResult) {
            if (bloodAdjustResult == BloodPressureAdjustDeviceReplyInfo.BloodAdjustResult.SUCCESS) {
                SPUtils.put(SHRINK_BLOODPRESSURE, shrinkValue);
                SPUtils.put(DIASTOLIC_BLOODPRESSURE, diastolicValue);
                showToast(R.string.set_success);
                UIAutoTest.UI_CODE = 404;
                finish();
                // finish() does not destroy the activity at once, so this still stops the pending
                // poll before its next query.
                resultCode = 0;
            }else if(bloodAdjustResult == BloodPressureAdjustDeviceReplyInfo.BloodAdjustResult.ADJUST_ING){
                resultCode = 1;
            } else if (bloodAdjustResult == BloodPressureAdjustDeviceReplyInfo.BloodAdjustResult.DEVICE_IN_SPORT_MODE) {
                showToast(R.string.sport_mode);
                UIAutoTest.UI_CODE = 402;
                finish();
            } else if (bloodAdjustResult == BloodPressureAdjustDeviceReplyInfo.BloodAdjustResult.DEVICE_BUSY) {
                showToast(R.string.busy_equipment);
                UIAutoTest.UI_CODE = 402;
                finish();
            }else if (bloodAdjustResult == BloodPressureAdjustDeviceReplyInfo.BloodAdjustResult.STATUS_INVALID) {
                showToast(R.string.invalid_state);
                UIAutoTest.UI_CODE = 402;
                finish();
            } else if (bloodAdjustResult == BloodPressureAdjustDeviceReplyInfo.BloodAdjustResult.FAILED) {
                showToast(R.string.calibration_failed);
                UIAutoTest.UI_CODE = 402;
                finish();
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops late query replies from calling finish or showToast on the destroyed
        // screen.
        BleSdkWrapper.unregisterQueryStatusCallBack(callback);
        //移除消息
        handler.removeCallbacksAndMessages(null);
        // Dismissing the dialog here keeps it from outliving the activity's window.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
