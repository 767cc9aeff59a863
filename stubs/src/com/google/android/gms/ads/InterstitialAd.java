// Stand-in for the ad SDK's interstitial ad (no ad network is reached here): it never loads, so
// a() (is it loaded) is always false and show() is never reached.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean a() {
        return false;
    }

    public void show() {
    }
}
