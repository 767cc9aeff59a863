/*
 * Hosts the main screen: a navigation drawer, a banner ad container and a content frame for
 * fragments. setupDrawer needs drawerLayout, drawerView and adsContainer already assigned. It
 * starts the banner load, wires the action-bar drawer toggle, sizes the drawer and shows
 * HomeFragment. showFragment swaps the content frame, and onBackPressed uses it to route Back:
 * first close the drawer, else quit while BatteryTempFragment is shown, else return to a new
 * HomeFragment. finish is overridden, so leaving this screen opens the more-apps screen.
 */
package com.bravorix.coolmaster;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.bravorix.coolmaster.ads.BannerAdController;
import com.bravorix.coolmaster.fragments.BatteryTempFragment;
import com.bravorix.coolmaster.fragments.HomeFragment;
import com.bravorix.coolmaster.display.DisplayUtils;

public class MainActivity extends AppCompatActivity {

    protected DrawerLayout drawerLayout;
    protected View drawerView;
    protected FrameLayout adsContainer;
    protected BannerAdController adsController;
    private ActionBarDrawerToggle drawerToggle;

    void setupDrawer() {
        // The controller gets the container it places the banner into; loading starts before the
        // drawer is set up.
        adsController = new BannerAdController(this, adsContainer);
        adsController.loadAd();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setElevation(0f);
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                }
            };
            drawerLayout.addDrawerListener(drawerToggle);
            // Posted to the view's queue so syncState runs after the current setup finishes,
            // matching the toggle icon to the drawer's state.
            drawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    drawerToggle.syncState();
                }
            });
        }

        // The drawer takes three quarters of the screen width
        drawerView.getLayoutParams().width = DisplayUtils.getScreenWidth(this) * 3 / 4;
        // The first content shown is a new HomeFragment, using the same animations as the Back
        // path.
        showFragment(HomeFragment.builder().build(), true);
    }

    /**
     * isBackStack only picks animations: true sets an enter/exit pair, false sets four, the last
     * two applying on pop. The transaction is not added to the back stack, so the old fragment is
     * dropped and Back is handled by onBackPressed.
     */
    public void showFragment(Fragment fragment, boolean isBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isBackStack) {
            transaction.setCustomAnimations(R.anim.open_main, R.anim.close_next);
        } else {
            transaction.setCustomAnimations(R.anim.open_next,
                    R.anim.close_main,
                    R.anim.open_main,
                    R.anim.close_next);
        }
        transaction.replace(R.id.contentFrame, fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            // Only BatteryTempFragment ends the activity; any other fragment in contentFrame,
            // HomeFragment included, is replaced by a new HomeFragment.
            if (getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof BatteryTempFragment) {
                finish();
            } else {
                showFragment(HomeFragment.builder().build(), true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home button press to open or close the drawer; other items go to
        // the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // super.finish runs first, and then the more-apps screen starts from here. As a result
        // every exit through finish leads there, including Back from BatteryTempFragment.
        super.finish();
        MoreAppActivity_.newIntentBuilder(this).start();
    }
}
