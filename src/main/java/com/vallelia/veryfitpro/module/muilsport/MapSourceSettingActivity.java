/*
 * Lets the user choose a map provider from three fixed entries, marking the current one from
 * MapHelper.getMapSource. The choice stays in memory until the title-bar action writes it under
 * "MAP_SOUCE_KEY" and closes the screen. The stored value is the list position, so the order of
 * the entries defines what each number means.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.common.map.MapHelper;
import com.vallelia.veryfitpro.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class MapSourceSettingActivity extends BaseActivity {

    private Activity activity;
    private ListView listView;
    private LuAdapter<String> distanceAdapter;
    private List<String> mapList;
    private int mapsouce = 0;


    @Override
    public void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        mapsouce = MapHelper.getMapSource();
    }

    @Override
    public void initData() {
        activity = this;
        commonTitleBarHelper.initLayout(1);
        // This is the only place the selection is written; leaving the screen any other way does
        // not save it.
        commonTitleBarHelper.setTitle(R.string.map_setting).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.put("MAP_SOUCE_KEY", mapsouce);
                finish();
            }
        }, true, true);

        mapList = new ArrayList<>();
        // The order of these three entries fixes the stored values 0, 1 and 2.
        mapList.add(getString(R.string.map_baidu));
        mapList.add(getString(R.string.gaode));
        mapList.add(getString(R.string.google_map));
        distanceAdapter = new LuAdapter<String>(activity, mapList, R.layout.item_map_souce) {
            @Override
            public void convert(ViewHolder holder, int position) {
                holder.setString(R.id.time_item_tv, mapList.get(position));
                holder.getView(R.id.time_item_check).setVisibility(View.GONE);
                if (mapsouce == position) {
                    holder.getView(R.id.time_item_check).setVisibility(View.VISIBLE);
                }
            }
        };
        listView.setAdapter(distanceAdapter);
        initEvent();
    }


    public void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 2 is the Google entry. When DialogUtil.showGooglePlayServieIsEnable
                // returns true, the tap is ignored and the selection is left unchanged.
                if (position == 2) {
                    if (DialogUtil.showGooglePlayServieIsEnable(MapSourceSettingActivity.this, false)) {
                        return;
                    }
                }
                // The list is redrawn only when the selection actually changes.
                if (mapsouce != position) {
                    mapsouce = position;
                    distanceAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_mapsouce_setting;
    }

}
