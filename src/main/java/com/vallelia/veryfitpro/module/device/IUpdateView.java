/*
 * Callbacks a view implements to follow an update from preparation, through progress and retry
 * counts, to failure with an error code and message, or to success.
 */
package com.vallelia.veryfitpro.module.device;

import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.DeviceUpdateInfo;

public interface IUpdateView extends IBaseView {

    void getUpdateDeviceInfo(DeviceUpdateInfo info);

    void prepare();

    void updateProgressBar(int progress);

    void retry(int number);

    void updateFailed(int errorCode, String msg);

    void updateSuccess();

    void synProgress(int progress);

    void successAndNeedToPromptUser();
}
