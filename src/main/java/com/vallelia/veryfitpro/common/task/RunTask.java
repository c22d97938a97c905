package com.vallelia.veryfitpro.common.task;

/**
 * The steps of a task run by AsyncTask: onPreExecute and onPostExecute on the main thread,
 * doInBackground on a worker thread. Each step does nothing unless overridden.
 */
public abstract class RunTask<T> {

    /**
     * @param data the value the AsyncTask was made with (may be null)
     */
    public void onPreExecute(T data) {
    }

    public T doInBackground(T data) {
        return data;
    }

    public void onPostExecute(T result) {
    }
}
