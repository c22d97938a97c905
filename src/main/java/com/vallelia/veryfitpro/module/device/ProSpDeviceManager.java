/*
 * Static helpers that keep device-related settings in the SPUtils key-value store: the notice
 * on/off state as JSON, the music player's package name and type as strings, and a heart-rate
 * switch as a boolean. The class holds no state of its own, and each getter reads the store on
 * every call.
 */
package com.vallelia.veryfitpro.module.device;

import android.text.TextUtils;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;

public class ProSpDeviceManager {

    public static final String INTELLIGENT_LIST_STATE="INTELLIGENT_LIST_STATE";

    /**
     * A missing or empty stored string gives null. Any other string is parsed from JSON into a
     * NoticeOnOff.
     */
    public static NoticeOnOff getNoticeOff(){
        String data= (String) SPUtils.get(INTELLIGENT_LIST_STATE,"");
        if (TextUtils.isEmpty(data)){
            return null;
        }
        return GsonUtil.fromJson(data,NoticeOnOff.class);
    }

    /**
     * The whole object is serialized and overwrites the previous JSON under the same key.
     */
    public static void setNoticeOff(NoticeOnOff noticeOnOff){
        String data= GsonUtil.toJson(noticeOnOff);
        SPUtils.put(INTELLIGENT_LIST_STATE,data);
    }

    private static final String MUSIC_PLAY_PACKAGE_NAME="MUSIC_PLAY_PACKAGE_NAME";

    /**
     * Returns an empty string when nothing has been saved.
     */
    public static String getMusicPlayPackageName(){
        return (String) SPUtils.get(MUSIC_PLAY_PACKAGE_NAME,"");
    }

    public static void setMusicPlayPackageName(String musicPlayPackageName){
        SPUtils.put(MUSIC_PLAY_PACKAGE_NAME,musicPlayPackageName);
    }

    private static final String MUSIC_PLAY_TYPE="MUSIC_PLAY_TYPE";

    public static String getMusicPlayType(){
        return (String) SPUtils.get(MUSIC_PLAY_TYPE,"");
    }

    public static void setMusicPlayType(String musicPlayType){
        SPUtils.put(MUSIC_PLAY_TYPE,musicPlayType);
    }

    private static String DEVICE_HEART_RATE_SWITCH = "DEVICE_HEART_RATE_SWITCH";

    public static void setDeviceHeartRateSwitch(boolean isOpen){
        SPUtils.put(DEVICE_HEART_RATE_SWITCH,isOpen);
    }

    public static boolean getDeviceHeartRateSwitch(){
        // The cast expects this key to have been written as a boolean by the setter above; when
        // nothing is stored the default false is returned.
        return (boolean)SPUtils.get(DEVICE_HEART_RATE_SWITCH,false);
    }
    /**
     * Writing an empty string makes getNoticeOff return null afterwards. The toggle switch state
     * in AppSharedPreferencesUtils is set to false at the same time.
     */
    public static void resetIntelligentRemind(){
        SPUtils.put(ProSpDeviceManager.INTELLIGENT_LIST_STATE, "");
        AppSharedPreferencesUtils.getInstance().setToggleSwitchState(false);
    }
}
