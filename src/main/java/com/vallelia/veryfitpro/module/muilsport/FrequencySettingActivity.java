/*
 * Lets the user pick one reporting interval, either a distance step or a time step, from two fixed
 * lists, and returns it to the caller. The previous choice is read from the
 * "SAVE_FREQUENCY_SETTING" JSON preference. Picking in one list clears the other, so at most one
 * check mark shows. Both the title-bar button and the back key go through saveData, which stores
 * the choice and returns it with result code 2 under "bean", or just finishes if no type has been
 * chosen.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.common.bean.FrequencySetting;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.ArrayList;
import java.util.List;

//type 0 距离  1 时间
public class FrequencySettingActivity extends BaseActivity {

	private Activity activity;

	private ListView timeLv;
	private ListView distanceLv;
	private TextView distance_title_tv;
	private LuAdapter<String> timeAdapter;
	private LuAdapter<String> distanceAdapter;
	private List<String> timeList = new ArrayList<String>();
	private List<String> distanceList = new ArrayList<String>();

	private TextView time_title_tv;

	/**
	 * A value of -1 means no row is selected in that list.
	 */
	private int distanceIndex = -1;

	private int timeIndex = -1;

	/**
	 * Stays -1 until a saved setting is loaded or a row is tapped. While it is -1, saveData
	 * returns no result.
	 */
	private int type = -1;
	private String unit;


	@Override
	public void initViews() {
		timeLv = (ListView) findViewById(R.id.time_lv);
		distanceLv = (ListView) findViewById(R.id.distance_lv);

		time_title_tv = (TextView) findViewById(R.id.time_title_tv);
		distance_title_tv = (TextView) findViewById(R.id.distance_title_tv);
	}

	@Override
	public void initData() {
		activity = this;
		unit = UnitUtil.getUnitByType();
		commonTitleBarHelper.initLayout(1);
		commonTitleBarHelper.setTitle(R.string.frequency_tips).setRightOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveData();
			}
		});
		String frequencySettingStr = SharePreferenceUtils.getString(IdoApp.getAppContext(), "SAVE_FREQUENCY_SETTING", "");
		// An empty preference falls back to a new FrequencySetting.
		FrequencySetting savedFrequency = !TextUtils.isEmpty(frequencySettingStr) ? GsonUtil.fromJson(frequencySettingStr, FrequencySetting.class) : new FrequencySetting();

		type = savedFrequency.type;
		// Saved type 0 restores the distance index; any other saved type restores the time index.
		if(type == 0){
			distanceIndex = savedFrequency.index;
		}else{
			timeIndex = savedFrequency.index;
		}

		distance_title_tv.setText(R.string.tip_distance_title);
		distanceList = getDistanceList();
		distanceAdapter = new LuAdapter<String>(activity , distanceList , R.layout.item_frequency_setting_distance) {
			@Override
			public void convert(ViewHolder holder, int position) {
				holder.setString(R.id.distance_item_tv, distanceList.get(position) + unit);
				// The check is reset on every bind and shown only for the selected position, so at
				// most one row in each list carries it.
				holder.getView(R.id.distance_item_check).setVisibility(View.GONE);
				if(distanceIndex == position){
					holder.getView(R.id.distance_item_check).setVisibility(View.VISIBLE);
				}
			}
		};
		distanceLv.setAdapter(distanceAdapter);

		time_title_tv.setText(R.string.tip_time_title);
		timeList = getTimeList();
		timeAdapter = new LuAdapter<String>(activity, timeList, R.layout.frequency_setting_time_item) {
			@Override
			public void convert(ViewHolder holder, int position) {
				holder.setString(R.id.time_item_tv, timeList.get(position) + FrequencySettingActivity.this.getString(R.string.unit_minute));
				holder.getView(R.id.time_item_check).setVisibility(View.GONE);
				if(timeIndex == position){
					holder.getView(R.id.time_item_check).setVisibility(View.VISIBLE);
				}
			}
		};
		timeLv.setAdapter(timeAdapter);
		initEvent();
	}


	public void initEvent() {
		distanceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A distance tap sets type 0 and clears the time selection; both adapters are
				// refreshed so their marks update.
				distanceIndex = position;
				type = 0;
				distanceAdapter.notifyDataSetChanged();
				timeIndex = -1;
				timeAdapter.notifyDataSetChanged();
			}
		});

		timeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				timeIndex = position;
				type = 1;
				timeAdapter.notifyDataSetChanged();
				distanceIndex = -1;
				distanceAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Does not call super; saveData finishes the activity itself.
	 */
	@Override
	public void onBackPressed() {
		saveData();
	}

	private void saveData() {
		if(type == -1){
			finish();
			return;
		}else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			FrequencySetting frequencySetting = new FrequencySetting();
			frequencySetting.type = type;
			// Stores the distance index when one is selected, otherwise the time index. For
			// example, tapping "10" minutes stores type 1 and index 1.
			if (distanceIndex != -1) {
				frequencySetting.index = distanceIndex;
			} else {
				frequencySetting.index = timeIndex;
			}
			bundle.putSerializable("bean", frequencySetting);
			intent.putExtras(bundle);
			// Stored so that the next opening restores the same check mark.
			SharePreferenceUtils.putString("SAVE_FREQUENCY_SETTING", new Gson().toJson(frequencySetting));
			setResult(2, intent);
		}
		finish();
	}

	/**
	 * The saved index is a position in these lists, so reordering the values changes the meaning
	 * of stored settings. Labels get a unit appended when shown.
	 */
	public static List<String> getDistanceList() {
		List<String> distanceList = new ArrayList<String>();
		distanceList.add("0.5");
		distanceList.add("1");
		distanceList.add("2");
		distanceList.add("3");
		return distanceList;
	}

	public static List<String> getTimeList() {
		List<String> timeList = new ArrayList<String>();
		timeList.add("5");
		timeList.add("10");
		timeList.add("15");
		timeList.add("20");
		return timeList;
	}

	@Override
	public int getLayoutResID() {
		return R.layout.activity_frequency_setting;
	}
}
