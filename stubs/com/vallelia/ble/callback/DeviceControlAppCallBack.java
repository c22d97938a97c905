/*
 * Stands in for com.vallelia.ble.callback.DeviceControlAppCallBack of the fitness band maker's SDK (callbacks of the band driving the phone), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.callback;

public class DeviceControlAppCallBack {
    public enum DeviceControlEventType {
        OPEN_CAMERA, CLOSE_CAMERA, TAKE_ONE_PHOTO,
        MUSIC_START, MUSIC_PAUSE, MUSIC_STOP, NEXT_MUSIC, PREVIOUS_MUSIC, VOLUME_UP, VOLUME_DOWN
    }

    public interface ICallBack {
        void onControlEvent(DeviceControlEventType type);

        void onFindPhone(boolean start, long timeOutInMs);

        void onAntiLostNotice(boolean start, long timeOutInMs);

        void onOneKeySOS(boolean start, long timeOutInMs);
    }
}
