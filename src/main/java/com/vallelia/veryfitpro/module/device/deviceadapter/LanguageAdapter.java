/*
 * Backs a list of language names, one row per string, and shows a check mark on the row whose
 * position was last passed to setSelectedPosition. getView inflates item_list_language only when
 * no recycled row is offered. It keeps that row's child views in a ViewHolder stored as the view's
 * tag. Every call then resets the row's text, dividers and check mark. The list is kept by
 * reference, so the caller's edits appear after the next refresh.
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

public class LanguageAdapter extends BaseAdapter {

    private Activity activity;
    private List<String> langList;


    public LanguageAdapter(Activity activity,List<String> langList) {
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
            convertView = View.inflate(activity, R.layout.item_list_language, null);
            holder.mLanguage = (TextView) convertView.findViewById(R.id.langage);
            holder.mSelected = (ImageView) convertView.findViewById(R.id.selected);
            holder.mLine = (ImageView) convertView.findViewById(R.id.line);
            holder.smallLine = (ImageView) convertView.findViewById(R.id.small_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position 0 shows the full-width line and hides the short one, and every other row does
        // the reverse. Both are set on each call because recycled rows keep their old visibility.
        holder.mLine.setVisibility(position == 0?View.VISIBLE:View.GONE);
        holder.smallLine.setVisibility(position == 0?View.GONE:View.VISIBLE);

        holder.mLanguage.setText(langList.get(position));
        holder.mSelected.setVisibility(selected == position?View.VISIBLE:View.GONE);
        return convertView;
    }



    public class ViewHolder {
        TextView mLanguage;
        ImageView mSelected;
        ImageView mLine,smallLine;
    }

    /**
     * This starts at the Java default of 0, so the first row carries the check mark until
     * setSelectedPosition is called.
     */
    private int selected;

    /**
     * Stores the new position and refreshes the list so visible rows rebind; choosing 3 after 1
     * clears row 1's mark and sets row 3's.
     */
    public void setSelectedPosition(int position) {
        selected = position;
        notifyDataSetChanged();
    }
}
