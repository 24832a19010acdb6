// Stand-in for the AdMob ad service: serves no ad.
package com.google.android.gms.ads;

/** Callbacks of an InterstitialAd; each does nothing unless overridden. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
