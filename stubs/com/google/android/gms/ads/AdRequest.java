// Stand-in for the AdMob ad service: serves no ad.
package com.google.android.gms.ads;

/** A request for an ad. */
public class AdRequest {
    /** Builds an AdRequest. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
