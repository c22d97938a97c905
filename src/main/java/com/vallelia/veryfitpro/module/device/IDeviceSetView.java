/*
 * Callback for a device setting request: success with a result, or an error.
 */
package com.vallelia.veryfitpro.module.device;

import com.vallelia.veryfitpro.base.IBaseView;

public interface IDeviceSetView<T> extends IBaseView {

    void success(T object);

    void error(Exception e);

}
