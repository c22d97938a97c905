/*
 * Lets the user pick a body weight on a ruler in kilograms, pounds or stones, and saves it in all
 * three units. onResume reads the chosen unit from SPUtils under WEIGHT_UNIT (1 kg, 2 lb, 3 st)
 * and the stored weight for each unit, then sets the ruler's range and position. The unit wheel
 * set up in initData swaps the ruler and rewrites WEIGHT_UNIT. A click on either page button reads
 * the ruler and converts the value to the other two units. It then stores all three, queues the
 * units and user info as pending through BLEManager and BleSdkWrapper, and moves the pager.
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
import com.vallelia.veryfitpro.customview.RulerView;
import com.vallelia.veryfitpro.customview.WheelView;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.UnitFormat;

import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * desc：手动输入体重界面
 */
@SuppressLint("ValidFragment")
public class PersonWeightNewFragment extends PersonBaseFragment implements View.OnClickListener{

    @Bind(R.id.person_info_weight)
    RulerView personInfoWeight;
    @Bind(R.id.brWeight)
    BaseRulerNewView brWeight;

    @Bind(R.id.wvUnit)
    WheelView wvUnit;

    @Bind(R.id.person_weight_previous)
    RelativeLayout personWeightPrevious;
    @Bind(R.id.person_weight_next)
    RelativeLayout personWeightNext;
    @Bind(R.id.weight_rl_back)
    RelativeLayout weightRlBack;


    private List<String> datas;
    /**
     * Same array as datas; it is indexed 0 for pounds, 1 for kilograms and 2 for stones when
     * labels are passed to the ruler.
     */
    private String[] formats;
    /**
     * Cached WEIGHT_UNIT value; it is -1 until onResume or a click reads it.
     */
    private int unitType = -1;
    /**
     * Last weight read from the ruler in the current unit; it is -1 before the first click.
     */
    private int weight = -1;
    /**
     * Last known weight in each unit, loaded in setWeightDate and rewritten on each click, so the
     * wheel listener can place the ruler when the unit changes.
     */
    private int weightKg ;
    private int weightLb ;
    private int weightSt ;
    private AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();
    private int index ;


    public PersonWeightNewFragment() {
        super();
    }

    public PersonWeightNewFragment(OnPagerChangedListener listener) {
        super(listener);
    }

