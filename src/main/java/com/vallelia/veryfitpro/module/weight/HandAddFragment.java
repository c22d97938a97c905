/*
 * Fragment that shows the last recorded weight and opens WeightAddActivity to record a new one.
 * Whenever it becomes visible, it asks its presenter for the last weight. The presenter answers
 * through getLastWeightValue, which fills mWeight.
 */
package com.vallelia.veryfitpro.module.weight;

import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseFragment;
import com.vallelia.veryfitpro.common.bean.WeightBean;
import com.vallelia.veryfitpro.util.DebugLog;

/**
 * 手动添加体重
 */
public class HandAddFragment extends BaseFragment<WeightPresenter> implements IWeightView {

    @Bind(R.id.balance_real_weight)
    public TextView mWeight;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_hand_add;
    }

    @Override
    public void initData() {
        DebugLog.d("手动添加体重---HandAddFragment");
    }

    @Override
    protected void onVisiable() {
        super.onVisiable();
        // The result does not come back from this call; it arrives later in getLastWeightValue
        // below.
        mPersenter.getLastWeightValue();
    }

    @Override
    public void getLastWeightValue(WeightBean bean) {
        DebugLog.d("手动添加体重---HandAddFragment" + bean.currentWeightStr);
        // A default bean holds only placeholder numbers, so a dash is shown instead of a value and
        // unit.
        if (bean.isDefault) {
            mWeight.setText("--");
        } else {
            mWeight.setText(bean.currentWeightStr + bean.unit);
        }
    }

    @OnClick(R.id.hand_add)
    public void onViewClicked() {
        // Request code 1; WeightAddActivity sets result 1001 when it saves.
        startActivityForResult(new Intent(getActivity(), WeightAddActivity.class), 1);
    }
}
