/*
 * Blood pressure measurement callback with an empty onReply that ignores every reply; subclasses
 * can override it.
 */
package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.callback.BloodPressureMeasureCallBack;
import com.vallelia.ble.protocol.model.BloodPressureMeasureDeviceReplyData;

public class BloodPressureMeasureCallBackWrapper implements BloodPressureMeasureCallBack.ICallBack {
    @Override
    public void onReply(BloodPressureMeasureDeviceReplyData result) {
    }
}
