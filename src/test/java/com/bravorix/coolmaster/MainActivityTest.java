/*
 * Robolectric tests of the main screen: its action bar, drawer width, ad frame, drawer rows and
 * the sequence of back presses. Before each test, holdBackgroundWork swaps the AsyncTask executor
 * for a paused one that these tests do not run, so the screens are checked before any background
 * load completes. startMain then builds the activity and drains the main looper. Drawer checks
 * call settle after each open or close, because the slide only advances when computeScroll is
 * called.
 */
package com.bravorix.coolmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravorix.coolmaster.display.DisplayUtils;
import com.bravorix.coolmaster.fragments.DetectFragment;
import com.bravorix.coolmaster.fragments.HomeFragment;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void holdBackgroundWork() {
        // Any AsyncTask started after this point waits on a paused executor, and no test in this
        // class runs it.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
    }

    private MainActivity_ startMain() {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // setup() takes the activity through create, start and resume. Idling the main looper
        // afterwards lets posted work, such as fragment transactions, finish before the assertions
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    // Robolectric draws no frames: step the drawer's slide as each frame would.
    private static void settle(DrawerLayout drawer) {
        // Ten steps of 100 ms give the drawer one simulated second of frames to finish opening or
        // closing.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drawer.computeScroll();
        }
    }

    /**
     * Reads whatever fragment currently fills contentFrame, which is how the tests tell Home from
     * Detect.
     */
    private Object content(MainActivity_ main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    @Test
    public void mainScreenShowsToggleDrawerHomeAndHidesFailedBanner() {
        MainActivity_ main = startMain();
        ActionBar bar = main.getSupportActionBar();
        // DISPLAY_HOME_AS_UP must be set in the options bitmask, and the bar's elevation must be
        // exactly 0.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(0f, bar.getElevation(), 0f);
        assertTrue(content(main) instanceof HomeFragment);
        // The drawer is three quarters of the screen width in integer pixels; for example, a 321
        // px screen gives 963 / 4 = 240.
        assertEquals(DisplayUtils.getScreenWidth(main) * 3 / 4,
                main.findViewById(R.id.fragmentDrawer).getLayoutParams().width);

        FrameLayout ads = (FrameLayout) main.findViewById(R.id.frameLayoutAds);
        assertTrue(ads.getChildAt(0) instanceof AdView);
        // The ad view must be the frame's first child and must be GONE once the screen has
        // started.
        assertEquals(View.GONE, ads.getChildAt(0).getVisibility());

        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawerLayout);
        // Each tap on home toggles the start drawer, so the first tap opens it and the second
        // closes it, with settle after each tap to finish the slide.
        shadowOf(main).clickMenuItem(android.R.id.home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        shadowOf(main).clickMenuItem(android.R.id.home);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void drawerShowsWallpaperThenShareAndRateRowsStartTheirIntents() throws Exception {
        // An 8x8 bitmap is put on WallpaperShadow before start, and assertSame requires the header
        // to show that same bitmap object.
        Bitmap wallpaper = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        WallpaperShadow.wallpaper = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), wallpaper);
        MainActivity_ main = startMain();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerViewDrawer);
        // There are three rows: the wallpaper header at position 0, then Share and Rate.
        assertEquals(3, list.getAdapter().getItemCount());
        ImageView header = (ImageView) list.findViewHolderForAdapterPosition(0).itemView;
        assertSame(wallpaper, ((BitmapDrawable) header.getDrawable()).getBitmap());

        View share = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Share", ((TextView) share.findViewById(R.id.tvTitleDrawer)).getText().toString());
        share.performClick();
        // getNextStartedActivity takes the intent that the click started, so each click is checked
        // against its own intent.
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.bravorix.coolmaster",
                sent.getStringExtra(Intent.EXTRA_TEXT));

        View rate = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Rate", ((TextView) rate.findViewById(R.id.tvTitleDrawer)).getText().toString());
        rate.performClick();
        Intent viewed = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewed.getAction());
        assertEquals("market://details?id=com.bravorix.coolmaster", viewed.getDataString());
    }

    @Test
    public void drawerHeaderShowsNothingWithoutWallpaper() {
        // With no wallpaper, the header must still hold a BitmapDrawable whose bitmap is null; if
        // there were no drawable at all, the getBitmap call would throw and fail the test.
        WallpaperShadow.wallpaper = null;
        MainActivity_ main = startMain();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerViewDrawer);
        ImageView header = (ImageView) list.findViewHolderForAdapterPosition(0).itemView;
        assertNull(((BitmapDrawable) header.getDrawable()).getBitmap());
    }

    @Test
    public void backClosesDrawerThenReturnsHomeThenFinishesToMoreApps() {
        MainActivity_ main = startMain();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawerLayout);
        // Back with the drawer open only closes the drawer and does not leave the screen.
        drawer.openDrawer(Gravity.START);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // Scan puts Detect in contentFrame, and back then returns to Home without finishing the
        // activity.
        main.findViewById(R.id.btnScan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content(main) instanceof DetectFragment);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content(main) instanceof HomeFragment);
        assertFalse(main.isFinishing());

        // A further back on Home finishes the activity and starts MoreAppActivity_.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(MoreAppActivity_.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
