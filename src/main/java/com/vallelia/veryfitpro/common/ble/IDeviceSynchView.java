/*
 * Callbacks a view implements to follow device sync: live data, sync start, progress and result,
 * connection timeout and Bluetooth state changes.
 */
package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.veryfitpro.base.IBaseView;

public interface IDeviceSynchView extends IBaseView {
    void getLive(LiveData liveData);

    void synchStart();

    void synchProgress(int progress);

    void synchComplete(boolean success);

    void connectTimeout();

    void bleStateChange(boolean connected);
}
