/*
 * Stands in for com.vallelia.ble.business.sync.SyncPara of the fitness band maker's SDK (sync parameters), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.business.sync;

public class SyncPara {
    public boolean isNeedSyncConfigData;
    public ISyncDataListener iSyncDataListener;
    public ISyncProgressListener iSyncProgressListener;
}
