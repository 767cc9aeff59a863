/*
 * Tests of the more-apps screen and its loader, which take the list's address from the
 * moreapps.url system property. The full-screen test serves stub files through LocalServer, while
 * the other tests write small XML lists to temporary files and pass their file URIs. clearAddress
 * removes the property after each test. The loading runs outside the test thread, so waitFor
 * alternates real sleeps, which let that work go on, with advancing the main looper's clock, which
 * delivers the results to the views.
 */
package com.bravorix.coolmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravorix.coolmaster.data.MoreAppLoader;
import com.bravorix.coolmaster.models.MoreApp;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearAddress() {
        // A system property outlives the test, so without this the next loader could be pointed at
        // a deleted file or a stopped server.
        System.clearProperty("moreapps.url");
    }

    /** Runs the main looper and the clock, as worker threads go on, until the check holds. */
    private static void waitFor(BooleanSupplier check) throws InterruptedException {
        // Runs at most 50 rounds of 50 ms real sleep plus 100 ms of looper time, about 2.5 s of
        // wall clock. It returns quietly when time runs out, so callers assert the condition again
        // afterwards.
        for (int i = 0; i < 50 && !check.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private String list(String items) throws Exception {
        File file = folder.newFile();
        // Wraps the item markup in an apps root element; an empty string gives a list with no
        // items.
        Files.write(file.toPath(), ("<apps>" + items + "</apps>").getBytes("UTF-8"));
        return file.toURI().toString();
    }

    private static String item(String name, String category) {
        // The category argument is pasted inside the website start tag. Passing '
        // category="featured"' makes it an attribute, while passing '' leaves the tag without one.
        // The website text is a fixed base followed by the name.
        return "<item><name>" + name + "</name><cover>c.png</cover><website" + category
                + ">https://moreapps.example/" + name + "</website></item>";
    }

    @Test
    public void moreAppsLoadsThenShowsThreeTabsOfCoversNamesAndInstallLinks() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // Points the loader at data.xml on the local server, which rewrites that file's cover
            // addresses to its own port.
            System.setProperty("moreapps.url", server.url("data.xml"));
            MoreAppActivity_ activity = Robolectric.buildActivity(MoreAppActivity_.class).setup().get();
            TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
            ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
            View progress = activity.findViewById(R.id.progressBar);
            // Right after setup the result has not been delivered yet, so only the progress bar
            // shows and the tabs and pager are GONE.
            assertEquals(View.VISIBLE, progress.getVisibility());
            assertEquals(View.GONE, tabs.getVisibility());
            assertEquals(View.GONE, pager.getVisibility());
            assertEquals("More apps", activity.getSupportActionBar().getTitle().toString());

            waitFor(() -> progress.getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, tabs.getVisibility());
            String[] titles = {"Featured", "Apps", "Games"};
            // These are the expected rows per tab, in order: one featured app, two apps and one
            // game.
            String[][] names = {{"Battery Saver"}, {"Phone Cleaner", "Flashlight"}, {"Block Puzzle"}};
            for (int tab = 0; tab < 3; tab++) {
                assertEquals(titles[tab], tabs.getTabAt(tab).getText().toString());
                // The fragment behind each tab must already have a view, a RecyclerView, for its
                // rows to be read.
                RecyclerView list = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
                assertEquals(names[tab].length, list.getAdapter().getItemCount());
                for (int row = 0; row < names[tab].length; row++) {
                    View item = list.findViewHolderForAdapterPosition(row).itemView;
                    assertEquals(names[tab][row], ((TextView) item.findViewById(R.id.tvName)).getText().toString());
                }
            }
            // The pager's second child must be scaled to 0.85 horizontally, within 0.001.
            assertEquals(0.85f, pager.getChildAt(1).getScaleX(), 0.001f);

            RecyclerView apps = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
            View row = apps.findViewHolderForAdapterPosition(0).itemView;
            ImageView cover = (ImageView) row.findViewById(R.id.imgCover);
            // Covers load from the local server after the rows are bound, so the test waits until
            // the first Apps row has a drawable.
            waitFor(() -> cover.getDrawable() != null);
            assertNotNull(cover.getDrawable());
            // Install on the first Apps row opens that row's website with ACTION_VIEW.
            row.findViewById(R.id.tvInstall).performClick();
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("https://moreapps.example/phone-cleaner", install.getDataString());

            // The toolbar's home button finishes the activity.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void emptyListKeepsTheProgressBar() throws Exception {
        // The list has no items, so the wait is expected to run out after about 2.5 s. The
        // progress bar must still be visible and the tabs hidden, which means an empty result
        // leaves the screen in its loading state.
        System.setProperty("moreapps.url", list(""));
        MoreAppActivity_ activity = Robolectric.buildActivity(MoreAppActivity_.class).setup().get();
        View progress = activity.findViewById(R.id.progressBar);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tabLayout).getVisibility());
    }

    @Test
    public void loaderReadsCategoriesAndAbortsOnAnItemLackingATag() throws Exception {
        final List<MoreApp> loaded = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        // The callback copies the loaded list and releases the latch. The test blocks on the latch
        // and does not run the looper, so the callback has to arrive without the looper's help.
        MoreAppLoader.LoadCallback callback = new MoreAppLoader.LoadCallback() {
            @Override
            public void onLoaded(List<MoreApp> apps) {
                loaded.addAll(apps);
                done.countDown();
            }
        };
        // Item a has the featured category attribute and item b has none, and b must load with an
        // empty category rather than null.
        System.setProperty("moreapps.url", list(item("a", " category=\"featured\"") + item("b", "")));
        new MoreAppLoader().loadMoreApps(callback);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("featured", loaded.get(0).getCategory());
        assertEquals("", loaded.get(1).getCategory());

        final CountDownLatch aborted = new CountDownLatch(1);
        // The second item has only a name, with no cover or website, so the loader must not call
        // back at all.
        System.setProperty("moreapps.url", list(item("a", "") + "<item><name>b</name></item>"));
        new MoreAppLoader().loadMoreApps(new MoreAppLoader.LoadCallback() {
            @Override
            public void onLoaded(List<MoreApp> apps) {
                aborted.countDown();
            }
        });
        // await returns false when the one second runs out without a countdown, and that is what
        // passes here.
        assertFalse(aborted.await(1, TimeUnit.SECONDS));
    }
}
