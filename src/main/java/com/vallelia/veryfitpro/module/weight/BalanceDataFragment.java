/*
 * Shows body-composition results from a Bluetooth body-fat scale and starts new measurements
 * through the presenter. On setup it shows the last saved ProBodyData and asks the presenter for
 * the last weight. Tapping measure checks Bluetooth, opens BalanceMeasureActivity and has the
 * presenter connect to the device stored as JSON in preferences, with this fragment as connection
 * and data listener. Live weights update the display while the scale settles, and the final
 * QNScaleData is shown item by item and saved through the presenter. The isOnStart flag, true
 * between onStart and onStop, keeps most callbacks from touching views while the fragment is not
 * started.
 */
package com.vallelia.veryfitpro.module.weight;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseFragment;
import com.vallelia.veryfitpro.common.bean.WeightBean;
import com.vallelia.veryfitpro.common.ble.BleHelper;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.data.database.bean.ProBodyData;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.EventBusHelper;
import com.vallelia.veryfitpro.util.UnitUtil;
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNScaleData;
import com.yolanda.health.qnblesdk.out.QNScaleItemData;
import com.yolanda.health.qnblesdk.out.QNScaleStoreData;

import java.util.List;

public class BalanceDataFragment extends BaseFragment<WeightMesaurePresenter> implements View.OnClickListener,IWeightView, QNBleConnectionChangeListener, QNDataListener {


    private Button mMeasure;
    private TextView mWeight;
    private TextView mBmi;
    private TextView mBodyFat;
    private TextView mVisceralFat;
    private TextView mBodyWater;
    private TextView mProtein;
    private TextView mBone;
    private LinearLayout mLlBmi;
    private LinearLayout mLlVisceralFat;
    private LinearLayout mLlProtein;
    private RelativeLayout mSearching;
    private View view;
    private TextView mFoot;
    private AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();
    private TextView mYunKangBao;
    private TextView mStandard;
    private LinearLayout mShake;
    /**
     * Text of the latest body values, filled by initBodyData or setData and sent as extras to
     * DataIndexActivity; null until one of those has run, and bone holds converted text when the
     * unit is 2 or 3.
     */
    private String bmi;
    private String bodyFat;
    private String visceralFat;
    private String bodyWater;
    private String protein;
    private String bone;
    private Intent intent;
    /**
     * Set in onStart and cleared in onStop; device and presenter callbacks check it before
     * updating views.
     */
    private boolean isOnStart;
    private QNScaleData data;
    private String unitStr;
    /**
     * Unit code read from BleSdkWrapper in initData; 1 shows bone mass as stored, while 2 and 3
     * send it through the pound and stone conversions.
     */
    int unit = 1;
    /**
     * Inverted from the stored user gender: stored 0 becomes 1, and any other value becomes 0.
     */
    int gender;
    /**
     * Final weight from the last measurement, already converted when the unit is 3, and sent both
     * to DataIndexActivity and to saveWeight.
     */
    float weight;

    @Override
    protected void initView() {
        view = mRootView;
        mWeight = (TextView) view.findViewById(R.id.balance_real_weight);
        mBmi = (TextView) view.findViewById(R.id.balance_bmi);
        mBodyFat = (TextView) view.findViewById(R.id.balance_body_fat);
        mVisceralFat = (TextView) view.findViewById(R.id.balance_visceral_fat);
        mBodyWater = (TextView) view.findViewById(R.id.balance_body_water);
        mProtein = (TextView) view.findViewById(R.id.balance_protein);
        mBone = (TextView) view.findViewById(R.id.balance_bone);
        mMeasure = (Button) view.findViewById(R.id.balance_measure);
        mSearching = (RelativeLayout) view.findViewById(R.id.balance_searching);
        mLlBmi = (LinearLayout) view.findViewById(R.id.ll_bmi);
        mLlVisceralFat = (LinearLayout) view.findViewById(R.id.ll_visceral_fat);
        mLlProtein = (LinearLayout) view.findViewById(R.id.ll_protein);
        mFoot = (TextView) view.findViewById(R.id.show_foot);
        mYunKangBao = (TextView) view.findViewById(R.id.yun_kang_bao);
        mStandard = (TextView) view.findViewById(R.id.standard);

    }

