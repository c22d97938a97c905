/*
 * Newer height page. A wheel picks feet/inches or centimetres, a ruler picks the value, and the
 * unit choice is kept under the IS_CM preference. initData sets locale-based defaults and wires up
 * the wheel; onResume reloads the stored heights into the ruler; either arrow converts the picked
 * value into both units, derives clamped strides and queues units and user info before changing
 * page.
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
import com.vallelia.veryfitpro.customview.BaseRulerNewView;
import com.vallelia.veryfitpro.customview.WheelView;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.PageDataUtil;
import com.vallelia.veryfitpro.util.UnitFormat;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class PersonHeightNewFragment extends PersonBaseFragment implements View.OnClickListener {

    @Bind(R.id.person_info_height)
    BaseRulerNewView personInfoHeight;
    @Bind(R.id.person_height_previous)
    RelativeLayout personHeightPrevious;
    @Bind(R.id.person_height_next)
    RelativeLayout personHeightNext;
    @Bind(R.id.height_rl_back)
    RelativeLayout heightRlBack;
    @Bind(R.id.wvUnit_height)
    WheelView wvUnit_height;

    private LocalDataManager localDataManager;
    /**
     * Read back from IS_CM in setHeightDate and onClick, so the preference, not this field,
     * decides which unit is used.
     */
    private boolean isCm; //身高单位是厘米还是英寸
    private List<String> datas;
    private Units units;
    /**
     * Centimetre and inch heights loaded by setHeightDate. The wheel listener uses them to
     * reposition the ruler when the unit changes.
     */
    private int height = -1; //身高
    private int heightIn; //身高英寸
    private static final int MIN_CM = 30;
    private static final int MIN_INCH = 1;

    public PersonHeightNewFragment() {
    }

    public PersonHeightNewFragment(OnPagerChangedListener listener) {
        super(listener);
    }

    @Override
    public void initData() {
        // Created here and used by onClick, so clicks depend on initData having run.
        localDataManager = new LocalDataManager();
        personHeightPrevious.setOnClickListener(this);
        personHeightNext.setOnClickListener(this);
        // Wheel entries in order: feet/inches first, centimetres second.
        datas = Arrays.asList(getString(R.string.unit_feet_inch), getString(R.string.unit_cm));
        wvUnit_height.setItems(datas);

        int temUnit;
        // In CN locales the defaults are metric (1, IS_CM true); elsewhere they are imperial (2,
        // IS_CM false). TEMPERATURE_UNIT is overwritten in both branches, while existing
        // WEIGHT_UNIT and IS_CM values are kept.
        if (Locale.getDefault().getCountry().equals("CN")) {
            temUnit = (int) SPUtils.get("WEIGHT_UNIT", 1);
            SPUtils.put("TEMPERATURE_UNIT", 1);
            isCm = (boolean) SPUtils.get("IS_CM", true);
        } else {
            SPUtils.put("TEMPERATURE_UNIT", 2);
            temUnit = (int) SPUtils.get("WEIGHT_UNIT", 2);
            isCm = (boolean) SPUtils.get("IS_CM", false);
        }
        // Writing the values back stores the locale defaults the first time, so later reads of
        // IS_CM, whatever default they pass, see this choice.
        SPUtils.put("IS_CM", isCm);
        SPUtils.put("WEIGHT_UNIT", temUnit);

        UserInfo userInfo = LocalDataManager.getUserInfo();
        userInfo = userInfo == null ? new UserInfo() : userInfo;
        int gender = userInfo.gender;
        // For gender 1 with a missing height or weight, default values are written to preferences
        // in both units; other genders keep their stored values.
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

        wvUnit_height.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                DebugLog.d("item:" + item + ",selectedIndex:" + selectedIndex);
                // This listener treats index 1 as imperial and 2 as metric, while setHeightDate
                // passes 0 and 1 to setSeletion for the same entries. Each branch rebuilds the
                // ruler and offsets the value as setHeightDate does.
                if (selectedIndex == 1) { // 英制
                    personInfoHeight.initData(new String[]{getString(R.string.unit_feet), getString(R.string.unit_inch)}, 8, MIN_INCH, 6, 1, 1);
                    personInfoHeight.setData(heightIn - MIN_INCH*12);
                    SPUtils.put("IS_CM", false);
                } else if (selectedIndex == 2) { // 公制
                    personInfoHeight.initData(new String[]{getString(R.string.unit_cm)}, 250, MIN_CM, 5, 10, 1);
                    SPUtils.put("IS_CM", true);
                    personInfoHeight.setData(height - MIN_CM);
                }
            }
        });

        units = BleSdkWrapper.getUnits();
    }

    @Override
    public void onResume() {
        // Reloading on every resume shows the most recently saved heights.
        super.onResume();

        setHeightDate();
    }

    /**
     * Metric shows height minus MIN_CM (for example, 170 cm as 140); imperial shows inches minus
     * 12 (for example, 67 in as 55). The wheel is moved to match.
     */
    private void setHeightDate() {
        height = AppSharedPreferencesUtils.getInstance().getUserHeight(); //身高cm
        heightIn = AppSharedPreferencesUtils.getInstance().getUserHeightBritish(); //身高英寸
        isCm = (boolean) SPUtils.get("IS_CM", true);
        if (isCm) {
            personInfoHeight.initData(new String[]{getString(R.string.unit_cm)}, 250, MIN_CM, 5, 10, 1);
            personInfoHeight.setData(height - MIN_CM);
            wvUnit_height.setSeletion(1);
            DebugLog.d("wvUnit_height  1--" + wvUnit_height.getSeletedItem() + " ---" + wvUnit_height.getSeletedIndex());
        } else {
            personInfoHeight.initData(new String[]{getString(R.string.unit_feet), getString(R.string.unit_inch)}, 8, MIN_INCH, 6, 1, 1);
            personInfoHeight.setData(heightIn -MIN_INCH*12);
            wvUnit_height.setSeletion(0);
            DebugLog.d("wvUnit_height  2--" + wvUnit_height.getSeletedItem() + " ---" + wvUnit_height.getSeletedIndex());
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_person_info_height_new;
    }

    @Override
    public void onClick(View v) {
        UserInfo userInfo = localDataManager.getUserInfo();
        userInfo = userInfo == null ? new UserInfo() : userInfo;
        Units units = localDataManager.getUnits();
        if (units == null) {
            units = new Units();
        }
        int[] data = personInfoHeight.getData();
        // Metric: the two ruler values are summed into cm, then converted to inches. Imperial: the
        // ruler values become total inches, then cm. units.dist follows the choice, and weight
        // units are not touched.
        isCm = (boolean) SPUtils.get("IS_CM", true);
        if (isCm) {
            height = data[0] + data[1];
            heightIn = UnitFormat.cm2inchs(height);
            units.dist = 1;
        } else {
            heightIn = UnitFormat.inch2inch(data);
            height = UnitFormat.inchs2cm(heightIn);
            units.dist = 2;
        }
        userInfo.height = height;
        AppSharedPreferencesUtils.getInstance().setUserHeight(height);
        AppSharedPreferencesUtils.getInstance().setUserHeightBritish(heightIn);

        DebugLog.d("isCm:" + isCm + ",height:" + height);
        // Strides use the gender from the stored user info and the new cm height, clamped to
        // 25..200.
        int stride1 = PageDataUtil.getStride(userInfo.gender, userInfo.height);
        int stride2 = PageDataUtil.getRunStride(userInfo.gender, userInfo.height);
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
        units.stride = stride1;
        units.strideRun = stride2;

        AppSharedPreferencesUtils.getInstance().setStride(stride1);
        AppSharedPreferencesUtils.getInstance().setRunStride(stride2);

        // Temperature follows the device language: 1 for Chinese, 2 otherwise.
        units.temp = Locale.getDefault().getLanguage().equals("zh") ? 1 : 2;
        // Units and user info are queued before the page changes, for both buttons.
        BLEManager.setUnitPending(units);
        BleSdkWrapper.setUserInfoPending(userInfo);
        // Other ids save everything but stay on this page.
        switch (v.getId()) {
            case R.id.person_height_next:
                setPagerIndex(3);
                break;
            case R.id.person_height_previous:
                setPagerIndex(1);
                break;
        }
    }
}
