/*
 * List adapter that draws one row per music player, showing its icon, its name and a selected or
 * unselected marker. The activity moves the marker by calling setSelectItem and then
 * notifyDataSetChanged. Because selectItem starts at -1, no row is marked until that first call.
 * Rows are reused through a ViewHolder kept in the view's tag.
 */
package com.vallelia.veryfitpro.module.device;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.bean.MusicPlayData;

import java.util.List;

public class MusicControlAdapter extends BaseAdapter {

    private Context context;
    private List<MusicPlayData> musicPlayDatas;
    /**
     * -1 matches no position, so every row draws the unselected marker.
     */
    private int selectItem = -1;

    public MusicControlAdapter(Context context, List<MusicPlayData> musicPlayDatas) {
        this.context = context;
        this.musicPlayDatas = musicPlayDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return musicPlayDatas == null ? 0 : musicPlayDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return musicPlayDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes if the list order changes.
        return position;
    }
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered; the holder keeps the three
        // findViewById results for later reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.music_control_item, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.music_play_item_iv);
            viewHolder.playName = (TextView) convertView.findViewById(R.id.music_play_item_tv);
            viewHolder.selectImg = (ImageView)convertView.findViewById(R.id.select_music_play_item_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MusicPlayData musicPlayData = (MusicPlayData)getItem(position);
        viewHolder.image.setImageDrawable(musicPlayData.getPlayIcon());
        viewHolder.playName.setText(musicPlayData.getPlayName());

        // Both branches set the marker, because a recycled row may still show the other image.
        if(selectItem == position){
            viewHolder.selectImg.setImageResource(R.drawable.music_control_sel);
        } else {
            viewHolder.selectImg.setImageResource(R.drawable.music_control_unsel);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView playName;
        ImageView selectImg;
    }
}
