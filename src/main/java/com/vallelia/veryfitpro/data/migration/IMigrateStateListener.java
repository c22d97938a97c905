/*
 * Reports progress of an old data migration, then its success or failure.
 */
package com.vallelia.veryfitpro.data.migration;

/**
 * 旧数据迁移状态监听
 */
public interface IMigrateStateListener {

    /**
     * @param progress 0-100
     */
    void onProgress(int progress);

    void onSuccess();

    void onFailed();
}
