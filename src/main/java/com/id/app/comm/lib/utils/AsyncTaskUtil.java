package com.id.app.comm.lib.utils;

import android.os.AsyncTask;

/**
 * A one-shot background task: doInBackground of the callback runs on a background thread, then
 * onPostExecute gets its result on the main thread.
 */
public class AsyncTaskUtil {

    public interface IAsyncTaskCallBack {
        Object doInBackground(String... params);

        void onPostExecute(Object result);
    }

    /**
     * A callback that does nothing until its methods are overridden.
     */
    public static class AsyncTaskCallBackAdapter implements IAsyncTaskCallBack {
        @Override
        public Object doInBackground(String... params) {
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
        }
    }

    private IAsyncTaskCallBack callBack;

    public AsyncTaskUtil() {
    }

    public AsyncTaskUtil(IAsyncTaskCallBack callBack) {
        this.callBack = callBack;
    }

    public AsyncTaskUtil setIAsyncTaskCallBack(IAsyncTaskCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * Starts the task on the shared thread pool.
     */
    public void execute(String... params) {
        final IAsyncTaskCallBack cb = callBack;
        new AsyncTask<String, Void, Object>() {
            @Override
            protected Object doInBackground(String... p) {
                return cb == null ? null : cb.doInBackground(p);
            }

            @Override
            protected void onPostExecute(Object result) {
                if (cb != null) {
                    cb.onPostExecute(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
