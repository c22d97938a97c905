package com.vallelia.veryfitpro.common.notification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.text.TextUtils;

import com.vallelia.veryfitpro.util.DebugLog;

/**
 * Keeps the app's notification listener (IntelligentNotificationService) bound. The system binds a
 * listener only while the user has granted notification access; after the app is killed it may not
 * bind it again, so on each return to the main screen the binding is asked for once more.
 */
public class NotificationServiceManager {

    static final String SERVICE_CLASS = "com.syvofen.multi.ui.services.IntelligentNotificationService";

    /**
     * Does nothing when notification access is not granted or the service is not declared.
     */
    public void bindIntelligentNotificationService(Activity activity) {
        ComponentName component = new ComponentName(activity.getPackageName(), SERVICE_CLASS);
        if (!isNotificationAccessGranted(activity)) {
            DebugLog.d("通知使用权未开启");
            return;
        }
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getServiceInfo(component, 0);
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.e("IntelligentNotificationService not declared");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(component);
        } else {
            // Toggling the component makes the system drop and bind the listener again.
            pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * True when this app is in the system's list of enabled notification listeners.
     */
    public static boolean isNotificationAccessGranted(Activity activity) {
        String flat = Settings.Secure.getString(activity.getContentResolver(), "enabled_notification_listeners");
        if (TextUtils.isEmpty(flat)) {
            return false;
        }
        for (String name : flat.split(":")) {
            ComponentName cn = ComponentName.unflattenFromString(name);
            if (cn != null && TextUtils.equals(activity.getPackageName(), cn.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
