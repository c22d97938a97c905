/*
 * Two event sources feed this service. Both are wired up in onCreate and removed in onDestroy. The
 * band's find-phone callback drives startRing and stopRing, and one broadcast receiver routes
 * phone-state changes to onCallState and SMS broadcasts to onSms. A single main-looper Handler
 * holds both the ring time-out and the delayed call notice, and each runnable reads the shared
 * fields ringtone, isRinging and ringingNumber. Every outgoing notice passes through noticeBand,
 * which drops it while the band is disconnected.
 */
package com.vallelia.veryfitpro.common.keeplive;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.base.BaseDeviceControlAppCallBack;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;
import com.vallelia.veryfitpro.util.DebugLog;

/**
 * Long-running helper of the band. It rings and vibrates the phone while the band asks to find
 * it (until the band stops, or its time-out runs out), and it watches incoming calls and SMS:
 * with the call reminder on, a call still ringing after the stored delay (PhoneValue, seconds) is
 * a call notice for the band; with the SMS switch on, each SMS is one.
 */
public class AssistService extends Service {

    /**
     * System broadcast action for an incoming SMS; onCreate adds it to the filter and the receiver
     * matches it.
     */
    public static final String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * Vibration timings in ms: wait 0, vibrate 800, pause 600; startRing loops them until stopRing
     * cancels.
     */
    private static final long[] VIBRATE_PATTERN = {0, 800, 600};

    /**
     * Owns both delayed runnables, so removeCallbacks on this handler can cancel a pending
     * time-out or call notice.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Ringtone ringtone;
    private Vibrator vibrator;
    /**
     * Set by startRing; stopRing calls vibrator.cancel only while this is true, so a stop with no
     * ring running makes no cancel call.
     */
    private boolean isRinging;
    /**
     * Number of the call now ringing, "" when the broadcast carried none; null once the call has
     * ended. callDelayRunnable reads it when the delay runs out.
     */
    private String ringingNumber;

    /**
     * Posted by startRing with the band's time-out, so the ring ends by itself if the band never
     * sends a stop.
     */
    private final Runnable stopRingRunnable = new Runnable() {
        @Override
        public void run() {
            stopRing();
        }
    };

    private final Runnable callDelayRunnable = new Runnable() {
        @Override
        public void run() {
            // Null means the call already ended; "" still counts as a ringing call and sends a
            // notice with no number.
            if (ringingNumber != null) {
                noticeBand("call", ringingNumber, "");
            }
        }
    };

    private final DeviceControlAppCallBack.ICallBack controlCallBack = new BaseDeviceControlAppCallBack() {
        @Override
        public void onFindPhone(boolean start, long timeOutInMs) {
            DebugLog.d("onFindPhone start=" + start + " timeOut=" + timeOutInMs);
            // start=false is the band's own stop; timeOutInMs is used only when starting.
            if (start) {
                startRing(timeOutInMs);
            } else {
                stopRing();
            }
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions share one receiver and are told apart by the action string; any other
            // action is ignored.
            if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                onCallState(intent.getStringExtra(TelephonyManager.EXTRA_STATE),
                        intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
            } else if (ACTION_SMS_RECEIVED.equals(intent.getAction())) {
                onSms(intent.getExtras());
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        BLEManager.registerDeviceControlAppCallBack(controlCallBack);
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(ACTION_SMS_RECEIVED);
        // Registered at runtime, so these broadcasts arrive only while the service exists.
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it; onCreate then
        // registers the callback and receiver again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        BLEManager.unregisterDeviceControlAppCallBack(controlCallBack);
        unregisterReceiver(receiver);
        // Drops any pending ring time-out and call notice, so neither runs after the receiver and
        // callback are gone.
        handler.removeCallbacksAndMessages(null);
        stopRing();
        super.onDestroy();
    }

    private void startRing(long timeOutInMs) {
        // Stops any ring still running first, so a repeated start from the band restarts the sound
        // and the time-out instead of stacking two ringtones.
        stopRing();
        isRinging = true;
        // Uses the phone's default ringtone; if getRingtone returns null, only the vibration runs.
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(this, uri);
        if (ringtone != null) {
            ringtone.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM).build());
            ringtone.play();
        }
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_PATTERN, 0);
        }
        // A time-out of 0 or less sets no automatic stop, so the ring lasts until the band sends
        // stop or the service is destroyed.
        if (timeOutInMs > 0) {
            handler.postDelayed(stopRingRunnable, timeOutInMs);
        }
    }

    private void stopRing() {
        // Removing the pending time-out keeps an old one from cutting short a later ring.
        handler.removeCallbacks(stopRingRunnable);
        if (ringtone != null) {
            ringtone.stop();
            // Cleared so that a second stopRing leaves the sound alone.
            ringtone = null;
        }
        if (isRinging && vibrator != null) {
            vibrator.cancel();
        }
        isRinging = false;
    }

    private void onCallState(String state, String number) {
        // Only RINGING arms the notice; OFFHOOK, IDLE or a missing state all take the cancel
        // branch.
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            NoticeOnOff noticeOnOff = ProSpDeviceManager.getNoticeOff();
            if (noticeOnOff == null || !noticeOnOff.isCallonOff()) {
                return;
            }
            ringingNumber = number == null ? "" : number;
            // The delay is in seconds. For example, 3 posts the notice 3000 ms later, and 0 posts
            // it at once.
            int delay = AppSharedPreferencesUtils.getInstance().getPhoneValue();
            // A repeated RINGING broadcast restarts the delay rather than queueing a second
            // notice.
            handler.removeCallbacks(callDelayRunnable);
            handler.postDelayed(callDelayRunnable, delay * 1000L);
        } else {
            // Answered or hung up before the delay ran out: no notice.
            ringingNumber = null;
            handler.removeCallbacks(callDelayRunnable);
        }
    }

    private void onSms(Bundle bundle) {
        NoticeOnOff noticeOnOff = ProSpDeviceManager.getNoticeOff();
        // No notice when the bundle is missing, no settings are stored, or the SMS switch is off.
        if (bundle == null || noticeOnOff == null || !noticeOnOff.isMsgonOff()) {
            return;
        }
        // The broadcast carries one PDU per part of a long message; the loop joins the parts into
        // one body.
        Object[] pdus = (Object[]) bundle.get("pdus");
        if (pdus == null) {
            return;
        }
        String format = bundle.getString("format");
        StringBuilder body = new StringBuilder();
        String sender = "";
        for (Object pdu : pdus) {
            SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu, format);
            if (message == null) {
                continue;
            }
            // Each part overwrites sender, so the notice uses the last decoded part's address. If
            // no part decodes, a notice still goes out with sender "" and an empty body.
            sender = message.getOriginatingAddress();
            body.append(message.getMessageBody());
        }
        noticeBand("sms", sender, body.toString());
    }

    private void noticeBand(String type, String from, String content) {
        // Notices are dropped, not queued, while the band is disconnected; only a log line is
        // written.
        if (!BLEManager.isConnected()) {
            LogUtil.dAndSave("蓝牙未连接, 不发送提醒: " + type, Constants.NOTIFICATION_PATH);
            return;
        }
        LogUtil.dAndSave("提醒 " + type + " from=" + from + " content=" + content, Constants.NOTIFICATION_PATH);
        // type is "call" or "sms"; for calls content is always "".
        BLEManager.setPhoneNotice(type, from, content);
    }
}
