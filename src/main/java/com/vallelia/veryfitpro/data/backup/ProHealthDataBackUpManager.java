/*
 * Chains restore and upload into one backup run for a logged-in user. HealthDataRecoverManager
 * first imports the server backup, then HealthDataUploadManager uploads, and both report through
 * one IProHealthDataBackUpStateListener. Progress is split so that restore fills 0–50 and upload
 * fills the rest, capped at 99 until onSuccess. When nothing needed restoring, upload uses the
 * whole 0–99 range. A user who is not logged in gets onStart and then onFailed.
 */
package com.vallelia.veryfitpro.data.backup;

import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.backup.recover.HealthDataRecoverManager;
import com.vallelia.veryfitpro.data.backup.recover.IHealthDataRecoverStateListener;
import com.vallelia.veryfitpro.data.backup.upload.HealthDataUploadManager;
import com.vallelia.veryfitpro.data.backup.upload.IHealthDataUploadStateListener;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;

/**
 * describe: 备份健康数据管理者
 */
public class ProHealthDataBackUpManager {

    public static void backUp(IProHealthDataBackUpStateListener listener) {
        listener.onStart();
        if (CacheHelper.getInstance().isLogin()) {
            recover(listener);
        } else {
            listener.onFailed();
        }
    }

    private static void recover(IProHealthDataBackUpStateListener listener) {
        // Recover callbacks can arrive on the restore worker thread, so upload starts from that
        // thread and the listener hears from it too.
        HealthDataRecoverManager.getManager().recover(new IHealthDataRecoverStateListener() {
            @Override
            public void onNoDataNeedRecover() {
                upload(listener, false);
            }

            @Override
            public void onProgress(int progress) {
                // Restore takes the first half of the bar: 60 becomes 30.
                listener.onProgress(progress / 2);
            }

            @Override
            public void onSuccess() {
                upload(listener, true);
            }

            @Override
            public void onFailed() {
                listener.onFailed();
            }
        });
    }

    /**
     * hasRecoverData tells upload whether restore has already used 0–50 of the bar.
     */
    private static void upload(IProHealthDataBackUpStateListener listener, boolean hasRecoverData) {
        if (hasRecoverData) {
            // Marks the end of the restore half before any upload progress arrives.
            listener.onProgress(50);
        }
        HealthDataUploadManager.getManager().upload(new IHealthDataUploadStateListener() {
            @Override
            public void onProgress(int progress) {
                // Example: with restore done, upload 40 gives 50 + 20 = 70, and upload 100 gives
                // 100, which is cut to 99. Without restore, 40 stays 40.
                int lastProgress = hasRecoverData ? 50 + (progress / 2) : progress;
                //进度最多到99，完成由onSuccess通知
                if (lastProgress >= 100) {
                    lastProgress = 99;
                }
                listener.onProgress(lastProgress);
            }

            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onFailed() {
                listener.onFailed();
            }
        });
    }


    public static void clearCache() {
        // An empty saved MD5 makes RecoverDataTransformFactory.isNotNeedHandle return false, so
        // the next restore imports the downloaded zip even when it is unchanged.
        ProSpDataManager.saveLastHealthDataBackupFileMD5("");
    }
}
