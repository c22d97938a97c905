/*
 * Backs up health data to the server and reports the outcome to the view and through
 * EventBusHelper. backUp posts 400 and starts ProHealthDataBackUpManager, and progress is posted
 * as a 401 message. Success and failure both post 402 and notify the view.
 * UIAutoTest.isBackUpComplete is false from the start of a backup until one of those two outcomes.
 */
package com.vallelia.veryfitpro.module.me;

import android.os.Handler;
import android.util.Log;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.backup.IProHealthDataBackUpStateListener;
import com.vallelia.veryfitpro.data.backup.ProHealthDataBackUpManager;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.UIAutoTest;
import com.vallelia.veryfitpro.util.EventBusHelper;

import java.util.Date;

public class MineInfoMainPresenter extends GetUserInfoPresenter<IUserInfoMainView> {

    /**
     * 备份
     */
    int backUpProgress;
    Handler handler = new Handler();

    public void backUp() {
        EventBusHelper.post(400);
        backUpProgress = 0;
        backUpInner();
    }

    private boolean isRecoverFinished = false;

    private void backUpInner() {
        UIAutoTest.isBackUpComplete = false;
        isRecoverFinished = false;
        ProHealthDataBackUpManager.backUp(new IProHealthDataBackUpStateListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
                Log.d("数据同步到服务器", "progress = " + progress);
                isRecoverFinished = true;
                if (progress >= 100) {
                    // Progress is capped; for example, a reported 120 is posted as 100.
                    progress = 100;
                }
                EventBusHelper.post(new BaseMessage<Integer>(401,
                        progress) {});
            }

            @Override
            public void onSuccess() {
                //备份成功后刷新缓存
                CacheHelper.getInstance().refreshCache(false);
                backSuccess();
                UIAutoTest.isBackUpComplete = true;
            }

            @Override
            public void onFailed() {
                EventBusHelper.post(402);
                handler.removeCallbacksAndMessages(null);
                UIAutoTest.isBackUpComplete = true;
                if (!isAttachView()) return;
                // Failure uses the same view callback as success, with a null date instead of the
                // upload time; a detached view is skipped.
                mWeak.get().backUpSuccess(null);
            }
        });
    }

    private void backSuccess() {
        // The upload time is formatted from the current date, stored under uploadTime along with
        // the current user's dataUrl, and passed to the view.
        String date = DateUtil.format(DateUtil.simpleDateFormat2, new Date());
        SPUtils.put("uploadTime", date);
        SPUtils.put("LAST_UPLOAD_URL", ProSpDataManager.getCurrentUserBean().dataUrl);
        String userId = (String) SPUtils.get("userId", "");
        // The entry keyed by the current user id is overwritten with an empty string.
        SPUtils.put(userId, "");
        EventBusHelper.post(402);
        handler.removeCallbacksAndMessages(null);
        if (!isAttachView()) return;
        mWeak.get().backUpSuccess(date);
    }

}
