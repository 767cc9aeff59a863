package com.bravorix.coolmaster;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class SplashActivity_ extends AdUnitIds implements a.a.a.b.a_2, a.a.a.b.b {

    private final a.a.a.b.c presenter = new a.a.a.b.c();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        a.a.a.b.c previousBinder = a.a.a.b.c.a(presenter);

        bindPresenter(savedInstanceState);
        super.onCreate(savedInstanceState);
        a.a.a.b.c.a(previousBinder);
        setContentView(R.layout.activity_splash);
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
        splashImage = (ImageView) rootView.findViewById(R.id.imgToys);
        startSplashAnimation();
    }

}
