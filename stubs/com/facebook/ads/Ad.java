// Stand-in for the Facebook Audience Network ad service: serves no ad.
package com.facebook.ads;

/** An ad that reports to a listener. */
public interface Ad {
}
