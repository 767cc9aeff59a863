/*
 * Shows battery temperature on an ArcProgress. A receiver for the battery-changed broadcast
 * converts each reading, stores it and animates the arc toward it. openDetect passes the last
 * stored value to a new DetectFragment. A subclass must set tempProgress and call
 * registerBatteryReceiver once its view exists, and onDestroyView unregisters the receiver.
 */
package com.bravorix.coolmaster.fragments;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.support.v4.app.Fragment;
import android.view.animation.DecelerateInterpolator;

import com.bravorix.coolmaster.MainActivity;
import com.bravorix.coolmaster.display.FileSizeFormatter;
import com.bravorix.coolmaster.views.ArcProgress;

public class BatteryTempFragment extends Fragment {

    ArcProgress tempProgress;

    private float temperature ;

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius; a missing extra yields 0.
            int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // Example: 315 becomes 31.5f, and then the offset from FileSizeFormatter is added.
            temperature = (float) temp / 10 + FileSizeFormatter.getTemperatureOffset();
            // Animates the arc's progress property from its current value to the new reading over
            // two seconds with easing.
            ObjectAnimator anim = ObjectAnimator.ofFloat(tempProgress, "progress", temperature);
            anim.setDuration(2000);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.start();
        }
    };

    void registerBatteryReceiver() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so the latest reading is delivered to onReceive soon
        // after registration.
        getActivity().registerReceiver(batteryReceiver, ifilter);
    }

    /**
     * Passes the last converted reading, which stays 0 until the first broadcast has been handled.
     */
    void openDetect(){
        ((MainActivity) getActivity()).showFragment(
                DetectFragment.builder().withTemperature(temperature).build(), false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(batteryReceiver);
    }
}