    @Override
    public void initData() {


        // Paired with the unregisterReceiver call in onDestroy.
        getActivity().registerReceiver(balanceReceiver,addIntentFilter());

        // 设置体重单位
        unit = BleSdkWrapper.getWeightUnit();
        unitStr = WeightDataHelper.getWeightUnitStr();

        // 获取最后保存的数据
        ProBodyData bodyData = mPersenter.getLastProBodyData();
        // unit and unitStr are read first because initBodyData formats bone mass with them; the
        // label under the values appears only when saved data exists.
        if (bodyData != null) {
            initBodyData(bodyData);
            mYunKangBao.setVisibility(View.VISIBLE);
        }

        // connDevice repeats this mapping, so a changed profile is picked up before each
        // measurement.
        gender = share.getUserGender()==0?1:0;
        // getLastWeightValue(WeightBean) below is this view's method for showing that value, and
        // it ignores it unless the fragment is started.
        mPersenter.getLastWeightValue();
        initEvent();

    }

    /**
     * Fills the fields and display from a saved record. Numbers become text by concatenation, so a
     * BMI of 22.5 becomes "22.5", and the range test parses that text back to a float. Bone mass
     * is stored unconverted; for unit 2 or 3 it is converted and reformatted to one decimal, and
     * the converted text replaces the bone field. Any other unit shows it as stored, followed by
     * unitStr.
     */
    private void initBodyData(ProBodyData bodyData) {
        bmi = bodyData.getBmi() +"";
        bodyFat = bodyData.getFat() +"";
        visceralFat = bodyData.getVisceralFat() +"";
        bodyWater = bodyData.getWater() +"";
        protein = bodyData.getProtein() +"";
        bone = bodyData.getBone() +"";
        // The label is shown only when BMI is strictly between 18.5 and 25. This path never hides
        // it, while setData hides it otherwise.
        if (18.5<NumUtil.parseFloat(bmi) && NumUtil.parseFloat(bmi)<25.0f) {
            mStandard.setVisibility(View.VISIBLE);
        }
        mBmi.setText(bmi);
        mBodyFat.setText(bodyFat + "%");
        mVisceralFat.setText(visceralFat + IdoApp.getAppContext().getResources().getString(R.string.level));
        mBodyWater.setText(bodyWater + "%");
        mProtein.setText(protein + "%");
        switch (unit){
            case 1:
                mBone.setText(bone  + unitStr);
                break;
            case 2:
                bone = StringUtil.format("%.1f", UnitUtil.getKg2Pound(NumUtil.parseFloat(bone))) ;
                mBone.setText(bone + unitStr);
                break;
            case 3:
                bone = StringUtil.format("%.1f", UnitUtil.getKg2St(NumUtil.parseFloat(bone))) ;
                mBone.setText(bone + unitStr);
                break;
            default:
                mBone.setText(bone + unitStr);
                break;
        }
    }

