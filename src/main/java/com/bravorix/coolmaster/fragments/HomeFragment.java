/*
 * Home screen built on BatteryTempFragment, which inflates fragment_home when the superclass
 * returns no view. Once the view exists, onViewChanged binds the temperature arc, makes the scan
 * button open the detect screen and starts listening for battery broadcasts. Listener wiring
 * follows the same sequence: onCreate makes this fragment's notifier current while init registers
 * the fragment, then restores the old one, and onViewCreated fires the notifier. The receiver
 * started here is unregistered by BatteryTempFragment.onDestroyView.
 */
package com.bravorix.coolmaster.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravorix.coolmaster.R;
import com.bravorix.coolmaster.views.ArcProgress;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("ALL")
public final class HomeFragment extends BatteryTempFragment implements HasViews, OnViewChangedListener {

    private View contentView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // listeners registered during init go to this fragment's notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // Registers this fragment on its own notifier, which must still be current at this point.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so that later registrations elsewhere are unaffected.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null when no view is held, so lookups only work between onCreateView and
        // onDestroyView.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            // attachToRoot is false; the container receives the view from the fragment manager.
            contentView = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Releases the view and makes lookups return null until the next onCreateView.
        contentView = null;
        super.onDestroyView();
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after contentView is set, which lets onViewChanged find views through this
        // fragment.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static HomeFragment.Builder builder() {
        return new HomeFragment.Builder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigned before the receiver is registered, so the arc exists when the first reading is
        // animated.
        tempProgress = (ArcProgress) hasViews.findViewById(R.id.progressTempHome);
        View btnScan = hasViews.findViewById(R.id.btnScan);
        // Without a btnScan view, no click handling is set up, but the receiver is still
        // registered.
        if (btnScan != null) {
            btnScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detect screen with the most recently received temperature.
                    HomeFragment.this.openDetect();
                }
            });
        }
        // Registers once for each view creation, which pairs with the unregister call in
        // onDestroyView.
        registerBatteryReceiver();
    }

    public static class Builder extends FragmentBuilder<HomeFragment.Builder, BatteryTempFragment> {

        @Override
        public BatteryTempFragment build() {
            HomeFragment fragment = new HomeFragment();
            // Attaches the builder's argument Bundle and returns the fragment as its superclass
            // type.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
