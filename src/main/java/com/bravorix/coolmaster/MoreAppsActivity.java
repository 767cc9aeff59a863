/*
 * Shows other apps in three tabs. loadMoreApps sets up the action bar, hides the tabs and pager
 * behind a progress bar, and asks MoreAppLoader for the list. Its callback posts work to the main
 * thread, which sorts each app by category into featured, standard or game lists, then builds the
 * tabs and pager and reveals them. The getters return those same list objects, so a holder of one
 * sees entries added after loading.
 */
package com.bravorix.coolmaster;

import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.bravorix.coolmaster.adapters.TabsPagerAdapter;
import com.bravorix.coolmaster.data.MoreAppLoader;
import com.bravorix.coolmaster.fragments.AppsFragment;
import com.bravorix.coolmaster.fragments.ExtraAppsFragment;
import com.bravorix.coolmaster.fragments.MoreAppsFragment;
import com.bravorix.coolmaster.models.MoreApp;

import java.util.ArrayList;
import java.util.List;

public class MoreAppsActivity extends AppCompatActivity {

    protected TabLayout tabLayout;
    protected ProgressBar progressBar;
    protected ViewPager viewPager;
    /**
     * Bound to the main looper, so sorting and view changes run on the UI thread whichever thread
     * the loader calls back on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private List<MoreApp> featuredApps = new ArrayList<>();
    private List<MoreApp> gameApps = new ArrayList<>();
    private List<MoreApp> standardApps = new ArrayList<>();

    protected void loadMoreApps() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.more_app_title));
            getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_close_white_24dp));
        }
        // Content stays hidden until a non-empty result arrives.
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        new MoreAppLoader().loadMoreApps(new MoreAppLoader.LoadCallback() {
            @Override
            public void onLoaded(final List<MoreApp> apps) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // With no apps the runnable returns before showing anything, so the
                        // progress bar stays visible and no tabs are built.
                        if (apps.size() == 0) {
                            return;
                        }
                        for (int i = 0; i < apps.size(); i++) {
                            MoreApp app = apps.get(i);
                            // Matching uses String.equals, so it is case sensitive: "featured" and
                            // "app" choose their lists, and anything else, for example "game" or
                            // "Featured", goes to gameApps.
                            switch (app.getCategory()) {
                                case "featured":
                                    featuredApps.add(app);
                                    break;
                                case "app":
                                    standardApps.add(app);
                                    break;
                                default:
                                    gameApps.add(app);
                                    break;
                            }
                        }

                        setupTabsAndPager();
                        tabLayout.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                };
                // Runs 100 ms later on the main looper.
                handler.postDelayed(runnable, 100);
            }
        });
    }

    private void setupTabsAndPager() {
        // Tab order must match the fragments array below, because a tab's position selects the
        // pager page.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.more_app_feature)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.more_app_app)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.more_app_game)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        Fragment[] fragments = new Fragment[]{
                MoreAppsFragment.builder().build(),
                AppsFragment.builder().build(),
                ExtraAppsFragment.builder().build()
        };
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 3 with three pages keeps every page alive, so switching tabs does not
        // recreate fragments.
        viewPager.setOffscreenPageLimit(3);
        // Swipes move the tab selection; the tab listener below covers the other direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                int pageWidth = page.getWidth();
                int pageHeight = page.getHeight();

                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.setAlpha(0);

                } else if (position <= 1) { // [-1,1]
                    // Modify the default slide transition to shrink the page as well
                    float scaleFactor = Math.max(PageTransformLimits.MIN_SCALE.getValue(), 1 - Math.abs(position));
                    // Example: position 0.5 gives scaleFactor max(0.85, 0.5) = 0.85. On a
                    // 1000×1600 page that makes horzMargin 75 and vertMargin 120, so with position
                    // ≥ 0 translationX is -75 + 60 = -15.
                    float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                    if (position < 0) {
                        page.setTranslationX(horzMargin - vertMargin / 2);
                    } else {
                        page.setTranslationX(-horzMargin + vertMargin / 2);
                    }

                    // Scale the page down (between MIN_SCALE and 1)
                    page.setScaleX(scaleFactor);
                    // Scale and alpha share the same factor: alpha maps scale 0.85..1 linearly
                    // onto 0.5..1. Position 0 gives alpha 1, and position 0.1 gives scale 0.9 and
                    // alpha 0.5 + 0.05/0.15 × 0.5 ≈ 0.667.
                    page.setScaleY(scaleFactor);

                    // Fade the page relative to its size.
                    page.setAlpha(PageTransformLimits.MIN_ALPHA.getValue() +
                            (scaleFactor - PageTransformLimits.MIN_SCALE.getValue()) /
                                    (1 - PageTransformLimits.MIN_SCALE.getValue()) * (1 - PageTransformLimits.MIN_ALPHA.getValue()));

                } else { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    page.setAlpha(0);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home item, shown as the close icon set in loadMoreApps, ends the screen; the
                // event still passes to super, whose result is returned.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the live list, which is empty until loading finishes.
     */
    public List<MoreApp> getFeaturedApps() {
        return featuredApps;
    }

    public List<MoreApp> getStandardApps() {
        return standardApps;
    }

    public List<MoreApp> getGameApps() {
        return gameApps;
    }

    /**
     * Bounds for the page transformer: pages shrink to no less than 0.85 of full size, and opacity
     * runs from 0.5 at that size to 1 at full size.
     */
    public enum PageTransformLimits {
        MIN_SCALE(0.85f),
        MIN_ALPHA(0.5f);

        private float value;

        PageTransformLimits(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }
    }
}
