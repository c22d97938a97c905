/*
 * Shows and clears the app's status-bar notifications about the device connection, all built from
 * one custom layout and posted with the app name as tag. setNotify() uses a saved switch and the
 * BLE link state to decide whether to show the persistent connection notice or cancel it, and
 * records the outcome in preferences. The other setNotify overloads post one-off, dismissible
 * messages by id. Each show path first asks AppOpsManager whether notifications are allowed, and
 * requestPermission opens the matching system settings page.
 */
package com.vallelia.veryfitpro.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.veryfitpro.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationHelper {
    private Context context;
    private static NotificationHelper notificationHelper;

    Notification notification;
    //连接状态id
    private static final int ID_CONNECT_STATUS = 10;
    //连接提醒id
    public static final int ID_CONNECT_TIMEOUT = 2;

    private static final  String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

    private NotificationHelper() {
        context = IdoApp.getAppContext();
    }

    /**
     * Lazily creates the single instance on first call; it holds the application context, so it is
     * not tied to any activity.
     */
    public static NotificationHelper getInstance() {
        if (notificationHelper == null) {
            notificationHelper = new NotificationHelper();
        }
        return notificationHelper;
    }

    /**
     * 竟然 在Android 4.1及以上版本的系统可以应用setCustomContentView方法
     *
     * @param name
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void notifyType(int id, String name) {
        // The package name serves as channel id both here and for the channel created below, so
        // every notification shares one high-importance channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getPackageName());
        builder.setSmallIcon(R.drawable.ic_launcher);

        //使用notification的自定义布局, 必须要加
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
        builder.setCustomContentView(remoteView);

        //设置显示消息内容
        remoteView.setTextViewText(R.id.tvState, name);
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        //8.0及以上通知需要设置渠道id
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0及以上通知栏适配，id为包名
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(context.getPackageName(),
                    context.getString(R.string.app_name), importance);
            if (manager != null) {
                manager.createNotificationChannel(mChannel);
            }
        }

        // NotificationCompat ignores the channel id before Android 8.0, so it can be set on every
        // version.
        builder.setChannelId(context.getPackageName());

        notification = builder.build();

        //无关闭按钮 & 常驻通知
        if (id == ID_CONNECT_STATUS) {//设置通知常驻
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
        } else {//设置通知可以取消
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }

        //发出通知
        manager.notify(context.getString(R.string.app_name), id, notification);
    }

    /**
     * 取消
     */
    private void cancel(int id) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The tag must match the app-name tag used in notifyType, because a notification is
        // identified by tag plus id.
        notificationManager.cancel(context.getString(R.string.app_name), id);
        SPUtils.put("notification_is_showing", false);
    }

    /**
     * 设置通知
     */
    public void setNotify() {
        //获取通知栏开关
        boolean is = (boolean) SPUtils.get("notification_status", false);
        // When the permission check fails, the method returns before touching
        // notification_is_showing, so that flag keeps its previous value.
        if (is) {
            if (!isNotificationEnabled()) return;
            String content;
            if (BLEManager.isConnected()) {
                content = context.getString(R.string.device_connected);
            } else {
                content = context.getString(R.string.device_disconnected);
            }
            notifyType(ID_CONNECT_STATUS, content);
            SPUtils.put("notification_is_showing", true);
        } else {
            cancel(ID_CONNECT_STATUS);
        }
    }

    /**
     * 设置通知
     */
    public void setNotify(int cancelId, String content) {
        if (!isNotificationEnabled()) return;

        notifyType(cancelId, content);
    }

    /**
     * 设置通知
     */
    public void setNotify(int cancelId, int content) {
        if (!isNotificationEnabled()) return;
        // Resolves the string resource id and delegates to the String overload.
        setNotify(cancelId, context.getString(content));
    }

    /**
     * 消息推送在Android 4.4 获取通知权限
     */
    @SuppressLint("NewApi")
    public boolean isNotificationEnabled() {
        AppOpsManager mAppOps = (AppOpsManager)
                context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass;
        try {
            // checkOpNoThrow and OP_POST_NOTIFICATION are not in the public SDK, so both are
            // reached by reflection; any failure, such as a missing method or field, makes this
            // return false.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE,
                    Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The field is static, so the object passed to get is ignored and the op number itself
            // is read.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) ==
                    AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 前往用户设置权限页面
     */
    public void requestPermission(Activity activity) {
        Intent localIntent = new Intent();

        // From API 26 the settings page reads the package from the standard extra; older versions
        // read the app_package and app_uid extras, with the same action in both branches.
        if (Build.VERSION.SDK_INT >= 26) {
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
        } else {
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra("app_package", activity.getPackageName());
            localIntent.putExtra("app_uid", activity.getApplicationInfo().uid);
        }
        activity.startActivity(localIntent);
    }


}
