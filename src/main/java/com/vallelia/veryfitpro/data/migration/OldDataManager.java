package com.vallelia.veryfitpro.data.migration;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.migration.handler.OldDataMigrator;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;

import java.io.File;

/**
 * 旧版本数据迁移入口：本地旧数据库（含设置）和云端旧数据库（只迁健康数据）。
 */
public class OldDataManager {

    /**
     * File name of the old app's database in the app's database folder.
     */
    public static final String OLD_DB_NAME = "veryfit_old_local.db";

    /**
     * Where a remote old database is downloaded to.
     */
    private static final String REMOTE_DB_DIR = LogUtil.APP_ROOT_PATH + "/temp/migrate";
    private static final String REMOTE_DB_NAME = "old_remote_data.db";

    /**
     * The key ProSpDataManager.setOldLocalDataHasMigrated writes.
     */
    private static final String OLD_LOCAL_DATA_HAS_MIGRATED = "OLD_LOCAL_DATA_HAS_MIGRATED";

    public static String getOldLocalDbPath() {
        return IdoApp.getAppContext().getDatabasePath(OLD_DB_NAME).getAbsolutePath();
    }

    /**
     * true when the old app left a database here that has not been migrated yet
     */
    public static boolean isNeedMigrateLocalData() {
        if (!new File(getOldLocalDbPath()).exists()) {
            return false;
        }
        return !((Boolean) SPUtils.get(OLD_LOCAL_DATA_HAS_MIGRATED, false));
    }

    /**
     * Migrates the local old database with its settings and old preferences, on the calling
     * thread. The migration is marked done even when it fails, so it is tried once.
     */
    public static void startMigrateLocalData(IMigrateStateListener listener) {
        boolean result = OldDataMigrator.start(getOldLocalDbPath(), false, listener);
        ProSpDataManager.setOldLocalDataHasMigrated(true);
        LogUtil.d("migrate local old data, result = " + result);
        if (result) {
            listener.onSuccess();
        } else {
            listener.onFailed();
        }
    }

    /**
     * Downloads an old database from the old cloud and migrates its health data.
     */
    public static void startMigrateRemoteData(String url, final IMigrateStateListener listener) {
        HttpClient.getInstance().down(url, REMOTE_DB_DIR, REMOTE_DB_NAME, new IHttpCallback<String>() {
            @Override
            public void onSuccess(final String filePath) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean result = OldDataMigrator.start(filePath, true, listener);
                        LogUtil.d("migrate remote old data, result = " + result);
                        if (result) {
                            listener.onSuccess();
                        } else {
                            listener.onFailed();
                        }
                    }
                }).start();
            }

            @Override
            public void onFaild(HttpException e) {
                LogUtil.d("download old data failed, " + e.getMessage());
                listener.onFailed();
            }
        });
    }
}
