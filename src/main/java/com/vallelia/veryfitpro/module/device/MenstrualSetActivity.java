/*
 * initData takes the object HealthCareUtil.initTempMenstrual returns for the "menstrual" extra,
 * then fills the period length, cycle length and last-period date pickers from it, using defaults
 * where the stored values are unset. The title bar's right button calls saveData, which copies the
 * picker values back into that object, returns it under the same key with result code 100 and
 * finishes. Picker values reach the object only at save time.
 */
package com.vallelia.veryfitpro.module.device;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import butterknife.Bind;

import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.util.HealthCareUtil;

/**
 * Edits the menstrual period that HealthCareActivity hands over under "menstrual": its length,
 * the cycle length and the first day of the last period. Saving returns the edited copy with
 * result code 100; back leaves it unchanged.
 */
public class MenstrualSetActivity extends BaseActivity {
    /**
     * The caller tells this result apart from MenstrualRemindSetActivity's 200 by this code.
     */
    public static final int RESULT_MENSTRUAL = 100;

    @Bind(R.id.menstrual_length_np)
    NumberPicker menstrualLengthNp;
    @Bind(R.id.menstrual_cycle_np)
    NumberPicker menstrualCycleNp;
    @Bind(R.id.last_menstrual_dp)
    DatePicker lastMenstrualDp;

    private Menstrual menstrual;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_menstrual_set;
    }

    @Override
    public void initData() {
        menstrual = HealthCareUtil.getInstance().initTempMenstrual((Menstrual) getIntent().getSerializableExtra("menstrual"));
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.health_care).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        }, true, false);
        // Ranges are set before the values so the values fall inside them: length 2 to 15 days,
        // cycle 15 to 60 days.
        menstrualLengthNp.setMinValue(2);
        menstrualLengthNp.setMaxValue(15);
        // A length of zero or less counts as unset and shows 5; likewise an unset cycle shows 28.
        menstrualLengthNp.setValue(menstrual.menstrual_length > 0 ? menstrual.menstrual_length : 5);
        menstrualCycleNp.setMinValue(15);
        menstrualCycleNp.setMaxValue(60);
        menstrualCycleNp.setValue(menstrual.menstrual_cycle > 0 ? menstrual.menstrual_cycle : 28);
        // With no stored year the picker keeps its own starting date, the current date, and saving
        // then stores that date.
        if (menstrual.last_menstrual_year > 0) {
            // The stored month is 1-based while DatePicker counts from 0, so a stored month of 3
            // (March) is passed as 2.
            lastMenstrualDp.updateDate(menstrual.last_menstrual_year, menstrual.last_menstrual_month - 1,
                    menstrual.last_menstrual_day);
        }
    }

    private void saveData() {
        menstrual.menstrual_length = menstrualLengthNp.getValue();
        menstrual.menstrual_cycle = menstrualCycleNp.getValue();
        menstrual.last_menstrual_year = lastMenstrualDp.getYear();
        // Converted back to 1-based: a picker month of 2 is stored as 3.
        menstrual.last_menstrual_month = lastMenstrualDp.getMonth() + 1;
        menstrual.last_menstrual_day = lastMenstrualDp.getDayOfMonth();
        Intent data = new Intent();
        // Returned under the same key it arrived under, so the caller reads it back with
        // "menstrual".
        data.putExtra("menstrual", menstrual);
        setResult(RESULT_MENSTRUAL, data);
        finish();
    }
}
