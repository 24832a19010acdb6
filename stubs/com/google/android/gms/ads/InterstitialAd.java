// Stand-in for the AdMob ad service: loadAd() brings nothing, so no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad for one ad unit. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
