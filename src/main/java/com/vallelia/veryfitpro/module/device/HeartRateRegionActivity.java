/*
 * Lets the user set heart-rate zones. It loads today's heart-rate record or a default one, settles
 * a maximum heart rate, draws the zones in a custom chart and sends them to the device from the
 * title bar's right button. initData loads proHealthHeartRate, resolves maxHR, attaches listeners
 * through initEvent and restores the switch state. After that, the switch listener and the
 * max-rate dialog change the fields that the save handler reads.
 */
package com.vallelia.veryfitpro.module.device;

import android.annotation.SuppressLint;
import android.text.format.Time;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.CustomHeartPhotoView;
import com.vallelia.veryfitpro.customview.CustomToggleButton;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.PageDataUtil;

/**
 * 心率区间设置activity
 */

public class HeartRateRegionActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.custom_heart_photo_view)
    CustomHeartPhotoView customHeartPhotoView;

    @Bind(R.id.max_heart_rate_ctb)
    CustomToggleButton maxHeartRateCtb;
    @Bind(R.id.max_heart_rate_value)
    TextView maxHeartRateValue;
    @Bind(R.id.max_heart_rate_rl)
    RelativeLayout maxHeartRateRl;

    private DeviceSetPresenter devicePresenter;

    //心率数据实体
    private ProHealthHeartRate proHealthHeartRate;

    //设置最大心率
    private int maxHR;
    //当天是否有心率数据
    private boolean haveHeartRate = true;

    /**
     * Read from stored device settings in initData and flipped by the switch listener. It is
     * written back only on save, so leaving without saving keeps the stored value.
     */
    private boolean isOpenSwitch = false;


    @Override
    public int getLayoutResID() {
        return R.layout.activity_heart_rate_region;
    }

    @Override
    public void initData() {
        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.heart_rate_region_setting).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch state is stored before the device call, so it persists even when
                // setHeartRateRange reports an error.
                ProSpDeviceManager.setDeviceHeartRateSwitch(isOpenSwitch);
                HeartRateInterval heartRateInterval = new HeartRateInterval();
                // All four values come from proHealthHeartRate and maxHR is not passed directly,
                // so the device gets only what the record holds after initHeartRateValue last ran.
                heartRateInterval.setUserMaxHR(proHealthHeartRate.getUserMaxHr());
                heartRateInterval.setLimintThreshold(proHealthHeartRate.getLimit_threshold());
                heartRateInterval.setBurnFatThreshold(proHealthHeartRate.getBurn_fat_threshold());
                heartRateInterval.setAerobicThreshold(proHealthHeartRate.getAerobic_threshold());


                devicePresenter.setHeartRateRange(heartRateInterval, new IDeviceSetView() {
                    @Override
                    public void success(Object object) {
                        showToast(R.string.set_success);
                        // Only a record that already existed for today is written back. The
                        // default built when none was found goes to the device but not to the
                        // database.
                        if (haveHeartRate) {
                            ProHealthDataManager.updateHeartRateData(proHealthHeartRate);
                        }

                        finish();
                    }

                    @Override
                    public void error(Exception e) {
                        showToast(R.string.set_fail);
                    }
                });
            }
        }, true, true);

        Time time = TimeUtil.getTime();
        // Time.month counts from zero, so one is added: January gives 0 + 1 = 1.
        proHealthHeartRate = ProHealthDataManager.getProHealthHeartRateByDay(time.year, time.month + 1, time.monthDay);
        // With no record for today, haveHeartRate is cleared so that saving skips the database
        // update. A new record passed through PageDataUtil.getHeartRateInterval is used instead.
        if (null == proHealthHeartRate) {
            haveHeartRate = false;
            proHealthHeartRate = PageDataUtil.getHeartRateInterval(new ProHealthHeartRate());
        }
        // Each fallback applies only when the value before it is 0: first the stored interval,
        // then the record's user maximum, then twice the fat-burn threshold. Example: 0, then 0,
        // then a threshold of 95 gives 95 / 0.5 = 190. The int cast drops any fraction.
        maxHR = LocalDataManager.getHeartRateInterval().getUserMaxHR();
        if (0 == maxHR) {
            maxHR = proHealthHeartRate.getUserMaxHr();
            if (0 == maxHR) {
                maxHR = (int) (proHealthHeartRate.getBurn_fat_threshold() / 0.5);
            }
        }
        initEvent();

        isOpenSwitch = ProSpDeviceManager.getDeviceHeartRateSwitch();
        // The value row is visible only while the switch is on. A row set to GONE receives no
        // clicks, so the max-rate dialog can be opened only then.
        maxHeartRateCtb.setSwitchState(isOpenSwitch);
        if (isOpenSwitch) {
            maxHeartRateRl.setVisibility(View.VISIBLE);
            maxHeartRateValue.setText(getResources().getString(R.string.minute_heart_rate_value, maxHR));
        } else {
            maxHeartRateRl.setVisibility(View.GONE);
        }

        PageDataUtil.initHeartRateValue(proHealthHeartRate, maxHR);
        customHeartPhotoView.setHeartRateValue(proHealthHeartRate);
    }

    private void initEvent() {
        maxHeartRateCtb.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onSwitched(boolean isOn) {
                // Turning the switch off only hides the row. maxHR and the record keep their
                // values, so a later save still sends them.
                if (isOn) {
                    isOpenSwitch = true;
                    maxHeartRateValue.setText(getResources().getString(R.string.minute_heart_rate_value, maxHR));
                    maxHeartRateRl.setVisibility(View.VISIBLE);
                    customHeartPhotoView.setHeartRateValue(proHealthHeartRate);
                    maxHeartRateCtb.setSwitchState(isOpenSwitch);
                    setBaiduStat("G27", "自定义最大心率");
                } else {
                    isOpenSwitch = false;
                    maxHeartRateRl.setVisibility(View.GONE);
                    maxHeartRateCtb.setSwitchState(isOpenSwitch);
                }
            }
        });

        maxHeartRateRl.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.max_heart_rate_rl:
                DialogUtil.showMaxHeartRateDialog(mActivity, maxHR, new DialogUtil.OnMaxHeartRateListener() {
                    @Override
                    public void set(Object object) {
                        // The Object from the dialog is cast to Integer and unboxed. Any other
                        // type throws ClassCastException, and null throws NullPointerException.
                        maxHR = (int) object;
                        maxHeartRateValue.setText(getResources().getString(R.string.minute_heart_rate_value, maxHR));
                        PageDataUtil.initHeartRateValue(proHealthHeartRate, maxHR);
                        customHeartPhotoView.setHeartRateValue(proHealthHeartRate);
                        setBaiduStat("G29", "确定");
                    }

                    @Override
                    public void cancel() {

                    }
                });

                // Recorded when the dialog opens, before the user confirms or cancels. G29 above
                // is recorded only on confirm.
                setBaiduStat("G28", "滑动选择");
                break;
        }
    }
}
