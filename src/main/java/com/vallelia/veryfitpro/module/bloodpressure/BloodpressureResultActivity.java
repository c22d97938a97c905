/*
 * Shows one blood pressure reading passed in the intent as a BloodDataBean under "BLOOD_BEAN" and
 * lets the user share a screenshot of the screen. The blood button opens
 * BloodpressureModifyActivity to calibrate. initViews sets up the title bar share action, and
 * initData fills in the texts and creates the ShareHelper that the share action uses.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.BloodDataBean;
import com.vallelia.veryfitpro.common.share.LocalShareUtil;
import com.vallelia.veryfitpro.common.share.ShareHelper;

public class BloodpressureResultActivity extends BaseActivity {
    ShareHelper shareHelper;
    @Bind(R.id.date_tv)
    public TextView date_tv;
    @Bind(R.id.boold_tv)
    public TextView blood_tv;
    @Bind(R.id.remind_tv)
    public TextView remind_tv;

    private Dialog dialog;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bloodpressure_result;
    }

    @Override
    public void initViews() {
        commonTitleBarHelper.initLayout(1);
        setTitle(R.string.bloodpressure_result);
        commonTitleBarHelper.setRightImg(R.drawable.share)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sharing stops early without a network, and isNetWorkAndToast shows the
                        // message itself.
                        if (!isNetWorkAndToast()) { return; }
                        // This is registered before shot() starts. When the screenshot is ready it
                        // closes the wait dialog, shares the image at ShareHelper.tempPath and
                        // unregisters itself, so the next click gets a new listener.
                        shareHelper.setOnShareListener(() -> {
                            dismissWaitDialog();
                            LocalShareUtil.shareImg(mActivity, ShareHelper.tempPath, null);
                            shareHelper.unRegisterShareListener();
                        });
                        showWaitDialog("", false);
                        shareHelper.shot(BloodpressureResultActivity.this);
                    }
                });
    }
    @Override
    public void initData() {

        BloodDataBean  bloodDataBean = (BloodDataBean) getIntent().getSerializableExtra("BLOOD_BEAN");

        if (bloodDataBean != null) {
            // A systolic value of 0 means there is no reading, so only the date is set and
            // blood_tv keeps its layout text. Otherwise, for example, 120 and 80 show as "120/80".
            if(bloodDataBean.systolic !=0 ) {
                date_tv.setText(bloodDataBean.date);
                blood_tv.setText(bloodDataBean.systolic + "/" + bloodDataBean.diastolic);
            }else{
                date_tv.setText(bloodDataBean.date);
            }
        }
        shareHelper = new ShareHelper();
    }

    /**
     * Bound to blood_button through the generated ViewBinder's debounced listener.
     */
    @OnClick(R.id.blood_button)
    public void onViewClicked() {
        startActivity(new Intent(this, BloodpressureModifyActivity.class));
    }
}
