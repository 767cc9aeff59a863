/*
 * Concrete more-apps screen over MoreAppsActivity, using the same listener setup as the main
 * screen. onCreate swaps in this instance's notifier so init registers the activity on it,
 * restores the previous notifier, and sets the activity_more_app layout. That layout change calls
 * onViewChanged, which binds the tab strip, progress bar and pager and then starts loadMoreApps.
 * newIntentBuilder is how MainActivity.finish opens this screen.
 */
package com.bravorix.coolmaster;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreAppActivity_ extends MoreAppsActivity implements HasViews, OnViewChangedListener {

    /**
     * Kept per instance so view notifications reach only this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is held so it can be reinstated once the superclass's onCreate has
        // run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);

        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged through the overrides below, which is the only
        // place here that starts loadMoreApps.
        setContentView(R.layout.activity_more_app);
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A repeated setContentView would bind the views again and start another load.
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

    public static MoreAppActivity_.MoreAppIntentBuilder newIntentBuilder(Context context) {
        return new MoreAppActivity_.MoreAppIntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Forwards a first Back press to onBackPressed on platforms older than Eclair, which lack
        // that callback; the default key handling still runs afterwards.
        if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR)
                && (keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // loadMoreApps touches all three views at once, so these assignments must come first.
        tabLayout = (TabLayout) hasViews.findViewById(R.id.tabLayout);
        progressBar = (ProgressBar) hasViews.findViewById(R.id.progressBar);
        viewPager = (ViewPager) hasViews.findViewById(R.id.viewPager);
        loadMoreApps();
    }

    public static class MoreAppIntentBuilder extends ActivityIntentBuilder<MoreAppIntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public MoreAppIntentBuilder(Context context) {
            super(context, MoreAppActivity_.class);
        }

        /**
         * Chooses the most specific starter available; when only a non-Activity context is
         * present, the activity starts without a result and requestCode is unused.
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
                // ActivityCompat takes the options bundle on every platform level and applies it
                // only where supported.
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
