/*
 * Edits the menstrual-cycle health setting: an on/off switch plus two sub-settings, the cycle
 * itself and its reminder, each edited on its own screen. Saved values come from LocalDataManager,
 * and HealthCareUtil builds working copies from them. Values returned by the child screens replace
 * the working copies. Saving sends the cycle setting over BLE first; the registered callback then
 * sends the reminder on success and closes the screen once the reminder succeeds or either step
 * fails. Leaving with unsaved changes asks whether to save first.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.callback.OtherProtocolCallBack;
import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.ble.protocol.model.MenstrualRemind;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.module.NormalToast;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.HealthCareUtil;

/**
 * 健康监测设置页面
 */
public class HealthCareActivity extends BaseActivity implements ItemToggleLayout.OnToggleListener {

    @Bind(R.id.toggleLayout)
    ItemToggleLayout mToggleLayout;
    @Bind(R.id.menstrual_set)
    ItemLableValue mMenstrualSet;
    @Bind(R.id.remind_set)
    ItemLableValue mRemindSet;
    @Bind(R.id.layout_health_care_set)
    LinearLayout mLayoutSet;
    private Resources mRes;
    private HealthCareActivity mActivity;

    // 已保存的设置
    private Menstrual mMenstrual;
    private MenstrualRemind mMenstrualRemind;

    // 本地保存的操作数据
    private MenstrualRemind mTempMenstrualRemind;
    private Menstrual mTempMenstrual;
    // 新的数据
    private MenstrualRemind mNewMenstrualRemind;
    private Menstrual mNewMenstrual;
    private Dialog mTipsDialog;


    @Override
    public int getLayoutResID() {
        return R.layout.activity_health_care;
    }

