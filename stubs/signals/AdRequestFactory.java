// Stand-in for the Unity SCAR adapter's ad-request factory (obfuscated b6.a_2).
package signals;

import com.google.android.gms.ads.AdRequest;

public interface AdRequestFactory {
    AdRequest buildAdRequest();
}
