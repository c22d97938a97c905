package com.vallelia.veryfitpro.common.notification;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.data.database.bean.AppInfo;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The per-app notification switches of bands that take every app's notifications (allAppNotice).
 * The installed apps are listed into one shared list that the notification screen shows and edits;
 * saveData keeps the package names switched on, and IntelligentNotificationService asks
 * isAppNotifed for each posted notification.
 */
public class AppNotifedPersenter {

    /** SP key of the JSON array of package names switched on. */
    private static final String APP_NOTIFED_KEY = "APP_NOTIFED_PACKAGES";

    private static AppNotifedPersenter instance;

    private final List<AppInfo> appInfoList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface IQueryAppInfo {
        void queryAppInfoSuccess();

        void setBitmapSuccess();
    }

    private AppNotifedPersenter() {
    }

    public static synchronized AppNotifedPersenter getInstance() {
        if (instance == null) {
            instance = new AppNotifedPersenter();
        }
        return instance;
    }

    public List<AppInfo> getAppInfoList() {
        return appInfoList;
    }

    /**
     * Lists the launchable apps other than this one off the main thread, each checked when it was
     * saved as switched on, fills the shared list with them on the main thread and then calls
     * queryAppInfoSuccess.
     */
    public void queryAppInfo(final Context context, final IQueryAppInfo callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AppInfo> apps = getAllApp(context, true, false);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        appInfoList.clear();
                        appInfoList.addAll(apps);
                        if (callback != null) {
                            callback.queryAppInfoSuccess();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Installed apps, each checked when saved as switched on. onlyLaunchable keeps the apps with a
     * launcher entry; includeSystem keeps system apps too. This app itself is never listed.
     */
    public List<AppInfo> getAllApp(Context context, boolean onlyLaunchable, boolean includeSystem) {
        List<AppInfo> apps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        Set<String> saved = getSavedPackages();
        Set<String> seen = new HashSet<>();
        List<ApplicationInfo> infos = new ArrayList<>();
        if (onlyLaunchable) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            for (ResolveInfo ri : pm.queryIntentActivities(intent, 0)) {
                if (ri.activityInfo != null && ri.activityInfo.applicationInfo != null) {
                    infos.add(ri.activityInfo.applicationInfo);
                }
            }
        } else {
            infos.addAll(pm.getInstalledApplications(0));
        }
        for (ApplicationInfo info : infos) {
            if (info.packageName == null || info.packageName.equals(context.getPackageName())
                    || !seen.add(info.packageName)) {
                continue;
            }
            if (!includeSystem && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            CharSequence label = pm.getApplicationLabel(info);
            apps.add(new AppInfo(label == null ? info.packageName : label.toString(), info.packageName,
                    saved.contains(info.packageName)));
        }
        DebugLog.d("getAllApp size=" + apps.size());
        return apps;
    }

    public Drawable getIconDrawble(String pkgName, PackageManager pm) {
        try {
            return pm.getApplicationIcon(pkgName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Keeps the package names checked in the shared list.
     */
    public void saveData() {
        List<String> packages = new ArrayList<>();
        for (AppInfo info : appInfoList) {
            if (info.isChecked) {
                packages.add(info.pkgName);
            }
        }
        SPUtils.put(APP_NOTIFED_KEY, GsonUtil.toJson(packages));
    }

    /**
     * Whether the notifications screen's master switch is on.
     */
    public boolean isOpenNotifed() {
        return AppSharedPreferencesUtils.getInstance().getToggleSwitchState();
    }

    /**
     * Whether the app was saved as switched on.
     */
    public boolean isAppNotifed(String pkgName) {
        return getSavedPackages().contains(pkgName);
    }

    private Set<String> getSavedPackages() {
        Set<String> set = new HashSet<>();
        String json = (String) SPUtils.get(APP_NOTIFED_KEY, "");
        if (json != null && !json.isEmpty()) {
            String[] packages = GsonUtil.fromJson(json, String[].class);
            if (packages != null) {
                set.addAll(Arrays.asList(packages));
            }
        }
        return set;
    }
}
