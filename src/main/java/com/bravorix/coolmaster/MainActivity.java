package com.bravorix.coolmaster;

import android.support.v4.app.Fragment;
import android.support.v4.app.q;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.a.f;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.bravorix.coolmaster.ads.BannerAdController;
import com.bravorix.coolmaster.fragments.BatteryTempFragment;
import com.bravorix.coolmaster.fragments.HomeFragment;
import com.bravorix.coolmaster.display.DisplayUtils;

public class MainActivity extends f {

    protected DrawerLayout drawerLayout;
    protected View drawerView;
    protected FrameLayout adsContainer;
    protected BannerAdController adsController;
    private android.support.v7.a.b drawerToggle;

    void setupDrawer() {
        adsController = new BannerAdController(this, adsContainer);
        adsController.loadAd();
        if (g() != null) {
            g().a(true);
            g().b(true);
            g().a(0f);
            drawerToggle = new android.support.v7.a.b(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
                @Override
                public void a(View drawerView) {
                    super.a(drawerView);
                }

                @Override
                public void b(View drawerView) {
                    super.b(drawerView);
                }
            };
            drawerLayout.a(drawerToggle);
            drawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    drawerToggle.a();
                }
            });
        }

        // The drawer takes three quarters of the screen width
        drawerView.getLayoutParams().width = DisplayUtils.getScreenWidth(this) * 3 / 4;
        showFragment(HomeFragment.builder().a(), true);
    }

    public void showFragment(Fragment fragment, boolean isBackStack) {
        q transaction = f().a();
        if (isBackStack) {
            transaction.a(R.anim.open_main, R.anim.close_next);
        } else {
            transaction.a(R.anim.open_next,
                    R.anim.close_main,
                    R.anim.open_main,
                    R.anim.close_next);
        }
        transaction.b(R.id.contentFrame, fragment);
        transaction.a();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.g(Gravity.START)) {
            drawerLayout.f(Gravity.START);
        } else {
            if (f().a(R.id.contentFrame) instanceof BatteryTempFragment) {
                finish();
            } else {
                showFragment(HomeFragment.builder().a(), true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return drawerToggle.a(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        MoreAppActivity_.newIntentBuilder(this).a();
    }
}
