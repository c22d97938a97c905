/*
 * Stands in for com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataStopPara of the fitness band maker's SDK (band notice of a sport stop), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class DeviceNoticeAppExchangeDataStopPara {
    public int is_save;

    @Override
    public String toString() {
        return "DeviceNoticeAppExchangeDataStopPara" + new com.google.gson.Gson().toJson(this);
    }
}
