/*
 * Shows the weight step of the person-info pager on a ruler in kg or lb and writes the chosen
 * value back to storage. switchUnitType reads the device weight unit and the stored weight for
 * that unit, then sets up the ruler; it runs on init and whenever the page becomes visible.
 * onClick, for either button, saves the ruler value and fills a UserInfo with the weight in kg. It
 * then goes to page 2 for previous, or to page 4 for next and queues the UserInfo for the device.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.customview.RulerView;
import com.vallelia.veryfitpro.util.UnitFormat;

@SuppressLint("ValidFragment")
public class PersonWeightFragment extends PersonBaseFragment implements View.OnClickListener {

    @Bind(R.id.person_info_weight)
    RulerView personInfoWeight;
    @Bind(R.id.person_weight_previous)
    RelativeLayout personWeightPrevious;
    @Bind(R.id.person_weight_next)
    RelativeLayout personWeightNext;
    @Bind(R.id.weight_rl_back)
    RelativeLayout weightRlBack;

    private boolean isPrepared = false;
    /**
     * The ruler runs from 25 to 205 kg or from 55 to 455 lb, each maximum being the round figure
     * plus 5.
     */
    private static final int MIN_KG = 25;
    private static final int MAX_KG = 200 + 5;
    private static final int MIN_LB = 55;
    private static final int MAX_LB = 450 + 5;
    /**
     * Both stay -1 until switchUnitType runs. After that, weight holds the stored value in the
     * current unit.
     */
    private int unitType = -1;
    private int weight = -1;

    public PersonWeightFragment() {
    }

    public PersonWeightFragment(OnPagerChangedListener onPagerChangedListener) {
        super(onPagerChangedListener);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_person_info_weight;
    }

    @Override
    public void initData() {
        personWeightPrevious.setOnClickListener(this);
        personWeightNext.setOnClickListener(this);

        switchUnitType();

    }

    @Override
    protected void onVisiable() {
        super.onVisiable();
        switchUnitType();
    }

    /**
     * 切换 公制/英制单位
     */
    private void switchUnitType() {
        // Only units 1 (kg) and 2 (lb) are handled. Any other unit leaves the ruler untouched and
        // weight at its previous value.
        unitType = BleSdkWrapper.getWeightUnit();
        if (unitType == 1) {// kg
            weight = AppSharedPreferencesUtils.getInstance().getUserWeight();
        } else if (unitType == 2) {// lb
            weight = AppSharedPreferencesUtils.getInstance().getUserWeightBritish();
        }
        if (unitType == 1) {
            personInfoWeight.initData("kg", "", MAX_KG, MIN_KG, 10, 5);
            personInfoWeight.setData(weight);
        } else if (unitType == 2) {
            personInfoWeight.initData("lbs", "", MAX_LB, MIN_LB, 10, 5);
            personInfoWeight.setData(weight);
        }
    }

    /**
     * 点击上一步/下一步
     */
    @Override
    public void onClick(View v) {
        // Both buttons save the weight, so going back also keeps the current ruler value.
        int weightData = personInfoWeight.getCenterData();
        UserInfo userInfo = LocalDataManager.getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        if (unitType == 1) {
            weight = weightData;
            AppSharedPreferencesUtils.getInstance().setUserWeight(weight);
            userInfo.weight = weight;
        } else if (unitType == 2) {
            weight = weightData;
            AppSharedPreferencesUtils.getInstance().setUserWeightBritish(weight);
            // Pounds are saved as they are and converted to kg for UserInfo. The int cast
            // truncates, so an lb2kg result of 59.9 stores 59.
            userInfo.weight = (int) UnitFormat.lb2kg(weight);

        }
        switch (v.getId()) {
            case R.id.person_weight_previous:
                setPagerIndex(2);
                break;
            case R.id.person_weight_next:
                // The page change is requested before the profile is queued for the device.
                setPagerIndex(4);
                BleSdkWrapper.setUserInfoPending(userInfo);

                break;
        }
    }

}
