/*
 * AsyncTask that delegates its work to an OnTaskListener: onBackground runs on the worker thread,
 * and onUiThread gets its result on the main thread. Exceptions from either callback are logged
 * rather than thrown, and a failing or missing listener yields a null result.
 */
package com.weldera.andfk.app.task;

import android.os.AsyncTask;

import com.weldera.andfk.core.util.LogUtils;

public class SimpleTask<Param, Result> extends AsyncTask<Param, Integer, Result> implements Cancelable {

    public OnTaskListener<Param, Result> listener;

    private void finalizeQuietly() {
        try {
            finalize();
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void cancel() {
        // Passes true, so a background thread that is already running is interrupted as well.
        super.cancel(true);
    }

    @Override
    public Result doInBackground(Param... params) {
        try {
            if (listener != null) {
                return listener.onBackground(params);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        // Reached when a callback throws or when no listener is set.
        return null;
    }

    public void executeTask(Param... params) {
        super.execute(params);
    }

    @Override
    public void onPostExecute(Result result) {
        super.onPostExecute(result);
        try {
            if (listener != null) {
                listener.onUiThread(result);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        finalizeQuietly();
    }

    public void setOnTaskListener(OnTaskListener<Param, Result> listener) {
        this.listener = listener;
    }

    public interface OnTaskListener<Param, Result> {

        Result onBackground(Param... params);

        void onUiThread(Result result);
    }
}
