/*
 * Drives the running home screen: it shows totals for the selected sport type, lets the user
 * change type, target and prompt settings, and starts a run. initData reads the stored type, sets
 * up the title bar, asks for fine location permission and GPS, then calls updateData, which asks
 * the presenter for totals that come back through getSportMainData. onResume refreshes the target
 * label and the map source label. Leaving through back, the title bar or destruction clears the
 * stored target through resetTargetValue.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.FrequencySetting;
import com.vallelia.veryfitpro.common.bean.SportMainData;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.common.map.MapHelper;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.List;

public class SportRunMainActivity extends BaseActivity<SportMainPresenter> implements ISportMainView {
    @Bind(R.id.rl_total_distance)
    View rlTotalDistance;
    @Bind(R.id.tv_total_distance)
    TextView tvTotalDistance;
    @Bind(R.id.tv_distance_unit)
    TextView tvDistanceUnit;
    @Bind(R.id.tv_total_count)
    TextView tvTotalCount;
    @Bind(R.id.tv_avg_pace)
    TextView tvAvgPace;
    @Bind(R.id.tv_total_carloy)
    TextView tvTotalCarloy;
    @Bind(R.id.tv_single_target)
    TextView tvSingleTarget;
    /**
     * Sport type shown in the title, used to load totals and passed on when a run starts.
     */
    int selectType;
    private Dialog runSettingDialog;
    /**
     * tvFrequency and tvMapSouce hold TextViews inside the settings dialog, captured when the user
     * taps them so that results from the launched screens can be written back. Both stay null
     * until the first tap.
     */
    private TextView tvFrequency;
    private TextView tvMapSouce;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport;
    }

    @Override
    public void initData() {
        selectType = SharePreferenceUtils.getInt("RUN_CHANGE_TYPE");
        // Zero is treated as no saved choice, so the screen falls back to type 2.
        if (selectType == 0) {
            selectType = 2;
        }
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(SportDataHelper.getNameBySportType(selectType, getResources())).setRightImg(R.drawable.sport_menu).setBarBackground(android.R.color.transparent)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSettingDialog();
                    }
                });
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The target is cleared after finish(), which only schedules the close, so share
                // is still usable here.
                resetTargetValue();
            }
        });
        if (!BleSdkWrapper.isDistUnitKm()) {
            tvDistanceUnit.setText(R.string.total_mile);
        }
        // Asks for fine location if it is not granted; the GPS prompt below is shown whatever the
        // answer is.
        int checkPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    3);
        }
        if (!isOpenGPS()) {
            DialogUtil.showOpenGpsDialog(this, null);
        }
        updateData(selectType);
    }

    private void showSettingDialog() {
        // The dialog listener writes back into this activity. toggle stores the prompt-music flag,
        // selectText and selectMapSouce remember the tapped TextView and open the matching screen,
        // and selectType reloads totals for the new type.
        runSettingDialog = DialogUtil.showRunSettingDialog(SportRunMainActivity.this, selectType, AppSharedPreferencesUtils.getInstance().getOpenTipsMusic(), new ShowRunSettingListener() {


            @Override
            public void toggle(boolean openTips) {
                AppSharedPreferencesUtils.getInstance().setOpenTipsMusic(openTips);
            }

            @Override
            public void selectText(TextView textView) {
                tvFrequency = textView;
                // Request code 1 is the one onActivityResult checks when reading the chosen
                // frequency.
                startActivityForResult(new Intent(SportRunMainActivity.this, FrequencySettingActivity.class), 1);
            }

            @Override
            public void selectMapSouce(TextView textView) {
                tvMapSouce = textView;
                startActivity(MapSourceSettingActivity.class);
            }

            @Override
            public void selectType(int type) {
                selectType = type;
                updateData(selectType);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTargetData();
        setMapSourceData();
        // Closes the settings dialog whenever the screen comes back, after setMapSourceData has
        // already written to its map source label.
        if (runSettingDialog != null && runSettingDialog.isShowing()) {
            runSettingDialog.dismiss();
        }
    }

    private void setMapSourceData() {
        if (tvMapSouce != null) {
            int source = MapHelper.getMapSource();
            // Map sources 0 and 1 get their own labels; any other value shows the Google map
            // label.
            if (source == 0) {
                tvMapSouce.setText(R.string.map_baidu);
            } else if (source == 1) {
                tvMapSouce.setText(R.string.gaode);
            } else {
                tvMapSouce.setText(R.string.google_map);
            }
        }

    }

    /**
     * Builds the target label from stored settings. An empty return value shows the prompt to set
     * a target. Otherwise targetType 0 is distance, 1 is time in minutes, 2 is calories, and other
     * types leave the label unchanged. For distance, returnTitle 1 or 2 adds the half-marathon or
     * marathon name.
     */
    private void setTargetData() {
        String returnValue = share.getReturnValue();
        int distanceUnit = BleSdkWrapper.getDistanceUnit();
        final String unitByType = UnitUtil.getUnitByType();
        if (TextUtils.isEmpty(returnValue)) {
            tvSingleTarget.setText(getString(R.string.set_single_target_str));
        } else {
            int targetType = share.getTargetSettingType();
            int returnTitle = share.getReturnTitle();
            if (targetType == 0) {
                // distance unit 2: imperial
                if (returnTitle == 1) {
                    // The label is first set with the metric value and then overwritten with the
                    // British value when the device unit is 2, so the last setText wins.
                    tvSingleTarget.setText(getString(R.string.target_location) + ":" + getString(R.string.half_marathon) + ":" + share.getTargetSettingValue() + unitByType);
                    if (distanceUnit == 2) {
                        tvSingleTarget.setText(getString(R.string.target_location) + ":" + getString(R.string.half_marathon) + ":" + share.getBritishTargetSettingValue() + unitByType);
                    }
                } else if (returnTitle == 2) {
                    tvSingleTarget.setText(getString(R.string.target_location) + ":" + getString(R.string.marathon) + ":" + share.getTargetSettingValue() + unitByType);
                    if (distanceUnit == 2) {
                        tvSingleTarget.setText(getString(R.string.target_location) + ":" + getString(R.string.marathon) + ":" + share.getBritishTargetSettingValue() + unitByType);
                    }
                } else {
                    tvSingleTarget.setText(getString(R.string.target_location) + ":" + share.getTargetSettingValue() + unitByType);
                    if (distanceUnit == 2) {
                        tvSingleTarget.setText(getString(R.string.target_location) + ":" + share.getBritishTargetSettingValue() + unitByType);
                    }
                }
            } else if (targetType == 1) {
                tvSingleTarget.setText(getString(R.string.target_time) + ":" + share.getTargetSettingValue() + getString(R.string.unit_minute));
            } else if (targetType == 2) {
                tvSingleTarget.setText(getString(R.string.target_carloy) + ":" + share.getTargetSettingValue() + getString(R.string.unit_calory));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 1 with resultCode 2 is read. The bundle's bean gives type 0 for an
        // index into the distance list; any other type is an index into the time list, shown in
        // minutes.
        if (requestCode == 1) {
            if (resultCode == 2) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    FrequencySetting frequencySetting = (FrequencySetting) bundle.getSerializable("bean");
                    List distanceList = FrequencySettingActivity.getDistanceList();
                    List timeList = FrequencySettingActivity.getTimeList();
                    if (frequencySetting.type == 0) {
                        if (!BleSdkWrapper.isDistUnitKm()) {
                            tvFrequency.setText(distanceList.get(frequencySetting.index) + UnitUtil.getUnitByType());
                        } else {
                            tvFrequency.setText(distanceList.get(frequencySetting.index) + UnitUtil.getUnitByType());
                        }
                    } else {
                        tvFrequency.setText(timeList.get(frequencySetting.index) + getString(R.string.unit_minute));
                    }
                }
            }
        }
    }

    private void updateData(int sportId) {
        commonTitleBarHelper.setTitle(SportDataHelper.getNameBySportType(sportId, getResources()));
        mPersenter.getSportMainDataBySportType(sportId);
    }


    /**
     * True only when a LocationManager exists and its GPS provider is enabled; network location
     * alone counts as off.
     */
    private boolean isOpenGPS() {
        final LocationManager manager = (LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            return true;
        return false;
    }


    /**
     * recordImageView and tv_total_distance both open the history list.
     */
    @OnClick({R.id.iv_start, R.id.recordImageView, R.id.tv_single_target, R.id.tv_total_distance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_start:
                startRun();
                break;
            case R.id.recordImageView:  //历史记录
            case R.id.tv_total_distance:
                startActivity(SportRunHistoryActivity.class);
                break;
            case R.id.tv_single_target:
                startActivity(TargetSettingActivity.class);
                break;
        }
    }

    /**
     * Returns early when showGooglePlayServieIsEnable returns true. Otherwise it opens the ready
     * screen with selectType if GPS is on, or prompts the user to enable GPS.
     */
    private void startRun() {
        if (DialogUtil.showGooglePlayServieIsEnable(this)) {
            return;
        }
        if (isOpenGPS()) {
            SportRunReadyActivity.startActivity(this, selectType);
        } else {
            DialogUtil.showOpenGpsDialog(this, null);
        }
    }


    @Override
    public void getSportMainData(SportMainData data) {
        tvTotalDistance.setText(data.totalDistance);
        tvTotalCount.setText(data.totalCount);
        tvAvgPace.setText(data.avSpeed);
        tvTotalCarloy.setText(data.totalCalorie);
    }

    @Override
    public void onBackPressed() {
        // The target is also cleared in onDestroy, so on back it is reset twice with the same
        // empty values.
        super.onBackPressed();
        resetTargetValue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetTargetValue();
    }

    /**
     * Empties the metric and British target and return values and sets the target type to -1, so
     * setTargetData shows the set-target prompt next time.
     */
    private void resetTargetValue() {
        share.setReturnValue("");
        share.setBritishReturnValue("");
        share.setTargetSettingValue("");
        share.setBritishTargetSettingValue("");
        share.setTargetSettingType(-1);

    }
}
