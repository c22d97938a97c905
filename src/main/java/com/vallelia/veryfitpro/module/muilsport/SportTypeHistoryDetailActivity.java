/*
 * Detail screen for one recorded sport activity. The static startActivity formats every value up
 * front and passes it as Intent extras. initData reads those extras back into four text views and
 * sets the title from the sport type.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.module.home.TimeLineDataHelper;

public class SportTypeHistoryDetailActivity extends BaseActivity {
    private TextView mDate;
    private TextView mCal;
    private TextView mTime;
    private TextView mHeart;
    private Activity activity;


    @Override
    public void initViews() {
        mDate =  (TextView) findViewById(R.id.date);
        mCal =  (TextView) findViewById(R.id.cal);
        mTime =  (TextView) findViewById(R.id.time);
        mHeart =  (TextView) findViewById(R.id.heart);
    }

    public static void startActivity(Activity ac, ProHealthActivity proHealthActivity){
        Intent intent = new Intent(ac, SportTypeHistoryDetailActivity.class);

        // The shown time is the end of the activity: the start in milliseconds plus durations
        // seconds times 1000. A 10:00 start with 1800 seconds shows 10:30, in 12- or 24-hour form
        // with the amOrpm labels.
        intent.putExtra("date", TimeUtil.timeStamp2Date(proHealthActivity.getDate().getTime()+proHealthActivity.getDurations()*1000, "MM-dd HH:mm", TimeUtil.is24Hour(null), ac.getResources().getStringArray(R.array.amOrpm)));
        intent.putExtra("type", proHealthActivity.getType());
        intent.putExtra("cal", TimeLineDataHelper.getCarloyMoreSport(proHealthActivity.getType(), proHealthActivity));
        intent.putExtra("time", DateUtil.computeTimeHMS(proHealthActivity.getDurations()));
        intent.putExtra("heart", proHealthActivity.getAvg_hr_value());

        ac.startActivity(intent);
    }

    @Override
    public void initData() {
        activity = this;
        Intent intent = getIntent();
        mDate.setText(intent.getStringExtra("date"));
        // Missing int extras default to 0, so calories and heart rate show 0 rather than failing.
        mCal.setText(intent.getIntExtra("cal",0) + getResources().getString(R.string.unit_calory));
        mTime.setText(intent.getStringExtra("time"));
        mHeart.setText(intent.getIntExtra("heart",0) + "");

        // Type 0 is used when no type extra is present.
        setTitle(SportDataHelper.getNameBySportType(intent.getIntExtra("type",0),activity.getResources()));

    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_type_history_detail;
    }
}
