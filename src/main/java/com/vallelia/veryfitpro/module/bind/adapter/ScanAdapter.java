/*
 * Renders scanned BLE devices as list rows, one per entry of the caller's list. The adapter keeps
 * that list by reference rather than copying it. Each row shows the name, a signal text and the
 * address, and the text color depends on whether rssi is 0. The row whose device equals
 * checkDevice shows a progress spinner while the connecting flag is set. Once not connecting, it
 * shows a selection mark if BLEManager reports a connection. setConnecting triggers a redraw of
 * every row.
 */
package com.vallelia.veryfitpro.module.bind.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.veryfitpro.R;

import java.util.ArrayList;

public class ScanAdapter extends BaseAdapter {


    private Context context;
    /**
     * getView tests each row's device with equals against this. Assigning it directly does not
     * refresh the list; a redraw happens on the next notify, for example through setConnecting.
     */
    public BLEDevice checkDevice;//如果选中的设备
    /**
     * This is the same list object the caller passed in, so clear() and any caller-side changes
     * affect both.
     */
    private ArrayList<BLEDevice> entities;
    private boolean isConnecting = false;

    public ScanAdapter(Context context, ArrayList<BLEDevice> entities) {
        this.context = context;
        this.entities = entities;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must notify for the list to repaint.
     */
    public void clear() {
        entities.clear();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public BLEDevice getItem(int position) {
        return entities.get(position);
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row inflates item_device and caches its subviews in a tagged ViewHolder. A
        // recycled row reuses that holder, so every field must be reset below for each position.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_device, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_basic_name);
            viewHolder.tvRess = (TextView) convertView.findViewById(R.id.tv_basic_rssi);
            viewHolder.tvMac = (TextView) convertView.findViewById(R.id.tv_basic_mac);
            viewHolder.selView = (ImageView) convertView.findViewById(R.id.view_select);
            viewHolder.progress = (ProgressBar) convertView.findViewById(R.id.scan_progress);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        BLEDevice entity = entities.get(position);
        // Rows with rssi 0 get color aaad for name and address; all other rows get
        // tips_grey_color.
        if (entity.mRssi == 0) {
            viewHolder.tvName.setTextColor(convertView.getContext().getResources().getColor(R.color.aaad));
            viewHolder.tvMac.setTextColor(convertView.getContext().getResources().getColor(R.color.aaad));
        } else {
            viewHolder.tvName.setTextColor(convertView.getContext().getResources().getColor(R.color.tips_grey_color));
            viewHolder.tvMac.setTextColor(convertView.getContext().getResources().getColor(R.color.tips_grey_color));
        }
        viewHolder.tvName.setText(entity.mDeviceName);
        // With rssi 0 the text becomes "-0". Otherwise the number is printed as is, so rssi -67
        // shows "-67".
        if (entity.mRssi == 0) {
            viewHolder.tvRess.setText("-" + entity.mRssi);

        } else {
            viewHolder.tvRess.setText(entity.mRssi + "");
        }
        // The signal value is appended after three dashes, so rssi -67 yields the address followed
        // by "----67".
        viewHolder.tvMac.setText(entity.mDeviceAddress + "---" + entity.mRssi);

        // The selected row has three states: connecting shows only the spinner; idle and connected
        // shows only the mark; idle and disconnected hides both. Other rows use INVISIBLE for the
        // mark, which keeps its space, while the selected row uses GONE.
        if (entity.equals(checkDevice)) {
            if (isConnecting()) {
                viewHolder.progress.setVisibility(View.VISIBLE);
                viewHolder.selView.setVisibility(View.GONE);
            } else {
                viewHolder.progress.setVisibility(View.GONE);
                if (BLEManager.isConnected()) {
                    viewHolder.selView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.selView.setVisibility(View.GONE);
                }
            }
        } else {
            viewHolder.selView.setVisibility(View.INVISIBLE);
            viewHolder.progress.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list changes.
        return position;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    /**
     * Repaints all rows so the selected one switches between spinner and mark.
     */
    public void setConnecting(boolean connecting) {
        isConnecting = connecting;
        notifyDataSetChanged();
    }

    /**
     * Holds the row's subviews so findViewById runs once per inflated row.
     */
    class ViewHolder {
        private TextView tvName;
        private TextView tvRess;
        private TextView tvMac;
        private ImageView selView;
        private ProgressBar progress;
    }
}
