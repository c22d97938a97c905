/*
 * Backs a list of strings shown as item_list_level rows and marks with a visible check image the
 * row whose position was last given to setSelectedPosition. A newly inflated row caches its name
 * and check views in a ViewHolder set as the view's tag. Recycled rows reuse that holder, so
 * getView only rebinds text and visibility.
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

public class LevelAdapter extends BaseAdapter {

    private Activity activity;
    private List<String> langList;


    public LevelAdapter(Activity activity,List<String> langList) {
        this.activity = activity;
        this.langList = langList;
    }


    @Override
    public int getCount() {
        return langList.size();
    }

    @Override
    public Object getItem(int position) {
        return langList.get(position);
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
            convertView = View.inflate(activity, R.layout.item_list_level, null);
            holder.mName = (TextView) convertView.findViewById(R.id.name);
            holder.mSelected = (ImageView) convertView.findViewById(R.id.selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mName.setText(langList.get(position));
        // Visibility is set on both branches so a recycled row that was marked loses its check
        // image.
        holder.mSelected.setVisibility(selected == position?View.VISIBLE:View.GONE);
        return convertView;
    }


    public class ViewHolder {
        TextView mName;
        ImageView mSelected;
    }

    /**
     * This starts at 0, so the first row is marked before any selection is set, and a position
     * outside the list marks no row.
     */
    private int selected;

    public void setSelectedPosition(int position) {
        selected = position;
        notifyDataSetChanged();
    }
}
