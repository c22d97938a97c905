/*
 * initData takes the object HealthCareUtil.initTempMenstrualRemind returns for the
 * "menstrual_remind" extra, then fills two 0 to 7 day pickers and a 24-hour time picker from it.
 * The title bar's right button calls saveData, which writes the picker values back into that
 * object, returns it under the same key with result code 200 and finishes. Picker values reach the
 * object only at save time.
 */
package com.vallelia.veryfitpro.module.device;

import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import butterknife.Bind;

import com.vallelia.ble.protocol.model.MenstrualRemind;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.util.HealthCareUtil;

/**
 * Edits the menstrual reminders that HealthCareActivity hands over under "menstrual_remind": how
 * many days before the period and before ovulation the band reminds, and at what time. Saving
 * returns the edited copy with result code 200; back leaves it unchanged.
 */
public class MenstrualRemindSetActivity extends BaseActivity {
    /**
     * The caller tells this result apart from MenstrualSetActivity's by this code.
     */
    public static final int RESULT_MENSTRUAL_REMIND = 200;

    @Bind(R.id.remind_start_day_np)
    NumberPicker remindStartDayNp;
    @Bind(R.id.remind_ovulation_day_np)
    NumberPicker remindOvulationDayNp;
    @Bind(R.id.remind_time_tp)
    TimePicker remindTimeTp;

    private MenstrualRemind menstrualRemind;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_menstrual_remind_set;
    }

    @Override
    public void initData() {
        // initTempMenstrualRemind must return a non-null object, since every picker below reads
        // its fields.
        menstrualRemind = HealthCareUtil.getInstance().initTempMenstrualRemind(
                (MenstrualRemind) getIntent().getSerializableExtra("menstrual_remind"));
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.health_care).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        }, true, false);
        // The range is set before setValue so the stored day falls inside it; a stored value
        // outside 0 to 7 cannot be shown as it is.
        remindStartDayNp.setMinValue(0);
        remindStartDayNp.setMaxValue(7);
        remindStartDayNp.setValue(menstrualRemind.start_day);
        remindOvulationDayNp.setMinValue(0);
        remindOvulationDayNp.setMaxValue(7);
        remindOvulationDayNp.setValue(menstrualRemind.ovulation_day);
        // With the 24-hour view, hour maps straight onto the picker, e.g. 18 shows as 18:00, with
        // no AM/PM step.
        remindTimeTp.setIs24HourView(true);
        remindTimeTp.setCurrentHour(menstrualRemind.hour);
        remindTimeTp.setCurrentMinute(menstrualRemind.minute);
    }

    private void saveData() {
        // Reading the pickers here, not on each change, means only their final state is saved.
        menstrualRemind.start_day = remindStartDayNp.getValue();
        menstrualRemind.ovulation_day = remindOvulationDayNp.getValue();
        menstrualRemind.hour = remindTimeTp.getCurrentHour();
        menstrualRemind.minute = remindTimeTp.getCurrentMinute();
        Intent data = new Intent();
        // Returned under the same key it arrived under, so the caller reads it back with
        // "menstrual_remind".
        data.putExtra("menstrual_remind", menstrualRemind);
        setResult(RESULT_MENSTRUAL_REMIND, data);
        finish();
    }
}
