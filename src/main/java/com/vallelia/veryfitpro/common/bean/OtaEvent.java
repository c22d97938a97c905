/*
 * An event message carrying DeviceUpdateInfo. The constructor gives type and info to BaseMessage
 * and also keeps info here; getInfo reads this copy and setInfo replaces it.
 */
package com.vallelia.veryfitpro.common.bean;

import com.vallelia.veryfitpro.base.BaseMessage;

public class OtaEvent extends BaseMessage<DeviceUpdateInfo> {

    private DeviceUpdateInfo info;

    public OtaEvent(int type, DeviceUpdateInfo info) {
        super(type, info);
        this.info = info;
    }

    public DeviceUpdateInfo getInfo() {
        return info;
    }

    public void setInfo(DeviceUpdateInfo info) {
        this.info = info;
    }
}
