/*
 * Decides which app notification reminders to offer by combining the device's reported feature
 * flags with the apps installed on the phone. getAllApp fills allPackage from AppNotifedPersenter.
 * Each has method returns true only when functionInfos is non-null, the flag for that service is
 * set and one of its package names is in allPackage. getAllApp must run before the checks, because
 * while allPackage is empty every check returns false. functionInfos is fetched once, when the
 * presenter is constructed.
 */
package com.vallelia.veryfitpro.module.device;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.VeryFitProApp;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.notification.AppNotifedPersenter;
import com.vallelia.veryfitpro.data.database.bean.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IntelligentRemindPresenter extends BasePresenter {
    /**
     * Exact package names compared against allPackage. Some services have several names, and the
     * matching check accepts any one of them.
     */
    public static final String PACKAGE_FACEBOOK = "com.facebook.katana";
    public static final String PACKAGE_TWITTER = "com.twitter.android";
    public static final String PACKAGE_WEIXIN = "com.tencent.mm";
    public static final String PACKAGE_QQ = "com.tencent.mobileqq";
    public static final String PACKAGE_QQ2 = "com.tencent.qqlite";
    public static final String PACKAGE_SKYPE = "com.skype.m2";
    public static final String PACKAGE_SKYPE_2 = "com.skype.insiders";
    public static final String PACKAGE_SKYPE_3 = "com.skype.raider";

    public static final String PACKAGE_INSTAGRAM = "com.instagram.android";
    public static final String PACKAGE_WHATSAPP = "com.whatsapp";
    public static final String PACKAGE_WHATSAPP_BUSSINESS = "com.whatsapp.w4b";
    public static final String PACKAGE_KAKAOTALK = "com.kakao.talk";

    public static final String PACKAGE_VIBER = "com.viber.voip";
    public static final String PACKAGE_LINE = "jp.naver.line.android";
    public static final String PACKAGE_LINE2 = "line.android";
    public static final String PACKAGE_VKONTAKTE = "com.vkontakte.android";
    public static final String PACKAGE_GMAIL = "com.google.android.gm";
    public static final String PACKAGE_OUTLOOK = "com.microsoft.office.outlook";

    public static final String PACKAGE_SNAPCHAT = "com.snapchat.android";
    public static final String PACKAGE_MESSENGER = "com.facebook.orca";
    public static final String PACKAGE_SLACK = "com.Slack";
    public static final String PACKAGE_LINKEDIN = "com.linkedin.android";
    public static final String PACKAGE_CHATWORK = "jp.ecstudio.chatworkandroid";
    public static final String PACKAGE_TELEGRAM = "org.telegram.messenger";

    public static final String PACKAGE_YOUTUBE = "com.google.android.youtube";
    public static final String PACKAGE_PINTEREST = "com.pinterest";
    public static final String PACKAGE_TUMBLR = "com.tumblr";
    public static final String PACKAGE_YAHOO = "jp.co.yahoo.android.ymail";
    public static final String PACKAGE_YAHOO2 = "jg.works.yahoo.mail";
    public static final String PACKAGE_YAHOO3 = "com.yahoo.mobile.client.android.mail";

    /**
     * Built by Arrays.asList, so the list has a fixed size and add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<String> YAHOO_PACKAGE_LIST = Arrays.asList(PACKAGE_YAHOO, PACKAGE_YAHOO2, PACKAGE_YAHOO3);


    /**
     * getAllApp appends without clearing, so a second call adds every name again. hasApp still
     * gives the same answer, since contains needs only one match.
     */
    public List<String> allPackage = new ArrayList<>();


    /**
     * May be null, which every check below treats as no support.
     */
    SupportFunctionInfo functionInfos = LocalDataManager.getSupportFunctionInfo();

    /**
     * Asks AppNotifedPersenter for the installed apps using the application context and appends
     * each package name in the order returned. It then saves the whole list to the notification
     * log.
     */
    public void getAllApp() {
        List<AppInfo> allInstallApp = AppNotifedPersenter.getInstance().getAllApp(VeryFitProApp.getApp(), true, false);
        for (AppInfo info : allInstallApp) {
            allPackage.add(info.pkgName);
        }
        LogUtil.dAndSave("getAllApp()得到的allPackage：" + allPackage.toString(), LogPath.NOTIFICATION_PATH);
    }


    /**
     * A linear scan with String.equals, so matching is exact and case-sensitive: "com.Slack" does
     * not match "com.slack".
     */
    public boolean hasApp(String packageName) {
        return allPackage.contains(packageName);
    }


    /**
     * Any of the three Skype names counts as installed.
     */
    public boolean hasskype() {
        boolean hasskypeApp = hasApp(PACKAGE_SKYPE) || hasApp(PACKAGE_SKYPE_2) || hasApp(PACKAGE_SKYPE_3);
        // The null check short-circuits before the flag is read, so a missing feature record
        // yields false instead of a NullPointerException. Every check below follows the same
        // order.
        if (null != functionInfos && functionInfos.skype && hasskypeApp) {
            return true;
        }
        return false;
    }


    public boolean hasFacebook() {
        // Needs both the noticeFacebook flag and the single Facebook package.
        if (null != functionInfos && functionInfos.noticeFacebook && hasApp(PACKAGE_FACEBOOK)) {
            return true;
        }
        return false;
    }

    public boolean hasInstagram() {
        if (null != functionInfos && functionInfos.instagram && hasApp(PACKAGE_INSTAGRAM)) {
            return true;
        }
        return false;
    }

    public boolean hasWeixin() {
        if (null != functionInfos && functionInfos.noticeWeixin && hasApp(PACKAGE_WEIXIN)) {
            return true;
        }
        return false;
    }

    public boolean haslinkedin() {
        if (null != functionInfos && functionInfos.linked_in && hasApp(PACKAGE_LINKEDIN)) {
            return true;
        }
        return false;
    }


    public boolean hasTwitter() {
        if (null != functionInfos && functionInfos.noticeTwitter && hasApp(PACKAGE_TWITTER)) {
            return true;
        }
        return false;
    }

    public boolean haswhatsapp() {
        if (null != functionInfos && functionInfos.whatsapp && hasApp(PACKAGE_WHATSAPP)) {
            return true;
        }
        return false;
    }

    /**
     * Shares the whatsapp flag with haswhatsapp, so one device flag covers both the standard and
     * business apps, each matched by its own package.
     */
    public boolean haswhatsBusinessApp() {
        if (null != functionInfos && functionInfos.whatsapp && hasApp(PACKAGE_WHATSAPP_BUSSINESS)) {
            return true;
        }
        return false;
    }

    public boolean hasQQ() {
        // Either QQ package name is enough.
        boolean hasqqApp = hasApp(PACKAGE_QQ) || hasApp(PACKAGE_QQ2);
        if (null != functionInfos && functionInfos.noticeQQ && hasqqApp) {
            return true;
        }
        return false;
    }

    public boolean hasKakaoTalk() {
        if (null != functionInfos && functionInfos.KakaoTalk && hasApp(PACKAGE_KAKAOTALK)) {
            return true;
        }
        return false;
    }


    public boolean hasViber() {
        if (null != functionInfos && functionInfos.Viber && hasApp(PACKAGE_VIBER)) {
            return true;
        }
        return false;
    }


    public boolean hasLine() {
        // Either LINE package name is enough.
        boolean haslineApp = hasApp(PACKAGE_LINE) || hasApp(PACKAGE_LINE2);
        if (null != functionInfos && functionInfos.Line && haslineApp) {
            return true;
        }
        return false;
    }


    public boolean hasVKontakte() {
        if (null != functionInfos && functionInfos.VKontakte && hasApp(PACKAGE_VKONTAKTE)) {
            return true;
        }
        return false;
    }

    public boolean hasGmail() {
        if (null != functionInfos && functionInfos.Gmail && hasApp(PACKAGE_GMAIL)) {
            return true;
        }
        return false;
    }

    public boolean hasOutlook() {
        if (null != functionInfos && functionInfos.Outlook && hasApp(PACKAGE_OUTLOOK)) {
            return true;
        }
        return false;
    }

    public boolean hasSnapchat() {
        if (null != functionInfos && functionInfos.Snapchat && hasApp(PACKAGE_SNAPCHAT)) {
            return true;
        }
        return false;
    }

    /**
     * Matches the Messenger package, not the Facebook one, under the messengre flag, so the two
     * apps are judged separately.
     */
    public boolean hasmessengre() {
        if (null != functionInfos && functionInfos.messengre && hasApp(PACKAGE_MESSENGER)) {
            return true;
        }
        return false;
    }


    /**
     * The Slack package name has a capital S and is matched exactly.
     */
    public boolean hasslack() {
        if (null != functionInfos && functionInfos.notice_slack && hasApp(PACKAGE_SLACK)) {
            return true;
        }
        return false;
    }

    public boolean haschatwork() {
        if (null != functionInfos && functionInfos.notice_chatwork && hasApp(PACKAGE_CHATWORK)) {
            return true;
        }
        return false;
    }

    public boolean hasTelegram() {
        if (null != functionInfos && functionInfos.Telegram && hasApp(PACKAGE_TELEGRAM)) {
            return true;
        }
        return false;
    }


    public boolean hasYoutube() {
        if (null != functionInfos && functionInfos.notice_youtube && hasApp(PACKAGE_YOUTUBE)) {
            return true;
        }
        return false;
    }


    public boolean hasPinterest() {
        // Gated by notice_pinterest_yahoo rather than by a flag named for Pinterest alone.
        if (null != functionInfos && functionInfos.notice_pinterest_yahoo && hasApp(PACKAGE_PINTEREST)) {

            return true;
        }
        return false;
    }

    public boolean hasYahoo() {
        // Checks the three Yahoo constants directly rather than YAHOO_PACKAGE_LIST. Any one
        // installed is enough, and then notice_yahoo_mail decides.
        boolean hasyahoo = hasApp(PACKAGE_YAHOO) || hasApp(PACKAGE_YAHOO2) || hasApp(PACKAGE_YAHOO3);

        if (null != functionInfos && functionInfos.notice_yahoo_mail && hasyahoo) {
            return true;
        }
        return false;
    }

    public boolean hasTublr() {
        // Gated by notice_tumblr and the single Tumblr package.
        if (null != functionInfos && functionInfos.notice_tumblr && hasApp(PACKAGE_TUMBLR)) {

            return true;
        }
        return false;
    }


}