    @Override
    public void initData() {
        mActivity = HealthCareActivity.this;
        mRes = mActivity.getResources();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.health_care).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();
            }
        }, true, false);
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pressBack();
            }
        });

        mToggleLayout.setOnToggleListener(this);
        initStatusAndData();

        // This callback stays registered for the whole life of the screen and is removed in
        // onDestroy. sendData relies on it to chain the reminder after the cycle setting.
        BLEManager.registerOtherProtocolCallBack(mCallback);
    }

    private void initStatusAndData() {
        mMenstrual = LocalDataManager.getMenstrual();
        mMenstrualRemind = LocalDataManager.getMenstrualRemind();
        mTempMenstrual = HealthCareUtil.getInstance().initTempMenstrual(mMenstrual);
        mTempMenstrualRemind = HealthCareUtil.getInstance().initTempMenstrualRemind(mMenstrualRemind);

        // A value of 0xaa in on_off counts as switched on. A missing saved setting, or any other
        // value, shows the switch off and hides the two setting rows.
        if (mMenstrual == null || mMenstrual.on_off != 0xaa) {
            mToggleLayout.setOpen(false);
            mLayoutSet.setVisibility(View.GONE);
        } else {
            mToggleLayout.setOpen(true);
            mLayoutSet.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.menstrual_set, R.id.remind_set})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.menstrual_set:
                intent = new Intent(mActivity, MenstrualSetActivity.class);
                // The child screens receive the working copies, so a second visit starts from
                // earlier unsaved edits rather than from the saved values.
                intent.putExtra("menstrual", mTempMenstrual);
                startActivityForResult(intent, 100);
                break;
            case R.id.remind_set:
                intent = new Intent(mActivity, MenstrualRemindSetActivity.class);
                intent.putExtra("menstrual_remind", mTempMenstrualRemind);
                intent.putExtra("menstrual", mTempMenstrual);
                startActivityForResult(intent, 200);
                break;
            default:
                break;
        }
    }

    @Override
    public void onToggle(ItemToggleLayout view, boolean isOpen) {
        mLayoutSet.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        // Only the working copy changes. 0xAA is the same value that initStatusAndData treats as
        // on.
        mTempMenstrual.on_off = isOpen ? 0xAA : HealthCareUtil.OFF;

    }

    /**
     * Once either child screen has returned data, any difference from the saved values counts as a
     * change, and a missing saved value always does. Otherwise only the switch is compared. With
     * nothing saved, turning it on (on_off 0xAA rather than OFF) counts as a change. With a saved
     * value, a change means the two on_off values differ.
     */
    private boolean checkIsDataChanged() {
        if (mNewMenstrual != null || mNewMenstrualRemind != null) {
            if (mMenstrual == null || mMenstrualRemind == null) {
                return true;
            }
            return !HealthCareUtil.getInstance().compareAttributes(mMenstrual, mTempMenstrual)
                    || !HealthCareUtil.getInstance().compareAttributes(mMenstrualRemind, mTempMenstrualRemind);
        } else {
            return !(mMenstrual == null && mTempMenstrual.on_off == HealthCareUtil.OFF)
                    && !(mMenstrual != null && mMenstrual.on_off == mTempMenstrual.on_off);
        }
    }

    private void pressBack() {
        if (checkIsDataChanged()) {
            showDataChangedDialog();
        } else {
            mActivity.finish();
        }
    }

    private void showDataChangedDialog() {
        if (mTipsDialog == null) {
            // The dialog is built once and reused on later back presses.
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity, new DialogUtil.IOnclickListener() {

                @Override
                public void leftButton() {
                    mTipsDialog.dismiss();
                    mActivity.finish();
                }

                @Override
                public void rightButton() {
                    // Saving needs a live connection; without one the dialog stays open and a
                    // short notice is shown for 1000.
                    if (isDeviceConnected()) {
                        commonTitleBarHelper.startRightAnimation();
                        sendData();
                    } else {
                        NormalToast.showToast(mActivity, mRes.getString(R.string.disConnected), 1000);
                    }
                }
            });
        }
        mTipsDialog.show();
    }

    /**
     * Applies the same test as checkIsDataChanged: with no change the screen just closes.
     * Otherwise only the cycle setting is sent here, and the reminder follows from
     * mCallback.onSuccess.
     */
    private void sendData() {
        if (mNewMenstrual != null || mNewMenstrualRemind != null) {
            BLEManager.setMenstrual(mTempMenstrual);
        } else if (mMenstrual == null && mTempMenstrual.on_off == HealthCareUtil.OFF
                || mMenstrual != null && mMenstrual.on_off == mTempMenstrual.on_off) {
            finish();
        } else {
            BLEManager.setMenstrual(mTempMenstrual);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is keyed on the child screens' result codes rather than the request codes 100
        // and 200, so any other result code leaves all state as it was.
        switch (resultCode) {
            case MenstrualSetActivity.RESULT_MENSTRUAL://生理期设置返回
                mNewMenstrual = (Menstrual) data.getSerializableExtra("menstrual");
                // The new value also becomes the working copy that sendData sends and
                // checkIsDataChanged compares.
                mTempMenstrual = mNewMenstrual;
                break;
            case MenstrualRemindSetActivity.RESULT_MENSTRUAL_REMIND://生理期提醒设置返回
                mNewMenstrualRemind = (MenstrualRemind) data.getSerializableExtra("menstrual_remind");
                mTempMenstrualRemind = mNewMenstrualRemind;
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        pressBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BLEManager.unregisterOtherProtocolCallBack(mCallback);
    }

    private OtherProtocolCallBack.ICallBack mCallback = new OtherProtocolCallBack.ICallBack() {
        @Override
        public void onSuccess(OtherProtocolCallBack.SettingType settingType) {
            // The two writes are ordered: the reminder is sent only after the device accepts the
            // cycle setting, so a single save delivers both.
            switch (settingType) {
                case MENSTRUAL:
                    // 生理期设置成功后再设置生理期提醒
                    BLEManager.setMenstrualRemind(mTempMenstrualRemind);
                    break;
                case MENSTRUAL_REMIND:
                    showToast(R.string.set_success);
                    mActivity.finish();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(OtherProtocolCallBack.SettingType settingType) {
            // A failure at either step shows the failure notice and closes the screen without
            // retrying.
            showToast(R.string.set_fail);
            mActivity.finish();
        }
    };
}
