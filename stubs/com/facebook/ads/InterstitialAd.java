// Stand-in for the Facebook Audience Network ad service: loadAd() reports "No fill" and no ad is
// ever loaded or shown.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad for one placement. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null)
            listener.onError(this, new AdError("No fill"));
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
