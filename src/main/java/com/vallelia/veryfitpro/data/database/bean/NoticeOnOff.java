/*
 * Holds the notification settings as one flag per message source, plus a call delay and an
 * all-apps flag. Every instance field is a primitive, so the class serializes as is and clone
 * produces a fully independent copy. Most flags have an is/set accessor pair, while a few are
 * reached only as public fields. The static String keys sit beside them, but nothing in this class
 * reads them.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.io.Serializable;

/**
 * Implements Cloneable so the clone override below can call Object.clone without a
 * CloneNotSupportedException.
 */
public class NoticeOnOff implements Serializable,Cloneable {

    /**
     * The flags are primitive booleans, so a new instance starts with every flag false.
     */
    public boolean CallonOff;                  //来电通知
    /**
     * The only field with a non-zero starting value: a new instance carries a call delay of 3
     * until setCallDelayTime changes it. The setter accepts any int, including negatives.
     */
    public int callDelayTime = 3;              //来电延时
    public boolean MsgonOff;                   //短信
    public boolean EmailonOff;                 //邮件
    public boolean WxonOff;                    //微信
    public boolean QQonOff;                    //QQ
    public boolean WeiboonOff;                 //新浪微博
    public boolean FacebookonOff;              //Facebook
    public boolean TwitteronOff;               //Twitter
    public boolean WhatsapponOff;              //Whatsapp
    public boolean WhatsBusinessapponOff;      //WhatsBusinessapp
    public boolean MessengeronOff;             //Messenger
    public boolean InstagramonOff;             //Instagram
    public boolean LinkedinonOff;              //领英
    /**
     * Separate from calendarOnOff further down. Each has its own accessor pair, so setting one
     * leaves the other unchanged.
     */
    public boolean CalendaronOff;              //日历
    public boolean vKontakteOnOff;             //VKontakte
    public boolean lineOnOff;                  //Line
    public boolean viberOnOff;                 //Viber
    public boolean kakaoTalkOnOff;             //KakaoTalk
    /**
     * Named without the OnOff suffix; its accessors are isSkype and setSkype.
     */
    public boolean skype ;                     //skype
    public boolean gmailOnOff ;                //谷歌 GMail
    public boolean outLookOnOff ;              //OutLook
    public boolean snapchatOnOff ;             //SnapChat
    public boolean youtubeOnOff ;              //Youtube
    public boolean pinterestOnOff ;            //Pinterest
    /**
     * slackOnOff, chatworkOnOff and telegramOnOff have no accessors in this class, so code must
     * use the public fields directly. Tools that bind through is/set methods will not see them as
     * properties.
     */
    public boolean slackOnOff;                 //Slack
    public boolean chatworkOnOff;              //Chatwork
    public boolean tublrOnOff;                 //Tublr
    public boolean calendarOnOff;              //日历
    public boolean yahooOnOff;                 //雅虎
    public boolean telegramOnOff;              //Telegram
    /**
     * One flag covering all apps, stored on its own. Nothing in this class sets or clears the
     * per-app flags when it changes.
     */
    public boolean allAppOff;                  //全部应用

    public boolean isAllAppOff() {
        return allAppOff;
    }

    public void setAllAppOff(boolean allAppOff) {
        this.allAppOff = allAppOff;
    }

    public boolean isCallonOff() {
        return CallonOff;
    }

    /**
     * Setters whose parameter differs from the field only in letter case assign without this,
     * which still reaches the field because the two are distinct identifiers.
     */
    public void setCallonOff(boolean callonOff) {
        CallonOff = callonOff;
    }

    public int getCallDelayTime() {
        return callDelayTime;
    }

    public void setCallDelayTime(int callDelayTime) {
        this.callDelayTime = callDelayTime;
    }

    public boolean isMsgonOff() {
        return MsgonOff;
    }

    public void setMsgonOff(boolean msgonOff) {
        MsgonOff = msgonOff;
    }

    public boolean isEmailonOff() {
        return EmailonOff;
    }

    public void setEmailonOff(boolean emailonOff) {
        EmailonOff = emailonOff;
    }

    public boolean isWxonOff() {
        return WxonOff;
    }

    public void setWxonOff(boolean wxonOff) {
        WxonOff = wxonOff;
    }

    public boolean isQQonOff() {
        return QQonOff;
    }

    public void setQQonOff(boolean QQonOff) {
        this.QQonOff = QQonOff;
    }

    public boolean isWeiboonOff() {
        return WeiboonOff;
    }

    public void setWeiboonOff(boolean weiboonOff) {
        WeiboonOff = weiboonOff;
    }

    public boolean isFacebookonOff() {
        return FacebookonOff;
    }

    public void setFacebookonOff(boolean facebookonOff) {
        FacebookonOff = facebookonOff;
    }

    public boolean isTwitteronOff() {
        return TwitteronOff;
    }

    public void setTwitteronOff(boolean twitteronOff) {
        TwitteronOff = twitteronOff;
    }

    public boolean isWhatsapponOff() {
        return WhatsapponOff;
    }

    public void setWhatsapponOff(boolean whatsapponOff) {
        WhatsapponOff = whatsapponOff;
    }

    public boolean isWhatsBusinessapponOff() {
        return WhatsBusinessapponOff;
    }

    public void setWhatsBusinessapponOff(boolean whatsBusinessapponOff) {
        WhatsBusinessapponOff = whatsBusinessapponOff;
    }

    public boolean isMessengeronOff() {
        return MessengeronOff;
    }

    public void setMessengeronOff(boolean messengeronOff) {
        MessengeronOff = messengeronOff;
    }

