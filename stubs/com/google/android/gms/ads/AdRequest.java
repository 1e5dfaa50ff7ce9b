// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest: the type only.
package com.google.android.gms.ads;

public class AdRequest {
}
