/*
 * Lets the user pick walking and running stride lengths on a wheel dialog, in centimetres or
 * inches depending on the device distance unit, and sends them to the device. initData loads the
 * saved strides, which are always in cm, into a Units object, converts them to inches for
 * imperial, shows them, then turns stride and runStride into offsets from the wheel minimum. The
 * dialog reads and writes those offsets. The title bar's right action turns them back into cm and
 * calls setUnit, and only on success are preferences updated and the screen closed.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.wheel.NumericWheelAdapter;
import com.vallelia.veryfitpro.customview.wheel.WheelView;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.UnitFormat;

/**
 * 步长设置
 */
public class StepDistanceActivity extends BaseActivity {

    /**
     * Wheel ranges are 25–200 cm and 10–79 inches, and wheel index 0 is always the minimum of the
     * active range.
     */
    private static final int MIN_VALUE_CM = 25;
    private static final int MAX_VALUE_CM = 200;
    private static final int MIN_VALUE_IN = 10;
    private static final int MAX_VALUE_IN = 79;

    @Bind(R.id.step_walk)
    ItemLableValue stepWalk;
    @Bind(R.id.step_run)
    ItemLableValue stepRun;
    private DeviceSetPresenter devicePresenter;
    /**
     * After initData these hold wheel indices, not lengths: a saved 60 cm becomes 35.
     */
    private  int stride = 0;
    private int runStride = 0;
    /**
     * 1 means metric (cm) and 2 means imperial (inches), taken from units.dist.
     */
    private int unitType;
    private Units units;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_step_distance;
    }

    @Override
    public void initData() {
        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.step_distance)
                .setRightAnimation(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Index back to cm, for example index 35 + 25 = 60 cm.
                        if (unitType == 1) {
                            units.stride = stride + MIN_VALUE_CM;
                            units.strideRun = runStride + MIN_VALUE_CM;
                            Log.i("公制-步长设置", units.toString());
                        } else if (unitType == 2) {
                            // Inch index to inches, then to cm, with the result capped at the 200
                            // cm metric maximum, so cm is what reaches the device either way.
                            int strideCm = UnitFormat.inch2cm(stride + MIN_VALUE_IN);
                            int runStrideCm = UnitFormat.inch2cm(runStride + MIN_VALUE_IN);
                            strideCm = strideCm > MAX_VALUE_CM ? MAX_VALUE_CM : strideCm;
                            runStrideCm = runStrideCm > MAX_VALUE_CM ? MAX_VALUE_CM : runStrideCm;
                            units.stride = strideCm;
                            units.strideRun = runStrideCm;
                            Log.i("英制-步长设置", units.toString());
                        }
                        // Preferences and the has_set_stride flag are written only after the
                        // device accepts the values. On error the screen stays open with the
                        // user's choices intact.
                        devicePresenter.setUnit(units, new IDeviceSetView() {
                            @Override
                            public void success(Object obj) {
                                AppSharedPreferencesUtils.getInstance().setStride(units.stride);
                                AppSharedPreferencesUtils.getInstance().setRunStride(units.strideRun);
                                SPUtils.put("has_set_stride", true);
                                showToast(R.string.set_success);
                                StepDistanceActivity.this.finish();
                            }

                            @Override
                            public void error(Exception e) {
                                showToast(R.string.set_fail);
                            }
                        });
                    }
                }, true, true);
        // If there are no cached units, a fresh Units is used. Either way, both stride fields are
        // replaced by the values saved in preferences.
        units = LocalDataManager.getUnits();
        if (units == null) units = new Units();
        units.stride = AppSharedPreferencesUtils.getInstance().getStride();
        units.strideRun = AppSharedPreferencesUtils.getInstance().getRunStride();
        // A dist of 0 is treated as metric.
        unitType = units.dist == 0 ? 1 : units.dist;
        stride = units.stride;
        runStride = units.strideRun;
        int defValue = MIN_VALUE_CM;
        int unit;
        if (unitType != 2) {
            unit = R.string.unit_cm;
        } else {
            // Only imperial converts, so the labels and wheel show inches. Any other unitType
            // keeps cm.
            stride = UnitFormat.cm2inchs(stride);
            runStride = UnitFormat.cm2inchs(runStride);
            unit = R.string.unit_inch;
            defValue = MIN_VALUE_IN;
        }
        stepWalk.setValue(stride + getString(unit));
        stepRun.setValue(runStride + getString(unit));
        // Subtracting the range minimum turns lengths into wheel indices, for example 30 in − 10 =
        // index 20.
        stride = stride - defValue;
        runStride = runStride - defValue;
    }

    /**
     * The walking row opens the dialog in mode 1 and the running row in mode 2.
     */
    @OnClick({R.id.step_walk, R.id.step_run})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.step_walk:
                showDistanceDialog(1);
                break;
            case R.id.step_run:
                showDistanceDialog(2);
                break;
        }
    }

    /**
     * mode 1 edits stride and mode 2 edits runStride. The dialog sits at the bottom of the screen
     * at full display width.
     */
    private void showDistanceDialog(final int mode) {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_wheelview_step_distance);
        dialog.getWindow().setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        dialog.getWindow().getAttributes().width = getWindowManager().getDefaultDisplay().getWidth();
        final WheelView mWheelView = (WheelView) dialog.findViewById(R.id.distanceWl);
        mWheelView.setCyclic(false);
        if (unitType == 1) {
            mWheelView.setAdapter(new NumericWheelAdapter(MIN_VALUE_CM, MAX_VALUE_CM));
        } else if (unitType == 2) {
            mWheelView.setAdapter(new NumericWheelAdapter(MIN_VALUE_IN, MAX_VALUE_IN));
        }

        if (mode == 1) {
            // Because the field holds an index, the wheel opens on the current value.
            mWheelView.setCurrentItem(stride);
        } else {
            mWheelView.setCurrentItem(runStride);
        }
        dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected index is stored as is, and the label shows index + minimum, e.g.
                // index 35 → "60" plus the cm string. Nothing reaches the device until the
                // title-bar action runs.
                int item = mWheelView.getCurrentItem();
                //设置行走步长
                if (mode == 1) {
                    stride = item;
                    if (unitType == 1) {
                        stepWalk.setValue((item + MIN_VALUE_CM) + getResources().getString(R.string.unit_cm));
                    } else if (unitType == 2) {
                        stepWalk.setValue((item + MIN_VALUE_IN) + getResources().getString(R.string.unit_inch));

                    }
                } else if (mode == 2) {//运动步长
                    runStride = item;
                    if (unitType == 1) {
                        stepRun.setValue((item + MIN_VALUE_CM) + getResources().getString(R.string.unit_cm));
                    } else if (unitType == 2) {
                        stepRun.setValue((item + MIN_VALUE_IN) + getResources().getString(R.string.unit_inch));
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
