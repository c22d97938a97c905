/*
 * Drives the personal-centre screen: user name and avatar, the register button, and the ranking,
 * weight-scale, backup, settings and FAQ rows. onVisiable sets which rows are visible from the
 * device bind state, device login support and the cached login state. It then asks the presenter
 * for user data, which comes back through getUserInfo, and may show the backup dialog.
 * handleMessage updates the same controls when numbered bus messages arrive. Tapping the avatar
 * opens a full-screen popup showing headerBitmap, which can be dragged and closes on release or on
 * the back key. popupWindow being null means no popup exists.
 */
package com.vallelia.veryfitpro.module.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseFragment;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.location.LocationMessage;
import com.vallelia.veryfitpro.customview.CircleImageView;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.bind.WebViewActivity;
import com.vallelia.veryfitpro.module.me.login.LoginOrRegisterActivity;
import com.vallelia.veryfitpro.module.weight.BalanceSearchActivity;
import com.vallelia.veryfitpro.module.weight.BalanceUnbindActivity;
import com.vallelia.veryfitpro.util.CommonQuestionGuideUtil;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.EventBusHelper;

/**
 * 个人中心界面
 */
public class MeFragment extends BaseFragment<MineInfoMainPresenter> implements IUserInfoMainView {

    /**
     * Assigned by MeFragment$$ViewBinder and set to null again by its unbind. Any code that uses
     * them must run while the views are bound.
     */
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.il_ranking_list)
    ItemLableValue ilRankingList;
    @Bind(R.id.il_weight)
    ItemLableValue ilWeight;
    @Bind(R.id.il_sys_systems)
    ItemLableValue sysSettingItem;
    @Bind(R.id.il_faq)
    ItemLableValue faqItem;
    @Bind(R.id.mine_header)
    CircleImageView headerImg;
    @Bind(R.id.item_third_party)
    ItemLableValue mItemThirdParty;
    @Bind(R.id.rlBackUp)
    ItemLableValue rlBackUp;

    /**
     * Looked up in the host activity in initData. The FAQ guide popup set up in onActivityCreated
     * uses it as an anchor.
     */
    private View mMainLayout;

    /**
     * Both drawables are created lazily in onResume and reused on later resumes.
     */
    Drawable drawableLeft = null;//左侧圆点
    Drawable drawableRight = null;//右边的箭头
    /**
     * Holds the last avatar delivered to getUserInfo. It is null until that callback runs, so a
     * popup opened before then shows no image.
     */
    private Bitmap headerBitmap;
    /**
     * Non-null from initPopuptWindow until a release or the back key resets it. showPopupWindow
     * tests it to decide between creating and dismissing.
     */
    PopupWindow popupWindow;
    private float baseValue;

    /**
     * The backup row's value shows no compound drawables. A non-empty "uploadTime" from SP is
     * inserted into last_backup_date; an empty one leaves the layout's default value.
     */
    @Override
    public void initData() {
        rlBackUp.getValueView().setCompoundDrawables(null, null, null, null);
        mMainLayout = mActivity.findViewById(R.id.layout_home);
        String lastDate = (String) SPUtils.get("uploadTime", "");
        if (!TextUtils.isEmpty(lastDate)) {
            rlBackUp.setValue(String.format(getString(R.string.last_backup_date), lastDate));
        }
    }


    /**
     * 是否弹出数据备份对话框
     */
    private void isShowDataBackUpDialog() {
        // Acts only while the login-backup flag is set and the session is not an auto-login.
        // Either branch clears the flag, so the dialog appears at most once each time the flag is
        // set.
        if (CacheHelper.getInstance().isLoginShowBackUp()
                && !CacheHelper.getInstance().isAutoLogin()) {
            String uploadUrl = (String) SPUtils.get("LAST_UPLOAD_URL", "");
            String url = ProSpDataManager.getCurrentUserBean().dataUrl;
            String homeDbAbcloudHistory = (String) SPUtils.get("ABCLOUD_DB_URL", "");
            UserBean userBean = MineInfoHelper.getCurrentUserBean();
            String userId = (String) SPUtils.get("userId", "");
            // The SP key here is the user id value itself, not the literal "userId". The first
            // branch needs no current dataUrl, a user whose accountStatus is not 2, and a
            // non-empty entry under that id.
            if (TextUtils.isEmpty(url) && userBean != null &&
                    (userBean.accountStatus != 2)
                    && (!TextUtils.isEmpty((String) SPUtils.get(userId, "")))) {
                DialogUtil.showBackUp(getActivity(), backUpClick);
                CacheHelper.getInstance().setLoginShowBackUp(false);
            } else if (!uploadUrl.equals(url)) {
                DialogUtil.showBackUp(getActivity(), backUpClick);
                CacheHelper.getInstance().setLoginShowBackUp(false);
            }
        }
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_me;
    }

    /**
     * Not bound, or bound to a device that supports login: the ranking row is shown. Logged out,
     * the register button shows and backup hides; logged in, backup shows. A bound device without
     * login support hides ranking and backup, and showRegister stays false, so the name shows.
     */
    @Override
    protected void onVisiable() {
        boolean isBind = BleSdkWrapper.isBind();
        boolean showRegister = false;//true-登录按钮可见
        if (!isBind || BleSdkWrapper.getSupportFunctionInfo().logIn) {//未绑定设备或设备支持登录
            ilRankingList.setVisibility(View.VISIBLE);
            if (!CacheHelper.getInstance().isLogin()) {//未登录
                showRegister = true;
                rlBackUp.setVisibility(View.GONE);
            } else {
                rlBackUp.setVisibility(View.VISIBLE);//登录才显示备份
            }
        } else {
            ilRankingList.setVisibility(View.GONE);
            rlBackUp.setVisibility(View.GONE);
        }
        LogUtil.dAndSave("自动登录----->isLogin:"+ CacheHelper.getInstance().isLogin() +",logIn:"+BleSdkWrapper.getSupportFunctionInfo().logIn, LogPath.BUG_PATH);
        ilWeight.setVisibility(CacheHelper.isSupportWeight() ? View.VISIBLE : View.GONE);

        btnRegister.setVisibility(showRegister ? View.VISIBLE : View.GONE);
        tvUserName.setVisibility(showRegister ? View.GONE : View.VISIBLE);

        // The view's getUserInfo callback is what fills the name and avatar from this request.
        mPersenter.getUserBean();

        RankListPresenter.updateRankInfo();

        String name = (String) SPUtils.get("BALANCE_DEVICE", "");
        String mac = (String) SPUtils.get("QN_BLE_DEVICE", "");
        // The label is chosen from the "QN_BLE_DEVICE" mac key. onClick instead routes by the
        // "BALANCE_DEVICE" name key, so label and tap target follow different stored values.
        if (TextUtils.isEmpty(mac)) {
            ilWeight.setValue(getResources().getString(R.string.none_bind_balance));
        } else {
            ilWeight.setValue(getResources().getString(R.string.yunkangbao_balance));
        }
        // Runs after every visibility pass, but the flag check inside keeps the dialog from
        // repeating.
        isShowDataBackUpDialog();
    }

    /**
     * One handler for every id that MeFragment$$ViewBinder wires. Person info, settings and
     * targets go through jumpAcitvity and are blocked while syncing; the other rows start their
     * screens directly.
     */
    @OnClick({R.id.btn_register, R.id.il_ranking_list, R.id.il_person_info, R.id.il_target_setting, R.id.il_weight, R.id.mine_header
            , R.id.il_faq, R.id.il_sys_systems, R.id.item_third_party, R.id.rlBackUp})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                //去注册
                startActivity(LoginOrRegisterActivity.class);
                EventBusHelper.post(200);
                break;
            case R.id.il_faq:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            case R.id.il_person_info:
                jumpAcitvity(MineInfoActivity.class);
                break;
            case R.id.il_sys_systems:
                jumpAcitvity(SysSettingsActivity.class);
                break;
            case R.id.il_target_setting:
                jumpAcitvity(MeTargetSettingActivity.class);
                break;
            case R.id.il_weight:
                String name = (String) SPUtils.get("BALANCE_DEVICE", "");
                // With no stored scale name the user is sent to search for one. Otherwise the
                // unbind screen opens.
                if (TextUtils.isEmpty(name)) {
                    Intent targetIntent = new Intent(getActivity(), BalanceSearchActivity.class);
                    targetIntent.putExtra("enterActivity", "MyselfFragment");
                    startActivity(targetIntent);
                } else {
                    startActivity(new Intent(getActivity(), BalanceUnbindActivity.class));
                }
                break;
            case R.id.item_third_party:
                startActivity(new Intent(getActivity(), ThirdPartyActivity.class));
                break;
            case R.id.il_ranking_list:
                startActivity(new Intent(getActivity(), RankingListActivity.class));
                break;
            case R.id.mine_header:
                // With no popup yet, this creates one. If one exists, showPopupWindow only
                // dismisses it, and the next line shows that same instance again. Gravity.FILL
                // with a screen-sized popup covers the whole screen.
                showPopupWindow();
                View parent = mRootView.findViewById(R.id.headerCenter);
                popupWindow.showAtLocation(parent, Gravity.FILL, 0, 0);
                break;
            case R.id.rlBackUp:
                // Backup needs a connection; offline, only a toast is shown and the presenter is
                // not called.
                if (NetUtils.isConnected()) {
                    mPersenter.backUp();
                } else {
                    showToast(R.string.no_network_tips);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns silently when the fragment is detached, because getActivity is null. It also refuses
     * to open c while DeviceSynchPresenter reports a running sync, showing in_syncing instead.
     */
    private void jumpAcitvity(Class c) {

        if (getActivity() == null) {
            return;
        }
        if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {//正在同步数据 不进入
            showToast(R.string.in_syncing);
            return;
        }
        Intent intent = new Intent(getActivity(), c);
        startActivity(intent);
    }

    @Override
    protected void handleMessage(BaseMessage message) {
        // Types 501 and 502 are handled identically: they switch to the logged-in layout that
        // onVisiable would give, then refresh the user. Type 500 only refreshes.
        switch (message.getType()) {
            case 500:
                mPersenter.getUserBean();
                break;
            case 501:
            case 502:
                btnRegister.setVisibility(View.GONE);
                tvUserName.setVisibility(View.VISIBLE);
                rlBackUp.setVisibility(View.VISIBLE);//登录之后可见
                mPersenter.getUserBean();
                break;


            case 202:
                // Assumes every type 202 message is a LocationMessage; any other class throws
                // ClassCastException here.
                LocationMessage msg = (LocationMessage) message;
                LogUtil.d(msg);
                break;

            default:
                break;
        }
    }

    /**
     * Keeps the bitmap so that a later avatar popup can show it. Both userVO and its userBean must
     * be non-null.
     */
    @Override
    public void getUserInfo(UserVO userVO) {
        tvUserName.setText(userVO.userBean.username);
        headerBitmap = userVO.headerBitmap;
        headerImg.setImageBitmap(userVO.headerBitmap);
    }

    @Override
    public void clearDataSuccess() {

    }

    /**
     * A null time means the backup failed and gives the fresh_failed toast. Otherwise the row
     * shows the time formatted as in initData, but the time is not written to "uploadTime" here.
     */
    @Override
    public void backUpSuccess(String uploadDataTime) {
        if (uploadDataTime == null) {
            showToast(R.string.fresh_failed);
        } else {
            showToast(R.string.upload_data_success);
            rlBackUp.setValue(String.format(getString(R.string.last_backup_date), uploadDataTime));
        }
    }

    /**
     * 展示自定义 Popuptwindow
     */
    private void showPopupWindow() {
        // Toggle behaviour: an existing popup is dismissed and popupWindow is kept. Only the touch
        // and key listeners reset it to null.
        if (popupWindow != null) {
            popupWindow.dismiss();
            return;
        } else {
            this.initPopuptWindow();
        }
    }


    /**
     * Drag state shared by the touch listener. headerX and headerY hold the image's position,
     * downX and downY the last pointer position, and dx and dy the step between two move events.
     */
    private float headerX;
    private float headerY;
    private float downX = 0;
    private float downY = 0;
    private float moveX = 0;
    private float moveY = 0;
    private int dx;
    private int dy;

    /**
     * Inflates the avatar layout into a screen-sized popup. Both the content view and the popup
     * are focusable so that the back key reaches the key listener below.
     */
    private void initPopuptWindow() {
        // 获取自定义布局文件popupwindow_mine_header.xml的视图
        View popupWindow_view = getActivity().getLayoutInflater().inflate(R.layout.popupwindow_mine_header, null);
        popupWindow_view.setFocusable(true); //设置可以获取焦点
        popupWindow_view.setFocusableInTouchMode(true); //设置可以触屏
        ImageView iv_mine_header = (ImageView) popupWindow_view.findViewById(R.id.mine_header_iv);
        iv_mine_header.setImageBitmap(headerBitmap);

        popupWindow = new PopupWindow(popupWindow_view, ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenHeight(getContext()));
        //可聚焦
        popupWindow.setFocusable(true);

        // Dismissing the popup resets popupWindow to null so the next avatar tap builds a fresh
        // one; both the release and the back-key paths do this.
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches arriving when the popup is gone are ignored, but still consumed.
                if (popupWindow != null && popupWindow.isShowing()) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            headerX = iv_mine_header.getX();
                            headerY = iv_mine_header.getY();
                            downX = event.getX();
                            downY = event.getY();
                            break;

                        case MotionEvent.ACTION_MOVE: //移动事件
                            headerX = iv_mine_header.getX();
                            headerY = iv_mine_header.getY();
                            moveX = event.getX();
                            moveY = event.getY();
                            // Each move uses the step since the last event. With downY 500 and
                            // moveY 480, dy is 20, so scrollBy moves the content up 20 and the
                            // image follows the finger.
                            dx = (int) (downX - moveX);
                            dy = (int) (downY - moveY);
                            downX = moveX;
                            downY = moveY;
                            iv_mine_header.scrollBy(dx, dy);
                            break;

                        case MotionEvent.ACTION_UP: //松开事件
                            // On release the scroll is set from the last recorded x/y. The popup
                            // is then dismissed and dropped, so the next avatar tap creates a new
                            // one.
                            iv_mine_header.scrollTo((int) headerX, (int) headerY);
                            popupWindow.dismiss();
                            popupWindow = null;
                            break;

                        default:
                            break;
                    }
                }
                // Returning true consumes every touch, so nothing beneath the popup receives
                // events.
                return true;
            }
        });

        popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes the popup and resets the field; other keys return false and are
                // handled normally.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    popupWindow = null;
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Passed to DialogUtil.showBackUp. Unlike the backup row, it starts the backup without
     * checking the network.
     */
    View.OnClickListener backUpClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mPersenter.backUp();
        }
    };

    /**
     * When a new app version is flagged, the settings value gets a red dot on the left and an
     * arrow on the right. If the flag is false nothing is changed, so drawables set on an earlier
     * resume stay.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (GlobalParas.has_new_version_app) {
            if (drawableLeft == null) {
                // setBounds is required because setCompoundDrawables draws with the drawable's own
                // bounds. With no bounds set, the icon would have zero size and not appear.
                drawableLeft = getActivity().getResources().getDrawable(
                        R.drawable.dot_red);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
                        drawableLeft.getMinimumHeight());
            }
            if (drawableRight == null) {
                drawableRight = getActivity().getResources().getDrawable(
                        R.drawable.v_right_s);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
                        drawableRight.getMinimumHeight());
            }
            TextView vlaue = (TextView) sysSettingItem.findViewById(R.id.value);
            vlaue.setCompoundDrawables(drawableLeft, null,
                    drawableRight, null);
        }
    }

    /**
     * Skipped in customised builds. Waiting for a global layout gives faqItem a real position
     * before the guide is anchored to it. The listener removes itself after its first call, so the
     * check runs once per activity creation.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!GlobalParas.isCustomization){
            faqItem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

            @Override
            public void onGlobalLayout() {
                // The guide shows while "isFirstInMyselfFragment" is true or unset. This method
                // never sets it to false.
                Boolean isFirst = (Boolean) SPUtils.get("isFirstInMyselfFragment", true);
                if (isFirst){
                    CommonQuestionGuideUtil.getInstance().showPopWindow(mActivity,mMainLayout,faqItem);
                }
                faqItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        }
    }
}
