/*
 * Runs one cooling pass. It starts a spinner and a fade-in, kills the background processes of each
 * checked task off the main thread, then animates a progress arc and shows the temperature drop
 * and an interstitial. A battery receiver, registered in startCooling and unregistered in
 * onDestroyView, keeps currentTemp at the latest reading. Subclasses must fill startTemp,
 * taskInfos and every view field before calling startCooling. The drop shown is startTemp minus
 * the latest battery reading.
 */
package com.bravorix.coolmaster.fragments;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravorix.coolmaster.R;
import com.bravorix.coolmaster.ads.InterstitialAdController;
import com.bravorix.coolmaster.models.TaskInfo;
import com.bravorix.coolmaster.progress.ProgressTask;
import com.bravorix.coolmaster.views.ArcProgress;

import java.util.ArrayList;

public class CoolFragment extends Fragment {

    /**
     * Degrees Celsius. ACTION_BATTERY_CHANGED is a sticky broadcast, so registering the receiver
     * delivers the current value straight away.
     */
    private float currentTemp;

    protected float startTemp;

    protected ArcProgress progressView;
    protected ImageView checkmarkView;
    protected ImageView rotatingView;
    protected LinearLayout doneLayout;
    protected TextView statusText;
    protected TextView tempText;
    protected ImageView waterView;

    protected ArrayList<TaskInfo> taskInfos = new ArrayList<>();
    private ActivityManager activityManager = null;
    private InterstitialAdController interstitialAdController;

    //monitor battery temp change
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {

            // EXTRA_TEMPERATURE is in tenths of a degree, so 352 becomes 35.2. A missing extra
            // gives 0.
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            currentTemp = temperature / 10F;
        }
    };

    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread, so the kill
     * loop stays off the UI thread.
     */
    private class CoolTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            return killBackgroundTasks(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            showCoolResult(aVoid);
        }

        protected Void killBackgroundTasks(Void[] voids) {
            // Only entries marked checked are killed, by package name.
            for (int i = 0; taskInfos.size() > i; i++) {
                TaskInfo info = taskInfos.get(i);
                if (info.isChecked()) {
                    // activityManager is assigned in startCooling before this task executes.
                    activityManager.killBackgroundProcesses(info.getAppInfo().packageName);
                }
            }
            return null;
        }

        protected void showCoolResult(Void aVoid) {
            ProgressTask progressTask =
                    new ProgressTask(progressView, new ProgressTask.OnFinishListener() {
                        @Override public void onFinished() {
                            // Nothing is shown once the user has left this screen.
                            if (!isAdded()) {
                                return;
                            }
                            statusText.setText(getString(R.string.device_cool_now));

                            // For example, a start of 41.0 and a current reading of 37.6 gives
                            // "3.4". A rise in temperature gives a negative value. The format uses
                            // the default locale, so the decimal separator can be a comma.
                            String tempDecreased = String.format("%.1f", startTemp - currentTemp);

                            tempText.setText(String.format(getString(R.string.temp_decreased), tempDecreased));
                            waterView.setVisibility(View.VISIBLE);
                            doneLayout.setVisibility(View.VISIBLE);
                            rotatingView.setVisibility(View.INVISIBLE);
                            rotatingView.clearAnimation();
                            checkmarkView.setImageResource(R.drawable.checkmark_520);

                            interstitialAdController.showIfLoaded();
                        }
                    });

            progressTask.execute();
        }
    }

    void startCooling() {
        // Each run creates a new ad controller.
        interstitialAdController = new InterstitialAdController(getActivity());
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        // Registered on every call to startCooling, and unregistered once in onDestroyView.
        getActivity().registerReceiver(this.batteryReceiver, ifilter);

        activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);

        Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.clockwise_rotation);
        // The spin repeats until onFinished calls clearAnimation.
        rotation.setRepeatCount(Animation.INFINITE);

        rotatingView.startAnimation(rotation);
        doneLayout.setVisibility(View.INVISIBLE);
        statusText.setText(getString(R.string.cooling_now));

        //start animation
        Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        waterView.startAnimation(fadeIn);

        // Runs only after activityManager and the views are set up above.
        new CoolTask().execute();
    }

    void goBack() {
        getActivity().onBackPressed();
    }

    void closeActivity() {
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unregisterReceiver throws IllegalArgumentException if startCooling never registered the
        // receiver on this view's lifetime.
        getActivity().unregisterReceiver(batteryReceiver);
    }
}
