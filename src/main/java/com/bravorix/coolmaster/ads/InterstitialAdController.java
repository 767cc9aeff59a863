/*
 * Requests one interstitial ad as soon as it is constructed and shows it on demand through
 * showIfLoaded. This class issues no request after the constructor's, so each further ad needs a
 * new instance.
 */
package com.bravorix.coolmaster.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.bravorix.coolmaster.AdUnitIds;

public class InterstitialAdController {

    private final InterstitialAd interstitialAd;

    public InterstitialAdController(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdUnitIds.interstitialAdId);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public void showIfLoaded() {
        // Shows only a loaded ad; otherwise the call does nothing.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
