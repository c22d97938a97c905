/*
 * Entry screen for blood-pressure measurement that shows the newest stored reading and guards the
 * start of a new test. Each onResume reloads all saved readings, sorts them newest first with
 * comparator and shows the first one as systolic/diastolic, so a reading saved by the test screen
 * appears on return. The start button opens the test screen only when the band is connected and
 * reports enough charge. The row opens the correction screen and the title's right image opens
 * trend analysis.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.customview.CircleProgressBar;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BloodpressureTestReadyActivity extends BaseActivity {

    @Bind(R.id.custom_progress_bar)
    public CircleProgressBar mCircle;
    @Bind(R.id.data)
    public TextView mData;

    /**
     * Kept between resumes; if the stored list comes back empty, the reading shown before stays on
     * screen.
     */
    ProHealthBloodPressedItem item;
    @Override
    public int getLayoutResID() {
        return R.layout.activity_bloodpressure_ready;
    }

    @Override
    public void initViews() {
        mCircle.setProgress(0);
        initLayout(1);
        setTitle(R.string.device_blood_pressure);
        commonTitleBarHelper.setRightImg(R.drawable.trend).setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, BloodpressureTrendAnalysisActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
         // Placeholder that remains when no reading is stored.
         mData.setText("--/--");
    }

    private void getData() {
        List<ProHealthBloodPressedItem> data = ProHealthDataManager.getProHealthBloodPresseItemdAllData();
        if (data != null && data.size() > 0) {
            if (data.size() > 1) {
                // A single element needs no sorting; after sorting, index 0 holds the record with
                // the latest date.
                Collections.sort(data, comparator);
            }
            item = data.get(0);
        }
        if (item != null) {
            mData.setText(item.getSys_blood() + "/" + item.getDias_blood());
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @OnClick({R.id.blood_linear, R.id.blood_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.blood_linear:
                //血压修正值
                startActivity(BloodpressureModifyActivity.class);
                break;
            case R.id.blood_button:
                if (!BleSdkWrapper.isConnected()) {
                    showToast(R.string.disConnected);
                    return;
                }
                BasicInfo basicInfo = LocalDataManager.getBasicInfo();
                // A missing BasicInfo counts as low power. For example, a charge level of 9 shows
                // the power_low_ten toast, while 10 opens the test screen.
                if (basicInfo != null && basicInfo.energe >= 10) {
                    startActivity(BloodpressureStartTestActivity.class);
                } else {
                    showToast(R.string.power_low_ten);
                }
                break;
            default:
                break;
        }
    }

    Comparator<ProHealthBloodPressedItem> comparator = new Comparator<ProHealthBloodPressedItem>() {
        @Override
        public int compare(ProHealthBloodPressedItem o1, ProHealthBloodPressedItem o2) {
            // Null items or null dates compare as equal; otherwise comparing o2 to o1 gives
            // descending date order.
            if (o1 == null || o2 == null) {
                return 0;
            }
            if (o1.getRecordDate() == null || o2.getRecordDate() == null) {
                return 0;
            }
            return o2.getRecordDate().compareTo(o1.getRecordDate());
        }
    };

}
