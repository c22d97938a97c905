/*
 * Backs a list of time-mode strings shown as item_list_time_set rows and puts a check mark on the
 * row last chosen through setSelectedPosition. New rows cache their text, check and divider views
 * in a ViewHolder kept as the view's tag. Reused rows read it back, and every getView call resets
 * text, dividers and mark for the current position.
 */
package com.vallelia.veryfitpro.module.device.deviceadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

import java.util.List;

public class TimeAdapter extends BaseAdapter {

    private Activity activity;
    private List<String> timeList;


    public TimeAdapter(Activity activity,List<String> langList) {
        this.activity = activity;
        this.timeList = langList;
    }


    @Override
    public int getCount() {
        return timeList.size();
    }

    @Override
    public Object getItem(int position) {
        return timeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_list_time_set, null);
            holder.mTimemode = (TextView) convertView.findViewById(R.id.time_mode);
            holder.mSelected = (ImageView) convertView.findViewById(R.id.selected);
            holder.mLine = (ImageView) convertView.findViewById(R.id.line);
            holder.smallLine = (ImageView) convertView.findViewById(R.id.small_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only position 0 draws the full-width line, and all later rows draw the short one
        // instead. Both views are set each time since recycled rows carry over earlier visibility.
        holder.mLine.setVisibility(position == 0?View.VISIBLE:View.GONE);
        holder.smallLine.setVisibility(position == 0?View.GONE:View.VISIBLE);
        holder.mTimemode.setText(timeList.get(position));
        holder.mSelected.setVisibility(selected == position?View.VISIBLE:View.GONE);
        return convertView;
    }



    public class ViewHolder {
        TextView mTimemode;
        ImageView mSelected;
        ImageView mLine,smallLine;
    }

    /**
     * This defaults to 0, so the first entry appears selected until a position is stored.
     */
    private int selected;

    /**
     * Saves the position and notifies the list so visible rows rebind; picking 1 then 3 moves the
     * check mark from row 1 to row 3.
     */
    public void setSelectedPosition(int position) {
        selected = position;
        notifyDataSetChanged();
    }
}
