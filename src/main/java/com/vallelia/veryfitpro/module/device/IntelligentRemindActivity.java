/*
 * Settings screen that chooses which phone notifications are forwarded to a connected device.
 * initData first checks for notification listener access, then restores the stored master switch
 * and per-app NoticeOnOff flags. It shows only the toggles that the device's SupportFunctionInfo
 * allows, and may load a list of installed apps. Toggle listeners change the shared noticeOnOff
 * object in memory only while a device is connected; otherwise they flip the toggle back after 500
 * ms. Nothing is stored until saveData, which persists everything, starts
 * IntelligentNotificationService and closes the screen. The back button asks for confirmation
 * through a dialog when any toggle differs from its initial state.
 */
package com.vallelia.veryfitpro.module.device;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;

import com.syvofen.multi.ui.services.IntelligentNotificationService;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.common.notification.AppNotifedPersenter;
import com.vallelia.veryfitpro.customview.CustomToggleButton;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.customview.TimeAxisListView;
import com.vallelia.veryfitpro.data.database.bean.AppInfo;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;

import java.util.HashMap;
import java.util.Map;

public class IntelligentRemindActivity extends BaseActivity{
    /**
     * Distinct request codes let the permission callbacks and onActivityResult tell the
     * SMS/contacts request apart from the return from the listener settings screen.
     */
    private final static int REQUEST_MSG_PERMISSION_CODE = 0x11;
    private final static int REQUEST_NOTICE_PERMISSION_CODE = 0x12;

    /**
     * Created on first use by showTipsDialog and reused after that.
     */
    private Dialog mTipsDialog;
    @Bind(R.id.toggle_switch)
    ItemToggleLayout toggleSwitch;
    @Bind(R.id.toggle_calendar)
    ItemToggleLayout toggleCalendar;
    @Bind(R.id.toggle_email)
    ItemToggleLayout toggleEmail;
    @Bind(R.id.toggle_msg)
    ItemToggleLayout toggleMsg;
    @Bind(R.id.listView)
    TimeAxisListView listView;

    /**
     * Built only when the device reports allAppNotice; it stays null otherwise.
     */
    private LuAdapter<AppInfo> luAdapter;
    /**
     * Working copy of the per-app switches; stays non-null after initData. Only saveData writes it
     * back through ProSpDeviceManager.
     */
    private NoticeOnOff noticeOnOff;

    /**
     * May be null. In that case every visibility rule based on device capabilities is skipped.
     */
    private SupportFunctionInfo functionInfos;

    @Bind(R.id.toggle_facebook)
    ItemToggleLayout toggleFacebook;
    @Bind(R.id.toggle_wechat)
    ItemToggleLayout toggleWechat;
    @Bind(R.id.toggle_qq)
    ItemToggleLayout toggleQq;
    @Bind(R.id.toggle_twitter)
    ItemToggleLayout toggleTwitter;
    @Bind(R.id.toggle_whatsapp)
    ItemToggleLayout toggleWhatsapp;
    @Bind(R.id.toggle_linkedin)
    ItemToggleLayout toggleLinkedin;
    @Bind(R.id.toggle_instagram)
    ItemToggleLayout toggleInstagram;
    @Bind(R.id.toggle_messenger)
    ItemToggleLayout toggleMessenger;
    @Bind(R.id.toggle_skype)
    ItemToggleLayout toggleSkype;
    @Bind(R.id.toggle_line)
    ItemToggleLayout toggleLine;
    @Bind(R.id.toggle_viber)
    ItemToggleLayout toggleViber;
    @Bind(R.id.toggle_kakaotalk)
    ItemToggleLayout toggleKakaotalk;
    @Bind(R.id.toggle_VKontakte)
    ItemToggleLayout toggleVKontakte;
    @Bind(R.id.toggle_Gmail)
    ItemToggleLayout toggleGmail;
    @Bind(R.id.toggle_Outlook)
    ItemToggleLayout toggleOutlook;
    @Bind(R.id.toggle_Snapchat)
    ItemToggleLayout toggleSnapchat;
    @Bind(R.id.llNotifed)
    LinearLayout llNotifed;
    @Bind(R.id.toggle_switch_layout)
    LinearLayout toggleSwitchLayout;

