// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdFormat: the formats a query info is asked for.
package com.google.android.gms.ads;

/**
 * Only two values; the Google Mobile Ads AdFormat also has BANNER and others.
 */
public enum AdFormat {
    INTERSTITIAL,
    REWARDED
}
