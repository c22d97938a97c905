/*
 * Links a settings screen to the device's music-control feature and lists the phone's installed
 * audio players. The instance methods act on the Activity and an optional toggle: setMusicOnoff
 * checks the BLE link, reports a disconnect through the view, or else registers a callback and
 * sends the switch. startMusic and exitMusic each pair MusicContrlService with entering or leaving
 * the device's music mode. The static methods ask PackageManager which activities can view audio,
 * then pick the stored player by package name or fall back to the first one.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.SettingCallBackWrapper;
import com.vallelia.veryfitpro.common.keeplive.MusicContrlService;
import com.vallelia.veryfitpro.customview.CustomToggleButton;
import com.vallelia.veryfitpro.data.database.bean.MusicPlayData;
import com.vallelia.veryfitpro.util.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicControlHelper {

    private CustomToggleButton customToggleButton;

    private Activity activity;

    public MusicControlHelper(Activity activity, CustomToggleButton customToggleButton) {
        this.activity = activity;
        this.customToggleButton = customToggleButton;
    }

    /**
     * Created with the helper, so its posts run on the Looper of the thread that built this
     * object.
     */
    private Handler handler = new Handler();

    /**
     * Only acts when the link is down: after 500 ms the toggle is set back to the opposite of the
     * requested state, so a flip made while disconnected snaps back. When connected, nothing
     * happens here.
     */
    public void setNoticeMusicPlay(boolean isSwitchOn) {
        if (!isDeviceConnected()) {
            if (customToggleButton != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        customToggleButton.setSwitchState(!isSwitchOn);
                    }
                }, 500);
            }
        }
    }

    /**
     * setNoticeMusicPlay reads the link state through this method, while checkConfig calls
     * BLEManager directly.
     */
    protected boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }

    public void setMusicOnoff(boolean isOpen, IDeviceSetView view) {
        DebugLog.d("PROTOCOL  ===>  音乐播放控制startMusic");
        // checkConfig returns true when there is an error, so the command is only sent while
        // connected.
        boolean isError = checkConfig(view);
        if (!isError) {
            //设置设备开启音乐播放状态
            BLEManager.registerSettingCallBack(new MyICallBack(view));
            BLEManager.setMusicSwitch(isOpen);
        }
    }

    /**
     * Returns true and, if a view is given, passes it the localized disconnected message when
     * there is no link. Returns false otherwise.
     */
    private boolean checkConfig(IDeviceSetView view) {
        if (!BLEManager.isConnected()) {
            if (view != null) {
                view.error(new Exception(activity.getResources().getString(R.string.disConnected)));
            }
            return true;
        }
        return false;
    }

    /**
     * The service start and entering music mode go together; exitMusic undoes both.
     */
    public void startMusic() {
        activity.startService(new Intent(activity, MusicContrlService.class));
        BLEManager.enterMusicMode();
    }

    public void exitMusic() {
        activity.stopService(new Intent(activity, MusicContrlService.class));
        BLEManager.exitMusicMode();
    }

    /**
     * Reads the locally stored switch value rather than asking the device.
     */
    public static boolean getMusicOnoff() {
        return LocalDataManager.getMusicSwitch();
    }

    /**
     * 获取系统内的音乐播放器
     */
    public ArrayList<MusicPlayData> getMusicPlayLists() {
        return getMusicPlayerLists();
    }

    public static final String TYPE_AUDIO = "audio/*";

    /**
     * 获取系统内能打开音频文件的播放器
     */
    private static ArrayList<MusicPlayData> getMusicPlayerLists() {
        // Uses the application context, so the static lookups do not need an Activity.
        PackageManager pm = IdoApp.getAppContext().getPackageManager();
        ArrayList<MusicPlayData> musicPlayList = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        Uri uri = Uri.fromFile(new File(""));
        intent.setDataAndType(uri, TYPE_AUDIO);
        // MATCH_DEFAULT_ONLY keeps only activities whose filters include CATEGORY_DEFAULT.
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfos) {
            MusicPlayData musicPlay = new MusicPlayData();
            musicPlay.setPlayIcon(resolveInfo.loadIcon(pm));
            musicPlay.setPlayName(resolveInfo.loadLabel(pm).toString());
            musicPlay.setPackageName(resolveInfo.activityInfo.packageName);
            musicPlayList.add(musicPlay);
        }
        return musicPlayList;
    }

    /**
     * 获取当前选定的音乐播放器
     */
    public static MusicPlayData getSelectedMusic() {
        // Example: a stored package that is still installed is returned. If that player was
        // uninstalled, or nothing was stored, equals fails for every entry and the first player is
        // returned. An empty list gives null.
        List<MusicPlayData> list = getMusicPlayerLists();
        String packageName = ProSpDeviceManager.getMusicPlayPackageName();
        DebugLog.d("getMusicPlayPackageName:" + packageName);
        MusicPlayData data = null;

        if (list != null && !list.isEmpty()) {
            boolean flag = false;
            for (MusicPlayData playData : list) {
                if (playData.getPackageName().equals(packageName)) {
                    flag = true;
                    data = playData;
                    break;
                }
            }
            if (!flag) {
                data = list.get(0);
            }
        }
        return data;
    }

    /**
     * 获取系统内的音乐播放器
     */
    private ArrayList<MusicPlayData> getMusicPlayLists(boolean needIcon) {
        // Builds the list from ACTION_MEDIA_BUTTON receivers. The duplicate check depends on
        // MusicPlayData's equals, and icons are loaded only when needIcon is true.
        PackageManager pm = IdoApp.getAppContext().getPackageManager();

        ArrayList<MusicPlayData> musicPlayList = new ArrayList<>();
        List<ResolveInfo> resolveInfos = getShareApps(IdoApp.getAppContext());

        for (int i = 0; i < resolveInfos.size(); ++i) {
            ResolveInfo resolveInfo = resolveInfos.get(i);

            MusicPlayData musicPlay = new MusicPlayData();
            if (needIcon) {
                musicPlay.setPlayIcon(resolveInfo.loadIcon(pm));
            }
            musicPlay.setPlayName(resolveInfo.loadLabel(pm).toString());
            musicPlay.setPackageName(resolveInfo.activityInfo.packageName);
            //过滤相同包名的应用
            if (!musicPlayList.contains(musicPlay)) {
                musicPlayList.add(musicPlay);
            }
        }

        // 过滤一个系统自带的播放器
        if (queryFilterAppInfo() != null) {
            // The launcher scan runs again here to get the value that is appended, which puts that
            // player at the end of the list.
            musicPlayList.add(queryFilterAppInfo());
        }

        return musicPlayList;
    }

    /**
     * 查找包名为com.android.music的系统播放器，没有则返回null
     */
    private MusicPlayData queryFilterAppInfo() {
        // Scans every launcher activity and returns the first whose package is exactly
        // com.android.music, or null if none is.
        PackageManager pm = IdoApp.getAppContext().getPackageManager();
        // 查询action为Intent.ACTION_MAIN,category为Intent.CATEGORY_LAUNCHER的Activity
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // 获得所有能胜任的应用程序的信息
        List<ResolveInfo> resolveInfolist = pm.queryIntentActivities(intent, 0);

        int count = resolveInfolist.size();
        ResolveInfo resolveInfo;
        Drawable icon;

        for (int i = 0; i < count; ++i) {
            resolveInfo = resolveInfolist.get(i);

            if (resolveInfo.activityInfo.packageName.equals("com.android.music")) {
                MusicPlayData musicPlay = new MusicPlayData();
                // Icon and label come from the matched activity's info, not the app-level entry.
                icon = resolveInfo.activityInfo.loadIcon(pm);
                musicPlay.setPlayIcon(icon);
                String name = resolveInfo.activityInfo.loadLabel(pm).toString();
                musicPlay.setPlayName(name);
                musicPlay.setPackageName(resolveInfo.activityInfo.packageName);
                return musicPlay;
            }
        }

        return null;
    }

    private List<ResolveInfo> getShareApps(Context context) {
        // Queries broadcast receivers rather than activities; the flags ask for the matching
        // intent filters to be included.
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        PackageManager pManager = context.getPackageManager();
        return pManager.queryBroadcastReceivers(intent, PackageManager.GET_INTENT_FILTERS | PackageManager.GET_RESOLVED_FILTER);
    }

    /**
     * Adds nothing to SettingCallBackWrapper; it only hands the view to the wrapper.
     */
    private static class MyICallBack extends SettingCallBackWrapper {
        public MyICallBack(IDeviceSetView view) {
            super(view);
        }
    }

}
