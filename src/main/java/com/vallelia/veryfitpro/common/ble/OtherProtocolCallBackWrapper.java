/*
 * No-op implementation of OtherProtocolCallBack.ICallBack that ignores success and failure for
 * every setting type.
 */
package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.callback.OtherProtocolCallBack;

public class OtherProtocolCallBackWrapper implements OtherProtocolCallBack.ICallBack {
    @Override
    public void onSuccess(OtherProtocolCallBack.SettingType settingType) {

    }

    @Override
    public void onFailed(OtherProtocolCallBack.SettingType settingType) {

    }
}
