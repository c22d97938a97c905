// Stands in for the scale SDK's service for scales that only advertise
// (com.dravanex.scale.measure.broadcast.ScaleBroadcastService), which is not in the project:
// listens to a StandInScale through a ScaleLink that cannot write to the scale.
package com.dravanex.scale.measure.broadcast;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.measure.ScaleLinks;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

public class ScaleBroadcastService extends Service {

    private static final String TAG = "ScaleBroadcastService";

    public static boolean start(Context context, BleScale scale, BleUser user) {
        try {
            if (context.startService(new Intent(context, ScaleBroadcastService.class)) == null) {
                return false;
            }
        } catch (RuntimeException e) {
            QNLogUtils.logAndWrite(TAG, "启动服务失败:" + e.getMessage());
            return false;
        }
        ScaleLinks.connect(context, scale, user, false);
        return true;
    }

    public static void stop(Context context) {
        ScaleLinks.disconnect(false);
        context.stopService(new Intent(context, ScaleBroadcastService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        ScaleLinks.disconnect(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
