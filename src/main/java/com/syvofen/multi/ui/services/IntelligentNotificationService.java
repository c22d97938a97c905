/*
 * Forwards notifications posted by other apps to the connected band. onNotificationPosted first
 * drops unusable or filtered packages through isNotifed, then reads the title and text and passes
 * them to noticeBand, which sends them over BLE. isNotifed checks the master switch first. It then
 * uses either the per-app list, when the band reports allAppNotice, or a fixed mapping from
 * package name to a NoticeOnOff field.
 */
package com.syvofen.multi.ui.services;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.common.notification.AppNotifedPersenter;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;

/**
 * The app's notification listener. A posted notification goes to the band when the notifications
 * screen's master switch is on and its app is switched on: in the installed-app list on bands
 * with allAppNotice, otherwise by the NoticeOnOff switch of that app (the packages are those of
 * IntelligentRemindPresenter).
 */
public class IntelligentNotificationService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // A null package is rejected here because a switch on a null String throws
        // NullPointerException. The app's own notifications are also skipped, so they are never
        // sent to the band.
        if (sbn == null || sbn.getPackageName() == null || sbn.getPackageName().equals(getPackageName())) {
            return;
        }
        if (!isNotifed(sbn.getPackageName())) {
            return;
        }
        Notification notification = sbn.getNotification();
        // Any of notification, extras, title or text may be absent, so each read guards against
        // null instead of throwing.
        Bundle extras = notification == null ? null : notification.extras;
        CharSequence title = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TEXT);
        // The ticker text is used only when EXTRA_TEXT is missing; a missing title gets no
        // fallback.
        if (text == null && notification != null) {
            text = notification.tickerText;
        }
        // Null values become empty strings, so the band always receives two non-null strings.
        noticeBand(sbn.getPackageName(), title == null ? "" : title.toString(), text == null ? "" : text.toString());
    }

    /**
     * Whether notifications of the package are to reach the band.
     */
    public static boolean isNotifed(String pkg) {
        // With the master switch off, every package is refused before any per-app setting is read.
        if (!AppSharedPreferencesUtils.getInstance().getToggleSwitchState()) {
            return false;
        }
        SupportFunctionInfo functionInfo = LocalDataManager.getSupportFunctionInfo();
        // When the band's function info is null, the check falls through to the NoticeOnOff
        // switches rather than the per-app list.
        if (functionInfo != null && functionInfo.allAppNotice) {
            return AppNotifedPersenter.getInstance().isAppNotifed(pkg);
        }
        NoticeOnOff n = ProSpDeviceManager.getNoticeOff();
        // With no saved switches, nothing is forwarded.
        if (n == null) {
            return false;
        }
        // Several packages share one switch. For example, "com.tencent.qqlite" returns QQonOff
        // exactly as "com.tencent.mobileqq" does, and all three Skype packages return skype. A
        // package not listed here is refused.
        switch (pkg) {
            case "com.facebook.katana":
                return n.FacebookonOff;
            case "com.twitter.android":
                return n.TwitteronOff;
            case "com.tencent.mm":
                return n.WxonOff;
            case "com.tencent.mobileqq":
            case "com.tencent.qqlite":
                return n.QQonOff;
            case "com.skype.m2":
            case "com.skype.insiders":
            case "com.skype.raider":
                return n.skype;
            case "com.instagram.android":
                return n.InstagramonOff;
            case "com.whatsapp":
                return n.WhatsapponOff;
            case "com.whatsapp.w4b":
                return n.WhatsBusinessapponOff;
            case "com.kakao.talk":
                return n.kakaoTalkOnOff;
            case "com.viber.voip":
                return n.viberOnOff;
            case "jp.naver.line.android":
                return n.lineOnOff;
            case "com.vkontakte.android":
                return n.vKontakteOnOff;
            case "com.google.android.gm":
                return n.gmailOnOff;
            case "com.microsoft.office.outlook":
                return n.outLookOnOff;
            case "com.snapchat.android":
                return n.snapchatOnOff;
            case "com.facebook.orca":
                return n.MessengeronOff;
            case "com.Slack":
                return n.slackOnOff;
            case "com.linkedin.android":
                return n.LinkedinonOff;
            case "jp.ecstudio.chatworkandroid":
                return n.chatworkOnOff;
            case "org.telegram.messenger":
                return n.telegramOnOff;
            default:
                return false;
        }
    }

    private void noticeBand(String pkg, String title, String text) {
        // Without a connection the notification is logged and discarded, not queued for later.
        if (!BLEManager.isConnected()) {
            LogUtil.dAndSave("蓝牙未连接, 不发送通知: " + pkg, Constants.NOTIFICATION_PATH);
            return;
        }
        LogUtil.dAndSave("通知 " + pkg + " title=" + title + " text=" + text, Constants.NOTIFICATION_PATH);
        BLEManager.setAppNotice(pkg, title, text);
    }
}