    /**
     * Sends clicks from the three detail rows and the measure button to onClick, and subscribes
     * this fragment to scale data only when a presenter exists.
     */
    protected void initEvent() {
        mLlBmi.setOnClickListener(this);
        mLlVisceralFat.setOnClickListener(this);
        mLlProtein.setOnClickListener(this);
        mMeasure.setOnClickListener(this);


        if (mPersenter != null) {
            mPersenter.setDataListener(this);
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        isOnStart=true;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.balance_measure:

                // With Bluetooth off the dialog is shown and no connection is tried, so the user
                // must tap measure again after turning it on.
                if (!BleHelper.isBluetoothOpen()) {
                    showBleEnableDialog();
                    return;
                }
                connDevice();

                break;
            case R.id.ll_bmi:
            case R.id.ll_protein:
            case R.id.ll_visceral_fat:
                // All three rows open the same DataIndexActivity with every current value; the
                // strings may be null and weight 0 if nothing has been loaded or measured yet.
                Intent intent = new Intent(getActivity(), DataIndexActivity.class);
                intent.putExtra("bmi", bmi);
                intent.putExtra("bodyFat", bodyFat);
                intent.putExtra("visceralFat", visceralFat);
                intent.putExtra("bodyWater", bodyWater);
                intent.putExtra("protein", protein);
                intent.putExtra("bone", bone);
                intent.putExtra("unit", unit);
                intent.putExtra("gender", gender);
                intent.putExtra("weight", weight);
                DebugLog.d("bmi:" + bmi+"    bodyFat:"+bodyFat);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reads the scale saved as JSON under QN_BLE_DEVICE, with an empty string when nothing is
     * stored, opens the measuring screen, then asks the presenter to connect with this fragment as
     * the connection listener.
     */
    private void connDevice() {

        gender = share.getUserGender()==0?1:0;
        String device = (String) SPUtils.get("QN_BLE_DEVICE","");
        QNBleDevice item = GsonUtil.fromJson(device,QNBleDevice.class);

        Intent intent = new Intent(getActivity(), BalanceMeasureActivity.class);

        startActivity(intent);
        mPersenter.connDevice(item,this);
    }

    private IntentFilter addIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("balance_final_data");
        intentFilter.addAction("balance_real_data");
        intentFilter.addAction("balance_try_again");
        return intentFilter;
    }

    /**
     * Only balance_try_again has an effect, which reruns connDevice; the real-data and final-data
     * actions are registered but only logged.
     */
    private BroadcastReceiver balanceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            DebugLog.i(action);
            if(action.equals("balance_real_data")){

            }else if(action.equals("balance_final_data"))
            {

            }else if(action.equals("balance_try_again")){
                DebugLog.d("收到广播重新连接设备");
                connDevice();
            }
        }
    };

    private Dialog bleEnabledialog;
    /**
     * Built once on first use and reused afterwards; a call while the dialog is already visible
     * returns without showing it again.
     */
    private void showBleEnableDialog() {
        if (bleEnabledialog == null) {
            bleEnabledialog = new CommonDialog.Builder(mActivity)
                    .setMessage(R.string.open_bluetools_to_connect_to_the_device)
                    .setMessageTextColor(R.color.tips_grey_color)
                    .setLeftTextColor(R.color.tips_grey_color)
                    .setRightTextColor(R.color.tips_blue_color)
                    .setLeftButton(R.string.cancel, null)
                    .setRightButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A null adapter means the device has no Bluetooth. Otherwise enable()
                            // is requested, and the dialog closes only when that request is
                            // accepted. If the adapter is already on, the button does nothing and
                            // the dialog stays open.
                            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                            if (adapter == null) {
                                showToast(R.string.ble_not_support);
                            } else if (!adapter.isEnabled()) {
                                boolean setEnable = adapter.enable();
                                if (setEnable) {
                                    bleEnabledialog.dismiss();
                                }
                            }
                        }
                    })
                    .setCancelable(false)
                    .create();
        }
        if (bleEnabledialog.isShowing()) {
            return;
        }
        bleEnabledialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        //界面不可见时，取消监听
        isOnStart=false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(balanceReceiver);
        // Clearing both listeners stops the presenter from calling back into this fragment after
        // it is destroyed.
        if (mPersenter != null) {
            mPersenter.setDataListener(null);
            mPersenter.setBleConnectionChangeListener(null);
        }

    }

    /************************** QNBleConnectionChangeListener *****************************/
    @Override
    public void onConnecting(QNBleDevice device) {

    }

    @Override
    public void onConnected(QNBleDevice device) {
        DebugLog.i("QN-ble连接成功");

        // Once a link exists the presenter is marked connected and scanning stops.
        mPersenter.isConnected = true;
        mPersenter.stopScan();

    }

    @Override
    public void onServiceSearchComplete(QNBleDevice device) {

    }

    @Override
    public void onDisconnecting(QNBleDevice device) {

    }

    @Override
    public void onDisconnected(QNBleDevice device) {
        // The connection state and bus event are updated even when the fragment is not started;
        // only the button reset and the toast depend on isOnStart.
        mPersenter.isConnected = false;

        EventBusHelper.post(605);
        if(!isOnStart)return;
        DebugLog.i("QN-ble连接已断开");
        mMeasure.setText(IdoApp.getAppContext().getResources().getString(R.string.click_measure));
        mMeasure.setClickable(true);
        showToast(R.string.connection_dropped);
    }

    @Override
    public void onConnectError(QNBleDevice device, int errorCode) {
        // A failed connection only resets the presenter's connected flag; the button and the views
        // are left as they are.
        mPersenter.isConnected = false;
    }


    /**
     * A null result resets the button, shows "--" in every field and saves nothing. Otherwise each
     * item is matched by type: 1 weight, 2 BMI, 3 body fat, 5 visceral fat, 6 water, 11 protein, 8
     * bone; other types are only logged. Recognised values are copied into a ProBodyData that
     * starts from WeightPresenter's defaults, so values the scale did not report keep those
     * defaults when saved.
     */
    private void setData(QNScaleData data) {
        DebugLog.i("测量完成："+data);
        mMeasure.setText(IdoApp.getAppContext().getResources().getString(R.string.click_measure));
        mMeasure.setClickable(true);
        if (data == null) {
            mWeight.setText("--");
            mBmi.setText("--");
            mBodyFat.setText("--");
            mVisceralFat.setText("--");
            mBodyWater.setText("--");
            mProtein.setText("--");
            mBone.setText("--");
            return;
        }
        // Reset so that a result without a type 1 item saves a weight of 0 instead of an earlier
        // measurement.
        weight = 0;
        List<QNScaleItemData> list = data.getAllItem();
        ProBodyData bodyData = WeightPresenter.getDefaultProBodyData();
        for (QNScaleItemData item : list) {
            DebugLog.i("接收体脂称的一些数据 type：" + item.getType() + ",名称:" + getNameWithType(item.getType())+",数据:"+item.getValue());
            switch (item.getType()) {
                // 体重
                case 1:
                    weight = (float) item.getValue();
                    // Here the unit is read again from BleSdkWrapper, not from the cached field;
                    // for unit 3 the raw value goes through getPound2St before it is shown and
                    // saved.
                    if(BleSdkWrapper.getWeightUnit() == 3){
                            weight = UnitUtil.getPound2St((float) item.getValue());
                    }
                    mWeight.setText(StringUtil.format("%.1f", weight) + unitStr);
                    break;
                // BMI
                case 2:
                    bmi = item.getValue() + "";
                    mBmi.setText(bmi);
                    // Strict bounds: a BMI of 24.9 shows the label, while 25.0 or 18.5 hides it.
                    if (18.5<NumUtil.parseFloat(bmi) && NumUtil.parseFloat(bmi)<25.0f) {
                        mStandard.setVisibility(View.VISIBLE);
                    } else {
                        mStandard.setVisibility(View.GONE);
                    }
                    bodyData.setBmi((float) item.getValue());
                    break;
                // 体脂率
                case 3:
                    bodyFat = item.getValue() + "";
                    mBodyFat.setText(bodyFat + "%");
                    // The text comes from a double, so an exact zero reads "0.0" and shows mFoot;
                    // any other value, such as "12.3", hides it.
                    if(bodyFat.equals("0.0")){
                        mFoot.setVisibility(View.VISIBLE);
                    }else {
                        mFoot.setVisibility(View.GONE);
                    }
                    bodyData.setFat((float) item.getValue());
                    break;
                // 内脏脂肪等级
                case 5:
                    visceralFat = item.getValue() + "";
                    mVisceralFat.setText(visceralFat + IdoApp.getAppContext().getResources().getString(R.string.level));
                    bodyData.setVisceralFat((float) item.getValue());
                    break;
                // 水分率
                case 6:
                    bodyWater = item.getValue() + "";
                    mBodyWater.setText(bodyWater + "%");

                    bodyData.setWater((float) item.getValue());
                    break;
                // 蛋白质
                case 11:
                    protein = item.getValue() + "";
                    mProtein.setText(protein + "%");
                    bodyData.setProtein((float) item.getValue());
                    break;
                // 骨量
                case 8:
                    bone = item.getValue() + "";
                    DebugLog.i("BalanceDataActivity  unit:" + unit);
                    // The bone text is converted for display, but bodyData always gets the raw
                    // item value.
                    if (unit == 1) {
                        mBone.setText(bone + unitStr);
                    } else if (unit == 2) {
                        bone = StringUtil.format("%.1f", UnitUtil.getKg2Pound((float) item.getValue()));
                        mBone.setText(bone + unitStr);
                    } else if (unit == 3) {
                        bone = StringUtil.format("%.1f", UnitUtil.getKg2St((float) item.getValue()));
                        mBone.setText(bone + unitStr);
                    } else {
                        mBone.setText(item.getValue() + "");
                    }
                    bodyData.setBone((float) item.getValue());
                    break;
            }
        }
        // 保存结果
        mPersenter.saveWeight(weight);
        mPersenter.saveProBodayData(bodyData);
    }

    @Override
    public void getLastWeightValue(WeightBean weightBean) {

        // Ignored while the fragment is not started; a default bean shows "--", and any other
        // shows its weight text followed by the current unit string.
        if(!isOnStart)return;
        if(weightBean.isDefault){
            mWeight.setText("--");
        }else {
            mWeight.setText(weightBean.currentWeightStr+ WeightDataHelper.getWeightUnitStr());
        }
    }

    /************************** QNDataListener *****************************/
    @Override
    public void onGetUnsteadyWeight(QNBleDevice device, double weight) {

        // The bus event is posted before the started check, so it goes out for every live reading
        // even while the fragment is not started.
        EventBusHelper.post(601);
        if(!isOnStart)return;
        DebugLog.i("QN-ble实时体重："+weight);
        // While readings arrive the button shows the measuring text and cannot be clicked; setData
        // and onDisconnected restore it.
        mMeasure.setText(IdoApp.getAppContext().getResources().getString(R.string.measuring));
        mMeasure.setClickable(false);

        double displayWeight = weight;
        // Units 1 and 2 show the reading unchanged and unit 3 converts it with getPound2St; every
        // case is formatted with %.1f, so with unit 1 a reading of 70.26 shows as 70.3.
        switch (unit) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                displayWeight = UnitUtil.getPound2St((float) weight);
                break;
        }
        mWeight.setText(StringUtil.format("%.1f", displayWeight) + unitStr);
    }

    @Override
    public void onGetScaleData(QNBleDevice device, QNScaleData data) {
        EventBusHelper.post(601);
        if(!isOnStart)return;
        DebugLog.i("QN-ble测量完成:"+data.getAllItem());
        this.data=data;
        setData(data);
    }

    /**
     * Stored readings and battery level are received but not used beyond the started check.
     */
    @Override
    public void onGetStoredScale(QNBleDevice device, List<QNScaleStoreData> list) {

        if(!isOnStart)return;
    }

    @Override
    public void onGetElectric(QNBleDevice device, int electric) {
        if(!isOnStart)return;
    }


    /**
     * Maps a scale item type to a readable name; in this file it is used only in log output. Types
     * that have no case, such as 18 to 20, return null.
     */
    public static String getNameWithType(int type) {
        String typename = null;

        switch (type) {
            case 1:
                typename = "体重";
                break;
            case 2:
                typename = "BMI";
                break;
            case 3:
                typename = "体脂率";
                break;
            case 4:
                typename = "皮下脂肪率";
                break;
            case 5:
                typename = "内脏脂肪等级";
                break;
            case 6:
                typename = "体水分";
                break;
            case 7:
                typename = "骨骼肌率";
                break;
            case 8:
                typename = "骨量";
                break;
            case 9:
                typename = "基础代谢量";
                break;
            case 10:
                typename = "体型";
                break;
            case 11:
                typename = "蛋白质";
                break;
            case 12:
                typename = "去脂体重";
                break;
            case 13:
                typename = "肌肉量";
                break;
            case 14:
                typename = "体年龄";
                break;
            case 15:
                typename = "分数";
                break;
            case 16:
                typename = "心率";
                break;
            case 17:
                typename = "心脏指数";
                break;
            case 21:
                typename = "脂肪重量";
                break;
            case 22:
                typename = "肥胖度";
                break;
            case 23:
                typename = "含水量";
                break;
            case 24:
                typename = "蛋白质量";
                break;
            case 25:
                typename = "无机盐状况";
                break;
            case 26:
                typename = "理想视觉体重";
                break;
            case 27:
                typename = "标准体重";
                break;
            case 28:
                typename = "体重控制量";
                break;
            case 29:
                typename = "脂肪控制量";
                break;
            case 30:
                typename = "肌肉控制量";
                break;
            case 31:
                typename = "肌肉率";
                break;
        }
        return typename;

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_balance_data;
    }

    @Override
    public void onScaleStateChange(QNBleDevice device, int state) {

    }

}
