/*
 * Extends the mine-info presenter with clearing of locally stored health data. clearLocalData does
 * its work on a new background thread: it deletes health data, clears the backup cache, deletes
 * weight entries one day at a time and clears the general cache. It then posts an event and, if a
 * view is attached, reports back through the handler.
 */
package com.vallelia.veryfitpro.module.me;

import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.backup.ProHealthDataBackUpManager;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemSettingsPresenter extends MineInfoMainPresenter {


    public void clearLocalData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                //删除活动数据
                ProHealthDataManager.deleteAllHealthData();
                //清空缓存的备份数据
                ProHealthDataBackUpManager.clearCache();
                //删除体重相关的数据
                List<ProWeightData> proWeightAllData = ProHealthDataManager.getProWeightAllData();
                // Weight rows are removed per day, using each entry's year, month and day. A null
                // list or a null entry is skipped.
                if (proWeightAllData != null) {
                    for (ProWeightData proWeightAllDatum : proWeightAllData) {
                        if (proWeightAllDatum != null) {
                            ProHealthDataManager.deleteProWeightByDay(proWeightAllDatum.year, proWeightAllDatum.month, proWeightAllDatum.day);
                        }
                    }
                }

                CacheHelper.getInstance().clearCache();

                DebugLog.d("删除数据用时===> " + (System.currentTimeMillis() - start) / 1000.0f + "秒");
                // The event is posted from the background thread, so subscribers receive it on
                // whichever thread their EventBus thread mode selects.
                EventBus.getDefault().post("clear_localData_success");
                //更新HomeTimeLine数据
                CacheHelper.getInstance().setNeedRefreshTimeLineData(true);
                // The view callback goes through the handler, so clearDataSuccess runs on that
                // handler's thread rather than this worker thread. With no attached view, nothing
                // is posted.
                if (isAttachView()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mWeak.get().clearDataSuccess();
                        }
                    });
                }
            }
        }).start();
    }
}
