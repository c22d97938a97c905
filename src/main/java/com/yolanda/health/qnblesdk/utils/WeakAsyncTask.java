/*
 * Each of the three final framework hooks reads the weak reference once and forwards to the
 * subclass overload only while the target is reachable. The target is handed over as a strong
 * local for the length of that call. Subclasses supply the background work and may add the pre and
 * post steps.
 */
package com.yolanda.health.qnblesdk.utils;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * 只弱引用宿主对象的 AsyncTask：宿主被回收后，各回调不再执行
 *
 * @param <Params>     参数
 * @param <Progress>   进度
 * @param <Result>     结果
 * @param <WeakTarget> 宿主
 */
public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget> extends AsyncTask<Params, Progress, Result> {

    protected WeakReference<WeakTarget> mTarget;

    public WeakAsyncTask(WeakTarget target) {
        mTarget = new WeakReference<>(target);
    }

    @Override
    protected final void onPreExecute() {
        WeakTarget target = mTarget.get();
        if (target != null) {
            onPreExecute(target);
        }
    }

    @SafeVarargs
    @Override
    protected final Result doInBackground(Params... params) {
        WeakTarget target = mTarget.get();
        if (target != null) {
            return doInBackground(target, params);
        }
        // With the target collected, the work is skipped and null is the result.
        return null;
    }

    @Override
    protected final void onPostExecute(Result result) {
        WeakTarget target = mTarget.get();
        if (target != null) {
            onPostExecute(target, result);
        }
    }

    protected void onPreExecute(WeakTarget target) {
    }

    @SuppressWarnings("unchecked")
    protected abstract Result doInBackground(WeakTarget target, Params... params);

    protected void onPostExecute(WeakTarget target, Result result) {
    }
}
