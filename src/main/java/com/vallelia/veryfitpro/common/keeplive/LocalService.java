/*
 * A foreground service whose only purpose is to keep running. Each start command builds a minimal
 * notification and moves the service to the foreground with it. From API 26 the notification
 * channel is created before building. onDestroy removes the notification together with the
 * foreground state.
 */
package com.vallelia.veryfitpro.common.keeplive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.util.DebugLog;

/**
 * 前台保活服务: started by VeryFitProApp (startForegroundService from API 26), it calls
 * startForeground at once with a quiet notification, so the system keeps the app's process.
 */
public class LocalService extends Service {
    //前台通知id
    private static final int ID_FOREGROUND = 1;
    /**
     * The same id is used for createNotificationChannel and for the builder, so the two must
     * match.
     */
    private static final String CHANNEL_ID = "keep_live";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.d("LocalService onStartCommand");
        // Runs on every start, not only the first; the same id replaces the notification instead
        // of adding another.
        startForeground(ID_FOREGROUND, buildNotification());
        // After the system kills the service, a restart runs onStartCommand and startForeground
        // again.
        return START_STICKY;
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating a channel whose id already exists updates it
        // instead of adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            // IMPORTANCE_MIN makes the notification silent and keeps it low in the shade.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setOngoing(true)
                .build();
    }

    @Override
    public void onDestroy() {
        DebugLog.d("LocalService onDestroy");
        stopForeground(true);
        super.onDestroy();
    }
}
