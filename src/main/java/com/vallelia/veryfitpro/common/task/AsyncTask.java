/*
 * Runs a task's three steps across threads. execute hops to the main thread, hands doInBackground
 * to one worker shared by every instance, then posts the result back to the main thread. Because
 * both hops go through queues, execute returns before any step has run, even when called on the
 * main thread.
 */
package com.vallelia.veryfitpro.common.task;

import android.os.Handler;
import android.os.Looper;

import com.vallelia.veryfitpro.util.DebugLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a RunTask: onPreExecute on the main thread, doInBackground on a shared worker thread,
 * then onPostExecute on the main thread and finally the optional RunnableComplete. An exception
 * in doInBackground is logged and onPostExecute gets null.
 */
public class AsyncTask<T> {

    /**
     * One thread for all instances, so background steps run one at a time in the order they were
     * queued, and a slow doInBackground delays every later task.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so onPreExecute, onPostExecute and runFinish reach the main thread
     * whichever thread called execute.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final T data;

    public AsyncTask() {
        this(null);
    }

    public AsyncTask(T data) {
        this.data = data;
    }

    public void execute(final RunTask<T> task, final RunnableComplete complete) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // The same data goes to onPreExecute and to doInBackground.
                task.onPreExecute(data);
                WORKER.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Stays null when doInBackground throws, which is why onPostExecute can
                        // get null.
                        T result = null;
                        try {
                            result = task.doInBackground(data);
                        } catch (Exception e) {
                            DebugLog.e("AsyncTask doInBackground failed: " + e);
                        }
                        final T finalResult = result;
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                task.onPostExecute(finalResult);
                                // runFinish comes only after onPostExecute has returned.
                                if (complete != null) {
                                    complete.runFinish();
                                }
                            }
                        });
                    }
                });
            }
        });
    }
}
