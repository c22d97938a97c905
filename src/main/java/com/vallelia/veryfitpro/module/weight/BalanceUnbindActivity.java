/*
 * Shows the bound scale's info screen with one button that unbinds the scale. The click
 * disconnects the device whose MAC the search screen stored under BALANCE_DEVICE and only logs the
 * returned code and message. It then clears BALANCE_DEVICE and QN_BLE_DEVICE, resets WEIGHT_TYPE
 * to 0 and closes the screen.
 */
package com.vallelia.veryfitpro.module.weight;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.out.QNBleApi;

public class BalanceUnbindActivity extends BaseActivity {

	private Activity activity; 
	private Resources res;

	private QNBleApi qnBleApi;

	private Button mUnbind;

	@Override
	public int getLayoutResID() {
		return R.layout.activity_balance_unbind;
	}

	@Override
	public void initViews() {
		mUnbind = (Button) findViewById(R.id.balance_unbind);
	}

	@Override
	public void initData() {
		activity = this;
		res = activity.getResources();
		setTitle(R.string.device_info);
		// qnBleApi is assigned before initEvent because the click handler uses it.
		qnBleApi = QNBleApi.getInstance(this);
		initEvent();
	}

	public void initEvent() {
		/* 解除绑定 */
		mUnbind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				qnBleApi.disconnectDevice((String)SPUtils.get("BALANCE_DEVICE", ""), new QNResultCallback() {
					@Override
					public void onResult(int code, String msg) {
						LogUtil.d("解绑体脂称 code===> "+code+" ; msg===> "+msg);
					}
				});

				// The stored keys are cleared as soon as the disconnect call is issued, without
				// waiting for the callback's result.
				SPUtils.put("BALANCE_DEVICE", "");
				SPUtils.put("QN_BLE_DEVICE", "");
				SPUtils.put("WEIGHT_TYPE", 0);
				finish();
			}
		});
	}
}
