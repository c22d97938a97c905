/*
 * Lets the user choose which day starts the week from a list built from the WeekStarts string
 * array. The chosen row index is saved under WEEK_START_INDEX and mapped to a weekStartDate code
 * in the Units object. This mapping happens both when the selected row is drawn and when a row is
 * tapped. Leaving the screen, by back press or the title's left button, sends the Units to the
 * device and finishes after 500 ms.
 */
package com.vallelia.veryfitpro.module.me;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WeekStartActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	@Bind(R.id.week_start_lv)
	ListView weekStartLv;

	private Activity activity;
	private Units mUnits;
	private Resources res;

	private List<String> weekstarts = new ArrayList<String>();
	private LuAdapter adapter;

	/**
	 * The selected row: -1 until initData reads the saved index, which defaults to 1.
	 */
	private int index = -1;

	private Handler mHandler = new Handler();

	@Override
	public int getLayoutResID()
	{
		return R.layout.activity_weekstart;
	}

	@Override
	public void initData()
	{
		activity = this;
		res = activity.getResources();

		mUnits = LocalDataManager.getUnits();
		// A new Units object is used when none is stored locally, so the writes to weekStartDate
		// below never hit null.
		if (mUnits == null) {
			mUnits = new Units();
		}

		commonTitleBarHelper.setTitle(res.getString(R.string.sys_week_start));

		commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		index = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);


		for (String item :res.getStringArray(R.array.WeekStarts))
		{
			weekstarts.add(item);
		}
		adapter = new LuAdapter<String>(activity, weekstarts, R.layout.week_start_item) {
			@Override
			public void convert(ViewHolder holder, int position) {
				holder.setString(R.id.week_start_item_tv, getItem(position));
				ImageView ivWeekStart = (ImageView) holder.getView(R.id.week_start_item_iv);
				ivWeekStart.setVisibility(View.GONE);
				// Drawing the selected row also writes its code into mUnits, so an unchanged
				// choice still reaches the device on exit.
				if (index == position) {
					ivWeekStart.setVisibility(View.VISIBLE);

					switch (position)
					{
						case 0:
							// Row 0 maps to 3, row 1 to 1 and row 2 to 0; onItemClick must use the
							// same mapping.
							mUnits.weekStartDate = 3;
							break;
						case 1:
							mUnits.weekStartDate = 1;
							break;
						case 2:
							mUnits.weekStartDate = 0;
							break;
					}
				}
			}
		};
		weekStartLv.setAdapter(adapter);
		weekStartLv.setOnItemClickListener(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		index = position;
		SharePreferenceUtils.putInt(activity, "WEEK_START_INDEX", index);
		// Redrawing the list moves the indicator to the new row and runs convert's mapping again.
		adapter.notifyDataSetChanged();

		switch (position)
		{
			case 0:
				mUnits.weekStartDate = 3;
				setBaiduStat("N12","六");
				break;
			case 1:
				mUnits.weekStartDate =  1;
				setBaiduStat("N13","日");
				break;
			case 2:
				mUnits.weekStartDate =  0;
				setBaiduStat("N14","一");
				break;
		}
	}

	@Override
	public void onBackPressed() {

		// setUnitPending is called before setUnit, and finish is delayed by 500 ms instead of
		// calling the default back behaviour.
		BLEManager.setUnitPending(mUnits);
		BLEManager.setUnit(mUnits);

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 500);
	}
}