    public boolean isInstagramonOff() {
        return InstagramonOff;
    }

    public void setInstagramonOff(boolean instagramonOff) {
        InstagramonOff = instagramonOff;
    }

    public boolean isLinkedinonOff() {
        return LinkedinonOff;
    }

    public void setLinkedinonOff(boolean linkedinonOff) {
        LinkedinonOff = linkedinonOff;
    }

    public boolean isCalendaronOff() {
        return CalendaronOff;
    }

    public void setCalendaronOff(boolean calendaronOff) {
        CalendaronOff = calendaronOff;
    }

    public boolean isvKontakteOnOff() {
        return vKontakteOnOff;
    }

    public void setvKontakteOnOff(boolean vKontakteOnOff) {
        this.vKontakteOnOff = vKontakteOnOff;
    }

    public boolean isLineOnOff() {
        return lineOnOff;
    }

    public void setLineOnOff(boolean lineOnOff) {
        this.lineOnOff = lineOnOff;
    }

    public boolean isViberOnOff() {
        return viberOnOff;
    }

    public void setViberOnOff(boolean viberOnOff) {
        this.viberOnOff = viberOnOff;
    }

    public boolean isKakaoTalkOnOff() {
        return kakaoTalkOnOff;
    }

    public void setKakaoTalkOnOff(boolean kakaoTalkOnOff) {
        this.kakaoTalkOnOff = kakaoTalkOnOff;
    }

    public boolean isSkype() {
        return skype;
    }

    public void setSkype(boolean skype) {
        this.skype = skype;
    }

    public boolean isGmailOnOff() {
        return gmailOnOff;
    }

    public void setGmailOnOff(boolean gmailOnOff) {
        this.gmailOnOff = gmailOnOff;
    }

    public boolean isOutLookOnOff() {
        return outLookOnOff;
    }

    public void setOutLookOnOff(boolean outLookOnOff) {
        this.outLookOnOff = outLookOnOff;
    }

    public boolean isSnapchatOnOff() {
        return snapchatOnOff;
    }

    public void setSnapchatOnOff(boolean snapchatOnOff) {
        this.snapchatOnOff = snapchatOnOff;
    }

    public boolean isTublrOnOff() {
        return tublrOnOff;
    }

    public void setTublrOnOff(boolean tublrOnOff) {
        this.tublrOnOff = tublrOnOff;
    }

    public boolean isYoutubeOnOff() {
        return youtubeOnOff;
    }

    public void setYoutubeOnOff(boolean youtubeOnOff) {
        this.youtubeOnOff = youtubeOnOff;
    }

    public boolean isPinterestOnOff() {
        return pinterestOnOff;
    }

    public void setPinterestOnOff(boolean pinterestOnOff) {
        this.pinterestOnOff = pinterestOnOff;
    }

    public boolean isCalendarOnOff() {
        return calendarOnOff;
    }

    public void setCalendarOnOff(boolean calendarOnOff) {
        this.calendarOnOff = calendarOnOff;
    }

    public boolean isYahooOnOff() {
        return yahooOnOff;
    }

    public void setYahooOnOff(boolean yahooOnOff) {
        this.yahooOnOff = yahooOnOff;
    }

    @Override
    public String toString() {
        // Builds a one-line name=value summary for logging. A flag added to the class appears here
        // only if a term is added by hand.
        return "NoticeOnOff{"
                + "CallonOff=" + CallonOff
                + ", callDelayTime=" + callDelayTime
                + ", MsgonOff=" + MsgonOff
                + ", EmailonOff=" + EmailonOff
                + ", WxonOff=" + WxonOff
                + ", QQonOff=" + QQonOff
                + ", WeiboonOff=" + WeiboonOff
                + ", FacebookonOff=" + FacebookonOff
                + ", TwitteronOff=" + TwitteronOff
                + ", WhatsapponOff=" + WhatsapponOff
                + ", WhatsBusinessapponOff=" + WhatsBusinessapponOff
                + ", MessengeronOff=" + MessengeronOff
                + ", InstagramonOff=" + InstagramonOff
                + ", LinkedinonOff=" + LinkedinonOff
                + ", CalendaronOff=" + CalendaronOff
                + ", vKontakteOnOff=" + vKontakteOnOff
                + ", lineOnOff=" + lineOnOff
                + ", viberOnOff=" + viberOnOff
                + ", kakaoTalkOnOff=" + kakaoTalkOnOff
                + ", skype=" + skype
                + ", gmailOnOff=" + gmailOnOff
                + ", outLookOnOff=" + outLookOnOff
                + ", snapchatOnOff=" + snapchatOnOff
                + ", slackOnOff=" + slackOnOff
                + ", chatworkOnOff=" + chatworkOnOff
                + "}";
    }

    /**
     * String key constants kept beside the flags. Their text is fixed, so changing a value changes
     * the key seen by any code that stores or looks up by it.
     */
    public static final String PHONE_VALUE = "PHONE_VALUE";
    public static final String LINE_KEY = "Line_KEY";
    public static final String VIBER_KEY = "Viber_KEY";
    public static final String OUTLOOK_KEY = "OUTLOOK_KEY";
    public static final String KAKAOTALK_KEY = "KakaoTalk_KEY";
    public static final String SKEY_KEY = "Skey_KEY";
    public static final String SNAPCHAT_KEY = "SNAPCHAT_KEY";
    public static final String GMAIL_KEY = "GMAIL_KEY";
    public static final String VKONTAKTE_KEY = "VKontakte_KEY";
    public static final String HeartRateMode_KEY = "HeartRateMode_KEY";

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }
}
