// Stands in for the scale SDK's GATT link service (com.dravanex.scale.measure.ble.ScaleBleService),
// which is not in the project: connects to a StandInScale through a ScaleLink, whose decoded
// results go out as the SDK's local broadcasts.
package com.dravanex.scale.measure.ble;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.measure.ScaleLinks;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

public class ScaleBleService extends Service {

    private static final String TAG = "ScaleBleService";

    /**
     * 启动服务并连接秤，服务不能启动（如应用在后台）时返回 false
     */
    public static boolean start(Context context, BleScale scale, BleUser user) {
        try {
            if (context.startService(new Intent(context, ScaleBleService.class)) == null) {
                return false;
            }
        } catch (RuntimeException e) {
            QNLogUtils.logAndWrite(TAG, "启动服务失败:" + e.getMessage());
            return false;
        }
        ScaleLinks.connect(context, scale, user, true);
        return true;
    }

    /**
     * 断开连接并停止服务
     */
    public static void stop(Context context) {
        ScaleLinks.disconnect(true);
        context.stopService(new Intent(context, ScaleBleService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        ScaleLinks.disconnect(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
