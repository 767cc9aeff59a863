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

public final class MainActivity_ extends MainActivity implements a.a.a.b.a_2, a.a.a.b.b {

    private final a.a.a.b.c presenter = new a.a.a.b.c();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        a.a.a.b.c previousBinder = a.a.a.b.c.a(presenter);

        bindPresenter(savedInstanceState);
        super.onCreate(savedInstanceState);
        a.a.a.b.c.a(previousBinder);
        setContentView(R.layout.activity_main);
    }

    private void bindPresenter(Bundle savedInstanceState) {
        a.a.a.b.c.a((a.a.a.b.b) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        presenter.a((a.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        presenter.a((a.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        presenter.a((a.a.a.b.a_2) this);
    }

    public static MainActivity_.MainIntentBuilder newIntentBuilder(Context context) {
        return new MainActivity_.MainIntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((a.a.a.a_2.a() < 5)
                && (keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void a(a.a.a.b.a_2 rootView) {
        drawerView = rootView.findViewById(R.id.fragmentDrawer);
        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawerLayout);
        adsContainer = (FrameLayout) rootView.findViewById(R.id.frameLayoutAds);
        setupDrawer();
    }

    public static class MainIntentBuilder extends a.a.a.a.a_2<MainIntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public MainIntentBuilder(Context context) {
            super(context, MainActivity_.class);
        }

        @Override
        public void a(int requestCode) {
            if (supportFragment != null) {
                supportFragment.a(c, requestCode);
            } else if (fragment != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(c, requestCode, a);
                } else {
                    fragment.startActivityForResult(c, requestCode);
                }
            } else if (b instanceof Activity) {
                android.support.v4.app.a_2.a(((Activity) b), c, requestCode, a);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    b.startActivity(c, a);
                } else {
                    b.startActivity(c);
                }
            }
        }
    }

}
