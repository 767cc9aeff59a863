/*
 * Concrete main screen built on the AndroidAnnotations view-notification classes. onCreate
 * registers this activity as a listener on its own notifier and then sets the activity_main
 * layout. Every setContentView override fires that notifier, and onViewChanged looks up the
 * drawer, drawer layout and ad container before calling setupDrawer. The static newIntentBuilder
 * hands callers a builder that starts this class; the splash screen uses it when its animation
 * ends.
 */
package com.bravorix.coolmaster;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends MainActivity implements HasViews, OnViewChangedListener {

    /**
     * One notifier per activity instance; listeners registered while it is the library's current
     * notifier attach to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this instance's notifier and returns the previous one, so the
        // registration in init lands here; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);

        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the swap is undone, but the listener already sits on onViewChangedNotifier,
        // so this still reaches onViewChanged and therefore setupDrawer.
        setContentView(R.layout.activity_main);
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change re-runs onViewChanged, so any further setContentView call repeats
        // setupDrawer along with its ad load.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    // HasViews' plain View form of the SDK's generic findViewById
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public static MainActivity_.MainIntentBuilder newIntentBuilder(Context context) {
        return new MainActivity_.MainIntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before Eclair the platform does not route Back to onBackPressed, so a first,
        // non-repeated Back press is forwarded by hand; the event then still goes to the default
        // handler.
        if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR)
                && (keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All three fields must be set before setupDrawer, which reads them.
        drawerView = hasViews.findViewById(R.id.fragmentDrawer);
        drawerLayout = (DrawerLayout) hasViews.findViewById(R.id.drawerLayout);
        adsContainer = (FrameLayout) hasViews.findViewById(R.id.frameLayoutAds);
        setupDrawer();
    }

    public static class MainIntentBuilder extends ActivityIntentBuilder<MainIntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public MainIntentBuilder(Context context) {
            super(context, MainActivity_.class);
        }

        /**
         * Picks the launcher in order: support fragment, framework fragment, Activity context. A
         * plain Context cannot receive a result, so it just starts the activity and requestCode is
         * unused. The options bundle goes to framework calls only on Jelly Bean and later, where
         * that overload exists.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                // ActivityCompat accepts the options bundle on any platform level and applies it
                // where supported.
                android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }
    }

}
