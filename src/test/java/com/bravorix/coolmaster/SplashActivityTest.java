/*
 * Tests the app's launch screen under Robolectric: which activity the launcher resolves, its image
 * animation and hidden action bar, how ad unit IDs fetched from a settings URL reach default
 * preferences and static fields, and the hand-off to the main screen. AsyncTask work is held on a
 * paused executor, so each test runs it with runAll and then idles the main looper to deliver its
 * results. The settings URL is passed as a system property and cleared in finally so it cannot
 * reach other tests.
 */
package com.bravorix.coolmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Queues submitted tasks without running them until runAll is called.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void holdBackgroundWork() {
        // Must happen before any activity is built, so tasks started during create land on the
        // paused executor instead of running at once.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @Test
    public void launcherSplashAppliesServedAdSettingsAndOpensMainScreen() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name;
        assertEquals(SplashActivity_.class.getName(), name);

        try (LocalServer server = new LocalServer()) {
            // Set before create so the activity's settings request goes to the local server.
            System.setProperty("ads.config.url", server.url("ads.txt"));
            ActivityController<SplashActivity_> controller =
                    Robolectric.buildActivity(SplashActivity_.class, launcher).create();
            SplashActivity_ splash = controller.get();
            ImageView image = (ImageView) splash.findViewById(R.id.imgToys);
            assertNotNull(image.getDrawable());
            assertEquals(3500, image.getAnimation().getDuration());
            assertFalse(splash.getSupportActionBar().isShowing());

            // Background work runs first, then the main looper idles so results posted back to the
            // main thread are applied before the assertions.
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, preferences.getAll().size());
            assertEquals("local-banner-unit", preferences.getString("admob_banner_id", null));
            assertEquals("local-banner-unit", AdUnitIds.bannerAdId);
            assertEquals("local-interstitial-unit", AdUnitIds.interstitialAdId);

            controller.start().resume().visible();
            // Advancing the clock by 3500 ms lets the splash delay elapse, which finishes the
            // activity and starts the main screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
            assertTrue(splash.isFinishing());
            assertEquals(MainActivity_.class.getName(),
                    shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.clearProperty("ads.config.url");
        }
    }

    @Test
    public void unreachableSettingsServerKeepsStoredAndDefaultAdIds() {
        // commit writes synchronously, so the stored value is in place before the activity reads
        // it.
        preferences.edit().putString("admob_banner_id", "stored-banner-unit").commit();
        String interstitialBefore = AdUnitIds.interstitialAdId;
        // A connection to port 1 on localhost is expected to be refused, so the settings fetch
        // fails.
        System.setProperty("ads.config.url", "http://localhost:1/ads.txt");
        try {
            Robolectric.buildActivity(SplashActivity_.class).create();
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.clearProperty("ads.config.url");
        }
        // On a failed fetch the stored banner ID is used and the interstitial ID stays as it was.
        assertEquals("stored-banner-unit", AdUnitIds.bannerAdId);
        assertEquals(interstitialBefore, AdUnitIds.interstitialAdId);
    }
}
