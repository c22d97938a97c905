/*
 * Stands in for com.vallelia.ble.gps.agps.IAGpsTranslateStateListener of the fitness band maker's SDK (AGPS transfer listener), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.gps.agps;

public interface IAGpsTranslateStateListener {
    void onStart();

    void onProgress(int progress);

    void onSuccess();

    void onFailed(String error);
}
