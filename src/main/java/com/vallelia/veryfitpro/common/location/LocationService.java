/*
 * Background service that owns a location presenter: on creation it gets one from the factory,
 * initialises it with the service context and starts continuous tracking. Messages of type 200 and
 * 201 then restart or stop tracking until destruction releases the presenter. A broadcast receiver
 * starts the service again when it gets the LOCATION_CLOCK action.
 */
package com.vallelia.veryfitpro.common.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.base.BaseService;
import com.vallelia.veryfitpro.base.IBaseLocation;
import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.util.DebugLog;

public class LocationService extends BaseService implements IBaseView {

    private IBaseLocation locationPresenter;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d("onCreate");
        locationPresenter = LocationFactory.getLocationPresenter(0);
        // init must come before startLocation, which throws if the client was never built.
        locationPresenter.init(this);
        startAlarm();
        IntentFilter filter = new IntentFilter();
        filter.addAction(LOCATION_CLOCK);
        locationPresenter.startLocation(false);
    }



    @Override
    protected void handleMessage(BaseMessage msg) {
        switch (msg.getType()) {
            case 200:
                // false asks for continuous updates rather than a single fix.
                locationPresenter.startLocation(false);
                break;
            case 201:
                locationPresenter.stopLocation();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("onDestroy");
        // Releases the presenter's client once the service ends.
        locationPresenter.onDestory();
    }




    public static final String LOCATION_CLOCK="LocationService.LOCATION_CLOCK";
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Starting a service that is already running does not create it again, so onCreate and
            // its presenter setup run only if the service was stopped.
            if (intent.getAction().equals(LOCATION_CLOCK)) {
                DebugLog.d("startService LocationService....");
                context.startService(new Intent(context, LocationService.class));
            }
        }
    };

    PendingIntent pendingIntent;
    AlarmManager alarmManager;

    private void startAlarm() {
    }

}
