/*
 * Presenter for a running sport session that plays a short sound each time the user passes another
 * distance or time interval, and loads the sport target. attachISportDataView must be called
 * first. It holds the view weakly, reads the distance unit and turns the saved interval setting
 * into recordDistance in metres or recordTime in seconds. Each sportRunning update then feeds
 * duration and distance to openTipsMusic. detachView drops the view and stops any sound.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import com.facebook.stetho.common.LogUtil;
import com.google.gson.Gson;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.NumUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.FrequencySetting;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.lang.ref.WeakReference;

public class SportRunPresenter<V extends ISportDataView> extends BaseSportPresenter {

    AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();
    FrequencySetting frequencySetting = new FrequencySetting();
    float targetValue;
    int unitType;
    private int recordDistance = 0;
    private int recordTime;
    protected WeakReference<V> sportDataView;
    /**
     * Multiplier for the next threshold. It starts at 1 and grows by one after each cue.
     */
    private int count = 1;
    private MediaPlayer mMediaPlayer;
    private Handler handler = new Handler();

    public void attachISportDataView(V v) {
        this.sportDataView = new WeakReference<>(v);
        unitType = BleSdkWrapper.getDistanceUnit();
        initFrequencySetting();
        // Resetting the multiplier makes cues start again from the first interval for each new
        // attachment.
        count = 1;
    }

    private String getTipsValue(int type, int index) {
        if (type == 0) {
            return FrequencySettingActivity.getDistanceList().get(index);
        } else {
            return FrequencySettingActivity.getTimeList().get(index);
        }
    }

    private void initFrequencySetting() {
        String frequencySetting = share.getFrequencySetting();
        if (!TextUtils.isEmpty(frequencySetting)) {
            Gson gson = new Gson();
            // Saved JSON is parsed with Gson. With nothing saved, a default FrequencySetting is
            // used, and its type and index pick the list entry.
            this.frequencySetting = gson.fromJson(frequencySetting, FrequencySetting.class);
        } else {
            this.frequencySetting = new FrequencySetting();
        }
        String tipsValue = getTipsValue(this.frequencySetting.type, this.frequencySetting.index);
        // Type 0 turns the entry into metres: metric multiplies kilometres by 1000, so "1" gives
        // 1000, and imperial converts miles to kilometres first. Any other type reads the entry as
        // minutes, so "5" gives 300 seconds. Only the field for the active type is updated.
        if (this.frequencySetting.type == 0) {
            //距离(m)
            if (BleSdkWrapper.isDistUnitKm()) {
                //公制
                recordDistance = (int) (NumUtil.parseFloat(tipsValue) * 1000);
            } else {
                //英制
                recordDistance = (int) (UnitUtil.getmile2Km(NumUtil.parseFloat(tipsValue)) * 1000);
            }
        } else {
            //时间(s)
            recordTime = Integer.parseInt(tipsValue) * 60;
        }
    }

    private void playTipsMusic() {
        LogUtil.d("------------playTipsMusic--------------");
        // The earlier player is stopped and released, and its pending stop task is removed. A new
        // cue therefore starts from the beginning and is not cut short by the old timer.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        handler.removeCallbacksAndMessages(null);
        mMediaPlayer = MediaPlayer.create(IdoApp.getAppContext(), R.raw.target_tips_music);
        //设置音频流的类型
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        //循环播放
        mMediaPlayer.setLooping(true);
        //开始播放
        mMediaPlayer.start();
        //2s后自动停止播放
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            }
        }, 2000);
    }

    /**
     * Plays at most one cue per call, and only when the cue setting is on. With recordDistance
     * 1000, the first cue plays once distance reaches 1000 and count becomes 2, so the next cue
     * waits for 2000. A jump past several thresholds plays one cue, and later calls catch up one
     * interval at a time.
     */
    public void openTipsMusic(int duration, int distance) {
        if (!share.getOpenTipsMusic()) return;
        if (frequencySetting == null) return;
        if (frequencySetting.type == 0) {
            DebugLog.i("distance:" + distance + "    recordDistance * count:" + recordDistance * count + "    count:" + count);
            if (distance == 0) return;
            if (distance >= recordDistance * count) {
                DebugLog.i("historyDistance:开始播放音乐" + "count：" + count);
                playTipsMusic();
                count++;
            }
        } else {
            //时间(s)
            DebugLog.i("duration:" + duration + "    recordTime * count:" + recordTime * count + "    count:" + count);
            // With recordTime 300, cues play at 300, 600 and 900 seconds, and so on.
            if (duration >= recordTime * count) {
                playTipsMusic();
                count++;
            }
        }
    }

    /**
     * Needs an attached view that is still referenced, because the display string is sent to it
     * before targetValue is set. When unitType is 2, the British display string is used only for
     * distance targets (type 0).
     */
    public void getTargetValue() {
        String targetValueStr;
        if (unitType == 2) {
            targetValueStr = share.getTargetSettingType() != 0 ? share.getReturnValue() : share.getBritishReturnValue();
        } else {
            targetValueStr = share.getReturnValue();
        }
        sportDataView.get().getTargetValue(targetValueStr);

        //0：距离（m），1：时间（s）
        switch (share.getTargetSettingType()) {
            // Metric kilometres times 1000 gives metres, so "5" becomes 5000. The imperial value
            // is used as stored, without scaling.
            case 0:
                if (unitType == 2) {
                    targetValue = NumUtil.parseFloat(share.getBritishTargetSettingValue());
                } else {
                    targetValue = NumUtil.parseFloat(share.getTargetSettingValue()) * 1000;
                }
                break;
            // Stored minutes times 60 gives seconds. When the unit is not kilometres, the British
            // setting replaces the metric one.
            case 1:
                targetValue = NumUtil.parseFloat(share.getTargetSettingValue()) * 60;
                if (!BleSdkWrapper.isDistUnitKm()) {
                    targetValue = NumUtil.parseFloat(share.getBritishTargetSettingValue()) * 60;
                }
                break;
            // Type 2 takes the stored value as it is. Any other type leaves targetValue unchanged.
            case 2:
                targetValue = NumUtil.parseFloat(share.getTargetSettingValue());
                if (!BleSdkWrapper.isDistUnitKm()) {
                    targetValue = NumUtil.parseFloat(share.getBritishTargetSettingValue());
                }
                break;
        }
    }

    @Override
    public void sportRunning(ProHealthActivity proact, int sportType, LatLngBean pos, int sportState) {
        super.sportRunning(proact, sportType, pos, sportState);
        openTipsMusic(proact.getDurations(), proact.getDistance());
    }

    @Override
    public void detachView() {
        super.detachView();
        if (sportDataView != null) {
            sportDataView.clear();
            sportDataView = null;
        }
        // Also drops any pending delayed player stop and releases the player.
        handler.removeCallbacksAndMessages(null);
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