    @Bind(R.id.my_scrollview)
    ScrollView myScrollview;
    @Bind(R.id.toggle_slack)  //Slack
    ItemToggleLayout mToggleSlack;
    @Bind(R.id.toggle_chat_work)
    ItemToggleLayout mToggleChatWork;
    @Bind(R.id.toggle_telegram) //Telegram
    ItemToggleLayout mToggleTelegram;

    @Bind(R.id.splitItemView2)
    View splitItemView2;


    /**
     * Mirrors the master toggle. It is stored through AppSharedPreferencesUtils only in saveData.
     */
    private boolean totalSwitch;
    /**
     * Holds the message toggle's requested state while the SMS/contacts permission request is
     * pending, so requestPermissionsSuccess can apply it afterwards.
     */
    private boolean msgSwitch;

    /**
     * Used for the two 500 ms delayed posts: reverting a toggle when disconnected, and the
     * toast-and-finish after saving.
     */
    private Handler handler = new Handler();

    /**
     * Icon cache keyed by package name, so scrolling the list does not query the PackageManager
     * again for apps already seen.
     */
    private Map<String, Drawable> bitmapMap = new HashMap<String, Drawable>();

    @Override
    public int getLayoutResID() {
        return R.layout.activity_intelligent_reminder;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.intelligent_remind)
                .setRightAnimation(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                                               // The confirm action persists everything and then
                                               // closes the screen.
                                               saveData();
                                              finish();
                                       }
                                   },
                        true, true)
                .setLeftOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Back leaves at once when nothing differs from the initial state;
                        // otherwise the user is asked whether to save.
                        if(isChanged()) {
                            showTipsDialog();
                        }else {
                            finish();
                        }
                    }
                });
        // If listener access is missing, the system settings screen opens; onActivityResult then
        // closes this screen if access is still not granted.
        startNotification();
        totalSwitch = AppSharedPreferencesUtils.getInstance().getToggleSwitchState();
        toggleSwitch.initStauts(totalSwitch);
        // The per-app options are shown only while the master switch is on.
        toggleSwitchLayout.setVisibility(totalSwitch?View.VISIBLE:View.GONE);
        noticeOnOff = ProSpDeviceManager.getNoticeOff();
        // Falls back to a default NoticeOnOff when nothing is stored, so the setters and getters
        // below never run on null.
        if(noticeOnOff == null){
            noticeOnOff = new NoticeOnOff();
        }
        initToggleOnOff();
        functionInfos = LocalDataManager.getSupportFunctionInfo();

        if (functionInfos != null) {
            toggleCalendar.setVisibility(functionInfos.calendar ? View.VISIBLE : View.GONE);
            toggleEmail.setVisibility(functionInfos.noticeEmail ? View.VISIBLE : View.GONE);

            toggleSkype.setVisibility(functionInfos.skype ? View.VISIBLE : View.GONE);
            toggleKakaotalk.setVisibility(functionInfos.KakaoTalk ? View.VISIBLE : View.GONE);

            toggleViber.setVisibility(functionInfos.Viber ? View.VISIBLE : View.GONE);
            toggleLine.setVisibility(functionInfos.Line ? View.VISIBLE : View.GONE);
            toggleVKontakte.setVisibility(functionInfos.VKontakte ? View.VISIBLE : View.GONE);
            toggleGmail.setVisibility(functionInfos.Gmail ? View.VISIBLE : View.GONE);
            toggleOutlook.setVisibility(functionInfos.Outlook ? View.VISIBLE : View.GONE);
            toggleSnapchat.setVisibility(functionInfos.Snapchat ? View.VISIBLE : View.GONE);

            toggleMessenger.setVisibility(functionInfos.messengre ? View.VISIBLE : View.GONE);

            mToggleSlack.setVisibility(functionInfos.notice_slack ? View.VISIBLE : View.GONE);
            mToggleChatWork.setVisibility(functionInfos.notice_chatwork ? View.VISIBLE : View.GONE);
            mToggleTelegram.setVisibility(functionInfos.Telegram ? View.VISIBLE : View.GONE);

            // The list and llNotifed are mutually exclusive. For example, with allAppNotice true
            // and totalSwitch false, llNotifed is GONE and the list is GONE too; with totalSwitch
            // true, the list becomes VISIBLE.
            llNotifed.setVisibility(functionInfos.allAppNotice ? View.GONE : View.VISIBLE);
            listView.setVisibility(totalSwitch && functionInfos.allAppNotice ? View.VISIBLE : View.GONE);
            if (functionInfos.allAppNotice) {
                // The shared app list is emptied before the adapter is built on it and the query
                // refills it. Without this, entries from an earlier visit would appear alongside
                // the new ones.
                AppNotifedPersenter.getInstance().getAppInfoList().clear();
                myScrollview.fullScroll(ScrollView.FOCUS_UP);
                // A non-focusable list inside the scroll view, together with fullScroll(FOCUS_UP),
                // keeps the page starting at the top once rows are added.
                listView.setFocusable(false);
                initAdapter();
                AppNotifedPersenter.getInstance().queryAppInfo(getApplicationContext(), new AppNotifedPersenter.IQueryAppInfo() {
                    @Override
                    public void queryAppInfoSuccess() {
                        // The query completes later, possibly after the screen has closed, so the
                        // callback redraws only while the activity is alive and the adapter
                        // exists.
                        if(!mActivity.isDestroyed() && luAdapter != null && myScrollview != null) {
                            luAdapter.notifyDataSetChanged();
                            myScrollview.fullScroll(ScrollView.FOCUS_UP);
                        }

                    }

                    @Override
                    public void setBitmapSuccess() {

                    }
                });
            }
        }

        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        if(basicInfo != null){
            int deviceId = basicInfo.deivceId;
            // Per-device exceptions checked by id. With id 649 or 650, the messenger toggle is
            // hidden and the instagram row loses its bottom line. With id 6100, the message toggle
            // and its divider are hidden. Any other id changes nothing here.
            if(deviceId != 649 && deviceId != 650){
                if(deviceId == 6100){
                    toggleMsg.setVisibility(View.GONE);
                    splitItemView2.setVisibility(View.GONE);
                }
            }else {
                toggleMessenger.setVisibility(View.GONE);
                toggleInstagram.setHasBottomLine(false);
            }
        }

    }

    private void initAdapter() {
        // Each row shows one AppInfo: its label, a switch reflecting isChecked, and an icon.
        luAdapter = new LuAdapter<AppInfo>(this, AppNotifedPersenter.getInstance().getAppInfoList(), R.layout.item_app_nofited) {
            @Override
            public void convert(ViewHolder holder, final AppInfo item) {
                holder.setString(R.id.lable, item.appLabel);
                CustomToggleButton view = holder.getView(R.id.toggle);
                view.setSwitchState(item.isChecked);
                Drawable drawable = null;
                // Only non-null icons are cached, so an app without an icon is looked up again
                // every time its row binds.
                if (bitmapMap.containsKey(item.pkgName)) {
                    drawable = bitmapMap.get(item.pkgName);
                } else {
                    drawable = AppNotifedPersenter.getInstance().getIconDrawble(item.pkgName, getApplicationContext().getPackageManager());
                    if(drawable != null) bitmapMap.put(item.pkgName, drawable);
                }
                holder.setBackground(R.id.left_drawable,drawable);
                // A row's switch writes straight into its AppInfo, without the connection check
                // used by the fixed toggles. AppNotifedPersenter.saveData persists these values.
                view.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
                    @Override
                    public void onSwitched(boolean isOn) {
                        item.isChecked = isOn;
                    }
                });
            }
        };
        listView.setAdapter(luAdapter);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The master switch is not gated on connection. It only changes totalSwitch and what is
        // visible; nothing is stored until saving.
        toggleSwitch.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout layout, boolean isChecked) {
                totalSwitch = isChecked;
                if(isChecked){
                    toggleSwitchLayout.setVisibility(View.VISIBLE);
                    if (functionInfos != null) {
                        // Reapplies the capability rules hidden while the switch was off. Here
                        // totalSwitch is already true, so allAppNotice alone decides whether the
                        // list is shown.
                        llNotifed.setVisibility(functionInfos.allAppNotice ? View.GONE : View.VISIBLE);
                        listView.setVisibility(functionInfos.allAppNotice ? View.VISIBLE : View.GONE);
                    }
                }else{
                    toggleSwitchLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }
            }
        });

        toggleCalendar.setOnToggleListener(toggleListener);
        toggleEmail.setOnToggleListener(toggleListener);
        toggleMsg.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout layout, boolean isChecked) {
                // Unlike the shared listener, this one also needs READ_SMS and READ_CONTACTS.
                // noticeOnOff is updated immediately only if both are already granted; otherwise
                // msgSwitch waits for the permission callbacks.
                if(isDeviceConnected()){
                    msgSwitch = isChecked;
                    boolean isPermissions = checkSelfPermission(Manifest.permission.READ_SMS,Manifest.permission.READ_CONTACTS);
                    DebugLog.d("isPermissions:" + isPermissions);
                    if(!isPermissions){
                        requestPermissions(REQUEST_MSG_PERMISSION_CODE, new String[]{Manifest.permission.READ_SMS,Manifest.permission.READ_CONTACTS});
                    }else {
                        noticeOnOff.setMsgonOff(isChecked);
                    }
                }else {
                    setNotConnectedNoticeSwitchState(isChecked, toggleMsg);
                }

            }
        });

        toggleFacebook.setOnToggleListener(toggleListener);
        toggleWechat.setOnToggleListener(toggleListener);
        toggleQq.setOnToggleListener(toggleListener);
        toggleTwitter.setOnToggleListener(toggleListener);
        toggleWhatsapp.setOnToggleListener(toggleListener);
        toggleLinkedin.setOnToggleListener(toggleListener);
        toggleInstagram.setOnToggleListener(toggleListener);
        toggleMessenger.setOnToggleListener(toggleListener);

        toggleKakaotalk.setOnToggleListener(toggleListener);
        toggleLine.setOnToggleListener(toggleListener);
        toggleSkype.setOnToggleListener(toggleListener);
        toggleViber.setOnToggleListener(toggleListener);
        toggleVKontakte.setOnToggleListener(toggleListener);

        toggleGmail.setOnToggleListener(toggleListener);
        toggleOutlook.setOnToggleListener(toggleListener);
        toggleSnapchat.setOnToggleListener(toggleListener);


        mToggleSlack.setOnToggleListener(toggleListener);
        mToggleChatWork.setOnToggleListener(toggleListener);
        mToggleTelegram.setOnToggleListener(toggleListener);

    }

    /**
     * Shared by all fixed per-app toggles except the master and message toggles. It routes by the
     * toggle's view id, so each toggle's id must appear in updateToggleValue.
     */
    ItemToggleLayout.OnToggleListener toggleListener = new ItemToggleLayout.OnToggleListener() {
        @Override
        public void onToggle(ItemToggleLayout layout, boolean checked) {
            if(isDeviceConnected()){
                updateToggleValue(checked, layout.getId());
            }else {
                setNotConnectedNoticeSwitchState(checked, layout);
            }
        }
    };

    /**
     * Maps a toggle's id to its NoticeOnOff flag. An id with no case is ignored, and the message
     * toggle is handled separately, so it has no case here.
     */
    private void updateToggleValue(boolean checked, int viewId) {
        switch (viewId) {
            case R.id.toggle_calendar:
                noticeOnOff.setCalendaronOff(checked);
                break;
            case R.id.toggle_email:
                noticeOnOff.setEmailonOff(checked);
                break;
            case R.id.toggle_facebook:
                noticeOnOff.setFacebookonOff(checked);
                break;
            case R.id.toggle_wechat:
                noticeOnOff.setWxonOff(checked);
                break;
            case R.id.toggle_qq:
                noticeOnOff.setQQonOff(checked);
                break;
            case R.id.toggle_twitter:
                noticeOnOff.setTwitteronOff(checked);
                break;
            case R.id.toggle_linkedin:
                noticeOnOff.setLinkedinonOff(checked);
                break;
            case R.id.toggle_whatsapp:
                noticeOnOff.setWhatsapponOff(checked);
                break;
            case R.id.toggle_skype:
                noticeOnOff.setSkype(checked);
                break;
            case R.id.toggle_line:
                noticeOnOff.setLineOnOff(checked);
                break;
            case R.id.toggle_viber:
                noticeOnOff.setViberOnOff(checked);
                break;
            case R.id.toggle_kakaotalk:
                noticeOnOff.setKakaoTalkOnOff(checked);
                break;
            case R.id.toggle_VKontakte:
                noticeOnOff.setvKontakteOnOff(checked);
                break;
            case R.id.toggle_instagram:
                noticeOnOff.setInstagramonOff(checked);
                break;
            case R.id.toggle_messenger:
                noticeOnOff.setMessengeronOff(checked);
                break;
            case R.id.toggle_Gmail:
                noticeOnOff.setGmailOnOff(checked);
                break;
            case R.id.toggle_Outlook:
                noticeOnOff.setOutLookOnOff(checked);
                break;
            case R.id.toggle_Snapchat:
                noticeOnOff.setSnapchatOnOff(checked);
                break;
            // These three flags have no setters, so they are assigned directly.
            case R.id.toggle_slack:   //Slack
                noticeOnOff.slackOnOff = checked;
                break;
            case R.id.toggle_chat_work: //ChatWork
                noticeOnOff.chatworkOnOff = checked;
                break;
            case R.id.toggle_telegram:  //Telegram
                noticeOnOff.telegramOnOff = checked;
                break;
        }
    }

    /**
     * @return true if our notification listener service is enabled
     */
    private boolean isNotificationEnabled() {
       // The secure setting lists the enabled listener components as one string. A substring match
       // on the service's class name decides the result, and null or empty means access is not
       // granted.
       String enabledListeners = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        DebugLog.d("enabledListeners:"+enabledListeners);
        if (!TextUtils.isEmpty(enabledListeners)) {
            // check to see if the enabledNotificationListeners String contains our service class name
            return enabledListeners.contains(IntelligentNotificationService.class.getName());
        }
        return false;
    }
    private  void  startNotification(){
        boolean isNotifedOpen = isNotificationEnabled();
        if(!isNotifedOpen){
            // The result comes back to onActivityResult with REQUEST_NOTICE_PERMISSION_CODE,
            // whether or not the user changed anything.
            startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), REQUEST_NOTICE_PERMISSION_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NOTICE_PERMISSION_CODE) {
            boolean isNotifedOpen = isNotificationEnabled();
            // The screen cannot work without listener access, so it closes when the user returns
            // without granting it.
            if(!isNotifedOpen){
                finish();
            }
        }
    }

    /**
     * The delay lets the toggle finish its own change before being set back. For example,
     * switching on while disconnected calls setOpen(false) 500 ms later and shows the disconnected
     * toast. noticeOnOff is left untouched.
     */
    private void setNotConnectedNoticeSwitchState(final boolean isSwitchOn, final ItemToggleLayout itemToggleLayout) {
        // device not connected: revert the toggle after a short delay
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        itemToggleLayout.setOpen(!isSwitchOn);
                        showToast(R.string.disConnected);
                    }
                }, 500);
    }

    /**
     * Loads each fixed toggle from noticeOnOff; this requires noticeOnOff to be non-null. The app
     * list rows are not covered and take their state from AppInfo.isChecked.
     */
    private void initToggleOnOff() {

        toggleCalendar.initStauts(noticeOnOff.isCalendaronOff());
        toggleEmail.initStauts(noticeOnOff.isEmailonOff());
        toggleMsg.initStauts(noticeOnOff.isMsgonOff());
        toggleFacebook.initStauts(noticeOnOff.isFacebookonOff());
        toggleWechat.initStauts(noticeOnOff.isWxonOff());
        toggleQq.initStauts(noticeOnOff.isQQonOff());
        toggleTwitter.initStauts(noticeOnOff.isTwitteronOff());
        toggleWhatsapp.initStauts(noticeOnOff.isWhatsapponOff());
        toggleLinkedin.initStauts(noticeOnOff.isLinkedinonOff());
        toggleInstagram.initStauts(noticeOnOff.isInstagramonOff());
        toggleMessenger.initStauts(noticeOnOff.isMessengeronOff());
        toggleSkype.initStauts(noticeOnOff.skype);
        toggleLine.initStauts(noticeOnOff.lineOnOff);
        toggleViber.initStauts(noticeOnOff.viberOnOff);
        toggleKakaotalk.initStauts(noticeOnOff.kakaoTalkOnOff);
        toggleVKontakte.initStauts(noticeOnOff.vKontakteOnOff);
        toggleGmail.initStauts(noticeOnOff.gmailOnOff);
        toggleOutlook.initStauts(noticeOnOff.outLookOnOff);
        toggleSnapchat.initStauts(noticeOnOff.snapchatOnOff);

        mToggleSlack.initStauts(noticeOnOff.slackOnOff);
        mToggleChatWork.initStauts(noticeOnOff.chatworkOnOff);
        mToggleTelegram.initStauts(noticeOnOff.telegramOnOff);
    }

    @Override
    public void requestPermissionsSuccess(int mRequestCode) {
        // Applies the state the user picked before the permission prompt. Other request codes are
        // ignored.
        switch (mRequestCode) {
            case REQUEST_MSG_PERMISSION_CODE:{
                noticeOnOff.setMsgonOff(msgSwitch);
                break;
            }
        }
    }

    @Override
    public void requestPermissionsFail(int mRequestCode) {
        switch (mRequestCode) {
            case REQUEST_MSG_PERMISSION_CODE:{
                // Without the permissions the message toggle is forced off, and noticeOnOff keeps
                // its previous message flag.
                toggleMsg.setOpen(false);
                break;
            }
        }
    }

    /**
     * Checks the master switch first, then every fixed toggle through its own isChange. Switches
     * in the app list are not part of this check.
     */
    private boolean isChanged(){
        if(toggleSwitch.isChange()) return true;
        if( toggleCalendar.isChange() ||
                toggleEmail.isChange() ||
                toggleMsg.isChange() ||
                toggleFacebook.isChange() ||
                toggleWechat.isChange() ||
                toggleQq.isChange() ||
                toggleTwitter.isChange() ||
                toggleWhatsapp.isChange() ||
                toggleLinkedin.isChange() ||
                toggleInstagram.isChange() ||
                toggleMessenger.isChange() ||
                toggleViber.isChange() ||
                toggleVKontakte.isChange() ||
                toggleLine.isChange() ||
                toggleKakaotalk.isChange() ||
                toggleSkype.isChange() ||
                toggleGmail.isChange() ||
                toggleOutlook.isChange() ||
                toggleSnapchat.isChange() ||
                mToggleSlack.isChange() ||
                mToggleChatWork.isChange() ||
                mToggleTelegram.isChange()
                ) return true;
        return false;
    }

    private void showTipsDialog() {

        // The dialog and its listener are built once. Later calls only show it again.
        if (null == mTipsDialog) {
            mTipsDialog = DialogUtil.showSaveDataTipDialog(
                    mActivity,
                    new DialogUtil.IOnclickListener() {
                        @Override
                        public void leftButton() {
                            // Discards the in-memory edits by closing without saving.
                            finish();
                        }

                        @Override
                        public void rightButton() {
                            // Saving is allowed only while connected. saveData itself closes the
                            // screen 500 ms later.
                            if( isDeviceConnected() ){
                                commonTitleBarHelper.startRightAnimation();
                                saveData();
                            }else{
                                showToast(R.string.disConnected);
                            }
                        }
                    });
        }
        mTipsDialog.show();
    }

    private void saveData() {
        // Persists in a fixed order: per-app flags, master switch, app list. The listener service
        // is started only after that, so it reads the new values.
        ProSpDeviceManager.setNoticeOff(noticeOnOff);
        AppSharedPreferencesUtils.getInstance().setToggleSwitchState(totalSwitch);
        AppNotifedPersenter.getInstance().saveData();
        Intent intent = new Intent(mActivity,IntelligentNotificationService.class);
        startService(intent);
        // The 500 ms delay leaves time for the toast before the activity finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast(R.string.set_success);
                finish();
            }
        },500);
    }
}
