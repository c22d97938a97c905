/*
 * Stands in for com.vallelia.ble.callback.QueryStatusCallBack of the fitness band maker's SDK (status query callbacks), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.callback;

import com.vallelia.ble.protocol.model.BloodPressureAdjustDeviceReplyInfo;

public class QueryStatusCallBack {
    public interface ICallBack {
        void onQueryBloodAdjustResult(BloodPressureAdjustDeviceReplyInfo.BloodAdjustResult result);
    }
}
