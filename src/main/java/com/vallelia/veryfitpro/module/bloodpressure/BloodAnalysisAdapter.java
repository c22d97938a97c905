/*
 * Shows blood pressure readings in a list, one row per BloodDataBean, with its date, an optional
 * time and a systolic/diastolic value. Rows reuse convertView through a ViewHolder kept in the
 * view tag. setData replaces the list and decides whether times are shown.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.bean.BloodDataBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * <p>
 * desc：血压数据列表
 */
public class BloodAnalysisAdapter extends LuAdapter<BloodDataBean> {


    /**
     * Set through setData; while it is null or any value other than DAY, the time column is
     * hidden.
     */
    private BloodpressureTrendAnalysisActivity.Type type;

    public BloodAnalysisAdapter(Context context, List<BloodDataBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        TextView date_tv, time_tv;
        TextView blood_tv ;
        ViewHolder viewHolder;
        // A new row is inflated and its three TextViews are cached in the tag; recycled rows take
        // them back from the tag instead of searching again.
        if (convertView == null) {
            v = View.inflate(context, R.layout.item_blooddata_analysis, null);
            date_tv = (TextView) v.findViewById(R.id.date_tv);
            time_tv = (TextView) v.findViewById(R.id.time_tv);
            blood_tv = (TextView) v.findViewById(R.id.blood_tv);

            viewHolder = new ViewHolder(date_tv, time_tv, blood_tv);
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (ViewHolder) v.getTag();

            date_tv = viewHolder.date_tv;
            time_tv = viewHolder.time_tv;
            blood_tv = viewHolder.blood_tv;
        }
        date_tv.setText(simpleDateFormat.format(datas.get(position).time));

        // Only day views show a time, as HH:mm when the system uses 24-hour time and otherwise in
        // the 12-hour format.
        if (type == BloodpressureTrendAnalysisActivity.Type.DAY) {
            if (TimeUtil.is24Hour()) {
                time_tv.setText(simpleDateFormat2.format(datas.get(position).time));
            } else {
                // "hh:mm a" carries an AM/PM marker, so 13:05 displays as 01:05 PM.
                time_tv.setText(simpleDateFormat3.format(datas.get(position).time));
            }
            time_tv.setVisibility(View.VISIBLE);
        } else {
            time_tv.setVisibility(View.GONE);
        }
        // Systolic 120 and diastolic 80 render as "120/80".
        blood_tv.setText(datas.get(position).systolic+"/"+datas.get(position).diastolic);

        return v;
    }

    /**
     * Row date in yyyy-MM-dd form; the two static formats below serve the time column.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("hh:mm a");

    class ViewHolder {
        TextView date_tv, time_tv;
        TextView  blood_tv ;

        public ViewHolder(TextView date_tv, TextView time_tv,TextView blood_tv ) {
            this.date_tv = date_tv;
            this.time_tv = time_tv;
            this.blood_tv = blood_tv;
        }
    }


    /**
     * The backing list is cleared before adding, so a null argument leaves the list empty; the
     * adapter then redraws.
     */
    public void setData(List<BloodDataBean> bloodPressures, BloodpressureTrendAnalysisActivity.Type type) {
        this.type = type;
        datas.clear();
        if (bloodPressures != null)
            datas.addAll(bloodPressures);
        notifyDataSetChanged();
    }


}
