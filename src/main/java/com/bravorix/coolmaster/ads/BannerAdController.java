/*
 * Creates a smart-sized banner AdView with the unit ID from AdUnitIds and appends it to a root
 * view, which must be a ViewGroup. It requests an ad when loadAd is called. The attached listener
 * hides the banner when loading fails and shows it on every other event it handles, so a failed
 * request takes up no space in the layout.
 */
package com.bravorix.coolmaster.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.bravorix.coolmaster.AdUnitIds;

public class BannerAdController {

    private final AdView bannerView;

    private String getAdUnitId() {
        return AdUnitIds.bannerAdId;
    }

    public BannerAdController(Context context, View rootView) {
        bannerView = new AdView(context);
        bannerView.setAdSize(AdSize.SMART_BANNER);
        bannerView.setAdUnitId(getAdUnitId());
        ((ViewGroup) rootView).addView(bannerView);
    }

    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener is set right after the request is issued; a later loadAd call replaces it
        // with a fresh, identical one.
        bannerView.loadAd(adRequest);

        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                bannerView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                bannerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                bannerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                bannerView.setVisibility(View.VISIBLE);
            }
        });
    }
}
