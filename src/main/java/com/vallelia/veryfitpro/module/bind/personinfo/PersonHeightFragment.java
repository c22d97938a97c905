/*
 * Height page of the person-info pager. It shows a ruler in centimetres or in feet and inches,
 * asks once for the unit system, and when an arrow is pressed converts the chosen height into both
 * units, derives walking and running stride, and hands units and stride to the device layer. The
 * methods share the selected unitType and the stored height. onVisiable or the unit dialog must
 * set unitType to 1 or 2 before the ruler or onClick do anything with height.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.customview.BaseRulerView;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.PageDataUtil;
import com.vallelia.veryfitpro.util.UnitFormat;

import java.util.Arrays;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class PersonHeightFragment extends PersonBaseFragment implements View.OnClickListener {
    private UserInfo userInfo;

    @Bind(R.id.person_info_height)
    BaseRulerView personInfoHeight;
    @Bind(R.id.person_height_previous)
    RelativeLayout personHeightPrevious;
    @Bind(R.id.person_height_next)
    RelativeLayout personHeightNext;
    @Bind(R.id.height_rl_back)
    RelativeLayout heightRlBack;

    private static final int MIN_CM = 30;
    private static final int MIN_INCH = 1;
    /**
     * Makes the unit dialog appear only the first time this fragment instance becomes visible.
     */
    private boolean haveShowed = false;
    /**
     * 1 means metric and 2 imperial. It stays -1 until set, and while it is -1, switchUnitType and
     * the height branch of onClick do nothing.
     */
    private int unitType = -1;
    /**
     * Height in the current unit: centimetres when unitType is 1, inches when it is 2.
     */
    private int height = -1;

    public PersonHeightFragment() {
    }

    public PersonHeightFragment(OnPagerChangedListener listener) {
        super(listener);
    }

    @Override
    public void initData() {
        DebugLog.d("onCreate PersonHeightFragment");
        personHeightPrevious.setOnClickListener(this);
        personHeightNext.setOnClickListener(this);
        userInfo = LocalDataManager.getUserInfo();
        userInfo = userInfo == null ? new UserInfo() : userInfo;

        // For gender 1 with a missing height or weight, default values are written to preferences
        // in both units; other genders keep whatever is stored.
        if (userInfo.gender == 1) {
            if (userInfo.height == 0) {
                AppSharedPreferencesUtils.getInstance().setUserHeight(165);
                AppSharedPreferencesUtils.getInstance().setUserHeightBritish(65);
            }
            if (userInfo.weight == 0) {
                AppSharedPreferencesUtils.getInstance().setUserWeight(50);
                AppSharedPreferencesUtils.getInstance().setUserWeightBritish(110);
            }
        }
    }

    @Override
    protected void onVisiable() {
        super.onVisiable(); // 当前页面可见
        unitType = AppSharedPreferencesUtils.getInstance().getUserUnitType();
        switchUnitType();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before onVisiable. If unitType is still -1 at that point,
        // switchUnitType leaves the ruler unchanged.
        if (isVisibleToUser) {
            switchUnitType();
            if (!haveShowed) {
                haveShowed = true;
                DialogUtil.showUnitFormatDialog(getActivity(), new DialogUtil.OnUnitFormatSelectListener() {
                    @Override
                    public void onUnitFormat(int unitFormat) {
                        DebugLog.d("公英制选择:" + unitFormat);
                        // The choice is stored both as the user unit type and under WEIGHT_UNIT,
                        // then the ruler is rebuilt for it.
                        unitType = unitFormat;
                        AppSharedPreferencesUtils.getInstance().setUserUnitType(unitFormat);
                        SPUtils.put("WEIGHT_UNIT", unitFormat);
                        switchUnitType();
                    }
                });
            }
        }
    }

    private void switchUnitType() {
        if (unitType == 1) {
            height = AppSharedPreferencesUtils.getInstance().getUserHeight();
        } else if (unitType == 2) {
            height = AppSharedPreferencesUtils.getInstance().getUserHeightBritish();
        }
        if (unitType == 1) {
            personInfoHeight.initData(new String[]{getString(R.string.unit_cm)}, 250, MIN_CM, 5, 10, 1);
            // The ruler value is an offset from MIN_CM; for example, a stored 165 cm is set as
            // 135.
            personInfoHeight.setData(height - MIN_CM);
        } else if (unitType == 2) {
            personInfoHeight.initData(new String[]{"ft", getString(R.string.unit_inch)}, 8, MIN_INCH, 6, 1, 1);
            // Inches are offset by MIN_INCH*12 = 12; for example, a stored 65 in is set as 53.
            personInfoHeight.setData(height - MIN_INCH*12);
        }
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_person_info_height;
    }

    @Override
    public void onClick(View v) {
        // A copy of the ruler's values is used for the calculation below.
        int data[] = Arrays.copyOf(personInfoHeight.getData(), personInfoHeight.getData().length);
        userInfo = LocalDataManager.getUserInfo();
        userInfo = userInfo == null ? new UserInfo() : userInfo;
        // Both unit preferences are written so the other unit system stays in step, but only the
        // cm value goes into userInfo.height.
        if (unitType == 1) {
            int cm = data[0] + data[1];
            userInfo.height = cm;
            AppSharedPreferencesUtils.getInstance().setUserHeight(cm);
            AppSharedPreferencesUtils.getInstance().setUserHeightBritish(UnitFormat.cm2inchs(cm));
        } else if (unitType == 2) {
            int inch = UnitFormat.inch2inch(data);
            userInfo.height = UnitFormat.inch2cmNew(data);
            AppSharedPreferencesUtils.getInstance().setUserHeightBritish(inch);
            AppSharedPreferencesUtils.getInstance().setUserHeight(UnitFormat.inch2cmNew(data));
        }

        // Strides are computed from the stored gender and the cm height just saved, then clamped
        // to 25..200; for example, 210 becomes 200 and 20 becomes 25.
        int stride1 = PageDataUtil.getStride(AppSharedPreferencesUtils.getInstance().getUserGender(), AppSharedPreferencesUtils.getInstance().getUserHeight());
        int stride2 = PageDataUtil.getRunStride(AppSharedPreferencesUtils.getInstance().getUserGender(), AppSharedPreferencesUtils.getInstance().getUserHeight());
        if (stride1 < 25) { // 不能低于域值 25
            stride1 = 25;
        }
        if (stride2 < 25) { // 不能低于域值 25
            stride2 = 25;
        }
        if (stride1 > 200) { // 不能高于域值 200
            stride1 = 200;
        }
        if (stride2 > 200) { // 不能高于域值 200
            stride2 = 200;
        }

        AppSharedPreferencesUtils.getInstance().setStride(stride1);
        AppSharedPreferencesUtils.getInstance().setRunStride(stride2);

        // setModes applies only when no Units are stored, so stored Units keep their distance and
        // weight settings. The temp it sets is overwritten just below.
        Units units = LocalDataManager.getUnits();
        if (units == null) {
            units = new Units();
            setModes(units, unitType);
        }
        units.stride = stride1;
        units.strideRun = stride2;
        // Temperature unit follows the device language: 1 for Chinese, 2 otherwise.
        units.temp = Locale.getDefault().getLanguage().equals("zh") ? 1 : 2;
        BLEManager.setUnitPending(units);
        BLEManager.setUnit(units);

        switch (v.getId()) {
            case R.id.person_height_next:
                setPagerIndex(3);
                // User info is queued only when moving forward. Going back still saves the
                // preferences and sends the units.
                BleSdkWrapper.setUserInfoPending(userInfo);
                break;
            case R.id.person_height_previous:
                setPagerIndex(1);
                break;
        }
    }

    /**
     * Sets distance, weight and temperature to the same code as the unit type; any other mode
     * leaves the fields as they are.
     */
    private void setModes(Units units, int mode) {
        if (mode == 1) {
            units.dist = 1;
            units.weight = 1;
            units.temp = 1;
        } else if (mode == 2) {
            units.dist = 2;
            units.weight = 2;
            units.temp = 2;
        }
    }
}