    /**
     * Fills the wheel with the unit labels and wires both page buttons to onClick. The listener's
     * selectedIndex 1, 2 and 3 select pounds, kilograms and stones; any other index changes
     * nothing.
     */
    @Override
    public void initData() {
        String[] units = getResources().getStringArray(R.array.units2);
        formats = getResources().getStringArray(R.array.units2);
        datas = Arrays.asList(units);
        wvUnit.setItems(datas);


        personWeightPrevious.setOnClickListener(this);
        personWeightNext.setOnClickListener(this);
        wvUnit.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                DebugLog.d("item:" + item + ",selectedIndex:" + selectedIndex);
                if (selectedIndex == 1) {
                    // The second initData argument is also the offset subtracted in setData, so a
                    // stored 154 lb gives setData(99). The kilogram branch uses 25 and the stone
                    // branch uses 4 in the same way.
                    brWeight.initData(new String[]{formats[0]}, 452, 55, 5, 10, 1);
                    brWeight.setData(weightLb - 55);
                    // onClick later reads this saved unit to decide how to interpret the ruler
                    // value.
                    SPUtils.put("WEIGHT_UNIT", 2);
                    brWeight.isWeightSt = false;
                    brWeight.isLb = true;
                } else if (selectedIndex == 2) {
                    SPUtils.put("WEIGHT_UNIT", 1);
                    brWeight.initData(new String[]{formats[1]}, 205, 25, 5, 10, 1);
                    brWeight.setData(weightKg - 25);
                    brWeight.isLb = false;
                    brWeight.isWeightSt = false;
                }else if(selectedIndex == 3){
                    brWeight.initData(new String[]{formats[2]}, 32, 4, 5, 10, 1);
                    brWeight.setData(weightSt-4);
                    SPUtils.put("WEIGHT_UNIT", 3);
                    brWeight.isWeightSt = true;
                    brWeight.isLb = false;
                }
            }
        });
    }
    /**
     * Reloads the stored weights each time the page is shown, so values saved since the last
     * showing appear on the ruler.
     */
    @Override
    public void onResume() {
        super.onResume();
        setWeightDate();
    }


    private void setWeightDate() {
        UserInfo userInfo = LocalDataManager.getUserInfo();
        // Defaults to kilograms when nothing was saved; a stored value outside 1 to 3 leaves the
        // ruler untouched.
        unitType = (int) SPUtils.get("WEIGHT_UNIT", 1);
        DebugLog.d("unitType: ===> " + unitType);

        // Stored weights are looked up by the user's gender, so the UserInfo from LocalDataManager
        // must be non-null here.
        weightKg = share.getUserWeight(userInfo.gender);
        weightLb = share.getUserWeightBritish(userInfo.gender);
        weightSt = share.getUserWeightST(userInfo.gender);
        if (unitType == 1){
            brWeight.initData(new String[]{formats[1]}, 205, 25, 5, 10, 1);
            brWeight.setData(weightKg - 25);
            brWeight.isLb = false;
            brWeight.isWeightSt = false;
            wvUnit.setSeletion(1);
        }else if(unitType == 2){

            brWeight.initData(new String[]{formats[0]}, 452, 55, 5, 10, 1);
            brWeight.setData(weightLb - 55);
            brWeight.isLb = true;
            brWeight.isWeightSt = false;
            wvUnit.setSeletion(0);
        }else if(unitType == 3){
            brWeight.initData(new String[]{formats[2]}, 32, 4, 5, 10, 1);
            brWeight.setData(weightSt - 4);
            brWeight.isLb = false;
            brWeight.isWeightSt = true;
            wvUnit.setSeletion(2);
        }

    }

    @Override
    public void onClick(View v) {
        // The two entries returned by the ruler are summed into one whole weight in the current
        // unit.
        int[] data = brWeight.getData();
        unitType = (int) SPUtils.get("WEIGHT_UNIT", 1);
        weight = data[0] + data[1];
        DebugLog.d("weight=" + weight +",unitType:" + unitType);
        Units units = LocalDataManager.getUnits();
        UserInfo userInfo = LocalDataManager.getUserInfo();
        // The entered value is kept as-is for the chosen unit and the other two are derived from
        // it. For example, 70 kg stores 70, kg2lb(70) truncated to int, and kg2st(70). In each
        // branch, userInfo.weight receives the kilogram value.
        if (unitType == 1) {//公制kg
            userInfo.weight = weight;
            units.weight = 1;
            weightKg = weight;
            share.setUserWeight(weightKg);

            weightLb =(int) UnitFormat.kg2lb(weight);
            share.setUserWeightBritish(weightLb);

            weightSt = UnitFormat.kg2st(weight);
            share.setUserWeightST(weightSt);

        } else if (unitType == 2) {//英制lb
            userInfo.weight =(int) UnitFormat.lb2kg(weight);
            units.weight = 2;
            weightLb = weight;
            share.setUserWeightBritish(weightLb);

            weightKg =(int) UnitFormat.lb2kg(weight);
            share.setUserWeight(weightKg);

            weightSt = UnitFormat.lb2st(weight);
            share.setUserWeightST(weightSt);
        }else if(unitType == 3){//st
            userInfo.weight = UnitFormat.st2kg(weight);
            units.weight = 3;
            weightSt = weight;
            share.setUserWeightST(weightSt);

            weightKg = UnitFormat.st2kg(weight);
            share.setUserWeight(weightKg);

            weightLb = UnitFormat.st2lb(weight);
            share.setUserWeightBritish(weightLb);
        }

        // Both buttons save the weight before paging, so going back also keeps the current ruler
        // value.
        BLEManager.setUnitPending(units);
        BleSdkWrapper.setUserInfoPending(userInfo);
        // Previous leads to page 2 and next to page 4; any other view only saves.
        switch (v.getId()) {
            case R.id.person_weight_previous:
                setPagerIndex(2);
                break;
            case R.id.person_weight_next:
                setPagerIndex(4);
                DebugLog.d("weight=" + weight +",unitType:" + unitType);
                break;
        }
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_person_info_weight_new;
    }
}
