/*
 * Base class for device commands that must answer within 15 seconds. Creating an instance starts a
 * main-looper timer at once. A subclass calls success() to cancel it and report success to the
 * view. If the timer fires first, it sends the view an error and calls the subclass's timeOut().
 */
package com.vallelia.veryfitpro.common.ble;

import android.os.Handler;
import android.os.Looper;

import com.vallelia.veryfitpro.module.device.IDeviceSetView;
import com.vallelia.veryfitpro.util.DebugLog;

/**
 * 描述：超时回调
 */

public abstract class TimeOutCallback {

    //超时时间
    private static final int TIME_OUT = 15 * 1000;
    /** 超时定时器 */
    private Handler handlerTimeOut = new Handler(Looper.getMainLooper());
    protected IDeviceSetView baseCallback;

    /**
     * Construction time, used only to print the elapsed milliseconds when the timeout fires.
     */
    private long start;
    /**
     * Without a view, a timeout only calls timeOut(), and success() only cancels the timer.
     */
    public TimeOutCallback(){
        setTimeOut(TIME_OUT);
    }

    public TimeOutCallback(IDeviceSetView baseCallback) {
        this.baseCallback = baseCallback;
        setTimeOut(TIME_OUT);
    }

    /** 移除超时定时器 */
    protected void removeTimer() {
        // A null token clears every pending message on this handler. Each instance owns its
        // handler, so this cancels only its own timer.
        handlerTimeOut.removeCallbacksAndMessages(null);
    }

    /**
     * The timer is removed before the view is told, so a late timeout cannot follow a reported
     * success.
     */
    protected void success(){
        removeTimer();
        if(baseCallback == null){
            return;
        }
        baseCallback.success(true);
    }

    /**超时回调*/
    protected abstract void timeOut();

    /** 设置超时时间 */
    private void setTimeOut(int timeout) {
        start = System.currentTimeMillis();
        handlerTimeOut.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view hears of it only with a baseCallback; the subclass's timeOut() runs
                // either way.
                if(baseCallback != null){
                    DebugLog.d("发送命令超时了....." + (System.currentTimeMillis() - start) + "ms");
                    baseCallback.error(new Exception("发送命令超时....."));
                }
                timeOut();
            }
        }, timeout);
    }



}
