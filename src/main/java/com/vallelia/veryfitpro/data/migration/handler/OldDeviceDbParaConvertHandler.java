/*
 * Copies per-device settings from old database tables into pending BLE commands and saved
 * preferences for one device. handle finds the device id whose mapped MAC address equals the old
 * MAC, then calls each helper in a fixed order. Every helper first checks that its table exists
 * and then queries rows, most of them filtered by that id. It converts the first row into a new
 * model, or every row in the alarm case, and passes it to a BLEManager pending setter or a
 * preferences store. Helpers do not depend on one another, so a missing table or an empty result
 * skips only that setting.
 */
package com.vallelia.veryfitpro.data.migration.handler;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.NotDisturbPara;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.bean.DaoSession;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.data.migration.old.bean.OldAlarmNotify;
import com.vallelia.veryfitpro.data.migration.old.bean.OldAlarmNotifyDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldDisplayMode;
import com.vallelia.veryfitpro.data.migration.old.bean.OldDisplayModeDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldFindPhoneSwitch;
import com.vallelia.veryfitpro.data.migration.old.bean.OldFindPhoneSwitchDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHeartRateInterval;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHeartRateIntervalDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldLongSit;
import com.vallelia.veryfitpro.data.migration.old.bean.OldLongSitDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldMusicSwitch;
import com.vallelia.veryfitpro.data.migration.old.bean.OldMusicSwitchDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldNotDisturb;
import com.vallelia.veryfitpro.data.migration.old.bean.OldNotDisturbDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldNoticeSwitch;
import com.vallelia.veryfitpro.data.migration.old.bean.OldNoticeSwitchDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldUserInfos;
import com.vallelia.veryfitpro.data.migration.old.utils.SPOldUtils;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.data.sp.bean.ProUserInfo;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OldDeviceDbParaConvertHandler {

    /**
     * A null or empty oldMac returns at once. The map is scanned in iteration order and the first
     * entry whose value equals oldMac supplies the id, so duplicate MACs resolve to whichever
     * entry comes first. No match migrates nothing.
     */
    static void handle(String oldMac, SQLiteDatabase db, DaoSession daoSession, Map<Long, String> deviceIdMap){
        if (TextUtils.isEmpty(oldMac)) return;
        Long deviceId = null;
        for (Map.Entry<Long, String> entry : deviceIdMap.entrySet()){
            if (oldMac.equals(entry.getValue())){
                deviceId = entry.getKey();
                break;
            }
        }
        if (deviceId == null) return;
        handleAlarmNotify(db, daoSession, deviceId);
        handleFindPhoneSwitch(db, daoSession, deviceId);
        handleLongSit(db, daoSession, deviceId);
        handleMusicSwitch(db, daoSession, deviceId);
        handleNotDisturb(db, daoSession, deviceId);
        handleNoticeSwitch(db, daoSession, deviceId);
        handleUserInfo(db, daoSession, deviceId);
        handleDisplayMode(db, daoSession, deviceId);
        handleHeartRateInterval(db, daoSession, deviceId);
    }

    private static void handleDisplayMode(SQLiteDatabase db, DaoSession daoSession, Long deviceId){
        if (!ProDbUtils.isTableExist(db, "DISPLAY_MODE")){
            return;
        }
        List<OldDisplayMode> list = daoSession.getOldDisplayModeDao()
                .queryBuilder()
                .where(OldDisplayModeDao.Properties.DId.eq(deviceId))
                .list();
        if (list == null || list.size() == 0) return;
        // Only the first row for the device is used; any further rows are ignored.
        OldDisplayMode oldDisplayMode = list.get(0);
        DisplayMode displayMode = new DisplayMode();
        displayMode.mode = oldDisplayMode.mode;
        BLEManager.setDisplayModePending(displayMode);
    }

    private static void handleHeartRateInterval(SQLiteDatabase db, DaoSession daoSession, Long deviceId){
        if (!ProDbUtils.isTableExist(db, "HEART_RATE_INTERVAL")){
            return;
        }
        List<OldHeartRateInterval> list = daoSession.getOldHeartRateIntervalDao().queryBuilder()
                .where(OldHeartRateIntervalDao.Properties.DId.eq(deviceId))
                .list();

        if (list == null || list.size() == 0) return;
        OldHeartRateInterval old = list.get(0);
        HeartRateInterval heartConfig = new HeartRateInterval();
        heartConfig.setLimintThreshold(old.getLimintThreshold());
        heartConfig.setAerobicThreshold(old.getAerobicThreshold());
        heartConfig.setBurnFatThreshold(old.getBurnFatThreshold());
        // The old maxValue becomes the user's max heart rate in the new model; the three
        // thresholds are copied unchanged.
        heartConfig.setUserMaxHR(old.getMaxValue());
        LogUtil.d("DeviceSynchPresenter:" + heartConfig.toString());
        BLEManager.setHeartRateIntervalPending(heartConfig);
    }

    private static void handleAlarmNotify(SQLiteDatabase db, DaoSession daoSession, Long deviceId){
        if (!ProDbUtils.isTableExist(db, "ALARM_NOTIFY")){
            return;
        }
        List<OldAlarmNotify> list = daoSession.getOldAlarmNotifyDao()
                .queryBuilder()
                .where(OldAlarmNotifyDao.Properties.DId.eq(deviceId))
                .list();
        if (list == null || list.size() == 0) return;
        List<Alarm> alarms = new ArrayList<>();
        for (OldAlarmNotify oldNotice : list){
            // Each alarm gets a fresh seven-slot array. getWeekRepeatInfo, called inside
            // setOn_off, fills it from bits 1 to 7 of alarmRepetitions and returns bit 0 as the
            // on/off flag, so the array is already filled when it reaches setWeekRepeat.
            boolean[] alarmRepetitionss = new boolean[7];
            Alarm oneAlarm = new Alarm();
            oneAlarm.setAlarmId(oldNotice.alarmId);
            oneAlarm.setOn_off(getWeekRepeatInfo(alarmRepetitionss, oldNotice.alarmRepetitions));
            oneAlarm.setWeekRepeat(alarmRepetitionss);
            oneAlarm.setAlarmHour(oldNotice.alarmHour);
            oneAlarm.setAlarmMinute(oldNotice.alarmMinute);
            oneAlarm.setAlarmSnoozeDuration(oldNotice.alarmSnoozeDuration);
            oneAlarm.setAlarmStatus(oldNotice.alarmStatus);
            oneAlarm.setAlarmType(oldNotice.alarmType);
            alarms.add(oneAlarm);
        }
        if (alarms.size() > 0){
            // All of the device's alarms are queued together as one pending list.
            BLEManager.setAlarmPending(alarms);
        }
    }

    private static void handleFindPhoneSwitch(SQLiteDatabase db, DaoSession daoSession, Long deviceId){
        if (!ProDbUtils.isTableExist(db, "FIND_PHONE_ON_OFF")){
            return;
        }
        List<OldFindPhoneSwitch> list = daoSession.getOldFindPhoneSwitchDao()
                .queryBuilder()
                .where(OldFindPhoneSwitchDao.Properties.DId.eq(deviceId))
                .list();
        if (list == null || list.size() == 0) return;
        OldFindPhoneSwitch oldType = list.get(0);
        BLEManager.setFindPhoneSwitchPending(oldType.getOnOff());
    }

    private static void handleLongSit(SQLiteDatabase db, DaoSession daoSession, Long deviceId){
        if (!ProDbUtils.isTableExist(db, "LONG_SIT")){
            return;
        }
        List<OldLongSit> list = daoSession.getOldLongSitDao()
                .queryBuilder()
                .where(OldLongSitDao.Properties.DId.eq(deviceId))
                .list();
        if (list == null || list.size() == 0) return;
        boolean[] weekRepeat = new boolean[7];
        OldLongSit oldLongSit = list.get(0);
        LongSit longSitModel = new LongSit();
        // Unpacks the old repetitions mask the same way as alarms: bit 0 becomes the long-sit
        // switch and bits 1 to 7 fill weekRepeat.
        longSitModel.setOnOff(getWeekRepeatInfo(weekRepeat, oldLongSit.getRepetitions()));
        longSitModel.setWeeks(weekRepeat);
        longSitModel.setStartHour(oldLongSit.getStartHour());
        longSitModel.setStartMinute(oldLongSit.getStartMinute());
        longSitModel.setEndHour(oldLongSit.getEndHour());
        longSitModel.setEndMinute(oldLongSit.getEndMinute());
        longSitModel.setInterval(oldLongSit.getInterval());
        BLEManager.setLongSitPending(longSitModel);
    }

    private static void handleMusicSwitch(SQLiteDatabase db, DaoSession daoSession, Long deviceId){
        if (!ProDbUtils.isTableExist(db, "MUSIC_ONOFF")){
            return;
        }
        List<OldMusicSwitch> list = daoSession.getOldMusicSwitchDao()
                .queryBuilder()
                .where(OldMusicSwitchDao.Properties.DId.eq(deviceId))
                .list();
        if (list == null || list.size() == 0) return;
        OldMusicSwitch oldType = list.get(0);
        BLEManager.setMusicSwitchPending(oldType.getOnOff());
    }

    private static void handleNotDisturb(SQLiteDatabase db, DaoSession daoSession, Long deviceId){
        if (!ProDbUtils.isTableExist(db, "DO_NOT_DISTURB")){
            return;
        }
        List<OldNotDisturb> list = daoSession.getOldNotDisturbDao()
                .queryBuilder()
                .where(OldNotDisturbDao.Properties.DId.eq(deviceId))
                .list();
        if (list == null || list.size() == 0) return;
        OldNotDisturb old = list.get(0);
        NotDisturbPara notDisturb = new NotDisturbPara();
        // The old boolean becomes a protocol byte value: true maps to 0xaa and false to 0x55.
        notDisturb.onOFf = old.onOFf ? 0xaa:0x55;
        notDisturb.startHour = old.startHour;
        notDisturb.startMinute = old.startMinute;
        notDisturb.endHour = old.endHour;
        notDisturb.endMinute = old.endMinute;
        BLEManager.setNotDisturbParaPending(notDisturb);
    }

    private static void handleNoticeSwitch(SQLiteDatabase db, DaoSession daoSession, Long deviceId){
        if (!ProDbUtils.isTableExist(db, "NOTICE_ON_OFF")){
            return;
        }
        List<OldNoticeSwitch> list = daoSession.getOldNoticeSwitchDao()
                .queryBuilder().where(OldNoticeSwitchDao.Properties.DId.eq(deviceId))
                .list();
        if (list == null || list.size() == 0) return;
        OldNoticeSwitch old = list.get(0);
        // Unlike the other helpers, notice switches are not queued over BLE. The new object is
        // serialized to JSON and stored under INTELLIGENT_LIST_STATE.
        NoticeOnOff newObj = new NoticeOnOff();
        newObj.CalendaronOff = old.getCalendaronOff();
        newObj.EmailonOff = old.getEmailonOff();
        newObj.MsgonOff = old.getMsgonOff();
        newObj.WxonOff = old.getWxonOff();
        newObj.QQonOff = old.getQQonOff();
        newObj.WeiboonOff = old.getWeiboonOff();
        newObj.FacebookonOff = old.getFacebookonOff();
        newObj.TwitteronOff = old.getTwitteronOff();
        newObj.WhatsapponOff = old.getWhatsapponOff();
        newObj.MessengeronOff = old.getMessengeronOff();
        newObj.InstagramonOff = old.getInstagramonOff();
        newObj.LinkedinonOff = old.getLinkedinonOff();
        newObj.setCallonOff(old.getCallonOff());
        // Switches for apps that have no column in the old table are read from old shared
        // preferences and default to false. The casts expect the stored values to be Boolean, and
        // Integer for PHONE_VALUE.
        newObj.vKontakteOnOff = (Boolean) SPOldUtils.get("VKontakte_KEY", false);
        newObj.lineOnOff = (Boolean) SPOldUtils.get("Line_KEY", false);
        newObj.viberOnOff = (Boolean) SPOldUtils.get("Viber_KEY", false);

        newObj.kakaoTalkOnOff = (Boolean) SPOldUtils.get("KakaoTalk_KEY", false);
        newObj.skype = (Boolean) SPOldUtils.get("Skey_KEY", false);
        newObj.gmailOnOff = (Boolean) SPOldUtils.get("GMAIL_KEY", false);
        newObj.outLookOnOff = (Boolean) SPOldUtils.get("OUTLOOK_KEY", false);
        newObj.snapchatOnOff = (Boolean) SPOldUtils.get("SNAPCHAT_KEY", false);
        // The call delay defaults to 3 when PHONE_VALUE has never been stored.
        newObj.callDelayTime = (Integer) SPOldUtils.get("PHONE_VALUE", 3);
        SPUtils.put("INTELLIGENT_LIST_STATE", GsonUtil.toJson(newObj));
    }

    private static void handleUserInfo(SQLiteDatabase db, DaoSession daoSession, Long deviceId){
        if (!ProDbUtils.isTableExist(db, "USERINFOS")){
            return;
        }

        // This query has no device-id filter, so the first row of USERINFOS is used whichever
        // device is being migrated.
        List<OldUserInfos> list = daoSession.getOldUserInfosDao()
                .queryBuilder()
                .list();
        if (list == null || list.size() == 0) return;
        OldUserInfos old = list.get(0);
        UserInfo info = new UserInfo();
        info.weight = old.weight;
        info.year = old.year;
        info.month = old.month;
        info.day = old.day;
        info.gender = old.gender;
        info.height = old.height;

        // The same old row feeds three targets: the device user info queued here, the ProUserInfo
        // saved through ProSpDataManager, and the profile saved through MineInfoHelper.
        BLEManager.setUserInfoPending(info);

        ProUserInfo newSaveUser = new ProUserInfo();
        newSaveUser.userName = old.userName;
        newSaveUser.year = old.year;
        newSaveUser.month = old.month;
        newSaveUser.day = old.day;
        newSaveUser.gender = old.gender;
        newSaveUser.height = old.height;
        newSaveUser.sleepData = old.sleepData;
        newSaveUser.sportData = old.sportData;
        ProSpDataManager.saveUserInfo(newSaveUser);

        UserBean user = new UserBean();
        user.year = old.year;
        user.month = old.month;
        user.day = old.day;
        user.gender = old.gender;
        // The profile's weight and height come from the current app preferences, not from the old
        // row.
        user.weight = AppSharedPreferencesUtils.getInstance().getUserWeight();
        user.height = AppSharedPreferencesUtils.getInstance().getUserHeight();
        user.username = old.userName;
        MineInfoHelper.saveUserInfo(user);
    }

    /**
     * Unpacks a week mask. Bit i, for i from 1 to 7, sets weeks[i-1], and bit 0 is returned as the
     * on/off flag. For example, code 7 (binary 111) returns true and sets weeks[0] and weeks[1]
     * true, with the other five false. Bits above 7 are ignored, and weeks must have at least
     * seven slots.
     */
    private static boolean getWeekRepeatInfo(boolean[] weeks, int code) {
        boolean ischeck = true;
        for (int i = 1; i < 8; i++) {
            int value = (code>>i)&1;
            if (value == 1) {
                weeks[i-1] = true;
            } else {
                weeks[i-1] = false;
            }
        }
        if ((code&1) != 1) {
            ischeck = false;
        }
        return ischeck;
    }

}
