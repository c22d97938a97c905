/*
 * Lets the user edit their profile: avatar, nickname, birthday, sex, height and weight. initData
 * wires the views and asks the presenter for the user, and the presenter answers through
 * getUserInfo. That callback keeps two clones: one is edited by the pickers and the name field,
 * the other is kept as the baseline. The title bar's right button compares them and either closes
 * the screen or, after login, network or device checks, hands the edited bean to the presenter,
 * whose answer arrives in saveUserInfo. Avatar changes go through PhotoHelper, with results coming
 * back in onActivityResult and onRequestPermissionsResult.
 */
package com.vallelia.veryfitpro.module.me;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.photo.PhotoHelper;
import com.vallelia.veryfitpro.customview.CircleImageView;
import com.vallelia.veryfitpro.customview.WheelViewDialog;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.module.weight.WeightDataHelper;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

public class MineInfoActivity extends BaseActivity<MineInfoPresenter> implements IUserInfoManagerView, View.OnClickListener {

    private CircleImageView mine_header;
    private TextView tv_username, tv_birthday, tv_sex, tv_height, tv_weight;
    private RelativeLayout iv_birthday, iv_sex, iv_height, iv_weight;
    private EditText ed_username;
    /**
     * Labels from R.array.unit_sex, indexed by the 1-based gender minus one, both when showing the
     * stored value and in the sex picker.
     */
    private String[] sexArray;
    private UserBean userBean;//存储修改后的用户信息，若和原始信息不同，保存时需要替换
    private UserBean origenUser;//存储原始的用户信息比较用
    /**
     * Created in initData; it drives the avatar dialog, turns activity results into a bitmap and
     * opens the capture screen once permission is granted.
     */
    PhotoHelper photoHelper;

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.peronal_information)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When nothing was edited the bean is not sent anywhere: the button
                        // animation plays and the screen closes after a 500 ms delay.
                        if(userBean.equals(origenUser)){//相同时直接返回
                            commonTitleBarHelper.startRightAnimation();
                            ThreadUtil.delayTask(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },500);
                        }else{
                            commonTitleBarHelper.startRightAnimation();
                            // A logged-in user needs a network connection and a non-empty nickname
                            // before saving; a logged-out user needs a connected device instead,
                            // and no nickname check is made on that path. Each failed check shows
                            // a toast and returns.
                            if(CacheHelper.getInstance().isLogin()){
                                if(NetworkUtil.checkNetworkConnect(IdoApp.getAppContext())){
                                    if(TextUtils.isEmpty(getEditTextStr(ed_username))){
                                        showToast(R.string.input_nick_name);
                                        ed_username.requestFocus();
                                        return;
                                    }
                                    mPersenter.saveUser(userBean);
                                }else{
                                    showToast(R.string.no_network_tips);
                                    return;
                                }
                            }else{//未登录时需连接设备才能保存
                                if(!BleSdkWrapper.isConnected()){
                                    showToast(R.string.disConnected);
                                    return;
                                }
                                mPersenter.saveUser(userBean);
                            }
                            // Only reached after saveUser was called, since every failed check
                            // above returns; the stat event is chosen by whether gender is 0.
                            if(userBean.gender == 0){
                                setBaiduStat("V1","个人资料界面性别-男");
                            }else {
                                setBaiduStat("V2","个人资料界面性别-女");
                            }
                        }

                        // Runs after both the unchanged and the save branches but not after an
                        // early return. It also runs before the presenter reports whether the save
                        // worked, so the stored height follows the edited value even if saving
                        // then fails.
                        AppSharedPreferencesUtils.getInstance().setUserHeight(userBean.height);
                    }
                });

        mine_header = findViewById(R.id.mine_header);
        tv_username = findViewById(R.id.mine_name);
        ed_username = findViewById(R.id.personal_username);
        tv_birthday = findViewById(R.id.personal_birthday);
        tv_sex = findViewById(R.id.personal_sex);
        tv_height = findViewById(R.id.personal_height);
        tv_weight = findViewById(R.id.personal_weight);
        iv_birthday = findViewById(R.id.personal_birthday_to);
        iv_sex = findViewById(R.id.personal_sex_to);
        iv_height = findViewById(R.id.personal_height_to);
        iv_weight = findViewById(R.id.personal_weight_to);
        sexArray = getResources().getStringArray(R.array.unit_sex);

        mine_header.setOnClickListener(this);
        iv_sex.setOnClickListener(this);
        iv_height.setOnClickListener(this);
        iv_weight.setOnClickListener(this);
        iv_birthday.setOnClickListener(this);
        ed_username.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //监听编辑的名字显示到头像位置
                tv_username.setText(getEditTextStr(ed_username));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text can change before getUserInfo assigns userBean, hence the null check. After
                // that every edit lands in the working copy, which is how a renamed user stops
                // matching origenUser at save time.
                if(userBean != null){
                    userBean.username = getEditTextStr(ed_username);
                }
            }
        });
        photoHelper = new PhotoHelper(this);
        // The answer comes back through getUserInfo; until then userBean is null, and the picker
        // rows read from it.
        mPersenter.getUserBean();//获取用户信息
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PhotoHelper turns the result into a bitmap; a non-null one is shown at once and uploaded
        // through the presenter, and a null one changes nothing.
        Bitmap head_bitmap = photoHelper.onActivityResult(requestCode, resultCode, data);
        if (head_bitmap != null) {
            mine_header.setImageBitmap(head_bitmap);
            mPersenter.uploadHeader();
            //标记设置头像过，用来要头像
            SPUtils.put("is_set_headimg", true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; when request 100 is granted, the capture screen
        // is opened through PhotoHelper.
        if (requestCode == 100 &&
                grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            photoHelper.jumpCaptureActivity(1);
        }
    }

    @Override
    public void getUserInfo(UserVO userInfo) {
        // Two clones from the same source: userBean receives every edit, while origenUser is only
        // read by the equality check in the title-bar handler.
        userBean = (UserBean) userInfo.userBean.clone();
        origenUser = (UserBean) userInfo.userBean.clone();
        mine_header.setImageBitmap(userInfo.headerBitmap);//头像
        ed_username.setText(userInfo.userBean.username);//用户名第一次设置
        tv_username.setText(userInfo.userBean.username);
        tv_birthday.setText(userInfo.birthday);
        //性别从1开始，未设置时为0，减一后限制在数组范围内
        int index = userInfo.userBean.gender - 1;
        // For example, with a two-entry sexArray, gender 0 or 1 gives index 0 and gender 2 or
        // higher gives index 1, so an unset or out-of-range gender stays inside that array.
        index = (index > 0) ? index : 0;
        index = (index >= sexArray.length - 1) ? 1 : index;
        tv_sex.setText(sexArray[index]);
        tv_weight.setText(String.valueOf(userInfo.weightStr));
        tv_height.setText(String.valueOf(userInfo.heightStr));
        // Moves the caret to the end of the name just set.
        ed_username.setSelection(ed_username.getText().toString().length());
    }

    @Override
    public void saveUserInfo(boolean isSuccess) {
        // Stops the title-bar animation started by the save click; only success closes the screen,
        // and a failure keeps the edits on screen for another try.
        commonTitleBarHelper.closeAnimation();
        if(isSuccess){
            showToast(R.string.set_success);
            finish();
        }else {
            showToast(R.string.set_fail);
        }
    }

    @Override
    public void uploadHeader(boolean isSuccess) {
        // The upload result is only logged; the avatar is already shown from onActivityResult
        // either way.
        LogUtil.d("isSuccess:"+isSuccess);
    }



    @Override
    public int getLayoutResID() {
        return R.layout.activity_mine_info;
    }

    @Override
    public void onClick(View v) {
        // Each row opens a wheel dialog whose selection updates only userBean and the row label;
        // nothing is saved until the title-bar button is pressed.
        switch (v.getId()) {
            case R.id.mine_header:
                // The callback resets the avatar: the bundled default image is decoded from raw
                // resources and is_set_headimg is cleared.
                photoHelper.showPhotosDaiglog(this,new IRemovePhotoCallBack() {
                    @Override
                    public void onSuccess() {
                        Bitmap head_bitmap = null;
                        // The stream is closed by try-with-resources. The only checked IOException
                        // here comes from that close, after decoding has already set head_bitmap,
                        // so ignoring it keeps the decoded image.
                        try (InputStream header_in = getResources().openRawResource(R.drawable.default_header)) {
                            head_bitmap = BitmapFactory.decodeStream(header_in);
                        } catch (IOException ignored) {
                        }
                        mine_header.setImageBitmap(head_bitmap);
                        SPUtils.put("is_set_headimg",false);//重置删除，头像显示默认
                        showToast(R.string.remove_photo_success);
                    }
                });
                break;
            case R.id.personal_birthday_to:
                //生日选择
                DialogUtil.showWheelBirthDayDialog(this, new int[]{userBean.year,userBean.month,userBean.day}, new WheelViewDialog.OnSelectClick() {
                    @Override
                    public void onSelect(int year, int month, int day) {
                        // The picked date is stored only in the working copy and shown with the
                        // person_birth format; for example, 1990, 5 and 12 fill its three
                        // arguments in that order.
                        userBean.year = year;
                        userBean.month = month;
                        userBean.day = day;
                        tv_birthday.setText(getString(R.string.person_birth, year, month, day));
                    }
                });
                break;
            case R.id.personal_height_to:
                //身高选择
                if(BleSdkWrapper.isDistUnitKm()){
                  //公制
                    DialogUtil.showWheelHeightDialog(this, userBean.height, new WheelViewDialog.OnSelectClick() {
                        @Override
                        public void onSelect(int position, int position2, int position3) {
                            // In metric mode the wheel position is the height in cm itself, and
                            // heightLb is derived from it so both fields stay in step.
                            userBean.height = position;
                            userBean.heightLb = UnitUtil.cm2inchs(position);
                            tv_height.setText(userBean.height + " " + IdoApp.getString(R.string.unit_cm));
                        }
                    });
                }else{
                    //英制
                    DialogUtil.showWheelHeightMileDialog(this, userBean.heightLb, new WheelViewDialog.OnSelectClick() {
                        @Override
                        public void onSelect(int firstIndex, int secondIndex, int position3) {
                            // Imperial wheels: the first index is feet minus one and the second is
                            // inches. For example, indices 4 and 7 give 5*12+7 = 67 inches; that
                            // total is stored in heightLb and its cm conversion in height.
                            int inchs = (firstIndex + 1) * 12 + secondIndex;
                            int cm = UnitUtil.inch2cm(inchs);
                            userBean.heightLb = inchs;
                            userBean.height = cm;
                            String heightStr = UnitUtil.getUnitStr(inchs, UnitUtil.getMode());
                            tv_height.setText(heightStr);
                        }
                    });
                }

                break;

            case R.id.personal_sex_to:
                //性别选择
                DialogUtil.showWheelSexDialog(this, userBean.gender > 0 ? userBean.gender -1 : 0, new WheelViewDialog.OnSelectClick() {
                    @Override
                    public void onSelect(int position, int position2, int position3) {
                        // The picker is 0-based while gender is stored 1-based, so position 0
                        // saves gender 1 and shows sexArray[0]. The opening selection reverses
                        // this, with an unset gender of 0 clamped to position 0.
                        userBean.gender = position + 1;
                        tv_sex.setText(sexArray[position]);
                    }
                });
                break;

            case R.id.personal_weight_to:
                //体重选择，1:kg 2:lb 3:st
                int weightUnit = BleSdkWrapper.getWeightUnit();
                // The wheel starts from the stored value in the current device unit; any unit code
                // other than 1 to 3 leaves it at 0.
                int weight = 0;
                switch (weightUnit){
                    case 1:
                        weight = userBean.weight;
                        break;
                    case 2:
                        weight = userBean.weightLb;
                        break;
                    case 3:
                        weight = userBean.weightSt;
                        break;
                }
                DialogUtil.showWheelWeightDialog(this, weight , new WheelViewDialog.OnSelectClick() {
                    @Override
                    public void onSelect(int pos1, int pos2, int pos3) {
                        // This first assignment only survives for a unit code outside 1 to 3; for
                        // the listed units the switch below overwrites weight. The cast truncates
                        // any fraction.
                        userBean.weight = (int) WeightDataHelper.transWeightToKg(pos1);
                        switch (BleSdkWrapper.getWeightUnit()) {
                            // Each case stores the picked value in the field of the current unit
                            // and rounds the conversions into the other two; for example, picking
                            // 70 in kg mode sets weight to 70 and weightLb and weightSt to the
                            // rounded lb and st values.
                            case 1:
                                userBean.weight = pos1;
                                userBean.weightLb = Math.round(UnitUtil.kg2lb(pos1));
                                userBean.weightSt = Math.round(UnitUtil.kg2st(pos1));
                                break;
                            case 2:
                                userBean.weightLb = pos1;
                                userBean.weight = Math.round(UnitUtil.lb2kg(pos1));
                                userBean.weightSt = Math.round(UnitUtil.lb2st(pos1));
                                break;
                            case 3:
                                userBean.weightSt = pos1;
                                userBean.weight = Math.round(UnitUtil.st2kg(pos1));
                                userBean.weightLb = Math.round(UnitUtil.st2lb(pos1));
                                break;
                        }
                        // The label shows the raw wheel value with the current unit string, not a
                        // value converted back from weight.
                        String weightStr = pos1 + WeightDataHelper.getWeightUnitStr();
                        tv_weight.setText(weightStr);
                    }
                });
                break;
        }
    }




    /**
     * Passed to PhotoHelper.showPhotosDaiglog; its onSuccess here resets the avatar to the default
     * image.
     */
    public interface IRemovePhotoCallBack{
        void onSuccess();
    }
}
