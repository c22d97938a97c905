/*
 * Lets the user pick length, weight and temperature units and sends them to the device. initData
 * restores the saved choices, using different defaults inside and outside China. The click
 * handlers only update three pending fields and the indicator icons. The title bar's right action
 * builds a Units object from those fields and passes it to DeviceSetPresenter. On success the
 * choices are saved, and if the device supports a distance goal the goal is re-sent, with the
 * screen closing only when mCallBack reports the result.
 */
package com.vallelia.veryfitpro.module.me;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.callback.OtherProtocolCallBack;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;
import com.vallelia.veryfitpro.util.UnitFormat;

public class UnitActivity extends BaseActivity implements
		View.OnClickListener{

	private Activity activity;
	private DeviceSetPresenter systemSetPresenter;
	@Bind(R.id.ivCm)
	ImageView ivCm;
	@Bind(R.id.rlCm)
	RelativeLayout rlCm;
	@Bind(R.id.ivMile)
	ImageView ivMile;
	@Bind(R.id.rlMile)
	RelativeLayout rlMile;
	@Bind(R.id.ivKg)
	ImageView ivKg;
	@Bind(R.id.rlKg)
	RelativeLayout rlKg;
	@Bind(R.id.ivLb)
	ImageView ivLb;
	@Bind(R.id.rlLb)
	RelativeLayout rlLb;
	@Bind(R.id.ivSt)
	ImageView ivSt;
	@Bind(R.id.rlSt)
	RelativeLayout rlSt;
	@Bind(R.id.ivCelsius)
	ImageView ivCelsius;
	@Bind(R.id.rlCelsius)
	RelativeLayout rlCelsius;
	@Bind(R.id.ivFahrenheit)
	ImageView ivFahrenheit;
	@Bind(R.id.rlFahrenheit)
	RelativeLayout rlFahrenheit;

	/**
	 * Pending choices, written by the setXUnit methods and read when the title action saves.
	 * Weight uses 1 kg, 2 lb and 3 st; temperature uses 1 Celsius and 2 Fahrenheit, matching
	 * onClick.
	 */
	private boolean tempIsCm = true;
	private int tempWeight = 1;
	private int tempIsCelsius = 1;

	private Resources res;

	@Bind(R.id.layout_unit_temperature)
	LinearLayout mLayoutUnitTemperature;
	private SupportFunctionInfo mFunctionInfo;

	@Override
	public int getLayoutResID() {
		return R.layout.activity_unit;
	}

	@Override
	public void initData() {
		this.activity = this;
		res = activity.getResources();
		this.systemSetPresenter = new DeviceSetPresenter();

		mFunctionInfo  = LocalDataManager.getSupportFunctionInfo();
		if (mFunctionInfo != null){
			// The temperature section is shown only when the support info reports the weather
			// flag. With no support info it stays hidden.
			mLayoutUnitTemperature.setVisibility(mFunctionInfo.weather?View.VISIBLE:View.GONE);
		}else{
			mLayoutUnitTemperature.setVisibility(View.GONE);
		}

		//标题栏
		commonTitleBarHelper.initLayout(1);
		commonTitleBarHelper.setTitle(res.getString(R.string.sys_unit_set))
		.setRightAnimation(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Units units = LocalDataManager.getUnits();
				// Distance is encoded as 1 when tempIsCm is true and 2 otherwise.
				units.dist = tempIsCm ? 1 : 2;
				units.temp = tempIsCelsius;
				units.weight = tempWeight;

				systemSetPresenter.setUnitMethod(units, new IDeviceSetView()
				{
					@Override
					public void success(Object o)
					{
						SPUtils.put("IS_CM", tempIsCm);
						SPUtils.put("TEMPERATURE_UNIT", tempIsCelsius);
						SPUtils.put("WEIGHT_UNIT", tempWeight);

						// With distance-goal support, mCallBack closes the screen once
						// setCalorieAndDistanceGoal answers. Without it, the activity shows the
						// toast and closes here.
						if (mFunctionInfo != null && mFunctionInfo.ex_main3_distance_goal){
							CalorieAndDistanceGoal goal = LocalDataManager.getCalorieAndDistanceGoal();
							// The first branch keeps the stored distance and only rounds it. The
							// second divides the distance by 1000, converts it with km2mile,
							// rounds to a whole number, converts back with mile2km and scales by
							// 1000. For example, 5000 goes in as 5 and comes back at the original
							// scale.
							goal.distance = tempIsCm ? Math.round(goal.distance * 1000 / 1000.0F) :Math.round(
									UnitFormat.mile2km(Math.round(UnitFormat.km2mile(goal.distance / 1000f))) * 1000.0F );

							BLEManager.setCalorieAndDistanceGoal(goal);
						}else {
							showToast(getResources().getString(R.string.set_success));
							finish();
						}
					}

					@Override
					public void error(Exception e)
					{
						showToast(getResources().getString(R.string.set_fail));
						finish();
					}
				});
			}
		}, true, true);
		boolean cm;
		int unit;

		// Defaults when nothing is stored: inside China, IS_CM true, weight 1 and temperature 1;
		// elsewhere, IS_CM false, weight 2 and temperature 2.
		if (AppUtil.isInChina()){
			cm = (boolean) SPUtils.get("IS_CM",true);
			unit = (int) SPUtils.get("WEIGHT_UNIT",1);
			setTemperatureUnit((int) SPUtils.get("TEMPERATURE_UNIT",1));

		}else{
			cm = (boolean) SPUtils.get("IS_CM",false);
			unit = (int) SPUtils.get("WEIGHT_UNIT",2);
			setTemperatureUnit((int) SPUtils.get("TEMPERATURE_UNIT",2));
		}

		setLengthUnit(cm);
		setWeightUnit(unit);

		initEvent();
	}


	private void initEvent() {
		rlCm.setOnClickListener(this);
		rlMile.setOnClickListener(this);
		rlKg.setOnClickListener(this);
		rlLb.setOnClickListener(this);
		rlSt.setOnClickListener(this);
		rlCelsius.setOnClickListener(this);
		rlFahrenheit.setOnClickListener(this);

		// The callback is registered only when the device supports a calorie or distance goal.
		if (mFunctionInfo != null && (mFunctionInfo.ex_main3_calorie_goal || mFunctionInfo.ex_main3_distance_goal)){
			//监听目标设置结果
			BLEManager.registerOtherProtocolCallBack(mCallBack);
		}
	}


	private void setLengthUnit(boolean cm) {
		tempIsCm = cm;
		ivCm.setVisibility(cm ? View.VISIBLE : View.GONE);
		ivMile.setVisibility(cm ? View.GONE : View.VISIBLE);
	}

	private void setWeightUnit(int unit) {
		tempWeight = unit;
		ivLb.setVisibility(unit == 2 ? View.VISIBLE
				: View.GONE);
		ivKg.setVisibility(unit == 1 ? View.VISIBLE
				: View.GONE);
		ivSt.setVisibility(unit == 3 ? View.VISIBLE
				: View.GONE);
	}

	private void setTemperatureUnit(int unit) {
		tempIsCelsius = unit;
		ivCelsius.setVisibility(unit == 1 ? View.VISIBLE : View.GONE);
		ivFahrenheit.setVisibility(unit == 2 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void setNavigationBar() {
		ScreenUtil.setNavigationBar(this,R.id.layout_parent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlCm:
			setLengthUnit(true);
			setBaiduStat("N3","千米");
			break;
		case R.id.rlMile:
			setLengthUnit(false);
			setBaiduStat("N4","英里");
			break;
		case R.id.rlLb:
			setWeightUnit(2);
			setBaiduStat("N6","磅");
			break;
		case R.id.rlKg:
			setWeightUnit(1);
			setBaiduStat("N5","千克");
			break;
			case R.id.rlSt:
				setWeightUnit(3);
				setBaiduStat("N7","英石");
				break;
			case R.id.rlCelsius:
				setTemperatureUnit(1);
				setBaiduStat("N8","摄氏度");
				break;
			case R.id.rlFahrenheit:
				setTemperatureUnit(2);
				setBaiduStat("N9","华氏度");
				break;
			default:
				break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the goal-result listener when the activity is destroyed.
		BLEManager.unregisterOtherProtocolCallBack(mCallBack);
	}

	private OtherProtocolCallBack.ICallBack mCallBack = new OtherProtocolCallBack.ICallBack() {

		@Override
		public void onSuccess(OtherProtocolCallBack.SettingType type) {
			switch (type){
				// Only the goal result closes the screen; other setting types reaching onSuccess
				// are ignored.
				case CALORIE_DISTANCE_GOAL:
					showToast(getResources().getString(R.string.set_success));
					finish();
					break;
			}
		}

		@Override
		public void onFailed(OtherProtocolCallBack.SettingType type) {
			// Any failed setting type, not only the goal, shows the failure toast and closes the
			// screen.
			showToast(getResources().getString(R.string.set_fail));
			finish();
		}
	};
}
