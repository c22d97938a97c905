/*
 * Stands in for com.vallelia.ble.callback.BloodPressureMeasureCallBack of the fitness band maker's SDK (blood pressure measurement callbacks), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.callback;

import com.vallelia.ble.protocol.model.BloodPressureMeasureDeviceReplyData;

public class BloodPressureMeasureCallBack {
    public interface ICallBack {
        void onReply(BloodPressureMeasureDeviceReplyData data);
    }
}
