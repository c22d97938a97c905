/*
 * Bridges band control events to phone media playback. onCreate registers a callback that forwards
 * every event to onMusicEvent. That method either steps the music volume or hands a key code to
 * sendMediaKey. sendMediaKey reads the chosen player package on each key, so a new choice applies
 * to the next key without restarting the service.
 */
package com.vallelia.veryfitpro.common.keeplive;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.veryfitpro.base.BaseDeviceControlAppCallBack;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;
import com.vallelia.veryfitpro.util.DebugLog;

/**
 * Runs while the band's music control is on: the band's music keys reach the player chosen on the
 * music control screen (ProSpDeviceManager's package) as media-key events. Without a chosen player
 * the keys go to the phone's active media session; the volume keys change the music volume.
 */
public class MusicContrlService extends Service {

    /**
     * Fetched once in onCreate and shared by volume changes and media-key dispatch.
     */
    private AudioManager audioManager;

    private final DeviceControlAppCallBack.ICallBack controlCallBack = new BaseDeviceControlAppCallBack() {
        @Override
        public void onControlEvent(DeviceControlAppCallBack.DeviceControlEventType type) {
            onMusicEvent(type);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        BLEManager.registerDeviceControlAppCallBack(controlCallBack);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        BLEManager.unregisterDeviceControlAppCallBack(controlCallBack);
        super.onDestroy();
    }

    /**
     * Maps the band's music and volume events to a media key; camera events fall through.
     */
    void onMusicEvent(DeviceControlAppCallBack.DeviceControlEventType event) {
        DebugLog.d("music event " + event);
        switch (event) {
            case MUSIC_START:
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
                break;
            case MUSIC_PAUSE:
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
                break;
            case MUSIC_STOP:
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_STOP);
                break;
            case NEXT_MUSIC:
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
                break;
            case PREVIOUS_MUSIC:
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                break;
            case VOLUME_UP:
                // One step per band event on the music stream; FLAG_SHOW_UI shows the system
                // volume bar on the phone.
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                break;
            case VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                break;
            // Any event type not listed above does nothing.
            default:
                break;
        }
    }

    private void sendMediaKey(int keyCode) {
        // Both events share one timestamp and repeat count 0, forming one press and release.
        long now = SystemClock.uptimeMillis();
        KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0);
        KeyEvent up = new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0);
        String packageName = ProSpDeviceManager.getMusicPlayPackageName();
        // With no chosen player (null or empty), AudioManager delivers the key to the active media
        // session.
        if (TextUtils.isEmpty(packageName)) {
            audioManager.dispatchMediaKeyEvent(down);
            audioManager.dispatchMediaKeyEvent(up);
            return;
        }
        // Down first, then up, so the player sees one full press; each goes in its own
        // ACTION_MEDIA_BUTTON broadcast limited to the player's package.
        for (KeyEvent event : new KeyEvent[]{down, up}) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            intent.setPackage(packageName);
            intent.putExtra(Intent.EXTRA_KEY_EVENT, event);
            sendBroadcast(intent);
        }
    }
}
