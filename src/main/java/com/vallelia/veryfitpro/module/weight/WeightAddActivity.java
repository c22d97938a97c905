/*
 * Screen for recording or deleting today's weight. initData sets up the title bar and date label,
 * then asks the presenter for the last weight. The answer arrives in getLastWeightValue, which
 * sets the ruler's range and start value and colours the weight label. Saving from the title bar
 * hands the ruler's centre value to the presenter, sets result 1001 and closes the screen. The
 * delete area asks the presenter to delete and also closes.
 */
package com.vallelia.veryfitpro.module.weight;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.WeightBean;
import com.vallelia.veryfitpro.customview.LuRulerView;

public class WeightAddActivity extends BaseActivity<WeightPresenter> implements IWeightView {

    @Bind(R.id.cur_day_tv)
    TextView cur_day_tv;
    @Bind(R.id.weight_tv)
    TextView weight_tv;
    @Bind(R.id.weightRulerView)
    LuRulerView weightRulerView;
    @Bind(R.id.delete_layout)
    View delete_layout;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_weight;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.record_weight);
        // Month and day of the current time, followed by the localised word for today.
        String date = TimeUtil.timeStamp2Date(System.currentTimeMillis(), "MM-dd");
        String dateHint = date + " " + getString(R.string.today);
        cur_day_tv.setText(dateHint);
        mPersenter.getLastWeightValue();
        commonTitleBarHelper.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast(R.string.save_success_tips);
                // The saved value is whatever the ruler is centred on, in the unit label the ruler
                // was given in getLastWeightValue.
                float centerData = weightRulerView.getCenterData();
                mPersenter.saveWeight(centerData);
                // Result code 1001 goes back to a caller that started this screen for a result, as
                // HandAddFragment does with request code 1.
                setResult(1001);
                finish();
            }
        });
    }

    @OnClick({R.id.delete_layout})
    public void onClick(View view) {
        // Only the delete area is routed to this method, so this id check is the only branch.
        if (view.getId() == R.id.delete_layout) {
            mPersenter.deleteWeight();
            showToast(R.string.weight_delete_success);
            finish();
        }
    }

    @Override
    public void getLastWeightValue(WeightBean bean) {
        // The ruler's range comes from the bean's minWeight and maxWeight, for example 25 to 205
        // for the kg default bean. The ruler then starts at currentWeight.
        weightRulerView.initData(bean.unit, "", bean.maxWeight, bean.minWeight, 10, 5);
        weightRulerView.setData(bean.currentWeight);
        if (!bean.isDefault) {
            weight_tv.setTextColor(getResources().getColor(R.color.have_weight));
        } else {
            weight_tv.setTextColor(getResources().getColor(R.color.no_weight));
            // With only a default record there is nothing to delete, so the delete area stops
            // taking clicks; the non-default branch does not turn this back on.
            delete_layout.setClickable(false);
        }
    }
}
