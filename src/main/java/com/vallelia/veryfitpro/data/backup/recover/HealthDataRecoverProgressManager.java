/*
 * Turns the number of rows imported so far into a 0–100 percentage for the listener given to init.
 * getTotalSize loads the total from table_info.json, and each oneChanged adds to the count. A
 * callback fires only when the whole-number percentage changes. finished drops the listener.
 */
package com.vallelia.veryfitpro.data.backup.recover;

import android.text.TextUtils;

import com.id.app.comm.lib.utils.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe: 恢复进度管理者
 */
class HealthDataRecoverProgressManager {

    private static IHealthDataRecoverStateListener progressListener;
    private static long totalSize; //总数据条数
    private static long currentSize; //当前插入条数
    private static int lastProgress;  //最终完成进度

    public static void init(IHealthDataRecoverStateListener progressListener) {
        HealthDataRecoverProgressManager.progressListener = progressListener;
        totalSize = 0;
        currentSize = 0;
        lastProgress = 0;
    }

    static void oneChanged(long newChangeSize) {
        currentSize += newChangeSize;
        // Example: with totalSize 400, a count of 3 gives 300/400 = 0, so no callback; at 4 it
        // becomes 1 and is reported.
        int currentProgress = (int) (currentSize * 100 / totalSize);
        if (lastProgress != currentProgress) {
            progressListener.onProgress(currentProgress);
            lastProgress = currentProgress;
        }
    }

    static void oneChanged() {
        oneChanged(1);
    }

    //恢复完成，清空监听接口
    public static void finished() {
        progressListener = null;
    }

    /**
     * If the file is empty or cannot be parsed, the previous totalSize is kept; init resets it to
     * 0.
     */
    static long getTotalSize() {
        String json = FileUtil.readStringFromFile(HealthDataRecoverConstants.HEALTH_DATA_INFO_FILE_PATH);
        HealthDataRecoverUtils.logP("[getTotalSize]" + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                totalSize = jsonObject.getLong("data_count");
            } catch (JSONException e) {
                HealthDataRecoverUtils.logE(e.getMessage());
            }
        }
        return totalSize;
    }

}
