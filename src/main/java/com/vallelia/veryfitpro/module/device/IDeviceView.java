/*
 * Callback a view implements to receive update information and device details, each through its
 * own method.
 */
package com.vallelia.veryfitpro.module.device;

import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.DeviceBean;
import com.vallelia.veryfitpro.common.bean.DeviceUpdateInfo;

public interface IDeviceView extends IBaseView {

    void getDeviceUpdateInfo(DeviceUpdateInfo info);

    void getDevice(DeviceBean device);

}
