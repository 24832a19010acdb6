// Stand-in for the Facebook Audience Network ad service: serves no ad.
package com.facebook.ads;

import android.content.Context;

/** The ad network's start: there is nothing to start here. */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
