/*
 * Fills an ArcProgress from 1 to 100 in steps about 25 ms apart, roughly 2.5 seconds in all, then
 * calls the listener on the main thread. doInBackground runs the loop on a worker thread,
 * publishProgress passes each step to the main thread, and onPostExecute reports completion.
 */
package com.bravorix.coolmaster.progress;

import android.os.AsyncTask;

import com.bravorix.coolmaster.views.ArcProgress;

public class ProgressTask extends AsyncTask<Void, Integer, Void> {

    private ArcProgress progressView;

    private OnFinishListener   listener;

    @Override protected void onPreExecute() {
    }

    public ProgressTask(ArcProgress progressView, OnFinishListener listener) {
        this.progressView = progressView;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return runProgress(voids);
    }

    protected Void runProgress(Void[] voids) {
        // Each step goes through publishProgress to onProgressUpdate on the main thread.
        for (int i = 1; i <= 100; ++i) {
            publishProgress(i);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    protected void updateProgress(Integer[] values) {
        super.onProgressUpdate(values);
        // A null view skips the updates, but the listener is still called at the end.
        if (progressView != null) {
            progressView.setProgress(values[0]);
        }
    }

    @Override protected void onPostExecute(Void aVoid) {
        notifyFinished(aVoid);
    }

    protected void notifyFinished(Void aVoid) {
        super.onPostExecute(aVoid);
        // The listener is called unchecked, so a null listener throws on the main thread.
        listener.onFinished();
    }

    public interface OnFinishListener {
        public void onFinished();
    }
}
