/*
 * No-op implementation of QueryStatusCallBack.ICallBack that ignores blood-adjust results; a
 * subclass may override it.
 */
package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.callback.QueryStatusCallBack;
import com.vallelia.ble.protocol.model.BloodPressureAdjustDeviceReplyInfo;

public class QueryStatusCallBackWrapper implements QueryStatusCallBack.ICallBack{
    @Override
    public void onQueryBloodAdjustResult(BloodPressureAdjustDeviceReplyInfo.BloodAdjustResult bloodAdjustResult) {

    }
}
